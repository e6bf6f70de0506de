/*
 * Part of the backend stand-in (see BackendServer): the logged-in user's own account. Its
 * information (getBaseInfo, with its bindings to QQ, WeChat and Weibo sign-in, data.json:
 * "thirdPartyBinds"), the default heads ("defaultHeads"), the edit of name, sex, city and avatar
 * (a multipart POST; an uploaded avatar is kept as a file that the server serves), binding and
 * unbinding a sign-in account, and setting or changing the password that login? checks (the
 * users are AccountApi's "users").
 */
package backend;

import com.google.gson.JsonObject;

public class UserApi implements BackendServer.Api {

    @Override
    public void register(BackendServer server) {
        // the AccountInfo JSON: nickname, icon, sex, city_name, the three binding flags, wy_id
        server.route("getBaseInfo", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                JsonObject user = req.user();
                String userId = user.get("id").getAsString();
                JsonObject info = new JsonObject();
                info.addProperty("nickname", user.get("nickname").getAsString());
                info.addProperty("icon", user.get("icon").getAsString());
                info.addProperty("sex", user.get("sex").getAsInt());
                info.addProperty("city_name", user.get("cityName").getAsString());
                info.addProperty("qqBLind", bind(req, userId, "1") == null ? 0 : 1);
                info.addProperty("wechatBLind", bind(req, userId, "2") == null ? 0 : 1);
                info.addProperty("weiboBLind", bind(req, userId, "3") == null ? 0 : 1);
                info.addProperty("wy_id", userId);
                return info;
            }
        });

        // the paths of the default heads, after the image host
        server.route("my/heads", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                return req.store.array("defaultHeads");
            }
        });

        // nickname, userhead (a default head), sex ("0"/"1"), areaCode (a city) and the file part
        // "avatar", each kept when sent; answers the updated User JSON
        server.route("my/editUser?", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                JsonObject user = req.user();
                String nickname = req.param("nickname");
                if (nickname != null && nickname.trim().length() > 0) {
                    user.addProperty("nickname", nickname.trim());
                }
                String head = req.param("userhead");
                if (head != null && head.length() > 0) {
                    setIcon(user, head);
                }
                String sex = req.param("sex");
                if (sex != null) {
                    if (!sex.equals("0") && !sex.equals("1")) {
                        throw BackendServer.refuse("性别不正确");
                    }
                    user.addProperty("sex", sex);
                }
                String areaCode = req.param("areaCode");
                if (areaCode != null) {
                    JsonObject city = req.store.find("cities", "areaCode", areaCode);
                    if (city == null) {
                        throw BackendServer.refuse("该城市未开通");
                    }
                    user.addProperty("cityCode", areaCode);
                    user.addProperty("cityName", city.get("name").getAsString());
                }
                Request.Upload avatar = req.files.get("avatar");
                if (avatar != null) {
                    if (avatar.content.length == 0) {
                        throw BackendServer.refuse("请选择图片");
                    }
                    String name = avatar.filename == null ? "" : avatar.filename;
                    String extension = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : ".png";
                    String path = "avatar/" + user.get("id").getAsString() + "-" + req.store.digits(6) + extension;
                    req.store.putFile(path, avatar.content);
                    setIcon(user, path);
                    req.server.log("avatar " + path + " (" + avatar.content.length + " bytes)");
                }
                return AccountApi.publicUser(user);
            }
        });

        // platform "1" QQ, "2" WeChat, "3" Weibo; a sign-in account bound to another user is
        // refused with code -3 unless checkFlag is "true", which moves it to this user
        server.route("blindThirdPartyLogin", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                String userId = req.user().get("id").getAsString();
                String platform = platform(req);
                String openId = req.required("openId");
                for (JsonObject other : req.store.filter("thirdPartyBinds", "openId", openId)) {
                    if (other.get("platform").getAsString().equals(platform)
                            && !other.get("userId").getAsString().equals(userId)) {
                        if (!"true".equals(req.param("checkFlag"))) {
                            throw new BackendServer.Refused(-3, "该账号已绑定其他用户");
                        }
                        req.store.remove("thirdPartyBinds", other);
                    }
                }
                JsonObject old = bind(req, userId, platform);
                if (old != null) {
                    req.store.remove("thirdPartyBinds", old);
                }
                JsonObject bind = new JsonObject();
                bind.addProperty("userId", userId);
                bind.addProperty("platform", platform);
                bind.addProperty("openId", openId);
                req.store.array("thirdPartyBinds").add(bind);
                return null;
            }
        });

        server.route("unblindThirdPartyLogin", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                JsonObject bind = bind(req, req.user().get("id").getAsString(), platform(req));
                if (bind == null) {
                    throw BackendServer.refuse("未绑定该账号");
                }
                req.store.remove("thirdPartyBinds", bind);
                return null;
            }
        });

        // for a user who has none (isPasswordNull 1); answers the updated User JSON
        server.route("my/setPassword?", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                JsonObject user = req.user();
                if (user.get("isPasswordNull").getAsInt() != 1) {
                    throw BackendServer.refuse("已设置过密码");
                }
                setPassword(user, req.required("password"));
                return AccountApi.publicUser(user);
            }
        });

        server.route("my/changePassword?", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                JsonObject user = req.user();
                if (user.get("isPasswordNull").getAsInt() == 1
                        || !user.get("password").getAsString().equals(req.param("oldPassword"))) {
                    throw BackendServer.refuse("原密码错误");
                }
                setPassword(user, req.required("password"));
                return null;
            }
        });
    }

    /** The user's binding on the platform, or null. */
    private static JsonObject bind(Request req, String userId, String platform) {
        for (JsonObject bind : req.store.filter("thirdPartyBinds", "userId", userId)) {
            if (bind.get("platform").getAsString().equals(platform)) {
                return bind;
            }
        }
        return null;
    }

    private static String platform(Request req) {
        String platform = req.required("platform");
        if (!platform.equals("1") && !platform.equals("2") && !platform.equals("3")) {
            throw BackendServer.refuse("不支持的平台");
        }
        return platform;
    }

    private static void setIcon(JsonObject user, String path) {
        user.addProperty("icon", path);
        user.addProperty("iconMedia", path);
    }

    private static void setPassword(JsonObject user, String password) {
        if (password.length() < 6) {
            throw BackendServer.refuse("密码至少六位");
        }
        user.addProperty("password", password);
        user.addProperty("isPasswordNull", 0);
    }
}
