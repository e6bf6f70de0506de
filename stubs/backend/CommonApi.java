/*
 * Part of the backend stand-in (see BackendServer): the version check, the unread counts, the
 * banners, and the cities and areas (data.json: "version", "messages", "banners", "cities").
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class CommonApi implements BackendServer.Api {

    @Override
    public void register(final BackendServer server) {
        // VersionInfo: versionCode, isCoercive, url (a path of the stand-in is made absolute)
        server.route("settings/version/client/android", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                JsonObject version = req.store.object("version").deepCopy();
                String url = version.get("url").getAsString();
                if (!url.startsWith("http")) {
                    version.addProperty("url", server.getBaseUrl() + url);
                }
                return version;
            }
        });

        // unread messages of the user by type: {"order":n,"activity":n,"sys":n}
        server.route("msg/typeCount?", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                String userId = req.user().get("id").getAsString();
                JsonObject counts = new JsonObject();
                counts.addProperty("order", 0);
                counts.addProperty("activity", 0);
                counts.addProperty("sys", 0);
                for (JsonObject message : req.store.filter("messages", "userId", userId)) {
                    if (message.get("read").getAsInt() == 0) {
                        String type = message.get("type").getAsString();
                        counts.addProperty(type, counts.get(type).getAsInt() + 1);
                    }
                }
                return counts;
            }
        });

        // List<Banner>: img, type, targetId, url
        server.route("ad", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                return req.store.array("banners");
            }
        });

        // List<City>: name, areaCode
        server.route("common/area/allvalidcity?", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                JsonArray cities = new JsonArray();
                for (JsonObject city : req.store.list("cities")) {
                    cities.add(area(city));
                }
                return cities;
            }
        });

        // the areas of a city, by the city's code
        server.route("common/area/validchildren?", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                JsonObject city = req.store.find("cities", "areaCode", req.required("code"));
                JsonArray areas = new JsonArray();
                if (city != null) {
                    for (int i = 0; i < city.getAsJsonArray("areas").size(); i++) {
                        areas.add(area(city.getAsJsonArray("areas").get(i).getAsJsonObject()));
                    }
                }
                return areas;
            }
        });

        // whether a city (by name, with or without 市) is opened: code 0 with its area code, else code 1
        server.route("netbar/validateArea?", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                String name = req.required("areaName").replaceAll("市$", "");
                for (JsonObject city : req.store.list("cities")) {
                    if (city.get("name").getAsString().replaceAll("市$", "").equals(name)) {
                        return city.get("areaCode").getAsString();
                    }
                }
                return new BackendServer.Reply(1, "", "该城市暂未开通");
            }
        });
    }

    static JsonObject area(JsonObject city) {
        JsonObject area = new JsonObject();
        area.addProperty("name", city.get("name").getAsString());
        area.addProperty("areaCode", city.get("areaCode").getAsString());
        return area;
    }
}
