/*
 * Part of the backend stand-in (see BackendServer): seat reservations at the net bars, with their
 * state, the pay orders, and the red bags per user (data.json: "reservations", "orders",
 * "redBags"). Payment itself is not done here: an order made from a reservation stays unpaid.
 */
package backend;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ReserveApi implements BackendServer.Api {

    /**
     * A reservation's state (as ReserveOrderActivity shows it) and the flags the list shows for
     * it, {is_receive, is_valid, status}: 0 submitted, 1 cancelled before the bar answered,
     * 2 accepted, 3 refused, 4 cancelled after acceptance, 5 payment failed, 6 paid,
     * 7 arrival confirmed, 8 done.
     */
    private static final int[][] FLAGS = {
            {0, 1, 0}, {0, 0, 0}, {1, 1, 0}, {-1, 1, 0}, {1, 0, 0}, {1, 1, -1}, {1, 2, 1}, {1, 2, 0}, {1, 2, 1}};

    @Override
    public void register(BackendServer server) {
        server.route("netbar/doReserve?", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                JsonObject user = req.user();
                JsonObject bar = NetbarApi.bar(req, req.required("netbarId"));
                if (bar.get("is_order").getAsInt() != 1) {
                    throw BackendServer.refuse("该网吧暂不支持预订");
                }
                int hours = req.intParam("hours", 0);
                int num = req.intParam("num", 0);
                int amount = req.intParam("amount", -1);
                if (hours < 1 || num < 1 || amount < 0) {
                    throw BackendServer.refuse("请填写完整的预订信息");
                }
                Date begin;
                try {
                    SimpleDateFormat format = new SimpleDateFormat("y-M-d H:m:s");
                    format.setLenient(false);
                    begin = format.parse(req.required("reserveDate"));
                } catch (ParseException e) {
                    throw BackendServer.refuse("请选择上网时间");
                }
                JsonObject reservation = new JsonObject();
                reservation.addProperty("reserve_id", req.store.nextId("reservations", "reserve_id"));
                reservation.add("userId", user.get("id"));
                reservation.add("netbar_id", bar.get("id"));
                reservation.addProperty("hours", hours);
                reservation.addProperty("num", num);
                reservation.addProperty("amount", amount);
                reservation.addProperty("remark", req.param("remark") == null ? "" : req.param("remark"));
                reservation.addProperty("begin_time", time(begin));
                reservation.addProperty("create_date", time(new Date()));
                reservation.addProperty("state", 0);
                req.store.array("reservations").add(reservation);
                return null;
            }
        });

        // the user's reservations, newest first: {"list":[OrderInfo],"isLast"}
        server.route("netbar/reserveList?", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                List<JsonObject> items = new ArrayList<JsonObject>();
                for (JsonObject r : req.store.filter("reservations", "userId", req.user().get("id").getAsString())) {
                    items.add(reserveInfo(req.store, r));
                }
                Collections.reverse(items);
                return req.page(items);
            }
        });

        server.route("netbar/reserveDetail?", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                return reserveInfo(req.store, reservation(req));
            }
        });

        server.route("netbar/cancleReserve?", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                JsonObject r = reservation(req);
                int state = r.get("state").getAsInt();
                if (state != 0 && state != 2) {
                    throw BackendServer.refuse("该预订不能取消");
                }
                r.addProperty("state", state == 0 ? 1 : 4);
                return null;
            }
        });

        // an accepted reservation with nothing to pay: the user has arrived
        server.route("netbar/confirmReserve?", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                JsonObject r = reservation(req);
                if (r.get("state").getAsInt() != 2 || r.get("amount").getAsInt() > 0) {
                    throw BackendServer.refuse("该预订不能确认到店");
                }
                r.addProperty("state", 7);
                return null;
            }
        });

        // an accepted reservation with an amount to pay: its (unpaid) order, as ReserveOrder
        server.route("netbar/reserveToOrder?", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                JsonObject r = reservation(req);
                if (r.get("state").getAsInt() != 2 || r.get("amount").getAsInt() <= 0) {
                    throw BackendServer.refuse("该预订无需支付");
                }
                JsonObject order = null;
                for (JsonObject o : req.store.filter("orders", "reserve_id", r.get("reserve_id").getAsString())) {
                    if (o.get("status").getAsInt() == 0) {
                        order = o;
                    }
                }
                if (order == null) {
                    order = new JsonObject();
                    order.addProperty("order_id", req.store.nextId("orders", "order_id"));
                    order.add("userId", r.get("userId"));
                    order.add("netbar_id", r.get("netbar_id"));
                    order.add("reserve_id", r.get("reserve_id"));
                    order.add("amount", r.get("amount"));
                    order.addProperty("create_date", time(new Date()));
                    order.addProperty("status", 0);
                    req.store.array("orders").add(order);
                }
                JsonObject reserveOrder = orderInfo(req.store, order);
                reserveOrder.add("hours", r.get("hours"));
                reserveOrder.addProperty("seating", r.get("num").getAsString());
                reserveOrder.add("begin_time", r.get("begin_time"));
                return reserveOrder;
            }
        });

        // the user's pay orders, newest first: {"list":[OrderInfo],"isLast"}
        server.route("netbar/orderList?", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                List<JsonObject> items = new ArrayList<JsonObject>();
                for (JsonObject o : req.store.filter("orders", "userId", req.user().get("id").getAsString())) {
                    items.add(orderInfo(req.store, o));
                }
                Collections.reverse(items);
                return req.page(items);
            }
        });

        server.route("netbar/deleteOrder?", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                JsonObject user = req.user();
                JsonObject order = req.store.find("orders", "order_id", req.required("orderId"));
                if (order == null || !order.get("userId").getAsString().equals(user.get("id").getAsString())) {
                    throw BackendServer.refuse("订单不存在");
                }
                req.store.remove("orders", order);
                return null;
            }
        });

        // the user's red bags not used and not expired: {"list":[RedBag],"isLast"}
        server.route("my/currentRedbag?", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                List<JsonObject> bags = new ArrayList<JsonObject>();
                for (JsonObject bag : req.store.filter("redBags", "userId", req.user().get("id").getAsString())) {
                    if (bag.get("used").getAsInt() == 0 && bag.get("end_date").getAsString().compareTo(today) >= 0) {
                        JsonObject item = bag.deepCopy();
                        item.remove("userId");
                        item.remove("used");
                        bags.add(item);
                    }
                }
                return req.page(bags);
            }
        });
    }

    /** The user's reservation named by reserveId. */
    private static JsonObject reservation(Request req) {
        JsonObject user = req.user();
        JsonObject r = req.store.find("reservations", "reserve_id", req.required("reserveId"));
        if (r == null || !r.get("userId").getAsString().equals(user.get("id").getAsString())) {
            throw BackendServer.refuse("订单不存在");
        }
        return r;
    }

    /** A reservation as OrderInfo. */
    private static JsonObject reserveInfo(Store store, JsonObject r) {
        JsonObject info = barInfo(store, r.get("netbar_id").getAsString());
        int state = r.get("state").getAsInt();
        info.add("reserve_id", r.get("reserve_id"));
        info.add("netbar_id", r.get("netbar_id"));
        info.add("hours", r.get("hours"));
        info.addProperty("seating", r.get("num").getAsString());
        info.add("amount", r.get("amount"));
        info.addProperty("overpay", r.get("amount").getAsString());
        info.add("remark", r.get("remark"));
        info.add("begin_time", r.get("begin_time"));
        info.add("create_date", r.get("create_date"));
        info.addProperty("state", state);
        info.addProperty("is_receive", FLAGS[state][0]);
        info.addProperty("is_valid", FLAGS[state][1]);
        info.addProperty("status", FLAGS[state][2]);
        return info;
    }

    /** A pay order as OrderInfo. */
    private static JsonObject orderInfo(Store store, JsonObject o) {
        JsonObject info = barInfo(store, o.get("netbar_id").getAsString());
        info.add("order_id", o.get("order_id"));
        info.add("reserve_id", o.get("reserve_id"));
        info.add("netbar_id", o.get("netbar_id"));
        info.add("amount", o.get("amount"));
        info.add("create_date", o.get("create_date"));
        info.add("status", o.get("status"));
        return info;
    }

    /** The bar's fields an order shows. */
    private static JsonObject barInfo(Store store, String netbarId) {
        JsonObject bar = store.find("netbars", "id", netbarId);
        JsonObject info = new JsonObject();
        info.add("netbar_name", bar.get("netbar_name"));
        info.add("icon", bar.get("icon"));
        info.add("netbar_tel", bar.get("telephone"));
        info.add("netbar_address", bar.get("address"));
        info.add("price", bar.get("price_per_hour"));
        return info;
    }

    static String time(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }
}
