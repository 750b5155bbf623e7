/*
 * Drives the course screens under Robolectric against the test backend: each test builds
 * MainActivity, CourseListActivity or CourseDetailActivity through an ActivityController, clicks
 * views found by their text or id, and lets queued work run with Screens.settle before asserting
 * what is shown or which activity or fragment came next. The controller and activity fields hold
 * the current test's screen. close() tears that screen down after every test, and some tests also
 * call it mid-test so they can reopen a screen after logging in. Server state that a test changes
 * is read back through courseInfo, and a sign-up is taken back in unenrol.
 */
package com.renvarix.yixunwang;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvarix.yixunwang.ui.activity.MainActivity;
import com.renvarix.yixunwang.ui.activity.exercise.CourseDetailActivity;
import com.renvarix.yixunwang.ui.activity.index.CourseListActivity;
import com.renvarix.yixunwang.ui.activity.loginregister.LoginActivity;
import com.renvarix.yixunwang.ui.activity.video.StudentLiveRoomActivity;
import com.renvarix.yixunwang.ui.fragment.ConfirmOrderFragment;
import com.renvarix.yixunwang.ui.fragment.CourseFrament;
import com.renvarix.yixunwang.ui.fragment.study.CourseDetailsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

import static com.renvarix.yixunwang.TestServers.logIn;
import static com.renvarix.yixunwang.TestServers.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The course catalogue with its filter drawer, course details, and the study tab. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {


    /**
     * Set by openMain, openDetails or a test directly; it stays null when a test fails before
     * building a screen, which is why close() checks it.
     */
    private ActivityController<? extends SupportActivity> controller;
    private SupportActivity activity;

    /**
     * Runs before each test: backend() is called first, then the channel call, so the screens
     * built afterwards find the backend in place.
     */
    @Before
    public void servers() throws Exception {
        TestServers.backend();
        TestServers.channelChosen();
    }

    @After
    public void close() {
        // The screens leave the (process-wide) event bus.
        if (controller != null) {
            // Walks the activity through pause, stop and destroy in lifecycle order. A test that
            // calls close() itself reassigns controller when it opens the next screen, so the
            // @After call tears down only that later screen.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void typeTileOpensTheCatalogueAndTheDrawerFiltersIt() {
        openMain();
        Screens.click(activity, "精品课");
        Screens.settle(1500);
        // The tile opens the catalogue as the fragment on top. Before any filter it lists the one
        // course of that type and not the other two courses of the channel.
        assertTrue(top() instanceof CourseFrament);
        assertTrue(Screens.dump(activity), Screens.shows(activity, "会计基础精讲"));
        assertFalse(Screens.dump(activity), Screens.shows(activity, "会计电算化直播班"));
        assertFalse(Screens.dump(activity), Screens.shows(activity, "人力资源管理师三级"));

        Screens.click(activity, "筛选");
        animate();
        // The drawer only moves as animate() steps its scroller, so its open state is checked
        // after that.
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));
        assertTrue(Screens.dump(activity), Screens.shows(activity, "初级会计职称"));
        // Picking an option leaves the drawer open. Back closes it, and during settle the list
        // reloads under the filter, so the live course replaces the first one.
        Screens.click(activity, "直播");
        activity.onBackPressed();
        animate();
        Screens.settle(1000);
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));
        assertTrue(Screens.dump(activity), Screens.shows(activity, "会计电算化直播班"));
        assertFalse(Screens.shows(activity, "会计基础精讲"));

        Screens.click(activity, "筛选");
        animate();
        // This choice is added to the first one. No course matches both, so the list empties and
        // the empty-state text appears.
        Screens.click(activity, "初级会计职称");
        activity.onBackPressed();
        animate();
        Screens.settle(1000);
        assertFalse(Screens.shows(activity, "会计电算化直播班"));
        assertTrue(Screens.dump(activity), Screens.shows(activity, "暂无课程"));
    }

    /** A phone-sized screen, tall enough for the three courses of the channel. */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void theDrawerSortsTheCatalogueByPrice() {
        openMain();
        // The more link of the recommended section opens the same catalogue with all three courses
        // of the channel.
        activity.findViewById(R.id.recommended_more).performClick();
        Screens.settle(1500);
        // Both sorts run on the same screen. The second order is the exact reverse of the first,
        // which shows that the second choice replaced the first sort rather than combining with
        // it.
        assertEquals("[会计电算化直播班, 会计基础精讲, 财经法规公开课]", sortedBy("按价格高到低").toString());
        assertEquals("[财经法规公开课, 会计基础精讲, 会计电算化直播班]", sortedBy("按价格低到高").toString());
    }

    /** Chooses a sort in the filter drawer and gives the course titles in the order the list then shows. */
    private List<String> sortedBy(String sort) {
        Screens.click(activity, "筛选");
        animate();
        Screens.click(activity, sort);
        activity.onBackPressed();
        animate();
        Screens.settle(1000);
        // Only rows that are laid out have child views, so this reads the rows on screen in their
        // display order. The tall screen qualifier on the test keeps all three rows in view.
        RecyclerView list = (RecyclerView) top().getView().findViewById(R.id.rcv_courses);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title_tv)).getText().toString());
        }
        return titles;
    }

    @Test
    public void courseListActivityOpensPaidCoursesAndItsItemsInCourseDetailActivity() {
        // setup() takes the activity through create, start and resume, so the list has begun
        // loading before settle lets it finish.
        controller = Robolectric.buildActivity(CourseListActivity.class).setup();
        activity = controller.get();
        Screens.settle(1500);
        assertTrue(Screens.dump(activity), Screens.shows(activity, "会计基础精讲"));
        Screens.click(activity, "会计基础精讲");
        // Robolectric starts nothing here: the shadow records the intent, and the intent must
        // carry the id of the clicked course.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("k101", next.getStringExtra("courseId"));
    }

    /** A phone-sized screen: on Robolectric's default one the header leaves the outline page no height. */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void courseDetailsShowIntroOutlineFavouriteAndFreeSignUp() throws Exception {
        // The token is kept so the test can read the course back from the server as this user.
        String token = logIn("13800000001");
        // The sign-up stays in the backend table after the test, so the finally block removes it
        // even when an assertion fails. Other tests then still find the free course open for
        // sign-up.
        try {
            signUpForTheFreeCourse(token);
        } finally {
            unenrol("u1001", "k102");
        }
    }

    private void signUpForTheFreeCourse(String token) throws Exception {
        openMain();
        Screens.click(activity, "免费课");
        Screens.settle(1500);
        Screens.click(activity, "财经法规公开课");
        Screens.settle(1500);
        assertTrue(top() instanceof CourseDetailsFragment);
        assertTrue(Screens.dump(activity), Screens.shows(activity, "8课时"));
        assertTrue(Screens.shows(activity, "560人报名"));
        assertTrue(Screens.shows(activity, "免费报名"));
        assertTrue(Screens.shows(activity, "课程介绍"));
        // The outline tab loads its own list. The phone-sized qualifier gives that page height, so
        // its rows are laid out and can be found.
        Screens.click(activity, "课程目录");
        Screens.settle(1000);
        assertTrue(Screens.dump(activity), Screens.shows(activity, "财经法规回放"));

        // The right icon toggles the favourite. Each click is checked twice, by its toast and by
        // the server's isCollect flag, and the two clicks leave the course as it started.
        activity.findViewById(R.id.iv_right1).performClick();
        Screens.settle(1000);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals("y", courseInfo(token, "k102").get("isCollect").getAsString());
        activity.findViewById(R.id.iv_right1).performClick();
        Screens.settle(1000);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals("n", courseInfo(token, "k102").get("isCollect").getAsString());

        activity.findViewById(R.id.iv_share1).performClick();
        Screens.settle(300);
        // The share icon only has to open a dialog, and the dialog is dismissed before the sign-up
        // step.
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // Signing up changes the course's saleStatus on the server and replaces the sign-up button
        // with the classroom entry. The intent from that entry names the courseware to open.
        Screens.click(activity, "免费报名");
        Screens.settle(1500);
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertEquals("04", courseInfo(token, "k102").get("saleStatus").getAsString());
        assertFalse(Screens.shows(activity, "免费报名"));
        Screens.click(activity, "进入教室");
        Intent room = shadowOf(activity).getNextStartedActivity();
        assertEquals(StudentLiveRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("cw1021", room.getStringExtra("coursewareId"));

        // The course must also be in the user's course list on the server. After two backs return
        // to the main screen, it must also show on the study tab.
        JsonArray mine = post("user/getMyCourse", token, "{page:0, rows:10}").getAsJsonArray("data");
        assertTrue(mine.toString(), mine.toString().contains("\"k102\""));
        activity.onBackPressed();
        Screens.settle(500);
        activity.onBackPressed();
        Screens.settle(500);
        activity.findViewById(R.id.tab_study).performClick();
        Screens.settle(1500);
        assertTrue(Screens.dump(activity), Screens.shows(activity, "财经法规公开课"));
    }

    @Test
    public void buyingAPaidCourseOpensTheOrderWithItsIdAndLoggedOutActionsAskForLogin() throws Exception {
        openDetails("k101");
        assertTrue(Screens.dump(activity), Screens.shows(activity, "立即购买"));
        // the price paid, as the catalogue and the order show it, over the struck list price
        assertEquals("￥99.00", ((TextView) activity.findViewById(R.id.preferential_price)).getText().toString());
        assertEquals("￥199.00", ((TextView) activity.findViewById(R.id.original_price)).getText().toString());
        // While logged out, the favourite icon starts LoginActivity instead of toggling anything.
        activity.findViewById(R.id.iv_right1).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The screen is torn down so that the details opened after logging in load afresh for that
        // user.
        close();

        logIn("13800000001");
        openDetails("k101");
        Screens.click(activity, "立即购买");
        Screens.settle(500);
        // Buying stays in the same activity: the order fragment comes on top, with the course id
        // and a classify value among its arguments.
        Fragment order = top();
        assertTrue(String.valueOf(order), order instanceof ConfirmOrderFragment);
        assertEquals("k101", order.getArguments().getString("courseId"));
        assertEquals("01", order.getArguments().getString("classify"));
    }

    @Test
    public void anUnknownCourseShowsTheErrorView() {
        // The backend doesn't know this id, so the details screen shows the retry text and neither
        // purchase button.
        openDetails("k999");
        assertTrue(Screens.dump(activity), Screens.shows(activity, "加载失败，点击重试"));
        assertFalse(Screens.shows(activity, "立即购买"));
        assertFalse(Screens.shows(activity, "免费报名"));
    }

    @Test
    public void studyTabAsksForLoginThenShowsStudyTimeCoursesAndTimetable() throws Exception {
        openMain();
        activity.findViewById(R.id.tab_study).performClick();
        Screens.settle(1500);
        // While logged out, the tab shows its login prompt. The activity is closed before logging
        // in, so the second MainActivity starts with the user already logged in.
        assertTrue(Screens.dump(activity), Screens.shows(activity, "立即登录"));
        close();

        logIn("13800000001");
        openMain();
        activity.findViewById(R.id.tab_study).performClick();
        Screens.settle(1500);
        // Once logged in, the tab shows the study time (the total as hours and minutes) and the
        // enrolled course.
        assertTrue(Screens.dump(activity), Screens.shows(activity, "25"));
        assertTrue(Screens.shows(activity, "总计学时：2小时15分钟"));
        assertTrue(Screens.shows(activity, "人力资源管理师三级"));
        // These labels switch between the timetable and the enrolled courses. A course opened from
        // that list shows its details without a buy button.
        Screens.click(activity, "我的直播课表");
        Screens.settle(1500);
        assertTrue(Screens.dump(activity), Screens.shows(activity, "招聘与配置直播"));

        Screens.click(activity, "我报名的课程");
        Screens.settle(500);
        Screens.click(activity, "人力资源管理师三级");
        Screens.settle(1500);
        assertTrue(top() instanceof CourseDetailsFragment);
        assertTrue(Screens.dump(activity), Screens.shows(activity, "40课时"));
        assertFalse(Screens.shows(activity, "立即购买"));
    }

    private void openMain() {
        // Replaces controller and activity with a fresh, resumed MainActivity. close() can no
        // longer reach an earlier screen, so tests that open a second one call close() first.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        Screens.settle(1500);
    }

    /** Course details as CourseDetailActivity shows them for a "courseId" extra (coupons open it so). */
    private void openDetails(String courseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class);
        intent.putExtra("courseId", courseId);
        // Building the activity with the intent makes it the activity's own intent, so the id
        // reaches the screen as it would for a started activity.
        controller = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup();
        activity = controller.get();
        Screens.settle(1500);
    }

    /** The fragment on top of the activity's stack. */
    private Fragment top() {
        // Keeps the last fragment in the manager's order that isn't hidden. The result is null
        // when there are no fragments or all of them are hidden.
        Fragment top = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                top = f;
            }
        }
        return top;
    }

    /** Lets the drawer's slide run to its end: it moves when drawn, and nothing draws under Robolectric. */
    private void animate() {
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // Sixty frames of 16 ms each, about 960 ms of looper time. After each frame, computeScroll
        // moves the drawer one step, as a draw would.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        Screens.settle(100);
    }

    /** Takes back a sign-up a test made (the stand-in lives as long as the JVM). */
    private static void unenrol(String userId, String courseId) throws Exception {
        JsonArray rows = TestServers.backend().table("myCourses");
        // Walks backwards so that removing a row doesn't shift the rows still to be checked: with
        // matches at 1 and 2, index 2 goes first and index 1 still points at the right row. Every
        // matching row is removed, duplicates included.
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject row = rows.get(i).getAsJsonObject();
            if (userId.equals(row.get("userId").getAsString()) && courseId.equals(row.get("courseId").getAsString())) {
                rows.remove(i);
            }
        }
    }

    /** The course as the server now holds it for this user. */
    private static JsonObject courseInfo(String token, String courseId) throws Exception {
        // This reads the server's state rather than what the screen shows, so a test can confirm
        // that a click actually reached the backend.
        return post("course/detail", token, "{courseId:\"" + courseId + "\"}").getAsJsonObject("data").getAsJsonObject("courseInfo");
    }
}
