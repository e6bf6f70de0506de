/*
 * Part of the backend stand-in (see BackendServer): the image upload, common/upload? (a
 * multipart POST with the image in the part "pic"). The server keeps the file, serves it on GET
 * of its path, lists it under "uploads" and answers the path, which the app puts after its image
 * host.
 */
package backend;

import com.google.gson.JsonObject;

public class UploadApi implements BackendServer.Api {

    @Override
    public void register(BackendServer server) {
        server.route("common/upload?", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                Request.Upload pic = req.files.get("pic");
                if (pic == null || pic.content.length == 0) {
                    throw BackendServer.refuse("请选择图片");
                }
                int id = req.store.nextId("uploads", "id");
                String name = pic.filename == null ? "" : pic.filename;
                String extension = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : ".jpg";
                String path = "upload/" + id + extension;
                req.store.putFile(path, pic.content);
                JsonObject upload = new JsonObject();
                upload.addProperty("id", id);
                upload.addProperty("path", path);
                upload.addProperty("size", pic.content.length);
                req.store.array("uploads").add(upload);
                req.server.log("upload " + path + " (" + pic.content.length + " bytes)");
                return path;
            }
        });
    }
}
