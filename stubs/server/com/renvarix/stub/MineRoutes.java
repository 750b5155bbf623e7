// Back-end stand-in: the me tab: profile, account security, settings, feedback, favourite questions.
package com.renvarix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static com.renvarix.stub.AccountRoutes.NOT_LOGGED_IN;
import static com.renvarix.stub.AccountRoutes.empty;
import static com.renvarix.stub.BackendServer.envelope;
import static com.renvarix.stub.BackendServer.ok;
import static com.renvarix.stub.BackendServer.page;

public final class MineRoutes {

    /** The fields of the profile that user/saveUser changes. */
    private static final String[] PROFILE = {"userName", "zipcode", "sex", "birthday", "province", "city", "country"};

    private MineRoutes() {
    }

    static void register(BackendServer s) {
        s.seed("seed-mine.json");
        // this area's own users and favourites join the shared tables
        s.table("users").addAll(s.table("mineUsers"));
        s.table("questionFavorites").addAll(s.table("mineQuestionFavorites"));

        s.route("user/saveUser", c -> {
            if (c.user == null) {
                return NOT_LOGGED_IN;
            }
            String userName = c.str("userName");
            if (userName != null) {
                JsonObject other = s.find("users", "userName", userName);
                if (empty(userName) || other != null && other != c.user) {
                    return envelope("102", "用户名已存在", null);
                }
            }
            String zipcode = c.str("zipcode");
            if (zipcode != null && !zipcode.matches("[1-9]\\d{5}")) {
                return envelope("101", "邮政编码格式不正确", null);
            }
            String sex = c.str("sex");
            if (sex != null && !sex.equals("01") && !sex.equals("02")) {
                return envelope("101", "参数异常", null);
            }
            for (String field : PROFILE) {
                String value = c.str(field);
                if (value != null) {
                    c.user.addProperty(field, value);
                }
            }
            return ok(AccountRoutes.publicInfo(c.user));
        });
        s.route("user/uploadPhoto", c -> {
            if (c.user == null) {
                return NOT_LOGGED_IN;
            }
            String file = c.form.get("imgFile");
            if (file == null || !file.startsWith("file:") || "file:0".equals(file)) {
                return envelope("101", "请选择图片", null);
            }
            String photo = "static/avatar/" + c.user.get("id").getAsString() + "-" + s.newId("") + ".jpg";
            c.user.addProperty("userPhoto", photo);
            return ok(new JsonPrimitive(photo));
        });

        s.route("user/bind/mobile", c -> {
            if (c.user == null) {
                return NOT_LOGGED_IN;
            }
            String mobile = c.str("mobile");
            if (empty(mobile) || !mobile.matches("1\\d{10}")) {
                return envelope("100", "参数异常", null);
            }
            if (boundToOther(s, "mobile", mobile, c.user)) {
                return envelope("101", "该手机号已被绑定", null);
            }
            s.sendSms(mobile);
            return ok(null);
        });
        s.route("user/bind/mobile/confirm", c -> confirm(s, c, "mobile"));
        s.route("user/bind/email", c -> {
            if (c.user == null) {
                return NOT_LOGGED_IN;
            }
            String email = c.str("email");
            if (empty(email) || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return envelope("101", "邮箱格式不正确", null);
            }
            if (boundToOther(s, "email", email, c.user)) {
                return envelope("102", "该邮箱已被绑定", null);
            }
            s.sendSms(email);
            return ok(null);
        });
        s.route("user/bind/email/confirm", c -> confirm(s, c, "email"));

        s.route("user/savemobilefeedback", c -> {
            if (c.user == null) {
                return NOT_LOGGED_IN;
            }
            String content = c.str("content");
            if (empty(content)) {
                return envelope("101", "请输入反馈内容", null);
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", s.newId("fb"));
            row.addProperty("userId", c.user.get("id").getAsString());
            row.addProperty("content", content);
            row.addProperty("createTime", BackendServer.now());
            s.table("feedback").add(row);
            return ok(null);
        });

        s.route("rest/getClientVersionUrl", c -> {
            JsonObject version = s.find("clientVersions", "clientType", c.str("clientType"));
            if (version == null) {
                return envelope("101", "未知的客户端类型", null);
            }
            JsonObject data = new JsonObject();
            data.add("version", version.get("version"));
            data.add("url", version.get("url"));
            data.add("updateInfo", version.get("updateInfo"));
            return ok(data);
        });
        s.files("static/app/", name -> {
            JsonObject file = s.find("appPackages", "name", name);
            return file == null ? null : content(name, file.get("size").getAsInt());
        });

        s.route("quelib/mycollection", c -> {
            if (c.user == null) {
                return NOT_LOGGED_IN;
            }
            // newest first; the client counts pages from 1
            JsonArray favorites = HomeRoutes.where(s.table("questionFavorites"), "userId", c.user.get("id").getAsString(), null, null);
            JsonArray list = new JsonArray();
            for (int i = favorites.size() - 1; i >= 0; i--) {
                JsonObject question = s.find("questions", "id", favorites.get(i).getAsJsonObject().get("questionId").getAsString());
                if (question != null) {
                    JsonObject item = new JsonObject();
                    for (String field : new String[]{"id", "question", "ansAnalysis", "correctAns", "questionType", "option"}) {
                        item.add(field, question.get(field));
                    }
                    item.addProperty("hasCollection", true);
                    list.add(item);
                }
            }
            return ok(page(list, Math.max(c.num("page", 1), 1) - 1, 10));
        });
    }

    /** The feedback texts a user has sent (what the back office would read). */
    public static List<String> feedback(BackendServer s, String userId) {
        List<String> texts = new ArrayList<>();
        for (JsonElement e : HomeRoutes.where(s.table("feedback"), "userId", userId, null, null)) {
            texts.add(e.getAsJsonObject().get("content").getAsString());
        }
        return texts;
    }

    /** Binds the phone number or e-mail address once the code sent to it comes back. */
    private static JsonObject confirm(BackendServer s, BackendServer.Call c, String field) {
        if (c.user == null) {
            return NOT_LOGGED_IN;
        }
        String to = c.str(field);
        if (empty(to) || empty(c.str("validateCode"))) {
            return envelope("100", "参数异常", null);
        }
        if (boundToOther(s, field, to, c.user)) {
            return envelope("101", "mobile".equals(field) ? "该手机号已被绑定" : "该邮箱已被绑定", null);
        }
        if (!s.checkSms(to, c.str("validateCode"))) {
            return envelope("103", "验证码错误", null);
        }
        c.user.addProperty(field, to);
        return ok(null);
    }

    private static boolean boundToOther(BackendServer s, String field, String value, JsonObject user) {
        JsonObject other = s.find("users", field, value);
        return other != null && other != user;
    }

    /** An app package's bytes: its name over and over, up to its size. */
    private static byte[] content(String name, int size) {
        byte[] pattern = name.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[size];
        for (int i = 0; i < size; i++) {
            out[i] = pattern[i % pattern.length];
        }
        return out;
    }
}
