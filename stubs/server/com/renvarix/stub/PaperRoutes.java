// Back-end stand-in: the question bank: subjects, statistics, past papers and mock exams, submitting and reports.
// Seed (seed-paper.json): queSubjects {id, name, channelId}; paperTypes (the pclist ids); questions in the
// plain "Que" shape {id, qtTplId, question, ansAnalysis, correctAns, questionType, option[]}; papers
// {paperId, paperName, subjectId, typeId, difficuteVal, answerTime, paperRule[{name, qtDesc, type, qtScore, qids[]}]}.
// State: questionFavorites {userId, questionId}, questionCorrections, paperRecords (one per submitted paper:
// {id, userId, paperId, subjectId, paperType, createTime, score, correctRate, answers[{qid, userAns, right, score}]}).
package com.renvarix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import static com.renvarix.stub.BackendServer.envelope;
import static com.renvarix.stub.BackendServer.ok;
import static com.renvarix.stub.BackendServer.page;

final class PaperRoutes {

    private PaperRoutes() {
    }

    static void register(BackendServer s) {
        s.seed("seed-paper.json");
        s.route("tkquelib/getQueclassify", c -> ok(HomeRoutes.where(s.table("queSubjects"), "channelId", c.str("id"), null, null)));
        s.route("quelib/getquelibindex2", c -> {
            String subjectId = c.raw();
            if (s.find("queSubjects", "id", subjectId) == null) {
                return envelope("101", "科目不存在", null);
            }
            JsonObject data = new JsonObject();
            JsonArray pclist = new JsonArray();
            for (JsonElement t : s.table("paperTypes")) {
                JsonObject pc = new JsonObject();
                pc.addProperty("id", t.getAsJsonObject().get("id").getAsString());
                pclist.add(pc);
            }
            data.add("pclist", pclist);
            data.add("usc", null);
            data.add("correctDisplay", null);
            if (c.user != null) {
                statistics(s, data, uid(c.user), subjectId);
            }
            return ok(data);
        });
        s.route("quelib/getlnzt", c -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : HomeRoutes.where(s.table("papers"), "subjectId", c.str("coursetype"), "typeId", c.str("typeid"))) {
                JsonObject paper = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("paperId", paper.get("paperId").getAsString());
                item.addProperty("paperName", paper.get("paperName").getAsString());
                item.addProperty("difficuteVal", paper.get("difficuteVal").getAsString());
                Set<String> users = new HashSet<>();
                for (JsonElement r : HomeRoutes.where(s.table("paperRecords"), "paperId", paper.get("paperId").getAsString(), null, null)) {
                    users.add(r.getAsJsonObject().get("userId").getAsString());
                }
                item.addProperty("hascount", String.valueOf(users.size()));
                list.add(item);
            }
            return ok(page(list, c.num("page", 0), c.num("rows", 10)));
        });
        s.route("tkquelib/exam", c -> {
            if (c.user == null) {
                return AccountRoutes.NOT_LOGGED_IN;
            }
            JsonObject paper = s.find("papers", "paperId", c.str("paperid"));
            return paper == null ? envelope("101", "试卷不存在", null) : ok(paperDetails(s, paper, uid(c.user), null));
        });
        s.route("quelib/collectionQuestion", c -> {
            if (c.user == null) {
                return AccountRoutes.NOT_LOGGED_IN;
            }
            String qid = c.raw();
            if (s.find("questions", "id", qid) == null) {
                return envelope("101", "题目不存在", new JsonPrimitive(0));
            }
            if (favorite(s, uid(c.user), qid) != null) {
                return ok(new JsonPrimitive(1));
            }
            JsonObject fav = new JsonObject();
            fav.addProperty("userId", uid(c.user));
            fav.addProperty("questionId", qid);
            fav.addProperty("createTime", BackendServer.now());
            s.table("questionFavorites").add(fav);
            return ok(new JsonPrimitive(0));
        });
        s.route("quelib/deleteCollection", c -> {
            if (c.user == null) {
                return AccountRoutes.NOT_LOGGED_IN;
            }
            JsonObject fav = favorite(s, uid(c.user), c.raw());
            if (fav == null) {
                return envelope("101", "未收藏该题目", new JsonPrimitive(0));
            }
            s.table("questionFavorites").remove(fav);
            return ok(new JsonPrimitive(0));
        });
        s.route("tkquelib/insertQuestionCorrect", c -> {
            if (c.user == null) {
                return envelope("100", "请先登录", null);
            }
            if (s.find("questions", "id", c.str("questionId")) == null) {
                return envelope("101", "题目不存在", null);
            }
            String errorType = c.str("errorType");
            if (errorType == null || errorType.isEmpty()) {
                return envelope("102", "请选择错误类型", null);
            }
            JsonObject correction = new JsonObject();
            correction.addProperty("id", s.newId("qc"));
            correction.addProperty("userId", uid(c.user));
            for (String key : new String[]{"libraryId", "paperId", "questionId", "errorType", "errorDesc"}) {
                correction.addProperty(key, c.str(key));
            }
            correction.addProperty("createTime", BackendServer.now());
            s.table("questionCorrections").add(correction);
            return ok(null);
        });
        s.route("tkexam/submitPaperAnswers", c -> {
            if (c.user == null) {
                return AccountRoutes.NOT_LOGGED_IN;
            }
            JsonObject paper = s.find("papers", "paperId", c.str("paperid"));
            if (paper == null) {
                return envelope("101", "试卷不存在", null);
            }
            return ok(submit(s, paper, uid(c.user), c));
        });
        s.route("tkquelib/showPaperAnswers", c -> {
            if (c.user == null) {
                return AccountRoutes.NOT_LOGGED_IN;
            }
            JsonObject paper = s.find("papers", "paperId", c.str("paperid"));
            JsonObject record = s.find("paperRecords", "id", c.str("userExamPaperId"));
            if (paper == null || record == null || !uid(c.user).equals(record.get("userId").getAsString())
                    || !paper.get("paperId").equals(record.get("paperId"))) {
                return envelope("101", "做题记录不存在", null);
            }
            return ok(paperDetails(s, paper, uid(c.user), record));
        });
    }

    /** The paper as TestPagerDetailsBean: each rule with its questions; with a record, each que carries userAns. */
    private static JsonObject paperDetails(BackendServer s, JsonObject paper, String userId, JsonObject record) {
        JsonObject data = new JsonObject();
        data.addProperty("name", paper.get("paperName").getAsString());
        data.addProperty("answerTime", paper.get("answerTime").getAsInt());
        data.addProperty("queClassifyId", paper.get("subjectId").getAsString());
        JsonArray rules = new JsonArray();
        int count = 0;
        int score = 0;
        for (JsonElement e : paper.getAsJsonArray("paperRule")) {
            JsonObject rule = e.getAsJsonObject();
            JsonArray qids = rule.getAsJsonArray("qids");
            JsonObject out = new JsonObject();
            out.addProperty("name", rule.get("name").getAsString());
            out.addProperty("qtQuecount", String.valueOf(qids.size()));
            out.addProperty("qtScore", rule.get("qtScore").getAsFloat());
            out.addProperty("qtDesc", rule.get("qtDesc").getAsString());
            out.addProperty("type", rule.get("type").getAsInt());
            JsonArray paperQue = new JsonArray();
            for (JsonElement qid : qids) {
                JsonObject que = s.find("questions", "id", qid.getAsString()).deepCopy();
                que.addProperty("hasCollection", favorite(s, userId, qid.getAsString()) != null);
                if (record != null) {
                    JsonObject answer = answerOf(record, qid.getAsString());
                    que.addProperty("userAns", answer == null ? "" : answer.get("userAns").getAsString());
                }
                JsonObject pq = new JsonObject();
                pq.add("que", que);
                paperQue.add(pq);
            }
            out.add("paperQue", paperQue);
            rules.add(out);
            count += qids.size();
            score += Math.round(rule.get("qtScore").getAsFloat() * qids.size());
        }
        data.addProperty("count", count);
        data.addProperty("score", score);
        data.add("paperRule", rules);
        return data;
    }

    /**
     * Scores the "ans" units ({@code <qid>a0000a<correct>a2222a<score>a4444a<userAns>}, joined by a1111a)
     * against the right answers and rule scores this server keeps; the client's own correct answer and
     * score in each unit are not trusted. Questions of the paper missing from "ans" count as unanswered.
     */
    private static JsonObject submit(BackendServer s, JsonObject paper, String userId, BackendServer.Call c) {
        JsonObject given = new JsonObject();
        String ans = c.str("ans");
        for (String unit : ans == null ? new String[0] : ans.split("a1111a")) {
            int at = unit.indexOf("a0000a");
            int user = unit.lastIndexOf("a4444a");
            if (at > 0 && user > at) {
                given.addProperty(unit.substring(0, at), unit.substring(user + 6).trim());
            }
        }
        JsonArray answers = new JsonArray();
        double score = 0;
        int right = 0;
        int total = 0;
        for (JsonElement e : paper.getAsJsonArray("paperRule")) {
            JsonObject rule = e.getAsJsonObject();
            for (JsonElement qid : rule.getAsJsonArray("qids")) {
                JsonObject question = s.find("questions", "id", qid.getAsString());
                String userAns = given.has(qid.getAsString()) ? given.get(qid.getAsString()).getAsString() : "";
                if ("null".equals(userAns)) {
                    userAns = "";
                }
                boolean isRight = !userAns.isEmpty() && choices(userAns).equals(choices(question.get("correctAns").getAsString()));
                JsonObject answer = new JsonObject();
                answer.addProperty("qid", qid.getAsString());
                answer.addProperty("userAns", userAns);
                answer.addProperty("right", isRight);
                answer.addProperty("score", isRight ? rule.get("qtScore").getAsDouble() : 0);
                answers.add(answer);
                total++;
                if (isRight) {
                    right++;
                    score += rule.get("qtScore").getAsDouble();
                }
            }
        }
        float correctRate = total == 0 ? 0 : Math.round(right * 1000f / total) / 10f;
        JsonArray earlier = HomeRoutes.where(s.table("paperRecords"), "paperId", paper.get("paperId").getAsString(), null, null);
        float lastCorrectRate = 0;
        double sum = score;
        int lower = 0;
        for (JsonElement e : earlier) {
            JsonObject r = e.getAsJsonObject();
            sum += r.get("score").getAsDouble();
            if (r.get("score").getAsDouble() < score) {
                lower++;
            }
            if (userId.equals(r.get("userId").getAsString())) {
                lastCorrectRate = r.get("correctRate").getAsFloat();
            }
        }
        JsonObject record = new JsonObject();
        record.addProperty("id", s.newId("ue"));
        record.addProperty("userId", userId);
        record.addProperty("paperId", paper.get("paperId").getAsString());
        record.addProperty("paperName", paper.get("paperName").getAsString());
        record.addProperty("subjectId", paper.get("subjectId").getAsString());
        String paperType = c.str("paperType");
        if (paperType == null) {
            paperType = String.valueOf(indexOf(s.table("paperTypes"), paper.get("typeId").getAsString()));
        }
        record.addProperty("paperType", paperType);
        record.addProperty("time", c.str("time"));
        record.addProperty("createTime", BackendServer.now());
        record.addProperty("score", score);
        record.addProperty("correctRate", correctRate);
        record.add("answers", answers);
        s.table("paperRecords").add(record);

        JsonObject result = new JsonObject();
        result.addProperty("userExamPaperId", record.get("id").getAsString());
        result.addProperty("createTime", record.get("createTime").getAsString());
        result.addProperty("score", score);
        result.addProperty("correctRate", correctRate);
        result.addProperty("lastCorrectRate", lastCorrectRate);
        result.addProperty("average", sum / (earlier.size() + 1));
        result.addProperty("beat", earlier.size() == 0 ? "0" : String.valueOf(lower * 100 / earlier.size()));
        return result;
    }

    /** The user's statistics in a subject, from the papers they submitted there. */
    private static void statistics(BackendServer s, JsonObject data, String userId, String subjectId) {
        JsonArray records = HomeRoutes.where(s.table("paperRecords"), "userId", userId, "subjectId", subjectId);
        if (records.size() == 0) {
            return;
        }
        Set<String> all = new HashSet<>();
        for (JsonElement p : HomeRoutes.where(s.table("papers"), "subjectId", subjectId, null, null)) {
            for (JsonElement rule : p.getAsJsonObject().getAsJsonArray("paperRule")) {
                for (JsonElement qid : rule.getAsJsonObject().getAsJsonArray("qids")) {
                    all.add(qid.getAsString());
                }
            }
        }
        Set<String> done = new HashSet<>();
        double scores = 0;
        int answered = 0;
        int right = 0;
        for (JsonElement e : records) {
            JsonObject r = e.getAsJsonObject();
            scores += r.get("score").getAsDouble();
            for (JsonElement a : r.getAsJsonArray("answers")) {
                JsonObject answer = a.getAsJsonObject();
                if (!answer.get("userAns").getAsString().isEmpty()) {
                    done.add(answer.get("qid").getAsString());
                    answered++;
                    right += answer.get("right").getAsBoolean() ? 1 : 0;
                }
            }
        }
        JsonObject usc = new JsonObject();
        usc.addProperty("averageScore", scores / records.size());
        usc.addProperty("averageCoverage", all.isEmpty() ? 0 : done.size() * 100 / all.size());
        usc.addProperty("averageCount", done.size());
        usc.addProperty("lastTime", records.get(records.size() - 1).getAsJsonObject().get("createTime").getAsString());
        data.add("usc", usc);
        data.addProperty("correctDisplay", answered == 0 ? "0%" : right * 100 / answered + "%");
    }

    /** "A,C" and "C,A" are the same choice. */
    private static Set<String> choices(String answer) {
        return new TreeSet<>(Arrays.asList(answer.replace(" ", "").split(",")));
    }

    private static int indexOf(JsonArray types, String id) {
        for (int i = 0; i < types.size(); i++) {
            if (id.equals(types.get(i).getAsJsonObject().get("id").getAsString())) {
                return i;
            }
        }
        return -1;
    }

    private static JsonObject answerOf(JsonObject record, String qid) {
        for (JsonElement a : record.getAsJsonArray("answers")) {
            if (qid.equals(a.getAsJsonObject().get("qid").getAsString())) {
                return a.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject favorite(BackendServer s, String userId, String qid) {
        if (qid == null) {
            return null;
        }
        JsonArray found = HomeRoutes.where(s.table("questionFavorites"), "userId", userId, "questionId", qid);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    private static String uid(JsonObject user) {
        return user.get("id").getAsString();
    }
}
