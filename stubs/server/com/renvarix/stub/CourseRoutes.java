// Back-end stand-in: the course catalogue, course details, the study tab, recorded lessons and downloads.
package com.renvarix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.renvarix.stub.BackendServer.envelope;
import static com.renvarix.stub.BackendServer.ok;
import static com.renvarix.stub.BackendServer.page;

final class CourseRoutes {

    private CourseRoutes() {
    }

    static void register(BackendServer s) {
        s.seed("seed-course.json");
        s.route("course/getCoursecategory", c -> ok(HomeRoutes.where(s.table("courseCategories"), "channel", c.str("id"), null, null)));
        s.route("course/detail", c -> {
            JsonObject course = s.find("courses", "courseId", c.str("courseId"));
            return course == null ? envelope("101", "课程不存在", null) : ok(details(s, course, c.user));
        });
        s.route("course/outline", c -> {
            JsonObject outline = s.find("outlines", "courseId", c.str("courseId"));
            return ok(outline == null ? new JsonArray() : outline.getAsJsonArray("chapters"));
        });
        s.route("course/collect", c -> {
            if (c.user == null) {
                return AccountRoutes.NOT_LOGGED_IN;
            }
            String courseId = c.str("courseId");
            if (s.find("courses", "courseId", courseId) == null) {
                return envelope("101", "课程不存在", null);
            }
            JsonObject collect = collectOf(s, uid(c.user), courseId);
            if (collect == null) {
                collect = new JsonObject();
                collect.addProperty("collectId", s.newId("fav"));
                collect.addProperty("userId", uid(c.user));
                collect.addProperty("courseId", courseId);
                collect.addProperty("createtime", BackendServer.now());
                s.table("courseCollects").add(collect);
            }
            return ok(collect);
        });
        s.route("course/cancelCollect", c -> {
            if (c.user == null) {
                return AccountRoutes.NOT_LOGGED_IN;
            }
            JsonObject collect = s.find("courseCollects", "collectId", c.str("collectId"));
            if (collect == null || !uid(c.user).equals(collect.get("userId").getAsString())) {
                return envelope("101", "收藏不存在", null);
            }
            s.table("courseCollects").remove(collect);
            return ok(null);
        });
        s.route("trade/addFreeCourse", c -> {
            if (c.user == null) {
                return AccountRoutes.NOT_LOGGED_IN;
            }
            JsonObject course = s.find("courses", "courseId", c.str("courseId"));
            if (course == null || course.get("price").getAsDouble() > 0) {
                return envelope("101", "该课程不能免费报名", null);
            }
            if (enrolment(s, uid(c.user), c.str("courseId")) != null) {
                return envelope("102", "已报名该课程", null);
            }
            enrol(s, uid(c.user), c.str("courseId"));
            return ok(null);
        });
        s.route("user/getMyCourse", c -> {
            if (c.user == null) {
                return AccountRoutes.NOT_LOGGED_IN;
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : HomeRoutes.where(s.table("myCourses"), "userId", uid(c.user), null, null)) {
                JsonObject course = s.find("courses", "courseId", e.getAsJsonObject().get("courseId").getAsString());
                JsonObject item = new JsonObject();
                item.add("courseId", course.get("courseId"));
                item.add("cname", course.get("cname"));
                item.add("cimage", course.get("cimage"));
                item.add("processRatio", e.getAsJsonObject().get("processRatio"));
                list.add(item);
            }
            return ok(page(list, c.num("page", 0), c.num("rows", 10)));
        });
        s.route("user/getMyZbCourse", c -> {
            if (c.user == null) {
                return AccountRoutes.NOT_LOGGED_IN;
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : HomeRoutes.where(s.table("myCourses"), "userId", uid(c.user), null, null)) {
                JsonObject course = s.find("courses", "courseId", e.getAsJsonObject().get("courseId").getAsString());
                for (JsonObject section : liveSections(s, course)) {
                    JsonObject cw = section.getAsJsonObject("courseware");
                    JsonObject item = new JsonObject();
                    item.add("courseid", course.get("courseId"));
                    item.add("cname", course.get("cname"));
                    item.add("cimage", course.get("cimage"));
                    item.add("period", course.get("period"));
                    item.add("salesNum", course.get("salesNum"));
                    item.add("outlineName", section.get("name"));
                    item.add("zbostate", cw.get("zbostate"));
                    item.add("zbostarttime", cw.get("zboStartTime"));
                    item.add("zboinvaliddate", cw.get("zboInvalidDate"));
                    list.add(item);
                }
            }
            return ok(page(list, c.num("page", 0), c.num("rows", 10)));
        });
        s.route("course/getStudyRecord", c -> {
            if (c.user == null) {
                return AccountRoutes.NOT_LOGGED_IN;
            }
            JsonObject record = s.find("studyRecords", "userId", uid(c.user));
            JsonObject data = new JsonObject();
            data.addProperty("todayDuration", record == null ? 0 : record.get("todayDuration").getAsInt());
            data.addProperty("allDuration", record == null ? 0 : record.get("allDuration").getAsInt());
            return ok(data);
        });
    }

    /** Signs a user up for a course (a free sign-up here; OrderRoutes calls it for a paid order). */
    static void enrol(BackendServer s, String userId, String courseId) {
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("courseId", courseId);
        row.addProperty("processRatio", 0);
        s.table("myCourses").add(row);
    }

    static JsonObject enrolment(BackendServer s, String userId, String courseId) {
        JsonArray rows = HomeRoutes.where(s.table("myCourses"), "userId", userId, "courseId", courseId);
        return rows.size() == 0 ? null : rows.get(0).getAsJsonObject();
    }

    private static JsonObject collectOf(BackendServer s, String userId, String courseId) {
        JsonArray rows = HomeRoutes.where(s.table("courseCollects"), "userId", userId, "courseId", courseId);
        return rows.size() == 0 ? null : rows.get(0).getAsJsonObject();
    }

    private static String uid(JsonObject user) {
        return user.get("id").getAsString();
    }

    /** course/detail's data: the course as this user sees it, with the running and the next live lesson. */
    private static JsonObject details(BackendServer s, JsonObject course, JsonObject user) {
        JsonObject info = course.deepCopy();
        // the details name the prices the other way round from the catalogue: price is what is paid,
        // saleprice the list price that shows struck through
        info.add("price", course.get("saleprice"));
        info.add("saleprice", course.get("price"));
        JsonObject collect = user == null ? null : collectOf(s, uid(user), course.get("courseId").getAsString());
        info.addProperty("isCollect", collect == null ? "n" : "y");
        info.addProperty("collectId", collect == null ? "" : collect.get("collectId").getAsString());
        if (user != null && enrolment(s, uid(user), course.get("courseId").getAsString()) != null) {
            info.addProperty("saleStatus", "04");
        }
        info.add("cpList", new JsonArray());
        JsonObject data = new JsonObject();
        data.add("courseInfo", info);
        data.add("zboNow", null);
        data.add("zboWill", null);
        for (JsonObject section : liveSections(s, course)) {
            JsonObject cw = section.getAsJsonObject("courseware");
            String state = cw.get("zbostate").getAsString();
            if ("1".equals(state) && data.get("zboNow").isJsonNull()) {
                JsonObject now = new JsonObject();
                now.add("id", cw.get("id"));
                now.add("teachername", course.get("teachername"));
                data.add("zboNow", now);
            } else if ("0".equals(state) && data.get("zboWill").isJsonNull()) {
                JsonObject will = new JsonObject();
                will.add("zbostarttime", cw.get("zboStartTime"));
                data.add("zboWill", will);
            }
        }
        return data;
    }

    /** The live lessons (resType "02") of a course's outline, in order. */
    private static List<JsonObject> liveSections(BackendServer s, JsonObject course) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject outline = s.find("outlines", "courseId", course.get("courseId").getAsString());
        if (outline == null) {
            return out;
        }
        for (JsonElement chapter : outline.getAsJsonArray("chapters")) {
            for (JsonElement section : chapter.getAsJsonObject().getAsJsonArray("children")) {
                JsonObject attr = section.getAsJsonObject().getAsJsonObject("attributes");
                if ("02".equals(attr.get("resType").getAsString())) {
                    out.add(attr);
                }
            }
        }
        return out;
    }
}
