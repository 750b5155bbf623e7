/*
 * Runs the student side of a live class: it joins the classroom, keeps the socket session, and
 * passes server pushes on to whichever fragment fills fl_root. initView always puts the PC
 * fragment in place first. initData creates the SocketIoPresenter and calls tryJoinRoom. Socket
 * callbacks update the shared room state (member and hand-up lists, teacher id, on-stage, forbid
 * and call flags) and forward results through EventBus or the two static refresh listeners.
 * Fragments reach back through @Subscribe handlers that turn their events into socket emits or
 * HTTP posts. The login callback must run before the handlers that walk mMemberEntities without a
 * null check.
 */
package com.renvarix.yixunwang.ui.activity.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.renvarix.live.entity.chat.MessageEntity;
import com.renvarix.live.entity.chat.SendFlowerEvent;
import com.renvarix.live.entity.chat.SendFlowerSuccessEvent;
import com.renvarix.live.entity.chat.SendMessageEvent;
import com.renvarix.live.entity.video.InviteEntity;
import com.renvarix.live.entity.video.MemberEntity;
import com.renvarix.live.tic.ClassInfo;
import com.renvarix.live.tic.presenter.ClassroomPresenter;
import com.renvarix.live.tic.viewinterface.ClassroomView;
import com.renvarix.live.util.CommonUtils;
import com.renvarix.yixunwang.Happ;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.CommonResponseBean;
import com.renvarix.yixunwang.bean.LiveReceiveQuestionBean;
import com.renvarix.yixunwang.bean.exercise.LiveExerciseTopicEntity;
import com.renvarix.yixunwang.bean.exercise.TopicModel;
import com.renvarix.yixunwang.bean.video.AskQuestionEvent;
import com.renvarix.yixunwang.bean.video.CloseLiveRommEvent;
import com.renvarix.yixunwang.bean.video.CouponEntity;
import com.renvarix.yixunwang.bean.video.DeviceStatusEvent;
import com.renvarix.yixunwang.bean.video.DownMicEvent;
import com.renvarix.yixunwang.bean.video.FlowerCountEvent;
import com.renvarix.yixunwang.bean.video.HandupEvent;
import com.renvarix.yixunwang.bean.video.HandupResult;
import com.renvarix.yixunwang.bean.video.HideProduceMessageContainerEvent;
import com.renvarix.yixunwang.bean.video.KickOutEvent;
import com.renvarix.yixunwang.bean.video.MemberLoginEvent;
import com.renvarix.yixunwang.bean.video.MemberOfflineEvent;
import com.renvarix.yixunwang.bean.video.MemberOnLineEvent;
import com.renvarix.yixunwang.bean.video.NoticeEvent;
import com.renvarix.yixunwang.bean.video.OperateResponse;
import com.renvarix.yixunwang.bean.video.SeeOnlineMembersEvent;
import com.renvarix.yixunwang.bean.video.ShareEvent;
import com.renvarix.yixunwang.bean.video.TeacherAllowHandupEvent;
import com.renvarix.yixunwang.bean.video.TeacherOffStageEvent;
import com.renvarix.yixunwang.bean.video.TeacherOnlineEvent;
import com.renvarix.yixunwang.bean.video.UpMicEvent;
import com.renvarix.yixunwang.bean.video.WhiteBoardStatusEntity;
import com.renvarix.yixunwang.callback.CommonCallback;
import com.renvarix.yixunwang.listener.LiveChatRefreshListener;
import com.renvarix.yixunwang.listener.LiveQuetionRefreshListener;
import com.renvarix.yixunwang.presenter.video.SocketIoPresenter;
import com.renvarix.yixunwang.suixinbo.presenters.LiveHelper;
import com.renvarix.yixunwang.ui.activity.base.StaticalBaseActivity2;
import com.renvarix.yixunwang.ui.dialog.CloseLiveDialog;
import com.renvarix.yixunwang.ui.dialog.CommProgressDialog;
import com.renvarix.yixunwang.ui.dialog.LiveRoomInviteDialog;
import com.renvarix.yixunwang.ui.dialog.LivingCouponDialog;
import com.renvarix.yixunwang.ui.dialog.LivingExerciseDialog;
import com.renvarix.yixunwang.ui.fragment.video.StudentILiveMobileFragment;
import com.renvarix.yixunwang.ui.fragment.video.StudentILivePCFragment;
import com.renvarix.yixunwang.utils.LogUtil;
import com.renvarix.yixunwang.utils.ToastUtils;
import com.renvarix.yixunwang.utils.Utils;
import com.renvarix.yixunwang.widget.MarqueeTextView;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ticsdk.TICManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.xiaopan.android.preference.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every socket push arrives through one of the SocketIOListener overrides below. Several of them
 * have empty bodies, so those pushes are received and dropped.
 */
public class StudentLiveRoomActivity extends StaticalBaseActivity2 implements SocketIoPresenter.SocketIOListener {

    /**
     * Fragment tags passed to replace on fl_root. Each replace swaps out the previous fragment, so
     * at most one of the two is added at a time.
     */
    private final String TAG_PC = "studentILivePC";
    private final String TAG_MOBILE = "studentILiveMobile";

    /**
     * The PC fragment is always created in initView. The mobile fragment is created only when the
     * on-stage teacher reports clientFlag 2 or 3. Message routing checks isAdded/isVisible on each
     * to decide which path to use.
     */
    private StudentILivePCFragment pcFragment;
    private StudentILiveMobileFragment mobileFragment;
    private FragmentManager mFragmentManager;

    /**
     * Created once in initData and set to null in onDestroy. The sending methods that check for
     * null show a toast or skip sending after that.
     */
    private SocketIoPresenter ioPresenter;
    private ClassroomPresenter classroomPresenter;
    private LiveHelper mLiveHelper;
    /**
     * Room roster, filled at login, appended by online pushes and trimmed by offline pushes.
     * onSocketIOHandupDown moves a member with a raised hand from here into mHandupMembers and
     * back, so the two lists together split the room. Null until login or the first online push.
     */
    private List<MemberEntity> mMemberEntities;
    private LiveRoomInviteDialog inviteDialog;
    /**
     * The last invite's initiator, action and role. The invite dialog's listener is attached only
     * when the dialog is first built, so it reads these fields at click time rather than values
     * captured then.
     */
    private String inviterId;
    private int mInviteAction;
    private String mInviteRole;
    /**
     * User id of the on-stage teacher. Flower sends require it, and questions whose sender matches
     * it are treated as answers.
     */
    private String mTeaachId;
    /**
     * Set from the teacher member's control value at login and from onSocketIOTeacherStage.
     * sendFlowers refuses to send while it is false.
     */
    private boolean mIsOnStage;
    /**
     * Call flags exposed through isAudioCommunication/isVideoCommunication. onSocketIOSpeak resets
     * both to false before applying a push about this user.
     */
    private boolean mIsAudioCommunication;
    private boolean mIsVideoCommunication;
    /**
     * Taken from this user's roster entry at login, and replaced by "forbid" operate pushes
     * addressed to this user. Read by callers through getForbid.
     */
    private int mForbid;
    private boolean mIsAllowHandup = false;
    /**
     * Static, so they are set through the static setters without an instance, and they keep their
     * value across activity instances. They are used only while pcFragment is added or visible.
     */
    private static LiveChatRefreshListener mLiveChatRefreshListener;
    private static LiveQuetionRefreshListener mLiveQuetionRefreshListener;
    private LivingCouponDialog couponDialog;
    private LivingExerciseDialog exerciseDialog;
    /**
     * Members whose hands are up, created lazily on the first hand-up push. Passed whole to the
     * member list screen.
     */
    private List<MemberEntity> mHandupMembers;
    private CloseLiveDialog closeLiveDialog;
    /**
     * One progress dialog reused for joining, quitting and submitting. Its message is reset before
     * each show, and hideCommonProgressDialog closes it only if it is showing.
     */
    private CommProgressDialog cpd;

    @BindView(R.id.iv_close_notice)
    ImageView ivCloseNotice;
    @BindView(R.id.tv_notice)
    MarqueeTextView tvNotice;
    @BindView(R.id.ll_notice)
    LinearLayout llNotice;

    /**
     * Entry point. courseId and coursewareId feed the fragments and exercise submission; courseImg
     * and courseName are read only when sharing.
     */
    public static void openStudentLiveRoom(Context context, String courseId,
                                           String coursewareId, String courseImg,
                                           String courseName){
        Intent intent = new Intent(context, StudentLiveRoomActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("coursewareId", coursewareId);
        intent.putExtra("courseImg", courseImg);
        intent.putExtra("courseName", courseName);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_live_room;
    }

    /**
     * The keep-screen-on flag is set before super.onCreate, so the window carries it from the
     * start of the activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //保持屏幕高亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initSwipeBackFinish() {
        super.initSwipeBackFinish();
        // Swipe-back is turned off and onBackPressed is empty, so the screen is left only through
        // finish calls in the close dialog or quitClassRoom.
        mSwipeBackHelper.setSwipeBackEnable(false);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
    }

    @Override
    protected void initView() {
        super.initView();
        tvNotice.setMarqueeEnable(true);
        // Registered here and unregistered in onDestroy. The @Subscribe handlers below only
        // receive events between those two points.
        EventBus.getDefault().register(this);
        mFragmentManager = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

        Intent intent = getIntent();
        String courseId = intent.getStringExtra("courseId");
        String coursewareId = intent.getStringExtra("coursewareId");

        // The PC layout is the default. onSocketIOLogin or onSocketIOTeacherStage replace it with
        // the mobile fragment when the teacher's client flag is 2 or 3. commitAllowingStateLoss
        // lets the commit go through even after state was saved, at the cost of possibly losing
        // it.
        pcFragment = StudentILivePCFragment.newInstance(0);
        pcFragment.setmCourseId(courseId);
        pcFragment.setCoursewareId(coursewareId);
        fragmentTransaction.replace(R.id.fl_root, pcFragment, TAG_PC);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void initListener() {
        super.initListener();

        ivCloseNotice.setOnClickListener(view -> llNotice.setVisibility(View.GONE));
    }

    @Override
    protected void initData() {
        super.initData();
        // The guard keeps initData from creating a second presenter. Setting this activity as the
        // listener routes that presenter's callbacks, starting with onSocketIOConnect, to the
        // overrides here.
        if (ioPresenter == null) {
            ioPresenter = new SocketIoPresenter(this);
            ioPresenter.setSocketIOListener(this);
        }

        // Joining the classroom runs alongside the socket session; nothing here waits for one
        // before starting the other.
        tryJoinRoom();
    }

    /**
     * 尝试加入房间
     */
    private void tryJoinRoom() {
        if(cpd == null){
            cpd = CommProgressDialog.createDialog(mContext, R.drawable.cpd_anim);
        }
        cpd.setMessage("进房间...");
        cpd.show();
        // A new ClassroomPresenter is built on every call, replacing the field. The callbacks
        // below reach back into it through the field when creating a missing room.
        classroomPresenter = new ClassroomPresenter(new ClassroomView() {
            @Override
            public void onCreateClassroomSuccess(int roomId) {
                LogUtil.e(TAG, "onCreateClassroomSuccess roomId:" + roomId);
                hideCommonProgressDialog();
                // After creating the room, the user is only told to leave and re-enter; no
                // automatic rejoin follows.
                ToastUtils.showToast("创建成功，请尝试退出再进入~~");
            }

            @Override
            public void onCreateClassFail(String module, int errCode, String errMsg) {
                hideCommonProgressDialog();
            }

            @Override
            public void onJoinClassroomSuccess(int roomId) {
                hideCommonProgressDialog();
            }

            @Override
            public void onJoinClassroomFail(String module, int errCode, String errMsg) {
                // 30403 and every other code except 10015 just close the dialog with no message.
                // So 10015 is the only failure with a recovery path.
                if (errCode == 30403) {
                    hideCommonProgressDialog();
                } else if(errCode == 10015){
                    //10015 表示找不到该房间，需要创建
                    int roomId = Happ.getNewInstance().getCourseDetailsBean().getCourseInfo().getRoomId();
                    LogUtil.e(TAG, "onJoinClassroomFail roomId:" + roomId);
                    classroomPresenter.createClassroom(roomId);
                } else {
                    hideCommonProgressDialog();
                }
            }
        });

        int roomId = Integer.parseInt(ClassInfo.getInstance().getClassId());
        classroomPresenter.joinClassroom(roomId, null);
    }


    /**
     * Static setters that store into the static listener fields. Any caller can set them before or
     * while the activity exists.
     */
    public static void setLiveChatRefreshListener(LiveChatRefreshListener liveChatRefreshListener) {
        mLiveChatRefreshListener = liveChatRefreshListener;
    }

    public static void setLiveQuetionRefreshListener(LiveQuetionRefreshListener liveChatRefreshListener) {
        mLiveQuetionRefreshListener = liveChatRefreshListener;
    }

    /**
     * 送花
     */
    public void sendFlowers() {
        if (ioPresenter == null) {
            ToastUtils.showToast("socket io 未连接成功");
            return;
        }
        if (!mIsOnStage || TextUtils.isEmpty(mTeaachId)) {
            ToastUtils.showToast("老师未上台");
            return;
        }

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("userId", PreferencesUtils.getString(mContext, "uid"));
            jsonObject.put("courseId", Happ.getNewInstance().getCourseDetailsBean().getCourseInfo().getCourseId());
            jsonObject.put("teacherId", mTeaachId);
            jsonObject.put("coursewareId", Happ.getNewInstance().getCourseDetailsBean().getZboNow().getId());

            ioPresenter.socketIOEvent("sendflower", 10, jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSocketIOConnect() {
        //连接成功后登录
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();

            jsonObject.put("name", PreferencesUtils.getString(mContext, "nickName"));
            jsonObject.put("userId", PreferencesUtils.getString(mContext, "uid"));
            jsonObject.put("userType", PreferencesUtils.getInt(mContext, "userType"));
            jsonObject.put("imgPath", PreferencesUtils.getString(mContext, "userAvatarUrl"));
            jsonObject.put("hasMic", 1);
            jsonObject.put("hasCamera", 1);
            jsonObject.put("clientFlag", 2);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject == null) return;
        ioPresenter.socketIOLogin(jsonObject);
    }

    @Override
    public void onSocketIOLogin(List<MemberEntity> memberEntities) {
        mMemberEntities = memberEntities;
        for (MemberEntity memberEntity : memberEntities) {
            int userType = memberEntity.getUserType();
            if (userType == 2 || userType == 3) {
                mIsOnStage = memberEntity.getControl() == 1;
                if (!mIsOnStage) continue;
                mTeaachId = memberEntity.getUserId();
                mIsAllowHandup = memberEntity.getAllowhandsup() == 1;
                int clientFlag = memberEntity.getClientFlag();
                if (clientFlag == 2 || clientFlag == 3) {
                    FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
                    Intent intent = getIntent();
                    mobileFragment = StudentILiveMobileFragment.newInstance(0, intent.getStringExtra("courseId"),
                            intent.getStringExtra("coursewareId"));
                    fragmentTransaction.replace(R.id.fl_root, mobileFragment, TAG_MOBILE);
                    fragmentTransaction.commitAllowingStateLoss();
                }
                TeacherOnlineEvent teacherOnlineEvent = new TeacherOnlineEvent();
                teacherOnlineEvent.setTeacherEntity(memberEntity);
                // Sticky, so a fragment that subscribes after this post still receives the teacher
                // entity.
                EventBus.getDefault().postSticky(teacherOnlineEvent);
                // The whiteboard state is posted non-sticky, so only subscribers registered when
                // the 2000 ms delay ends receive it. The delay gives the fragment just committed
                // time to register. The Handler is created on the thread this callback runs on,
                // which must have a Looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WhiteBoardStatusEntity whiteBoardStatusEntity = new WhiteBoardStatusEntity();
                        whiteBoardStatusEntity.setAction(memberEntity.getWhiteboard());
                        EventBus.getDefault().post(whiteBoardStatusEntity);
                    }
                }, 2000);
                if (!TextUtils.isEmpty(mTeaachId)) {
                    // Asks for the teacher's flower count with code 2. The answer arrives at
                    // onSocketIOGetFlowerSum.
                    ioPresenter.socketIOEvent("flowercount", 2, mTeaachId);
                }
                break;
            }
        }


        int streamId = Integer.parseInt(ClassInfo.getInstance().getClassId());
        // Shown when no member of type 2 or 3 had control 1, or when no teacher-type member exists
        // and the flag was already false.
        if (!mIsOnStage) {
            ToastUtils.showToast("老师还未进入房间");
        }
        MemberLoginEvent memberLoginEvent = new MemberLoginEvent();

        // mForbid changes only if this user appears in the roster; otherwise it keeps its earlier
        // value.
        MemberEntity memberEntity = findMe();
        if (memberEntity != null) mForbid = memberEntity.getForbid();

        // The count covers the whole login roster, including members whose hands are up.
        int memberCount = mMemberEntities.size();
        memberLoginEvent.setMemberCount(memberCount);
        EventBus.getDefault().postSticky(memberLoginEvent);

        // Members already raising hands at login are posted as a sticky raw list, and only when
        // the list is not empty. EventBus matches subscribers on the list's runtime class, here
        // ArrayList. These members stay in mMemberEntities and are not copied into mHandupMembers.
        List<MemberEntity> handupMembers = new ArrayList<>();
        for (MemberEntity memberEntity1 : mMemberEntities) {
            int handsup = memberEntity1.getHandsup();
            if (handsup == 1) handupMembers.add(memberEntity1);
        }
        if (!handupMembers.isEmpty()) EventBus.getDefault().postSticky(handupMembers);
    }

    @Override
    public void onSocketIOGetFlowerSum(int flowerSum) {
        FlowerCountEvent flowerCountEvent = new FlowerCountEvent();
        flowerCountEvent.setFlowerCount(flowerSum);
        EventBus.getDefault().post(flowerCountEvent);
    }

    @Override
    public void onSocketIOIsAllowHandUp(HandupEvent handupEvent) {
        int action = handupEvent.getAction();
        if (action == 1) {
            mIsAllowHandup = true;

        } else if (action == 0) {
            mIsAllowHandup = false;
        }
        TeacherAllowHandupEvent teacherAllowHandupEvent = new TeacherAllowHandupEvent();
        teacherAllowHandupEvent.setAction(action);
        EventBus.getDefault().post(teacherAllowHandupEvent);
    }

    @Override
    public void onSocketIOGetNewMessage(MessageEntity messageEntity) {
        if (mLiveChatRefreshListener != null && pcFragment != null && pcFragment.isAdded()) {
            String userId = messageEntity.getUserId();
            if (TextUtils.equals(PreferencesUtils.getString(mContext, "uid"), userId)) {
                messageEntity.setMessageType(3);
            } else {
                messageEntity.setMessageType(4);
            }
            mLiveChatRefreshListener.receiveRefresh(messageEntity);
        }
        if (mobileFragment != null && mobileFragment.isAdded()) {
            messageEntity.setMessageType(1);
            EventBus.getDefault().post(messageEntity);
        }
    }

    @Override
    public void onSocketIOOnline(MemberEntity memberEntity) {
        if (mMemberEntities == null) {
            mMemberEntities = new ArrayList<>();
        }
        mMemberEntities.add(memberEntity);
        MemberOnLineEvent memberOnLineEvent = new MemberOnLineEvent();
        memberOnLineEvent.setMemberEntity(memberEntity);
        memberOnLineEvent.setMemberCouont(mMemberEntities.size());
        EventBus.getDefault().post(memberOnLineEvent);

    }

    @Override
    public void onSocketIOOffline(String userId) {
        if (mMemberEntities == null) return;
        Iterator<MemberEntity> iterator = mMemberEntities.iterator();
        while (iterator.hasNext()) {
            MemberEntity memberEntity = iterator.next();
            String memberId = memberEntity.getUserId();
            if (TextUtils.isEmpty(memberId)) continue;
            if (TextUtils.equals(memberId, userId)) {
                mMemberEntities.remove(memberEntity);
                MemberOfflineEvent memberOfflineEvent = new MemberOfflineEvent();
                memberOfflineEvent.setMemberId(userId);
                memberOfflineEvent.setMemberCount(mMemberEntities.size());
                memberOfflineEvent.setMemberEntity(memberEntity);
                EventBus.getDefault().post(memberOfflineEvent);
                break;
            }
        }
    }

    @Override
    public void onSocketIOSendFlowerSuccess() {
        if (mLiveChatRefreshListener != null && pcFragment != null && pcFragment.isAdded()) {
            mLiveChatRefreshListener.onSendFlowerSuccess();
        }

        if (mobileFragment != null && mobileFragment.isAdded()) {
            EventBus.getDefault().post(new SendFlowerSuccessEvent());
        }
    }

    @Override
    public void onSocketIOSendFlowerError() {
        ToastUtils.showToast("送花失败");
    }

    @Override
    public void onSocketIOReceiveFlower(String userId) {
    }

    @Override
    public void onSocketIOSendFlowerDelay(int delaySeconds) {
        ToastUtils.showToast("请在" + delaySeconds + "秒后再次送花哈");
    }

    @Override
    public void onSocketIOTeacherStage(MemberEntity memberEntity) {
        int control = memberEntity.getControl();
        String userId = memberEntity.getUserId();
        int clientFlag = 1;

        Iterator<MemberEntity> iterator = mMemberEntities.iterator();
        while (iterator.hasNext()) {
            MemberEntity memberEntity1 = iterator.next();
            String userId1 = memberEntity1.getUserId();
            if (!TextUtils.isEmpty(userId1)) {
                if (TextUtils.equals(userId1, userId)) {
                    clientFlag = memberEntity1.getClientFlag();
                    memberEntity.setImgPath(memberEntity1.getImgPath());
                    break;
                }
            }
        }

        // Control 1 puts the teacher on stage and 0 takes them off; any other value changes
        // nothing.
        if (control == 1) {
            mTeaachId = userId;
            mIsOnStage = true;
            mIsAllowHandup = memberEntity.getAllowhandsup() == 1;
            ToastUtils.showToast("老师已进入房间");

            if (clientFlag == 2 || clientFlag == 3) {
                // Reuses a mobile fragment created at login. The isAdded check skips a second
                // replace when that layout is already showing.
                if (mobileFragment == null) {
                    Intent intent = getIntent();
                    mobileFragment = StudentILiveMobileFragment.newInstance(0, intent.getStringExtra("courseId"),
                            intent.getStringExtra("coursewareId"));
                }
                if(!mobileFragment.isAdded()){
                    FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.fl_root, mobileFragment, TAG_MOBILE);
                    fragmentTransaction.commitAllowingStateLoss();
                }
            }

            TeacherOnlineEvent teacherOnlineEvent = new TeacherOnlineEvent();
            teacherOnlineEvent.setTeacherEntity(memberEntity);
            EventBus.getDefault().postSticky(teacherOnlineEvent);


            // The flower count comes straight from this push and is posted sticky, so a fragment
            // attached later still reads the latest total.
            int flowercount = memberEntity.getFlowercount();
            FlowerCountEvent flowerCountEvent = new FlowerCountEvent();
            flowerCountEvent.setFlowerCount(flowercount);
            EventBus.getDefault().postSticky(flowerCountEvent);

        } else if (control == 0) {
            mIsOnStage = false;
            EventBus.getDefault().post(new TeacherOffStageEvent());
            showCloseLiveDialog();
        }
    }

    /**
     * Built once and reshown on later calls. Window attributes are set after show, and the width
     * is the display width minus 50 dp. Example: a 1080 px display at density 3 gives 1080 − 150 =
     * 930 px. Its callback dismisses and finishes without calling TICManager.quitClassroom.
     */
    private void showCloseLiveDialog() {
        if(closeLiveDialog == null){
            closeLiveDialog = new CloseLiveDialog(mContext, false);
            closeLiveDialog.show();
            Window window = closeLiveDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            Display defaultDisplay = ((Activity) mContext).getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = defaultDisplay.getWidth() - CommonUtils.dp2px(mContext, 50);
            lp.windowAnimations = R.style.dialogAnimation;
            window.setAttributes(lp);

            closeLiveDialog.setOnCloseLiveCallback(() -> {
                closeLiveDialog.dismiss();
                finish();
            });
        } else {
            closeLiveDialog.show();
        }
    }

    @Override
    public void onSocketIOGetQuestion(LiveReceiveQuestionBean.DataBean dataBean) {
        String userId = dataBean.getUserid();
        if (TextUtils.equals(PreferencesUtils.getString(mContext, "uid"), userId)) {
            dataBean.setmType(1);
            if (pcFragment != null && pcFragment.isVisible() && mLiveQuetionRefreshListener != null) {
                mLiveQuetionRefreshListener.receiveRefresh(dataBean);
            }

            EventBus.getDefault().post(dataBean);
        } else {
            dataBean.setmType(1);
            if (TextUtils.equals(mTeaachId, userId)) {
                dataBean.setmType(2);
            }
            if (pcFragment != null && pcFragment.isVisible() && mLiveQuetionRefreshListener != null) {
                if (dataBean.getmType() == 2) {
                    mLiveQuetionRefreshListener.onReceiveAnswer(dataBean);
                } else if (dataBean.getmType() == 1) {
                    mLiveQuetionRefreshListener.receiveRefresh(dataBean);
                }
            }

            EventBus.getDefault().post(dataBean);
        }
    }

    @Override
    public void onSocketIODisconnect() {

    }

    @Override
    public void onSocketIOConnectError() {

    }

    /**
     * 处理成员举手、放下手
     */
    @Override
    public void onSocketIOHandupDown(HandupEvent handupEvent) {
        HandupResult handupResult = new HandupResult();
        handupResult.setHandupEvent(handupEvent);

        String userId = handupEvent.getUserId();
        int handsup = handupEvent.getHandsup();
        if (handsup == 1) {
            //从用户列表中找到当前id的用户，如果找到了则从用户列表中删除并把当前用户放到handupMembers中
            MemberEntity memberEntity = findSomeMember(userId);
            if (memberEntity != null) {
                memberEntity.setHandsup(handsup);
                handupResult.setHandMember(memberEntity);
                if (mHandupMembers == null) {
                    mHandupMembers = new ArrayList<>();
                }
                mHandupMembers.add(memberEntity);
                mMemberEntities.remove(memberEntity);
            }

        } else if (handsup == 0) {
            //从handupMembers中找到当前id的用户，并将其从handupMembers中删除并移到用户列表中
            if (mHandupMembers != null) {
                MemberEntity memberEntity = findSomeMember(userId, mHandupMembers);
                if (memberEntity != null) {
                    memberEntity.setHandsup(handsup);
                    handupResult.setHandMember(memberEntity);
                    mHandupMembers.remove(memberEntity);

                    mMemberEntities.add(memberEntity);
                }
            }
        }
        EventBus.getDefault().post(handupResult);
    }

    @Override
    public void onSocketIOIsOnCamera(boolean isOnCamera) {
    }

    @Override
    public void onSocketIOIsOnStage(boolean isOnStage) {
    }

    @Override
    public void onSocketIOSendMessage() {
    }

    /**
     * 连麦
     */
    @Override
    public void onSocketIOSpeak(InviteEntity inviteEntity) {
        String userId = inviteEntity.getUserId();
        String currentId = PreferencesUtils.getString(mContext, "uid");
        if (TextUtils.isEmpty(userId)) return;

        int action = inviteEntity.getSpeak();
        if (TextUtils.equals(userId, currentId)) {
            mIsAudioCommunication = false;
            mIsVideoCommunication = false;
            switch (action) {
                case 0:
                    changeRole("", action, "Guest", inviteEntity);
                    break;
                case 1:
                    mIsAudioCommunication = true;
                    break;
                case 2:
                    mIsVideoCommunication = true;
                    EventBus.getDefault().post(inviteEntity);
                    break;
                case 3:
                    preShowInviteDialog(inviteEntity, action, "LiveGuest");
                    break;
                case 4:
                    if (inviteDialog != null && inviteDialog.isShowing()) inviteDialog.dismiss();
                    break;
                case 5:
                    preShowInviteDialog(inviteEntity, action, "LiveGuest");
                    break;
                case 6:
                    if (inviteDialog != null && inviteDialog.isShowing()) inviteDialog.dismiss();
                    break;
            }
        } else {
            switch (action) {
                case 0:
                    mIsVideoCommunication = false;
                    EventBus.getDefault().post(inviteEntity);
                    break;
                case 2:
                    mIsVideoCommunication = true;
                    EventBus.getDefault().post(inviteEntity);
                    break;
                default:

                    break;
            }
        }
    }

    /**
     * Looks up the inviter's avatar and name in the roster. If the inviter id is empty, the roster
     * is null or no match exists, the dialog opens with empty strings.
     */
    private void preShowInviteDialog(InviteEntity inviteEntity, int action, String role) {
        inviterId = inviteEntity.getInitiatorId();
        String imgPath = "";
        String name = "";
        if (!TextUtils.isEmpty(inviterId)) {
            if (mMemberEntities != null) {
                Iterator<MemberEntity> iterator = mMemberEntities.iterator();
                while (iterator.hasNext()) {
                    MemberEntity memberEntity = iterator.next();
                    String userId = memberEntity.getUserId();
                    if (TextUtils.equals(inviterId, userId)) {
                        imgPath = memberEntity.getImgPath();
                        name = memberEntity.getName();
                        showOurInviteDialog(imgPath, name, inviterId, action, role);
                        return;
                    }
                }
            }
        }
        showOurInviteDialog(imgPath, name, inviterId, action, role);
    }

    /**
     * Switches to portrait first, then stores the invite in fields that the listener reads at
     * click time. The dialog is created once, pinned to the bottom at full display width.
     */
    private void showOurInviteDialog(String imgPath, String name, String inviterId, int action, String role) {
        setPortrait();
        this.inviterId = inviterId;
        mInviteAction = action;
        mInviteRole = role;
        if (inviteDialog == null) {
            inviteDialog = new LiveRoomInviteDialog(mContext);
            inviteDialog.show();
            Window window = inviteDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            Display defaultDisplay = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = defaultDisplay.getWidth();
            window.setAttributes(lp);

            inviteDialog.setOnInviteClickListener(new LiveRoomInviteDialog.OnInviteClickListener() {
                @Override
                public void onCancel() {
                    inviteDialog.dismiss();
                    if (ioPresenter != null) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("initiatorId", StudentLiveRoomActivity.this.inviterId);
                            jsonObject.put("userId", PreferencesUtils.getString(mContext, "uid"));
                            // Declining replies with action 6 to invite 5 and action 4 to any
                            // other invite. Those are the same codes onSocketIOSpeak treats as
                            // closing the dialog.
                            jsonObject.put("action", mInviteAction == 5 ? 6 : 4);
                            ioPresenter.socketIOEvent("speak", 18, jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onConfirm() {
                    // Accepting only switches role. The reply to the server goes out from
                    // changeRole's success callback, so nothing is sent if the role switch fails.
                    changeRole(StudentLiveRoomActivity.this.inviterId, mInviteAction, mInviteRole, null);
                }
            });
        } else {
            inviteDialog.show();
        }

        String myName = PreferencesUtils.getString(mContext, "nickName");
        String myImgPath = PreferencesUtils.getString(mContext, "userAvatarUrl");
        // Called on every show, so a reused dialog is refilled with the current invite's action,
        // names and avatars.
        inviteDialog.initView(action, false, imgPath, myImgPath, name, myName);
    }

    /**
     * Switches the live role and reacts only on success; errors are logged and the invite dialog
     * stays open. Guest turns the mic off, and for action 0 also the camera. LiveGuest turns the
     * mic on, answers invite 3 with action 1, and answers invite 5 by turning the camera on and
     * sending action 2.
     */
    private void changeRole(String inviterId, int action, String role, InviteEntity inviteEntity) {
        ILiveRoomManager.getInstance().changeRole(role, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (inviteDialog != null && inviteDialog.isShowing()) inviteDialog.dismiss();
                if (TextUtils.equals(role, "Guest")) {
                    ILiveRoomManager.getInstance().enableMic(false);
                    DownMicEvent downMicEvent = new DownMicEvent();
                    // This activity also subscribes to DownMicEvent. onDownMicrophone sends a
                    // speak request only when isInitiative() is true, so this post reaches the
                    // server only if that flag is set.
                    EventBus.getDefault().post(downMicEvent);
                    if (action == 0) {
                        ILiveRoomManager.getInstance().enableCamera(0, false);
                        EventBus.getDefault().post(inviteEntity);
                    }
                } else if (TextUtils.equals(role, "LiveGuest")) {
                    ILiveRoomManager.getInstance().enableMic(true);
                    if (action == 3) {
                        accepteInvite(inviterId, 1);
                    } else if (action == 5) {
                        ILiveRoomManager.getInstance().enableCamera(0, true);
                        accepteInvite(inviterId, 2);
                    }
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                LogUtil.e(TAG, "切换失败");
            }
        });
    }

    /**
     * UpMicEvent is posted before the presenter check, so subscribers are told even when no speak
     * request can be sent.
     */
    private void accepteInvite(String inviterId, int action) {
        UpMicEvent upMicEvent = new UpMicEvent();
        EventBus.getDefault().post(upMicEvent);
        if (ioPresenter != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("initiatorId", inviterId);
                jsonObject.put("userId", PreferencesUtils.getString(mContext, "uid"));
                jsonObject.put("action", action);
                ioPresenter.socketIOEvent("speak", 18, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSocketIOOperate(OperateResponse operateResponse) {
        String action = operateResponse.getAction();
        String userId = operateResponse.getUserId();
        if (TextUtils.isEmpty(userId)) return;
        switch (action) {
            case "forbid":
                if (TextUtils.equals(PreferencesUtils.getString(mContext, "uid"), userId)) {
                    mForbid = operateResponse.getForbid();
                    EventBus.getDefault().post(operateResponse);
                }
                break;

        }
    }


    @Override
    public void onSocketIONotice(NoticeEvent noticeEvent) {
        String content = noticeEvent.getContent();
        if (!TextUtils.isEmpty(content)) {
            llNotice.setVisibility(View.VISIBLE);
            tvNotice.setText(content);
        }
    }

    /**
     * 优惠券推送
     */
    @Override
    public void onSocketGetCoupon(CouponEntity couponEntity) {
        showCouponDialog(couponEntity);
    }

    /**
     * 获取习题
     */
    @Override
    public void onSocketExercise(LiveExerciseTopicEntity exerciseTopicEntity) {
        // Converts the pushed topic into the dialog's model. Rich nodes are passed separately and
        // unchanged.
        TopicModel topicModel = integradeTopicData(exerciseTopicEntity);
        List<LiveExerciseTopicEntity.RichNode> richNodes = exerciseTopicEntity.getRichNodes();
        showExerciseDialog(topicModel, richNodes);
    }

    /**
     * Maps question types 0 to 3 to display names; any other type keeps the placeholder name. Null
     * text fields become empty strings. The options list is passed through as is and may be null.
     */
    private TopicModel integradeTopicData(LiveExerciseTopicEntity exerciseTopicEntity) {
        TopicModel topicDetailsEntity = new TopicModel();
        int questionType = exerciseTopicEntity.getQuestionType();
        topicDetailsEntity.setType(questionType);
        String typeName = "xxx题";
        switch (questionType) {
            case 0:
                typeName = "单项选择题";
                break;
            case 1:
                typeName = "多项选择题";
                break;
            case 2:
                typeName = "填空题";
                break;
            case 3:
                typeName = "主观题";
                break;
        }
        topicDetailsEntity.setTopicTypeName(typeName);
        String question = exerciseTopicEntity.getQuestion();
        topicDetailsEntity.setTopicTrunk(question == null ? "" : question);
        String correctAns = exerciseTopicEntity.getCorrectAns();
        topicDetailsEntity.setCorrectAnswer(correctAns == null ? "" : correctAns);
        String topicId = exerciseTopicEntity.getId();
        topicDetailsEntity.setTopicId(topicId == null ? "" : topicId);
        String ansAnalysis = exerciseTopicEntity.getAnsAnalysis();
        topicDetailsEntity.setTopicResolve(ansAnalysis == null ? "" : ansAnalysis);
        List<TopicModel.Option> options = exerciseTopicEntity.getOption();
        topicDetailsEntity.setOptions(options);
        return topicDetailsEntity;
    }

    @Override
    public void onSocketIODeviceStatus(DeviceStatusEvent deviceStatusEvent) {

    }

    /**
     * 处理白板状态变化
     */
    @Override
    public void onSocketWhiteBoardStatus(WhiteBoardStatusEntity whiteBoardStatusEntity) {
        // Relayed non-sticky, unlike the delayed post after login.
        EventBus.getDefault().post(whiteBoardStatusEntity);
    }

    /**
     * 你已经被踢出教室
     */
    @Override
    public void onSocketKickOut(KickOutEvent kickOutEvent) {
        if (TextUtils.equals(kickOutEvent.getUserId(), PreferencesUtils.getString(mContext, "uid"))) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CloseLiveRommEvent event = new CloseLiveRommEvent();
                        event.setCloseType(1);
                        quitClassRoom(event);
                    }
                }, 800);
            } else {
                CloseLiveRommEvent event = new CloseLiveRommEvent();
                event.setCloseType(1);
                quitClassRoom(event);
            }

        }
    }

    /**
     * Read by callers to decide whether hand raising is allowed. Also set directly through
     * setmIsAllowHandup.
     */
    public boolean isAllowHandup() {
        return mIsAllowHandup;
    }

    public void setmIsAllowHandup(boolean mIsAllowHandup) {
        this.mIsAllowHandup = mIsAllowHandup;
    }

    @Subscribe
    public void onStudentHandup(HandupEvent handupEvent) {
        int handsup = handupEvent.getHandsup();
        int action;
        if (handsup == 0) {
            action = 15;
        } else {
            action = 14;
        }

        if (ioPresenter != null) {
            ioPresenter.socketIOEvent("handsup", action, handsup);
        }
    }

    @Subscribe
    public void onSendMessage(SendMessageEvent sendMessageEvent) {
        String content = sendMessageEvent.getContent();
        String userId = PreferencesUtils.getString(mContext, "uid");
        String name = PreferencesUtils.getString(mContext, "nickName");
        String userPhoto = PreferencesUtils.getString(mContext, "userAvatarUrl");
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String createTime = dateFormat.format(date);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("senderName", name);
            jsonObject.put("content", content);
            jsonObject.put("type", "text");
            jsonObject.put("createTime", createTime);
            jsonObject.put("userPhoto", userPhoto);

            ioPresenter.socketIOEvent("chat", 5, jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Subscribe
    public void onSendFlower(SendFlowerEvent sendFlowerEvent) {
        sendFlowers();
    }

    @Subscribe
    public void onAskQuestion(AskQuestionEvent askQuestionEvent) {
        JSONObject jsonObject = askQuestionEvent.getJsonObject();
        if (ioPresenter == null) {
            ToastUtils.showToast("socket io 未连接成功");
            return;
        }
        ioPresenter.socketIOEvent("ask", 12, jsonObject);

    }

    @Subscribe
    public void onDownMicrophone(DownMicEvent downMicEvent) {
        if (downMicEvent.isInitiative()) {
            toDownMicrophone();
        }
    }

    /**
     * Sends speak action 0 against the last stored inviter. If no invite has arrived yet,
     * inviterId is null, and Android's JSONObject.put with a null value removes the key instead of
     * writing it.
     */
    private void toDownMicrophone() {
        if(ioPresenter != null){
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("initiatorId", inviterId);
                jsonObject.put("userId", PreferencesUtils.getString(mContext, "uid"));
                jsonObject.put("action", 0);
                ioPresenter.socketIOEvent("speak", 18, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Matches this user's stored uid against the roster, skipping entries with empty ids. Assumes
     * mMemberEntities is non-null; it is only called right after login assigns it.
     */
    private MemberEntity findMe() {
        String myId = PreferencesUtils.getString(mContext, "uid");
        for (MemberEntity memberEntity : mMemberEntities) {
            String userId = memberEntity.getUserId();
            if (TextUtils.isEmpty(userId)) continue;
            if (TextUtils.equals(myId, userId)) return memberEntity;
        }
        return null;
    }


    /**
     * Searches the roster only. Returns null for a null or empty list, for entries with empty ids,
     * and when no id matches.
     */
    private MemberEntity findSomeMember(String userId) {
        if (mMemberEntities == null || mMemberEntities.isEmpty()) return null;
        for (MemberEntity memberEntity : mMemberEntities) {
            String id = memberEntity.getUserId();
            if (TextUtils.isEmpty(id)) continue;
            if (TextUtils.equals(userId, id)) return memberEntity;
        }
        return null;
    }

    /**
     * Same match over a given list. The caller must pass a non-null list.
     */
    private MemberEntity findSomeMember(String userId, List<MemberEntity> users) {
        for (MemberEntity memberEntity : users) {
            String id = memberEntity.getUserId();
            if (TextUtils.isEmpty(id)) continue;
            if (TextUtils.equals(userId, id)) return memberEntity;
        }
        return null;
    }

    public int getForbid() {
        return mForbid;
    }

    @Subscribe
    public void onShareCourse(ShareEvent shareEvent) {
        Intent intent = getIntent();
        String imgPath = intent.getStringExtra("courseImg");
        String courseName = intent.getStringExtra("courseName");
        String courseId = intent.getStringExtra("courseId");
        String description = "我正在听示例学堂《"+courseName+"》公开课，快来跟我一起学习吧！";
        UMWeb web = new UMWeb("http://www.course-share.example/course/shareCourse?courseid="+courseId);
        PackageManager pm = getPackageManager();
        String title = getApplicationInfo().loadLabel(pm).toString();
        web.setTitle(title);
        web.setThumb(new UMImage(this, imgPath));
        web.setDescription(description);
        new ShareAction(this)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA)
                .setCallback(null).open();
    }

    @Subscribe
    public void quitClassRoom(CloseLiveRommEvent event) {
        if(event.getCloseType() == 1) ToastUtils.showToast("你已经被主播踢出房间");
        if(cpd == null){
            cpd = CommProgressDialog.createDialog(mContext, R.drawable.cpd_anim);
            cpd.setCancelable(false);
        }
        cpd.setMessage("退出中...");
        cpd.show();
        TICManager.getInstance().quitClassroom(new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                cpd.dismiss();
                LogUtil.e(TAG, "quitClassroom:onSuccess");
                finish();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                cpd.dismiss();
                LogUtil.e(TAG, "quitClassroom:onError errCode:" + errCode + "   errMsg:" + errMsg);
                finish();
            }
        });
    }

    @Subscribe
    public void onSeeOnlineMembers(SeeOnlineMembersEvent seeOnlineMembersEvent) {
        if (mMemberEntities == null) return;
        Intent intent = new Intent();
        intent.setClass(this, LiveMemberActivity.class);
        List<MemberEntity> users = new ArrayList<>();
        for (MemberEntity memberEntity : mMemberEntities) {
            int handsup = memberEntity.getHandsup();
            if (handsup == 0) {
                users.add(memberEntity);
            }
        }
        intent.putExtra("dataList", (Serializable) users);
        if (mHandupMembers != null) {
            intent.putExtra("handupMembers", (Serializable) mHandupMembers);
        } else {
            intent.putExtra("handupMembers", (Serializable) new ArrayList<MemberEntity>());
        }
        intent.putExtra("role", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.out_from_top);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        LogUtil.e(TAG, "onNewIntent");

        overridePendingTransition(R.anim.in_from_bottom, R.anim.out_from_top);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ILiveRoomManager.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ILiveRoomManager.getInstance().onPause();
    }

    public boolean isAudioCommunication() {
        return mIsAudioCommunication;
    }

    public boolean isVideoCommunication() {
        return mIsVideoCommunication;
    }

    private void showCouponDialog(CouponEntity couponEntity) {
        // Portrait first. The coupon dialog is built once as non-cancelable and centered, then
        // reshown if hidden. bindCoupon runs on every push, so the newest coupon replaces the one
        // shown.
        setPortrait();
        if (couponDialog == null) {
            couponDialog = new LivingCouponDialog(mContext, R.style.CustomDialog);
            couponDialog.setCancelable(false);
            couponDialog.setCanceledOnTouchOutside(false);
            couponDialog.show();
            Window dialogWindow = couponDialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.windowAnimations = R.style.dialogAnimation1;
            dialogWindow.setAttributes(lp);
            couponDialog.setCouponGetCallback(new LivingCouponDialog.CouponGetCallback() {
                @Override
                public void onGetCoupon(String couponId) {
                    getCoupon(couponId);
                }
            });

        } else {
            if (!couponDialog.isShowing()) couponDialog.show();
        }
        couponDialog.bindCoupon(couponEntity);
    }

    /**
     * Sends the coupon id as a JSON body next to the token, as form parameters. "000" closes the
     * dialog with a success toast; "100" shows the server message or a login prompt. Any other
     * code shows the message and closes the dialog. A null body or code is ignored without
     * feedback. tag(this) ties the request to this activity in OkGo.
     */
    private void getCoupon(String couponId) {
        String body;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("couponId", couponId);
            body = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            body = null;
        }

        String token = PreferencesUtils.getString(mContext, "token");
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", token);
        paramsMap.put("body", body);
        OkGo.<CommonResponseBean<String>>post(Utils.andUrl("coupon/receive"))
                .tag(this)
                .params(paramsMap)
                .execute(new CommonCallback<CommonResponseBean<String>>() {
                    @Override
                    public void onSuccess(Response<CommonResponseBean<String>> response) {
                        CommonResponseBean<String> commonResponseBean = response.body();
                        if (commonResponseBean == null) return;
                        String code = commonResponseBean.code;
                        if (code == null) return;
                        String msg = commonResponseBean.message;
                        switch (code) {
                            case "000":
                                // The success toast and dismiss happen only while the dialog is
                                // showing, so a reply after the dialog was closed produces no
                                // feedback.
                                if (couponDialog != null && couponDialog.isShowing()) {
                                    ToastUtils.showToast("领取成功!");
                                    couponDialog.dismiss();
                                }
                                break;
                            case "100":
                                ToastUtils.showToast(TextUtils.isEmpty(msg) ? "去登陆" : msg);
                                break;
                            default:
                                msg = TextUtils.isEmpty(msg) ? "领取失败" : msg;
                                if (couponDialog != null && couponDialog.isShowing()) {
                                    ToastUtils.showToast(msg);
                                    couponDialog.dismiss();
                                }
                                break;
                        }
                    }

                    @Override
                    public void onError(Response<CommonResponseBean<String>> response) {
                        super.onError(response);
                        ToastUtils.showToast("领取失败");
                    }
                });
    }

    /**
     * Same pattern as the coupon dialog. bindData runs on every push, so each new exercise
     * replaces the one shown, and submissions go through submitExercise.
     */
    private void showExerciseDialog(TopicModel topicModel, List<LiveExerciseTopicEntity.RichNode> richNodes) {
        setPortrait();
        if (exerciseDialog == null) {
            exerciseDialog = new LivingExerciseDialog(mContext, R.style.CustomDialog);
            exerciseDialog.setCancelable(false);
            exerciseDialog.setCanceledOnTouchOutside(false);

            Window dialogWindow = exerciseDialog.getWindow();
            exerciseDialog.show();
            dialogWindow.setGravity(Gravity.CENTER);

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.windowAnimations = R.style.dialogAnimation1;
            dialogWindow.setAttributes(lp);
            exerciseDialog.setLivingExerciseCallback(new LivingExerciseDialog.LivingExerciseCallback() {
                @Override
                public void onSubmit(TopicModel topicModel) {
                    submitExercise(topicModel);
                }
            });
        } else {
            if (!exerciseDialog.isShowing()) exerciseDialog.show();
        }

        exerciseDialog.bindData(topicModel, richNodes);
    }

    /**
     * Checks the requested orientation, not the current configuration. So only an explicit
     * SCREEN_ORIENTATION_LANDSCAPE request is switched back, and a visible PC fragment is told to
     * relayout.
     */
    private void setPortrait() {
        int currentOrientation = getRequestedOrientation();
        if (currentOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (pcFragment != null && pcFragment.isVisible()) pcFragment.setPortrait();
        }
    }

    /**
     * Posts the answer with course, courseware and question ids taken from the launch extras and
     * the topic. The progress dialog covers the request and is hidden on success and on error.
     * Only "000" marks the exercise as submitted; "100" and every other code just show the server
     * message or a generic error.
     */
    private void submitExercise(TopicModel topicModel) {
        Intent intent = getIntent();
        String courseId = intent.getStringExtra("courseId");
        String coursewareId = intent.getStringExtra("coursewareId");

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("courseId", courseId);
            jsonObject.put("coursewareId", coursewareId);
            jsonObject.put("questionId", topicModel.getTopicId());
            jsonObject.put("answer", topicModel.getUserAswer());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonObject == null) return;

        if(cpd == null){
            cpd = CommProgressDialog.createDialog(mContext, R.drawable.cpd_anim);
            cpd.setCancelable(false);
        }
        cpd.setMessage("提交中...");
        cpd.show();

        String body = jsonObject.toString();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", PreferencesUtils.getString(mContext, "token"));
        paramsMap.put("body", body);
        OkGo.<CommonResponseBean<String>>post(Utils.andUrl("cwexam/submit"))
                .tag(this)
                .params(paramsMap)
                .execute(new CommonCallback<CommonResponseBean<String>>() {
                    @Override
                    public void onSuccess(Response<CommonResponseBean<String>> response) {
                        hideCommonProgressDialog();
                        CommonResponseBean<String> commonResponseBean = response.body();
                        if (commonResponseBean == null) {
                            ToastUtils.showToast("系统异常");
                            return;
                        }
                        String code = commonResponseBean.code;
                        String msg = commonResponseBean.message;
                        // An empty or missing code is treated as a failure before the switch,
                        // which would otherwise throw on a null String.
                        if (TextUtils.isEmpty(code)) {
                            ToastUtils.showToast(TextUtils.isEmpty(msg) ? "系统异常" : msg);
                            return;
                        }
                        switch (code) {
                            case "000":
                                if (exerciseDialog != null) exerciseDialog.submitSuccess();
                                break;
                            case "100":
                                ToastUtils.showToast(TextUtils.isEmpty(msg) ? "系统异常" : msg);
                                break;
                            default:
                                ToastUtils.showToast(TextUtils.isEmpty(msg) ? "系统异常" : msg);
                                break;
                        }
                    }

                    @Override
                    public void onError(Response<CommonResponseBean<String>> response) {
                        super.onError(response);
                        hideCommonProgressDialog();
                        ToastUtils.showToast("系统异常");
                    }
                });
    }


    private void hideCommonProgressDialog(){
        if(cpd != null && cpd.isShowing()){
            cpd.dismiss();
        }
    }

    /**
     * Passes activity results to the share API so share flows that return here can finish.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(mobileFragment != null && mobileFragment.isAdded()){
            int x = (int) ev.getX();
            int y = (int) ev.getY();

            View smallSmileView = mobileFragment.getCBSmile();
            if(smallSmileView == null) return processEvent(ev);
            Rect smallSmileRect = getRectAboutView(smallSmileView);
            // Example: a rect from (100, 500) to (300, 600) with a touch at (150, 550) is inside,
            // so tapping this view does not hide the keyboard.
            if(x > smallSmileRect.left && x < smallSmileRect.right && y > smallSmileRect.top && y < smallSmileRect.bottom){
                boolean handle = getWindow().superDispatchTouchEvent(ev);//先让Window处理下
                return handle ? true : onTouchEvent(ev);//如果Window没有处理则交给自身的onTouchEvent处理
            }

            View smileGifView = mobileFragment.getVPEmotion();
            if(smileGifView == null) return processEvent(ev);
            Rect smileGifRect = getRectAboutView(smileGifView);
            if(x > smileGifRect.left && x < smileGifRect.right && y > smileGifRect.top && y < smileGifRect.bottom){
                boolean handle = getWindow().superDispatchTouchEvent(ev);//先让Window处理下
                return handle ? true : onTouchEvent(ev);//如果Window没有处理则交给自身的onTouchEvent处理
            }

            View sendersView = mobileFragment.getSendButton();
            if(sendersView == null) return processEvent(ev);
            Rect sendersRect = getRectAboutView(sendersView);
            if(x > sendersRect.left && x < sendersRect.right && y > sendersRect.top && y < sendersRect.bottom){
                boolean handle = getWindow().superDispatchTouchEvent(ev);//先让Window处理下
                return handle ? true : onTouchEvent(ev);//如果Window没有处理则交给自身的onTouchEvent处理
            }

            View callView = mobileFragment.getCallButton();
            if(callView == null) return processEvent(ev);
            Rect callRect = getRectAboutView(callView);
            if(x > callRect.left && x < callRect.right && y > callRect.top && y < callRect.bottom){
                boolean handle = getWindow().superDispatchTouchEvent(ev);//先让Window处理下
                return handle ? true : onTouchEvent(ev);//如果Window没有处理则交给自身的onTouchEvent处理
            }

            View qaContentView = mobileFragment.getQaContentView();
            if(qaContentView == null) return processEvent(ev);
            Rect qaContentRect = getRectAboutView(qaContentView);
            if(x > qaContentRect.left && x < qaContentRect.right && y > qaContentRect.top && y < qaContentRect.bottom){
                boolean handle = getWindow().superDispatchTouchEvent(ev);//先让Window处理下
                return handle ? true : onTouchEvent(ev);//如果Window没有处理则交给自身的onTouchEvent处理
            }

            View qaCBSmileView = mobileFragment.getQaCBSmile();
            if(qaCBSmileView == null) return processEvent(ev);
            Rect qaCBSmileRect = getRectAboutView(qaCBSmileView);
            if(x > qaCBSmileRect.left && x < qaCBSmileRect.right && y > qaCBSmileRect.top && y < qaCBSmileRect.bottom){
                boolean handle = getWindow().superDispatchTouchEvent(ev);//先让Window处理下
                return handle ? true : onTouchEvent(ev);//如果Window没有处理则交给自身的onTouchEvent处理
            }

        }
        return processEvent(ev);
    }

    /**
     * On ACTION_DOWN it hides the soft keyboard and posts HideProduceMessageContainerEvent when
     * isShouldHideInput agrees, then uses the normal dispatch. Other actions go to the window and
     * then onTouchEvent, the same order Activity.dispatchTouchEvent uses apart from its
     * onUserInteraction call on down events.
     */
    private boolean processEvent(MotionEvent ev){
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                EventBus.getDefault().post(new HideProduceMessageContainerEvent());
            }
            return super.dispatchTouchEvent(ev);
        }
        boolean handle = getWindow().superDispatchTouchEvent(ev);//先让Window处理下
        return handle ? true : onTouchEvent(ev);//如果Window没有处理则交给自身的onTouchEvent处理
    }


    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(ioPresenter != null){
            ioPresenter.onDestroy();
            ioPresenter = null;
        }

        if(classroomPresenter != null) classroomPresenter = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        //不做任何处理
    }
}
