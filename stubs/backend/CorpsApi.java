/*
 * Part of the backend stand-in (see BackendServer): the match teams of the activities and their
 * members, by mobile number (data.json: "corps"). A team holds at most 5 members; its captain
 * adds and removes them.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class CorpsApi implements BackendServer.Api {

    static final int MAX_MEMBERS = 5;

    @Override
    public void register(BackendServer server) {
        // the user's teams: {"teamList":[Corps],"isLast"}
        server.route("activity/myTeamList?", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                JsonObject user = req.user();
                List<JsonObject> teams = new ArrayList<JsonObject>();
                for (JsonObject team : req.store.list("corps")) {
                    if (member(team, user.get("telephone").getAsString()) != null) {
                        JsonObject corps = new JsonObject();
                        for (String field : new String[] {"team_id", "team_name", "activity_id", "round"}) {
                            corps.add(field, team.get(field));
                        }
                        JsonObject activity = req.store.find("activities", "id", team.get("activity_id").getAsString());
                        corps.add("activity_title", activity.get("title"));
                        corps.addProperty("memberCount", team.getAsJsonArray("members").size());
                        corps.addProperty("isCaptain", isCaptain(team, user) ? 1 : 0);
                        teams.add(corps);
                    }
                }
                return req.page(teams, "teamList");
            }
        });

        server.route("activity/exitTeam?", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                JsonObject user = req.user();
                JsonObject team = team(req, req.required("teamId"));
                JsonObject member = member(team, user.get("telephone").getAsString());
                if (member == null) {
                    throw BackendServer.refuse("你不在该队伍中");
                }
                team.getAsJsonArray("members").remove(member);
                if (team.getAsJsonArray("members").size() == 0) {
                    req.store.remove("corps", team);
                }
                return null;
            }
        });

        // [TeammateInfo]: member_id, nickname (the number when not registered), isCompleted
        server.route("activity/myTeammate?", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                req.optionalUser();
                JsonArray teammates = new JsonArray();
                for (JsonElement e : team(req, req.required("teamId")).getAsJsonArray("members")) {
                    JsonObject member = e.getAsJsonObject();
                    JsonObject user = req.store.find("users", "telephone", member.get("telephone").getAsString());
                    JsonObject teammate = new JsonObject();
                    teammate.add("member_id", member.get("member_id"));
                    teammate.add("telephone", member.get("telephone"));
                    teammate.add("nickname", user == null ? member.get("telephone") : user.get("nickname"));
                    teammate.addProperty("isCompleted", user == null ? 0 : 1);
                    teammates.add(teammate);
                }
                return teammates;
            }
        });

        server.route("activity/removeTeammate?", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                JsonObject user = req.user();
                String memberId = req.required("memberId");
                for (JsonObject team : req.store.list("corps")) {
                    for (JsonElement e : team.getAsJsonArray("members")) {
                        if (e.getAsJsonObject().get("member_id").getAsString().equals(memberId)) {
                            checkCaptain(team, user);
                            team.getAsJsonArray("members").remove(e);
                            return null;
                        }
                    }
                }
                throw BackendServer.refuse("队友不存在");
            }
        });

        server.route("activity/addTeammate?", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                JsonObject user = req.user();
                JsonObject team = team(req, req.required("teamId"));
                String telephone = req.required("telephone");
                checkCaptain(team, user);
                if (!telephone.matches("1\\d{10}")) {
                    throw BackendServer.refuse("手机号码格式不正确");
                }
                if (member(team, telephone) != null) {
                    throw BackendServer.refuse("该队友已在队伍中");
                }
                if (team.getAsJsonArray("members").size() >= MAX_MEMBERS) {
                    throw BackendServer.refuse("队伍人数已满");
                }
                int next = 0;
                for (JsonObject t : req.store.list("corps")) {
                    for (JsonElement e : t.getAsJsonArray("members")) {
                        next = Math.max(next, e.getAsJsonObject().get("member_id").getAsInt());
                    }
                }
                JsonObject member = new JsonObject();
                member.addProperty("member_id", next + 1);
                member.addProperty("telephone", telephone);
                team.getAsJsonArray("members").add(member);
                return null;
            }
        });
    }

    private static JsonObject team(Request req, String teamId) {
        JsonObject team = req.store.find("corps", "team_id", teamId);
        if (team == null) {
            throw BackendServer.refuse("队伍不存在");
        }
        return team;
    }

    private static JsonObject member(JsonObject team, String telephone) {
        for (JsonElement e : team.getAsJsonArray("members")) {
            if (e.getAsJsonObject().get("telephone").getAsString().equals(telephone)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean isCaptain(JsonObject team, JsonObject user) {
        return team.get("captainId").getAsString().equals(user.get("id").getAsString());
    }

    private static void checkCaptain(JsonObject team, JsonObject user) {
        if (!isCaptain(team, user)) {
            throw BackendServer.refuse("只有队长可以管理队友");
        }
    }
}
