/*
 * Robolectric tests of the student's live room. Setup logs student1 in through the back end and
 * the live SDK and enrols it in the free course k102. Each test adds a teacher Peer, a socket.io
 * client in room 3102, and enters the room from course details. The teacher sends events with call
 * and reads what the app sent with next. Tests then check the screen, toasts and dialogs, the
 * signalling server's member records and the back end's tables. close() tears the room down,
 * disconnects every Peer, logs out of the SDK and deletes the rows the tests added, since the back
 * end keeps its data between tests.
 */
package com.renvarix.yixunwang;

import android.content.Context;
import android.content.Intent;
import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.support.v4.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvarix.yixunwang.ui.activity.exercise.CourseDetailActivity;
import com.renvarix.yixunwang.ui.activity.video.DocumentListActivity;
import com.renvarix.yixunwang.ui.activity.video.LiveMemberActivity;
import com.renvarix.yixunwang.ui.activity.video.StudentLiveRoomActivity;
import com.renvarix.yixunwang.ui.dialog.CloseLiveDialog;
import com.renvarix.yixunwang.ui.dialog.UserInfoDialog;
import com.renvarix.yixunwang.ui.dialog.LiveRoomInviteDialog;
import com.renvarix.yixunwang.ui.dialog.LivingCouponDialog;
import com.renvarix.yixunwang.ui.dialog.LivingExerciseDialog;
import com.renvarix.yixunwang.ui.fragment.video.StudentILiveMobileFragment;
import com.renvarix.yixunwang.ui.fragment.video.StudentILivePCFragment;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ticsdk.TICManager;

import me.xiaopan.android.preference.PreferencesUtils;
import me.yokeyword.fragmentation.SupportActivity;

import static com.renvarix.yixunwang.TestServers.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The student's live classroom, joined from course details, against the back end and the signalling stand-in;
 * socket.io clients in the test play the teacher and another student.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class LiveStudentTest {

    /**
     * The signalling room of course k102's classroom. Peer joins it, and member and hasMember read
     * its members.
     */
    private static final String ROOM = "3102";

    /**
     * Kept so that close() can destroy the room. It stays null when entering failed, because
     * enterClassroom destroys its own room before rethrowing.
     */
    private ActivityController<? extends SupportActivity> controller;
    private SupportActivity activity;
    /**
     * The back end token from setup's login, used for direct back end calls such as
     * askQuestion/list.
     */
    private String token;

    @Before
    public void servers() throws Exception {
        // The signalling server is obtained first, before any login or room opens.
        TestServers.signal();
        Context ctx = RuntimeEnvironment.getApplication();
        TestServers.channelChosen();
        // The account login goes straight to the back end rather than through the login screen.
        // The session values the app reads are then stored by hand.
        JsonObject data = post("rest/login", null, "{account:\"13800000001\",password:\"123456\"}").getAsJsonObject("data");
        token = data.get("token").getAsString();
        PreferencesUtils.putString(ctx, "token", token);
        PreferencesUtils.putString(ctx, "uid", "u1001");
        PreferencesUtils.putString(ctx, "nickName", "student1");
        PreferencesUtils.putInt(ctx, "userType", 1);
        // Enrols u1001 in the free course k102. close() removes the myCourses row again.
        post("trade/addFreeCourse", token, "{courseId:\"k102\",userId:\"u1001\"}");
        // The live SDK login the app makes after the account login (LoginHeloperFragment), with the server's user sig.
        String sig = post("tls/usersig", token, "").get("data").getAsString();
        PreferencesUtils.putString(ctx, "userSignature", sig);
        // A one-element array, because the anonymous callback cannot assign a local variable.
        boolean[] loggedIn = {false};
        TICManager.getInstance().login("u1001", sig, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                loggedIn[0] = true;
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // An error from the SDK login fails setup with the module, code and message.
                throw new AssertionError(module + " " + errCode + " " + errMsg);
            }
        });
        Screens.settle(300);
        // The success callback must have run within the 300 ms settle, or setup fails.
        assertTrue(loggedIn[0]);
    }

    @After
    public void close() throws Exception {
        if (controller != null) {
            // Pause, stop and destroy take the room through its teardown before the peers
            // disconnect.
            controller.pause().stop().destroy();
        }
        // Disconnects every Peer the test created, so none stay in room 3102 for the next test.
        Peer.disconnectAll();
        // Errors from the SDK logout are ignored so that cleanup continues.
        TICManager.getInstance().logout(new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
        Screens.settle(100);
        // The stand-in lives as long as the JVM: take back what the test added.
        remove("myCourses", "courseId", "k102");
        // Removes the coupon claimed in the coupon test and the answer given in the exercise test,
        // matched by user u1001.
        remove("userCoupons", "couponTplId", "lc301");
        remove("liveExerciseAnswers", "questionId", "lq1");
        // Questions are matched only by content, whoever posted them. These are the three texts
        // the question tests ask or answer.
        JsonArray questions = TestServers.backend().table("liveQuestions");
        // The loop runs backwards, so removing index i never shifts an entry that is still to be
        // checked.
        for (int i = questions.size() - 1; i >= 0; i--) {
            String content = questions.get(i).getAsJsonObject().get("content").getAsString();
            if (content.equals("支票的提示付款期是多久？") || content.equals("自出票日起十日。")
                    || content.equals("出票日期改了票据就无效。")) {
                questions.remove(i);
            }
        }
    }

    @Test
    public void goingIntoTheClassroomJoinsTheRoomWithThePcLayoutForAPcTeacher() throws Exception {
        // The teacher joins with client flag 1 before the student enters, so the room picks the PC
        // layout.
        Peer teacher = teacher(1);
        enterFromCourseDetails();
        assertNotNull(Screens.dump(activity), fragment(StudentILivePCFragment.class));
        // Entering registers u1001 as a member at the signalling server, and the teacher receives
        // an online event with its user id.
        assertTrue(hasMember("u1001"));
        JSONObject online = teacher.next("online");
        assertEquals("u1001", online.getJSONObject("data").getString("userId"));
    }

    @Test
    public void aTeacherOnAMobileClientGetsTheMobileLayout() throws Exception {
        // With client flag 2 the room uses the mobile layout, which names the teacher and counts
        // the two present, teacher and student, as 2人观看.
        teacher(2);
        enterFromCourseDetails();
        assertNotNull(Screens.dump(activity), fragment(StudentILiveMobileFragment.class));
        assertTrue(Screens.dump(activity), Screens.shows(activity, "teacher1"));
        assertTrue(Screens.dump(activity), Screens.shows(activity, "2人观看"));
    }

    @Test
    public void chatGoesToTheRoomAndTheTeachersMessagesShow() throws Exception {
        Peer teacher = teacher(1);
        enterFromCourseDetails();
        ((EditText) bar(R.id.msg)).setText("老师好");
        // The message goes out over the PC bar's send button, and the teacher's next chat event
        // carries it as data.content.
        bar(R.id.send).performClick();
        assertEquals("老师好", teacher.next("chat").getJSONObject("data").getString("content"));
        Screens.settle(500);
        // The student's own message also appears in the room's chat.
        assertTrue(Screens.dump(activity), Screens.dump(activity).contains("老师好"));

        JSONObject msg = new JSONObject();
        msg.put("userId", "u1002");
        msg.put("senderName", "teacher1");
        msg.put("content", "同学们好");
        msg.put("type", "text");
        msg.put("createTime", "2026-12-14 09:30:00");
        msg.put("userPhoto", "");
        // The teacher's chat call is acknowledged with code 0, and after a settle its content
        // shows on the student's screen.
        assertEquals(0, teacher.call("chat", msg).getInt("code"));
        Screens.settle(800);
        assertTrue(Screens.dump(activity), Screens.dump(activity).contains("同学们好"));
    }

    /**
     * Page 1 of the view pager is the questions page, where seeded questions and their replies are
     * listed.
     */
    @Test
    public void questionsShowWithTheirAnswersAndANewOneReachesTheTeacherAndTheServer() throws Exception {
        Peer teacher = teacher(1);
        enterFromCourseDetails();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        Screens.settle(1000);
        assertTrue(Screens.dump(activity), Screens.dump(activity).contains("票据的出票日期可以更改吗？"));
        // The seeded question's reply is shown with a 回复 prefix.
        assertTrue(Screens.dump(activity).contains("回复：不可以，更改的票据无效。"));

        ((EditText) bar(R.id.msg)).setText("支票的提示付款期是多久？");
        bar(R.id.send).performClick();
        // The ask event uses lower-case keys userid and courseid, and its id is used below as the
        // reply's pid.
        JSONObject ask = teacher.next("ask").getJSONObject("data");
        assertEquals("u1001", ask.getString("userid"));
        assertEquals("k102", ask.getString("courseid"));
        Screens.settle(800);
        assertTrue(Screens.dump(activity), Screens.dump(activity).contains("支票的提示付款期是多久？"));
        // The new question is also stored at the back end and returned in the course's question
        // list.
        String list = post("askQuestion/list", token, "{courseId:\"k102\"}").getAsJsonArray("data").toString();
        assertTrue(list, list.contains("支票的提示付款期是多久？"));

        JSONObject reply = new JSONObject();
        reply.put("userid", "u1002");
        reply.put("courseid", "k102");
        reply.put("coursewareid", "cw1021");
        reply.put("content", "自出票日起十日。");
        reply.put("showname", "teacher1");
        // pid links the teacher's reply to the question just asked. After the settle the reply
        // text appears on the student's screen.
        reply.put("pid", ask.getString("id"));
        reply.put("replyname", "student1");
        teacher.call("ask", reply);
        Screens.settle(800);
        assertTrue(Screens.dump(activity), Screens.dump(activity).contains("自出票日起十日。"));
    }

    @Test
    public void aFlowerReachesTheTeacherAndASecondOneWaitsForTheCoolDown() throws Exception {
        Peer teacher = teacher(1);
        enterFromCourseDetails();
        bar(R.id.give_a_like).performClick();
        // The sendflower event's data is simply the sender's user id, and the count kept for the
        // teacher u1002 goes up to 1.
        assertEquals("u1001", teacher.next("sendflower").getString("data"));
        assertEquals(1, teacher.call("flowercount", "u1002").getInt("data"));
        Screens.settle(300);
        // A second flower within the cool-down is refused with a toast giving the seconds left.
        // The teacher's count stays at 1.
        bar(R.id.give_a_like).performClick();
        Screens.settle(800);
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("请在") && toast.endsWith("秒后再次送花哈"));
        assertEquals(1, teacher.call("flowercount", "u1002").getInt("data"));
    }

    @Test
    public void anInvitationToSpeakIsDeclinedOrAcceptedAndTheTeacherIsTold() throws Exception {
        Peer teacher = teacher(1);
        enterFromCourseDetails();
        JSONObject invite = new JSONObject();
        invite.put("initiatorId", "u1002");
        invite.put("userId", "u1001");
        invite.put("action", 3);
        // action 3 invites u1001 to speak.
        teacher.call("speak", invite);
        // Takes the teacher's first speak event, so that the next read is the student's answer.
        teacher.next("speak");
        Screens.settle(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof LiveRoomInviteDialog && dialog.isShowing());
        // Declining answers with speak 4, which the signalling server also records for u1001.
        dialog.findViewById(R.id.tv_cancel).performClick();
        JSONObject answer = teacher.next("speak").getJSONObject("data");
        assertEquals("u1001", answer.getString("userId"));
        assertEquals(4, answer.getInt("speak"));
        assertEquals(4, member("u1001").get("speak"));

        teacher.call("speak", invite);
        teacher.next("speak");
        Screens.settle(1000);
        // The same dialog object shows again for the second invitation. Confirming answers with
        // speak 1 and records it.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_confirm).performClick();
        answer = teacher.next("speak").getJSONObject("data");
        assertEquals(1, answer.getInt("speak"));
        assertEquals(1, member("u1001").get("speak"));
    }

    @Test
    public void aVideoInvitationAfterAnAudioOneIsDeclinedOrAcceptedAsVideo() throws Exception {
        Peer teacher = teacher(1);
        enterFromCourseDetails();
        JSONObject invite = new JSONObject("{initiatorId:'u1002', userId:'u1001', action:3}");
        teacher.call("speak", invite);
        teacher.next("speak");
        Screens.settle(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof LiveRoomInviteDialog && dialog.isShowing());
        dialog.findViewById(R.id.tv_cancel).performClick();
        // For the audio invitation (action 3), declining gives 4, as in the test above.
        assertEquals(4, teacher.next("speak").getJSONObject("data").getInt("speak"));

        // The same invitation with action 5: declining gives 6, and accepting gives 2 with the
        // initiator kept as u1002.
        invite.put("action", 5);
        teacher.call("speak", invite);
        teacher.next("speak");
        Screens.settle(1000);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_cancel).performClick();
        // Each invitation again costs one next read for the teacher's own speak event before the
        // answer is read.
        assertEquals(6, teacher.next("speak").getJSONObject("data").getInt("speak"));

        teacher.call("speak", invite);
        teacher.next("speak");
        Screens.settle(1000);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_confirm).performClick();
        JSONObject answer = teacher.next("speak").getJSONObject("data");
        assertEquals("u1002", answer.getString("initiatorId"));
        assertEquals(2, answer.getInt("speak"));
        // The accepted value 2 is also what the signalling server now holds for u1001's speak.
        assertEquals(2, member("u1001").get("speak"));
    }

    @Test
    public void aTeachersAnswerToAQuestionWithAnswersShowsUnderItAboveTheNextQuestion() throws Exception {
        Peer teacher = teacher(1);
        enterFromCourseDetails();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        Screens.settle(1000);
        // questions after the seeded q901 and its answer, till the list scrolls them out of sight
        for (int i = 0; i < 3; i++) {
            ((EditText) bar(R.id.msg)).setText("支票的提示付款期是多久？");
            // Each round waits for the teacher to receive the ask before settling. This keeps the
            // three questions in order and scrolls the seeded q901 reply out of view.
            bar(R.id.send).performClick();
            teacher.next("ask");
            Screens.settle(800);
        }
        // The seeded answer is off screen before the teacher's new reply arrives.
        assertFalse(Screens.dump(activity), Screens.dump(activity).contains("不可以，更改的票据无效。"));

        teacher.call("ask", new JSONObject("{userid:'u1002', courseid:'k102', coursewareid:'cw1021',"
                + " content:'出票日期改了票据就无效。', showname:'teacher1', pid:'q901', replyname:'student1'}"));
        Screens.settle(800);
        String screen = Screens.dump(activity);
        // In the dump, the reply with the teacher's name comes before the first of the newly asked
        // questions. It therefore sits under q901 and above them.
        int answer = screen.indexOf("teacher1回复：出票日期改了票据就无效。");
        assertTrue(screen, answer >= 0 && answer < screen.indexOf("支票的提示付款期是多久？"));
    }

    @Test
    public void anInClassExerciseIsAnsweredAndSubmittedOnce() throws Exception {
        Peer teacher = teacher(1);
        enterFromCourseDetails();
        // A single-choice exercise whose option A is marked correct. The test answers B, the wrong
        // one.
        teacher.call("question", new JSONObject("{id:'lq1', questionType:0, question:'资产类账户的增加记在哪一方？',"
                + " correctAns:'A', ansAnalysis:'资产增加记借方。', richNodes:[{type:'text', value:'资产类账户的增加记在哪一方？'}],"
                + " option:[{ansSort:'A', ansContent:'借方', ansImg:'', ansCorrect:1}, {ansSort:'B', ansContent:'贷方', ansImg:'', ansCorrect:0}]}"));
        Screens.settle(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof LivingExerciseDialog && dialog.isShowing());
        RecyclerView options = (RecyclerView) dialog.findViewById(R.id.rcv_options);
        // The options list is measured and laid out by hand at 1000 by 1000 so that its rows exist
        // and can be found and clicked.
        options.measure(0, 0);
        options.layout(0, 0, 1000, 1000);
        // Clicks the 贷方 row, which is option B.
        clickIn(dialog.getWindow().getDecorView(), "贷方");
        dialog.findViewById(R.id.tv_submit).performClick();
        Screens.settle(1000);
        // The back end stores the submitted answer for u1001 under the question id lq1.
        JsonObject answer = row("liveExerciseAnswers", "questionId", "lq1");
        assertNotNull(answer);
        assertEquals("B", answer.get("answer").getAsString());
        // a wrong answer shows the right one before the dialog closes
        TextView correct = (TextView) dialog.findViewById(R.id.tv_correct_answer);
        assertTrue(dialog.isShowing() && correct.isShown());
        // The right answer is given on a second line after the 正确答案为 label.
        assertEquals("正确答案为\nA", correct.getText().toString());
    }

    @Test
    public void aCouponHandedOutIsClaimedIntoTheUsersCoupons() throws Exception {
        Peer teacher = teacher(1);
        enterFromCourseDetails();
        // The coupon event offers template lc301, and its dialog's get button claims it at the
        // back end.
        teacher.call("coupon", new JSONObject("{id:'lc301', name:'直播间专享券', type:'1', savedmoney:30, srcmoney:100, discount:0}"));
        Screens.settle(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof LivingCouponDialog && dialog.isShowing());
        dialog.findViewById(R.id.tv_get).performClick();
        Screens.settle(1000);
        assertEquals("领取成功!", ShadowToast.getTextOfLatestToast());
        JsonObject coupon = row("userCoupons", "couponTplId", "lc301");
        assertNotNull(coupon);
        assertEquals("u1001", coupon.get("userId").getAsString());
        // The claimed coupon belongs to u1001 and is marked unpaid with "n".
        assertEquals("n", coupon.get("payed").getAsString());

        // The same coupon offered again shows in the same dialog. Claiming it a second time is
        // refused with the already-claimed toast.
        teacher.call("coupon", new JSONObject("{id:'lc301', name:'直播间专享券', type:'1', savedmoney:30, srcmoney:100, discount:0}"));
        Screens.settle(1000);
        dialog.findViewById(R.id.tv_get).performClick();
        Screens.settle(1000);
        assertEquals("您已领取过该优惠券", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNoticeShowsAndAKickOutClosesTheRoom() throws Exception {
        Peer teacher = teacher(1);
        enterFromCourseDetails();
        // A notice's content is shown on the room's screen.
        teacher.call("notice", new JSONObject("{content:'今晚八点加课'}"));
        Screens.settle(800);
        assertTrue(Screens.dump(activity), Screens.shows(activity, "今晚八点加课"));
        // Kicking out u1001 shows a toast and finishes the activity. The 1500 ms settle leaves
        // time for both.
        teacher.call("kickout", new JSONObject("{userId:'u1001'}"));
        Screens.settle(1500);
        assertEquals("你已经被主播踢出房间", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRaisedHandReachesTheTeacherUntilHandsUpAreForbidden() throws Exception {
        // in the room before the teacher: the hand-up button comes with the teacher on stage
        enterFromCourseDetails();
        // Before any teacher joins, the hand-up button is invisible.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ib_hand).getVisibility());
        Peer teacher = teacher(1);
        Screens.settle(1000);
        // The teacher joining and going on stage, with control 1 in teacher(), makes the button
        // visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ib_hand).getVisibility());
        activity.findViewById(R.id.ib_hand).performClick();
        // A raised hand sends handsup 1 for u1001, which the signalling server also stores in the
        // member record.
        JSONObject hand = teacher.next("handsup").getJSONObject("data");
        assertEquals("u1001", hand.getString("userId"));
        assertEquals(1, hand.getInt("handsup"));
        assertEquals(1, member("u1001").get("handsup"));

        // allowhandsup with action 0 forbids raising hands. The extra next takes the teacher's own
        // event before the student clicks again.
        teacher.call("allowhandsup", new JSONObject("{teacherId:'u1002', action:0}"));
        teacher.next("allowhandsup");
        Screens.settle(800);
        activity.findViewById(R.id.ib_hand).performClick();
        Screens.settle(300);
        // With hands forbidden, a click only shows a toast.
        assertEquals("老師已禁止舉手", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOnlineCountOpensTheMemberList() throws Exception {
        teacher(1);
        enterFromCourseDetails();
        // The online count shows the two members, teacher and student, and a click on it starts
        // LiveMemberActivity.
        assertTrue(Screens.dump(activity), Screens.shows(activity, "2人在线"));
        activity.findViewById(R.id.online_number).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveMemberActivity.class.getName(), next.getComponent().getClassName());
        // The member screen is built from the recorded intent. Tab 1 is selected so its list loads
        // the room members.
        ActivityController<LiveMemberActivity> members = Robolectric.buildActivity(LiveMemberActivity.class, next).setup();
        Screens.settle(500);
        ((TabLayout) members.get().findViewById(R.id.tl_tags)).getTabAt(1).select();
        Screens.settle(1000);
        String screen = Screens.dump(members.get());
        assertTrue(screen, screen.contains("teacher1"));
        assertTrue(screen, screen.contains("student1"));

        View row = Screens.find(members.get().getWindow().getDecorView(), "teacher1");
        // Climbs from the text view to the row that holds the more button, since the name's own
        // view does not.
        while (row.findViewById(R.id.iv_more) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.iv_more).performClick();
        Screens.settle(300);
        // The more button opens a popup window. Its info item opens the member's details.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_info).performClick();
        Screens.settle(1000);
        Dialog info = ShadowDialog.getLatestDialog();
        // The failure text is built before the member screen is destroyed, while its views can
        // still be dumped.
        String shown = info == null ? "no dialog" : Screens.dump(members.get()) + info.getWindow().getDecorView();
        members.pause().stop().destroy();
        assertTrue(shown, info instanceof UserInfoDialog && info.isShowing());
        // The info dialog shows the teacher's name, email and mobile.
        assertNotNull(Screens.find(info.getWindow().getDecorView(), "teacher1"));
        assertNotNull(Screens.find(info.getWindow().getDecorView(), "teacher1@example.org"));
        assertNotNull(Screens.find(info.getWindow().getDecorView(), "13800000002"));
    }

    @Test
    public void theFileButtonOpensTheCoursesDocuments() throws Exception {
        teacher(1);
        enterFromCourseDetails();
        activity.findViewById(R.id.ib_file).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DocumentListActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<DocumentListActivity> docs = Robolectric.buildActivity(DocumentListActivity.class, next).setup();
        // The 1500 ms settle lets the document list load before its screen is read.
        Screens.settle(1500);
        String screen = Screens.dump(docs.get());
        // The document screen is destroyed before the assertions, so a failure does not leave it
        // open.
        docs.pause().stop().destroy();
        assertTrue(screen, screen.contains("票据法讲义.pdf"));
        assertTrue(screen, screen.contains("支付结算练习.docx"));
    }

    @Test
    public void aMutedStudentCannotChat() throws Exception {
        Peer teacher = teacher(1);
        enterFromCourseDetails();
        // forbid with action 1 mutes u1001. After that, sending a chat message only shows the
        // muted toast.
        teacher.call("forbid", new JSONObject("{userId:'u1001', action:1}"));
        teacher.next("forbid");
        Screens.settle(800);
        ((EditText) bar(R.id.msg)).setText("还能说话吗");
        bar(R.id.send).performClick();
        Screens.settle(300);
        assertEquals("您已经被老师禁言~~~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void whenTheTeacherLeavesTheStageTheRoomOffersToClose() throws Exception {
        Peer teacher = teacher(1);
        enterFromCourseDetails();
        // control 0 takes the teacher off stage, and the room asks whether to close.
        teacher.call("control", 0);
        Screens.settle(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof CloseLiveDialog && dialog.isShowing());
        assertNotNull(Screens.find(dialog.getWindow().getDecorView(), "老师已退出直播间，是否退出?"));
        // The dialog's close button finishes the room.
        dialog.findViewById(R.id.tv_close).performClick();
        assertTrue(activity.isFinishing());
    }

    // ---- helpers ----

    private void enterFromCourseDetails() {
        // Sets the fields that the tests, bar and fragment use. The fields stay unset if entering
        // throws.
        controller = enterClassroom();
        activity = controller.get();
    }

    /**
     * Course details of the free live course k102 (the student is signed up), then "进入教室" and the room it opens,
     * once its socket login is through (LiveWhiteboardTest enters so too).
     */
    static ActivityController<StudentLiveRoomActivity> enterClassroom() {
        // Course details are opened for k102 as the app opens them, with the course id as an
        // extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class);
        intent.putExtra("courseId", "k102");
        ActivityController<CourseDetailActivity> details = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup();
        Screens.settle(1500);
        // The 进入教室 button starts the room. Its recorded intent is read before the details screen
        // is destroyed.
        Screens.click(details.get(), "进入教室");
        Intent room = shadowOf(details.get()).getNextStartedActivity();
        details.pause().stop().destroy();
        assertEquals(StudentLiveRoomActivity.class.getName(), room.getComponent().getClassName());
        // an earlier test's room left its member count as a sticky event: a new process would not have it
        EventBus.getDefault().removeAllStickyEvents();
        // The room is built from the intent that course details started.
        ActivityController<StudentLiveRoomActivity> controller = Robolectric.buildActivity(StudentLiveRoomActivity.class, room).setup();
        try {
            Screens.settle(2500);
            // the socket login brings the member count
            Screens.settleUntilShown(controller.get(), "人(在线|观看)");
        } catch (RuntimeException | Error e) {
            // a room left open would stay in the signalling room and post to the next test's room
            try {
                // Destroying the room on failure leaves the signalling room before the exception
                // is rethrown.
                controller.pause().stop().destroy();
            } catch (RuntimeException closing) {
                // The teardown error is attached to the original failure, which is still the one
                // thrown.
                e.addSuppressed(closing);
            }
            throw e;
        }
        return controller;
    }

    /** A view of the PC room's own input bar (the chat page has views of the same ids). */
    private View bar(int id) {
        return activity.findViewById(R.id.ll_produce_message).findViewById(id);
    }

    /** Clicks the view showing a text inside a dialog, or its nearest ancestor that listens for clicks. */
    private static void clickIn(View root, String text) {
        // Fails with the text when nothing shows it.
        View v = Screens.find(root, text);
        assertNotNull("no " + text, v);
        // Climbs to the nearest view with a click listener. It stops at the root when the parent
        // is no longer a View, so the click may land on a view that ignores it.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private <T extends Fragment> T fragment(Class<T> type) {
        // Returns the first fragment of the type, hidden or shown, or null if there is none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** A member of the room 3102 at the signalling stand-in (LiveTeacherTest reads them so too). */
    static Map<String, Object> member(String userId) {
        // Reads the members the signalling server holds for room 3102. Returns null when the user
        // is not among them.
        for (Map<String, Object> m : TestServers.signal().members(ROOM)) {
            if (userId.equals(m.get("userId"))) {
                return m;
            }
        }
        return null;
    }

    /** A row the back end now holds for the student. */
    private static JsonObject row(String table, String key, String value) throws Exception {
        for (com.google.gson.JsonElement e : TestServers.backend().table(table)) {
            JsonObject o = e.getAsJsonObject();
            // Only rows of u1001 that have the key count, so rows of other users or without the
            // key are skipped.
            if (o.has(key) && value.equals(o.get(key).getAsString()) && "u1001".equals(o.get("userId").getAsString())) {
                return o;
            }
        }
        return null;
    }

    private static void remove(String table, String key, String value) throws Exception {
        JsonArray rows = TestServers.backend().table(table);
        // Removes from the end so that the remaining indices stay valid. Every matching row of
        // u1001 is removed, not just the first.
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject row = rows.get(i).getAsJsonObject();
            if ("u1001".equals(row.get("userId").getAsString()) && row.has(key) && value.equals(row.get(key).getAsString())) {
                rows.remove(i);
            }
        }
    }

    /**
     * True exactly when member would return a record.
     */
    private static boolean hasMember(String userId) {
        for (Map<String, Object> m : TestServers.signal().members(ROOM)) {
            if (userId.equals(m.get("userId"))) {
                return true;
            }
        }
        return false;
    }

    /** The teacher u1002 in the room, on stage, with the given client flag (1 PC, 2 mobile). */
    private Peer teacher(int clientFlag) throws Exception {
        Peer t = new Peer(ROOM, "u1002", "teacher1", 2, clientFlag);
        // control 1 puts the teacher on stage, which the hand-up button waits for. The leave-stage
        // test sends 0.
        t.call("control", 1);
        return t;
    }
}
