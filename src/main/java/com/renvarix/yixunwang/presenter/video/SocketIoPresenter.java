/*
 * Owns one Socket.IO connection for a live class room and turns its traffic into typed callbacks
 * on a SocketIOListener. The constructor opens the connection with the class id and stored uid as
 * query parameters and registers one Emitter.Listener per server event. Each of those listeners
 * parses its push on the activity's UI thread and funnels it into
 * processSynchronizeLogicBaseEvent. Outgoing calls (socketIOLogin, socketIOControl, socketIOEvent)
 * emit with an acknowledgement whose reply takes the same UI-thread path. The dispatcher switches
 * on the event name, uses the int enum to tell directions apart, and proceeds only once a listener
 * is set; onDestroy disconnects the socket.
 */
package com.renvarix.yixunwang.presenter.video;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.renvarix.live.entity.chat.MessageEntity;
import com.renvarix.live.entity.video.InviteEntity;
import com.renvarix.live.entity.video.MemberEntity;
import com.renvarix.live.tic.ClassInfo;
import com.renvarix.yixunwang.bean.LiveLoginBean;
import com.renvarix.yixunwang.bean.LiveReceiveQuestionBean;
import com.renvarix.yixunwang.bean.exercise.LiveExerciseTopicEntity;
import com.renvarix.yixunwang.bean.video.CouponEntity;
import com.renvarix.yixunwang.bean.video.DeviceStatusEvent;
import com.renvarix.yixunwang.bean.video.HandupEvent;
import com.renvarix.yixunwang.bean.video.KickOutEvent;
import com.renvarix.yixunwang.bean.video.NoticeEvent;
import com.renvarix.yixunwang.bean.video.OperateResponse;
import com.renvarix.yixunwang.bean.video.WhiteBoardStatusEntity;
import com.renvarix.yixunwang.utils.LogUtil;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.lang.ref.WeakReference;
import java.util.List;

import me.xiaopan.android.preference.PreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every call on mListener is made from the activity's UI thread, because all reply paths post
 * through mReference before reaching the dispatcher or the listener.
 */
public class SocketIoPresenter {

    /**
     * Package-private so the per-event listener classes log under the same tag, which is this
     * class's simple name.
     */
    String TAG = getClass().getSimpleName();
    /**
     * Held weakly so the presenter does not keep the activity alive. Every socket callback
     * dereferences it to reach runOnUiThread.
     */
    WeakReference<Activity> mReference;
    /**
     * Created in the constructor; it stays null if setup throws, which onDestroy guards against.
     */
    private Socket mSocket;
    /**
     * Set by setSocketIOListener, possibly after the socket is connected. While it is null the
     * dispatcher returns at once, so pushes arriving earlier are dropped.
     */
    SocketIOListener mListener;

    /**
     * Enum values passed with an event name into the dispatcher. Several event names serve two
     * directions and these ints tell them apart, for example "chat" with CHAT_SEND_EVNET versus
     * CHAT_RECEIVE_EVNET.
     */
    public final static int OPEN_CAMERA_EVNET = 0;//打开摄像头
    public final static int CLOSE_CAMERA_EVNET = 1;//关闭摄像头
    public final static int GET_FLOWER_SUM_EVNET = 2;//获取鲜花数量
    public final static int ALLOW_HAND_UP_EVNET = 3;//获取允许举手的参数
    public final static int ALLOW_FORBIT_HAND_UP_EVNET = 4;//禁止举手的事件
    /**
     * 此事件是表示自己给对珊瑚做出的反馈
     */
    public final static int CHAT_SEND_EVNET = 5;//发送消息

    /**
     * 此事件是表示其他人给对方发送消息时，
     * 返回回来的参数
     */
    public final static int CHAT_RECEIVE_EVNET = 6;//接收消息
    public final static int ONLINE_EVNET = 7;//上线
    public final static int OFFLINE_EVNET = 8;//下线
    public final static int RECEIVE_FLOWER_EVNET = 9;//接收到花朵
    public final static int SEND_FLOWER_EVNET = 10;//送出花朵
    public final static int TEACHER_STAGE_EVNET = 11;//老师上台下台状态更新
    public final static int ASK_RESPONSE_EVNET = 12;//提问事件
    public final static int GET_QUESTION_EVNET = 13;//提问事件
    public final static int HANDUP_EVNET = 14;//手举手
    public final static int HAND_DOWN_EVNET = 15;//手放下
    public final static int HAND_UP_DOWN_EVNET = 16;//手放下
    public final static int INVITE_EVENT = 17;//手邀请发言
    public final static int ACCEPTE_AUDIO_EVENT = 18;//同意接受连麦申请
    public final static int DECLINE_AUDIO_EVENT = 19;//拒绝接受连麦申请
    public final static int FORBID_EVENT = 20;//禁言
    public final static int LISTEN_FORBID_EVENT = 21;//安静的听
    public final static int VIDEO_EVENT = 22;
    public final static int DEVICE_STATUS_EVENT = 23;//推流状态通告，：
    public final static int SEND_RECEIVE_NOTICE_EVENT = 24;//通知事件
    public final static int COUPON_EVENT = 25;//优惠券事件
    public final static int EXERCISE_EVENT = 26;//收到习题事件
    public final static int WHITE_BOARD_EVENT = 27;//收到白板事件
    public final static int KICK_OUT_EVENT = 28;//收到踢人事件

    /**
     * Event names as sent and received on the socket. They are the dispatcher's switch labels, so
     * they must stay compile-time constants.
     */
    public final static String STR_ALLOW_HANDUP_EVENT = "allowhandsup";
    public final static String STR_ASK_EVENT = "ask";
    public final static String STR_CHAT_EVENT = "chat";
    public final static String STR_COUPON_EVENT = "coupon";
    public final static String STR_DEVICE_STATUS_EVENT = "devicestatus";
    /**
     * The exercise push travels under the name "question", which is distinct from STR_ASK_EVENT.
     */
    public final static String STR_EXERCISE_EVENT = "question";
    public final static String STR_FLOWER_COUNT_EVENT = "flowercount";
    public final static String STR_FORBID_EVENT = "forbid";
    public final static String STR_HANDUP_EVENT = "handsup";
    public final static String STR_KICK_OUT_EVENT = "kickout";
    public final static String STR_NOTICE_EVENT = "notice";
    public final static String STR_OFFLINE_EVENT = "offline";
    public final static String STR_ONLINE_EVENT = "online";
    public final static String STR_ON_STAGE_EVENT = "control";
    public final static String STR_SEND_FLOWER_EVENT = "sendflower";
    public final static String STR_SPEAK_EVENT = "speak";
    /**
     * Same value as STR_ON_STAGE_EVENT. Only this constant appears in the switch, since two case
     * labels with equal values would not compile.
     */
    public final static String STR_TEACHER_STAGE_EVENT = "control";
    public final static String STR_WHITE_BOARD_EVENT = "whiteboard";

    /**
     * Field initializers, including the listener fields declared further down, run before this
     * body, so every listener passed to on() is already constructed.
     */
    public SocketIoPresenter(Activity activity) {
        mReference = new WeakReference<>(activity);
        try {
            IO.Options opts = new IO.Options();
            // forceNew gives this presenter its own connection manager instead of a cached one
            // shared for the same URL, so its query and teardown stay separate.
            opts.forceNew = true;
            // The class id is parsed as an int, so a non-numeric id throws NumberFormatException;
            // the catch below swallows it and mSocket stays null. For example, class id "42" and
            // uid "u7" give roomId=42&userId=u7.
            opts.query = "roomId=" + Integer.parseInt(ClassInfo.getInstance().getClassId()) + "&userId=" + PreferencesUtils.getString(mReference.get(), "uid");
            // The server URL comes from the yixunwang.socket system property, with a built-in
            // default when it is unset.
            mSocket = IO.socket(System.getProperty("yixunwang.socket", "http://socket.example/"), opts);
            // Every handler is registered before connect(), so no event arriving right after the
            // handshake is missed.
            mSocket.on(Socket.EVENT_CONNECT, connectListener);
            mSocket.on(Socket.EVENT_DISCONNECT, dicconnectListener);
            mSocket.on(Socket.EVENT_CONNECT_ERROR, connectErrorListener);
            // A timeout is handled like any connect error and is only logged.
            mSocket.on(Socket.EVENT_CONNECT_TIMEOUT, connectErrorListener);
            mSocket.on(STR_CHAT_EVENT, chatListener);
            mSocket.on(STR_ONLINE_EVENT, onlineListener);
            mSocket.on(STR_OFFLINE_EVENT, offlineListener);
            mSocket.on(STR_SEND_FLOWER_EVENT, receiveFlowerListener);
            mSocket.on(STR_TEACHER_STAGE_EVENT, teacherStageListener);
            mSocket.on(STR_ASK_EVENT, questionListener);
            mSocket.on(STR_HANDUP_EVENT, handupListener);
            mSocket.on(STR_ALLOW_HANDUP_EVENT, allowHandupListener);
            mSocket.on(STR_SPEAK_EVENT, speakListener);
            mSocket.on(STR_FORBID_EVENT, forbidListener);
            mSocket.on(STR_DEVICE_STATUS_EVENT, deviceStatusListener);
            mSocket.on(STR_NOTICE_EVENT, noticeListener);
            mSocket.on(STR_COUPON_EVENT, couponListener);
            mSocket.on(STR_EXERCISE_EVENT, exerciseListener);
            mSocket.on(STR_WHITE_BOARD_EVENT,whiteBoardListener);
            mSocket.on(STR_KICK_OUT_EVENT,kickOutListener);
            // Starts connecting in the background; the ConnectListener reports success later
            // through onSocketIOConnect.
            mSocket.connect();
        } catch (Exception e) {
            // Any setup failure is only printed, and the caller still receives the presenter.
            e.printStackTrace();
        }
    }

    /**
     * socket.io登录房间
     *
     * @param args
     */
    public void socketIOLogin(JSONObject... args) {
        // The varargs array is passed as the emit argument list, so each JSONObject is sent as a
        // separate argument. The ack callback moves to the UI thread before touching the listener.
        mSocket.emit("login", args, args1 -> mReference.get().runOnUiThread(() -> {
            Gson gson = new Gson();
            // Only the first ack argument is read. The reply is deserialized whole by Gson rather
            // than going through the code/data dispatcher.
            String result = String.valueOf(args1[0]);
            LogUtil.e(TAG, "socketIOLogin result:" + result);
            if (TextUtils.isEmpty(result)) {
                return;
            }
            LiveLoginBean bean = gson.fromJson(result, LiveLoginBean.class);
            if (bean != null) {
                List<MemberEntity> memberEntities = bean.getData();
                // An empty or absent member list triggers no callback, so onSocketIOLogin never
                // receives an empty list.
                if (memberEntities != null && !memberEntities.isEmpty()) {
                    if (mListener != null) {
                        mListener.onSocketIOLogin(memberEntities);
                    }
                }
            }
        }));
    }

    /**
     * 把老师设置为在上台状态
     */
    public void socketIOControl(Object... args) {
        // Sends the stage change under "control", the same name TeacherStageListener receives on.
        mSocket.emit(STR_TEACHER_STAGE_EVENT, args, args1 -> mReference.get().runOnUiThread(() -> {
            LogUtil.e("SocketIOPresenter control result:"+String.valueOf(args1[0]));
            // The stage comes from the caller's first argument, not from the server reply, which
            // is only logged, so whatever the server answers, the requested state is reported.
            // Example: socketIOControl(1) leads to onSocketIOIsOnStage(true), while a non-Integer
            // or any value other than 0 or 1 reports nothing.
            Object stage = args[0];
            if(stage instanceof Integer) {
                Integer onStage = (Integer) stage;
                if (mListener != null) {
                    if(onStage==0) {
                        mListener.onSocketIOIsOnStage(false);
                    } else if(onStage==1) {
                        mListener.onSocketIOIsOnStage(true);
                    }
                }
            }
        }));
    }

    /**
     * Emits any event and routes the server's acknowledgement through the same dispatcher as
     * pushes, tagged with the caller's enum. This is how send-side enums like CHAT_SEND_EVNET and
     * SEND_FLOWER_EVNET, and the "stream" camera case, reach the dispatcher. Example:
     * socketIOEvent(STR_SEND_FLOWER_EVENT, SEND_FLOWER_EVNET, payload) with reply
     * {"code":1,"data":30} ends in onSocketIOSendFlowerDelay(30).
     */
    public void socketIOEvent(String event, int eventEnum, Object... args) {
        mSocket.emit(event, args, args1 -> mReference.get().runOnUiThread(() -> {
            // Unlike the push listeners there is no emptiness check here; empty text fails parsing
            // and lands in the catch.
            String result = String.valueOf(args1[0]);
            LogUtil.e("SocketIOPresenter event result:"+event+result);
            try {
                processSynchronizeLogicBaseEvent(event,eventEnum,new JSONObject(result));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }));
    }

    /**
     * 处理socket.io返回结果
     *
     * @param obj
     * @throws JSONException
     */
    final void processSynchronizeLogicBaseEvent(String event, int eventEnum, JSONObject obj) throws JSONException {
        // With no listener there is nowhere to deliver, so the reply is dropped before any
        // parsing; missing keys therefore raise nothing while the listener is unset.
        if (mListener == null) {
            return;
        }
        if (obj == null) {
            return;
        }
        // Both keys are required: getInt and getString throw JSONException when "code" or "data"
        // is absent, and callers only print that exception.
        int errCode = obj.getInt("code");
        String data = obj.getString("data");
        Gson gson = new Gson();
        // Code 0 means success and selects a branch by event name. The enum only refines branches
        // that serve two directions.
        if (errCode == 0) {
            switch (event) {
                // Reached only through socketIOEvent, since no push listener uses this name.
                // OPEN_CAMERA_EVNET reports true and every other enum, such as CLOSE_CAMERA_EVNET,
                // reports false.
                case "stream":
                    //摄像头打开还是关闭
                    mListener.onSocketIOIsOnCamera(eventEnum == OPEN_CAMERA_EVNET);
                    break;
                case STR_FLOWER_COUNT_EVENT:
                    // Reads "data" directly as an int instead of the string copy above; a
                    // non-numeric value throws.
                    mListener.onSocketIOGetFlowerSum(obj.getInt("data"));
                    break;
                case STR_ALLOW_HANDUP_EVENT:
                    // Pushes from AllowHandupListener carry this enum; ALLOW_HAND_UP_EVNET and any
                    // other value give no callback.
                    if(eventEnum==ALLOW_FORBIT_HAND_UP_EVNET) {
                        //此时不允许举手了
                        if (!TextUtils.isEmpty(data)) {
                            HandupEvent entity = gson.fromJson(data, HandupEvent.class);
                            if (entity != null) {
                                mListener.onSocketIOIsAllowHandUp(entity);
                            }
                        }
                    }
                    break;
                case STR_CHAT_EVENT:
                    // Pushes from ChatListener arrive as CHAT_RECEIVE_EVNET and carry a message.
                    // The acknowledgement of a send made through socketIOEvent arrives as
                    // CHAT_SEND_EVNET and needs no payload.
                    if(eventEnum==CHAT_RECEIVE_EVNET) {
                        if (!TextUtils.isEmpty(data)) {
                            MessageEntity entity = gson.fromJson(data, MessageEntity.class);
                            if (entity != null) {
                                mListener.onSocketIOGetNewMessage(entity);
                            }
                        }
                    }else if(eventEnum==CHAT_SEND_EVNET) {
                        LogUtil.e(TAG,"发送消息成功了~~");
                        mListener.onSocketIOSendMessage();
                    }
                    break;
                case STR_ONLINE_EVENT:
                    if (!TextUtils.isEmpty(data)) {
                        MemberEntity entity = gson.fromJson(data, MemberEntity.class);
                        if (entity != null) {
                            mListener.onSocketIOOnline(entity);
                        }
                    }
                    break;
                case STR_OFFLINE_EVENT:
                    if (!TextUtils.isEmpty(data)) {
                        // The offline payload is handed over as raw text, without deserializing.
                        mListener.onSocketIOOffline(data);
                    }
                    break;
                case STR_SEND_FLOWER_EVENT:
                    // The "sendflower" name serves incoming flowers from ReceiveFlowerListener and
                    // acknowledgements of a send, which report success with no payload.
                    if(eventEnum==RECEIVE_FLOWER_EVNET) {
                        if (!TextUtils.isEmpty(data)) {
                            mListener.onSocketIOReceiveFlower(data);
                        }
                    }else if(eventEnum==SEND_FLOWER_EVNET) {
                        mListener.onSocketIOSendFlowerSuccess();
                    }
                    break;
                // The enum is not checked here, so both pushes and acknowledgements under
                // "control" are parsed as a MemberEntity.
                case STR_TEACHER_STAGE_EVENT:
                    if (!TextUtils.isEmpty(data)) {
                        MemberEntity entity = gson.fromJson(data, MemberEntity.class);
                        if (entity != null) {
                            mListener.onSocketIOTeacherStage(entity);
                        }
                    }
                    break;
                case STR_ASK_EVENT:
                    // Only GET_QUESTION_EVNET, the enum QuestionListener uses, delivers a
                    // question; ASK_RESPONSE_EVNET does nothing in this branch.
                    if(eventEnum==GET_QUESTION_EVNET) {
                        if (!TextUtils.isEmpty(data)) {
                            LiveReceiveQuestionBean.DataBean entity = gson.fromJson(data, LiveReceiveQuestionBean.DataBean.class);
                            if (entity != null) {
                                mListener.onSocketIOGetQuestion(entity);
                            }
                        }
                    }
                    break;
                case STR_HANDUP_EVENT:
                    // Requires HAND_UP_DOWN_EVNET; HANDUP_EVNET and HAND_DOWN_EVNET pass through
                    // with no callback.
                    if(eventEnum==HAND_UP_DOWN_EVNET) {
                        if (!TextUtils.isEmpty(data)) {
                            HandupEvent entity = gson.fromJson(data, HandupEvent.class);
                            if (entity != null) {
                                mListener.onSocketIOHandupDown(entity);
                            }
                        }
                    }
                    break;
                case STR_SPEAK_EVENT:
                    if(eventEnum==INVITE_EVENT) {
                        // Here the guard is only a null check, so an empty "data" string still
                        // reaches Gson.
                        if (data != null) {
                            InviteEntity entity1 = gson.fromJson(data, InviteEntity.class);
                            if (entity1 != null) {
                                mListener.onSocketIOSpeak(entity1);
                            }
                        }
                    }
                    break;
                case STR_FORBID_EVENT:
                    if(eventEnum==LISTEN_FORBID_EVENT) {
                        // This branch and the next two pass "data" to Gson without an emptiness
                        // check.
                        OperateResponse operate = gson.fromJson(data, OperateResponse.class);
                        if (operate != null) {
                            // The action is stamped locally so onSocketIOOperate knows which
                            // operation the response belongs to.
                            operate.setAction(STR_FORBID_EVENT);
                            mListener.onSocketIOOperate(operate);
                        }
                    }
                    break;
                case STR_DEVICE_STATUS_EVENT:
                    DeviceStatusEvent deviceStatusE = gson.fromJson(data, DeviceStatusEvent.class);
                    if (deviceStatusE != null) {
                        mListener.onSocketIODeviceStatus(deviceStatusE);
                    }
                    break;
                case STR_NOTICE_EVENT:
                    NoticeEvent noticeEvent = gson.fromJson(data, NoticeEvent.class);
                    if (noticeEvent != null) {
                        mListener.onSocketIONotice(noticeEvent);
                    }
                    break;
                case STR_COUPON_EVENT:
                    if (!TextUtils.isEmpty(data)) {
                        CouponEntity entity = gson.fromJson(data,CouponEntity.class);
                        if(entity!=null) {
                            mListener.onSocketGetCoupon(entity);
                        }
                    }
                    break;
                case STR_EXERCISE_EVENT:
                    if(!TextUtils.isEmpty(data)) {
                        LiveExerciseTopicEntity entity = gson.fromJson(data,LiveExerciseTopicEntity.class);
                        if(entity!=null) {
                            mListener.onSocketExercise(entity);
                        }
                    }
                    break;
                case STR_WHITE_BOARD_EVENT:
                    if(!TextUtils.isEmpty(data)) {
                        WhiteBoardStatusEntity entity = gson.fromJson(data,WhiteBoardStatusEntity.class);
                        if(entity!=null) {
                            mListener.onSocketWhiteBoardStatus(entity);
                        }
                    }
                    break;
                case STR_KICK_OUT_EVENT:
                    if(!TextUtils.isEmpty(data)) {
                        KickOutEvent entity = gson.fromJson(data,KickOutEvent.class);
                        if(entity!=null) {
                            mListener.onSocketKickOut(entity);
                        }
                    }
                    break;
                default:
                    break;
            }
        } else if (errCode == 1) {
            //延时时间
            if(eventEnum==SEND_FLOWER_EVNET) {
                // Code 1 on a send-flower acknowledgement carries a cooldown, with the wait held
                // in "data" as an int; for example {"code":1,"data":30} gives 30. Other events
                // with code 1 are ignored.
                int waitTime = obj.getInt("data");
                //在冷却时间内,进行冷却时间的处理
                mListener.onSocketIOSendFlowerDelay(waitTime);
            }
        } else {
            // Any other non-zero code counts as a failed send, but only for SEND_FLOWER_EVNET; for
            // every other event it is dropped.
            if(eventEnum==SEND_FLOWER_EVNET) {
                //送花失败
                mListener.onSocketIOSendFlowerError();
            }
        }
    }

    /**
     * May be called after construction and replaced at any time. The dispatcher reads the field
     * when each posted runnable runs, so delivery goes to whichever listener is current then.
     */
    public void setSocketIOListener(SocketIOListener listener) {
        mListener = listener;
    }

    /**
     * Listener instances are kept in fields so the same objects can be passed to off() in
     * onDestroy; a fresh instance would not match the registered one.
     */
    private Emitter.Listener connectListener = new ConnectListener(this);

    /**
     * A disconnect is only logged; onSocketIODisconnect is never called from this class.
     */
    private Emitter.Listener dicconnectListener = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            mReference.get().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    LogUtil.e(TAG, "dicconnectListener");
                }
            });
        }
    };

    /**
     * Shared by connect-error and connect-timeout, and likewise only logged;
     * onSocketIOConnectError is not called here.
     */
    private Emitter.Listener connectErrorListener = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            mReference.get().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    LogUtil.e(TAG, "connectErrorListener");
                }
            });
        }
    };

    /**
     * Each per-event listener gets this presenter so it can read mReference and TAG and call the
     * package-private dispatcher.
     */
    private Emitter.Listener chatListener = new ChatListener(this);
    private Emitter.Listener onlineListener = new OnlineListener(this);
    private Emitter.Listener offlineListener = new OfflineListener(this);
    private Emitter.Listener receiveFlowerListener = new ReceiveFlowerListener(this);
    private Emitter.Listener teacherStageListener = new TeacherStageListener(this);
    private Emitter.Listener questionListener = new QuestionListener(this);
    private Emitter.Listener handupListener = new HandupListener(this);
    private Emitter.Listener allowHandupListener = new AllowHandupListener(this);
    private Emitter.Listener speakListener = new SpeakListener(this);
    private Emitter.Listener forbidListener = new ForbidListener(this);
    private Emitter.Listener deviceStatusListener = new DeviceStatusListener(this);
    private Emitter.Listener noticeListener = new NoticeListener(this);
    private Emitter.Listener couponListener = new CouponListener(this);
    private Emitter.Listener exerciseListener = new ExerciseListener(this);
    private Emitter.Listener whiteBoardListener = new WhiteBoardListener(this);
    private Emitter.Listener kickOutListener = new KickOutListener(this);

    /**
     * Disconnects before removing handlers. Each off() call must pass the exact instance that was
     * given to on() in the constructor.
     */
    public void onDestroy() {
        if (mSocket != null) {
            mSocket.disconnect();
            mSocket.off(Socket.EVENT_CONNECT, connectListener);
            mSocket.off(Socket.EVENT_DISCONNECT, dicconnectListener);
            mSocket.off(Socket.EVENT_CONNECT_ERROR, connectErrorListener);
            mSocket.off(Socket.EVENT_CONNECT_TIMEOUT, connectErrorListener);
            mSocket.off(STR_CHAT_EVENT, chatListener);
            mSocket.off(STR_ONLINE_EVENT, onlineListener);
            mSocket.off(STR_OFFLINE_EVENT, offlineListener);
            mSocket.off(STR_SEND_FLOWER_EVENT, receiveFlowerListener);
            mSocket.off(STR_TEACHER_STAGE_EVENT, teacherStageListener);
            mSocket.off(STR_ASK_EVENT, questionListener);
            mSocket.off(STR_HANDUP_EVENT, handupListener);
            mSocket.off(STR_ALLOW_HANDUP_EVENT, allowHandupListener);
            mSocket.off(STR_SPEAK_EVENT, speakListener);
            mSocket.off(STR_FORBID_EVENT, forbidListener);
            mSocket.off(STR_DEVICE_STATUS_EVENT, deviceStatusListener);
            mSocket.off(STR_NOTICE_EVENT, noticeListener);
            mSocket.off(STR_COUPON_EVENT, couponListener);
            mSocket.off(STR_EXERCISE_EVENT, exerciseListener);
            mSocket.off(STR_WHITE_BOARD_EVENT,whiteBoardListener);
        }
    }

    /**
     * Callbacks that the dispatcher and ack handlers invoke on the UI thread. An implementer must
     * supply all of them, though some, such as onSocketIODisconnect and onSocketIOConnectError,
     * are not called by this class.
     */
    public interface SocketIOListener {
        void onSocketIOConnect();

        void onSocketIODisconnect();

        void onSocketIOConnectError();

        void onSocketIOGetNewMessage(MessageEntity entity);

        void onSocketIOIsOnCamera(boolean isOnCamera);

        void onSocketIOOnline(MemberEntity entity);

        void onSocketIOOffline(String data);

        void onSocketIOReceiveFlower(String data);

        void onSocketIOSendFlowerSuccess();

        void onSocketIOSendFlowerDelay(int waitTime);

        void onSocketIOSendFlowerError();

        void onSocketIOGetFlowerSum(int sum);

        void onSocketIOTeacherStage(MemberEntity entity);

        void onSocketIOGetQuestion(LiveReceiveQuestionBean.DataBean entity);

        void onSocketIOHandupDown(HandupEvent entity);

        void onSocketIOLogin(List<MemberEntity> entities);

        void onSocketIOIsOnStage(boolean isOnStage);

        void onSocketIOIsAllowHandUp(HandupEvent entity);

        void onSocketIOSpeak(InviteEntity entity);

        void onSocketIOOperate(OperateResponse operateResponse);

        void onSocketIODeviceStatus(DeviceStatusEvent entity);

        void onSocketIONotice(NoticeEvent noticeEvent);

        void onSocketIOSendMessage();

        void onSocketGetCoupon(CouponEntity entity);

        void onSocketExercise(LiveExerciseTopicEntity entity);

        void onSocketWhiteBoardStatus(WhiteBoardStatusEntity entity);

        void onSocketKickOut(KickOutEvent event);
    }
}
