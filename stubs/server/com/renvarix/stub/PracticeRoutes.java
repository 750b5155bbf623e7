// Back-end stand-in: the question bank: chapter practice, question types, wrong questions, records.
// Seeded from seed-practice.json: chapters {classifyId, kmid (subject), chapterName, paperId, paperTplId, qids[],
// children[]} and question types {classifyId, kmid, queTplId, classifyName}, both over the papers' "questions"
// (seed-paper.json); the user's wrong-question book wrongQuestions {userId, questionId, paperId, pagerName,
// paperType, userAns} and practiceRecords {id, userId, paperId, papername, createTime, paperType, correctRate,
// answers[{qid, userAns, right}]}. Practice answers (paperType 2 chapter, 3 question type) are scored here against
// the right answers; the papers' own submissions (PaperRoutes) also feed the wrong-question book, and their
// paperRecords are listed with the records.
package com.renvarix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import static com.renvarix.stub.AccountRoutes.NOT_LOGGED_IN;
import static com.renvarix.stub.BackendServer.envelope;
import static com.renvarix.stub.BackendServer.ok;
import static com.renvarix.stub.BackendServer.page;

final class PracticeRoutes {

    private PracticeRoutes() {
    }

    static void register(BackendServer s) {
        s.seed("seed-practice.json");

        s.route("quelib/getzjlx", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : HomeRoutes.where(s.table("chapters"), "kmid", c.str("kmid"), null, null)) {
                out.add(chapter(s, c.user, e.getAsJsonObject()));
            }
            return ok(out);
        });
        s.route("quelib/gettxyl", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : HomeRoutes.where(s.table("topicTypes"), "kmid", c.str("kmid"), null, null)) {
                JsonObject t = e.getAsJsonObject();
                List<String> qids = typeQuestions(s, t);
                JsonObject o = new JsonObject();
                o.add("classifyId", t.get("classifyId"));
                o.add("queTplId", t.get("queTplId"));
                o.add("classifyName", t.get("classifyName"));
                o.addProperty("totalQueCount", qids.size());
                o.addProperty("ansQueCount", answeredCount(s, c.user, qids));
                out.add(o);
            }
            return ok(out);
        });
        s.route("tkquelib/chapterexam", c -> {
            if (c.user == null) {
                return NOT_LOGGED_IN;
            }
            JsonObject node = findChapter(s.table("chapters"), c.str("paperid"));
            if (node == null) {
                return envelope("101", "章节不存在", null);
            }
            JsonArray list = new JsonArray();
            for (String qid : ordered(chapterQuestions(node), c.str("flag"))) {
                JsonObject q = question(s, qid);
                JsonObject item = new JsonObject();
                item.addProperty("qtName", typeName(q));
                item.add("que", que(s, c.user, q, null));
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return ok(data);
        });
        s.route("tkquelib/quetypeexam", c -> {
            if (c.user == null) {
                return NOT_LOGGED_IN;
            }
            JsonObject type = s.find("topicTypes", "classifyId", c.str("classifyId"));
            if (type == null) {
                return envelope("101", "题型不存在", null);
            }
            JsonArray quelist = new JsonArray();
            for (String qid : ordered(typeQuestions(s, type), c.str("flag"))) {
                JsonObject q = que(s, c.user, question(s, qid), null);
                q.remove("qtTplId");
                q.remove("userAns");
                quelist.add(q);
            }
            JsonObject data = new JsonObject();
            data.add("quelist", quelist);
            return ok(data);
        });

        // the wrong-question book
        s.route("quelib/errorPaper", c -> {
            if (c.user == null) {
                return NOT_LOGGED_IN;
            }
            Map<String, JsonObject> papers = new LinkedHashMap<>();
            JsonArray mine = wrongOf(s, c.user);
            for (JsonElement e : mine) {
                JsonObject w = e.getAsJsonObject();
                String paperId = w.get("paperId").getAsString();
                JsonObject p = papers.get(paperId);
                if (p == null) {
                    p = new JsonObject();
                    p.addProperty("id", "e" + paperId);
                    p.add("pagerName", w.get("pagerName"));
                    p.addProperty("pagerId", paperId);
                    p.add("paperType", w.get("paperType"));
                    p.addProperty("totalCount", 0);
                    papers.put(paperId, p);
                }
                p.addProperty("totalCount", p.get("totalCount").getAsInt() + 1);
            }
            JsonArray all = new JsonArray();
            papers.values().forEach(all::add);
            return envelope("000", String.valueOf(mine.size()), page(all, c.num("page", 1) - 1, 10));
        });
        s.route("quelib/showExamError", c -> {
            if (c.user == null) {
                return NOT_LOGGED_IN;
            }
            JsonArray questions = new JsonArray();
            for (JsonElement e : HomeRoutes.where(wrongOf(s, c.user), "paperId", c.raw(), null, null)) {
                JsonObject w = e.getAsJsonObject();
                questions.add(que(s, c.user, question(s, w.get("questionId").getAsString()), w.get("userAns").getAsString()));
            }
            JsonObject data = new JsonObject();
            data.add("questions", questions);
            return ok(data);
        });
        s.route("quelib/submitPaperErrorAnswers", c -> {
            if (c.user == null) {
                return NOT_LOGGED_IN;
            }
            String paperId = c.str("paperid");
            if (paperId == null || paperId.isEmpty()) {
                return envelope("101", "参数异常", null);
            }
            String[] qids = split(c.str("qids"), ",");
            String[] userAns = split(c.str("userans"), "_");
            int yes = 0;
            int no = 0;
            for (int i = 0; i < qids.length; i++) {
                JsonObject q = question(s, qids[i]);
                String ans = i < userAns.length ? userAns[i] : "";
                JsonObject w = wrong(s, c.user, paperId, qids[i]);
                if (q != null && same(ans, q.get("correctAns").getAsString())) {
                    yes++;
                    // answered right this time: it leaves the book
                    s.table("wrongQuestions").remove(w);
                } else {
                    no++;
                    if (w != null) {
                        w.addProperty("userAns", ans);
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("yesCount", yes);
            data.addProperty("noCount", no);
            return ok(data);
        });
        s.route("quelib/deleteError", c -> {
            if (c.user == null) {
                return NOT_LOGGED_IN;
            }
            int removed = 0;
            for (String qid : split(c.str("qids"), ",")) {
                JsonObject w = wrong(s, c.user, c.str("paperid"), qid);
                if (w != null && s.table("wrongQuestions").remove(w)) {
                    removed++;
                }
            }
            return ok(new JsonPrimitive(removed));
        });

        // the records
        s.route("quelib/myhistory", c -> {
            if (c.user == null) {
                return NOT_LOGGED_IN;
            }
            List<JsonObject> mine = new ArrayList<>();
            for (String table : new String[]{"practiceRecords", "paperRecords"}) {
                for (JsonElement e : HomeRoutes.where(s.table(table), "userId", uid(c.user), null, null)) {
                    JsonObject r = e.getAsJsonObject();
                    JsonObject o = new JsonObject();
                    o.add("id", r.get("id"));
                    o.add("paperId", r.get("paperId"));
                    o.add("papername", r.has("papername") ? r.get("papername") : r.get("paperName"));
                    o.add("createTime", r.get("createTime"));
                    o.addProperty("ansCount", r.getAsJsonArray("answers").size());
                    o.addProperty("paperType", num(r.get("paperType").getAsString()));
                    mine.add(0, o);
                }
            }
            mine.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
            JsonArray newestFirst = new JsonArray();
            mine.forEach(newestFirst::add);
            return ok(page(newestFirst, c.num("page", 1) - 1, 10));
        });

        // Submitted answers: chapter (2) and question-type (3) practice is scored here; past papers and mock
        // exams go to the paper routes, and what they accept is then noted in the book and the records too.
        BackendServer.Handler papers = s.handler("tkexam/submitPaperAnswers");
        s.route("tkexam/submitPaperAnswers", c -> {
            String type = c.str("paperType");
            boolean practice = "2".equals(type) || "3".equals(type);
            if (!practice && papers != null) {
                JsonObject answer = papers.handle(c);
                if (c.user != null && "000".equals(answer.get("code").getAsString())) {
                    noteWrong(s, c, paperName(s, c.str("paperid")), num(type));
                }
                return answer;
            }
            if (c.user == null) {
                return NOT_LOGGED_IN;
            }
            String paperId = c.str("paperid");
            String name = practiceName(s, paperId);
            if (name == null) {
                return envelope("101", "试卷不存在", null);
            }
            JsonObject record = new JsonObject();
            record.addProperty("id", s.newId("r"));
            record.addProperty("userId", uid(c.user));
            record.addProperty("paperId", paperId);
            record.addProperty("papername", name);
            record.addProperty("createTime", BackendServer.now());
            record.addProperty("paperType", num(type));
            JsonArray answers = noteWrong(s, c, name, num(type));
            int right = 0;
            for (JsonElement e : answers) {
                right += e.getAsJsonObject().get("right").getAsBoolean() ? 1 : 0;
            }
            float rate = answers.size() == 0 ? 0 : Math.round(right * 1000f / answers.size()) / 10f;
            record.addProperty("correctRate", rate);
            record.add("answers", answers);
            s.table("practiceRecords").add(record);
            float last = 0;
            double sum = 0;
            int others = 0;
            int lower = 0;
            List<JsonObject> same = new ArrayList<>();
            for (JsonElement e : HomeRoutes.where(s.table("practiceRecords"), "paperId", paperId, null, null)) {
                same.add(e.getAsJsonObject());
            }
            for (JsonObject r : same) {
                float rr = r.get("correctRate").getAsFloat();
                sum += rr;
                if (r != record && r.get("userId").getAsString().equals(uid(c.user))) {
                    last = rr;
                } else if (r != record) {
                    others++;
                    lower += rr < rate ? 1 : 0;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("paperid", paperId);
            data.addProperty("createTime", record.get("createTime").getAsString());
            data.addProperty("correctRate", rate);
            data.addProperty("lastCorrectRate", last);
            data.addProperty("average", sum / same.size());
            data.addProperty("score", right);
            data.addProperty("beat", String.valueOf(others == 0 ? 0 : lower * 100 / others));
            return ok(data);
        });
    }

    /**
     * Scores the "ans" units ({@code <qid>a0000a<correct>a2222a<score>a4444a<userAns>}, joined by a1111a) against
     * the right answers kept here, and puts the wrongly answered questions in the user's wrong-question book.
     */
    private static JsonArray noteWrong(BackendServer s, BackendServer.Call c, String name, int type) {
        String paperId = c.str("paperid");
        JsonArray answers = new JsonArray();
        String ans = c.str("ans");
        for (String unit : ans == null ? new String[0] : ans.split("a1111a")) {
            int a = unit.indexOf("a0000a");
            int b = unit.indexOf("a4444a");
            if (a < 0 || b < 0) {
                continue;
            }
            String qid = unit.substring(0, a);
            String userAns = unit.substring(b + 6).trim();
            if ("null".equals(userAns)) {
                userAns = "";
            }
            JsonObject q = question(s, qid);
            boolean right = q != null && same(userAns, q.get("correctAns").getAsString());
            JsonObject o = new JsonObject();
            o.addProperty("qid", qid);
            o.addProperty("userAns", userAns);
            o.addProperty("right", right);
            answers.add(o);
            JsonObject w = wrong(s, c.user, paperId, qid);
            if (q != null && !right && !userAns.isEmpty()) {
                if (w == null) {
                    w = new JsonObject();
                    w.addProperty("userId", uid(c.user));
                    w.addProperty("questionId", qid);
                    w.addProperty("paperId", paperId);
                    w.addProperty("pagerName", name);
                    w.addProperty("paperType", type);
                    s.table("wrongQuestions").add(w);
                }
                w.addProperty("userAns", userAns);
            }
        }
        return answers;
    }

    /** A chapter row as the app reads it, with its question counts and its sub-chapters. */
    private static JsonObject chapter(BackendServer s, JsonObject user, JsonObject node) {
        List<String> qids = chapterQuestions(node);
        JsonObject o = new JsonObject();
        o.add("classifyId", node.get("classifyId"));
        o.add("chapterName", node.get("chapterName"));
        o.add("paperId", node.get("paperId"));
        if (node.has("paperTplId")) {
            o.add("paperTplId", node.get("paperTplId"));
        }
        o.addProperty("totalQueCount", qids.size());
        o.addProperty("ansQueCount", answeredCount(s, user, qids));
        if (node.has("children")) {
            JsonArray children = new JsonArray();
            for (JsonElement e : node.getAsJsonArray("children")) {
                children.add(chapter(s, user, e.getAsJsonObject()));
            }
            o.add("children", children);
        }
        return o;
    }

    private static JsonObject findChapter(JsonArray nodes, String paperId) {
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("paperId").getAsString().equals(paperId)) {
                return n;
            }
            if (n.has("children")) {
                JsonObject found = findChapter(n.getAsJsonArray("children"), paperId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A chapter's questions: its own and those of its sub-chapters, in order. */
    private static List<String> chapterQuestions(JsonObject node) {
        Set<String> out = new LinkedHashSet<>();
        if (node.has("qids")) {
            for (JsonElement e : node.getAsJsonArray("qids")) {
                out.add(e.getAsString());
            }
        }
        if (node.has("children")) {
            for (JsonElement e : node.getAsJsonArray("children")) {
                out.addAll(chapterQuestions(e.getAsJsonObject()));
            }
        }
        return new ArrayList<>(out);
    }

    /** A question type's questions: those of its kind in the subject's papers and chapters. */
    private static List<String> typeQuestions(BackendServer s, JsonObject type) {
        String kmid = type.get("kmid").getAsString();
        Set<String> qids = new LinkedHashSet<>();
        for (JsonElement p : HomeRoutes.where(s.table("papers"), "subjectId", kmid, null, null)) {
            for (JsonElement rule : p.getAsJsonObject().getAsJsonArray("paperRule")) {
                for (JsonElement qid : rule.getAsJsonObject().getAsJsonArray("qids")) {
                    qids.add(qid.getAsString());
                }
            }
        }
        for (JsonElement e : HomeRoutes.where(s.table("chapters"), "kmid", kmid, null, null)) {
            qids.addAll(chapterQuestions(e.getAsJsonObject()));
        }
        List<String> out = new ArrayList<>();
        for (String qid : qids) {
            JsonObject q = question(s, qid);
            if (q != null && type.get("queTplId").getAsString().equals(q.get("qtTplId").getAsString())) {
                out.add(qid);
            }
        }
        return out;
    }

    /** Flag "1" is random practice: the same questions, shuffled. */
    private static List<String> ordered(List<String> qids, String flag) {
        if ("1".equals(flag)) {
            Collections.shuffle(qids);
        }
        return qids;
    }

    private static int answeredCount(BackendServer s, JsonObject user, List<String> qids) {
        if (user == null) {
            return 0;
        }
        Set<String> done = new LinkedHashSet<>();
        for (JsonElement e : HomeRoutes.where(s.table("practiceRecords"), "userId", uid(user), null, null)) {
            for (JsonElement a : e.getAsJsonObject().getAsJsonArray("answers")) {
                String qid = a.getAsJsonObject().get("qid").getAsString();
                String ans = a.getAsJsonObject().get("userAns").getAsString();
                if (qids.contains(qid) && !ans.isEmpty()) {
                    done.add(qid);
                }
            }
        }
        return done.size();
    }

    private static JsonObject question(BackendServer s, String id) {
        return s.find("questions", "id", id);
    }

    /** "A,C" and "C,A" are the same choice. */
    private static boolean same(String answer, String correct) {
        return !answer.isEmpty() && new TreeSet<>(Arrays.asList(answer.replace(" ", "").split(",")))
                .equals(new TreeSet<>(Arrays.asList(correct.replace(" ", "").split(","))));
    }

    /** A question as the app's Que reads it, with the user's answer and whether the user keeps it. */
    private static JsonObject que(BackendServer s, JsonObject user, JsonObject q, String userAns) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"id", "qtTplId", "question", "ansAnalysis", "correctAns", "questionType", "option"}) {
            o.add(key, q.get(key));
        }
        o.addProperty("userAns", userAns);
        o.addProperty("hasCollection", user != null && PaperRoutes.favorite(s, uid(user), q.get("id").getAsString()) != null);
        return o;
    }

    private static String typeName(JsonObject q) {
        switch (q.get("questionType").getAsInt()) {
            case 0:
                return "单项选择题";
            case 1:
                return "多项选择题";
            case 2:
                return "填空题";
            default:
                return "主观题";
        }
    }

    /** The name of a chapter or a question type with this id, or null. */
    private static String practiceName(BackendServer s, String id) {
        JsonObject node = findChapter(s.table("chapters"), id);
        if (node != null) {
            return node.get("chapterName").getAsString();
        }
        JsonObject type = s.find("topicTypes", "classifyId", id);
        return type == null ? null : type.get("classifyName").getAsString();
    }

    private static String paperName(BackendServer s, String paperId) {
        JsonObject paper = s.find("papers", "paperId", paperId);
        return paper == null || !paper.has("paperName") ? "" : paper.get("paperName").getAsString();
    }

    private static JsonArray wrongOf(BackendServer s, JsonObject user) {
        return HomeRoutes.where(s.table("wrongQuestions"), "userId", uid(user), null, null);
    }

    private static JsonObject wrong(BackendServer s, JsonObject user, String paperId, String qid) {
        for (JsonElement e : HomeRoutes.where(wrongOf(s, user), "paperId", paperId, "questionId", qid)) {
            return e.getAsJsonObject();
        }
        return null;
    }

    private static String uid(JsonObject user) {
        return user.get("id").getAsString();
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String[] split(String s, String sep) {
        return s == null || s.isEmpty() ? new String[0] : s.split(sep);
    }
}
