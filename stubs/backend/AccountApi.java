/*
 * Part of the backend stand-in (see BackendServer): log in, the SMS codes (the SMS gateway's
 * part: the code is printed to the server's log), invitation codes, register and reset password
 * (data.json: "users", "invitationCodes"; the codes sent are kept under "smsCodes").
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class AccountApi implements BackendServer.Api {

    @Override
    public void register(BackendServer server) {
        // the User JSON: id, token, nickname, iconMedia, icon, telephone, sex, cityName, ...
        server.route("login?", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                JsonObject user = req.store.find("users", "telephone", req.required("username"));
                if (user == null || !user.get("password").getAsString().equals(req.param("password"))) {
                    throw BackendServer.refuse("用户名或密码错误");
                }
                return publicUser(user);
            }
        });

        // type 1: register (the number must be new), type 2: reset password (it must exist)
        server.route("sendSMSCode?", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                String mobile = req.required("mobile");
                String type = req.required("type");
                if (!mobile.matches("1\\d{10}")) {
                    throw BackendServer.refuse("手机号码格式不正确");
                }
                boolean known = req.store.find("users", "telephone", mobile) != null;
                if ("1".equals(type) && known) {
                    throw BackendServer.refuse("该手机号已注册");
                }
                if ("2".equals(type) && !known) {
                    throw BackendServer.refuse("该手机号未注册");
                }
                JsonObject sent = new JsonObject();
                sent.addProperty("code", req.store.digits(6));
                sent.addProperty("checked", false);
                req.store.object("smsCodes").add(mobile + "#" + type, sent);
                req.server.log("SMS to " + mobile + ": code " + sent.get("code").getAsString() + " (type " + type + ")");
                return null;
            }
        });

        server.route("checkSMSCode?", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                JsonObject sent = sentCode(req, req.required("mobile"), req.required("type"), req.param("checkCode"));
                sent.addProperty("checked", true);
                return null;
            }
        });

        server.route("checkInvitationCode?", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                checkInvitation(req, req.required("invitationCode"));
                return null;
            }
        });

        // after checkSMSCode? with type 1; answers the new User JSON
        server.route("register?", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                String mobile = req.required("mobile");
                String password = req.required("password");
                JsonElement sent = req.store.object("smsCodes").get(mobile + "#1");
                if (sent == null || !sent.getAsJsonObject().get("checked").getAsBoolean()) {
                    throw BackendServer.refuse("请先验证手机号");
                }
                if (req.store.find("users", "telephone", mobile) != null) {
                    throw BackendServer.refuse("该手机号已注册");
                }
                if (password.length() < 6) {
                    throw BackendServer.refuse("密码至少六位");
                }
                String invitation = req.param("invitationCode");
                if (invitation != null && invitation.length() > 0) {
                    checkInvitation(req, invitation);
                }
                JsonObject user = new JsonObject();
                user.addProperty("id", req.store.nextId("users", "id"));
                user.addProperty("telephone", mobile);
                user.addProperty("password", password);
                user.addProperty("token", "tk-" + req.store.digits(12));
                user.addProperty("nickname", mobile);
                user.addProperty("icon", "");
                user.addProperty("iconMedia", "");
                user.addProperty("sex", "0");
                user.addProperty("cityName", "");
                user.addProperty("cityCode", "");
                user.addProperty("isPasswordNull", 0);
                user.addProperty("invitationCode", invitation == null ? "" : invitation);
                req.store.array("users").add(user);
                req.store.object("smsCodes").remove(mobile + "#1");
                return publicUser(user);
            }
        });

        // with the code sent by sendSMSCode? type 2
        server.route("resetPassword?", new BackendServer.Route() {
            @Override
            public Object handle(Request req) {
                String mobile = req.required("mobile");
                String password = req.required("password");
                sentCode(req, mobile, "2", req.param("code"));
                if (password.length() < 6) {
                    throw BackendServer.refuse("密码至少六位");
                }
                req.store.find("users", "telephone", mobile).addProperty("password", password);
                req.store.object("smsCodes").remove(mobile + "#2");
                return null;
            }
        });
    }

    /** The code sent to the number for the type, when it equals the code given. */
    private static JsonObject sentCode(Request req, String mobile, String type, String code) {
        JsonElement sent = req.store.object("smsCodes").get(mobile + "#" + type);
        if (sent == null || !sent.getAsJsonObject().get("code").getAsString().equals(code)) {
            throw BackendServer.refuse("验证码错误");
        }
        return sent.getAsJsonObject();
    }

    private static void checkInvitation(Request req, String code) {
        for (JsonElement e : req.store.array("invitationCodes")) {
            if (e.getAsString().equalsIgnoreCase(code.trim())) {
                return;
            }
        }
        throw BackendServer.refuse("邀请码无效");
    }

    /** The user as the app reads it (no password). */
    static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        copy.remove("invitationCode");
        return copy;
    }
}
