/*
 * Drives the app's question-bank screens under Robolectric against the test servers, following
 * each activity start by hand. The Intent captured from the shadow is built into the next
 * activity, which is then given time to load. Each test logs in, or deliberately doesn't, and taps
 * through tiles, mode dialogs and answer sheets by their visible text. It then checks both the
 * screen and what the server now holds, through POSTs sent with the same token. The helpers mix
 * real-time settling with advancing the looper clock, because server answers come in real time
 * while delayed posts wait on the looper's clock.
 */
package com.renvarix.yixunwang;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.renvarix.yixunwang.ui.activity.MainActivity;
import com.renvarix.yixunwang.ui.activity.exercise.AnswersheetActivity;
import com.renvarix.yixunwang.ui.activity.exercise.ChapterSectionListActivity;
import com.renvarix.yixunwang.ui.activity.exercise.ExerciseRecordsActivity;
import com.renvarix.yixunwang.ui.activity.exercise.ExerciseResolveActivity;
import com.renvarix.yixunwang.ui.activity.exercise.OtherModeExerciseActivity;
import com.renvarix.yixunwang.ui.activity.exercise.PaperReportActivity;
import com.renvarix.yixunwang.ui.activity.exercise.WrongTopicListActivity;
import com.renvarix.yixunwang.ui.activity.mine.MyFavoritesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.renvarix.yixunwang.TestServers.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The question bank's practice modes: chapters, question types, the wrong-question book, records, favourites. */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {


    /**
     * Set by the tests that log in and used by call. JUnit makes a new instance per test, so it is
     * null in the log-in-first tests.
     */
    private String token;

    @Before
    public void servers() {
        // Run before every test, so each test's screens and server checks begin from what these
        // set up.
        TestServers.backend();
        TestServers.channelChosen();
    }

    @Test
    public void chapterPracticeIsScoredAndItsWrongAnswersGoToTheBook() throws Exception {
        token = TestServers.logIn("13800000001");
        Activity main = bankTab();
        openTile(main, "章节练习");
        Activity chapters = next(main, ChapterSectionListActivity.class);
        assertTrue(Screens.dump(chapters), Screens.shows(chapters, "第一章 总论"));

        toExercise(chapters, "第一章 总论");
        chooseInDialog(R.id.tv_order_mode);
        Activity exercise = next(chapters, OtherModeExerciseActivity.class);
        assertTrue(Screens.dump(exercise), Screens.dump(exercise).contains("会计的基本职能是"));
        options(exercise);
        Screens.click(exercise, "核算和监督");
        // Gives the pager time to move on to the next question before that page's options are laid
        // out again.
        frames(400);
        options(exercise);
        Screens.click(exercise, "会计主体");
        frames(300);

        exercise.findViewById(R.id.ib_answer_sheet).performClick();
        Activity sheet = next(exercise, AnswersheetActivity.class);
        Screens.click(sheet, "提交");
        // Submitting waits on the server, so the longer settle comes before the report activity is
        // looked for.
        frames(1500);
        Activity report = next(sheet, PaperReportActivity.class);
        assertTrue(Screens.dump(report), Screens.shows(report, "练习报告"));
        // One right answer out of two gives 50.0. The server checks below confirm which: the wrong
        // book then holds q3 but not q1.
        assertTrue(Screens.dump(report), Screens.shows(report, "50.0"));

        // Checked on the server, not the screen: the submitted paper cp1 must now be in the
        // wrong-question book.
        String book = call("quelib/errorPaper", "{\"page\":\"1\"}");
        assertTrue(book, book.contains("\"pagerId\":\"cp1\""));
        assertTrue(call("quelib/showExamError", "cp1").contains("\"id\":\"q3\""));
        assertFalse(call("quelib/showExamError", "cp1").contains("\"id\":\"q1\""));
        assertTrue(call("quelib/myhistory", "{\"page\":\"1\"}").contains("第一章 总论"));
    }

    @Test
    public void chapterPracticeAsksToLogInFirst() {
        Activity main = bankTab();
        openTile(main, "章节练习");
        Activity chapters = next(main, ChapterSectionListActivity.class);
        toExercise(chapters, "第三章 会计凭证与账簿");
        chooseInDialog(R.id.tv_random_mode);
        // Without logIn, choosing a mode only shows a toast and starts nothing.
        assertEquals("去登陆", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(chapters).getNextStartedActivity());
    }

    @Test
    public void questionTypeDrillOpensItsQuestionsAndReports() throws Exception {
        token = TestServers.logIn("13800000001");
        Activity main = bankTab();
        openTile(main, "题型演练");
        // This tile expands its types in place on the main activity instead of starting one, so
        // the type rows are clicked there.
        assertTrue(Screens.dump(main), Screens.shows(main, "单项选择题"));
        Screens.click(main, "多项选择题");
        chooseInDialog(R.id.tv_order_mode);
        Activity exercise = next(main, OtherModeExerciseActivity.class);
        assertTrue(Screens.dump(exercise), Screens.dump(exercise).contains("下列属于会计要素的有"));
        options(exercise);
        Screens.click(exercise, "资产");
        Screens.click(exercise, "负债");
        frames(300);

        exercise.findViewById(R.id.ib_answer_sheet).performClick();
        Activity sheet = next(exercise, AnswersheetActivity.class);
        Screens.click(sheet, "提交");
        frames(1500);
        Activity report = next(sheet, PaperReportActivity.class);
        assertTrue(Screens.dump(report), Screens.shows(report, "练习报告"));
        // The newest record comes first on page 1 of myhistory. This drill is expected to be
        // stored with paperType 3.
        JsonObject last = post("quelib/myhistory", token, "{\"page\":\"1\"}").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("多项选择题", last.get("papername").getAsString());
        assertEquals(3, last.get("paperType").getAsInt());
    }

    @Test
    public void wrongQuestionRedoneRightLeavesTheBook() throws Exception {
        token = TestServers.logIn("13800000001");
        Activity book = wrongBook();
        assertTrue(Screens.dump(book), Screens.shows(book, "第四章 借贷记账法"));
        inRow(book, "第四章 借贷记账法", R.id.tv_exercise).performClick();
        Activity exercise = next(book, OtherModeExerciseActivity.class);
        assertTrue(Screens.dump(exercise), Screens.dump(exercise).contains("资产类账户的期末余额一般在"));
        options(exercise);
        Screens.click(exercise, "借方");
        frames(300);

        exercise.findViewById(R.id.ib_answer_sheet).performClick();
        Activity sheet = next(exercise, AnswersheetActivity.class);
        Screens.click(sheet, "提交");
        frames(1500);
        // No report activity is looked for here: after a redo from the wrong book, the result
        // comes as the latest dialog.
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        assertTrue(Screens.find(result.getWindow().getDecorView(), "您答对1题，答错0题，继续加油哟！") != null);
        // Answering right on the redo must remove paper cp4 from the server's wrong book.
        assertFalse(call("quelib/errorPaper", "{\"page\":\"1\"}").contains("\"pagerId\":\"cp4\""));
    }

    @Test
    public void wrongQuestionReviewedAndDeleted() throws Exception {
        token = TestServers.logIn("13800000001");
        Activity book = wrongBook();
        inRow(book, "第二章 会计要素", R.id.tv_resolve).performClick();
        Activity resolve = next(book, ExerciseResolveActivity.class);
        assertTrue(Screens.dump(resolve), Screens.dump(resolve).contains("下列属于会计要素的有"));
        Screens.click(resolve, "删除");
        frames(1500);
        assertFalse(call("quelib/errorPaper", "{\"page\":\"1\"}").contains("\"pagerId\":\"cp2\""));
        // The book activity, still alive behind the resolve screen, must no longer list the
        // deleted chapter.
        assertFalse(Screens.dump(book), Screens.shows(book, "第二章 会计要素"));
    }

    @Test
    public void wrongBookAndRecordsAskToLogInFirst() {
        Activity main = bankTab();
        Screens.click(main, "错题库");
        frames(500);
        // Without a login neither entry starts an activity; the login form, with its
        // forgot-password text, appears on the main activity instead. onBackPressed closes it
        // before the second try.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(Screens.dump(main), Screens.shows(main, "忘记密码？"));
        main.onBackPressed();
        frames(500);
        Screens.click(main, "我的记录");
        frames(500);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(Screens.dump(main), Screens.shows(main, "忘记密码？"));
    }

    @Test
    public void recordsListThePractiseDoneAndShowItsQuestions() throws Exception {
        token = TestServers.logIn("13800000001");
        Activity main = bankTab();
        Screens.click(main, "我的记录");
        Activity records = next(main, ExerciseRecordsActivity.class);
        assertTrue(Screens.dump(records), Screens.shows(records, "第二章 会计要素"));
        assertTrue(Screens.shows(records, "章节练习"));
        Screens.click(records, "第二章 会计要素");
        chooseInDialog(R.id.tv_order_mode);
        Activity resolve = next(records, ExerciseResolveActivity.class);
        assertTrue(Screens.dump(resolve), Screens.dump(resolve).contains("下列属于流动资产的是"));

        // A question-type record is not reviewed: it asks for a redo from the question bank and
        // starts nothing.
        Screens.click(records, "单项选择题");
        chooseInDialog(R.id.tv_order_mode);
        assertEquals("请到题库中重新作答该试卷", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(records).getNextStartedActivity());
    }

    @Test
    public void favouriteQuestionPractisedAndUnfavourited() throws Exception {
        token = TestServers.logIn("13800000001");
        // The favourite is made on the server before the app starts, so the favourites list loads
        // it on first open.
        call("quelib/collectionQuestion", "q1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        frames(1500);
        main.findViewById(R.id.tab_me).performClick();
        frames(1000);
        main.findViewById(R.id.my_live_rel).performClick();
        Activity favourites = next(main, MyFavoritesActivity.class);
        assertTrue(Screens.dump(favourites), Screens.dump(favourites).contains("会计的基本职能是"));
        clickContaining(favourites.getWindow().getDecorView(), "会计的基本职能是");
        Activity exercise = next(favourites, OtherModeExerciseActivity.class);
        assertTrue(Screens.dump(exercise), Screens.shows(exercise, "已收藏"));
        exercise.findViewById(R.id.tv_favourite).performClick();
        frames(1000);
        assertTrue(Screens.dump(exercise), Screens.shows(exercise, "收藏"));
        // After unfavouriting, the server's chapter exam cp11 must not report any collected
        // question.
        assertFalse(call("tkquelib/chapterexam", "{\"flag\":\"0\",\"paperid\":\"cp11\"}").contains("\"hasCollection\":true"));
    }

    // ---- helpers ----

    /** The app started, on the question bank tab. */
    private static Activity bankTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // frames(1500) lets at least 1.5 s of real time pass for the app's start-up requests, and
        // moves the looper clock about twice as far.
        frames(1500);
        main.findViewById(R.id.tab_question_bank).performClick();
        frames(1500);
        return main;
    }

    /** Opens a tile of the question bank (its "开始闯关" button). */
    private static void openTile(Activity main, String tile) {
        // The button is looked up inside the tile's own row, so identical buttons on other tiles
        // are not clicked.
        inRow(main, tile, R.id.tv_to_exercise).performClick();
        frames(1500);
    }

    /**
     * Lays out the option lists of the question pages again: under Robolectric the list set up while the
     * pager builds its first pages keeps the height it was measured at before it had items.
     */
    private static void options(Activity exercise) {
        // Marks every built page's option list for layout; frames(100) then runs the layout pass.
        relayout(exercise.getWindow().getDecorView());
        frames(100);
    }

    private static void relayout(View v) {
        // The walk does not stop at the first match, so option lists on pages built ahead are
        // marked too.
        if (v.getId() == R.id.rcv_options) {
            v.requestLayout();
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                relayout(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** Lets the clock run (delayed posts, layout passes) and the server answer. */
    private static void frames(long millis) {
        // frames(300), for example: settle(300) moves the clock about 300 ms in 20 ms steps with
        // real waits, idleFor adds 300 ms at once, and settle(50) adds about 50 ms more, about 650
        // ms in all.
        Screens.settle(millis);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Screens.settle(50);
    }

    private static Activity wrongBook() {
        Activity main = bankTab();
        Screens.click(main, "错题库");
        return next(main, WrongTopicListActivity.class);
    }

    /** The activity the given one started, created and given time to load. */
    private static Activity next(Activity from, Class<? extends Activity> type) {
        // getNextStartedActivity removes the intent it returns, so each start can be taken once. A
        // later call with no new start returns null, which the log-in-first tests check.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started from " + from.getClass().getSimpleName(), intent != null);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Robolectric does not launch started activities itself, so the activity is built here
        // with the captured Intent, keeping its extras.
        Activity a = Robolectric.buildActivity(type, intent).setup().get();
        frames(1500);
        return a;
    }

    /** A view of the list row that shows a text. */
    private static View inRow(Activity a, String text, int id) {
        View v = Screens.find(a.getWindow().getDecorView(), text);
        assertTrue(Screens.dump(a), v != null);
        // Climbs from the text to the first ancestor that holds the id, which is the row. This way
        // the id is matched in that row and not in another.
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(id);
    }

    /** Clicks the row whose text contains this (question stems are HTML, so their text has more around it). */
    private static void clickContaining(View v, String text) {
        View found = containing(v, text);
        assertTrue("no text containing " + text, found != null);
        // Climbs to the first ancestor with a click listener, since the matched text view itself
        // usually has none.
        while (!found.hasOnClickListeners()) {
            found = (View) found.getParent();
        }
        found.performClick();
    }

    private static View containing(View v, String text) {
        // Hidden subtrees are skipped, and the first match found depth-first wins.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().contains(text)) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = containing(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void toExercise(Activity chapters, String chapter) {
        inRow(chapters, chapter, R.id.iv_to_exercise).performClick();
        frames(300);
    }

    private static void chooseInDialog(int id) {
        // Takes the most recent dialog shown anywhere, so it is called right after the click that
        // opens the mode dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
        frames(300);
    }

    /** A call to the stand-in as the user, for what the server holds. */
    private String call(String path, String body) throws Exception {
        // The whole JSON answer comes back as one string, so tests check it with contains.
        return post(path, token, body).toString();
    }
}
