/*
 * Part of the backend stand-in (see BackendServer): each user's coins and their history, the
 * recharge of coins, and the rewards won (data.json: "userCoins", "coinRecords",
 * "coinMoneyItems", "coinPay", "coinOrders", "awards"). Payment itself is not done here: a
 * recharge order (orderPay) is made unpaid and stays so, and adds no coins.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class CoinApi implements BackendServer.Api {

    private final Random random = new Random();

    /** The user's coins. */
    static int coins(Store store, String userId) {
        JsonObject account = store.find("userCoins", "userId", userId);
        return account == null ? 0 : account.get("coin").getAsInt();
    }

    /** Adds coin (taken when negative) to the user's coins, and the movement to the history. */
    static void move(Store store, String userId, int coin, String title) {
        JsonObject account = store.find("userCoins", "userId", userId);
        if (account == null) {
            account = new JsonObject();
            account.addProperty("userId", Integer.parseInt(userId));
            account.addProperty("coin", 0);
            store.array("userCoins").add(account);
        }
        account.addProperty("coin", account.get("coin").getAsInt() + coin);
        JsonObject record = new JsonObject();
        record.addProperty("userId", Integer.parseInt(userId));
        record.addProperty("title", title);
        record.addProperty("date", ReserveApi.time(new Date()));
        record.addProperty("direction", coin >= 0 ? "1" : "2");
        record.addProperty("coin", Math.abs(coin));
        store.array("coinRecords").add(record);
    }

    @Override
    public void register(final BackendServer server) {
        // the user's coin history, newest first: {"list":[{title,date,direction,coin}],"isLast"}
        server.route("mall/coin/order/item", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                List<JsonObject> items = new ArrayList<JsonObject>();
                for (JsonObject record : req.store.filter("coinRecords", "userId", req.user().get("id").getAsString())) {
                    JsonObject item = record.deepCopy();
                    item.remove("userId");
                    items.add(item);
                }
                Collections.reverse(items);
                return req.page(items);
            }
        });

        // the amounts that can be recharged: [{coinCount, money}]
        server.route("mall/coin/order/moneyItem", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                return req.store.array("coinMoneyItems");
            }
        });

        // a recharge order for one of the amounts, paid by Alipay (type 2) or WeChat (type 1):
        // the order to hand to the pay library; it stays unpaid
        server.route("mall/coin/order/orderPay", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                JsonObject user = req.user();
                String coinCount = req.required("coinCount");
                String totalAmount = req.required("totalAmount");
                String type = req.required("type");
                if (!"1".equals(type) && !"2".equals(type)) {
                    throw BackendServer.refuse("不支持的支付方式");
                }
                boolean offered = false;
                for (JsonObject item : req.store.list("coinMoneyItems")) {
                    if (item.get("coinCount").getAsString().equals(coinCount)
                            && item.get("money").getAsString().equals(totalAmount)) {
                        offered = true;
                    }
                }
                if (!offered) {
                    throw BackendServer.refuse("充值金额有误");
                }
                JsonObject order = new JsonObject();
                order.addProperty("orderId", req.store.nextId("coinOrders", "orderId"));
                order.addProperty("out_trade_no", "C" + System.currentTimeMillis() + req.store.digits(4));
                order.add("userId", user.get("id"));
                order.addProperty("coinCount", Integer.parseInt(coinCount));
                order.addProperty("totalAmount", totalAmount);
                order.addProperty("type", type);
                order.addProperty("state", "unpaid");
                order.addProperty("create_date", ReserveApi.time(new Date()));
                req.store.array("coinOrders").add(order);

                JsonObject pay = req.store.object("coinPay");
                JsonObject info = new JsonObject();
                info.addProperty("notify_url", server.getBaseUrl() + "mall/coin/order/notify");
                info.add("out_trade_no", order.get("out_trade_no"));
                info.add("appid", pay.get("appid"));
                info.add("mch_id", pay.get("mch_id"));
                info.addProperty("prepay_id", "wx" + req.store.digits(16));
                return info;
            }
        });

        // the user's rewards: {"list":[{awardId,name,icon,state,receive_min_count,receive_max_count}],"isLast"}
        server.route("audition/award/list", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                List<JsonObject> items = new ArrayList<JsonObject>();
                for (JsonObject award : req.store.filter("awards", "userId", req.user().get("id").getAsString())) {
                    JsonObject item = new JsonObject();
                    item.addProperty("awardId", award.get("awardId").getAsString());
                    for (String key : new String[] {"name", "icon", "state", "receive_min_count", "receive_max_count"}) {
                        item.add(key, award.get(key));
                    }
                    items.add(item);
                }
                return req.page(items);
            }
        });

        // claims a reward (state 1): coins between its least and most go to the user; the answer
        // is their number, and the reward's game is to download next (state 2)
        server.route("audition/award/getAward", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                JsonObject award = award(req);
                if (!"1".equals(award.get("state").getAsString())) {
                    throw BackendServer.refuse("奖励已领取");
                }
                int min = award.get("receive_min_count").getAsInt();
                int max = award.get("receive_max_count").getAsInt();
                int coin = min + random.nextInt(max - min + 1);
                CoinApi.move(req.store, award.get("userId").getAsString(), coin,
                        "领取奖励：" + award.get("name").getAsString());
                award.addProperty("received", coin);
                award.addProperty("state", "2");
                return String.valueOf(coin);
            }
        });

        // the download of a claimed reward's game (state 2): its address; the reward is done (3)
        server.route("audition/award/downloadAward", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                JsonObject award = award(req);
                if (!"2".equals(award.get("state").getAsString())) {
                    throw BackendServer.refuse("请先领取奖励");
                }
                JsonObject game = req.store.find("games", "id", award.get("gameId").getAsString());
                award.addProperty("state", "3");
                String url = game.get("url_android").getAsString();
                return url.startsWith("http") ? url : server.getBaseUrl() + url;
            }
        });
    }

    /** The user's reward named by awardId. */
    private static JsonObject award(Request req) {
        JsonObject user = req.user();
        JsonObject award = req.store.find("awards", "awardId", req.required("awardId"));
        if (award == null || !award.get("userId").getAsString().equals(user.get("id").getAsString())) {
            throw BackendServer.refuse("奖励不存在");
        }
        return award;
    }
}
