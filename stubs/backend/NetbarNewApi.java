/*
 * Part of the backend stand-in (see BackendServer): the net bars of the newer screens (ui.internetBar),
 * the same bars as the older screens ("netbars", "netbarFavors") with what the newer bar page adds
 * ("netbarInfos": sub-name, claim and pay flags, seats, hardware, feature tags, frame-rate levels,
 * its match), the weekly ranking ("netbarRanks", one row a bar and week, with the best players in
 * "netbarIntegrals"), the ratings with their tags ("netbarComments", one a day per user and bar;
 * the offered tags in "netbarTags"), and the claims and error reports it keeps ("netbarClaims",
 * "netbarErrorReports").
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class NetbarNewApi implements BackendServer.Api {

    /** How many tags a rating is offered at once. */
    static final int TAG_COUNT = 6;

    @Override
    public void register(BackendServer server) {
        // NetBarInfo: the bar, its rating, its tags, faved (for the user) and its score panel
        server.route("v410/netbar/detail", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                JsonObject user = req.optionalUser();
                JsonObject bar = NetbarApi.bar(req, req.required("id"));
                return detail(req, bar, user);
            }
        });

        // adds the bar to the user's favourites, or takes it out when it is there
        server.route("v410/netbar/favor/toggle", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                JsonObject user = req.user();
                JsonObject bar = NetbarApi.bar(req, req.required("netbarId"));
                JsonObject favor = NetbarApi.favor(req, user, bar);
                if (favor != null) {
                    req.store.remove("netbarFavors", favor);
                } else {
                    favor = new JsonObject();
                    favor.add("userId", user.get("id"));
                    favor.add("netbarId", bar.get("id"));
                    req.store.array("netbarFavors").add(favor);
                }
                return null;
            }
        });

        // bars whose name holds name, nearest first: {"list":[NetBar],"isLast"}
        server.route("v410/netbar/list", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                String name = req.required("name").toLowerCase(Locale.ROOT);
                List<JsonObject> bars = new ArrayList<JsonObject>();
                for (JsonObject bar : req.store.list("netbars")) {
                    if (bar.get("netbar_name").getAsString().toLowerCase(Locale.ROOT).contains(name)) {
                        bars.add(bar);
                    }
                }
                return req.page(netBars(NetbarApi.sort(bars, req), req));
            }
        });

        // the recommended bars of the area (all areas without a code), nearest first: [NetBar]
        server.route("v410/netbar/recommendList?", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                List<JsonObject> bars = new ArrayList<JsonObject>();
                for (JsonObject bar : req.store.list("netbars")) {
                    if (bar.get("is_recommend").getAsInt() == 1 && NetbarApi.inArea(bar, req.param("areaCode"))) {
                        bars.add(bar);
                    }
                }
                return NetbarApi.array(netBars(NetbarApi.sort(bars, req), req));
            }
        });

        // the ranking of a week (the latest without one): {"netBarList":[NetBarRank],"isLast"}
        server.route("/api/netBar/rank/list", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                int week = req.intParam("week", latestWeek(req.store));
                List<JsonObject> rows = new ArrayList<JsonObject>();
                for (JsonObject rank : ranking(req.store, week)) {
                    JsonObject bar = req.store.find("netbars", "id", rank.get("netBarId").getAsString());
                    JsonObject row = rank.deepCopy();
                    row.remove("week");
                    row.addProperty("netBarIcon", bar.get("icon").getAsString());
                    row.addProperty("netBarName", bar.get("netbar_name").getAsString());
                    row.addProperty("netBarSubName", string(info(req.store, bar, false), "sub_name"));
                    rows.add(row);
                }
                return req.page(rows, "netBarList");
            }
        });

        // the weeks that have a ranking, latest first: [{"week"}]
        server.route("/api/netBar/rank/week", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                List<Integer> weeks = weeks(req.store);
                JsonArray array = new JsonArray();
                for (int week : weeks) {
                    JsonObject item = new JsonObject();
                    item.addProperty("week", week);
                    array.add(item);
                }
                return array;
            }
        });

        // the user's rating of the bar today, {"score","tag"}, or "1" when there is none
        server.route("v410/netbar/commentInfo", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                JsonObject user = req.user();
                JsonObject comment = todaysComment(req.store, user, NetbarApi.bar(req, req.required("netbarId")));
                if (comment == null) {
                    return "1";
                }
                JsonObject info = new JsonObject();
                info.add("score", comment.get("score"));
                info.add("tag", comment.get("tag"));
                return info;
            }
        });

        // TAG_COUNT tags picked at random: praise for a score of 3 or more, else complaints
        server.route("v410/netbar/randomTag", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                Double score = req.doubleParam("score");
                if (score == null) {
                    throw BackendServer.refuse("缺少参数 score");
                }
                List<JsonElement> pool = new ArrayList<JsonElement>();
                for (JsonElement name : req.store.object("netbarTags").getAsJsonArray(score >= 3 ? "good" : "bad")) {
                    pool.add(name);
                }
                Collections.shuffle(pool);
                JsonArray tags = new JsonArray();
                for (JsonElement name : pool.subList(0, Math.min(TAG_COUNT, pool.size()))) {
                    JsonObject tag = new JsonObject();
                    tag.add("name", name);
                    tags.add(tag);
                }
                return tags;
            }
        });

        // rates the bar: a score from 0.5 to 5 and the chosen tags (comma-joined); once a day
        server.route("v410/netbar/comment", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                JsonObject user = req.user();
                JsonObject bar = NetbarApi.bar(req, req.required("netbarId"));
                Double score = req.doubleParam("score");
                if (score == null || score <= 0 || score > 5) {
                    throw BackendServer.refuse("请先评分");
                }
                if (todaysComment(req.store, user, bar) != null) {
                    throw BackendServer.refuse("您今日已评分过");
                }
                JsonObject comment = new JsonObject();
                comment.add("userId", user.get("id"));
                comment.add("netbarId", bar.get("id"));
                comment.addProperty("score", score);
                comment.addProperty("tag", req.param("tag") == null ? "" : req.param("tag"));
                comment.addProperty("date", LocalDate.now().toString());
                req.store.array("netbarComments").add(comment);
                return null;
            }
        });

        // a claim of the bar with the claimer's phone; the claimed bar shows as claimed
        server.route("v410/netbar/claim", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                JsonObject user = req.optionalUser();
                JsonObject bar = NetbarApi.bar(req, req.required("netbarId"));
                String phone = req.required("phoneNum");
                JsonObject info = info(req.store, bar, true);
                if (info.has("is_cliam") && info.get("is_cliam").getAsInt() == 1) {
                    throw BackendServer.refuse("该网吧已被认领");
                }
                JsonObject claim = new JsonObject();
                claim.addProperty("id", req.store.nextId("netbarClaims", "id"));
                claim.add("netbarId", bar.get("id"));
                if (user != null) {
                    claim.add("userId", user.get("id"));
                }
                claim.addProperty("phoneNum", phone);
                claim.addProperty("businessLicenseNum", req.param("businessLicenseNum"));
                req.store.array("netbarClaims").add(claim);
                info.addProperty("is_cliam", 1);
                return null;
            }
        });

        // an error report: type 0 wrong info (with the corrected name, address, area, place),
        // 1 closed, 2 another problem, 3 no such bar; imgs are the uploaded photos, comma-joined
        server.route("v410/netbarErrorRecovery/commit", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                JsonObject user = req.user();
                JsonObject bar = NetbarApi.bar(req, req.required("netbarId"));
                int type = req.intParam("type", -1);
                if (type < 0 || type > 3) {
                    throw BackendServer.refuse("请先选择关联选项");
                }
                JsonObject report = new JsonObject();
                report.addProperty("id", req.store.nextId("netbarErrorReports", "id"));
                report.add("userId", user.get("id"));
                report.add("netbarId", bar.get("id"));
                report.addProperty("type", type);
                for (String key : new String[] { "name", "address", "areaCode", "latitude", "longitude" }) {
                    report.addProperty(key, req.param(key));
                }
                JsonArray imgs = new JsonArray();
                if (req.param("imgs") != null && req.param("imgs").length() > 0) {
                    for (String img : req.param("imgs").split(",")) {
                        imgs.add(img);
                    }
                }
                report.add("imgs", imgs);
                report.addProperty("date", LocalDate.now().toString());
                req.store.array("netbarErrorReports").add(report);
                return null;
            }
        });
    }

    /** The bar's entry in "netbarInfos"; for a bar without one an empty entry, kept when create. */
    static JsonObject info(Store store, JsonObject bar, boolean create) {
        JsonObject info = store.find("netbarInfos", "netbarId", bar.get("id").getAsString());
        if (info == null) {
            info = new JsonObject();
            info.add("netbarId", bar.get("id"));
            if (create) {
                store.array("netbarInfos").add(info);
            }
        }
        return info;
    }

    private static JsonObject todaysComment(Store store, JsonObject user, JsonObject bar) {
        String today = LocalDate.now().toString();
        for (JsonObject comment : store.filter("netbarComments", "netbarId", bar.get("id").getAsString())) {
            if (comment.get("userId").getAsString().equals(user.get("id").getAsString())
                    && comment.get("date").getAsString().equals(today)) {
                return comment;
            }
        }
        return null;
    }

    /** Kilometres from the request's place; 0 without one (or at 0, 0, no fix). */
    private static double km(JsonObject bar, Request req) {
        Double km = NetbarApi.distance(bar, req);
        if (km == null || (req.doubleParam("latitude") == 0 && req.doubleParam("longitude") == 0)) {
            return 0;
        }
        return km;
    }

    private static List<JsonObject> netBars(List<JsonObject> bars, Request req) {
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject bar : bars) {
            JsonObject item = new JsonObject();
            item.add("id", bar.get("id"));
            item.add("name", bar.get("netbar_name"));
            item.add("icon", bar.get("icon"));
            item.add("address", bar.get("address"));
            item.addProperty("distance", km(bar, req));
            items.add(item);
        }
        return items;
    }

    private static JsonObject detail(Request req, JsonObject bar, JsonObject user) {
        JsonObject info = info(req.store, bar, false);
        JsonObject detail = new JsonObject();
        detail.add("id", bar.get("id"));
        detail.add("icon", bar.get("icon"));
        detail.add("name", bar.get("netbar_name"));
        detail.add("address", bar.get("address"));
        detail.add("price_per_hour", bar.get("price_per_hour"));
        detail.add("latitude", bar.get("latitude"));
        detail.add("longitude", bar.get("longitude"));
        detail.add("discount_info", bar.get("discount_info"));
        detail.add("imgs", bar.get("imgs"));
        detail.addProperty("distance", km(bar, req));
        for (Map.Entry<String, JsonElement> e : info.entrySet()) {
            if (!e.getKey().equals("netbarId")) {
                detail.add(e.getKey(), e.getValue());
            }
        }
        if (info.has("match_id")) {
            JsonObject match = req.store.find("activities", "id", info.get("match_id").getAsString());
            detail.add("match_title", match.get("title"));
        }
        List<JsonObject> comments = req.store.filter("netbarComments", "netbarId", bar.get("id").getAsString());
        double sum = 0;
        final Map<String, Integer> tagCounts = new LinkedHashMap<String, Integer>();
        for (JsonObject comment : comments) {
            sum += comment.get("score").getAsDouble();
            for (String tag : comment.get("tag").getAsString().split(",")) {
                if (tag.length() > 0) {
                    tagCounts.put(tag, tagCounts.containsKey(tag) ? tagCounts.get(tag) + 1 : 1);
                }
            }
        }
        detail.addProperty("score", comments.isEmpty() ? 0 : sum / comments.size());
        detail.addProperty("commentCount", comments.size());
        List<String> tags = new ArrayList<String>(tagCounts.keySet());
        Collections.sort(tags, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return tagCounts.get(b) - tagCounts.get(a);
            }
        });
        JsonArray commentTag = new JsonArray();
        for (String name : tags) {
            JsonObject tag = new JsonObject();
            tag.addProperty("name", name);
            commentTag.add(tag);
        }
        detail.add("commentTag", commentTag);
        detail.addProperty("faved", user != null && NetbarApi.favor(req, user, bar) != null ? 1 : 0);
        detail.add("netBarRank", integral(req.store, bar));
        return detail;
    }

    /** The bar's row of the latest ranking with its best players; null when it is not ranked. */
    private static JsonObject integral(Store store, JsonObject bar) {
        for (JsonObject rank : ranking(store, latestWeek(store))) {
            if (rank.get("netBarId").getAsString().equals(bar.get("id").getAsString())) {
                JsonObject integral = rank.deepCopy();
                integral.remove("week");
                integral.remove("netBarId");
                JsonObject players = store.find("netbarIntegrals", "netbarId", bar.get("id").getAsString());
                if (players != null) {
                    for (Map.Entry<String, JsonElement> e : players.entrySet()) {
                        if (!e.getKey().equals("netbarId")) {
                            integral.add(e.getKey(), e.getValue());
                        }
                    }
                }
                return integral;
            }
        }
        return null;
    }

    /** The week's rows, highest score first, each with its rank (from 1). */
    private static List<JsonObject> ranking(Store store, int week) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject rank : store.filter("netbarRanks", "week", String.valueOf(week))) {
            rows.add(rank.deepCopy());
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(b.get("score").getAsDouble(), a.get("score").getAsDouble());
            }
        });
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).addProperty("rank", i + 1);
        }
        return rows;
    }

    private static List<Integer> weeks(Store store) {
        List<Integer> weeks = new ArrayList<Integer>();
        for (JsonObject rank : store.list("netbarRanks")) {
            if (!weeks.contains(rank.get("week").getAsInt())) {
                weeks.add(rank.get("week").getAsInt());
            }
        }
        Collections.sort(weeks, Collections.reverseOrder());
        return weeks;
    }

    private static int latestWeek(Store store) {
        List<Integer> weeks = weeks(store);
        return weeks.isEmpty() ? 0 : weeks.get(0);
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }
}
