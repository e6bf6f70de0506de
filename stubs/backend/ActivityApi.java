/*
 * Part of the backend stand-in (see BackendServer): the activities (matches) with their members
 * and favourites, the match news with the hot activities, and the wars (data.json:
 * "activities", "activityFavors", "matchInfos", "hotActivities", "wars").
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivityApi implements BackendServer.Api {

    @Override
    public void register(BackendServer server) {
        // {"list":[Match],"isLast"}
        server.route("activity/list?", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                JsonObject user = req.optionalUser();
                List<JsonObject> matches = new ArrayList<JsonObject>();
                for (JsonObject activity : req.store.list("activities")) {
                    matches.add(match(req.store, activity, user));
                }
                return req.page(matches);
            }
        });

        // Match with members (the first pageSize of them, as Joiner) and has_favor (-1 logged out)
        server.route("activity/detail?", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                JsonObject activity = activity(req);
                JsonObject match = match(req.store, activity, req.optionalUser());
                JsonArray members = new JsonArray();
                JsonArray ids = activity.getAsJsonArray("members");
                for (int i = 0; i < ids.size() && i < req.intParam("pageSize", ids.size()); i++) {
                    JsonObject user = req.store.find("users", "id", ids.get(i).getAsString());
                    JsonObject joiner = new JsonObject();
                    joiner.add("id", user.get("id"));
                    joiner.add("nickname", user.get("nickname"));
                    joiner.add("icon", user.get("icon"));
                    members.add(joiner);
                }
                match.add("members", members);
                return match;
            }
        });

        // toggles the user's favourite: {"is_favor":true|false}
        server.route("activity/favor?", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                JsonObject user = req.user();
                JsonObject activity = activity(req);
                JsonObject favor = favor(req.store, user, activity);
                if (favor == null) {
                    favor = new JsonObject();
                    favor.add("userId", user.get("id"));
                    favor.add("activityId", activity.get("id"));
                    req.store.array("activityFavors").add(favor);
                } else {
                    req.store.remove("activityFavors", favor);
                }
                JsonObject result = new JsonObject();
                result.addProperty("is_favor", favor(req.store, user, activity) != null);
                return result;
            }
        });

        // {"infos":{"list":[MatchInfo],"isLast"},"hots":[HotActivity]}
        server.route("activity/info/list?", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                JsonObject result = new JsonObject();
                result.add("infos", req.page(req.store.list("matchInfos")));
                result.add("hots", req.store.array("hotActivities"));
                return result;
            }
        });

        // the wars, newest first: {"list":[YueZhan],"isLast"}
        server.route("activity/match/list?", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                List<JsonObject> wars = new ArrayList<JsonObject>();
                for (JsonObject war : req.store.list("wars")) {
                    wars.add(war(req.store, war));
                }
                Collections.reverse(wars);
                return req.page(wars);
            }
        });

        // one war as YueZhan; code 1 when there is none (the app then ends the detail screen)
        server.route("activity/match/detail?", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                JsonObject war = req.store.find("wars", "id", req.required("id"));
                if (war == null) {
                    throw BackendServer.refuse("约战不存在");
                }
                return war(req.store, war);
            }
        });
    }

    private static JsonObject activity(Request req) {
        JsonObject activity = req.store.find("activities", "id", req.required("id"));
        if (activity == null) {
            throw BackendServer.refuse("赛事不存在");
        }
        return activity;
    }

    private static JsonObject favor(Store store, JsonObject user, JsonObject activity) {
        for (JsonObject favor : store.filter("activityFavors", "userId", user.get("id").getAsString())) {
            if (favor.get("activityId").getAsString().equals(activity.get("id").getAsString())) {
                return favor;
            }
        }
        return null;
    }

    /** An activity as Match: memberCount, has_favor 1/0 for the user, -1 without one. */
    private static JsonObject match(Store store, JsonObject activity, JsonObject user) {
        JsonObject match = new JsonObject();
        for (String field : new String[] {"id", "title", "icon", "start_time", "end_time", "status", "info_id"}) {
            match.add(field, activity.get(field));
        }
        match.addProperty("memberCount", activity.getAsJsonArray("members").size());
        match.addProperty("has_favor", user == null ? -1 : favor(store, user, activity) != null ? 1 : 0);
        return match;
    }

    /** A war as YueZhan: with its publisher's nickname, the applicants as apply_count and apply_num. */
    static JsonObject war(Store store, JsonObject war) {
        JsonObject item = war.deepCopy();
        JsonObject user = store.find("users", "id", war.get("userId").getAsString());
        item.add("nickname", user.get("nickname"));
        item.add("apply_num", war.get("apply_count"));
        return item;
    }
}
