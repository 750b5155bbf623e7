// Back-end stand-in: the home tab, channels, news and messages.
package com.renvarix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.renvarix.stub.BackendServer.envelope;
import static com.renvarix.stub.BackendServer.ok;
import static com.renvarix.stub.BackendServer.page;

final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register(BackendServer s) {
        s.route("index/getChannel", c -> ok(s.table("channels")));
        s.route("index/getIndexBanner", c -> ok(s.table("banners")));
        s.route("course/zbBanner", c -> ok(where(s.table("courses"), "courseType", "zbo", "channelId", c.raw())));
        s.route("index/getIndexGKKcourse", c -> {
            JsonArray free = new JsonArray();
            for (JsonElement e : where(s.table("courses"), "categoryId", c.str("categoryid"), null, null)) {
                if (e.getAsJsonObject().get("price").getAsDouble() == 0) {
                    free.add(e);
                }
            }
            return ok(free);
        });
        s.route("index/getIndexCourse", c -> ok(where(s.table("courses"), "categoryId", c.str("categoryid"), null, null)));
        s.route("course/yxwlist", c -> {
            JsonArray list = where(s.table("courses"), "channelId", c.str("channelid"), "categoryId", c.str("categoryId"));
            list = where(list, "courseType", c.str("courseType"), null, null);
            return ok(page(list, c.num("page", 0), c.num("rows", 10)));
        });
        s.route("index/getIndexCmsArticle", c -> ok(where(s.table("articles"), "channelId", c.str("id"), null, null)));
        s.route("index/getEduColumn", c -> ok(where(s.table("columns"), "channelId", c.str("channelId"), null, null)));
        s.route("index/getCmsArticleList", c -> ok(page(where(s.table("articles"), "columnid", c.str("columnid"), null, null),
                c.num("page", 0), c.num("rows", 10))));
        s.route("cms/noticeDetail", c -> {
            JsonObject a = s.find("articles", "id", c.str("id"));
            if (a == null) {
                return envelope("101", "文章不存在", null);
            }
            a.addProperty("viewcount", a.get("viewcount").getAsInt() + 1);
            return ok(a);
        });
        s.route("getEduMessageList", c -> {
            if (c.user == null) {
                return AccountRoutes.NOT_LOGGED_IN;
            }
            JsonArray mine = where(s.table("messages"), "userId", c.user.get("id").getAsString(), null, null);
            return ok(page(mine, c.num("pageNum", 1) - 1, c.num("Rows", 10)));
        });
    }

    /** The rows whose fields equal the given values; a null or empty value matches every row. */
    static JsonArray where(JsonArray all, String k1, String v1, String k2, String v2) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            if (matches(o, k1, v1) && matches(o, k2, v2)) {
                out.add(o);
            }
        }
        return out;
    }

    private static boolean matches(JsonObject o, String key, String value) {
        if (key == null || value == null || value.isEmpty()) {
            return true;
        }
        JsonElement v = o.get(key);
        return v != null && !v.isJsonNull() && value.equals(v.getAsString());
    }
}
