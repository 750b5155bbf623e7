/*
 * Drives the teacher's side of a live class through Robolectric activities backed by local test
 * servers, with socket clients (`Peer`) acting as students or as a second teacher. Each test walks
 * the same chain: `startLive` opens my courses and taps the start-live button, `answerPermissions`
 * answers the camera and microphone request, and `enterRoom` starts `LiveRoomActivity` and stores
 * it in `room`. Assertions then read what the room shows, what a `Peer` receives and what the back
 * end's tables hold. Every activity started through `start` is recorded in `controllers`, so that
 * `close` can tear it down. Teardown also disconnects the peers, leaves the TIC classroom and
 * drops questions the tests added, so that no test sees another's state.
 */
package com.renvarix.yixunwang;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.renvarix.yixunwang.ui.activity.MainActivity;
import com.renvarix.yixunwang.ui.activity.mine.MyCourseActivity;
import com.renvarix.yixunwang.ui.activity.video.DocumentListActivity;
import com.renvarix.yixunwang.ui.activity.video.LiveMemberActivity;
import com.renvarix.yixunwang.ui.activity.video.LiveRoomActivity;
import com.renvarix.yixunwang.ui.dialog.CloseLiveDialog;
import com.renvarix.yixunwang.ui.dialog.LiveRoomInviteDialog;
import com.renvarix.yixunwang.ui.dialog.PermissionRequestDialog;
import com.renvarix.yixunwang.ui.fragment.study.CourseDetailsFragment;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ticsdk.TICManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.xiaopan.android.preference.PreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The teacher's live class: "my courses" on the me tab, the room check, camera and microphone permissions, and
 * the room itself against the back end and the signalling stand-in; a socket.io client plays the student.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class LiveTeacherTest {

    /**
     * Room the peers join; `enterRoom` expects the started room intent to carry the same number as
     * an int extra, so the string and the int must agree.
     */
    private static final String ROOM = "3102";
    /**
     * No-op callback for the TIC quit and logout calls in teardown, so a failing quit or logout is
     * ignored there rather than asserted.
     */
    private static final ILiveCallBack IGNORE = new ILiveCallBack() {
        @Override
        public void onSuccess(Object data) {
        }

        @Override
        public void onError(String module, int errCode, String errMsg) {
        }
    };

    /**
     * Filled only by `start`; an activity built without it is never destroyed by `close`.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Set by `enterRoom`; it stays null in tests that never enter the room.
     */
    private LiveRoomActivity room;

    /** Before the app loads BoardSDK, which reads the whiteboard service's address (joining the class syncs the board). */
    @BeforeClass
    public static void whiteboardService() {
        TestServers.whiteboard();
    }

    @Before
    public void servers() throws Exception {
        // Signalling and channel servers are prepared before the login, because the login token
        // below is taken from the back end.
        TestServers.signal();
        TestServers.channelChosen();
        // The teacher's account login as the login screen saves it, and the user sig for the live SDK.
        String token = TestServers.logIn("13800000002");
        Context ctx = RuntimeEnvironment.getApplication();
        // Preference keys the app reads at runtime, written as the login screen would write them,
        // so no login screen has to run.
        PreferencesUtils.putString(ctx, "nickName", "teacher1");
        PreferencesUtils.putInt(ctx, "userType", 2);
        // The user sig is the `data` string of the `tls/usersig` reply; if that field is missing,
        // setup throws and the test fails before it starts.
        PreferencesUtils.putString(ctx, "userSignature", TestServers.post("tls/usersig", token, "").get("data").getAsString());
    }

    @After
    public void close() throws Exception {
        // Only controllers whose activity is not yet destroyed are driven through pause, stop and
        // destroy, in the lifecycle's order.
        for (ActivityController<?> c : controllers) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        // Dropping every socket empties the room's member list before the next test joins it.
        Peer.disconnectAll();
        // `TICManager` is a singleton, so the classroom and login must be left explicitly or they
        // carry over into the next test.
        TICManager.getInstance().quitClassroom(IGNORE);
        TICManager.getInstance().logout(IGNORE);
        // Gives the asynchronous quit, logout and disconnect work time to finish before the tables
        // are pruned.
        Screens.settle(300);
        JsonArray questions = TestServers.backend().table("liveQuestions");
        // The loop walks backwards so that `remove(i)` never shifts an index not yet visited. For
        // example, with [q901, q902, qNew], i=2 removes qNew, then i=1 and i=0 keep the two seeded
        // entries.
        for (int i = questions.size() - 1; i >= 0; i--) {
            String id = questions.get(i).getAsJsonObject().get("id").getAsString();
            if (!id.equals("q901") && !id.equals("q902")) {
                questions.remove(i);
            }
        }
    }

    @Test
    public void myCoursesListsTheTeachersSessionsByStateAndAnItemOpensItsCourse() {
        // Started through `start` so that teardown destroys it.
        MainActivity main = start(Robolectric.buildActivity(MainActivity.class));
        Screens.settle(800);
        main.findViewById(R.id.tab_me).performClick();
        Screens.settle(1000);
        Screens.click(main, "我的课程");
        // `getNextStartedActivity` pops the recorded intent, so a later call sees only starts made
        // after this one.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyCourseActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MyCourseActivity> controller = Robolectric.buildActivity(MyCourseActivity.class, next);
        MyCourseActivity courses = start(controller);
        Screens.settle(1500);
        String live = Screens.dump(courses);
        // The screen dump is the failure message, so a failed check prints what was on screen.
        assertTrue(live, live.contains("财经法规公开课") && live.contains("发起直播") && live.contains("已学习：560人"));
        assertFalse(live, live.contains("第2讲 报表与账簿"));   // another teacher's session
        // One row only: the other teacher's session (checked just above) is not in this teacher's
        // live list.
        assertEquals(1, list(courses).getAdapter().getItemCount());
        // `recreate` rebuilds the activity on the same controller and returns the new instance;
        // its list must load again without any further action.
        courses = controller.recreate().get();   // the restored tab asks for its own list again
        Screens.settle(1500);
        assertTrue(Screens.dump(courses), Screens.shows(courses, "发起直播"));

        ((TabLayout) courses.findViewById(R.id.tl_tags)).getTabAt(1).select();
        Screens.settle(1500);
        assertTrue(Screens.dump(courses), Screens.shows(courses, "会计基础精讲") && Screens.shows(courses, "会计电算化直播班"));
        assertTrue(Screens.shows(courses, "待开播") && Screens.shows(courses, "已预约：120人"));
        ((TabLayout) courses.findViewById(R.id.tl_tags)).getTabAt(2).select();
        Screens.settle(1500);
        assertTrue(Screens.dump(courses), Screens.shows(courses, "人力资源管理师三级") && Screens.shows(courses, "已学习：75人"));
        // the pager rebuilt the live page's view: its list gets the kept adapter back
        ((TabLayout) courses.findViewById(R.id.tl_tags)).getTabAt(0).select();
        Screens.settle(1500);
        assertTrue(Screens.dump(courses), Screens.shows(courses, "发起直播"));
        ((TabLayout) courses.findViewById(R.id.tl_tags)).getTabAt(2).select();
        Screens.settle(1500);

        Screens.click(courses, "人力资源管理师三级");
        next = shadowOf(courses).getNextStartedActivity();
        // Both extras come from the clicked row and identify the course and courseware to open.
        assertEquals("k201", next.getStringExtra("courseid"));
        assertEquals("cw2011", next.getStringExtra("coursewareId"));
        // The course opens in a second `MainActivity` that hosts `CourseDetailsFragment`; it is
        // tracked like the others.
        MainActivity course = start(Robolectric.buildActivity(MainActivity.class, next));
        Screens.settle(1500);
        assertNotNull(Screens.dump(course), course.findFragment(CourseDetailsFragment.class));
        assertTrue(Screens.dump(course), Screens.shows(course, "人力资源管理师三级"));
    }

    @Test
    public void startingTheClassChecksTheRoomAsksForCameraAndMicAndGoesOnStageWithTheStream() throws Exception {
        enterRoom();
        // Only the teacher is counted, because no student has joined yet.
        assertTrue(Screens.dump(room), Screens.shows(room, "teacher1") && Screens.shows(room, "1人观看"));
        // The teacher's own member entry; control and stream are both 1 once the teacher is on
        // stage.
        Map<String, Object> me = LiveStudentTest.member("u1002");
        assertEquals(1, me.get("control"));
        assertEquals(1, me.get("stream"));
        // The teacher is the first row of the stage table.
        assertEquals("u1002", TestServers.backend().table("liveStage").get(0).getAsJsonObject().get("userId").getAsString());
    }

    @Test
    public void closingTheRoomStopsTheStreamAndLeavesTheStage() throws Exception {
        enterRoom();
        // The student joins before the close, so it is present to receive the control event.
        Peer student = student();
        room.findViewById(R.id.ib_live_close).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof CloseLiveDialog && dialog.isShowing());
        dialog.findViewById(R.id.tv_close).performClick();
        // Pressing close in the dialog sends control 0 to the room. The student must see it before
        // the activity finishes.
        assertEquals(0, student.next("control").getJSONObject("data").getInt("control"));
        Screens.settle(1000);
        assertTrue(room.isFinishing());
        // Leaving empties the stage table. The member entry is removed only later, hence the extra
        // settle before the null check.
        assertEquals(0, TestServers.backend().table("liveStage").size());
        Screens.settle(500);
        assertNull(LiveStudentTest.member("u1002"));
    }

    @Test
    public void whatAStudentDoesShowsOnTheTeachersScreen() throws Exception {
        enterRoom();
        Peer student = student();
        Screens.settle(800);
        // Two viewers (teacher and student) and a join notice in the room's message list.
        assertTrue(Screens.dump(room), Screens.shows(room, "2人观看") && Screens.dump(room).contains("上线了"));
        // Chat, flower and hand-up are sent in this order; all three must show up after a single
        // settle.
        student.call("chat", new JSONObject("{userId:'u1001', senderName:'student1', content:'老师好', type:'text',"
                + " createTime:'2026-12-14 09:30:00', userPhoto:''}"));
        student.call("sendflower", new JSONObject("{userId:'u1001', courseId:'k102', teacherId:'u1002', coursewareId:'cw1021'}"));
        student.call("handsup", 1);
        Screens.settle(1000);
        String screen = Screens.dump(room);
        assertTrue(screen, screen.contains("老师好") && screen.contains("给老师送了一朵花"));
        // The flower counter starts from zero, so one flower shows as "1".
        assertEquals("1", ((TextView) room.findViewById(R.id.tv_flower)).getText().toString());
        assertEquals(1, ((RecyclerView) room.findViewById(R.id.rcv_handups)).getAdapter().getItemCount());
    }

    @Test
    public void theTeacherForbidsAndAllowsHandsUp() throws Exception {
        enterRoom();
        Peer student = student();
        room.findViewById(R.id.ib_hand_up).performClick();
        // The first tap forbids hand-ups (action 0). A hand-up is then rejected with code 2. The
        // second tap allows them again (action 1), after which the same call returns 0 and one
        // hand-up is listed.
        assertEquals(0, student.next("allowhandsup").getJSONObject("data").getInt("action"));
        assertEquals(0, LiveStudentTest.member("u1001").get("allowhandsup"));
        assertEquals(2, student.call("handsup", 1).getInt("code"));
        Screens.settle(300);
        room.findViewById(R.id.ib_hand_up).performClick();
        assertEquals(1, student.next("allowhandsup").getJSONObject("data").getInt("action"));
        assertEquals(0, student.call("handsup", 1).getInt("code"));
        Screens.settle(800);
        assertEquals(1, ((RecyclerView) room.findViewById(R.id.rcv_handups)).getAdapter().getItemCount());
    }

    @Test
    public void fromTheMemberListAStudentIsInvitedToSpeakTakenOffAndMuted() throws Exception {
        enterRoom();
        Peer student = student();
        Screens.settle(800);
        room.findViewById(R.id.tv_member_num).performClick();
        Intent next = shadowOf(room).getNextStartedActivity();
        assertEquals(LiveMemberActivity.class.getName(), next.getComponent().getClassName());
        LiveMemberActivity members = start(Robolectric.buildActivity(LiveMemberActivity.class, next));
        Screens.settle(500);
        ((TabLayout) members.findViewById(R.id.tl_tags)).getTabAt(1).select();
        Screens.settle(800);

        // Each check reopens the popup through `more`, because after every action the row's menu
        // shows the new state.
        TextView audio = (TextView) more(members, "student1").getContentView().findViewById(R.id.tv_audio);
        assertEquals("邀请语音通话", audio.getText().toString());
        audio.performClick();
        JSONObject invite = student.next("speak").getJSONObject("data");
        assertEquals("u1001", invite.getString("userId"));
        // An audio invitation reaches the student as speak 3. The student's reply with action 1
        // turns the member's speak value to 1.
        assertEquals(3, invite.getInt("speak"));
        student.call("speak", new JSONObject("{initiatorId:'u1002', userId:'u1001', action:1}"));
        Screens.settle(800);
        assertEquals(1, LiveStudentTest.member("u1001").get("speak"));

        audio = (TextView) more(members, "student1").getContentView().findViewById(R.id.tv_audio);
        assertEquals("结束语音通话", audio.getText().toString());
        audio.performClick();
        // The student's acceptance is also echoed back to it, so it comes first and is skipped
        // before ending the call is read.
        student.next("speak");   // the student's own acceptance
        // Ending the call sends speak 0 and resets the member entry.
        assertEquals(0, student.next("speak").getJSONObject("data").getInt("speak"));
        assertEquals(0, LiveStudentTest.member("u1001").get("speak"));

        TextView forbid = (TextView) more(members, "student1").getContentView().findViewById(R.id.tv_forbid);
        assertEquals("禁言", forbid.getText().toString());
        forbid.performClick();
        // Forbidding sets forbid 1 on the member. After a settle, the menu offers to lift the ban.
        assertEquals(1, student.next("forbid").getJSONObject("data").getInt("forbid"));
        assertEquals(1, LiveStudentTest.member("u1001").get("forbid"));
        Screens.settle(500);
        forbid = (TextView) more(members, "student1").getContentView().findViewById(R.id.tv_forbid);
        assertEquals("取消禁言", forbid.getText().toString());
    }

    @Test
    public void cancellingAnInvitationRefusesItForItsOwnStudent() throws Exception {
        enterRoom();
        Peer student = student();
        // The second student is not kept in a variable. Events addressed to u1003 are read through
        // the first student's socket, which receives the room's broadcasts.
        new Peer(ROOM, "u1003", "student2", 1, 1);
        Screens.settle(800);
        room.findViewById(R.id.tv_member_num).performClick();
        LiveMemberActivity members = start(Robolectric.buildActivity(LiveMemberActivity.class, shadowOf(room).getNextStartedActivity()));
        Screens.settle(500);
        ((TabLayout) members.findViewById(R.id.tl_tags)).getTabAt(1).select();
        Screens.settle(800);

        more(members, "student1").getContentView().findViewById(R.id.tv_audio).performClick();
        // The test pins these values: audio invite 3, refusal after cancelling it 4, video invite
        // 5, refusal after cancelling it 6.
        assertEquals(3, student.next("speak").getJSONObject("data").getInt("speak"));
        Screens.settle(800);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof LiveRoomInviteDialog && dialog.isShowing());
        dialog.findViewById(R.id.tv_cancel).performClick();
        JSONObject refusal = student.next("speak").getJSONObject("data");
        assertEquals("u1001", refusal.getString("userId"));
        assertEquals(4, refusal.getInt("speak"));

        more(members, "student2").getContentView().findViewById(R.id.tv_video).performClick();
        JSONObject invite = student.next("speak").getJSONObject("data");
        assertEquals("u1003", invite.getString("userId"));
        assertEquals(5, invite.getInt("speak"));
        Screens.settle(800);
        // The same invite dialog instance is shown again for the second student. Its cancel
        // refuses for u1003, not for the earlier student.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_cancel).performClick();
        refusal = student.next("speak").getJSONObject("data");
        assertEquals("u1003", refusal.getString("userId"));
        assertEquals(6, refusal.getInt("speak"));
        assertEquals(6, LiveStudentTest.member("u1003").get("speak"));
    }

    /** A tall screen, so that the Q&A panel shows the new question and the earlier one. */
    @Test
    @Config(qualifiers = "w360dp-h1500dp")
    public void aStudentsQuestionIsAnsweredFromTheQaPanel() throws Exception {
        enterRoom();
        Peer student = student();
        // The ask call's reply returns the new question's id, which the answer must point back to.
        String id = student.call("ask", new JSONObject("{userid:'u1001', courseid:'k102', coursewareid:'cw1021',"
                + " content:'支票可以背书转让吗？', showname:'student1'}")).getJSONObject("data").getString("id");
        // The echoed question is consumed here, so the `next("ask")` after sending reads the
        // answer, not the question.
        student.next("ask");   // the question as the room got it
        Screens.settle(800);
        room.findViewById(R.id.ib_qa).performClick();
        Screens.settle(1500);
        View qa = room.findViewById(R.id.lrqa);
        // Two rows in the panel: the new question and the earlier one named in the class comment.
        assertEquals(2, ((RecyclerView) qa.findViewById(R.id.rcv_qas)).getAdapter().getItemCount());
        View question = Screens.find(qa, "支票可以背书转让吗？");
        assertNotNull(Screens.dump(room), question);
        assertTrue("an earlier answer names whoever replied: " + Screens.dump(room),
                Screens.dump(room).contains("teacher1:不可以，更改的票据无效。"));

        ((View) question.getParent()).findViewById(R.id.tv_nick_name).performClick();
        ((EditText) qa.findViewById(R.id.msg)).setText("可以，背书转让是常见方式。");
        // The answer goes out as an ask whose `pid` is the question's id and whose `userid` is the
        // teacher's.
        qa.findViewById(R.id.send).performClick();
        JSONObject answer = student.next("ask").getJSONObject("data");
        assertEquals(id, answer.getString("pid"));
        assertEquals("u1002", answer.getString("userid"));
        Screens.settle(800);
        assertTrue(Screens.dump(room), Screens.dump(room).contains("可以，背书转让是常见方式。"));
        // Reading the list back with the stored token confirms the answer was saved, not only
        // drawn on screen.
        String list = TestServers.post("askQuestion/list", PreferencesUtils.getString(room, "token"), "{courseId:\"k102\"}").toString();
        assertTrue(list, list.contains("可以，背书转让是常见方式。"));
    }

    @Test
    public void theRoomSharesTheCourseAndOpensItsDocuments() throws Exception {
        enterRoom();
        room.findViewById(R.id.ib_share).performClick();
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(String.valueOf(share), share != null && share.isShowing());
        // The share dialog's title is the app name, a newline, then the course's share link with
        // `courseid=k102`; the first share target is listed as QQ.
        assertEquals("亿讯网\nhttp://www.course-share.example/course/shareCourse?courseid=k102", shadowOf(share).getTitle().toString());
        assertEquals("QQ", shadowOf(share).getItems()[0].toString());
        room.findViewById(R.id.ib_file).performClick();
        Intent docs = shadowOf(room).getNextStartedActivity();
        assertEquals(DocumentListActivity.class.getName(), docs.getComponent().getClassName());
        // The documents screen receives the room's course id.
        assertEquals("k102", docs.getStringExtra("courseId"));
    }

    // ---- rules ----

    @Test
    public void anotherTeacherOnStageKeepsTheRoomClosed() throws Exception {
        // A second teacher takes control before this teacher tries to start, so the room check
        // rejects the start.
        Peer other = new Peer(ROOM, "u1009", "teacher9", 2, 1);
        other.call("control", 1);
        MyCourseActivity courses = startLive();
        assertEquals("当前直播间有老师正在开播~~~", ShadowToast.getTextOfLatestToast());
        // No permission request and no started activity: the check stops the flow before
        // permissions are asked.
        assertNull(shadowOf(courses).getLastRequestedPermission());
        assertNull(shadowOf(courses).getNextStartedActivity());
    }

    @Test
    public void refusingCameraAndMicExplainsWhyAndStaysOutOfTheRoom() {
        MyCourseActivity courses = startLive();
        // Denied: the app's permission is never granted, and the callback reports denial for every
        // requested permission.
        answerPermissions(courses, PackageManager.PERMISSION_DENIED);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof PermissionRequestDialog && dialog.isShowing());
        assertNotNull(Screens.find(dialog.getWindow().getDecorView(), "直播需要使用摄像头和麦克风，请在设置中允许相机和录音权限"));
        assertNull(shadowOf(courses).getNextStartedActivity());
    }

    // ---- helpers ----

    /** My courses → "发起直播" on the live session k102, and the room check it runs. */
    private MyCourseActivity startLive() {
        // Opens my courses on the first tab, where the live session and its start button are
        // listed.
        MyCourseActivity courses = start(Robolectric.buildActivity(MyCourseActivity.class));
        Screens.settle(1500);
        Screens.click(courses, "发起直播");
        // Leaves time for the room check the tap triggers before the caller reads the toast or the
        // permission request.
        Screens.settle(1000);
        return courses;
    }

    /** My courses → "发起直播" on the live session k102 → room check → camera and mic granted → the room. */
    private void enterRoom() {
        // The room check must pass first, or there is no permission request and
        // `answerPermissions` fails.
        MyCourseActivity courses = startLive();
        answerPermissions(courses, PackageManager.PERMISSION_GRANTED);
        Screens.settle(1000);
        Intent next = shadowOf(courses).getNextStartedActivity();
        assertNotNull(Screens.dump(courses), next);
        assertEquals(LiveRoomActivity.class.getName(), next.getComponent().getClassName());
        // The room id travels as an int extra and must match `ROOM`.
        assertEquals(3102, next.getIntExtra("roomId", 0));
        room = start(Robolectric.buildActivity(LiveRoomActivity.class, next));
        Screens.settle(2500);
        // the socket login brings the member count
        Screens.settleUntilShown(room, "人观看");
    }

    /** The system's permission prompt for camera and microphone, answered as the user does. */
    private static void answerPermissions(MyCourseActivity courses, int answer) {
        // The request recorded by the last `requestPermissions`; it is null if the room check
        // never reached it.
        ShadowActivity.PermissionsRequest request = shadowOf(courses).getLastRequestedPermission();
        assertNotNull("no permission request", request);
        List<String> asked = java.util.Arrays.asList(request.requestedPermissions);
        assertTrue(asked.toString(), asked.contains(Manifest.permission.CAMERA) && asked.contains(Manifest.permission.RECORD_AUDIO));
        // The system prompt is recorded as a started activity. Popping it here stops `enterRoom`
        // from reading it as the room intent.
        shadowOf(courses).getNextStartedActivity();   // the system's prompt
        if (answer == PackageManager.PERMISSION_GRANTED) {
            // Granting only on a grant keeps the app's permission checks in line with the results
            // sent to the callback.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // One result per requested permission, all with the same answer; then the activity's
        // callback is invoked directly with the request's own code.
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, answer);
        courses.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /**
     * Records the controller for teardown, then `setup` takes the activity through create, start
     * and resume until visible.
     */
    private <T extends android.app.Activity> T start(ActivityController<T> controller) {
        controllers.add(controller);
        return controller.setup().get();
    }

    /** The first tab's list. */
    private static RecyclerView list(MyCourseActivity courses) {
        // The list of the first tab, which holds the live sessions.
        return (RecyclerView) courses.findViewById(R.id.rcv_topic_types);
    }

    /** Opens the "more" menu of a student's row in the member list. */
    private static PopupWindow more(LiveMemberActivity members, String name) {
        // Finds the view showing the student's name, then walks up through its parents until one
        // contains the row's more button.
        View row = Screens.find(members.getWindow().getDecorView(), name);
        assertNotNull(Screens.dump(members), row);
        while (row.findViewById(R.id.iv_more) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.iv_more).performClick();
        Screens.settle(300);
        // The popup the button opened, read as the latest popup window of the application.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The student u1001 on a PC client in the room. */
    private Peer student() throws Exception {
        // Joins the room as student1 and waits so that the room has taken in the join before the
        // test acts.
        Peer s = new Peer(ROOM, "u1001", "student1", 1, 1);
        Screens.settle(500);
        return s;
    }
}
