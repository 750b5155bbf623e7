/*
 * Drives the student's screen for a live class streamed from a PC client: a whiteboard and up to
 * three ILiveRootView video slots share rlVideoRoot, with a chat and question pager and an emoji
 * keyboard below them. onCreateView binds the views, builds the toolbar, emoji input and video
 * slots, wires the listeners, and only then registers on EventBus, so socket events always reach a
 * fully built view tree. Incoming events update the online count, the hand-up button and the mic
 * controls, while user actions leave as EventBus posts rather than direct calls. The video layout
 * is rebuilt by detaching rlVideoRoot's children at positions 1 to 3 and re-adding them as one
 * full-width 4:3 view followed by two bottom-left thumbnails. The fields teacherId, mScreenOff and
 * mVideoView1ShowTeacher decide which slot lands in which position.
 */
package com.renvarix.yixunwang.ui.fragment.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvarix.live.entity.chat.SendFlowerEvent;
import com.renvarix.live.entity.chat.SendMessageEvent;
import com.renvarix.live.entity.video.InviteEntity;
import com.renvarix.live.util.CommonUtils;
import com.renvarix.live.util.SoftKeyboardStateHelper;
import com.renvarix.yixunwang.Happ;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.LiveFragmentPagerAdapter;
import com.renvarix.yixunwang.adapter.video.EmoJiContainerAdapter;
import com.renvarix.yixunwang.anim.HeightAnim;
import com.renvarix.yixunwang.bean.video.AskQuestionEvent;
import com.renvarix.yixunwang.bean.video.CloseLiveRommEvent;
import com.renvarix.yixunwang.bean.video.DownMicEvent;
import com.renvarix.yixunwang.bean.video.EnterRoomEvent;
import com.renvarix.yixunwang.bean.video.HandupEvent;
import com.renvarix.yixunwang.bean.video.HandupResult;
import com.renvarix.yixunwang.bean.video.MemberLoginEvent;
import com.renvarix.yixunwang.bean.video.MemberOfflineEvent;
import com.renvarix.yixunwang.bean.video.MemberOnLineEvent;
import com.renvarix.yixunwang.bean.video.SeeOnlineMembersEvent;
import com.renvarix.yixunwang.bean.video.ShareEvent;
import com.renvarix.yixunwang.bean.video.TeacherAllowHandupEvent;
import com.renvarix.yixunwang.bean.video.TeacherOffStageEvent;
import com.renvarix.yixunwang.bean.video.TeacherOnlineEvent;
import com.renvarix.yixunwang.bean.video.UpMicEvent;
import com.renvarix.yixunwang.bean.video.WhiteBoardStatusEntity;
import com.renvarix.yixunwang.presenter.EmoJiHelper;
import com.renvarix.yixunwang.presenter.EmotionInputDetector;
import com.renvarix.yixunwang.ui.activity.video.DocumentListActivity;
import com.renvarix.yixunwang.ui.activity.video.StudentLiveRoomActivity;
import com.renvarix.yixunwang.ui.dialog.VideoTypeDialog;
import com.renvarix.yixunwang.ui.view.video.DensityUtil;
import com.renvarix.yixunwang.utils.LogUtil;
import com.renvarix.yixunwang.utils.ToastUtils;
import com.renvarix.yixunwang.widget.CircleIndicator;
import com.renvarix.yixunwang.widget.LiveRoomRightToolbar;
import com.renvarix.yixunwang.widget.MarqueeTextView;
import com.renvarix.yixunwang.widget.PagerSlidingTabStrip;
import com.tencent.boardsdk.board.WhiteboardView;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.BaseVideoView;
import com.tencent.ilivesdk.view.ILiveRootView;
import com.tencent.ilivesdk.view.VideoListener;
import com.umeng.analytics.MobclickAgent;

import me.xiaopan.android.preference.PreferencesUtils;
import me.xiaopan.java.lang.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电脑端 直播课堂
 */
public class StudentILivePCFragment extends Fragment implements View.OnClickListener {

    /**
     * Editing is turned off in initViewsForPCClient; whiteboard status events, the first
     * screen-share stream and onBackPressed show or hide it.
     */
    @BindView(R.id.wbv)
    WhiteboardView wbv;
    @BindView(R.id.tv_switch_video)
    TextView tvSwitchVideo;
    @BindView(R.id.iv_back)
    ImageButton ivBack;
    @BindView(R.id.tv_title)
    MarqueeTextView tvTitle;
    /**
     * Its height is set to the status bar height in initToolBar, and it is hidden in landscape so
     * the video can fill the screen.
     */
    @BindView(R.id.v_header)
    View vHeader;
    /**
     * Text is rewritten from every member login, online and offline event; a click posts
     * SeeOnlineMembersEvent.
     */
    @BindView(R.id.online_number)
    TextView tvOnlineStatistic;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.viewpager)
    ViewPager vpContent;
    @BindView(R.id.give_a_like)
    ImageButton giveALike;
    @BindView(R.id.msg)
    EditText etContent;  //中间的聊天框
    @BindView(R.id.send)
    TextView tvSend;
    /**
     * Children at positions 1 to 3 are the video slots and are detached and re-added in display
     * order; the layout code and onConfigurationChanged treat child 1 as the main video. A click
     * collapses or expands the toolbar.
     */
    @BindView(R.id.rl_video_root)
    RelativeLayout rlVideoRoot;
    @BindView(R.id.c_indicator)
    CircleIndicator cIndicator;
    @BindView(R.id.ll_emotion_container)
    LinearLayout llEmotionContainer;
    @BindView(R.id.cb_smile)
    CheckBox cbSmile;
    /**
     * Its measured height is captured once in initListeners and is then the target of the
     * HeightAnim collapse and expand animations.
     */
    @BindView(R.id.ll_tool_bar)
    LinearLayout llToolBar;
    @BindView(R.id.ll_chat)
    LinearLayout llChat;
    /**
     * Right-side toolbar whose callbacks are wired in initListeners; its top margin is placed
     * below the back button once layout has run.
     */
    @BindView(R.id.lrr_toolbar)
    LiveRoomRightToolbar lrrToolbar;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_produce_message)  //修改软键盘高度的容器
    LinearLayout llProduceMessage;
    /**
     * Pages of emoji built by EmoJiHelper, with cIndicator showing the current page.
     */
    @BindView(R.id.vp)
    ViewPager vpEmotions;

    /**
     * Set by the host through setmCourseId; it is passed to DocumentListActivity and included in
     * questions sent from the Q&A page.
     */
    private String mCourseId;
    /**
     * 当前课件的Id
     */
    private String coursewareId;
    /**
     * Holds the most recently started toolbar animation and is replaced on each toggle.
     */
    private HeightAnim animation;

    /**
     * Stores roomId in the arguments bundle under the key "roomId".
     */
    public static StudentILivePCFragment newInstance(int roomId) {
        Bundle bundle = new Bundle();
        bundle.putInt("roomId", roomId);
        StudentILivePCFragment fragment = new StudentILivePCFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Must be called before the user opens the document list or sends a question, or those carry a
     * null course id.
     */
    public void setmCourseId(String mCourseId) {
        this.mCourseId = mCourseId;
    }

    public void setCoursewareId(String coursewareId) {
        this.coursewareId = coursewareId;
    }

    private Context mContext;

    /**
     * Caches the host activity and context here because nearly every later method dereferences
     * mActivity or mContext, so none of them may run before attach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        this.mContext = getContext();
    }


    private View rootView;
    private Unbinder unbinder;


    /**
     * Order matters: ButterKnife must bind before initView touches the bound fields, and initView
     * creates inputDetector, which the keyboard listener in initListeners reads. initData
     * registers on EventBus last, so a sticky login event only arrives once every view exists.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutRes(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView(rootView);
        initListeners();
        initData();
        return rootView;
    }

    /**
     * The message input bar starts visible; onConfigurationChanged hides it in landscape.
     */
    private void initView(View rootView) {
        mFirst = true;
        llProduceMessage.setVisibility(View.VISIBLE);
        initToolBar();
        initEmotionKeyboard();
        initViewsForPCClient(rootView);
    }

    private boolean mFirst;

    /**
     * 初始化表情键盘
     */
    private void initEmotionKeyboard() {
        inputDetector = EmotionInputDetector.with(mActivity)
                .bindSendButton(tvSend)
                .bindToEditText(etContent)
                .setEmotionView(llEmotionContainer)
                .bindToContent(llContent)
                .bindToEmotionButton(cbSmile);
        EmoJiHelper emoJiHelper = new EmoJiHelper(3, mActivity,etContent);
        EmoJiContainerAdapter emoJiAdapter = new EmoJiContainerAdapter(emoJiHelper.getPagers());
        vpEmotions.setAdapter(emoJiAdapter);
        cIndicator.setViewPager(vpEmotions);
    }

    /**
     * The header takes the status bar height so the title row starts below it, and the title comes
     * from the app-wide course details held by Happ.
     */
    private void initToolBar() {
        llToolBar.setBackgroundColor(Color.TRANSPARENT);
        final int statusBarHeight = CommonUtils.getStatusBarHeight(mActivity);
        LinearLayout.LayoutParams headLayoutParams = (LinearLayout.LayoutParams) vHeader.getLayoutParams();
        headLayoutParams.height = statusBarHeight;
        tvTitle.setText(Happ.getNewInstance().getCourseDetailsBean().getCourseInfo().getCname());
        // Posted so it runs after layout, when ivBack.getTop() is measured. Example: a top of 10
        // px, a status bar of 60 px and 30 dp at density 3 (90 px) give the right toolbar a top
        // margin of 160 px.
        ivBack.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lrrToolbar.getLayoutParams();
                layoutParams.topMargin = ivBack.getTop() + statusBarHeight + CommonUtils.dp2px(mActivity, 30);
                lrrToolbar.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) tvSwitchVideo.getLayoutParams();
                layoutParams1.topMargin = ivBack.getTop() + statusBarHeight;

            }
        });
        // The switch-video text starts hidden; onSomeStudentSpeak shows it when a student starts
        // speaking.
        tvSwitchVideo.setVisibility(View.GONE);
    }

    /**
     * Created in initEmotionKeyboard; onSoftKeyboardClosed reads and resets its emoji-switch flag.
     */
    private EmotionInputDetector inputDetector;
    /**
     * 视频View 的Root View，最多显示3个视频
     */
    private ILiveRootView[] irvArr = new ILiveRootView[3];

    /**
     * Sizes rlVideoRoot and slot 0 to full screen width at 4:3, and slots 1 and 2 to 85 dp high
     * thumbnails. Example at density 2: 85 dp is 170 px and the width is 170 * 4 / 3 = 226 px
     * after integer division; slot 2 also sits 130 dp from the left and 15 dp above the bottom.
     */
    private void initViewsForPCClient(View rootView) {
        //设置主视频View
        setVideoViewBig(rlVideoRoot);
        //关闭白板编辑
        wbv.setWhiteboardEnable(false);
        wbv.setAspectRatio(0.75f);
        irvArr[0] = (ILiveRootView) rootView.findViewById(R.id.ilrv_back);
        irvArr[1] = (ILiveRootView) rootView.findViewById(R.id.ilrv);
        irvArr[2] = (ILiveRootView) rootView.findViewById(R.id.ilrv_right);
        setVideoViewBig(irvArr[0]);
        setVideoViewSmall(irvArr[1]);
        int px85 = CommonUtils.dp2px(mContext, 85);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(px85 * 4 / 3, px85);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.leftMargin = CommonUtils.dp2px(mContext, 130);
        layoutParams.bottomMargin = CommonUtils.dp2px(mContext, 15);
        irvArr[2].setLayoutParams(layoutParams);

        //将ILiveRootView置顶，否则无法显示在SurfaceView上面
        irvArr[1].setZOrderMediaOverlay(true);
        irvArr[2].setZOrderMediaOverlay(true);

        //设置多个视频界面,旋转角度为0
        ILiveRoomManager.getInstance().initRootViewArr(irvArr);
        initVideoViewListener();
        for (int i = 0; i < irvArr.length; i++) {
            irvArr[i].setSameDirectionRenderMode(BaseVideoView.BaseRenderMode.BLACK_TO_FILL);
            irvArr[i].setAutoOrientation(false);
            irvArr[i].setRotate(false);
        }
    }

    /**
     * Width is the screen width and height is width * 3 / 4, for example 1080 px wide gives 810 px
     * high. The view's parent must be a RelativeLayout, or the cast of its layout params fails.
     */
    private void setVideoViewBig(View vg) {
        int screenWidth = CommonUtils.getScreenSize(mActivity)[0];
        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) vg.getLayoutParams();
        relativeLayoutParams.width = screenWidth;
        relativeLayoutParams.height = screenWidth * 3 / 4;
        vg.setLayoutParams(relativeLayoutParams);
    }

    /**
     * Sets height to 85 dp and width to 4/3 of that; it uses plain ViewGroup.LayoutParams, so any
     * parent type works.
     */
    private void setVideoViewSmall(View vg) {
        int px170 = CommonUtils.dp2px(mActivity, 85);
        ViewGroup.LayoutParams relativeLayoutParams = vg.getLayoutParams();
        relativeLayoutParams.height = px170;
        relativeLayoutParams.width = px170 * 4 / 3;
        vg.setLayoutParams(relativeLayoutParams);
    }

    /**
     * 教师主视角显示在Video1上，
     */
    private boolean mVideoView1ShowTeacher = true;
    /**
     * Used both as the log tag and as the page name reported to MobclickAgent.
     */
    private String TAG = this.getClass().getSimpleName();
    /**
     * Filled by a screen-share stream (srcType 2) in onHasVideo or by TeacherOnlineEvent; while it
     * is empty, camera streams and video type choices leave the layout alone.
     */
    private String teacherId;

    /**
     * Each slot gets its own listener that captures its slot index, and each listener computes its
     * pixel sizes once, when it is created.
     */
    private void initVideoViewListener() {
        for (int i = 0; i < irvArr.length; i++) {
            final int currentIndex = i;
            irvArr[i].setVideoListener(new VideoListener() {
                int screenWidth = CommonUtils.getScreenSize(mActivity)[0];
                int px170 = CommonUtils.dp2px(mContext, 85);
                int px30 = CommonUtils.dp2px(mContext, 15);
                int px260 = CommonUtils.dp2px(mContext, 130);
                RelativeLayout.LayoutParams layoutParams = null;

                @Override
                public void onFirstFrameRecved(int width, int height, int angle, String identifier) {
                    LogUtil.e(TAG, "onFirstFrameRecved:identifier;" + identifier + " width:" + width + " height:" + height + "  currentIndex:" + currentIndex);
                }

                @Override
                public void onHasVideo(String identifier, int srcType) {
                    // Overlay flags are cleared first and the children at positions 1 to 3 are
                    // detached, so the slots can be re-added in a new order. Child 0 stays in
                    // place. The sentinels -1, -2 and -3 mark "not yet chosen" for the main slot,
                    // the first thumbnail and the second thumbnail.
                    LogUtil.e(TAG, "onHasVideo:identifier;" + identifier + " srcType:" + srcType + "  currentIndex:" + currentIndex);
                    for (int i = 0; i < irvArr.length; i++) {
                        irvArr[i].setZOrderMediaOverlay(false);
                    }
                    int mainIndex = -1, rightIndex = -2, rightRightIndex = -3;
                    View iv1 = rlVideoRoot.getChildAt(1);
                    View iv2 = rlVideoRoot.getChildAt(2);
                    View iv3 = rlVideoRoot.getChildAt(3);
                    rlVideoRoot.removeView(iv1);
                    rlVideoRoot.removeView(iv2);
                    rlVideoRoot.removeView(iv3);
                    // A screen share makes its own slot the main view and its sender the teacher.
                    // The other slots are then sorted. A slot showing the teacher becomes the
                    // first thumbnail, and any earlier first thumbnail moves to the second. A slot
                    // with another user goes to the second thumbnail. Empty slots fill the first
                    // thumbnail and then the second. Example: a share in slot 1, slot 0 empty and
                    // slot 2 showing a student gives main 1, first thumbnail 0 and second
                    // thumbnail 2.
                    if (srcType == 2) {
                        teacherId = identifier;
                        mainIndex = currentIndex;
                        for (int i = 0; i < irvArr.length; i++) {
                            if (i == currentIndex) {
                                continue;
                            }
                            String identifier1 = irvArr[i].getIdentifier();
                            if (!TextUtils.isEmpty(identifier1)) {
                                if (TextUtils.equals(teacherId, identifier1)) {
                                    if (rightIndex != -2) {
                                        rightRightIndex = rightIndex;
                                    }
                                    rightIndex = i;
                                } else {
                                    rightRightIndex = i;
                                }
                            } else {
                                if (rightIndex == -2) {
                                    rightIndex = i;
                                }
                                if (rightRightIndex == -3 && rightIndex != i) {
                                    rightRightIndex = i;
                                }
                            }
                        }


                    } else if (srcType == 1) {
                        // A camera stream that arrives before any teacher is known is ignored, and
                        // the layout children are put back in their previous order.
                        if (TextUtils.isEmpty(teacherId)) {
                            rlVideoRoot.addView(iv1);
                            rlVideoRoot.addView(iv2);
                            rlVideoRoot.addView(iv3);
                            ((ILiveRootView) iv2).setZOrderMediaOverlay(true);
                            ((ILiveRootView) iv3).setZOrderMediaOverlay(true);
                            return;
                        }
                        // A camera stream rescans every slot, including the one that fired. The
                        // teacher's camera becomes the first thumbnail, and the earlier first
                        // thumbnail moves to the second only if the second is still free. The
                        // teacher's screen share takes the main slot and pushes the old main into
                        // the first free thumbnail. Another user's slot goes to the second
                        // thumbnail, and empty slots fill main, then the first thumbnail, then the
                        // second.
                        for (int i = 0; i < irvArr.length; i++) {
                            String identifier1 = irvArr[i].getIdentifier();
                            int videoSrcType = irvArr[i].getVideoSrcType();
                            if (!TextUtils.isEmpty(identifier1)) {
                                if (TextUtils.equals(teacherId, identifier1)) {
                                    if (videoSrcType == 1) {
                                        if (rightIndex == -2 || rightRightIndex != -3) {
                                            rightIndex = rightRightIndex;
                                        }
                                        rightRightIndex = rightIndex;
                                        rightIndex = i;
                                    } else if (videoSrcType == 2) {
                                        if (mainIndex != -1) {
                                            if (rightIndex == -2) {
                                                rightIndex = mainIndex;
                                            } else if (rightRightIndex == -3) {
                                                rightRightIndex = mainIndex;
                                            }
                                        }
                                        mainIndex = i;
                                    }
                                } else {
                                    LogUtil.e(TAG, "index3:xxx" + i);
                                    rightRightIndex = i;
                                }
                            } else {
                                if (mainIndex == -1) {
                                    mainIndex = i;
                                }
                                if (rightIndex == -2 && mainIndex != i) {
                                    rightIndex = i;
                                }
                                if (rightRightIndex == -3 && mainIndex != i && rightIndex != i) {
                                    LogUtil.e(TAG, "index3:yyy" + i);
                                    rightRightIndex = i;
                                }
                            }
                        }

                    }
                    // All three indices must end as real slot numbers from 0 to 2 here, since they
                    // index irvArr directly. Children are re-added as main, first thumbnail,
                    // second thumbnail, and other methods rely on that order.
                    rlVideoRoot.addView(irvArr[mainIndex]);
                    // After a screen share had stopped (mScreenOff), a returning share hides the
                    // whiteboard and takes its place once, and the flag is cleared.
                    if (mScreenOff && srcType == 2) {
                        mScreenOff = false;
                        wbv.setVisibility(View.INVISIBLE);
                        irvArr[mainIndex].setVisibility(View.VISIBLE);
                    }
                    layoutParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth * 3 / 4);
                    irvArr[mainIndex].setLayoutParams(layoutParams);
                    rlVideoRoot.addView(irvArr[rightIndex]);
                    // The first thumbnail is only made visible if it is rendering, so an empty
                    // slot stays hidden; the overlay flag puts it above the main SurfaceView.
                    if (irvArr[rightIndex].isRendering()) {
                        irvArr[rightIndex].setVisibility(View.VISIBLE);
                    }
                    irvArr[rightIndex].setZOrderMediaOverlay(true);
                    layoutParams = new RelativeLayout.LayoutParams(px170 * 4 / 3, px170);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.leftMargin = px30;
                    layoutParams.bottomMargin = px30;
                    irvArr[rightIndex].setLayoutParams(layoutParams);
                    rlVideoRoot.addView(irvArr[rightRightIndex]);
                    // The second thumbnail is added at 130 dp from the left but always hidden
                    // here; onNoVideo or the dialog can bring a slot into the visible thumbnail
                    // spot.
                    irvArr[rightRightIndex].setVisibility(View.INVISIBLE);
                    irvArr[rightRightIndex].setZOrderMediaOverlay(true);
                    layoutParams = new RelativeLayout.LayoutParams(px170 * 4 / 3, px170);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.leftMargin = px260;
                    layoutParams.bottomMargin = px30;
                    irvArr[rightRightIndex].setLayoutParams(layoutParams);
                    LogUtil.e(TAG, "index1:" + mainIndex + "   index2:" + rightIndex + "  index3:" + rightRightIndex);
                }

                @Override
                public void onNoVideo(String identifier, int srcType) {
                    LogUtil.e(TAG, "onNoVideo:identifier;" + identifier + " srcType:" + srcType + "  currentIndex:" + currentIndex);
                    // The slot that lost its stream is hidden, and losing a screen share sets
                    // mScreenOff so the next share replaces the whiteboard.
                    irvArr[currentIndex].setVisibility(View.INVISIBLE);
                    if (srcType == 2) {
                        mScreenOff = true;
                    }
                    if (mVideoView1ShowTeacher) {
                        return;
                    }
                    if (TextUtils.isEmpty(teacherId)) {
                        return;
                    } else if (TextUtils.equals(identifier, teacherId)) {

                        return;
                    }
                    // Swaps the two thumbnails: the old second thumbnail is re-added first, placed
                    // at 15 dp and shown, then the old first one is re-added at 130 dp and hidden,
                    // which also swaps their child order.
                    ILiveRootView iv2 = (ILiveRootView) rlVideoRoot.getChildAt(2);
                    ILiveRootView iv3 = (ILiveRootView) rlVideoRoot.getChildAt(3);
                    rlVideoRoot.removeView(iv2);
                    rlVideoRoot.removeView(iv3);
                    rlVideoRoot.addView(iv3);
                    iv3.setZOrderMediaOverlay(true);
                    layoutParams = new RelativeLayout.LayoutParams(px170 * 4 / 3, px170);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.leftMargin = px30;
                    layoutParams.bottomMargin = px30;
                    iv3.setVisibility(View.VISIBLE);
                    iv3.setLayoutParams(layoutParams);

                    rlVideoRoot.addView(iv2);
                    iv2.setVisibility(View.INVISIBLE);
                    layoutParams = new RelativeLayout.LayoutParams(px170 * 4 / 3, px170);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.leftMargin = px260;
                    layoutParams.bottomMargin = px30;
                    iv2.setLayoutParams(layoutParams);
                }
            });
        }
    }

    /**
     * Starts true, so the first screen share received also hides the whiteboard.
     */
    private boolean mScreenOff = true;

    private void initListeners() {
        // The listener removes itself after the first layout pass, so toolbarHeight is recorded
        // once and stays 0 until that pass has run.
        llToolBar.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        llToolBar.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                        toolbarHeight = llToolBar.getHeight();
                    }
                });
        // The helper watches the activity's decor view, which outlives this fragment, so each
        // callback checks isAdded before touching views.
        SoftKeyboardStateHelper helper = new SoftKeyboardStateHelper(mActivity.getWindow().getDecorView());
        helper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                if (isAdded()) {
                    // When the keyboard opens and the emoji panel is hidden, the input bar gets a
                    // bottom margin of the keyboard height so it sits right above the keyboard.
                    if (llEmotionContainer.getVisibility() == View.GONE) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llProduceMessage.getLayoutParams();
                        layoutParams.bottomMargin = keyboardHeightInPx;
                        llProduceMessage.requestLayout();
                    }
                }
            }

            @Override
            public void onSoftKeyboardClosed() {
                if (isAdded()) {
                    // If the close was not a switch to the emoji panel, the panel is hidden, the
                    // detector's visibility flag is reset and the bar drops back down. On a
                    // switch, only the flag is cleared and the margin is reset while the panel is
                    // showing, since the panel now takes the keyboard's place.
                    if (!inputDetector.isHideKeyboardShowEmotion()) {//是不是隐藏键盘显示表情
                        llEmotionContainer.setVisibility(View.GONE);
                        inputDetector.setmIsEmotionLayoutVisible(false);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llProduceMessage.getLayoutParams();
                        layoutParams.bottomMargin = 0;
                        llProduceMessage.requestLayout();
                    } else {
                        inputDetector.setHideKeyboardShowEmotion(false);
                        if (llEmotionContainer.getVisibility() == View.VISIBLE) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llProduceMessage.getLayoutParams();
                            layoutParams.bottomMargin = 0;
                            llProduceMessage.requestLayout();
                        }
                    }
                }
            }
        });
        // Page 0 is chat and page 1 is questions to the teacher; the like and emoji buttons only
        // belong to chat, and the edit text is indented by 15 dp when they are gone.
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) etContent.getLayoutParams();
                if (position == 0) {//布局位置表示  聊天消息界面
                    layoutParams.leftMargin = 0;
                    giveALike.setVisibility(View.VISIBLE);
                    cbSmile.setVisibility(View.VISIBLE);
                } else if (position == 1) {//表示 老师答疑界面
                    layoutParams.leftMargin = CommonUtils.dp2px(mContext, 15);
                    giveALike.setVisibility(View.GONE);
                    cbSmile.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
        });
        // Clicks on these views are routed through onClick by view id.
        rlVideoRoot.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        giveALike.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        tvSwitchVideo.setOnClickListener(this);
        tvOnlineStatistic.setOnClickListener(this);
        lrrToolbar.setOperateCallback(new LiveRoomRightToolbar.OperateCallback() {
            @Override
            public void onSwitchVideo() {
                showVideoTypeDialog();
            }

            @Override
            public void onShare() {
                EventBus.getDefault().post(new ShareEvent());
            }

            @Override
            public void onOpenDocumenList() {
                Intent intent = new Intent(mContext, DocumentListActivity.class);
                intent.putExtra("courseId", mCourseId);
                mContext.startActivity(intent);
            }

            @Override
            public void onHandUpDown(boolean b) {
                switchHandupAndDown();
            }

            @Override
            public void onSwitchCamera(boolean b) {
                ToastUtils.showToast("切换摄像头了");
            }

            @Override
            public void onDownMic() {
                DownMicEvent downMicEvent = new DownMicEvent();
                downMicEvent.setInitiative(true);
                EventBus.getDefault().post(downMicEvent);
            }

            // A true argument goes back to portrait and a false one to landscape, so isFullScreen
            // ends as the opposite of the argument.
            @Override
            public void onResize(boolean b) {
                if (b) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                isFullScreen = !b;
            }
        });
    }

    /**
     * The dialog is built once and reused. On the first call it is shown before its window gravity
     * and animation are set, and later calls only show it again.
     */
    private void showVideoTypeDialog() {
        if (videoTypeDialog == null) {
            videoTypeDialog = new VideoTypeDialog(mActivity, R.style.CustomDialog);
            videoTypeDialog.show();
            Window window = videoTypeDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.windowAnimations = R.style.dialogAnimation1;
            window.setAttributes(wl);
            videoTypeDialog.setVideoTypeChooseCallback(new VideoTypeDialog.VideoTypeChooseCallback() {
                @Override
                public void onChooseVideoType(boolean type) {
                    if (TextUtils.isEmpty(teacherId)) {
                        return;
                    }
                    // As in onHasVideo, overlay flags are cleared and children 1 to 3 detached so
                    // the slots can be re-added as main, visible thumbnail and hidden thumbnail.
                    for (int i = 0; i < irvArr.length; i++) {
                        irvArr[i].setZOrderMediaOverlay(false);
                    }
                    View iv1 = rlVideoRoot.getChildAt(1);
                    View iv2 = rlVideoRoot.getChildAt(2);
                    View iv3 = rlVideoRoot.getChildAt(3);
                    rlVideoRoot.removeView(iv1);
                    rlVideoRoot.removeView(iv2);
                    rlVideoRoot.removeView(iv3);
                    int mainIndex = 0, leftVideoIndex = 1, rightVideoIndex = 2;

                    // With type true the teacher's camera goes to the visible thumbnail and
                    // another camera to the hidden one; with false those two are swapped. In both
                    // cases a screen share takes the main slot, and slots that match nothing keep
                    // the defaults 0, 1 and 2.
                    if (type) {
                        for (int i = 0; i < irvArr.length; i++) {
                            int videoSrcType = irvArr[i].getVideoSrcType();
                            String identifier = irvArr[i].getIdentifier();
                            if (videoSrcType == 1) {
                                if (TextUtils.equals(identifier, teacherId)) {
                                    leftVideoIndex = i;
                                } else {
                                    rightVideoIndex = i;
                                }

                            } else if (videoSrcType == 2) {
                                mainIndex = i;
                            }
                        }
                    } else {
                        for (int i = 0; i < irvArr.length; i++) {
                            int videoSrcType = irvArr[i].getVideoSrcType();
                            String identifier = irvArr[i].getIdentifier();
                            if (videoSrcType == 1) {
                                if (TextUtils.equals(identifier, teacherId)) {
                                    rightVideoIndex = i;
                                } else {
                                    leftVideoIndex = i;
                                }

                            } else if (videoSrcType == 2) {
                                mainIndex = i;
                            }
                        }

                    }
                    // Slot numbers 0, 1 and 2 sum to 3, so 3 minus two of them gives the third.
                    // Example: the teacher's camera in slot 0 with no share leaves main 0 and left
                    // 0, so left becomes 3 - 0 - 2 = 1.
                    if (leftVideoIndex == mainIndex) {
                        leftVideoIndex = 3 - mainIndex - rightVideoIndex;
                    } else if (rightVideoIndex == mainIndex || rightVideoIndex == leftVideoIndex) {
                        rightVideoIndex = 3 - mainIndex - leftVideoIndex;
                    }
                    rlVideoRoot.addView(irvArr[mainIndex]);
                    int screenWidth = CommonUtils.getScreenSize(mActivity)[0];
                    int px170 = CommonUtils.dp2px(mContext, 85);
                    int px30 = CommonUtils.dp2px(mContext, 15);
                    int px260 = CommonUtils.dp2px(mContext, 130);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth * 3 / 4);
                    irvArr[mainIndex].setLayoutParams(layoutParams);
                    rlVideoRoot.addView(irvArr[leftVideoIndex]);
                    irvArr[leftVideoIndex].setVisibility(View.VISIBLE);
                    layoutParams = new RelativeLayout.LayoutParams(px170 * 4 / 3, px170);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.leftMargin = px30;
                    layoutParams.bottomMargin = px30;
                    irvArr[leftVideoIndex].setLayoutParams(layoutParams);
                    rlVideoRoot.addView(irvArr[rightVideoIndex]);
                    irvArr[rightVideoIndex].setVisibility(View.INVISIBLE);
                    layoutParams = new RelativeLayout.LayoutParams(px170 * 4 / 3, px170);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.leftMargin = px260;
                    layoutParams.bottomMargin = px30;
                    irvArr[rightVideoIndex].setLayoutParams(layoutParams);
                    irvArr[leftVideoIndex].setZOrderMediaOverlay(true);
                    irvArr[rightVideoIndex].setZOrderMediaOverlay(true);
                    // Remembers the choice so onNoVideo knows whether thumbnails may be swapped.
                    mVideoView1ShowTeacher = type;

                }
            });

        } else {
            videoTypeDialog.show();
        }
    }

    private VideoTypeDialog videoTypeDialog;

    /**
     * 切换举手和放下
     */
    private void switchHandupAndDown() {
        if (mActivity instanceof StudentLiveRoomActivity) {
            StudentLiveRoomActivity activity = (StudentLiveRoomActivity) mActivity;
            if (activity.isAllowHandup()) {
                HandupEvent handupEvent = new HandupEvent();
                if (mHandupType == 0) {
                    mHandupType = 1;
                } else if (mHandupType == 1) {
                    mHandupType = 0;
                }
                handupEvent.setHandsup(mHandupType);
                EventBus.getDefault().post(handupEvent);
            } else {
                ToastUtils.showToast("老師已禁止舉手");
            }
        }
    }

    private int toolbarHeight;

    /**
     * Shrinks the toolbar from its recorded height to 0 over 400 ms, and the height listener sets
     * it GONE at 0 so the next click on the video area expands it again.
     */
    private void AnimationHideToolBar() {
        //工具栏收起动画
        animation = new HeightAnim(llToolBar, toolbarHeight, 0);
        animation.start(400);
        animation.setOnHeightChangedListener(height -> {
            if (height == 0 && llToolBar != null) {
                llToolBar.setVisibility(View.GONE);
            }
        });
    }

    private long mLastClickTime = 0L;

    /**
     * ib_down_mic and fullscreen_btn never reach this method through the listeners set in
     * initListeners, which only register the video root, back, like, send, switch-video and
     * online-count views.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_down_mic:
                DownMicEvent downMicEvent = new DownMicEvent();
                downMicEvent.setInitiative(true);
                EventBus.getDefault().post(downMicEvent);
                break;
            case R.id.fullscreen_btn:
                //切换为横屏
                if (!isFullScreen) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    //切换为竖屏
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                isFullScreen = !isFullScreen;
                break;
            case R.id.online_number:
                EventBus.getDefault().post(new SeeOnlineMembersEvent());
                break;
            case R.id.tv_switch_video:
                showVideoTypeDialog();
                break;
            case R.id.rl_video_root:
                // An INVISIBLE toolbar matches neither branch, so only GONE and VISIBLE toggle.
                // Expanding makes the toolbar visible before animating its height from 0.
                int visibility = llToolBar.getVisibility();
                if (visibility == View.GONE) {
                    llToolBar.setVisibility(View.VISIBLE);
                    animation = new HeightAnim(llToolBar, 0, toolbarHeight);
                    animation.start(400);
                } else if (visibility == View.VISIBLE) {
                    AnimationHideToolBar();
                }
                break;

            case R.id.iv_back:
                // In full screen, back only returns to portrait. Otherwise an active mic link is
                // ended with a down-mic event first, and then the room is closed.
                if (isFullScreen) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    isFullScreen = !isFullScreen;
                    lrrToolbar.setScreenPortrait();
                } else {
                    if (lrrToolbar.isMicUp()) {//连麦中，先发送下麦事件
                        DownMicEvent downMicEvent1 = new DownMicEvent();
                        downMicEvent1.setInitiative(true);
                        EventBus.getDefault().post(downMicEvent1);
                    }
                    EventBus.getDefault().post(new CloseLiveRommEvent());
                }
                break;
            case R.id.give_a_like:
                EventBus.getDefault().post(new SendFlowerEvent());
                break;
            case R.id.send:
                // Hosts other than StudentLiveRoomActivity count as not muted. 1 means muted and 0
                // allows sending, and any other value sends nothing.
                int forbid = 0;
                if (mActivity instanceof StudentLiveRoomActivity) {
                    forbid = ((StudentLiveRoomActivity) mActivity).getForbid();
                }
                if (forbid == 1) {
                    ToastUtils.toastS(mActivity, "您已经被老师禁言~~~");
                } else if (forbid == 0) {
                    String content = etContent.getText().toString().trim();
                    // An empty or whitespace-only message shows a toast and returns early, so the
                    // typed text is kept.
                    if (StringUtils.isEmpty(content)) {
                        ToastUtils.toastS(mActivity, "发送内容不能为空");
                        return;
                    }
                    int currentItem = vpContent.getCurrentItem();
                    if (currentItem == 0) {
                        SendMessageEvent sendMessageEvent = new SendMessageEvent();
                        sendMessageEvent.setContent(content);
                        EventBus.getDefault().post(sendMessageEvent);
                    } else if (currentItem == 1) {  //当前编辑卡片的界面为答疑聊天界面
                        // A question is sent as JSON with the stored user id, course, courseware
                        // and content, plus a display name when one is saved. Android's JSONObject
                        // drops a key whose value is null, so an unset course id or courseware id
                        // is left out.
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("userid", PreferencesUtils.getString(mContext, "uid"));
                            jsonObject.put("courseid", mCourseId);
                            jsonObject.put("coursewareid", coursewareId);
                            jsonObject.put("content", content);
                            String nickName = PreferencesUtils.getString(mContext, "nickName");
                            if (!TextUtils.isEmpty(nickName)) {
                                jsonObject.put("showname", nickName);
                            }
                            AskQuestionEvent askQuestionEvent = new AskQuestionEvent();
                            askQuestionEvent.setJsonObject(jsonObject);
                            EventBus.getDefault().post(askQuestionEvent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The field is cleared after either kind of send, including when building the
                    // JSON threw.
                    etContent.setText("");
                }
                break;
        }
    }

    /**
     * 横竖屏切换后调整视频、白板布局
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the orientation from the activity's current resources rather than from newConfig.
        int orientation = mActivity.getResources().getConfiguration().orientation;
        // In landscape the slots rotate, the header and input bar are hidden, the window goes
        // fullscreen, and the whiteboard and child 1 become 4:3 boxes centred in a full-screen
        // root. Example: a 2340 x 1080 screen gives 1440 x 1080. The thumbnails keep their
        // bottom-left params.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            for (final ILiveRootView irv : irvArr) {
                irv.setRotate(true);
            }
            vHeader.setVisibility(View.GONE);
            llProduceMessage.setVisibility(View.GONE);
            mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            int widthPx = (int) DensityUtil.getWidthInPx(mActivity);
            int heightPx = (int) DensityUtil.getHeightInPx(mActivity);
            //设置父布局
            RelativeLayout.LayoutParams wbvLayoutParams = new RelativeLayout.LayoutParams(widthPx, heightPx);
            rlVideoRoot.setLayoutParams(wbvLayoutParams);
            //设置白板
            wbvLayoutParams = new RelativeLayout.LayoutParams(heightPx * 4 / 3, heightPx);
            wbvLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            wbv.setLayoutParams(wbvLayoutParams);
            //设置摄像头
            ILiveRootView childAt = (ILiveRootView) rlVideoRoot.getChildAt(1);
            wbvLayoutParams = new RelativeLayout.LayoutParams(heightPx * 4 / 3, heightPx);
            wbvLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            childAt.setLayoutParams(wbvLayoutParams);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            vHeader.setVisibility(View.VISIBLE);
            llProduceMessage.setVisibility(View.VISIBLE);
            //竖屏
            WindowManager.LayoutParams attr = mActivity.getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mActivity.getWindow().setAttributes(attr);
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            //设置父布局
            int widthPx = (int) DensityUtil.getWidthInPx(mActivity);
            int heightPx = widthPx * 3 / 4;
            RelativeLayout.LayoutParams wbvLayoutParams = new RelativeLayout.LayoutParams(widthPx, heightPx);
            rlVideoRoot.setLayoutParams(wbvLayoutParams);
            wbvLayoutParams = new RelativeLayout.LayoutParams(widthPx, heightPx);
            wbvLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            wbv.setLayoutParams(wbvLayoutParams);
            //设置摄像头
            ILiveRootView childAt = (ILiveRootView) rlVideoRoot.getChildAt(1);
            wbvLayoutParams = new RelativeLayout.LayoutParams(widthPx, heightPx);
            wbvLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            childAt.setLayoutParams(wbvLayoutParams);

            for (ILiveRootView irv : irvArr) {
                irv.setRotate(false);
            }
        }

    }

    /**
     * True after switching to landscape; the back button and onBackPressed then return to portrait
     * instead of closing the room.
     */
    private boolean isFullScreen;
    /**
     * 1 means the hand is raised and 0 means it is down; onSocketIOHandupDown replaces it with the
     * server's value for this user.
     */
    private int mHandupType;

    /**
     * EventBus throws if the same subscriber registers twice, so this stays balanced by the
     * unregister in onDestroyView. The pager uses the child fragment manager, so its page
     * fragments belong to this fragment.
     */
    private void initData() {
        EventBus.getDefault().register(this);
        LiveFragmentPagerAdapter adapter = new LiveFragmentPagerAdapter(getChildFragmentManager());
        vpContent.setAdapter(adapter);
        tabs.setViewPager(vpContent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported in pairs, in onResume and onPause.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    /**
     * Id of the student currently invited to speak; it is cleared when speaking ends or when that
     * member goes offline.
     */
    private String speakStudentId;

    @Subscribe(sticky = true)
    public void onSocketIOLogin(MemberLoginEvent event) {
        tvOnlineStatistic.setText(event.getMemberCount() + "人在线");
        // The event is sticky, so a login posted before registration is still delivered.
        showHandupAsAllowed();
    }

    /** The hand-up button as the teacher on stage allows it. */
    private void showHandupAsAllowed() {
        // This casts without an instanceof check, so the host must be StudentLiveRoomActivity.
        if (((StudentLiveRoomActivity) mActivity).isAllowHandup()) {
            lrrToolbar.updateIBHandBackgroudRes(R.drawable.shape_oval_60_gray_6c6962);
        } else {
            lrrToolbar.setIBHandVisible(false);
        }
    }

    @Subscribe
    public void onSocketIOOnline(MemberOnLineEvent event) {
        tvOnlineStatistic.setText(event.getMemberCouont() + "人在线");
    }

    /**
     * If the member who left is the speaking student, the switch-video and down-mic controls are
     * hidden along with clearing the id.
     */
    @Subscribe
    public void onSocketIOOffline(MemberOfflineEvent event) {
        tvOnlineStatistic.setText(event.getMemberCount() + "人在线");
        String memberId = event.getMemberId();
        if (!TextUtils.isEmpty(speakStudentId) && TextUtils.equals(speakStudentId, memberId)) {
            speakStudentId = null;
            lrrToolbar.setTvSwitchVideoVisible(false);
            tvSwitchVideo.setVisibility(View.GONE);
            lrrToolbar.setIBDownMicVisible(false);
        }
    }

    /**
     * This fragment also posts DownMicEvent itself, and EventBus delivers those posts here too. A
     * raised hand is lowered through switchHandupAndDown, which only changes state while hand-up
     * is still allowed.
     */
    @Subscribe
    public void onDownMicrophone(DownMicEvent downMicEvent) {
        downMicEvent.isInitiative();
        if (mHandupType == 1) {//表示正在举手，需要重置为未举手状态
            switchHandupAndDown();
        }
    }

    @Subscribe
    public void onUpMicrophone(UpMicEvent upMicEvent) {

    }

    /**
     * The hand button is hidden, and a raised hand is lowered directly, without the allowed check.
     * An active audio or video link is then ended with a down-mic event.
     */
    @Subscribe
    public void onTeacherOffStage(TeacherOffStageEvent teacherOffStageEvent) {
        lrrToolbar.setIBHandVisible(false);
        if (mHandupType == 1) {//表示正在举手，需要重置为未举手状态
            HandupEvent handupEvent = new HandupEvent();
            mHandupType = 0;
            handupEvent.setHandsup(mHandupType);
            EventBus.getDefault().post(handupEvent);
        }
        if (mActivity instanceof StudentLiveRoomActivity) {
            StudentLiveRoomActivity activity = (StudentLiveRoomActivity) mActivity;
            if (activity.isAudioCommunication() || activity.isVideoCommunication()) {
                DownMicEvent downMicEvent = new DownMicEvent();
                downMicEvent.setInitiative(true);
                EventBus.getDefault().post(downMicEvent);
            }
        }

    }

    @Subscribe
    public void onEnterRomm(EnterRoomEvent enterRoomEvent) {
        // Only logs, and only while the fragment is visible.
        if (!isVisible()){
            return;
        }
        LogUtil.e(TAG, "onEnterRomm");
    }

    @Subscribe
    public void onTeacherOnLine(TeacherOnlineEvent teacherOnlineEvent) {
        String userId = teacherOnlineEvent.getTeacherEntity().getUserId();
        if (!TextUtils.isEmpty(userId)) {
            teacherId = userId;
            LogUtil.e(TAG, "onTeacherOnLine");
        }
        // a teacher who comes on stage after the login gives the button its state as the login would
        showHandupAsAllowed();
    }

    /**
     * speak 2 marks the user as speaking and shows the switch-video text, speak 0 ends it, and
     * speak 1 and other values change nothing. The down-mic button only follows this device's own
     * user id.
     */
    @Subscribe
    public void onSomeStudentSpeak(InviteEntity inviteEntity) {
        int speak = inviteEntity.getSpeak();
        String userId = inviteEntity.getUserId();
        String uId = PreferencesUtils.getString(mContext, "uid");
        switch (speak) {
            case 0:
                speakStudentId = null;
                tvSwitchVideo.setVisibility(View.GONE);
                if (TextUtils.equals(userId, uId)) {
                    lrrToolbar.setIBDownMicVisible(false);
                }
                break;
            case 1:
                break;
            case 2:
                speakStudentId = userId;
                tvSwitchVideo.setVisibility(View.VISIBLE);
                if (TextUtils.equals(userId, uId)) {
                    lrrToolbar.setIBDownMicVisible(true);
                }
                break;
        }
    }

    /**
     * Action 1 re-enables the hand button with the gray, not-raised look. Action 0 hides it and
     * lowers a raised hand, and other actions are ignored.
     */
    @Subscribe
    public void onTeacherAllowHandup(TeacherAllowHandupEvent teacherAllowHandupEvent) {
        int action = teacherAllowHandupEvent.getAction();
        if (action == 1) {
            lrrToolbar.updateIBHandBackgroudRes(R.drawable.shape_oval_60_gray_6c6962);
        } else if (action == 0) {
            lrrToolbar.setIBHandVisible(false);
            if (mHandupType == 1) {//表示正在举手，需要重置为未举手状态
                HandupEvent handupEvent = new HandupEvent();
                mHandupType = 0;
                handupEvent.setHandsup(mHandupType);
                EventBus.getDefault().post(handupEvent);
            }
        }
    }

    /**
     * Only results for this device's user id are applied, and the server's value replaces the
     * local toggle: blue when raised, gray otherwise.
     */
    @Subscribe
    public void onSocketIOHandupDown(HandupResult handupResultEvent) {
        HandupEvent handupEvent = handupResultEvent.getHandupEvent();
        String userId = handupEvent.getUserId();
        int handsup = handupEvent.getHandsup();
        String uId = PreferencesUtils.getString(mContext, "uid");
        if (!TextUtils.isEmpty(userId) && TextUtils.equals(userId, uId)) {
            mHandupType = handsup;
            lrrToolbar.updateIBHandBackgroudRes(handsup == 1 ? R.drawable.shape_oval_60_blue_2887f7 : R.drawable.shape_oval_60_gray_6c6962);

        }
    }

    @Subscribe
    public void onSocketWhiteBoardStatus(WhiteBoardStatusEntity whiteBoardStatusEvent) {
        int action = whiteBoardStatusEvent.getAction();
        LogUtil.e(TAG, "onSocketWhiteBoardStatus action  " + action);
        // Child 1 is the main video after any layout rebuild. Action 1 puts the whiteboard in its
        // place, and any other action hides the whiteboard and shows the main video only if it is
        // rendering, so an empty slot stays hidden.
        ILiveRootView iv1 = (ILiveRootView) rlVideoRoot.getChildAt(1);
        if (action == 1) {
            wbv.setVisibility(View.VISIBLE);
            iv1.setVisibility(View.INVISIBLE);
        } else {
            wbv.setVisibility(View.INVISIBLE);
            if (iv1.isRendering()) {
                iv1.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Resets the state and the toolbar only; the caller must request the portrait orientation
     * itself.
     */
    public void setPortrait() {
        isFullScreen = false;
        lrrToolbar.setScreenPortrait();
    }

    /**
     * In full screen, back only leaves full screen. Otherwise the whiteboard is hidden and the
     * room is closed, without the down-mic step that the back button takes.
     */
    public void onBackPressed() {
        if (isFullScreen) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setPortrait();
        } else {
            wbv.setVisibility(View.INVISIBLE);
            EventBus.getDefault().post(new CloseLiveRommEvent());
        }

    }

    /**
     * Views are unbound and the EventBus registration removed here, so events arriving later
     * cannot reach unbound fields.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
    }

    private int getLayoutRes() {
        return R.layout.fragment_student_ilive_pc;
    }

    /**
     * Set in onAttach and used for orientation, window flags, dialogs and the casts to
     * StudentLiveRoomActivity.
     */
    private Activity mActivity;
}
