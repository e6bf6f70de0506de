/*
 * Part of the backend stand-in (see BackendServer): the coin mall's share task, which
 * ui.share.ShareActivity reports after a successful share (data.json: "shareTask"). Each report
 * pays the logged-in user the task's coins, kept in their coin history (CoinApi).
 */
package backend;

import com.google.gson.JsonObject;

public class ShareApi implements BackendServer.Api {

    @Override
    public void register(BackendServer server) {
        // a share was made: the task's coins go to the user; replies "success"
        server.route("malltask/shareTask?", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                JsonObject user = req.user();
                JsonObject task = req.store.object("shareTask");
                CoinApi.move(req.store, user.get("id").getAsString(), task.get("coin").getAsInt(),
                        task.get("title").getAsString());
                return null;
            }
        });
    }
}
