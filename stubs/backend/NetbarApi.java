/*
 * Part of the backend stand-in (see BackendServer): the net bars of the older screens: lists
 * (nearby by distance from the request's longitude and latitude, area filter, sort types),
 * name search, the home tab's nearby bars, the detail with its wars, favourites per user
 * (data.json: "netbars", "netbarFavors").
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class NetbarApi implements BackendServer.Api {

    /** How many bars the home tab's and the nearby-names lists hold. */
    static final int NEARBY_COUNT = 5;

    @Override
    public void register(BackendServer server) {
        // bars that take reservations: {"list":[InternetBarInfo],"isLast"}
        server.route("netbar/listAllForOrder?", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                req.optionalUser();
                List<JsonObject> bars = new ArrayList<JsonObject>();
                for (JsonObject bar : req.store.list("netbars")) {
                    if (bar.get("is_order").getAsInt() == 1 && inArea(bar, req.param("areaCode"))) {
                        bars.add(bar);
                    }
                }
                return req.page(items(sort(bars, req), req));
            }
        });

        // all bars: {"list":[InternetBarInfo],"isLast"}
        server.route("netbar/listAll?", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                List<JsonObject> bars = new ArrayList<JsonObject>();
                for (JsonObject bar : req.store.list("netbars")) {
                    if (inArea(bar, req.param("areaCode"))) {
                        bars.add(bar);
                    }
                }
                return req.page(items(sort(bars, req), req));
            }
        });

        // bars whose name holds netbarName, nearest first; type 1: only those taking reservations
        server.route("netbar/searchNetbar?", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                String name = req.required("netbarName").toLowerCase(Locale.ROOT);
                List<JsonObject> bars = new ArrayList<JsonObject>();
                for (JsonObject bar : req.store.list("netbars")) {
                    if (bar.get("netbar_name").getAsString().toLowerCase(Locale.ROOT).contains(name)
                            && (!"1".equals(req.param("type")) || bar.get("is_order").getAsInt() == 1)) {
                        bars.add(bar);
                    }
                }
                return array(items(sort(bars, req), req));
            }
        });

        // the bars nearest to longitude, latitude
        server.route("netbar/searchLocalNetbar?", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                if (req.doubleParam("latitude") == null || req.doubleParam("longitude") == null) {
                    return new JsonArray();
                }
                List<JsonObject> bars = sort(req.store.list("netbars"), req);
                return array(items(bars.subList(0, Math.min(NEARBY_COUNT, bars.size())), req));
            }
        });

        // the home tab: nearest bars (in the area when areaCode is sent), or the recommended ones
        // when no location is sent
        server.route("netbar/recommend?", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                req.optionalUser();
                String code = req.param("areaCode");
                boolean all = (req.doubleParam("latitude") != null && req.doubleParam("longitude") != null)
                        || !noArea(code);
                List<JsonObject> bars = new ArrayList<JsonObject>();
                for (JsonObject bar : req.store.list("netbars")) {
                    if (inArea(bar, code) && (all || bar.get("is_recommend").getAsInt() == 1)) {
                        bars.add(bar);
                    }
                }
                bars = sort(bars, req);
                return array(items(bars.subList(0, Math.min(NEARBY_COUNT, bars.size())), req));
            }
        });

        // InternetBarInfo with faved (for the user), imgs, discount_info and matches (its wars)
        server.route("netbar/detail?", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                JsonObject user = req.optionalUser();
                JsonObject bar = bar(req, req.required("netbarId"));
                JsonObject detail = item(bar, req);
                detail.addProperty("faved", user != null && favor(req, user, bar) != null ? 1 : 0);
                JsonArray matches = new JsonArray();
                for (JsonObject war : req.store.filter("wars", "netbar_id", bar.get("id").getAsString())) {
                    matches.add(ActivityApi.war(req.store, war));
                }
                detail.add("matches", matches);
                return detail;
            }
        });

        server.route("netbar/favor?", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                JsonObject user = req.user();
                JsonObject bar = bar(req, req.required("netbarId"));
                if (favor(req, user, bar) == null) {
                    JsonObject favor = new JsonObject();
                    favor.add("userId", user.get("id"));
                    favor.add("netbarId", bar.get("id"));
                    req.store.array("netbarFavors").add(favor);
                }
                return null;
            }
        });

        server.route("netbar/unfavor?", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                JsonObject user = req.user();
                JsonObject favor = favor(req, user, bar(req, req.required("netbarId")));
                if (favor != null) {
                    req.store.remove("netbarFavors", favor);
                }
                return null;
            }
        });
    }

    /** The bar with the id; the request is refused when there is none. */
    static JsonObject bar(Request req, String id) {
        JsonObject bar = req.store.find("netbars", "id", id);
        if (bar == null) {
            throw BackendServer.refuse("网吧不存在");
        }
        return bar;
    }

    static JsonObject favor(Request req, JsonObject user, JsonObject bar) {
        for (JsonObject favor : req.store.filter("netbarFavors", "userId", user.get("id").getAsString())) {
            if (favor.get("netbarId").getAsString().equals(bar.get("id").getAsString())) {
                return favor;
            }
        }
        return null;
    }

    /**
     * No code (or "-1"): every bar; a district's code: its bars; a city's code (ending in "00"):
     * the bars of its districts.
     */
    static boolean inArea(JsonObject bar, String code) {
        if (noArea(code)) {
            return true;
        }
        String barCode = bar.get("areaCode").getAsString();
        return barCode.equals(code)
                || (code.length() == 6 && code.endsWith("00") && barCode.startsWith(code.substring(0, 4)));
    }

    static boolean noArea(String code) {
        return code == null || code.length() == 0 || "-1".equals(code);
    }

    /** Kilometres between the bar and the request's latitude and longitude; null without them. */
    static Double distance(JsonObject bar, Request req) {
        Double lat = req.doubleParam("latitude");
        Double lng = req.doubleParam("longitude");
        if (lat == null || lng == null) {
            return null;
        }
        double dLat = Math.toRadians(bar.get("latitude").getAsDouble() - lat);
        double dLng = Math.toRadians(bar.get("longitude").getAsDouble() - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(bar.get("latitude").getAsDouble())) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * By the request's sort type: 2 recommended first, 3 hottest first, then (and for 0 and 1)
     * nearest first; the data's order where nothing tells them apart.
     */
    static List<JsonObject> sort(List<JsonObject> bars, final Request req) {
        final int type = req.intParam("type", 0);
        List<JsonObject> sorted = new ArrayList<JsonObject>(bars);
        Collections.sort(sorted, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                if (type == 2 && a.get("is_recommend").getAsInt() != b.get("is_recommend").getAsInt()) {
                    return b.get("is_recommend").getAsInt() - a.get("is_recommend").getAsInt();
                }
                if (type == 3 && a.get("hot").getAsInt() != b.get("hot").getAsInt()) {
                    return b.get("hot").getAsInt() - a.get("hot").getAsInt();
                }
                Double da = distance(a, req);
                Double db = distance(b, req);
                return da == null || db == null ? 0 : Double.compare(da, db);
            }
        });
        return sorted;
    }

    /** The bar as InternetBarInfo, with its distance ("1.25", km) when the request has a location. */
    static JsonObject item(JsonObject bar, Request req) {
        JsonObject item = bar.deepCopy();
        Double km = distance(bar, req);
        item.addProperty("distance", km == null ? "" : String.format(Locale.ROOT, "%.2f", km));
        return item;
    }

    private static List<JsonObject> items(List<JsonObject> bars, Request req) {
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject bar : bars) {
            items.add(item(bar, req));
        }
        return items;
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return array;
    }
}
