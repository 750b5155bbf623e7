// Back-end stand-in: the live room's HTTP calls (the teacher's live courses and room check, members, questions,
// in-class exercises, coupons).
package com.renvarix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class LiveRoutes {

    private LiveRoutes() {
    }

    static void register(BackendServer s) {
        s.seed("seed-live.json");

        // The logged-in teacher's live sessions in one state (raw body "1" live, "0" not started, "2" ended), with
        // the course's name, image and learners.
        s.route("tls/zbo/manageCourse", c -> {
            if (c.user == null) {
                return AccountRoutes.NOT_LOGGED_IN;
            }
            String state = c.raw();
            if (!"0".equals(state) && !"1".equals(state) && !"2".equals(state)) {
                return BackendServer.envelope("101", "参数异常", null);
            }
            JsonArray data = new JsonArray();
            for (JsonElement e : HomeRoutes.where(s.table("teacherLives"), "teacherId", text(c.user, "id"), "zboState", state)) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                row.remove("teacherId");
                JsonObject course = s.find("courses", "courseId", text(row, "courseId"));
                row.addProperty("courseName", course == null ? "" : text(course, "cname"));
                row.addProperty("courseImage", course == null ? "" : text(course, "cimage"));
                row.addProperty("salesNum", course == null ? 0 : course.get("salesNum").getAsInt());
                data.add(row);
            }
            return BackendServer.ok(data);
        });

        // Whether the teacher may go on stage in a room of one of their sessions: data "0" when no other teacher
        // is on stage there (the signalling server keeps liveStage), "1" when one is.
        s.route("tls/control", c -> {
            if (c.user == null) {
                return AccountRoutes.NOT_LOGGED_IN;
            }
            String roomId = c.str("roomId");
            String teacherId = text(c.user, "id");
            if (roomId == null || roomId.isEmpty()) {
                return BackendServer.envelope("101", "参数异常", null);
            }
            if (HomeRoutes.where(s.table("teacherLives"), "roomId", roomId, "teacherId", teacherId).size() == 0) {
                return BackendServer.envelope("102", "您不是该直播间的老师", null);
            }
            for (JsonElement e : HomeRoutes.where(s.table("liveStage"), "roomId", roomId, null, null)) {
                if (!teacherId.equals(text(e.getAsJsonObject(), "userId"))) {
                    return BackendServer.ok(new JsonPrimitive("1"));
                }
            }
            return BackendServer.ok(new JsonPrimitive("0"));
        });

        s.route("tls/user/list", c -> {
            if (c.user == null) {
                return AccountRoutes.NOT_LOGGED_IN;
            }
            JsonArray data = new JsonArray();
            JsonObject user = s.find("users", "id", c.raw());
            if (user != null) {
                JsonObject info = new JsonObject();
                info.add("userPhoto", user.get("userPhoto"));
                info.add("userName", user.get("userName"));
                info.add("realName", user.has("realName") ? user.get("realName") : user.get("userName"));
                info.add("sex", user.get("sex"));
                info.add("mobile", user.get("mobile"));
                info.add("email", user.get("email"));
                info.addProperty("address", text(user, "province") + text(user, "city") + text(user, "country"));
                data.add(info);
            }
            return BackendServer.ok(data);
        });

        // The documents of a live course; status 0 = not downloaded yet (the app keeps its own download state).
        s.route("course/datumlist", c -> {
            if (c.user == null) {
                return AccountRoutes.NOT_LOGGED_IN;
            }
            JsonArray data = new JsonArray();
            for (JsonElement e : HomeRoutes.where(s.table("liveDocuments"), "courseId", c.str("courseId"), null, null)) {
                JsonObject doc = e.getAsJsonObject().deepCopy();
                doc.addProperty("status", 0);
                data.add(doc);
            }
            return BackendServer.ok(data);
        });

        // A course's questions, each with its answers (rows whose pid is its id) in children.
        s.route("askQuestion/list", c -> {
            if (c.user == null) {
                return AccountRoutes.NOT_LOGGED_IN;
            }
            JsonArray data = new JsonArray();
            synchronized (s) {
                JsonArray rows = HomeRoutes.where(s.table("liveQuestions"), "courseid", c.str("courseId"), null, null);
                for (JsonElement e : rows) {
                    JsonObject q = e.getAsJsonObject();
                    if (!text(q, "pid").isEmpty()) {
                        continue;
                    }
                    JsonObject out = q.deepCopy();
                    JsonArray children = new JsonArray();
                    for (JsonElement a : rows) {
                        if (text(q, "id").equals(text(a.getAsJsonObject(), "pid"))) {
                            // an answer's replyname, as the app reads it, is whoever replied
                            JsonObject answer = a.getAsJsonObject().deepCopy();
                            answer.add("replyname", answer.get("showname"));
                            children.add(answer);
                        }
                    }
                    out.add("children", children);
                    data.add(out);
                }
            }
            return BackendServer.ok(data);
        });

        // An in-class exercise answer: one per user and question.
        s.route("cwexam/submit", c -> {
            if (c.user == null) {
                return AccountRoutes.NOT_LOGGED_IN;
            }
            String userId = text(c.user, "id");
            String questionId = c.str("questionId");
            if (questionId == null || c.str("answer") == null || c.str("answer").isEmpty()) {
                return BackendServer.envelope("101", "参数异常", null);
            }
            if (HomeRoutes.where(s.table("liveExerciseAnswers"), "userId", userId, "questionId", questionId).size() > 0) {
                return BackendServer.envelope("101", "您已提交过答案", null);
            }
            JsonObject row = new JsonObject();
            row.addProperty("userId", userId);
            row.addProperty("courseId", c.str("courseId"));
            row.addProperty("coursewareId", c.str("coursewareId"));
            row.addProperty("questionId", questionId);
            row.addProperty("answer", c.str("answer"));
            row.addProperty("createtime", BackendServer.now());
            s.table("liveExerciseAnswers").add(row);
            return BackendServer.envelope("000", "提交成功", null);
        });

        // A coupon handed out in the live room goes to the user's coupons (the orders area's userCoupons), once.
        s.route("coupon/receive", c -> {
            if (c.user == null) {
                return AccountRoutes.NOT_LOGGED_IN;
            }
            String userId = text(c.user, "id");
            JsonObject tpl = s.find("liveCoupons", "id", c.str("couponId"));
            if (tpl == null) {
                return BackendServer.envelope("102", "优惠券不存在", null);
            }
            if (HomeRoutes.where(s.table("userCoupons"), "userId", userId, "couponTplId", text(tpl, "id")).size() > 0) {
                return BackendServer.envelope("101", "您已领取过该优惠券", null);
            }
            JsonObject coupon = tpl.deepCopy();
            coupon.addProperty("id", s.newId("uc"));
            coupon.addProperty("couponTplId", text(tpl, "id"));
            coupon.addProperty("userId", userId);
            coupon.addProperty("payed", "n");
            coupon.addProperty("orderId", "");
            s.table("userCoupons").add(coupon);
            return BackendServer.envelope("000", "领取成功", null);
        });
    }

    private static String text(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }
}
