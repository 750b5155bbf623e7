/*
 * Runs the live classroom screen for the signed-in user, who is treated as the room's teacher. The
 * Tencent iLive/TIC room carries audio and video, and a Socket.IO presenter carries login, the
 * member list, chat, flowers, hand-ups, speak invitations, mute actions and Q&A. initData shows a
 * progress dialog and creates the presenter. onSocketIOConnect sends a login message, and
 * onSocketIOLogin stores the member list that later socket callbacks look up and change by user
 * id. Member changes go out to other screens as EventBus posts, and the @Subscribe methods turn
 * their requests into socket events. Leaving goes through sendOffStageEvent and closeLive, which
 * releases the socket and the classroom only when the stage and camera flags are both false.
 */
package com.renvarix.yixunwang.ui.activity.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvarix.live.entity.chat.MessageEntity;
import com.renvarix.live.entity.video.InviteEntity;
import com.renvarix.live.entity.video.MemberEntity;
import com.renvarix.live.ui.adapter.ChatMessageAdapter2;
import com.renvarix.live.ui.decoration.HorizontalDividerItemDecoration;
import com.renvarix.live.ui.decoration.SpaceItemDecoration;
import com.renvarix.live.util.CommonUtils;
import com.renvarix.live.util.SoftKeyboardStateHelper;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.video.EmoJiContainerAdapter;
import com.renvarix.yixunwang.adapter.video.HandupMemberAdapter;
import com.renvarix.yixunwang.anim.HeightAnim;
import com.renvarix.yixunwang.bean.LiveReceiveQuestionBean;
import com.renvarix.yixunwang.bean.QaEntity;
import com.renvarix.yixunwang.bean.exercise.LiveExerciseTopicEntity;
import com.renvarix.yixunwang.bean.video.CloseLiveRommEvent;
import com.renvarix.yixunwang.bean.video.CouponEntity;
import com.renvarix.yixunwang.bean.video.DeviceStatusEvent;
import com.renvarix.yixunwang.bean.video.HandupEvent;
import com.renvarix.yixunwang.bean.video.HandupResult;
import com.renvarix.yixunwang.bean.video.KickOutEvent;
import com.renvarix.yixunwang.bean.video.NoticeEvent;
import com.renvarix.yixunwang.bean.video.OperateEvent;
import com.renvarix.yixunwang.bean.video.OperateResponse;
import com.renvarix.yixunwang.bean.video.WhiteBoardStatusEntity;
import com.renvarix.yixunwang.presenter.EmoJiHelper;
import com.renvarix.yixunwang.presenter.EmotionInputDetector;
import com.renvarix.yixunwang.presenter.video.SocketIoPresenter;
import com.renvarix.yixunwang.suixinbo.model.CurLiveInfo;
import com.renvarix.yixunwang.suixinbo.model.LiveInfoJson;
import com.renvarix.yixunwang.suixinbo.model.MemberID;
import com.renvarix.yixunwang.suixinbo.model.MySelfInfo;
import com.renvarix.yixunwang.suixinbo.presenters.LiveHelper;
import com.renvarix.yixunwang.suixinbo.presenters.viewinface.LiveView;
import com.renvarix.yixunwang.ui.activity.base.StaticalBaseActivity;
import com.renvarix.yixunwang.ui.dialog.CloseLiveDialog;
import com.renvarix.yixunwang.ui.dialog.CommProgressDialog;
import com.renvarix.yixunwang.ui.dialog.LiveRoomInviteDialog;
import com.renvarix.yixunwang.ui.dialog.LiveRoomQaDialog;
import com.renvarix.yixunwang.utils.DragViewUtil;
import com.renvarix.yixunwang.utils.GlideUtils;
import com.renvarix.yixunwang.utils.LogUtil;
import com.renvarix.yixunwang.utils.ToastUtils;
import com.renvarix.yixunwang.widget.CircleIndicator;
import com.renvarix.yixunwang.widget.LiveRoomQaView;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.data.ILivePushRes;
import com.tencent.ilivesdk.data.ILivePushUrl;
import com.tencent.ilivesdk.view.ILiveRootView;
import com.tencent.ilivesdk.view.VideoListener;
import com.tencent.ticsdk.TICManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.xiaopan.android.preference.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the LiveView for the room SDK side, the SocketIOListener for the presenter, and the
 * click handler for its own buttons. Many callbacks from the first two interfaces have empty
 * bodies, so those events have no effect on this screen.
 */
public class LiveRoomActivity extends StaticalBaseActivity implements LiveView, SocketIoPresenter.SocketIOListener, View.OnClickListener {

    @BindView(R.id.rl_drag)
    RelativeLayout rlDrag;
    @BindView(R.id.iv_bg)
    View vBg;
    @BindView(R.id.riv_avatar)
    RoundedImageView rivAvatar;
    @BindView(R.id.ib_live_close)
    ImageView ivLiveClose;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_member_num)
    TextView tvMemberNum;
    @BindView(R.id.rv_self_info)
    RelativeLayout rvSelfInfo;
    @BindView(R.id.tv_flower)
    TextView tvFlower;
    @BindView(R.id.rcv_handups)
    RecyclerView rcvHandups;
    @BindView(R.id.rcv_messages)
    RecyclerView rcvMessages;
    @BindView(R.id.ll_emotion_container)
    LinearLayout llEmotionContainer;
    @BindView(R.id.vp)
    ViewPager vpEmotion;
    @BindView(R.id.c_indicator)
    CircleIndicator cIndicator;
    @BindView(R.id.ib_hand_up)
    ImageButton ibHandUp;
    @BindView(R.id.ib_share)
    ImageButton ibShare;
    @BindView(R.id.ib_switch_camera)
    ImageButton ibSwitchCamera;
    @BindView(R.id.give_a_like)
    ImageButton ibCall;
    @BindView(R.id.ib_file)
    ImageButton ibFile;
    @BindView(R.id.ib_message)
    ImageButton ibMessage;
    @BindView(R.id.ib_qa)
    ImageButton ibQa;
    @BindView(R.id.cb_smile)
    CheckBox cbSmile;
    @BindView(R.id.ll_bottom_control)
    LinearLayout llBottomControl;
    @BindView(R.id.ib_resize)
    ImageButton ibResize;
    @BindView(R.id.send)
    TextView tvSend;
    @BindView(R.id.msg)
    EditText etContent;
    @BindView(R.id.lrqa)
    LiveRoomQaView lrqa;
    @BindView(R.id.ll_chat_root)
    LinearLayout llChatRoot;
    @BindView(R.id.ll_produce_message)
    LinearLayout llProduceMessage;
    @BindView(R.id.v_mask)
    View vMask;

    /**
     * Holds two render views: index 0 is the full-size main view and index 1 is the small overlay
     * inside the draggable rlDrag. initAVView fills the array, and initListener dereferences it,
     * so initAVView must run before initListener.
     */
    private ILiveRootView[] videoViewArr;

    private LiveHelper mLiveHelper;
    /**
     * Starts from the server total sent to onSocketIOGetFlowerSum and goes up by one for each
     * onSocketIOReceiveFlower.
     */
    private int mFlowerCount;
    /**
     * mIsEnterRoom and mIsSocketIoConnectted work as a pair. onSocketIOConnect and
     * enterRoomComplete each set their own flag and dismiss the progress dialog only if the other
     * flag is already set, so the second of the two events to arrive closes it.
     */
    private boolean mIsEnterRoom;
    private boolean mIsSocketIoConnectted;
    private SocketIoPresenter ioPresenter;
    /**
     * Stays null until onSocketIOLogin assigns the server's list. onSocketIOOnline,
     * onSocketIOReceiveFlower, onSocketIOHandupDown and onSocketIOSpeak use it without a null
     * check, so they depend on the login reply having arrived first.
     */
    private List<MemberEntity> mMermberEntities;
    /**
     * A single progress dialog, reused for the setup and exit messages. It is created lazily in
     * initData or sendOffStageEvent, and only its message text changes between uses.
     */
    private CommProgressDialog cpd;
    private CloseLiveDialog closeLiveDialog;
    /**
     * Together with mIsCameraOn, this is the guard for closeLive: the room is torn down only when
     * both flags are false.
     */
    private boolean mIsOnStage;
    private boolean mIsCameraOn;
    /**
     * Mirrors the server's allow-hand-up state. onClick reads it to pick the opposite action to
     * send, and the button's colour and icon are set alongside every change to it.
     */
    private boolean mIsAllowHandup = false;
    /**
     * Created on the first call to refreshHandupMemberList. Its data list is the live set of
     * raised hands that is passed to the member list screen.
     */
    private HandupMemberAdapter handupMemberAdapter;
    private ChatMessageAdapter2 chatMessageAdapter;
    private LiveRoomInviteDialog inviteDialog;
    /**
     * inviteMember and inviteSpeakType record the target of the latest invitation. The invite
     * dialog's cancel listener is installed only once, so it reads these fields to act on the
     * current target, not the first one.
     */
    private MemberEntity inviteMember;
    private int inviteSpeakType;
    /**
     * Controls the keyboard and emoji panel of the chat input bar. The Q&A view has a separate
     * detector, reached through lrqa.getInputDetector().
     */
    private EmotionInputDetector inputDetector;
    /**
     * Only picks which icon ib_resize shows; flipping it changes no layout.
     */
    private boolean mIsFullScreen = true;
    private boolean mIsFrontCamera = true;
    private boolean isShowMessageTag = true;
    /**
     * The pixel distance from the bottom edge of ib_resize to the bottom of the screen. It is used
     * as the Q&A panel's height and as the end value of its open animation.
     */
    private int qaViewHeight;
    private LiveRoomQaDialog qaDialog;
    /**
     * Set when a question arrives while the Q&A panel is hidden. It makes the next open of the
     * panel scroll to the bottom, and is then cleared.
     */
    private boolean mHasNewQuestion;
    private boolean mIsPushing;

    /**
     * 进入直播间
     *
     * @param context
     */
    public static void openLiveRoom(Context context, String courseId, String coursewareId,
                                    int roomId, String courseImg, String courseName) {
        // Puts every extra this screen reads later into the intent. courseId and coursewareId go
        // into the stream events, the document list and Q&A; roomId is an int read by initView;
        // courseImg and courseName build the share card.
        Intent intent = new Intent(context, LiveRoomActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("coursewareId", coursewareId);
        intent.putExtra("roomId", roomId);
        intent.putExtra("courseImg", courseImg);
        intent.putExtra("courseName", courseName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Sets the flag on the window before super.onCreate runs, so the display stays awake for
        // the whole class.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        LogUtil.e(TAG, "onCreate");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.e(TAG, "onNewIntent");
        // The new intent is not passed to setIntent. getIntent therefore still returns the extras
        // from the first launch, and reusing the instance only plays the transition animation.
        overridePendingTransition(R.anim.in_from_bottom, R.anim.out_from_top);
    }

    @Override
    protected void initSwipeBackFinish() {
        super.initSwipeBackFinish();
        // Turns off the swipe-to-finish gesture from the base class. Together with onKeyDown
        // swallowing Back, this means the close button and its dialog are the only way to leave
        // the room.
        mSwipeBackHelper.setSwipeBackEnable(false);
    }


    @Override
    protected void initListener() {
        super.initListener();
        ivLiveClose.setOnClickListener(this);
        ibHandUp.setOnClickListener(this);
        ibShare.setOnClickListener(this);
        ibSwitchCamera.setOnClickListener(this);
        ibFile.setOnClickListener(this);
        ibResize.setOnClickListener(this);
        ibMessage.setOnClickListener(this);
        ibQa.setOnClickListener(this);
        tvMemberNum.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        vMask.setOnClickListener(this);
        // Of the Q&A view's callbacks, only replies are sent to the server, as an "ask" event with
        // code 12, and only while the presenter exists. Closing the panel also hides the mask that
        // blocks the screen behind it.
        lrqa.setOnQaViewListenerr(new LiveRoomQaView.OnQaViewListener() {
            @Override
            public void onAskQuestion(JSONObject json) {

            }

            @Override
            public void onResponseQuestion(JSONObject json) {
                if (ioPresenter != null) {
                    ioPresenter.socketIOEvent("ask", 12, json);
                }
            }

            @Override
            public void onQaClose() {
                lrqa.setVisibility(View.GONE);
                vMask.setVisibility(View.GONE);
            }

            @Override
            public void onSoftKeyboardOpened(int softKeyboardHeight) {

            }

            @Override
            public void onSoftKeyboardClosed() {

            }
        });
        // Watches the decor view for the keyboard. When it opens, whichever input is active (the
        // Q&A panel if it is shown, otherwise the chat bar) is lifted by the keyboard height. When
        // it closes, that input is restored or collapsed.
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(getWindow().getDecorView());
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                LogUtil.e(TAG, "onSoftKeyboardOpened keyboardHeightInPx:" + keyboardHeightInPx);
                if (lrqa.isShown()) {
                    // When the emoji panel is visible it already fills the space under the input,
                    // so the margin is left alone. Otherwise the keyboard would push the panel up
                    // twice.
                    if (lrqa.getEmotionLayoutVisibility() == View.GONE) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lrqa.getLayoutParams();
                        layoutParams.bottomMargin = keyboardHeightInPx;
                        lrqa.requestLayout();
                    }
                } else {
                    // Example: with a 700 px keyboard, the chat root's bottom margin becomes 700,
                    // so the input bar sits just above the keyboard.
                    if (llEmotionContainer.getVisibility() == View.GONE) {
                        llChatRoot.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llChatRoot.getLayoutParams();
                        layoutParams.bottomMargin = keyboardHeightInPx;
                        llChatRoot.requestLayout();
                    }
                }
            }

            @Override
            public void onSoftKeyboardClosed() {
                if (lrqa.isShown()) {
                    EmotionInputDetector inputDetector = lrqa.getInputDetector();
                    boolean hideKeyboardShowEmotion = inputDetector.isHideKeyboardShowEmotion();
                    // The detector sets this flag when it hides the keyboard in order to show the
                    // emoji panel. The close event that follows is expected, so it only clears the
                    // flag and leaves the layout as it is.
                    if (hideKeyboardShowEmotion) {
                        inputDetector.setHideKeyboardShowEmotion(false);
                    } else {
                        lrqa.setEmotionLayoutVisibility(false);
                        inputDetector.setmIsEmotionLayoutVisible(false);
                        // Measures the height again in the same way initView does, then sets the
                        // bottom margin back to 0. The panel once more reaches from just below
                        // ib_resize to the bottom of the screen.
                        int[] location = new int[2];
                        ibResize.getLocationOnScreen(location);
                        qaViewHeight = CommonUtils.getScreenSize(LiveRoomActivity.this)[1] - ibResize.getHeight() - location[1];
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lrqa.getLayoutParams();
                        layoutParams.height = qaViewHeight;
                        layoutParams.bottomMargin = 0;
                        lrqa.requestLayout();
                    }
                } else {
                    // In this branch the name inputDetector means the activity's chat detector
                    // field, not the Q&A detector declared in the branch above.
                    boolean hideKeyboardShowEmotion = inputDetector.isHideKeyboardShowEmotion();
                    if (hideKeyboardShowEmotion) {
                        inputDetector.setHideKeyboardShowEmotion(false);
                    } else {
                        hideProduceMessageContainer();
                    }
                }
            }
        });
        // Each render view gets its own listener. The loop index is captured as final so each
        // callback knows whether it is serving the main view (0) or the small overlay (1).
        for (int i = 0; i < videoViewArr.length; i++) {
            final int index = i;
            ILiveRootView liveRootView = videoViewArr[i];
            liveRootView.setVideoListener(new VideoListener() {
                //接收到第一帧视频回调
                @Override
                public void onFirstFrameRecved(int width, int height, int angle, String identifier) {
                    // The first frame on the main view hides the placeholder background that
                    // covers it.
                    if (index == 0) {
                        vBg.setVisibility(View.GONE);
                    }
                    LogUtil.e(TAG, "onFirstFrameRecved");
                }

                @Override
                public void onHasVideo(String identifier, int srcType) {
                    // For the overlay, the callback's identifier and source type are rendered into
                    // view 1 each time video appears. The main view, by contrast, had its render
                    // target set once in initAVView and is only made visible here.
                    if (index == 1) {
                        rlDrag.setVisibility(View.VISIBLE);
                        videoViewArr[index].setVisibility(View.VISIBLE);
                        videoViewArr[index].render(identifier, srcType);
                    } else if (index == 0) {
                        if (vBg.isShown()) {
                            vBg.setVisibility(View.GONE);
                        }
                        if (!videoViewArr[index].isShown()) {
                            videoViewArr[index].setVisibility(View.VISIBLE);
                        }
                    }
                    LogUtil.e(TAG, "onHasVideo identifier:" + identifier + " srcType:" + srcType);
                }

                @Override
                public void onNoVideo(String identifier, int srcType) {
                    // When video stops, the affected view is hidden. For the main view the
                    // placeholder background comes back, and for the overlay the whole drag
                    // container goes away.
                    if (index == 1) {
                        rlDrag.setVisibility(View.GONE);
                        videoViewArr[index].setVisibility(View.GONE);
                    } else if (index == 0) {
                        videoViewArr[index].setVisibility(View.GONE);
                        vBg.setVisibility(View.VISIBLE);
                    }
                    LogUtil.e(TAG, "onNoVideo identifier:" + identifier + " srcType:" + srcType);
                }

            });
            // Both calls run on every pass of the loop on the same rlDrag. Registering even an
            // empty click listener makes the container clickable, so it takes taps itself.
            DragViewUtil.drag(rlDrag);
            rlDrag.setOnClickListener(v -> {

            });
        }
        // Routes audio to the loudspeaker. Success and failure are only logged.
        TICManager.getInstance().enableSpeaker(true, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                LogUtil.e(TAG, "onSuccess");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                LogUtil.e(TAG, "onError");
            }
        });
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
    }

    @Override
    protected void initView() {
        super.initView();
        //1.设置聊天区域的宽度
        ViewGroup.LayoutParams chatLayoutParams = rcvMessages.getLayoutParams();
        // getScreenSize returns width at index 0 and height at index 1. Example: a 1080 px wide
        // screen gives a 720 px wide chat list.
        int width = CommonUtils.getScreenSize(this)[0];
        chatLayoutParams.width = (width * 2) / 3;
        //2.初始化消息列表的布局
        rcvMessages.setLayoutManager(new LinearLayoutManager(mContext));
        //3.初始化举手列表的布局
        rcvHandups.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        //取得直播间的房间号
        int roomId = getIntent().getIntExtra("roomId", 10074226);
        // These MySelfInfo settings and the CurLiveInfo host and room number are set before
        // initAVView, so they are in place when the room views are built.
        MySelfInfo.getInstance().setIdStatus(1);
        MySelfInfo.getInstance().setJoinRoomWay(false);
        //4.设置当前直播间的信息
        CurLiveInfo.setHostID(MySelfInfo.getInstance().getId());
        CurLiveInfo.setRoomNum(roomId);
        //初始化音视频控件
        initAVView(width);
        // Posted so that it runs after layout, when ib_resize has its real position. Example: a
        // 1920 px screen with the button's top at 200 and height 100 gives qaViewHeight = 1620.
        ibResize.post(()->{
            int[] location = new int[2];
            ibResize.getLocationOnScreen(location);
            qaViewHeight = CommonUtils.getScreenSize(this)[1] - ibResize.getHeight() - location[1];
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lrqa.getLayoutParams();
            layoutParams.height = qaViewHeight;
        });
        //设置消息列表的高度
        rcvMessages.getLayoutParams().height = CommonUtils.getScreenSize(this)[1] / 3;
        //控件已经布局完成，所以获取到的值准确
        llBottomControl.post(() -> {
            llProduceMessage.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBottomControl.getLayoutParams();
            RelativeLayout.LayoutParams chatRootLayoutParams = (RelativeLayout.LayoutParams) llChatRoot.getLayoutParams();
            chatRootLayoutParams.bottomMargin = llBottomControl.getHeight() + layoutParams.bottomMargin;
            llChatRoot.requestLayout();
        });
        // Q&A starts hidden and in reply mode (asking disabled), and its blocking mask starts
        // hidden.
        lrqa.setVisibility(View.GONE);
        lrqa.setAskQuestion(false);
        vMask.setVisibility(View.GONE);
        initProduceMessageContainer();
    }


    private void initAVView(int width) {
        videoViewArr = new ILiveRootView[2];
        videoViewArr[0] = findViewById(R.id.ilrv);
        videoViewArr[1] = findViewById(R.id.irlv_small);
        // Registers both views with the room manager. The SDK can then draw streams into them, and
        // render calls on them take effect.
        ILiveRoomManager.getInstance().initRootViewArr(videoViewArr);
        // Puts the small view's surface above the main one, so the overlay is not hidden behind
        // the full-size video.
        videoViewArr[1].setZOrderMediaOverlay(true);
        String selfIdentifier = PreferencesUtils.getString(mContext, "uid");
        // The main view renders the user's own uid with source type 1, so the local camera appears
        // there.
        videoViewArr[0].render(selfIdentifier, 1);
        //设置渲染图像控件的宽高
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoViewArr[1].getLayoutParams();
        // Sets a 9:16 portrait height from the width given in the layout. Example: a width of 270
        // px gives 480 px. The layout must set the width as a fixed pixel size for this to produce
        // a real height.
        layoutParams.height = (int) (layoutParams.width * 1.0f * 16F / 9F);
    }

    /**
     * 初始化消息发送容器
     */
    private void initProduceMessageContainer() {
        // Shows the chat root, hides the like button in that layout, and indents the text field by
        // 15 dp.
        llChatRoot.setVisibility(View.VISIBLE);
        ibCall.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) etContent.getLayoutParams();
        layoutParams.leftMargin = CommonUtils.dp2px(mContext, 15);
        // One detector ties together the send button, the text field, the emoji panel, the message
        // list it resizes, and the emoji toggle checkbox.
        inputDetector = EmotionInputDetector.with(this)
                .bindSendButton(tvSend)
                .bindToEditText(etContent)
                .setEmotionView(llEmotionContainer)
                .bindToContent(rcvMessages)
                .bindToEmotionButton(cbSmile);
        inputDetector.setOnOperateListener(new EmotionInputDetector.OnOperateListener() {
            @Override
            public void onSwitchCBSmile(boolean isChecked) {
                // When the emoji toggle is checked, the panel takes the place of the keyboard, so
                // the chat root's keyboard margin is set back to 0.
                if (isChecked) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llChatRoot.getLayoutParams();
                    layoutParams.bottomMargin = 0;
                    llChatRoot.requestLayout();
                }
            }
        });
        // Builds the emoji pages, which insert into etContent, puts them into the pager, and links
        // the dot indicator to the pager's pages.
        EmoJiHelper emoJiHelper = new EmoJiHelper(3, mContext, etContent);
        List<View> pagers = emoJiHelper.getPagers();
        EmoJiContainerAdapter emoJiContainerAdapter = new EmoJiContainerAdapter(pagers);
        vpEmotion.setAdapter(emoJiContainerAdapter);
        cIndicator.setViewPager(vpEmotion);
    }

    @Override
    protected void initData() {
        super.initData();
        // The dialog stays up until the socket login reply, or until both the connect event and
        // the room-entered event have arrived.
        if (cpd == null) {
            cpd = CommProgressDialog.createDialog(mContext, R.drawable.cpd_anim);
        }
        cpd.setMessage("初始化中...");
        cpd.show();
        //得到Socket
        if (ioPresenter == null) {
            // The presenter is created only once. Passing this as the listener sends every
            // onSocketIO callback in this class to this screen.
            ioPresenter = new SocketIoPresenter(this);
            ioPresenter.setSocketIOListener(this);
        }
        // Registers the @Subscribe methods onAccessAudio and onOperateSomeAction. onDestroy
        // unregisters them.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onSocketIOConnect() {
        // Marks the socket as up, then sends the login payload. The reply comes back as
        // onSocketIOLogin.
        mIsSocketIoConnectted = true;
        if (mIsEnterRoom) {
            if (cpd != null && cpd.isShowing()) {
                cpd.dismiss();
            }
        }
        LogUtil.e(TAG, "SocketIO is connectted");
        JSONObject loginMessageJson = null;
        try {
            // The login payload takes the user's name, uid, type and avatar from preferences, with
            // fixed values for mic, camera and client flag. A missing preference is written as
            // whatever PreferencesUtils returns for it.
            loginMessageJson = new JSONObject();
            String name = PreferencesUtils.getString(mContext, "nickName");
            String uid = PreferencesUtils.getString(mContext, "uid");
            int userType = PreferencesUtils.getInt(mContext, "userType");
            String imgPath = PreferencesUtils.getString(mContext, "userAvatarUrl");
            loginMessageJson.put("name", name);
            loginMessageJson.put("userId", uid);
            loginMessageJson.put("userType", userType);
            loginMessageJson.put("imgPath", imgPath);
            loginMessageJson.put("hasMic", 1);
            loginMessageJson.put("hasCamera", 1);
            loginMessageJson.put("clientFlag", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (loginMessageJson == null) {
            return;
        }
        // Sent on every connect, so a reconnect logs in again and receives a fresh member list.
        ioPresenter.socketIOLogin(loginMessageJson);
    }

    @Override
    public void onSocketIOLogin(List<MemberEntity> mermberEntities) {
        // Closes the progress dialog whatever the room state is, since the login reply means the
        // socket side is ready.
        if (cpd != null && cpd.isShowing()) {
            cpd.dismiss();
        }
        // Keeps the list object it was given. Online and offline events later add to and remove
        // from this same list, so the watcher count always shows its current size.
        this.mMermberEntities = mermberEntities;
        tvMemberNum.setText(this.mMermberEntities.size() + "人观看");
        // The member whose id equals the user's own uid is taken as the teacher. The loop stops at
        // the first match, and members with an empty id are skipped.
        String teacherId = PreferencesUtils.getString(mContext, "uid");
        for (MemberEntity memberEntity : mermberEntities) {
            String userId = memberEntity.getUserId();
            if (!TextUtils.isEmpty(userId)) {
                //如果是老师的话初始化老师信息
                if (TextUtils.equals(teacherId, userId)) {
                    bindTeacherInfo(memberEntity);
                    // A value of 1 means hand-ups are allowed. The button then shows the red
                    // "forbid" look, because the next tap will turn them off; any other value
                    // shows the blue look.
                    mIsAllowHandup = memberEntity.getAllowhandsup() == 1;
                    if (mIsAllowHandup) {
                        ibHandUp.setBackgroundResource(R.drawable.shape_oval_60_red_ff4b84);
                        ibHandUp.setImageResource(R.drawable.forbid_hand_up_tag);
                    } else {
                        ibHandUp.setBackgroundResource(R.drawable.shape_oval_60_blue_2887f7);
                        ibHandUp.setImageResource(R.drawable.hand_up_tag);
                    }
                    break;
                }
            }
        }
        //请求教室学生打赏的总花朵数
        ioPresenter.socketIOEvent("flowercount", 2, teacherId);
        ioPresenter.socketIOControl(1);
    }

    /**
     * Empty avatar or name values leave the existing view content as it is.
     */
    private void bindTeacherInfo(MemberEntity teacherEntity) {
        String avatarPath = teacherEntity.getImgPath();
        if (!TextUtils.isEmpty(avatarPath)) {
            GlideUtils.loadImageAsBitmap(mContext, avatarPath, rivAvatar);
        }
        String teacherName = teacherEntity.getName();
        if (!TextUtils.isEmpty(teacherName)) {
            tvName.setText(teacherName);
        }
    }

    @Override
    public void onSocketIOGetFlowerSum(int flowerCount) {
        // Replaces the local count with the server's total, dropping any increments counted before
        // it arrived.
        mFlowerCount = flowerCount;
        tvFlower.setText(mFlowerCount + "");
    }

    @Override
    public void onSocketIOIsOnStage(boolean isOnStage) {
        // True switches the room role to "LiveMaster". After that succeeds, the mic and camera 0
        // are turned on and a stream-start event is sent. False goes straight to closeLive, which
        // still waits for the camera flag to be false as well.
        mIsOnStage = isOnStage;
        //决定是否能上传流信息
        if (isOnStage) {
            ILiveRoomManager.getInstance().changeRole("LiveMaster", new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {
                    LogUtil.e(TAG, "切换角色成功");
                    ILiveRoomManager.getInstance().enableMic(true);
                    // Camera 0 is the one the onClick toggle counts as front, because
                    // mIsFrontCamera starts out true.
                    ILiveRoomManager.getInstance().enableCamera(0, true);
                    try {
                        Intent intent = getIntent();
                        String courseId = intent.getStringExtra("courseId");
                        String coursewareId = intent.getStringExtra("coursewareId");
                        JSONObject putStreamJson = new JSONObject();
                        // Stream start is action 0 with event code 0. sendOffStageEvent sends the
                        // matching stop with action 1 and code 1.
                        putStreamJson.put("action", 0);
                        putStreamJson.put("type", 1);
                        putStreamJson.put("courseId", courseId);
                        putStreamJson.put("coursewareId", coursewareId);
                        ioPresenter.socketIOEvent("stream", 0, putStreamJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    // A failed role switch is only logged. mIsOnStage is already true, so a later
                    // close will go through the off-stage request.
                    LogUtil.e(TAG, "切换角色失败 errCode" + errCode + "errmsg:" + errMsg);
                }
            });
        } else {
            closeLive();
        }
    }

    @Override
    public void onSocketIOIsOnCamera(boolean isCameraOn) {
        // A report that the camera is off tries closeLive. That succeeds only if the stage flag
        // has already gone false.
        mIsCameraOn = isCameraOn;
        if (isCameraOn) {
            LogUtil.e(TAG, "照相机打开了...");
        } else {
            LogUtil.e(TAG, "照相机关闭了...");
            closeLive();
        }
    }

    /**
     * The LiveView callbacks from here to changeCtrlView have empty bodies or return false. Only
     * enterRoomComplete and quiteRoomComplete change anything.
     */
    @Override
    public void refreshText(String text, String name) {
    }

    @Override
    public void refreshThumbUp() {

    }

    @Override
    public void refreshMember(ArrayList<MemberID> memberIDs) {
    }

    @Override
    public void forceQuitRoom(String name) {

    }

    @Override
    public void hostLeave(String id, String name) {

    }

    @Override
    public void hostBack(String id, String name) {

    }

    @Override
    public void memberJoin(String id, String name) {

    }

    @Override
    public void enterRoomComplete(int id_status, boolean succ) {
        LogUtil.e(TAG, "enterRoomComplete: id_status:" + id_status);
        // Marks the room as entered. It closes the progress dialog only if the socket has already
        // connected; otherwise onSocketIOConnect will close it.
        mIsEnterRoom = true;
        if (mIsSocketIoConnectted) {
            if (cpd != null && cpd.isShowing()) {
                cpd.dismiss();
            }
        }
        setAVVideoViewIndex0();
    }

    @Override
    public void quiteRoomComplete(int id_status, boolean succ, LiveInfoJson liveInfo) {
        LogUtil.e(TAG, "quiteRoomComplete: id_status:" + id_status);
        // Closes any progress dialog still showing when the room SDK reports that the user has
        // left.
        if (cpd != null && cpd.isShowing()) {
            cpd.dismiss();
        }
    }

    private void setAVVideoViewIndex0() {

    }

    @Override
    public void cancelMemberView(String identifier) {

    }

    @Override
    public boolean showInviteView(String identifier) {
        return false;
    }

    @Override
    public void cancelInviteView(String identifier) {

    }

    @Override
    public void linkRoomReq(String identifier, String remark) {

    }

    @Override
    public void linkRoomAccept(String identifier, String remark) {

    }

    @Override
    public void startRecordCallback(boolean isSuccess) {

    }

    @Override
    public void stopRecordCallback(boolean isSuccess, List<String> files) {

    }

    @Override
    public void stopStreamSucc() {

    }

    @Override
    public void showInviteDialog() {

    }

    @Override
    public void hideInviteDialog() {

    }

    @Override
    public void changeCtrlView(boolean isCreator) {

    }


    @Override
    public void onSocketIOGetNewMessage(MessageEntity messageEntity) {
        // Socket chat is tagged as type 1. Online and offline notices built here are type 0, and
        // flower notices are type 2, so the adapter can style each kind.
        messageEntity.setMessageType(1);
        bindChatMessage(messageEntity);
    }

    /**
     * The first message creates the adapter with a list holding just that message and adds the
     * divider decoration once. Later messages are appended to the adapter's own list, the list is
     * refreshed, and the view scrolls to the newest item.
     */
    private void bindChatMessage(MessageEntity messageEntity) {
        if (chatMessageAdapter == null) {
            List<MessageEntity> messageEntities = new ArrayList<>();
            messageEntities.add(messageEntity);
            chatMessageAdapter = new ChatMessageAdapter2(this.mContext);
            chatMessageAdapter.setMessageEntities(messageEntities);
            rcvMessages.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this.mContext).paintProvider(chatMessageAdapter).build());
            rcvMessages.setAdapter(chatMessageAdapter);
        } else {
            List<MessageEntity> data = chatMessageAdapter.getData();
            data.add(messageEntity);
            chatMessageAdapter.notifyDataSetChanged();
            rcvMessages.scrollToPosition(chatMessageAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void onSocketIOOnline(MemberEntity memberEntity) {
        // Appends the member without checking for duplicates, so a repeated online event for the
        // same user raises the count again. It then posts a type-0 notice to the chat.
        mMermberEntities.add(memberEntity);
        tvMemberNum.setText(mMermberEntities.size() + "人观看");
        MessageEntity messageEntity = integrateMessageEntity(memberEntity, "上线了", 0);
        bindChatMessage(messageEntity);
    }

    /**
     * 封装消息实体
     *
     * @param memberEntity 人物实体
     * @param content      消息内容
     * @param messageType  消息的种类
     * @return
     */
    @NonNull
    private MessageEntity integrateMessageEntity(MemberEntity memberEntity, String content, int messageType) {
        // Builds a system message whose sender label is a role word chosen by userType (1, 2 or 3)
        // followed by the member's name. Any other userType gives the bare name. Example: userType
        // 3 with name N gives the assistant label followed by N.
        MessageEntity messageEntity = new MessageEntity();
        messageEntity.setContent(content);
        messageEntity.setMessageType(messageType);
        String name = memberEntity.getName();
        int role = memberEntity.getUserType();
        String senderName = "";
        switch (role) {
            case 1:
                senderName = "学生";
                break;
            case 2:
                senderName = "老师";
                break;
            case 3:
                senderName = "助教";
                break;
            default:
                break;
        }
        messageEntity.setSenderName(senderName + name);
        return messageEntity;
    }

    @Override
    public void onSocketIOOffline(String userId) {
        // Does nothing when no login list exists yet. The count text is refreshed even when the id
        // is not found.
        int targetPosition = -1;
        if (mMermberEntities != null) {
            for (MemberEntity entity : mMermberEntities) {
                String targetId = entity.getUserId();
                if (!TextUtils.isEmpty(targetId)) {
                    if (TextUtils.equals(targetId, userId)) {
                        // The loop breaks right after removing the entry. Going on with the
                        // for-each after changing the list would throw
                        // ConcurrentModificationException.
                        targetPosition = mMermberEntities.indexOf(entity);
                        //移除成员实体
                        mMermberEntities.remove(targetPosition);
                        MessageEntity messageEntity = integrateMessageEntity(entity, "下线了", 0);
                        bindChatMessage(messageEntity);
                        int handsup = entity.getHandsup();
                        // A member who leaves with a raised hand has the hand cleared, is taken
                        // out of the hand-up strip, and is sent out as a HandupResult so other
                        // screens can update.
                        if (handsup == 1) {
                            entity.setHandsup(0);
                            refreshHandupMemberList(entity);
                            HandupResult handupResult = new HandupResult();
                            handupResult.setHandMember(entity);
                            EventBus.getDefault().post(handupResult);
                        }
                        break;
                    }
                }
            }
            tvMemberNum.setText(mMermberEntities.size() + "人观看");
        }
    }

    @Override
    public void onSocketIOReceiveFlower(String senderId) {
        // Counts the flower first, then posts one notice for each member whose id matches the
        // sender. A sender not in the list adds to the count but produces no message.
        mFlowerCount += 1;
        tvFlower.setText(mFlowerCount + "");
        MessageEntity messageEntity;
        for (MemberEntity entity : mMermberEntities) {
            String userId = entity.getUserId();
            if (!TextUtils.isEmpty(userId)) {
                if (TextUtils.equals(userId, senderId)) {
                    messageEntity = integrateMessageEntity(entity, " 给老师送了一朵花", 2);
                    bindChatMessage(messageEntity);
                }
            }
        }
    }

    @Override
    public void onSocketWhiteBoardStatus(WhiteBoardStatusEntity statusEntity) {

    }

    @Override
    public void onSocketIOGetQuestion(LiveReceiveQuestionBean.DataBean dataBean) {
        // Questions are routed by the user id in the payload. A match with the user's own uid is
        // treated as a reply and needs a non-empty pid. Any other non-empty id is treated as a new
        // question. Payloads with an empty id are ignored.
        if (dataBean != null) {
            String receiveId = dataBean.getUserid();
            String mySelfId = PreferencesUtils.getString(mContext, "uid");
            if (!TextUtils.isEmpty(receiveId) && TextUtils.equals(receiveId, mySelfId)) {
                //自己接受响应别人提问的数据
                String pid = dataBean.getPid();
                if (!TextUtils.isEmpty(pid)) {
                    QaEntity responseEntity = new QaEntity();
                    responseEntity.setPid(pid);
                    responseEntity.setReplyname(dataBean.getShowname());
                    responseEntity.setContent(dataBean.getContent());
                    lrqa.addResponsEntity(responseEntity);
                }
            } else if (!TextUtils.isEmpty(receiveId) && !TextUtils.equals(receiveId, mySelfId)) {
                //别人提问，接受到数据 , 如果当前QA对话框未显示，则更改QA标签为提醒标签，恢复时再换回来
                QaEntity qaEntity = new QaEntity();
                qaEntity.setUserPhoto(dataBean.getUserPhoto());
                qaEntity.setShowname(dataBean.getShowname());
                qaEntity.setContent(dataBean.getContent());
                qaEntity.setCreatetime(dataBean.getCreatetime());
                qaEntity.setId(dataBean.getId());
                // A hidden panel turns the bell into its reminder version and marks a new
                // question. A visible panel keeps the plain bell. An INVISIBLE panel leaves both
                // as they are.
                if (lrqa.getVisibility() == View.GONE) {
                    ibQa.setImageResource(R.drawable.remind_bell_tag);
                    mHasNewQuestion = true;
                } else if (lrqa.getVisibility() == View.VISIBLE) {
                    ibQa.setImageResource(R.drawable.bell_tag);
                    mHasNewQuestion = false;
                }
                lrqa.addQaEntity(qaEntity);
            }
        }
    }

    @Override
    public void onSocketKickOut(KickOutEvent kickOutEvent) {
    }

    @Override
    public void onSocketIOIsAllowHandUp(HandupEvent handupEvent) {
        // Action 1 allows hand-ups and 0 forbids them; any other value changes nothing. The
        // button's red or blue look follows the same rule as at login.
        int status = handupEvent.getAction();
        if (status == 1) {
            mIsAllowHandup = true;
            ibHandUp.setBackgroundResource(R.drawable.shape_oval_60_red_ff4b84);
            ibHandUp.setImageResource(R.drawable.forbid_hand_up_tag);
        } else if (status == 0) {
            mIsAllowHandup = false;
            ibHandUp.setBackgroundResource(R.drawable.shape_oval_60_blue_2887f7);
            ibHandUp.setImageResource(R.drawable.hand_up_tag);
        }
    }

    @Override
    public void onSocketIOHandupDown(HandupEvent handupEvent) {
        // Sets the first matching member's hand state, updates the hand-up strip, and posts a
        // HandupResult for other screens. Unknown ids are ignored.
        int status = handupEvent.getHandsup();
        String targetId = handupEvent.getUserId();
        //拿到hand => mermberEntities => refreshList
        for (MemberEntity entity : mMermberEntities) {
            String userId = entity.getUserId();
            if (!TextUtils.isEmpty(userId)) {
                if (TextUtils.equals(userId, targetId)) {
                    entity.setHandsup(status);
                    refreshHandupMemberList(entity);
                    HandupResult handupResult = new HandupResult();
                    handupResult.setHandMember(entity);
                    EventBus.getDefault().post(handupResult);
                    break;
                }
            }
        }
    }

    private void refreshHandupMemberList(MemberEntity handupMember) {
        // The adapter is created on the first call, holding that member only if its handsup value is 1.
        // Later calls add the member on 1, remove it by user id on 0, and ignore any other value.
        if (handupMemberAdapter == null) {
            List<MemberEntity> dataList = new ArrayList<>();
            if (handupMember.getHandsup() == 1) {
                dataList.add(handupMember);
            }
            // The item layout and the 5 dp spacing decoration are set up only on this first call.
            // The adapter can start out empty if the first member reported has lowered a hand.
            handupMemberAdapter = new HandupMemberAdapter(mContext, dataList, R.layout.item_member_hand_up);
            int itemSpace = CommonUtils.dp2px(mContext, 5);
            rcvHandups.addItemDecoration(new SpaceItemDecoration(itemSpace, 0));
            rcvHandups.setAdapter(handupMemberAdapter);
        } else {
            List<MemberEntity> data = handupMemberAdapter.getData();
            int handsup = handupMember.getHandsup();
            if (handsup == 1) {
                //添加一个头像
                data.add(handupMember);
                // The new member was appended, so it sits at the last position.
                handupMemberAdapter.notifyItemInserted(handupMemberAdapter.getItemCount() - 1);
            } else if (handsup == 0) {
                String targetId = handupMember.getUserId();
                if (!TextUtils.isEmpty(targetId)) {
                    // Removes only the first entry with the same user id, then stops. Going on
                    // with the for-each after removing would throw
                    // ConcurrentModificationException.
                    for (MemberEntity entity : data) {
                        String sourceId = entity.getUserId();
                        if (!TextUtils.isEmpty(sourceId)) {
                            if (TextUtils.equals(targetId, sourceId)) {
                                int position = data.indexOf(entity);
                                data.remove(position);
                                handupMemberAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onSocketIODeviceStatus(DeviceStatusEvent deviceStatusEvent) {
        // Only changes the member's mic and camera flags. No view is refreshed here, so the new
        // values appear in whatever screen reads them next.
        MemberEntity someMember = getSomeMember(deviceStatusEvent.getUserId());
        if (someMember != null) {
            someMember.setHasMic(deviceStatusEvent.getHasMic());
            someMember.setHasCamera(deviceStatusEvent.getHasCamera());
        }
    }

    @Override
    public void onSocketIOSpeak(InviteEntity inviterEntity) {
        // The first switch finds the target member for types 0, 1, 2, 3 and 5. Types 4 and 6 only
        // close the dialog and need no member. position stays -1 and targetMember stays null when
        // the id is empty or not in the list.
        int speakType = inviterEntity.getSpeak();
        MemberEntity targetMember = null;
        int position = -1;
        switch (speakType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 5:
                String targetId = inviterEntity.getUserId();
                if (!TextUtils.isEmpty(targetId)) {
                    int size = mMermberEntities.size();
                    for (int i = 0; i < size; i++) {
                        MemberEntity entity = mMermberEntities.get(i);
                        String userId = entity.getUserId();
                        if (!TextUtils.isEmpty(userId) && TextUtils.equals(targetId, userId)) {
                            position = i;
                            targetMember = entity;
                            break;
                        }
                    }
                }
                break;
            default:
                break;
        }
        switch (speakType) {
            // Type 0 sets mic status 4 and camera status 7 and posts a "video" response. Later,
            // onAccessAudio turns mic 4 into action 3, and onOperateSomeAction turns camera 7 into
            // action 5.
            case 0: {
                if (position != -1) {
                    MemberEntity targetEntity = mMermberEntities.get(position);
                    targetEntity.setMicStatus(4);
                    targetEntity.setCameraStatus(7);
                    OperateResponse operateResponse = new OperateResponse();
                    operateResponse.setAction("video");
                    operateResponse.setSpeak(speakType);
                    // targetMember is non-null here, because position and targetMember are always
                    // set together in the lookup loop.
                    operateResponse.setUserId(targetMember.getUserId());
                    operateResponse.setCameraStatus(7);
                    operateResponse.setMicStatus(4);
                    EventBus.getDefault().post(operateResponse);
                }
            }
            break;
            case 1:
                // Type 1 closes any invite that is showing and sets mic status 5, which
                // onAccessAudio later turns into action 0. It then posts an "audio" response.
                if (inviteDialog != null && inviteDialog.isShowing()) {
                    inviteDialog.dismiss();
                }
                if (targetMember != null) {
                    targetMember.setMicStatus(5);
                    OperateResponse operateResponse = new OperateResponse();
                    operateResponse.setAction("audio");
                    operateResponse.setSpeak(speakType);
                    operateResponse.setUserId(targetMember.getUserId());
                    operateResponse.setMicStatus(5);
                    EventBus.getDefault().post(operateResponse);
                }
                break;
            case 2:
                // Type 2 sets mic 5 and camera 8. onOperateSomeAction turns camera 8 into action
                // 0. It then posts a "video" response.
                if (inviteDialog != null && inviteDialog.isShowing()) {
                    inviteDialog.dismiss();
                }
                if (targetMember != null) {
                    targetMember.setMicStatus(5);
                    targetMember.setCameraStatus(8);
                    OperateResponse operateResponse = new OperateResponse();
                    operateResponse.setAction("video");
                    operateResponse.setSpeak(speakType);
                    operateResponse.setUserId(targetMember.getUserId());
                    operateResponse.setCameraStatus(8);
                    operateResponse.setMicStatus(5);
                    EventBus.getDefault().post(operateResponse);
                }
                break;
            case 3:
                // Types 3 and 5 open the invite dialog for the target. showOurInviteDialog reads
                // the member's image and name, so it is shown only when targetMember was found.
                if (targetMember != null) {
                    showOurInviteDialog(targetMember, speakType);
                }
                break;
            case 4:
                // Types 4 and 6 only close an invite dialog if one is showing.
                if (inviteDialog != null && inviteDialog.isShowing()) {
                    inviteDialog.dismiss();
                }
                break;
            case 5:
                // The raw invitation is posted to EventBus even when the target is not in the
                // member list. Only the dialog depends on finding the member.
                EventBus.getDefault().post(inviterEntity);
                if (targetMember != null) {
                    showOurInviteDialog(targetMember, speakType);
                }
                break;
            case 6:
                if (inviteDialog != null && inviteDialog.isShowing()) {
                    inviteDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSocketIOOperate(OperateResponse operateResponse) {
        // Only the "forbid" action is handled. Java's switch on a String throws
        // NullPointerException for a null action, so the payload must carry one; an empty user id
        // returns before the switch.
        String action = operateResponse.getAction();
        String targetId = operateResponse.getUserId();
        if (TextUtils.isEmpty(targetId)) {
            return;
        }
        MemberEntity targetEntity = null;
        switch (action) {
            case "forbid":
                targetEntity = getSomeMember(targetId);
                if (targetEntity != null) {
                    // The new forbid value is saved on the member before the response is posted,
                    // so subscribers read the updated member.
                    targetEntity.setForbid(operateResponse.getForbid());
                    EventBus.getDefault().post(operateResponse);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 在穿过来的size>0的集合中根据查找条件拿到对应的对象
     *
     * @param targetId 我们寻找的目标Id
     * @return MemberEntity
     */
    private MemberEntity getSomeMember(@NonNull String targetId) {
        // Returns the first member whose non-empty user id equals targetId. It returns null for an
        // empty id, for a list that is still null or empty, and when nothing matches.
        MemberEntity target = null;
        if (TextUtils.isEmpty(targetId)) {
            return null;
        }
        if (mMermberEntities == null || mMermberEntities.isEmpty()) {
            return null;
        }
        for (MemberEntity entity : mMermberEntities) {
            String sourceUserId = entity.getUserId();
            if (!TextUtils.isEmpty(sourceUserId)) {
                if (TextUtils.equals(targetId, sourceUserId)) {
                    target = entity;
                    break;
                }
            }
        }
        return target;
    }

    /**
     * The send-result, connection-error, disconnect, stage, notice, exercise and coupon callbacks
     * below have empty bodies, so those socket events change nothing on this screen.
     */
    @Override
    public void onSocketIOSendMessage() {

    }

    @Override
    public void onSocketIOSendFlowerSuccess() {

    }

    @Override
    public void onSocketIOSendFlowerDelay(int delayFlag) {

    }

    @Override
    public void onSocketIOSendFlowerError() {

    }

    @Override
    public void onSocketIOConnectError() {

    }

    @Override
    public void onSocketIODisconnect() {

    }

    @Override
    public void onSocketIOTeacherStage(MemberEntity memberEntity) {

    }

    @Override
    public void onSocketIONotice(NoticeEvent noticeEvent) {

    }

    @Override
    public void onSocketExercise(LiveExerciseTopicEntity exerciseTopicEntity) {

    }

    @Override
    public void onSocketGetCoupon(CouponEntity couponEntity) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_hand_up:
                // The tap sends the opposite of the current state but does not change
                // mIsAllowHandup itself. The flag and the button look change only when the
                // server's echo reaches onSocketIOIsAllowHandUp.
                int targetStatus;
                if (mIsAllowHandup) {
                    targetStatus = 0;
                } else {
                    targetStatus = 1;
                }
                try {
                    JSONObject allowHandUpJson = new JSONObject();
                    String mySelfId = PreferencesUtils.getString(mContext, "uid");
                    allowHandUpJson.put("teacherId", mySelfId);
                    allowHandUpJson.put("action", targetStatus);
                    ioPresenter.socketIOEvent("allowhandsup", 3, allowHandUpJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_member_num:
                //拉起观众列表页面
                if (mMermberEntities == null) {
                    return;
                }
                Intent membersIntent = new Intent();
                membersIntent.setClass(this, LiveMemberActivity.class);
                // The member screen gets two lists: members whose handsup value is 0, and the live
                // hand-up list (empty if no hand-up event has arrived yet). Members with any other
                // handsup value are in neither list.
                List<MemberEntity> dataList = new ArrayList<>();
                for (MemberEntity entity : mMermberEntities) {
                    //只拿未举手成员的数据
                    if (entity.getHandsup() == 0) {
                        dataList.add(entity);
                    }
                }
                membersIntent.putExtra("dataList", (Serializable) dataList);
                if (handupMemberAdapter != null) {
                    membersIntent.putExtra("handupMembers", (Serializable) handupMemberAdapter.getData());
                } else {
                    membersIntent.putExtra("handupMembers", (Serializable) new ArrayList<MemberEntity>());
                }
                // Brings a LiveMemberActivity already in the task to the front instead of stacking
                // a new one.
                membersIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(membersIntent);
                overridePendingTransition(R.anim.in_from_bottom, R.anim.out_from_top);
                break;
            case R.id.ib_share:
                showShareDialog();
                break;
            case R.id.ib_switch_camera:
                // The camera is chosen from the flag before the flag is flipped. With the flag
                // starting true and camera 0 on, the first tap turns on camera 1, the second turns
                // on camera 0, and so on.
                ILiveRoomManager.getInstance().enableCamera(mIsFrontCamera ? 1 : 0, true);
                mIsFrontCamera = !mIsFrontCamera;
                break;
            case R.id.ib_file:
                Intent intent = new Intent(mContext, DocumentListActivity.class);
                String courseId = getIntent().getStringExtra("courseId");
                intent.putExtra("courseId", courseId);
                startActivity(intent);
                break;
            case R.id.ib_resize:
                // Only the icon and flag change. From the starting full-screen state, the first
                // tap shows full_screen_tag.
                ibResize.setImageResource(mIsFullScreen ? R.drawable.full_screen_tag : R.drawable.demi_screen_tag);
                mIsFullScreen = !mIsFullScreen;
                break;
            case R.id.ib_message:
                // Opens the input bar with the emoji panel closed and the emoji toggle unchecked,
                // so the keyboard path is the active one.
                showProduceMessageContainer();
                inputDetector.hideEmotionLayout(true);
                inputDetector.setmEmojiViewChecked(false);
                isShowMessageTag = !isShowMessageTag;
                break;
            case R.id.ib_qa:
                // Q&A data is loaded only once per screen, from the courseId and coursewareId of
                // the launching intent. Later opens reuse what the view already holds.
                if (!lrqa.isGetData()) {
                    //没有获取过问答信息
                    Intent intent1 = getIntent();
                    String courseId1 = intent1.getStringExtra("courseId");
                    String coursewareId = intent1.getStringExtra("coursewareId");
                    lrqa.initData(courseId1);
                    lrqa.setCoursewareId(coursewareId);
                }
                lrqa.setVisibility(View.VISIBLE);
                // Grows the panel from 0 to qaViewHeight over 300 ms. When it reaches full height,
                // it jumps to the bottom if a question arrived while it was hidden, or otherwise
                // returns to the panel's saved position.
                HeightAnim anim = new HeightAnim(lrqa, 0, qaViewHeight);
                anim.start(300);
                anim.setOnHeightChangedListener(new HeightAnim.onHeightChangedListener() {
                    @Override
                    public void onHeightChanged(int newHeight) {
                        if (newHeight == qaViewHeight) {
                            if (lrqa.isGetData()) {
                                if (mHasNewQuestion) {
                                    lrqa.scroollToBottom();
                                    mHasNewQuestion = false;
                                } else {
                                    lrqa.scrollToPosition();
                                }
                            }
                        }
                    }
                });
                // The mask shows behind the panel and, being clickable, catches taps so they do
                // not reach the controls beneath. The bell goes back to its plain icon because any
                // pending question is now on screen.
                vMask.setVisibility(View.VISIBLE);
                ibQa.setImageResource(R.drawable.bell_tag);
                break;
            // Taps on the mask are deliberately consumed and nothing else happens.
            case R.id.v_mask:
                break;
            case R.id.send:
                produceOneMessage();
                break;
            case R.id.ib_live_close:
                showCloseLiveDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a web share card: the link carries the course id, the title is the app's label, the
     * thumbnail is the course image, and the description names the course. The share panel offers
     * five fixed platforms, and the null callback means share results are not reported.
     */
    private void showShareDialog() {
        Intent intent = getIntent();
        //课程的图片
        String courseImg = intent.getStringExtra("courseImg");
        //要展示的名字
        String courseName = intent.getStringExtra("courseName");
        String courseId = intent.getStringExtra("courseId");
        String desc = "我正在听星河学堂《" + courseName + "》公开课，快来跟我一起学习吧！";
        String targetUrl = "http://www.course-share.example/course/shareCourse?courseid=" + courseId;
        UMWeb web = new UMWeb(targetUrl);
        PackageManager packageManager = getPackageManager();
        ApplicationInfo applicationInfo = getApplicationInfo();
        String appName = applicationInfo.loadLabel(packageManager).toString();
        web.setTitle(appName);
        UMImage thumb = new UMImage(this, courseImg);
        web.setThumb(thumb);
        web.setDescription(desc);
        ShareAction shareAction = new ShareAction(this);
        shareAction.withMedia(web).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA)
                .setCallback(null).open();
    }

    private void produceOneMessage() {
        //产生一个文字消息
        String messageContent = etContent.getText().toString();
        // Blank input shows a hint and sends nothing.
        if (TextUtils.isEmpty(messageContent)) {
            ToastUtils.showToast("请输入您的消息内容");
            return;
        }
        String uid = PreferencesUtils.getString(mContext, "uid");
        String nickName = PreferencesUtils.getString(mContext, "nickName");
        String userPhoto = PreferencesUtils.getString(mContext, "userAvatarUrl");
        Date date = new Date();
        // The send time is formatted in the device's local time zone as yyyy-MM-dd HH:mm:ss.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String createTime = format.format(date);
        try {
            JSONObject sendMessageJson = new JSONObject();
            sendMessageJson.put("userId", uid);
            sendMessageJson.put("senderName", nickName);
            sendMessageJson.put("content", messageContent);
            sendMessageJson.put("type", "text");
            sendMessageJson.put("createTime", createTime);
            sendMessageJson.put("userPhoto", userPhoto);
            // Sent as a "chat" event with code 5. The text field is cleared only after
            // socketIOEvent returns without a JSON error.
            ioPresenter.socketIOEvent("chat", 5, sendMessageJson);
            etContent.setText(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示结束直播的对话框
     */
    private void showCloseLiveDialog() {
        // The dialog is built once. It is shown before its window is adjusted, and its width is
        // the display width minus 50 dp: 1080 - 150 = 930 px at 3x density. Confirming closes it
        // and starts the off-stage flow.
        if (closeLiveDialog == null) {
            closeLiveDialog = new CloseLiveDialog(mContext);
            closeLiveDialog.show();
            Window dialogWindow = closeLiveDialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.width = d.getWidth() - CommonUtils.dp2px(mContext, 50);
            p.windowAnimations = R.style.dialogAnimation;
            dialogWindow.setAttributes(p);
            closeLiveDialog.setOnCloseLiveCallback(() -> {
                closeLiveDialog.dismiss();
                sendOffStageEvent();
            });
        } else {
            closeLiveDialog.show();
        }
    }

    @Override
    public void pushStreamSucc(ILivePushRes ilivePushRes) {
        // Records that pushing started and logs the first URL. When the list has neither one nor
        // two entries, pullUrl stays null and null is logged.
        mIsPushing = true;
        List<ILivePushUrl> urls = ilivePushRes.getUrls();
        String pullUrl = null;
        switch (urls.size()) {
            case 1:
                pullUrl = urls.get(0).getUrl();
                break;

            case 2:
                pullUrl = urls.get(0).getUrl();
                String httpUrl = urls.get(1).getUrl();
                break;
            default:
                break;
        }
        LogUtil.e(TAG, "pushStreamSucc url:" + pullUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes the activity's resume and pause on to the room manager so it can resume or pause
        // the room's audio and video.
        ILiveRoomManager.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ILiveRoomManager.getInstance().onPause();
    }

    /**
     * 下讲台请求
     */
    private void sendOffStageEvent() {
        // When the user is not on stage there is nothing to stop, so it goes straight to
        // closeLive. That still does nothing while the camera flag is true.
        if (!mIsOnStage) {
            closeLive();
            return;
        }
        if (cpd == null) {
            cpd = CommProgressDialog.createDialog(mContext, R.drawable.cpd_anim);
        }
        // Reuses the progress dialog with an exit message. It is closed in closeLive once the
        // socket reports the stage and camera as off.
        cpd.setMessage("退出中...");
        cpd.show();
        if (ioPresenter != null) {
            try {
                Intent intent = this.getIntent();
                String courseId = intent.getStringExtra("courseId");
                String coursewareId = intent.getStringExtra("coursewareId");
                JSONObject putStreamJson = new JSONObject();
                // Action 1 stops the stream that onSocketIOIsOnStage started with action 0. After
                // that, control 0 is sent, the counterpart of the control 1 sent at login.
                putStreamJson.put("action", 1);
                putStreamJson.put("type", 1);
                putStreamJson.put("courseId", courseId);
                putStreamJson.put("coursewareId", coursewareId);
                ioPresenter.socketIOEvent("stream", 1, putStreamJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ioPresenter.socketIOControl(0);
        }
    }

    /**
     * 退出房间
     */
    private void closeLive() {
        // Closes only when both flags are false; otherwise the call does nothing and the progress
        // dialog stays up. After success the presenter is nulled, so onDestroy does not release it
        // a second time.
        if (!mIsCameraOn && !mIsOnStage) {
            if (cpd != null && cpd.isShowing()) {
                cpd.dismiss();
            }
            if (ioPresenter != null) {
                ioPresenter.onDestroy();
                ioPresenter = null;
            }
            // Tells other screens to close before quitting the classroom. The activity finishes
            // whether the quit succeeds or fails.
            EventBus.getDefault().post(new CloseLiveRommEvent());
            TICManager.getInstance().quitClassroom(new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {
                    LogUtil.e(TAG, "quitClassroom:onSuccess");
                    finish();
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    LogUtil.e(TAG, "quitClassroom:onError errCode:" + errCode + "   errMsg:" + errMsg);
                    finish();
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_room;
    }

    /**
     * Receives member posts from other screens. Mic status 4 sends speak action 3, and 5 sends
     * action 0, both with code 18. For any other status the event is still sent, without an action
     * key.
     */
    @Subscribe
    public void onAccessAudio(MemberEntity memberEntity) {
        String targetId = memberEntity.getUserId();
        if (TextUtils.isEmpty(targetId)) {
            return;
        }
        if (ioPresenter != null) {
            try {
                JSONObject json = new JSONObject();
                String uid = PreferencesUtils.getString(mContext, "uid");
                json.put("initiatorId", uid);
                json.put("userId", targetId);
                int micStatus = memberEntity.getMicStatus();
                if (micStatus == 4) {
                    json.put("action", 3);
                } else if (micStatus == 5) {
                    json.put("action", 0);
                }
                ioPresenter.socketIOEvent("speak", 18, json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The event must carry a member, because its user id is read before the switch. "forbid" turns
     * 0 into 1 and 1 into 0 and sends any other value unchanged, with code 20. "video" turns
     * camera 7 into 5 and 8 into 0, otherwise -1, with code 22.
     */
    @Subscribe
    public void onOperateSomeAction(OperateEvent operateEvent) {
        String action = operateEvent.getAction();
        MemberEntity memberEntity = operateEvent.getMemberEntity();
        String targetId = memberEntity.getUserId();
        JSONObject operateJson = new JSONObject();
        switch (action) {
            case "forbid":
                try {
                    operateJson.put("userId", targetId);
                    int forbid = memberEntity.getForbid();
                    if (forbid == 0) {
                        forbid = 1;
                    } else if (forbid == 1) {
                        forbid = 0;
                    }
                    operateJson.put("action", forbid);
                    ioPresenter.socketIOEvent("forbid", 20, operateJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "video":
                try {
                    operateJson.put("initiatorId", PreferencesUtils.getString(mContext, "uid"));
                    operateJson.put("userId", memberEntity.getUserId());
                    int cameraStatus = memberEntity.getCameraStatus();
                    int status = -1;
                    if (cameraStatus == 7) {
                        status = 5;
                    } else if (cameraStatus == 8) {
                        status = 0;
                    }
                    operateJson.put("action", status);
                    ioPresenter.socketIOEvent("speak", 22, operateJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 隐藏讨论区域
     */
    private void hideProduceMessageContainer() {
        // Hides the input bar and emoji panel, tells the detector the panel is gone, and lays the
        // chat root back out above the bottom controls using the same margin formula as initView.
        llProduceMessage.setVisibility(View.GONE);
        llEmotionContainer.setVisibility(View.GONE);
        inputDetector.setmIsEmotionLayoutVisible(false);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBottomControl.getLayoutParams();
        RelativeLayout.LayoutParams chatRootlayoutParams = (RelativeLayout.LayoutParams) llChatRoot.getLayoutParams();
        chatRootlayoutParams.bottomMargin = layoutParams.bottomMargin + llBottomControl.getHeight();
        llChatRoot.requestLayout();
    }

    /**
     * 显示消息发送容器
     */
    private void showProduceMessageContainer() {
        // Only shows the bar and makes the field focusable. It does not request focus or open the
        // keyboard.
        llProduceMessage.setVisibility(View.VISIBLE);
        etContent.setFocusable(true);
    }

    /**
     * 显示邀请对话框，针对于同一个Dialog的不同操作
     *
     * @param memberEntity 我们将要操作那个人
     */
    private void showOurInviteDialog(MemberEntity memberEntity, int speakType) {
        // Saves the target and type first, so the cancel listener that was installed once uses the
        // current ones. The dialog is built once, at the bottom of the screen and at full display
        // width, and is shown again on later calls.
        inviteMember = memberEntity;
        inviteSpeakType = speakType;
        if (inviteDialog == null) {
            inviteDialog = new LiveRoomInviteDialog(mContext);
            inviteDialog.show();
            Window dialogWindow = inviteDialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            Display d = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.width = d.getWidth();
            dialogWindow.setAttributes(p);
            inviteDialog.setOnInviteClickListener(new LiveRoomInviteDialog.OnInviteClickListener() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onCancel() {
                    inviteDialog.dismiss();
                    if (ioPresenter != null) {
                        try {
                            JSONObject json = new JSONObject();
                            String uid = PreferencesUtils.getString(mContext, "uid");
                            json.put("initiatorId", uid);
                            json.put("userId", inviteMember.getUserId());
                            int action = -1;
                            // Declining sends code 18 with action 6 for a type-5 invitation and
                            // action 4 for a type-3 one; any other type sends -1. Confirm has an
                            // empty body.
                            if (inviteSpeakType == 5) {
                                action = 6;
                            } else if (inviteSpeakType == 3) {
                                action = 4;
                            }
                            json.put("action", action);
                            ioPresenter.socketIOEvent("speak", 18, json);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            inviteDialog.show();
        }
        //初始化视图
        String mySelfImgPath = PreferencesUtils.getString(mContext, "userAvatarUrl");
        String mySelfName = PreferencesUtils.getString(mContext, "nickName");
        String inviteImgPath = memberEntity.getImgPath();
        String inviteName = memberEntity.getName();
        // The view is filled again on every call with the user's own avatar and name and the
        // invited member's avatar and name.
        inviteDialog.initView(speakType, true, mySelfImgPath, inviteImgPath, mySelfName, inviteName);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //拦截返回键
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    /**
     * Touches inside the send button, the emoji toggle, the emoji pager or the Q&A list go to the
     * window as usual, so tapping them never hides the keyboard. Any other touch goes through
     * processEvent. The bounds are strict, so edge pixels count as outside. Raw event coordinates
     * are compared with window positions.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        //1.发送消息布局以控件坐标重新获取
        int[] locations = {0, 0};
        tvSend.getLocationInWindow(locations);
        int left = locations[0];
        int top = locations[1];
        int right = left + tvSend.getWidth();
        int bottom = top + tvSend.getHeight();
        if (x > left && x < right && y > top && y < bottom) {
            // Calls the window and then onTouchEvent, following Activity's own dispatch order but
            // without its onUserInteraction call.
            if (getWindow().superDispatchTouchEvent(ev)) {
                return true;
            }
            return onTouchEvent(ev);
        }
        //2.表情按钮区域的点击事件处理
        if (cbSmile == null) {
            return processEvent(ev);
        }
        Rect smileButtonRect = getRectAboutView(cbSmile);
        if (x > smileButtonRect.left && x < smileButtonRect.right && y > smileButtonRect.top && y < smileButtonRect.bottom) {
            if (getWindow().superDispatchTouchEvent(ev)) {
                return true;
            }
            return onTouchEvent(ev);
        }
        //3.表情面板区域的点击事件
        if (vpEmotion == null) {
            return processEvent(ev);
        }
        Rect panelRect = getRectAboutView(vpEmotion);
        if (x > panelRect.left && x < panelRect.right && y > panelRect.top && y < panelRect.bottom) {
            if (getWindow().superDispatchTouchEvent(ev)) {
                return true;
            }
            return onTouchEvent(ev);
        }
        //4.QA区域的点击事件处理
        RecyclerView rcvQas = lrqa.getRcvQas();
        if (rcvQas == null) {
            return processEvent(ev);
        }
        Rect rcvQaRect = getRectAboutView(rcvQas);
        if (x > rcvQaRect.left && x < rcvQaRect.right && y > rcvQaRect.top && y < rcvQaRect.bottom) {
            if (getWindow().superDispatchTouchEvent(ev)) {
                return true;
            }
            return onTouchEvent(ev);
        }
        //5.以外区域的点击事件处理
        return processEvent(ev);
    }

    /**
     * On ACTION_DOWN, if isShouldHideInput decides the touch should close input, it hides the
     * keyboard and the input bar and then runs the full Activity dispatch. Every other action goes
     * straight to the window and then to onTouchEvent.
     */
    private boolean processEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                hideProduceMessageContainer();
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus first, so no subscriber method runs while the screen is being
        // torn down.
        EventBus.getDefault().unregister(this);
        // Ends the socket session when the room goes away without closeLive (as the student's room does).
        if (ioPresenter != null) {
            ioPresenter.onDestroy();
            ioPresenter = null;
        }
        super.onDestroy();
    }
}
