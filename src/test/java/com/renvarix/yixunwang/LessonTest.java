/*
 * Opens MainActivity on a course's outline the way a "courseid" extra does, taps a lesson, and
 * checks the video screen: its full-screen toggle, and what happens when playback ends. Every test
 * goes through openOutline, which stores the controller in a field so close can tear the activity
 * down afterwards. The backend tables are shared across tests, so rows and arrays a test changes
 * are put back in finally blocks. Playing time passes by advancing the main looper, which the
 * shadowed media player follows; servers registers each video's length before any activity starts.
 */
package com.renvarix.yixunwang;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvarix.yixunwang.ui.activity.MainActivity;
import com.renvarix.yixunwang.ui.fragment.study.VideoPlayingFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static com.renvarix.yixunwang.TestServers.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recorded lessons: playing them from a course's outline. */
@RunWith(RobolectricTestRunner.class)
// A phone's screen, tall enough for the course details to leave the outline some room.
@Config(qualifiers = "w411dp-h891dp")
public class LessonTest {


    /**
     * Set by openOutline and destroyed in close. A test that opens a second course must destroy
     * the first controller itself, because openOutline overwrites this field.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void servers() {
        TestServers.backend();
        TestServers.channelChosen();
        // The lesson videos (the shadowed media player knows their length by their URL).
        for (String cw : new String[]{"cw1011", "cw1012", "cw1022"}) {
            // Each video is 60000 ms long, which the player shows as 01:00 and which playToTheEnd
            // overruns by one second. The key must be the exact URL the app requests, so video()
            // builds it from the backend's URL.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video(cw)), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
    }

    @After
    public void close() {
        // The screens leave the (process-wide) event bus.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void lessonFromTheOutlinePlaysAndGoesFullScreen() {
        openOutline("k101");
        Screens.click(activity, "会计的概念");
        Screens.settle(500);

        // top() returns the last fragment that is not hidden, so this checks that the video screen
        // is now in front.
        assertTrue(top() instanceof VideoPlayingFragment);
        // The dump is the failure message, so a miss prints what the screen held.
        assertTrue(Screens.dump(activity), Screens.shows(activity, "会计的概念"));
        // 01:00 is the 60000 ms registered for this video in servers.
        assertTrue(Screens.shows(activity, "01:00"));
        assertFalse(Screens.shows(activity, "加载中..."));

        // The full-screen button is found again afterwards by its label, which switches back once
        // full screen is left.
        Screens.click(activity, "全屏");
        Screens.settle(300);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        Screens.click(activity, "退出全屏");
        Screens.settle(300);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertTrue(Screens.shows(activity, "全屏"));
    }

    @Test
    public void nextLessonPlaysWhenOneEndsForASignedUpUser() throws Exception {
        logIn("13800000002");
        // The returned row object is kept so finally can remove exactly that row, because the
        // backend outlives this test.
        JsonObject enrolment = enrol("u1002", "k101");
        try {
            openOutline("k101");
            Screens.click(activity, "会计的概念");
            Screens.settle(500);

            // For an enrolled user, the lesson's end brings the next lesson of the outline into
            // the same kind of fragment.
            playToTheEnd();
            assertTrue(top() instanceof VideoPlayingFragment);
            assertTrue(Screens.dump(activity), Screens.shows(activity, "会计要素"));
            assertFalse(Screens.shows(activity, "会计的概念"));
            assertTrue(Screens.shows(activity, "01:00"));
        } finally {
            TestServers.backend().table("myCourses").remove(enrolment);
        }
    }

    @Test
    public void nextLessonNeedsTheSignUpAndTheLastOneSaysSo() {
        openOutline("k101");
        Screens.click(activity, "会计的概念");
        Screens.settle(500);
        // Without an enrolment, the player stays on the lesson that ended and shows a toast
        // instead of moving on.
        playToTheEnd();
        assertEquals("请先报名该课程", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.shows(activity, "会计的概念"));
        // Destroyed here because openOutline below replaces the controller field, and close only
        // tears down the last one.
        controller.pause().stop().destroy();

        openOutline("k102");
        Screens.click(activity, "财经法规回放");
        Screens.settle(500);
        assertTrue(Screens.shows(activity, "财经法规回放"));
        playToTheEnd();
        // The lesson of k102 is its last, so reaching its end gives a different toast.
        assertEquals("已是最后一节", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lessonAfterAQuizInItsChapterPlaysWhenTapped() {
        JsonObject chapter = null;
        // Scans the outlines for course k101 and takes its first chapter; if no outline matched,
        // chapter stays null and the next step throws.
        for (JsonElement outline : TestServers.backend().table("outlines")) {
            if ("k101".equals(outline.getAsJsonObject().get("courseId").getAsString())) {
                chapter = outline.getAsJsonObject().getAsJsonArray("chapters").get(0).getAsJsonObject();
            }
        }
        JsonArray lessons = chapter.getAsJsonArray("children");
        // The new children array puts a quiz entry with resType "04" first and the original
        // lessons after it, so the quiz sits right before the tapped lesson.
        JsonArray withQuiz = new JsonParser().parse("[{\"text\":\"第一章测验\",\"attributes\":"
                + "{\"name\":\"第一章测验\",\"resType\":\"04\",\"permit\":\"y\"}}]").getAsJsonArray();
        withQuiz.addAll(lessons);
        // Replaces the array inside the shared table row; finally puts back the original array
        // object.
        chapter.add("children", withQuiz);
        try {
            openOutline("k101");
            assertFalse("the outline leaves the quiz out", Screens.shows(activity, "第一章测验"));
            Screens.click(activity, "会计的概念");
            Screens.settle(500);

            assertTrue("the tapped lesson plays: " + Screens.dump(activity), top() instanceof VideoPlayingFragment);
            assertTrue(Screens.shows(activity, "会计的概念"));
        } finally {
            chapter.add("children", lessons);
        }
    }

    // ---- helpers ----

    /** Opens a course's details as the app does for a "courseid" extra, then its outline tab. */
    private void openOutline(String courseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("courseid", courseId);
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        Screens.settle(1500);
        Screens.click(activity, "课程目录");
        Screens.settle(1000);
    }

    /** Lets the lesson's minute pass on the clock the shadowed player follows. */
    private static void playToTheEnd() {
        // 61 seconds passes the 60-second length registered for every lesson video, so the
        // shadowed player reports completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Screens.settle(300);
    }

    /**
     * Returns the last fragment in the manager's list that is not hidden, or null if there are
     * none.
     */
    private android.support.v4.app.Fragment top() {
        android.support.v4.app.Fragment top = null;
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                top = f;
            }
        }
        return top;
    }

    private static String video(String coursewareId) {
        // Removes "edu-gateway/" from the backend URL and appends static/video/<id>.mp4. For
        // example, cw1011 ends in static/video/cw1011.mp4.
        return TestServers.backend().url().replace("edu-gateway/", "") + "static/video/" + coursewareId + ".mp4";
    }

    /** Signs the user up for a course on the stand-in, as a paid order would (the test takes it back). */
    private static JsonObject enrol(String userId, String courseId) throws Exception {
        // processRatio starts at 0. The row goes straight into the live table, so the caller must
        // remove the returned object.
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("courseId", courseId);
        row.addProperty("processRatio", 0);
        TestServers.backend().table("myCourses").add(row);
        return row;
    }
}
