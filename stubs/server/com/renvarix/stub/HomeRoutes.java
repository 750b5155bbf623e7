// Back-end stand-in: the home tab, channels, news, messages and the live preview schedule.
package com.renvarix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

import static com.renvarix.stub.BackendServer.envelope;
import static com.renvarix.stub.BackendServer.ok;
import static com.renvarix.stub.BackendServer.page;

final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register(BackendServer s) {
        s.seed("seed-home.json");
        s.table("columns").addAll(s.table("homeColumns"));
        s.table("articles").addAll(s.table("homeArticles"));
        s.route("index/getChannel", c -> ok(s.table("channels")));
        s.route("index/getIndexBanner", c -> ok(s.table("banners")));
        s.route("course/zbBanner", c -> {
            JsonArray live = new JsonArray();
            for (JsonElement e : where(s.table("courses"), "courseType", "zbo", "channelId", c.raw())) {
                live.add(liveRow(e.getAsJsonObject()));
            }
            return ok(live);
        });
        s.route("course/zbPreview", c -> {
            // the channel's courses whose live lesson is still to come or on now, by start time, one group a day
            List<JsonObject> live = new ArrayList<>();
            for (JsonElement e : where(s.table("courses"), "channelId", c.raw(), null, null)) {
                String state = e.getAsJsonObject().get("zbostate").getAsString();
                if ("0".equals(state) || "1".equals(state)) {
                    live.add(liveRow(e.getAsJsonObject()));
                }
            }
            live.sort((a, b) -> a.get("zbostarttime").getAsString().compareTo(b.get("zbostarttime").getAsString()));
            TreeMap<String, JsonArray> days = new TreeMap<>();
            for (JsonObject row : live) {
                days.computeIfAbsent(row.get("zbostarttime").getAsString().substring(0, 10), k -> new JsonArray()).add(row);
            }
            JsonArray out = new JsonArray();
            for (String day : days.keySet()) {
                JsonObject group = new JsonObject();
                group.addProperty("time", day);
                group.add("pcws", days.get(day));
                out.add(group);
            }
            return ok(out);
        });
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
            // orderStatus "10": by the price paid, low to high; "11": high to low; "9" (综合排序) keeps the catalogue's order
            if ("10".equals(c.str("orderStatus")) || "11".equals(c.str("orderStatus"))) {
                List<JsonElement> rows = new ArrayList<>();
                list.forEach(rows::add);
                Comparator<JsonElement> byPrice = Comparator.comparingDouble(e -> e.getAsJsonObject().get("saleprice").getAsDouble());
                rows.sort("10".equals(c.str("orderStatus")) ? byPrice : byPrice.reversed());
                list = new JsonArray();
                rows.forEach(list::add);
            }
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

    /** A course as the live lists give it (MyLiveCourseBean): the id as "courseid", times with seconds. */
    private static JsonObject liveRow(JsonObject course) {
        JsonObject row = new JsonObject();
        row.add("courseid", course.get("courseId"));
        for (String key : new String[]{"cname", "cimage", "zbostate", "salesNum", "period"}) {
            row.add(key, course.get(key));
        }
        for (String key : new String[]{"zbostarttime", "zboinvaliddate"}) {
            String time = course.get(key).getAsString();
            row.addProperty(key, time.length() == 16 ? time + ":00" : time);
        }
        return row;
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
