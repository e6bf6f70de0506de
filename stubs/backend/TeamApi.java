/*
 * Part of the backend stand-in (see BackendServer): the audition teams and the competition
 * cards. A team (data.json: "teams") has a captain, its members (user ids) and one game of
 * "teamGames"; a user is in at most one team per game. The captain renames the team,
 * changes its icon, removes members, hands the captaincy over or dissolves it; the others leave
 * it. A user's competition card ("competitionCards", one per user) holds the name, ID-card
 * number and image the user enters; it is complete once name and ID-card number are there.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class TeamApi implements BackendServer.Api {

    static final int INVITATION_DAYS = 7;

    @Override
    public void register(BackendServer server) {
        // the user's teams, newest first: {"list":[TeamList],"isLast","total"}
        server.route("audition/team/list", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                String userId = req.user().get("id").getAsString();
                List<JsonObject> teams = new ArrayList<JsonObject>();
                for (JsonObject team : req.store.list("teams")) {
                    if (isMember(team, userId)) {
                        teams.add(team);
                    }
                }
                Collections.sort(teams, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return b.get("id").getAsInt() - a.get("id").getAsInt();
                    }
                });
                List<JsonObject> items = new ArrayList<JsonObject>();
                for (JsonObject team : teams) {
                    JsonObject item = new JsonObject();
                    item.add("id", team.get("id"));
                    item.add("name", team.get("name"));
                    item.add("icon", team.get("icon"));
                    item.addProperty("gameName", gameName(req, team));
                    item.addProperty("memCount", team.getAsJsonArray("members").size());
                    items.add(item);
                }
                JsonObject page = req.page(items);
                page.addProperty("total", items.size());
                return page;
            }
        });

        // [TeamGame]: the games a team can be made for; isUsed 1 where the user has a team already
        server.route("audition/team/gameList", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                String userId = req.user().get("id").getAsString();
                JsonArray games = new JsonArray();
                for (JsonObject game : req.store.list("teamGames")) {
                    JsonObject item = game.deepCopy();
                    item.addProperty("isUsed", teamOfGame(req, userId, game.get("gameType").getAsString()) == null ? 0 : 1);
                    games.add(item);
                }
                return games;
            }
        });

        server.route("/audition/team/create", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                String userId = req.user().get("id").getAsString();
                String name = req.required("name");
                String gameType = req.required("gameType");
                if (req.store.find("teamGames", "gameType", gameType) == null) {
                    throw BackendServer.refuse("游戏不存在");
                }
                if (teamOfGame(req, userId, gameType) != null) {
                    throw BackendServer.refuse("您已加入该游戏的战队");
                }
                JsonObject team = new JsonObject();
                team.addProperty("id", req.store.nextId("teams", "id"));
                team.addProperty("name", name);
                team.addProperty("icon", req.param("icon") == null ? "" : req.param("icon"));
                team.addProperty("gameType", gameType);
                team.addProperty("captainId", Integer.parseInt(userId));
                JsonArray members = new JsonArray();
                members.add(Integer.parseInt(userId));
                team.add("members", members);
                req.store.array("teams").add(team);
                return team;
            }
        });

        // TeamInfo: the team as the user sees it (isCaptain)
        server.route("audition/team/show", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                String userId = req.user().get("id").getAsString();
                JsonObject team = team(req, req.required("id"));
                JsonObject info = new JsonObject();
                info.add("id", team.get("id"));
                info.add("name", team.get("name"));
                info.add("icon", team.get("icon"));
                info.addProperty("gameName", gameName(req, team));
                info.addProperty("isCaptain", isCaptain(team, userId) ? 1 : 0);
                return info;
            }
        });

        // {"memList":[TeamMember]}: userId, name, icon, isCaptain
        server.route("audition/team/member/list", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                req.user();
                JsonObject team = team(req, req.required("id"));
                JsonArray memList = new JsonArray();
                for (JsonElement e : team.getAsJsonArray("members")) {
                    JsonObject user = req.store.find("users", "id", e.getAsString());
                    JsonObject member = new JsonObject();
                    member.addProperty("userId", e.getAsString());
                    member.add("name", user.get("nickname"));
                    member.add("icon", user.get("icon"));
                    member.addProperty("isCaptain", isCaptain(team, e.getAsString()) ? 1 : 0);
                    memList.add(member);
                }
                JsonObject result = new JsonObject();
                result.add("memList", memList);
                return result;
            }
        });

        // an invitation to the team, valid for 7 days. The real server answers the address of a
        // QR-code image; here codeUrl is a served file holding the invitation's text.
        server.route("/audition/team/invitation", new BackendServer.Route() {
            @Override
            public Object handle(Request req) throws Exception {
                String userId = req.user().get("id").getAsString();
                JsonObject team = team(req, req.required("teamId"));
                checkCaptain(team, userId);
                String code = req.store.digits(8);
                String expireDate = new SimpleDateFormat("yyyy-MM-dd").format(
                        new Date(System.currentTimeMillis() + INVITATION_DAYS * 24L * 3600 * 1000));
                String content = "扫码加入战队「" + team.get("name").getAsString() + "」";
                JsonObject invitation = new JsonObject();
                invitation.addProperty("code", code);
                invitation.add("teamId", team.get("id"));
                invitation.addProperty("expireDate", expireDate);
                req.store.array("teamInvitations").add(invitation);
                String path = "invitation/" + code;
                req.store.putFile(path, (content + " " + code).getBytes("UTF-8"));
                JsonObject result = new JsonObject();
                result.addProperty("codeUrl", req.server.getBaseUrl() + path);
                result.addProperty("expireDate", expireDate);
                result.addProperty("content", content);
                return result;
            }
        });

        server.route("audition/team/transfer", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                String userId = req.user().get("id").getAsString();
                JsonObject team = team(req, req.required("id"));
                checkCaptain(team, userId);
                String toUserId = req.required("toUserId");
                if (!isMember(team, toUserId)) {
                    throw BackendServer.refuse("该用户不是战队成员");
                }
                team.addProperty("captainId", Integer.parseInt(toUserId));
                return null;
            }
        });

        server.route("audition/team/remove", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                String userId = req.user().get("id").getAsString();
                JsonObject team = team(req, req.required("id"));
                checkCaptain(team, userId);
                String removeUserId = req.required("removeUserId");
                if (removeUserId.equals(userId)) {
                    throw BackendServer.refuse("队长不能移除自己");
                }
                if (!removeMember(team, removeUserId)) {
                    throw BackendServer.refuse("该用户不是战队成员");
                }
                return null;
            }
        });

        // name and/or icon, by the captain
        server.route("audition/team/edit", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                String userId = req.user().get("id").getAsString();
                JsonObject team = team(req, req.required("id"));
                checkCaptain(team, userId);
                String name = req.param("name");
                if (name != null) {
                    if (name.trim().length() == 0) {
                        throw BackendServer.refuse("请输入战队名称");
                    }
                    team.addProperty("name", name);
                }
                String icon = req.param("icon");
                if (icon != null && icon.length() > 0) {
                    team.addProperty("icon", icon);
                }
                return null;
            }
        });

        server.route("audition/team/dissolve", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                String userId = req.user().get("id").getAsString();
                JsonObject team = team(req, req.required("id"));
                checkCaptain(team, userId);
                req.store.remove("teams", team);
                return null;
            }
        });

        server.route("audition/team/exit", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                String userId = req.user().get("id").getAsString();
                JsonObject team = team(req, req.required("id"));
                if (isCaptain(team, userId)) {
                    throw BackendServer.refuse("队长不能退出战队，请先移交队长");
                }
                if (!removeMember(team, userId)) {
                    throw BackendServer.refuse("您不是该战队成员");
                }
                return null;
            }
        });

        // {"isComplete":1} once the user's card has a name and an ID-card number
        server.route("auditions/card/complement", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                JsonObject card = req.store.find("competitionCards", "userId", req.user().get("id").getAsString());
                JsonObject result = new JsonObject();
                result.addProperty("isComplete", card != null && filled(card, "competitionName") && filled(card, "idCard") ? 1 : 0);
                return result;
            }
        });

        // {"card":CompetitionBean}, or {} when the user has none
        server.route("/auditions/card/info", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                JsonObject user = req.user();
                JsonObject card = req.store.find("competitionCards", "userId", user.get("id").getAsString());
                JsonObject result = new JsonObject();
                if (card != null) {
                    result.add("card", card(card, user));
                }
                return result;
            }
        });

        // creates the user's card (empty id) or changes it; an empty icon keeps the card's image
        server.route("/auditions/card/save", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                JsonObject user = req.user();
                String userId = user.get("id").getAsString();
                String nickname = req.required("nickname");
                String idCard = req.required("idcard");
                String id = req.param("id");
                JsonObject card = req.store.find("competitionCards", "userId", userId);
                if (id != null && id.length() > 0) {
                    if (card == null || !card.get("id").getAsString().equals(id)) {
                        throw BackendServer.refuse("参赛卡不存在");
                    }
                } else if (card == null) {
                    card = new JsonObject();
                    card.addProperty("id", req.store.nextId("competitionCards", "id"));
                    card.addProperty("userId", Integer.parseInt(userId));
                    card.addProperty("imgURL", "");
                    req.store.array("competitionCards").add(card);
                }
                card.addProperty("competitionName", nickname);
                card.addProperty("idCard", idCard);
                String icon = req.param("icon");
                if (icon != null && icon.length() > 0) {
                    card.addProperty("imgURL", icon);
                }
                return card(card, user);
            }
        });
    }

    private static JsonObject team(Request req, String id) {
        JsonObject team = req.store.find("teams", "id", id);
        if (team == null) {
            throw BackendServer.refuse("战队不存在");
        }
        return team;
    }

    private static JsonObject teamOfGame(Request req, String userId, String gameType) {
        for (JsonObject team : req.store.filter("teams", "gameType", gameType)) {
            if (isMember(team, userId)) {
                return team;
            }
        }
        return null;
    }

    private static String gameName(Request req, JsonObject team) {
        JsonObject game = req.store.find("teamGames", "gameType", team.get("gameType").getAsString());
        return game == null ? "" : game.get("gameName").getAsString();
    }

    private static boolean isMember(JsonObject team, String userId) {
        for (JsonElement e : team.getAsJsonArray("members")) {
            if (e.getAsString().equals(userId)) {
                return true;
            }
        }
        return false;
    }

    private static boolean removeMember(JsonObject team, String userId) {
        for (JsonElement e : team.getAsJsonArray("members")) {
            if (e.getAsString().equals(userId)) {
                return team.getAsJsonArray("members").remove(e);
            }
        }
        return false;
    }

    private static boolean isCaptain(JsonObject team, String userId) {
        return team.get("captainId").getAsString().equals(userId);
    }

    private static void checkCaptain(JsonObject team, String userId) {
        if (!isCaptain(team, userId)) {
            throw BackendServer.refuse("只有队长可以管理战队");
        }
    }

    private static boolean filled(JsonObject card, String field) {
        return card.has(field) && card.get(field).getAsString().length() > 0;
    }

    /** CompetitionBean: id, competitionName, idCard, imgURL and the user's phoneNumber. */
    private static JsonObject card(JsonObject card, JsonObject user) {
        JsonObject bean = new JsonObject();
        bean.add("id", card.get("id"));
        bean.add("competitionName", card.get("competitionName"));
        bean.add("idCard", card.get("idCard"));
        bean.add("imgURL", card.get("imgURL"));
        bean.add("phoneNumber", user.get("telephone"));
        return bean;
    }
}
