// Back-end stand-in: the account endpoints (log in, log out, user info, IM signature, register, reset password).
package com.renvarix.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import static com.renvarix.stub.BackendServer.envelope;
import static com.renvarix.stub.BackendServer.ok;

final class AccountRoutes {

    private AccountRoutes() {
    }

    static final JsonObject NOT_LOGGED_IN = envelope("100", "未登录", null);

    static void register(BackendServer s) {
        s.route("rest/login", c -> {
            String account = c.str("account");
            String password = c.str("password");
            if (empty(account) || empty(password)) {
                return envelope("100", "参数异常", null);
            }
            JsonObject user = s.find("users", "mobile", account);
            if (user == null) {
                user = s.find("users", "email", account);
            }
            if (user == null) {
                user = s.find("users", "userName", account);
            }
            if (user == null) {
                return envelope("102", "用户不存在", null);
            }
            if (!password.equals(user.get("password").getAsString())) {
                return envelope("103", "密码错误", null);
            }
            user.addProperty("latestLoginTime", BackendServer.now());
            JsonObject data = new JsonObject();
            data.addProperty("token", s.login(user));
            data.add("userinfo", publicInfo(user));
            return ok(data);
        });
        s.route("user/logout", c -> {
            if (c.user == null) {
                return NOT_LOGGED_IN;
            }
            s.logout(c.form.get("token"));
            return ok(null);
        });
        s.route("user/getbytoken", c -> c.user == null ? NOT_LOGGED_IN : ok(publicInfo(c.user)));
        // The signature here is only "sig-" plus the user id; a real IM user signature is produced
        // with the IM service's key.
        s.route("tls/usersig", c -> c.user == null ? NOT_LOGGED_IN
                : ok(new JsonPrimitive("sig-" + c.user.get("id").getAsString())));
        s.route("user/regMobile/step1/confirm", c -> {
            String mobile = c.str("mobile");
            if (empty(mobile)) {
                return envelope("100", "手机号为空", null);
            }
            if (!mobile.matches("1\\d{10}")) {
                return envelope("101", "手机号格式不正确", null);
            }
            if (s.find("users", "mobile", mobile) != null) {
                return envelope("102", "手机号已注册", null);
            }
            s.sendSms(mobile);
            return ok(null);
        });
        s.route("user/regMobile/register", c -> {
            String mobile = c.str("mobile");
            String userName = c.str("userName");
            String password = c.str("password");
            if (empty(mobile) || empty(c.str("captcha"))) {
                return envelope("101", "参数异常", null);
            }
            if (empty(userName) || !userName.matches("[\\u4e00-\\u9fa5\\w]{4,18}")
                    || s.find("users", "userName", userName) != null) {
                return envelope("102", "用户名不可用", null);
            }
            if (password == null || password.length() < 6 || password.length() > 20) {
                return envelope("103", "密码长度为6-20位", null);
            }
            if (s.find("users", "mobile", mobile) != null) {
                return envelope("104", "手机号已注册", null);
            }
            if (!s.checkSms(mobile, c.str("captcha"))) {
                return envelope("107", "验证码错误", null);
            }
            String id;
            do {
                id = s.newId("u");
            } while (s.find("users", "id", id) != null);
            JsonObject user = new JsonObject();
            user.addProperty("id", id);
            user.addProperty("mobile", mobile);
            user.addProperty("userName", userName);
            user.addProperty("password", password);
            user.addProperty("userType", 1);
            s.table("users").add(user);
            return ok(null);
        });
        s.route("user/forgetpwd/sms", c -> {
            JsonObject user = s.find("users", "mobile", c.str("mobile"));
            if (user == null) {
                user = s.find("users", "userName", c.str("mobile"));
            }
            if (user == null || !user.has("mobile")) {
                return envelope("101", "用户不存在", null);
            }
            s.sendSms(user.get("mobile").getAsString());
            return ok(user.get("id"));
        });
        s.route("user/findpwd/validateCode/mobile", c -> {
            JsonObject user = s.find("users", "id", c.str("userid"));
            if (user == null || !s.checkSms(user.get("mobile").getAsString(), c.str("code"))) {
                return envelope("101", "验证码错误", null);
            }
            user.addProperty("resetAllowed", true);
            return ok(new JsonObject());
        });
        s.route("user/resetPwd", c -> {
            JsonObject user = s.find("users", "id", c.str("id"));
            String pwd = c.str("userPwd");
            if (user == null || !user.has("resetAllowed")) {
                return envelope("102", "请先验证手机", null);
            }
            if (pwd == null || pwd.length() < 6 || pwd.length() > 20) {
                return envelope("101", "密码长度为6-20位", null);
            }
            user.remove("resetAllowed");
            user.addProperty("password", pwd);
            return ok(new JsonObject());
        });
    }

    /** The user as the app reads it: everything but the password. */
    static JsonObject publicInfo(JsonObject user) {
        JsonObject info = user.deepCopy();
        info.remove("password");
        return info;
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty() || "null".equals(s);
    }

    static String text(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
