/*
 * Robolectric tests of the whiteboard in the student's live room. Board events are built from the
 * board SDK's own action classes and passed through teacherDraws into a custom IM message, which
 * TIMManager.deliver hands to the app the same way a remote member's message would arrive. Board
 * history is posted to the whiteboard HTTP service by teacherReports or post. Because board work
 * finishes asynchronously, waitFor keeps settling the looper and rechecking, and board, shapes and
 * field read the board's private state through reflection. Each test signs in first, and leave
 * tears the room down and empties the room's stored history.
 */
package com.renvarix.yixunwang;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvarix.yixunwang.ui.activity.video.StudentLiveRoomActivity;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMGroupSystemElem;
import com.tencent.TIMGroupSystemElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageOfflinePushSettings;
import com.tencent.boardsdk.board.WhiteboardCallback;
import com.tencent.boardsdk.board.WhiteboardEvent;
import com.tencent.boardsdk.board.WhiteboardManager;
import com.tencent.boardsdk.board.WhiteboardView;
import com.tencent.boardsdk.board.action.BaseAction;
import com.tencent.boardsdk.board.action.BgColorAction;
import com.tencent.boardsdk.board.action.BgImageAction;
import com.tencent.boardsdk.board.action.CircleAction;
import com.tencent.boardsdk.board.action.ClearDrawAction;
import com.tencent.boardsdk.board.action.ClearAction;
import com.tencent.boardsdk.board.action.DisplayAction;
import com.tencent.boardsdk.board.action.EndPointAction;
import com.tencent.boardsdk.board.action.LineAction;
import com.tencent.boardsdk.board.action.MovePointAction;
import com.tencent.boardsdk.board.action.PageCtrlAction;
import com.tencent.boardsdk.board.action.PointAction;
import com.tencent.boardsdk.board.action.RectangleAction;
import com.tencent.boardsdk.board.action.StartPointAction;
import com.tencent.boardsdk.board.action.ActionType;
import com.tencent.boardsdk.board.operation.BaseOperation;
import com.tencent.boardsdk.board.report.PatternShapeReportData;
import com.tencent.boardsdk.board.report.ReportActionNames;
import com.tencent.boardsdk.board.report.ReportAddLine;
import com.tencent.boardsdk.board.report.ReportBgColor;
import com.tencent.boardsdk.board.report.ReportCleanDraws;
import com.tencent.boardsdk.board.report.ReportPoint;
import com.tencent.boardsdk.board.shape.BaseShape;
import com.tencent.boardsdk.board.shape.PenPoint;
import com.tencent.boardsdk.board.shape.PenShape;
import com.tencent.boardsdk.board.shape.ShapeBriefInfo;
import com.tencent.boardsdk.cos.CosServiceManager;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ticsdk.TICManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import me.xiaopan.android.preference.PreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The whiteboard in the student's live room: the teacher's client (outside this app) is played by the
 * SDK's own classes, sending board events through the IM stand-in and reporting them to the whiteboard
 * service stand-in, as a second member's SDK does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class LiveWhiteboardTest {

    /**
     * Used as the classroom and IM group id and as the whiteboard service's conf_id. The history
     * that leave clears is keyed by this value.
     */
    private static final String ROOM = "3102";
    /**
     * Acts as the teacher's identifier everywhere: sender of IM messages, drawer in reports, owner
     * of shapes and the owner named in erase lists.
     */
    private static final String TEACHER = "u1002";

    /**
     * Set only by enterTheRoom. It stays null in tests that never open the room, which is why
     * leave checks it.
     */
    private ActivityController<StudentLiveRoomActivity> controller;

    /** Before the app loads BoardSDK, which reads the service's address. */
    @BeforeClass
    public static void whiteboardService() {
        TestServers.whiteboard();
    }

    @Before
    public void signIn() throws Exception {
        // Order matters: the servers must be up before logIn asks for a token, and the free course
        // must be added before any test enters the room for course k102.
        TestServers.signal();
        TestServers.channelChosen();
        String token = TestServers.logIn("13800000001");
        PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), "userType", 1);
        TestServers.post("trade/addFreeCourse", token, "{courseId:\"k102\",userId:\"u1001\"}");
        // Signs the student into the classroom SDK as u1001. The callback ignores the result, so a
        // failed login only shows up later as a failing wait.
        TICManager.getInstance().login("u1001", "sig-u1001", callback());
        Screens.settle(300);
    }

    @After
    public void leave() {
        if (controller != null) {
            // Drives the activity back through its lifecycle in reverse, so it leaves the room
            // before the SDK quits and logs out below.
            controller.pause().stop().destroy();
        }
        // Closes the teacher members that tests created with Peer, so none of them carries into
        // the next test.
        Peer.disconnectAll();
        TICManager.getInstance().quitClassroom(callback());
        TICManager.getInstance().logout(callback());
        Screens.settle(300);
        // The stand-in lives as long as the JVM: take back what the test added.
        while (TestServers.whiteboard().room(ROOM).size() > 0) {
            TestServers.whiteboard().room(ROOM).remove(0);
        }
    }

    @Test
    public void theBoardShowsAndHidesOnTheTeachersWhiteboardPush() throws Exception {
        // The teacher is in the room and has called before the student enters. The board is still
        // disabled until the first whiteboard push arrives.
        Peer teacher = new Peer(ROOM, TEACHER, "teacher1", 2, 1);
        teacher.call("control", 1);
        enterTheRoom();
        WhiteboardView board = (WhiteboardView) controller.get().findViewById(R.id.wbv);
        assertFalse(board.isWhiteboardEnable());
        // Action 1 shows the board and action 0 hides it. Hidden means INVISIBLE rather than GONE.
        teacher.call("whiteboard", new JSONObject().put("action", 1));
        waitFor(() -> board.getVisibility() == View.VISIBLE);
        teacher.call("whiteboard", new JSONObject().put("action", 0));
        waitFor(() -> board.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void whatTheTeacherDrawsAppearsOnTheStudentsBoard() throws Exception {
        enterTheRoom();
        long s = System.currentTimeMillis();
        // The start, move and end share the belong seq s and make one pen shape. With the line,
        // rectangle and circle that gives four shapes, and the red pen stroke stays at index 0.
        teacherDraws(ROOM, new StartPointAction(s, 1000, 1000, 1, Color.RED, 40, 1),
                new MovePointAction(s + 1, s, 2000, 1500), new EndPointAction(s + 2, s, 3000, 2000),
                new LineAction(s + 3, Color.BLUE, 30, 1, 1, point(s + 3, 500, 500), point(s + 4, 9000, 500)),
                new RectangleAction(s + 5, Color.GREEN, 30, 1, 1, point(s + 5, 1000, 3000), point(s + 6, 4000, 6000)),
                new CircleAction(s + 7, Color.BLACK, 30, 1, 1, point(s + 7, 5000, 3000), point(s + 8, 8000, 6000)));
        waitFor(() -> shapes().size() == 4);
        assertEquals(Color.RED, shapes().get(0).getColor());

        // Setting display to false for the shape listed as (TEACHER, s) hides the pen stroke. The
        // shape stays in the list but reports isDisplayed false.
        DisplayAction erase = new DisplayAction(s + 9, false, 1);
        erase.addLine(new ShapeBriefInfo(TEACHER, s));
        BgColorAction colour = new BgColorAction(s + 10, Color.YELLOW, false);
        teacherDraws(ROOM, erase, colour);
        waitFor(() -> !shapes().get(0).isDisplayed() && Color.YELLOW == (int) field(board(), "backgroundColor"));

        // The image URL comes from a real upload. The 64 px width checked below matches the 64x48
        // PNG that upload writes.
        String url = upload();
        teacherDraws(ROOM, new BgImageAction(s + 11, url, 1, 0));
        waitFor(() -> field(board(), "background") instanceof Bitmap);
        assertEquals(64, ((Bitmap) field(board(), "background")).getWidth());

        // A clear drops both the shapes and the background image.
        teacherDraws(ROOM, new ClearAction(s + 12));
        waitFor(() -> shapes().isEmpty() && field(board(), "background") == null);

        // Turning the page changes WhiteboardManager's current board id rather than anything
        // inside the current board.
        PageCtrlAction turn = new PageCtrlAction(s + 13, 1);
        turn.setToBoardId("page2");
        teacherDraws(ROOM, turn);
        waitFor(() -> "page2".equals(WhiteboardManager.getInstance().getCurrentWhiteboardId()));
    }

    @Test
    public void aStudentJoiningLateGetsTheOpenBoardAndItsHistory() throws Exception {
        long s = System.currentTimeMillis();
        // The history is posted straight to the service under the teacher's identifier and
        // signature. That is why the stored count checked below is 2: one line and one background
        // colour.
        ReportAddLine line = new ReportAddLine(s, 1, "#DEFAULT", TEACHER, 1, Color.RED, 40, 1, false);
        line.addPoint(new ReportPoint(s, 1000, 1000));
        line.addPoint(new ReportPoint(s + 1, 5000, 5000));
        JSONArray list = new JSONArray().put(line.toJson()).put(new ReportBgColor(s + 2, 1, "#DEFAULT", Color.CYAN).toJson());
        JsonObject answer = post(System.getProperty("yixunwang.whiteboard") + "whiteboard?sdkappid=0&identifier=u1002"
                + "&usersig=sig-u1002&contenttype=json", new JSONObject().put("cmd", "open_conf_svc")
                .put("sub_cmd", "report_board_data").put("conf_id", ROOM).put("board_data_list", list).toString());
        assertEquals(0, answer.get("error_code").getAsInt());
        assertEquals(2, TestServers.whiteboard().room(ROOM).size());

        Peer teacher = new Peer(ROOM, TEACHER, "teacher1", 2, 1);
        teacher.call("control", 1);
        teacher.call("whiteboard", new JSONObject().put("action", 1));
        enterTheRoom();
        // Both records come back through the history fetch made on joining: one shape, plus the
        // cyan background.
        waitFor(() -> shapes().size() == 1 && Color.CYAN == (int) field(board(), "backgroundColor"));
        // the room shows the board open as the teacher left it, two seconds after the join
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.wbv).getVisibility());
        assertEquals(Color.RED, shapes().get(0).getColor());
        assertEquals(TEACHER, shapes().get(0).getOwner());
    }

    @Test
    public void boardEventsOfAnotherRoomDoNotReachTheStudentsBoard() throws Exception {
        enterTheRoom();
        long s = System.currentTimeMillis();
        // The blue line goes to group 9999 and only the red one goes to the room's group. After
        // the first shape appears, the extra 500 ms gives a stray event time to land before the
        // count is checked again.
        teacherDraws("9999", new LineAction(s, Color.BLUE, 30, 1, 1, point(s, 500, 500), point(s + 1, 9000, 500)));
        teacherDraws(ROOM, new LineAction(s + 2, Color.RED, 30, 1, 1, point(s + 2, 500, 900), point(s + 3, 9000, 900)));
        waitFor(() -> shapes().size() == 1);
        Screens.settle(500);
        assertEquals(1, shapes().size());
        assertEquals(Color.RED, shapes().get(0).getColor());
    }

    @Test
    public void aHalfTransparentStrokeKeepsItsAlphaFromHistoryAndLive() throws Exception {
        // Alpha is 0x80. Comparing hex strings makes a lost alpha byte readable in the failure
        // message.
        int halfRed = 0x80FF0000;
        long s = System.currentTimeMillis();
        ReportAddLine line = new ReportAddLine(s, 1, "#DEFAULT", TEACHER, 1, halfRed, 40, 1, false);
        line.addPoint(new ReportPoint(s, 1000, 1000));
        line.addPoint(new ReportPoint(s + 1, 5000, 5000));
        // The first stroke arrives through history and the second live, so both paths are checked
        // for the same colour.
        teacherReports(line);
        enterTheRoom();
        waitFor(() -> shapes().size() == 1);
        assertEquals(Integer.toHexString(halfRed), Integer.toHexString(shapes().get(0).getColor()));

        teacherDraws(ROOM, new StartPointAction(s + 2, 1000, 1000, 1, halfRed, 40, 1),
                new MovePointAction(s + 3, s + 2, 2000, 1500), new EndPointAction(s + 4, s + 2, 3000, 2000));
        waitFor(() -> shapes().size() == 2);
        assertEquals(Integer.toHexString(halfRed), Integer.toHexString(shapes().get(1).getColor()));
    }

    @Test
    public void deletingThePageShownFallsBackToTheDefaultBoard() throws Exception {
        enterTheRoom();
        long s = System.currentTimeMillis();
        PageCtrlAction turn = new PageCtrlAction(s, 1);
        turn.setToBoardId("page2");
        teacherDraws(ROOM, turn);
        waitFor(() -> "page2".equals(WhiteboardManager.getInstance().getCurrentWhiteboardId()));
        // the teacher deletes the page shown without naming a board to go to
        PageCtrlAction delete = new PageCtrlAction(s + 1, 1);
        // An empty target plus page2 in the delete list is the case where the app must choose the
        // fallback board itself.
        delete.setToBoardId("");
        delete.getDeleteBoards().add("page2");
        teacherDraws(ROOM, delete);
        waitFor(() -> "#DEFAULT".equals(WhiteboardManager.getInstance().getCurrentWhiteboardId()));
        // A single shape afterwards shows the line landed on #DEFAULT, which holds nothing else in
        // this test.
        teacherDraws(ROOM, new LineAction(s + 2, Color.BLUE, 30, 1, 1, point(s + 2, 500, 500), point(s + 3, 9000, 500)));
        waitFor(() -> shapes().size() == 1);
        // #DEFAULT named again: a last page control to "" keeps later tests' backgrounds from loading
        PageCtrlAction back = new PageCtrlAction(s + 4, 1);
        back.setToBoardId("#DEFAULT");
        teacherDraws(ROOM, back, new LineAction(s + 5, Color.BLUE, 30, 1, 1, point(s + 5, 500, 900), point(s + 6, 9000, 900)));
        waitFor(() -> shapes().size() == 2);
    }

    @Test
    public void anotherGroupsDismissalLeavesTheClassroomOpen() throws Exception {
        enterTheRoom();
        // the IM host tells of the dismissal of a group other than the room's
        TIMMessage dismissal = new TIMMessage();
        // The system element and the conversation both name group 9999, not ROOM. The line drawn
        // afterwards proves the classroom still takes board events.
        dismissal.addElement(new TIMGroupSystemElem(TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE, "9999"));
        dismissal.setConversation(new TIMConversation(TIMConversationType.System, "9999"));
        TIMManager.getInstance().deliver(dismissal);
        Screens.settle(300);
        long s = System.currentTimeMillis();
        teacherDraws(ROOM, new LineAction(s, Color.BLUE, 30, 1, 1, point(s, 500, 500), point(s + 1, 9000, 500)));
        waitFor(() -> shapes().size() == 1);
    }

    @Test
    public void aStrokeWhoseStartWasMissedIsFetchedUnderItsDrawer() throws Exception {
        enterTheRoom();
        // after the history fetch of the join
        Screens.settle(500);
        long s = System.currentTimeMillis();
        ReportAddLine line = new ReportAddLine(s, 1, "#DEFAULT", TEACHER, 1, Color.RED, 40, 1, false);
        line.addPoint(new ReportPoint(s, 1000, 1000));
        line.addPoint(new ReportPoint(s + 1, 5000, 5000));
        teacherReports(line);
        // only the stroke's end reaches the student; the rest is asked of the service
        teacherDraws(ROOM, new EndPointAction(s + 1, s, 5000, 5000));
        // Red comes only from the reported history, because the end point carries no colour. The
        // shape's colour therefore shows the stroke was fetched rather than built from the end
        // point alone.
        waitFor(() -> shapes().size() == 1 && Color.RED == shapes().get(0).getColor());
    }

    @Test
    public void anOldClientsLateStartTakesItsPointsFromTheStrokeBefore() throws Exception {
        enterTheRoom();
        long s = System.currentTimeMillis();
        // the points come before the starts: the first start takes them all, the second its own
        teacherDraws(ROOM, new MovePointAction(s + 10, 0, 1500, 1000),
                new MovePointAction(s + 40, 0, 4000, 3000), new MovePointAction(s + 50, 0, 5000, 3000));
        teacherDraws(ROOM, oldStart(s, 1000, 1000), oldStart(s + 30, 3000, 3000), new EndPointAction(s + 60, 0, 6000, 3000));
        waitFor(() -> shapes().size() == 1);
        // Each point is printed as its seq offset from s, then @, then its rounded x. So 30@3000
        // is the second start's own point, followed by the moves at 40 and 50 and the end at 60.
        assertEquals(s + 30, shapes().get(0).getShapeSeq());
        List<String> points = new ArrayList<>();
        for (PenPoint p : ((PenShape) shapes().get(0)).getPoints()) {
            points.add((p.getShapeSeq() - s) + "@" + Math.round(p.getNormX()));
        }
        assertEquals("[30@3000, 40@4000, 50@5000, 60@6000]", points.toString());
        // the first stroke's own end comes last and closes it
        teacherDraws(ROOM, new EndPointAction(s + 20, 0, 2000, 1000));
        // The end at s + 20 arrives after the later stroke closed, and it closes the first start's
        // stroke, making two shapes.
        waitFor(() -> shapes().size() == 2);
    }

    @Test
    public void aPinchHeldStillKeepsTheZoom() throws Exception {
        enterTheRoom();
        waitFor(() -> board() != null);
        long t = SystemClock.uptimeMillis();
        // two fingers spread from 180 to 300 apart, then held still
        pinch(t, MotionEvent.ACTION_DOWN, 90);
        pinch(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 90, 270);
        // Six moves with spread 200, 220 … 300 keep the centre at 180. For spread 200 the fingers
        // sit at 80 and 280.
        for (int spread = 200; spread <= 300; spread += 20) {
            pinch(t, MotionEvent.ACTION_MOVE, 180 - spread / 2, 180 + spread / 2);
        }
        float zoom = (float) field(board(), "zoom");
        assertTrue("zoomed in: " + zoom, zoom > 1);
        // At 30 and 330 the fingers are still 300 apart, the last spread. Ten held moves must
        // leave the zoom within 0.001 of its value.
        for (int i = 0; i < 10; i++) {
            pinch(t, MotionEvent.ACTION_MOVE, 30, 330);
        }
        assertEquals(zoom, (float) field(board(), "zoom"), 0.001f);
    }

    @Test
    public void patternAndCleanRecordsMadeInCodeKeepWhatTheyCarry() throws Exception {
        // No room is needed here. A pattern line report is turned into actions in code and each
        // value passed in is read back from the resulting LineAction.
        PatternShapeReportData record = new PatternShapeReportData(ReportActionNames.ADD_PATTERN_LINE, 7, 1, "#DEFAULT",
                TEACHER, 1, Color.RED, 30, 1, true);
        record.setPoints(new ReportPoint(7, 500, 500), new ReportPoint(8, 9000, 500));
        LineAction line = (LineAction) record.toItems().get(0);
        assertEquals(ActionType.LINE, line.getType());
        assertEquals(Color.RED, line.getColor());
        assertEquals(30, line.getThin());
        assertEquals(9000, line.getEndPoint().getPointX());
        assertEquals(TEACHER, line.getIdentifier());
        assertFalse(line.isEnabled());

        ReportCleanDraws clean = new ReportCleanDraws();
        ClearDrawAction clear = new ClearDrawAction(9);
        clear.setBoardId("#DEFAULT");
        // Applying a clear-draw action to an empty clean report still sets its JSON type to
        // CLEAN_DRAWS.
        clean.applyItem(clear);
        assertEquals(ReportActionNames.CLEAN_DRAWS, clean.toJson().getString("type"));
    }

    // ---- helpers ----

    /** Course details of k102, "进入教室", and the student's room it opens (as LiveStudentTest does). */
    private void enterTheRoom() {
        controller = LiveStudentTest.enterClassroom();
    }

    /**
     * The teacher's SDK sends a board event on the default board to an IM group: TICManager's payload {timestamp, value} in a custom element
     * marked "TXWhiteBoardExt", to the room's IM group, stamped with the sender as the IM host does.
     */
    private static void teacherDraws(String group, BaseAction... actions) throws Exception {
        // All actions go into one event, so one call sends them as a single IM message in the
        // order given.
        WhiteboardEvent event = new WhiteboardEvent(TEACHER, "#DEFAULT");
        for (BaseAction a : actions) {
            event.addAction(a);
        }
        JSONObject payload = new JSONObject().put("timestamp", System.currentTimeMillis()).put("value", event.buildJsonData());
        TIMMessageOfflinePushSettings settings = new TIMMessageOfflinePushSettings();
        // The same ext bytes go on the push settings and on the element.
        settings.setExt("TXWhiteBoardExt".getBytes());
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(payload.toString().getBytes(StandardCharsets.UTF_8));
        elem.setExt(settings.getExt());
        TIMMessage message = new TIMMessage();
        message.setOfflinePushSettings(settings);
        message.addElement(elem);
        // The conversation's group id decides which room receives the event. The test that draws
        // into group 9999 relies on this.
        message.setConversation(new TIMConversation(TIMConversationType.Group, group));
        message.setSender(TEACHER);
        TIMManager.getInstance().deliver(message);
    }

    /** A picture put in the board's COS bucket through the SDK's upload path (a token from the service, then PUT). */
    private static String upload() throws Exception {
        // The PNG is 64x48 with default, all-black pixels. The board test checks only its width
        // after loading.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "slide.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        // The SDK may call back on another thread, so the result passes through a blocking queue.
        // Errors are turned into a string so the assertion below prints them.
        BlockingQueue<String> url = new LinkedBlockingQueue<>();
        new CosServiceManager(WhiteboardManager.getInstance()).upload(png.getPath(), new WhiteboardCallback<String>() {
            @Override
            public void onResult(int progress) {
            }

            @Override
            public void onSuccess(String data) {
                url.add(data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                url.add("error " + errCode + " " + errMsg);
            }
        });
        String answer = null;
        // Polls up to 50 times with 100 ms of looper time each, about five seconds, before failing
        // with "no upload answer".
        for (int i = 0; i < 50 && answer == null; i++) {
            Screens.settle(100);
            answer = url.poll();
        }
        assertNotNull("no upload answer", answer);
        // The returned URL must point at the local host, where the test server holds the file.
        assertTrue(answer, answer.startsWith("http://127.0.0.1"));
        return answer;
    }

    private static PointAction point(long seq, int x, int y) {
        // Every point is typed START. The line, rectangle and circle actions use these as their
        // two corner or end points.
        return new PointAction(ActionType.START, seq, x, y);
    }

    /** A stroke that the teacher reports to the whiteboard service, as the board's history. */
    private static void teacherReports(ReportAddLine line) throws Exception {
        // The same report request as the late-join test, with a single line in board_data_list. A
        // nonzero error_code fails the test.
        JsonObject answer = post(System.getProperty("yixunwang.whiteboard") + "whiteboard?sdkappid=0&identifier=u1002"
                + "&usersig=sig-u1002&contenttype=json", new JSONObject().put("cmd", "open_conf_svc")
                .put("sub_cmd", "report_board_data").put("conf_id", ROOM)
                .put("board_data_list", new JSONArray().put(line.toJson())).toString());
        assertEquals(0, answer.get("error_code").getAsInt());
    }

    /** A start point as an old client sends it: without the stroke's id (belongSeq). */
    private static StartPointAction oldStart(long seq, int x, int y) throws Exception {
        StartPointAction start = new StartPointAction();
        // The JSON leaves out belongSeq. initFromJsonData therefore leaves the start without the
        // stroke id, unlike the constructor used elsewhere.
        start.initFromJsonData(new JSONObject().put("seq", seq).put("x", x).put("y", y).put("scale", 100)
                .put("thin", 40).put("time", 1));
        return start;
    }

    /** A touch on the board's drag and zoom path: one finger at x, or two at x1 and x2, all at y 300. */
    private static void pinch(long downTime, int action, int... xs) {
        // Pointer ids equal their index, so pointer 0 keeps its id when the second finger goes
        // down.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 300;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // The event is passed directly to WhiteboardManager's drag and scale handler rather than
        // dispatched to a view. It is recycled right after, since the handler does not get to keep
        // it.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, xs.length, properties, coords,
                0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
        WhiteboardManager.getInstance().onBitmapDragOrScale(event);
        event.recycle();
        // Idling 10 ms advances the looper's clock, so each later event gets a later event time
        // than the one before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** The student's current board (WhiteboardManager's). */
    private static Object board() {
        // Returns null until a board exists. field(null, …) then throws, and waitFor treats that
        // as not ready yet.
        return field(WhiteboardManager.getInstance(), "currentBoard");
    }

    /** The finished shapes the student's current board holds (and draws). */
    private static List<BaseShape> shapes() {
        List<BaseShape> out = new ArrayList<>();
        // Copies the live list to an array before walking it, so the loop never iterates the list
        // the board's thread adds to.
        for (Object op : ((List<?>) field(board(), "cacheOperations")).toArray()) {
            out.add(((BaseOperation) op).getShape());
        }
        return out;
    }

    private static Object field(Object owner, String name) {
        try {
            // getDeclaredField looks only at the runtime class itself. A field declared in a
            // superclass fails with IllegalStateException, which waitFor would retry until it
            // gives up.
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the app's looper until the board's worker thread has done what the condition asks. */
    private static void waitFor(BooleanSupplier condition) {
        // Gives up after 50 rounds of 100 ms, about five seconds. Any RuntimeException from the
        // condition, such as a null board or a short shape list, counts as not yet.
        for (int i = 0; i < 50; i++) {
            Screens.settle(100);
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (RuntimeException notYet) {
                // e.g. no board yet
            }
        }
        throw new AssertionError("board never got there");
    }

    private static JsonObject post(String url, String body) throws Exception {
        // A plain HTTP POST with a UTF-8 body. For an error status, getInputStream throws an
        // IOException, so the test fails before parsing.
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)) {
            // The response must be a JSON object, otherwise getAsJsonObject throws.
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    private static ILiveCallBack callback() {
        // Results are ignored: login, quit and logout are not checked here.
        return new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        };
    }
}
