/*
 * Part of the backend stand-in (see BackendServer): the match venues of the auditions and their
 * brackets. "matchProvinces" holds the provinces with their cities and area codes; a venue
 * ("matchPlaces") belongs to an audition and an area code, with its address, match time and
 * place; a venue's bracket ("matchBrackets") holds its rounds from the first on, each a list of
 * matches (groupId, nextId: the next round's match, group: the two sides with team, score and
 * winner), and the round under way (currentRound).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MatchPlaceApi implements BackendServer.Api {

    @Override
    public void register(BackendServer server) {
        // [{"name","cityList":[{"name","area_code"}]}]: the provinces and cities where the
        // audition has venues
        server.route("/matchPlace/areaCode", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                req.user();
                String auditionId = req.required("auditionId");
                JsonArray provinces = new JsonArray();
                for (JsonObject province : req.store.list("matchProvinces")) {
                    JsonArray cities = new JsonArray();
                    for (JsonElement city : province.getAsJsonArray("cityList")) {
                        String areaCode = city.getAsJsonObject().get("area_code").getAsString();
                        if (!venues(req, auditionId, areaCode).isEmpty()) {
                            cities.add(city);
                        }
                    }
                    if (cities.size() > 0) {
                        JsonObject item = new JsonObject();
                        item.add("name", province.get("name"));
                        item.add("cityList", cities);
                        provinces.add(item);
                    }
                }
                return provinces;
            }
        });

        // {"list":[{"id","name","address","match_time","distance"}],"isLast"}: the audition's
        // venues in the area code, with their distance (km) from the request's location
        server.route("/matchPlace/list", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                req.user();
                List<JsonObject> items = new ArrayList<JsonObject>();
                for (JsonObject venue : venues(req, req.required("auditionId"), req.required("areaCode"))) {
                    JsonObject item = new JsonObject();
                    item.add("id", venue.get("id"));
                    item.add("name", venue.get("name"));
                    item.add("address", venue.get("address"));
                    item.add("match_time", venue.get("match_time"));
                    Double km = NetbarApi.distance(venue, req);
                    item.addProperty("distance", km == null ? "" : String.format(Locale.ROOT, "%.1f", km));
                    items.add(item);
                }
                return req.page(items);
            }
        });

        // the venue's bracket: "object" the rounds from the final back to the first, each
        // {"turnList":[match]}; "extend" {"currentTurn": the rounds played or under way ("1,2"),
        // "myTeam": the user's team among them}
        server.route("group/matrix", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                JsonObject user = req.optionalUser();
                JsonObject bracket = req.store.find("matchBrackets", "matchPlaceId", req.required("matchPlaceId"));
                JsonArray rounds = new JsonArray();
                StringBuilder currentTurn = new StringBuilder();
                String myTeam = "";
                if (bracket != null) {
                    JsonArray stored = bracket.getAsJsonArray("rounds");
                    for (int i = stored.size() - 1; i >= 0; i--) {
                        JsonObject round = new JsonObject();
                        round.add("turnList", stored.get(i));
                        rounds.add(round);
                    }
                    for (int i = 1; i <= bracket.get("currentRound").getAsInt(); i++) {
                        currentTurn.append(i == 1 ? "" : ",").append(i);
                    }
                    if (user != null) {
                        myTeam = myTeam(req, stored, user.get("id"));
                    }
                }
                JsonObject extend = new JsonObject();
                extend.addProperty("currentTurn", currentTurn.toString());
                extend.addProperty("myTeam", myTeam);
                return new BackendServer.Reply(0, rounds, null).with("extend", extend);
            }
        });
    }

    static List<JsonObject> venues(Request req, String auditionId, String areaCode) {
        List<JsonObject> venues = new ArrayList<JsonObject>();
        for (JsonObject venue : req.store.filter("matchPlaces", "auditionId", auditionId)) {
            if (venue.get("areaCode").getAsString().equals(areaCode)) {
                venues.add(venue);
            }
        }
        return venues;
    }

    /** The first team of the bracket that has the user among its members ("teams"); "" if none. */
    static String myTeam(Request req, JsonArray rounds, JsonElement userId) {
        for (JsonElement round : rounds) {
            for (JsonElement match : round.getAsJsonArray()) {
                for (JsonElement side : match.getAsJsonObject().getAsJsonArray("group")) {
                    String teamId = side.getAsJsonObject().get("tId").getAsString();
                    JsonObject team = req.store.find("teams", "id", teamId);
                    if (team != null && team.getAsJsonArray("members").contains(userId)) {
                        return teamId;
                    }
                }
            }
        }
        return "";
    }
}
