/*
 * Part of the backend stand-in (see BackendServer): the hand games and their downloads
 * (data.json: "games"; the packages are stand-in files under "files").
 */
package backend;

import com.google.gson.JsonObject;

public class GameApi implements BackendServer.Api {

    @Override
    public void register(final BackendServer server) {
        // {"list":[Game],"isLast"}
        server.route("game/list?", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                req.optionalUser();
                return req.page(req.store.list("games"));
            }
        });

        // {"url_android": the package's address}; counts the download
        server.route("game/download?", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                JsonObject game = req.store.find("games", "id", req.required("id"));
                if (game == null) {
                    throw BackendServer.refuse("游戏不存在");
                }
                game.addProperty("download_count", game.get("download_count").getAsInt() + 1);
                String url = game.get("url_android").getAsString();
                JsonObject result = new JsonObject();
                result.addProperty("url_android", url.startsWith("http") ? url : server.getBaseUrl() + url);
                return result;
            }
        });
    }
}
