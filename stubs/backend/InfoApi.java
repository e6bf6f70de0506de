/*
 * Part of the backend stand-in (see BackendServer): the information section, its catalogs and
 * their items, and the discover tab's rows (data.json: "infoCatalogs", "infoItems"). An item is an
 * article (type 1), a topic (2 and 4) or a picture set (3) in one catalog; a catalog of type 3
 * holds matches.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class InfoApi implements BackendServer.Api {

    @Override
    public void register(BackendServer server) {
        // the catalogs, one page each: [{"parent":{id,name,type}}]
        server.route("v2/activity/info/category", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                JsonArray catalogs = new JsonArray();
                for (JsonObject catalog : req.store.list("infoCatalogs")) {
                    JsonObject entry = new JsonObject();
                    entry.add("parent", catalog);
                    catalogs.add(entry);
                }
                return catalogs;
            }
        });

        // one page of the items of catalog id: {"information":{"list":[item],"isLast"}}
        server.route("v2/activity/info/informationList?", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                List<JsonObject> items = new ArrayList<JsonObject>();
                for (JsonObject item : req.store.filter("infoItems", "catalogId", req.required("id"))) {
                    JsonObject row = item.deepCopy();
                    row.remove("catalogId");
                    items.add(row);
                }
                JsonObject result = new JsonObject();
                result.add("information", req.page(items));
                return result;
            }
        });

        // the discover tab: the topics of the match catalogs (matchList: id, title, the catalog's
        // name, cover, read_num) and the articles' titles for its ticker (bannerList: title)
        server.route("v410/discover/match", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                JsonArray matches = new JsonArray();
                JsonArray banners = new JsonArray();
                for (JsonObject item : req.store.list("infoItems")) {
                    int type = item.get("type").getAsInt();
                    JsonObject catalog = req.store.find("infoCatalogs", "id", item.get("catalogId").getAsString());
                    if ((type == 2 || type == 4) && catalog.get("type").getAsInt() == 3) {
                        JsonObject match = new JsonObject();
                        match.add("id", item.get("id"));
                        match.add("title", item.get("title"));
                        match.add("name", catalog.get("name"));
                        match.add("cover", item.get("icon"));
                        match.add("read_num", item.get("read_num"));
                        matches.add(match);
                    } else if (type == 1) {
                        JsonObject banner = new JsonObject();
                        banner.add("title", item.get("title"));
                        banners.add(banner);
                    }
                }
                JsonObject result = new JsonObject();
                result.add("matchList", matches);
                result.add("bannerList", banners);
                return result;
            }
        });
    }
}
