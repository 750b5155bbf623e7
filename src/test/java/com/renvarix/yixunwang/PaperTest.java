/*
 * Robolectric tests of the question bank tab, run against TestServers' backend. Each test
 * registers its own user through logInAsNewUser, so favourites, scores and submissions of one test
 * never appear in another. openQuestionBank starts MainActivity and opens the tab. openTile and
 * openPaper then go from tile to paper list to details, and build ExerciseActivity from the intent
 * the shadow recorded, because Robolectric does not start activities by itself. next does the same
 * for the answer sheet, report and resolve screens. Some tests also call the backend directly with
 * post, to set up answers beforehand or check what the server stored.
 */
package com.renvarix.yixunwang;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.renvarix.yixunwang.ui.activity.MainActivity;
import com.renvarix.yixunwang.ui.activity.exercise.AnswersheetActivity;
import com.renvarix.yixunwang.ui.activity.exercise.ExerciseActivity;
import com.renvarix.yixunwang.ui.activity.exercise.ExerciseResolveActivity;
import com.renvarix.yixunwang.ui.activity.exercise.PaperReportActivity;
import com.renvarix.yixunwang.ui.dialog.ExitExerciseTipDialog;
import com.renvarix.yixunwang.ui.dialog.NextTopicTipDialog;
import com.renvarix.yixunwang.ui.dialog.TopicRecoveryDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import me.xiaopan.android.preference.PreferencesUtils;

import static com.renvarix.yixunwang.TestServers.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The question bank tab: subjects and statistics, past papers and mock exams, from paper to report. */
@RunWith(RobolectricTestRunner.class)
public class PaperTest {

    /**
     * Shared by all tests in the JVM and only ever incremented, so each call gets a new mobile
     * number.
     */
    private static int users;

    @Before
    public void servers() {
        // Runs before every test, so the backend and channel choice are ready before any activity
        // starts.
        TestServers.backend();
        TestServers.channelChosen();
    }

    @Test
    public void chooseASubjectAndSeeItsStatistics() throws Exception {
        String token = logInAsNewUser();
        // The answers are submitted through the API before the app opens. The statistics under the
        // second subject, and not under the first subject shown by default, reflect them.
        JsonObject result = post("tkexam/submitPaperAnswers", token, "{\"paperid\":\"p1101\",\"paperType\":\"0\",\"ans\":\""
                + "q11a0000aBa2222a30a4444aBa1111aq12a0000aCa2222a30a4444aAa1111aq13a0000aA,Ba2222a40a4444aA,B\"}");
        assertEquals("000", result.get("code").getAsString());

        MainActivity activity = openQuestionBank();
        assertEquals("会计基础", text(activity, R.id.tv_subject_name));
        assertEquals("s111", PreferencesUtils.getString(activity, "coursetype"));
        assertEquals("0", text(activity, R.id.tv_average_score));
        assertEquals("--", text(activity, R.id.tv_covery_rate));

        activity.findViewById(R.id.tv_subject_name).performClick();
        Screens.settle(300);
        // The subject name opens a popup window, found as the latest one the application shadow
        // recorded.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(popup, "财经法规");
        Screens.settle(1000);

        assertEquals("s112", PreferencesUtils.getString(activity, "coursetype"));
        assertEquals("财经法规", text(activity, R.id.tv_subject_name));
        assertEquals("70", text(activity, R.id.tv_average_score));
        assertEquals("100%", text(activity, R.id.tv_covery_rate));
        assertEquals("3道", text(activity, R.id.tv_topic_count));
        assertEquals("66%", text(activity, R.id.tv_mastery_degree));
    }

    @Test
    public void answerSingleAndMultipleChoiceQuestionsOfAPastPaper() throws Exception {
        logInAsNewUser();
        MainActivity main = openQuestionBank();
        ExerciseActivity exercise = openPaper(main, "历年真题", "2019年会计基础真题");
        assertTrue(Screens.dump(exercise), Screens.shows(exercise, "单项选择题"));
        assertTrue(Screens.shows(exercise, "一、共3题，每道20.0分"));
        // The bounds accept any value above 3540 and up to 3600 seconds, allowing for time spent
        // loading. Idling five seconds must then take exactly five off.
        int left = secondsLeft(exercise);
        assertTrue("a 60 minute paper: " + left, left > 59 * 60 && left <= 60 * 60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(left - 5, secondsLeft(exercise));

        Screens.click(exercise, "开始答题");
        Screens.settle(300);
        ViewPager pager = exercise.findViewById(R.id.vp_container);
        // Page 0 is the paper's start page, so "开始答题" moves to page 1, the first question.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(Screens.dump(exercise), Screens.shows(exercise, "会计的基本职能是（ ）。"));
        choose(exercise, "核算和监督");
        assertEquals("single choice moves on by itself", 2, pager.getCurrentItem());
        assertTrue(Screens.shows(exercise, "下列属于流动资产的是（ ）。"));

        // On this paper pages 1–3 hold the single choices, so page 4 is the first multiple choice.
        pager.setCurrentItem(4);
        Screens.settle(300);
        assertTrue(Screens.dump(exercise), Screens.shows(exercise, "下列属于会计要素的有（ ）。"));
        assertTrue("the next-topic tip shows on the first multiple choice page",
                ShadowDialog.getLatestDialog() instanceof NextTopicTipDialog);
        ShadowDialog.getLatestDialog().dismiss();
        Screens.click(exercise, "资产");
        Screens.click(exercise, "利润");
        Screens.click(exercise, "负债");
        Screens.settle(300);
        // Unlike a single choice, picking several options leaves the pager on the same page.
        assertEquals(4, pager.getCurrentItem());
        int chosen = ContextCompat.getColor(exercise, R.color.themeColor);
        assertEquals(chosen, ((TextView) Screens.find(exercise.getWindow().getDecorView(), "利润")).getCurrentTextColor());
        assertNotEquals(chosen, ((TextView) Screens.find(exercise.getWindow().getDecorView(), "现金流量")).getCurrentTextColor());

        exercise.onBackPressed();
        Screens.settle(300);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitExerciseTipDialog);
        // Leaving through the dialog's "退出" finishes the exercise at once.
        click(exit.findViewById(android.R.id.content), "退出");
        assertTrue(exercise.isFinishing());
    }

    @Test
    public void mockExamsTileListsTheMockPapersAndASingleChoiceMovesOnToTheLastQuestion() throws Exception {
        logInAsNewUser();
        MainActivity main = openQuestionBank();
        openTile(main, "全真模拟");
        assertTrue(Screens.dump(main), Screens.shows(main, "会计基础全真模拟（一）"));
        assertTrue(Screens.shows(main, "难度较难"));
        assertFalse(Screens.shows(main, "2019年会计基础真题"));

        // A fresh MainActivity is opened because the earlier one has already moved to the mock
        // list.
        ExerciseActivity exercise = openPaper(openQuestionBank(), "全真模拟", "会计基础全真模拟（一）");
        Screens.click(exercise, "开始答题");
        Screens.settle(300);
        choose(exercise, "核算和监督");
        choose(exercise, "有借必有贷，借贷必相等");
        // Two single choices move from page 1 to page 3, the last question of this paper.
        assertEquals(3, ((ViewPager) exercise.findViewById(R.id.vp_container)).getCurrentItem());
        assertTrue(Screens.dump(exercise), Screens.shows(exercise, "对账的内容包括（ ）。"));
    }

    @Test
    public void favouriteReportAnErrorAndShareAQuestion() throws Exception {
        String token = logInAsNewUser();
        ExerciseActivity exercise = openPaper(openQuestionBank(), "历年真题", "2018年会计基础真题");
        Screens.click(exercise, "开始答题");
        Screens.settle(300);
        assertTrue(Screens.dump(exercise), Screens.shows(exercise, "借贷记账法的记账规则是（ ）。"));

        exercise.findViewById(R.id.tv_favourite).performClick();
        Screens.settle(1000);
        assertEquals("已收藏", text(exercise, R.id.tv_favourite));
        // Checks the server side as well as the label, and does so again after unfavouriting.
        assertTrue(collected(token, "p1002", "q6"));
        exercise.findViewById(R.id.tv_favourite).performClick();
        Screens.settle(1000);
        assertEquals("收藏", text(exercise, R.id.tv_favourite));
        assertFalse(collected(token, "p1002", "q6"));

        exercise.findViewById(R.id.iv_recovery).performClick();
        Screens.settle(300);
        Dialog recovery = ShadowDialog.getLatestDialog();
        assertTrue(recovery instanceof TopicRecoveryDialog);
        View content = recovery.findViewById(android.R.id.content);
        // Submitting before choosing any error type is refused with a toast and the dialog stays
        // open.
        recovery.findViewById(R.id.tv_submit).performClick();
        assertEquals("请至少选择一个纠错类型", ShadowToast.getTextOfLatestToast());
        click(content, "答案");
        Screens.settle(100);
        ((TextView) recovery.findViewById(R.id.et_description)).setText("正确答案应为B");
        recovery.findViewById(R.id.tv_submit).performClick();
        Screens.settle(1000);
        assertFalse(recovery.isShowing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        exercise.findViewById(R.id.iv_share).performClick();
        Screens.settle(300);
        ShadowAlertDialog share = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The share sheet's title carries the question's share URL, ending in its id q6.
        assertTrue(String.valueOf(share.getTitle()), share.getTitle().toString().endsWith("/questions/shareQuestion?id=q6"));
        assertEquals(5, share.getItems().length);
    }

    @Test
    public void aFavouriteRepliedAfterASwipeMarksTheTappedQuestion() throws Exception {
        String token = logInAsNewUser();
        ExerciseActivity exercise = openPaper(openQuestionBank(), "历年真题", "2018年会计基础真题");
        Screens.click(exercise, "开始答题");
        Screens.settle(300);
        ViewPager pager = exercise.findViewById(R.id.vp_container);

        // The swipe comes before the looper runs again, so always before the reply is delivered.
        exercise.findViewById(R.id.tv_favourite).performClick();
        // The favourite is clicked on q6, so after the swipe the reply must mark q6 rather than
        // the question on page 2.
        pager.setCurrentItem(2);
        Screens.settle(1000);
        assertEquals("the question swiped to is not marked", "收藏", text(exercise, R.id.tv_favourite));
        pager.setCurrentItem(1);
        Screens.settle(300);
        assertEquals("已收藏", text(exercise, R.id.tv_favourite));
        assertTrue(collected(token, "p1002", "q6"));

        // Swiped back to the start page, which shows no question.
        exercise.findViewById(R.id.tv_favourite).performClick();
        // Page 0 is the start page, which has no question, yet the reply must still update q6.
        pager.setCurrentItem(0);
        Screens.settle(1000);
        pager.setCurrentItem(1);
        Screens.settle(300);
        assertEquals("收藏", text(exercise, R.id.tv_favourite));
        assertFalse(collected(token, "p1002", "q6"));
    }

    @Test
    public void anErrorReportWhoseDescriptionHasAQuoteReachesTheServer() throws Exception {
        logInAsNewUser();
        ExerciseActivity exercise = openPaper(openQuestionBank(), "历年真题", "2018年会计基础真题");
        Screens.click(exercise, "开始答题");
        Screens.settle(300);
        exercise.findViewById(R.id.iv_recovery).performClick();
        Screens.settle(300);
        Dialog recovery = ShadowDialog.getLatestDialog();
        click(recovery.findViewById(android.R.id.content), "答案");
        Screens.settle(100);
        // The description contains single quotes. The stored row must hold it exactly, so the
        // lookup compares the whole string.
        String description = "答案应为'B'";
        ((TextView) recovery.findViewById(R.id.et_description)).setText(description);
        recovery.findViewById(R.id.tv_submit).performClick();
        Screens.settle(1000);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        JsonObject stored = null;
        for (JsonElement e : TestServers.backend().table("questionCorrections")) {
            if (new JsonPrimitive(description).equals(e.getAsJsonObject().get("errorDesc"))) {
                stored = e.getAsJsonObject();
            }
        }
        assertNotNull(stored);
        // The row is removed from the backend's table before the asserts, so it is gone even when
        // one of them fails.
        TestServers.backend().table("questionCorrections").remove(stored);
        assertEquals("q6", stored.get("questionId").getAsString());
        // "03" is the type stored when "答案" is the only choice.
        assertEquals("03", stored.get("errorType").getAsString());
    }

    @Test
    public void submitAPaperSeeItsReportAndTheAnswers() throws Exception {
        String token = logInAsNewUser();
        ExerciseActivity exercise = openPaper(openQuestionBank(), "历年真题", "2019年会计基础真题");
        Screens.click(exercise, "开始答题");
        Screens.settle(300);
        choose(exercise, "核算和监督");
        choose(exercise, "固定资产");
        choose(exercise, "持续经营");
        ShadowDialog.getLatestDialog().dismiss();
        Screens.click(exercise, "资产");
        Screens.click(exercise, "负债");
        Screens.click(exercise, "利润");
        ((ViewPager) exercise.findViewById(R.id.vp_container)).setCurrentItem(5);
        Screens.settle(300);
        // Clicking each option twice chooses and then clears it, so question 5 ends up unanswered.
        for (String option : new String[]{"发票", "领料单", "发票", "领料单"}) {   // the right options chosen, then taken back
            Screens.click(exercise, option);
        }

        exercise.findViewById(R.id.ib_answer_sheet).performClick();
        AnswersheetActivity sheet = Robolectric.buildActivity(AnswersheetActivity.class,
                next(exercise, AnswersheetActivity.class)).setup().get();
        Screens.settle(300);
        View sheetView = sheet.getWindow().getDecorView();
        // On the answer sheet, answered numbers are white and unanswered numbers gray.
        assertEquals("answered", ContextCompat.getColor(sheet, R.color.white), ((TextView) Screens.find(sheetView, "2")).getCurrentTextColor());
        assertEquals("unanswered", ContextCompat.getColor(sheet, R.color.gray_969696), ((TextView) Screens.find(sheetView, "5")).getCurrentTextColor());
        sheet.findViewById(R.id.tv_submit).performClick();
        Screens.settle(1500);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        PaperReportActivity report = Robolectric.buildActivity(PaperReportActivity.class,
                next(sheet, PaperReportActivity.class)).setup().get();
        Screens.settle(300);
        // Three right answers at 20 points each make 60. The wrong and the unanswered question add
        // nothing, so the ratio is 3 of 5, or 60.0%.
        assertEquals("the wrong and the unanswered question score nothing", "60", text(report, R.id.tv_score));
        assertEquals("60.0%", text(report, R.id.tv_correct_ratio));
        assertEquals("共5题，答对3题，答错1题，不可做0题", text(report, R.id.tv_topic_status_num));
        // The new average score is read back from the server's index for subject s111 rather than
        // from the screen.
        JsonObject usc = post("quelib/getquelibindex2", token, "s111").getAsJsonObject("data").getAsJsonObject("usc");
        assertEquals(60, usc.get("averageScore").getAsDouble(), 0.001);

        Screens.click(report, "查看全部解析");
        ExerciseResolveActivity resolve = Robolectric.buildActivity(ExerciseResolveActivity.class,
                next(report, ExerciseResolveActivity.class)).setup().get();
        Screens.settle(300);
        assertTrue(Screens.dump(resolve), Screens.shows(resolve, "正确答案：A"));
        // Page 0 is the first question, answered A, which is also its correct answer.
        assertTrue(Screens.shows(resolve, "；您的答案：A"));
        ((ViewPager) resolve.findViewById(R.id.vp_container)).setCurrentItem(1);
        Screens.settle(300);
        assertTrue(Screens.dump(resolve), Screens.shows(resolve, "正确答案：C"));
        // The second question's page shows its explanation along with the correct answer.
        assertTrue(Screens.shows(resolve, "应收账款预计在一年内变现，属于流动资产。"));
        resolve.findViewById(R.id.iv_recovery).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof TopicRecoveryDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aSubmittedPapersRecordShowsTheRightAndTheUsersAnswers() throws Exception {
        String token = logInAsNewUser();
        // The paper is submitted through the API. Its userExamPaperId opens the record in the
        // resolve screen, so no exercise screen is involved.
        String record = post("tkexam/submitPaperAnswers", token, "{\"paperid\":\"p1002\",\"paperType\":\"0\",\"ans\":\""
                + "q6a0000aDa2222a30a4444aBa1111aq7a0000aAa2222a30a4444aAa1111aq8a0000aB,C,Da2222a40a4444aB,C,D\"}")
                .getAsJsonObject("data").get("userExamPaperId").getAsString();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle(500);
        // The static opener starts the resolve screen from main, and next then fetches the intent
        // it recorded.
        ExerciseResolveActivity.openExerciseResolve(main, ExerciseResolveActivity.EXERCISE_RECORD_RESOLVE, "p1002", 0, 0, record);
        ExerciseResolveActivity resolve = Robolectric.buildActivity(ExerciseResolveActivity.class,
                next(main, ExerciseResolveActivity.class)).setup().get();
        Screens.settle(1500);
        // Unlike the exercise, the resolve screen has no start page, so the first question shows
        // as 1/3.
        assertEquals("1/3", text(resolve, R.id.tv_topic_serial));
        assertTrue(Screens.dump(resolve), Screens.shows(resolve, "正确答案：D"));
        assertTrue(Screens.shows(resolve, "；您的答案：B"));
        ((ViewPager) resolve.findViewById(R.id.vp_container)).setCurrentItem(2);
        Screens.settle(300);
        assertTrue(Screens.dump(resolve), Screens.shows(resolve, "正确答案：B,C,D"));
        assertTrue(Screens.shows(resolve, "；您的答案：B,C,D"));
    }

    @Test
    public void anExpiredLoginOpeningAPaperLeadsToTheLoginScreen() throws Exception {
        // The bad token is saved before the app starts, so every request the app makes uses it.
        PreferencesUtils.putString(RuntimeEnvironment.application, "token", "expired");
        MainActivity main = openQuestionBank();
        openTile(main, "历年真题");
        Screens.click(main, "2019年会计基础真题");
        Screens.settle(1500);
        assertTrue("the login screen: " + Screens.dump(main), Screens.shows(main, "忘记密码？"));
    }

    // ---- helpers ----

    /** Starts the app and opens the question bank tab. */
    private static MainActivity openQuestionBank() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle(1000);
        // The tab click comes after the first settle, so the activity has loaded before switching
        // tabs.
        activity.findViewById(R.id.tab_question_bank).performClick();
        Screens.settle(1500);
        return activity;
    }

    /** Picks a single choice option; the exercise moves on to the next question by itself. */
    private static void choose(ExerciseActivity exercise, String option) {
        Screens.click(exercise, option);
        // Idling 400 ms lets the delayed automatic move to the next question run before the looper
        // is settled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Screens.settle(300);
    }

    private static Intent next(android.app.Activity from, Class<?> type) {
        // Fails with the activity's name if nothing was started, and checks the target class
        // before returning the intent.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Whether the stand-in holds a question as the user's favourite (the paper shows it with hasCollection). */
    private static boolean collected(String token, String paperId, String qid) throws Exception {
        // Walks each rule's paperQue list to find the question by id. A question missing from the
        // paper ends the test with an AssertionError.
        JsonObject paper = post("tkquelib/exam", token, "{paperid:\"" + paperId + "\"}").getAsJsonObject("data");
        for (JsonElement rule : paper.getAsJsonArray("paperRule")) {
            for (JsonElement q : rule.getAsJsonObject().getAsJsonArray("paperQue")) {
                JsonObject que = q.getAsJsonObject().getAsJsonObject("que");
                if (qid.equals(que.get("id").getAsString())) {
                    return que.get("hasCollection").getAsBoolean();
                }
            }
        }
        throw new AssertionError("no " + qid + " in " + paperId);
    }

    /** Opens a tile of the question bank (its "开始闯关" button). */
    private static void openTile(MainActivity main, String tile) {
        View v = Screens.find(main.getWindow().getDecorView(), tile);
        assertNotNull(Screens.dump(main), v);
        // Climbs from the tile's text up to the first ancestor holding the "开始闯关" button, which
        // belongs to that tile.
        while (v.findViewById(R.id.tv_to_exercise) == null) {
            v = (View) v.getParent();
        }
        v.findViewById(R.id.tv_to_exercise).performClick();
        Screens.settle(1500);
    }

    /** From the question bank: a tile, a paper of its list, the paper's details, then "start" opens the exercise. */
    private static ExerciseActivity openPaper(MainActivity main, String tile, String paper) {
        openTile(main, tile);
        Screens.click(main, paper);
        Screens.settle(1500);
        assertTrue(Screens.dump(main), Screens.shows(main, "试卷详情"));
        Screens.click(main, "开始考试");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ExerciseActivity.class.getName(), next.getComponent().getClassName());
        ExerciseActivity exercise = Robolectric.buildActivity(ExerciseActivity.class, next).setup().get();
        Screens.settle(500);
        return exercise;
    }

    /** The exercise timer in the title, "mm:ss", in seconds. */
    private static int secondsLeft(ExerciseActivity exercise) {
        String[] mmss = text(exercise, R.id.tv_title).split(":");
        // Splits "mm:ss" on the colon, so "59:55" gives 59 × 60 + 55 = 3595.
        return Integer.parseInt(mmss[0]) * 60 + Integer.parseInt(mmss[1]);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the view under root showing a text, or its nearest ancestor that listens for clicks. */
    private static void click(View root, String text) {
        View v = Screens.find(root, text);
        assertNotNull("no \"" + text + "\"", v);
        // Stops at the first ancestor with a click listener, or at the root if none has one. The
        // assertion fails if the view finally clicked does nothing.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        assertTrue(v.performClick());
    }

    /** A user of its own, registered and logged in with the stand-in; the token saved as the app saves it. */
    private static String logInAsNewUser() throws Exception {
        // Increments the counter first and pads it to four digits after a fixed prefix, so the
        // third user's number ends in 0003.
        String mobile = "1377701" + String.format("%04d", ++users);
        post("user/regMobile/step1/confirm", null, "{mobile:\"" + mobile + "\"}");
        // The SMS code is read back from what the backend recorded for the number in step 1, then
        // used in the registration.
        String code = TestServers.backend().smsCode(mobile);
        post("user/regMobile/register", null, "{mobile:\"" + mobile + "\", userName:\"paper" + mobile
                + "\", captcha:\"" + code + "\", password:\"123456\"}");
        return TestServers.logIn(mobile);
    }
}
