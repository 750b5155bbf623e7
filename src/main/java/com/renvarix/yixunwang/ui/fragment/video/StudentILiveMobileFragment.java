/*
 * Runs the student's mobile live-room screen, with two video views, a chat list, a strip of raised
 * hands, a question-and-answer panel and a message input row, all kept in step through the default
 * EventBus. Clicks become posted events (send message, raise or lower hand, share, send flower,
 * leave the mic, ask a question) for other subscribers to act on. The subscriber methods update
 * the member and flower counts, chat messages, hand-up state, mic button and video rendering as
 * room and socket events arrive. The hosting StudentLiveRoomActivity is asked for the forbid flag,
 * hand-up permission and call state. Views are set up once, while listeners and bus registration
 * are redone for each view lifecycle and undone in onDestroyView.
 */
package com.renvarix.yixunwang.ui.fragment.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvarix.live.entity.chat.MessageEntity;
import com.renvarix.live.entity.chat.SendFlowerEvent;
import com.renvarix.live.entity.chat.SendFlowerSuccessEvent;
import com.renvarix.live.entity.chat.SendMessageEvent;
import com.renvarix.live.entity.video.MemberEntity;
import com.renvarix.live.ui.adapter.ChatMessageAdapter2;
import com.renvarix.live.ui.decoration.HorizontalDividerItemDecoration;
import com.renvarix.live.ui.decoration.SpaceItemDecoration;
import com.renvarix.live.util.CommonUtils;
import com.renvarix.live.util.SoftKeyboardStateHelper;
import com.renvarix.live.widget.ChatKeyboard;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.video.EmoJiContainerAdapter;
import com.renvarix.yixunwang.adapter.video.HandupMemberAdapter;
import com.renvarix.yixunwang.anim.HeightAnim;
import com.renvarix.yixunwang.bean.LiveReceiveQuestionBean;
import com.renvarix.yixunwang.bean.QaEntity;
import com.renvarix.yixunwang.bean.video.AskQuestionEvent;
import com.renvarix.yixunwang.bean.video.DownMicEvent;
import com.renvarix.yixunwang.bean.video.EnterRoomEvent;
import com.renvarix.yixunwang.bean.video.FlowerCountEvent;
import com.renvarix.yixunwang.bean.video.HandupEvent;
import com.renvarix.yixunwang.bean.video.HandupResult;
import com.renvarix.yixunwang.bean.video.HideProduceMessageContainerEvent;
import com.renvarix.yixunwang.bean.video.MemberLoginEvent;
import com.renvarix.yixunwang.bean.video.MemberOfflineEvent;
import com.renvarix.yixunwang.bean.video.MemberOnLineEvent;
import com.renvarix.yixunwang.bean.video.OperateResponse;
import com.renvarix.yixunwang.bean.video.ShareEvent;
import com.renvarix.yixunwang.bean.video.TeacherAllowHandupEvent;
import com.renvarix.yixunwang.bean.video.TeacherOffStageEvent;
import com.renvarix.yixunwang.bean.video.TeacherOnlineEvent;
import com.renvarix.yixunwang.bean.video.UpMicEvent;
import com.renvarix.yixunwang.presenter.EmoJiHelper;
import com.renvarix.yixunwang.presenter.EmotionInputDetector;
import com.renvarix.yixunwang.suixinbo.views.customviews.HeartLayout;
import com.renvarix.yixunwang.ui.activity.video.DocumentListActivity;
import com.renvarix.yixunwang.ui.activity.video.StudentLiveRoomActivity;
import com.renvarix.yixunwang.utils.GlideUtils;
import com.renvarix.yixunwang.utils.LogUtil;
import com.renvarix.yixunwang.utils.ToastUtils;
import com.renvarix.yixunwang.widget.CircleIndicator;
import com.renvarix.yixunwang.widget.LiveRoomQaView;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.ILiveRootView;
import com.tencent.ilivesdk.view.VideoListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import me.xiaopan.android.preference.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 手机端直播间fragment
 */

public class StudentILiveMobileFragment extends Fragment implements View.OnClickListener {


    /**
     * Holds the runtime simple class name, used as the log tag and as the page name passed to
     * MobclickAgent.onPageEnd.
     */
    private String TAG = getClass().getSimpleName();
    @BindView(R.id.ib_hand_up)
    ImageButton ibHandUp;

    @BindView(R.id.rv_self_info)
    RelativeLayout rvSelfInfo;

    @BindView(R.id.riv_avatar)
    RoundedImageView rivAvatar;

    @BindView(R.id.tv_flower)
    TextView tvFlower;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_member_num)
    TextView tvMemberNum;

    @BindView(R.id.rcv_handups)
    RecyclerView rcvHandup;

    @BindView(R.id.rcv_messages)
    RecyclerView rcvMessages;

    @BindView(R.id.ib_live_close)
    ImageButton ibLiveClose;

    @BindView(R.id.ib_share)
    ImageButton ibShare;

    @BindView(R.id.ib_message)
    ImageButton ibMessage;

    @BindView(R.id.ib_qa)
    ImageButton ibQa;

    @BindView(R.id.ib_file)
    ImageButton ibFile;

    @BindView(R.id.ib_resize)
    ImageButton ibResize;

    @BindView(R.id.msg)
    EditText etContent;

    @BindView(R.id.send)
    TextView tvSend;


    @BindView(R.id.v_mask)
    View vMask;

    @BindView(R.id.heart_layout)
    HeartLayout mHeartLayout;

    /*大小两个视频渲染控件*/
    private ILiveRootView[] videoViewArr;
    /**
     * Stays null until onSocketIOHandupDown or onLoginGetHandupMembers creates it, whichever runs
     * first, so every use checks for null.
     */
    private HandupMemberAdapter handupMemberAdapter;
    //聊天消息Adapter
    private ChatMessageAdapter2 chatMessageAdapter;


    /**
     * Set from the total in the sticky FlowerCountEvent, then raised by one locally on each
     * SendFlowerSuccessEvent until the next total replaces it.
     */
    private int mFlowerCount;
    private Activity mActivity;
    private Context mContext;
    /**
     * The distance from the bottom of the resize button to the bottom of the screen: screen height
     * minus button height minus the button's top. For example, 1920 - 100 - 1700 gives 120. It is
     * the Q&A panel's layout height and the end value of its open animation.
     */
    private int qaViewHeight;
    //点赞按钮与表情按钮
    @BindView(R.id.give_a_like)
    ImageButton ibCall;
    @BindView(R.id.cb_smile)
    CheckBox cbSmile;

    @BindView(R.id.rl_drag)
    RelativeLayout rlDrag;


    @BindView(R.id.ll_emotion_container)
    LinearLayout llEmotionContainer;

    @BindView(R.id.c_indicator)
    CircleIndicator cIndicator;

    private LinearLayout llProduceMessage;

    @BindView(R.id.ib_switch_camera)
    ImageButton ibSwitchCamera;

    @BindView(R.id.ib_down_mic)
    ImageButton ibDownMic;

    /**
     * The student's own hand state, 0 for down and 1 for raised, sent as the handsup value of
     * HandupEvent. It is toggled locally in switchHandupAndDown and overwritten when a
     * HandupResult for this user arrives.
     */
    private int mHandupType;
    private Unbinder unbinder;
    /**
     * Kept across view lifecycles, so a second onCreateView reuses the view that was inflated and
     * set up the first time.
     */
    private View rootView;

    @BindView(R.id.vp)
    ViewPager vpEmotions;
    private boolean isShowMessageTag = true;
    /**
     * Drives the chat row's emoji panel. Its hide-keyboard-show-emotion flag lets
     * onSoftKeyboardClosed tell a switch to emojis apart from a real keyboard close.
     */
    private EmotionInputDetector inputDetector;
    LinearLayout llBottomControl;

    LinearLayout llChatRoot;

    @BindView(R.id.lrqa)
    LiveRoomQaView lrqa;

    /**
     * Stores the three ids in the arguments. The code shown reads courseId for the file button and
     * the Q&A panel, and coursewareId for the Q&A panel.
     */
    public static StudentILiveMobileFragment newInstance(int roomId, String courseId, String coursewareId) {
        StudentILiveMobileFragment f = new StudentILiveMobileFragment();
        Bundle args = new Bundle();
        args.putInt("roomId", roomId);
        args.putString("courseId", courseId);
        args.putString("coursewareId", coursewareId);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Captured on attach. It is used for screen size, the window's decor view, finishing the
        // screen and the casts to StudentLiveRoomActivity.
        mActivity = getActivity();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mContext = getContext();
        // The inflated view is kept in rootView, so inflation and initView run only the first time;
        // the cached view is bound again on later calls because onDestroyView unbinds.
        // Listeners, EventBus registration and initData run on every call; onDestroyView
        // unregisters, which keeps registration paired per view lifecycle.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutRes(), container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initView(rootView);
        } else {
            unbinder = ButterKnife.bind(this, rootView);
        }

        initListeners();

        EventBus.getDefault().register(this);
        initData();
        return rootView;
    }

    private void initView(final View rootView) {
        // Index 1 of getScreenSize is used as the height and index 0 as the width. On 1080x1920
        // the chat list becomes 640 px high and 720 px wide.
        rcvMessages.getLayoutParams().height = CommonUtils.getScreenSize(mActivity)[1] / 3;
        rcvMessages.getLayoutParams().width = CommonUtils.getScreenSize(mActivity)[0] * 2 / 3;
        rcvMessages.setLayoutManager(new LinearLayoutManager(mContext));

        // The raised-hands strip scrolls horizontally, unlike the vertical chat list.
        rcvHandup.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        initViewsForMobileClient(rootView);
        // The post defers the measurement until after layout, so getLocationOnScreen and getHeight
        // report real values instead of zeros. Only the layout param is set here, with no
        // requestLayout; the panel is GONE and picks up the height when it is next shown.
        ibResize.post(() -> {
            int[] location = new int[2];
            ibResize.getLocationOnScreen(location);
            qaViewHeight = CommonUtils.getScreenSize(mActivity)[1] - ibResize.getHeight() - location[1];
            LogUtil.e(TAG, "全屏半屏的按钮高度:" + location[0] + "   " + location[1] + "全屏半屏的按钮高度" + ibResize.getHeight());
            RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) lrqa.getLayoutParams();
            rlParams.height = qaViewHeight;
        });
        llBottomControl = (LinearLayout) rootView.findViewById(R.id.ll_bottom_control);
        // Posted because hideProduceMessageContainer needs the bottom bar's measured height. It
        // also needs inputDetector and llChatRoot, which initProduceMessageContainer sets further
        // down; the posted call runs after that.
        llBottomControl.post(() -> {
            hideProduceMessageContainer();
        });
        // The Q&A panel starts hidden and is opened only by the ib_qa button. The mask is shown
        // and hidden together with it.
        lrqa.setVisibility(View.GONE);
        lrqa.setAskQuestion(true);
        vMask.setVisibility(View.GONE);

        initProduceMessageContainer(rootView);
    }


    private void initViewsForMobileClient(View rootView) {

        // Index 0 is the big view and index 1 the small one. onEnterRomm and onTeacherOnLine
        // depend on this order.
        videoViewArr = new ILiveRootView[2];
        videoViewArr[0] = (ILiveRootView) rootView.findViewById(R.id.ilrv_big);
        videoViewArr[1] = (ILiveRootView) rootView.findViewById(R.id.irlv_small);

        videoViewArr[0].setRotate(false);
        videoViewArr[1].setRotate(false);
        // Only the small view gets the media-overlay Z order, so it is requested to draw above the
        // big one.
        videoViewArr[1].setZOrderMediaOverlay(true);
        ILiveRoomManager.getInstance().initRootViewArr(videoViewArr);
    }

    private void initProduceMessageContainer(View rootView) {
        llChatRoot = (LinearLayout) rootView.findViewById(R.id.ll_chat_root);
        llChatRoot.setVisibility(View.VISIBLE);
        llProduceMessage = (LinearLayout) rootView.findViewById(R.id.ll_produce_message);
        // One detector ties together the send button, input field, emoji panel, chat list and
        // emoji check box for the chat row. The Q&A panel has its own detector, reached through
        // lrqa.getInputDetector.
        inputDetector = EmotionInputDetector.with(mActivity)
                .bindSendButton(tvSend)
                .bindToEditText(etContent)
                .setEmotionView(llEmotionContainer)
                .bindToContent(rcvMessages)
                .bindToEmotionButton(cbSmile);

        inputDetector.setOnOperateListener(new EmotionInputDetector.OnOperateListener() {

            @Override
            public void onSwitchCBSmile(boolean isVisible) {
                // When the emoji panel is shown, the keyboard margin that onSoftKeyboardOpened
                // added to the chat row is cleared back to 0.
                if (isVisible) {
                    RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) llChatRoot.getLayoutParams();
                    rlParams.bottomMargin = 0;
                    llChatRoot.requestLayout();
                }
            }
        });
        // The helper builds emoji pages that write into etContent. The pager shows them and the
        // circle indicator follows its page.
        EmoJiHelper emojiFunction = new EmoJiHelper(3, mActivity, etContent);
        EmoJiContainerAdapter adapter = new EmoJiContainerAdapter(emojiFunction.getPagers());
        vpEmotions.setAdapter(adapter);
        cIndicator.setViewPager(vpEmotions);
    }


    /**
     * Runs on every onCreateView because onDestroyView unbinds the views. All the buttons listed
     * here route to onClick.
     */
    private void initListeners() {
        ibLiveClose.setOnClickListener(this);
        ibHandUp.setOnClickListener(this);
        ibShare.setOnClickListener(this);
        ibMessage.setOnClickListener(this);
        ibQa.setOnClickListener(this);
        ibResize.setOnClickListener(this);
        ibDownMic.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        ibCall.setOnClickListener(this);
        ibFile.setOnClickListener(this);

        // Closing the panel hides it and the mask. An asked question is wrapped in an
        // AskQuestionEvent and posted for another subscriber to handle.
        lrqa.setOnQaViewListenerr(new LiveRoomQaView.OnQaViewListener() {
            @Override
            public void onQaClose() {
                lrqa.setVisibility(View.GONE);
                vMask.setVisibility(View.GONE);
            }

            @Override
            public void onAskQuestion(JSONObject jsonObject) {
                AskQuestionEvent event = new AskQuestionEvent();
                event.setJsonObject(jsonObject);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onResponseQuestion(JSONObject jsonOjbect) {

            }

            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {

            }

            @Override
            public void onSoftKeyboardClosed() {

            }
        });

        //监听软键盘的打开关闭
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(mActivity.getWindow().getDecorView());
        // Whichever surface is active is lifted by the keyboard height: the Q&A panel when shown,
        // otherwise the chat row. If that surface's emoji layout is visible, its margin is left
        // unchanged.
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                LogUtil.e(TAG, "onSoftKeyboardOpened keyboardHeightInPx:" + keyboardHeightInPx);
                if (lrqa.isShown()) {
                    if (lrqa.getEmotionLayoutVisibility() == View.GONE) {
                        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) lrqa.getLayoutParams();
                        rlParams.bottomMargin = keyboardHeightInPx;
                        lrqa.requestLayout();
                    }

                } else {
                    if (llEmotionContainer.getVisibility() == View.GONE) {
                        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) llChatRoot.getLayoutParams();
                        rlParams.bottomMargin = keyboardHeightInPx;
                        llChatRoot.requestLayout();
                    }
                }
            }

            // Closing the Q&A keyboard recomputes qaViewHeight the same way initView does and
            // clears the bottom margin. For the chat row, a real close hides the whole input row.
            @Override
            public void onSoftKeyboardClosed() {
                //若是为显示表情布局而收起软键盘，只重置标记；否则恢复布局
                if (lrqa.isShown()) {
                    EmotionInputDetector emotionInputDetector = lrqa.getInputDetector();
                    if (emotionInputDetector.isHideKeyboardShowEmotion()) {
                        emotionInputDetector.setHideKeyboardShowEmotion(false);
                    } else {
                        lrqa.setEmotionLayoutVisibility(false);
                        emotionInputDetector.setmIsEmotionLayoutVisible(false);
                        int[] location = new int[2];
                        ibResize.getLocationOnScreen(location);
                        qaViewHeight = CommonUtils.getScreenSize(mActivity)[1] - ibResize.getHeight() - location[1];
                        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) lrqa.getLayoutParams();
                        rlParams.height = qaViewHeight;
                        rlParams.bottomMargin = 0;
                        lrqa.requestLayout();
                    }
                } else if (inputDetector.isHideKeyboardShowEmotion()) {
                    inputDetector.setHideKeyboardShowEmotion(false);
                } else {
                    hideProduceMessageContainer();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_live_close:
                mActivity.finish();
                break;

            case R.id.ib_hand_up:
                switchHandupAndDown();
                break;

            case R.id.send:
                // Stays 0 when the host is not a StudentLiveRoomActivity, so sending is allowed. 1
                // shows the muted toast. Any other value matches neither branch and does nothing.
                int forbid = 0;
                String msgContent = etContent.getText().toString();

                if (mActivity instanceof StudentLiveRoomActivity) {
                    forbid = ((StudentLiveRoomActivity) mActivity).getForbid();
                }
                if (forbid == 1) {
                    //禁言
                    ToastUtils.showToast("您已经被老师禁言~~~");
                } else if (forbid == 0) {
                    //不禁言
                    if (TextUtils.isEmpty(msgContent)) {
                        ToastUtils.showToast("请输入内容");
                        return;
                    }

                    SendMessageEvent event = new SendMessageEvent();
                    event.setContent(msgContent);
                    // The message is not added to the chat list here. The list grows only when a
                    // MessageEntity event reaches bindChatMessage.
                    EventBus.getDefault().post(event);

                    // The input is cleared only after a successful post. Empty input returned
                    // earlier with the field unchanged.
                    etContent.setText(null);
                }

                break;


            case R.id.ib_share:
                EventBus.getDefault().post(new ShareEvent());

                break;

            case R.id.ib_message:
                // Opens the input row in text mode: the emoji layout is hidden and the emoji
                // button unchecked.
                showProduceMessageContainer();
                inputDetector.hideEmotionLayout(true);
                inputDetector.setmEmojiViewChecked(false);
                isShowMessageTag = !isShowMessageTag;
                break;


            case R.id.give_a_like:
                // The flower count is not changed here. It rises only in onSendFlowerSuccess.
                SendFlowerEvent sendFlowerEvent = new SendFlowerEvent();
                EventBus.getDefault().post(sendFlowerEvent);
                break;
            case R.id.ib_file:
                Intent intent = new Intent(mContext, DocumentListActivity.class);
                String cid = getArguments().getString("courseId");
                intent.putExtra("courseId", cid);
                mContext.startActivity(intent);
                break;

            case R.id.ib_down_mic:
                //中断通话
                DownMicEvent downMicEvent = new DownMicEvent();
                // Marked as the student's own action. When onDownMicrophone receives an event with
                // this flag, it leaves the mic button visible.
                downMicEvent.setInitiative(true);
                EventBus.getDefault().post(downMicEvent);
                break;

            case R.id.ib_qa:
                // Opening the panel resets the bell from the reminder icon that onGetQuestion sets
                // when a reply arrives while the panel is hidden.
                ibQa.setImageResource(R.drawable.bell_tag);
                // The panel's data is loaded once. Later openings skip initData once isGetData
                // reports true.
                if (!lrqa.isGetData()) {
                    Bundle arguments = getArguments();
                    String courseId = arguments.getString("courseId");
                    String coursewareId = arguments.getString("coursewareId");
                    lrqa.initData(courseId);
                    lrqa.setCoursewareId(coursewareId);
                }
                lrqa.setVisibility(View.VISIBLE);
                // Grows the panel from 0 to qaViewHeight over 300 ms.
                HeightAnim heightAnim = new HeightAnim(lrqa, 0, qaViewHeight);
                heightAnim.start(300L);
                heightAnim.setOnHeightChangedListener(new HeightAnim.onHeightChangedListener() {
                    @Override
                    public void onHeightChanged(int currentHeight) {
                        // At full height, a reply saved while the panel was hidden is scrolled to
                        // and then cleared, so it is used only once. Without one, the panel's
                        // default scroll runs.
                        if (currentHeight == qaViewHeight) {
                            if (lrqa.isGetData()) {
                                if (newResponseEntity != null) {
                                    lrqa.scrollToSomePosition(newResponseEntity);
                                    newResponseEntity = null;
                                } else {
                                    lrqa.scrollToPosition();
                                }
                            }
                        }
                    }
                });
                // The mask stays visible until onQaClose hides it together with the panel.
                vMask.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * Acts only when the host is a StudentLiveRoomActivity that allows hand-up; if not allowed, it
     * shows a toast. The state flips 0 to 1 or 1 to 0 and the new value is posted, so from 0 a
     * HandupEvent with handsup 1 goes out. Any other value is posted unchanged. The button colour
     * is not changed here but in onSocketIOHandupDown.
     */
    private void switchHandupAndDown() {
        if (mActivity instanceof StudentLiveRoomActivity) {
            if (((StudentLiveRoomActivity) mActivity).isAllowHandup()) {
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

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    /**
     * Sticky, so the latest login event posted before this fragment registered is still delivered
     * on registration. When hand-up is allowed, only the background and clickability are set;
     * making the button visible is left to onTeacherAllowHandup.
     */
    @Subscribe(sticky = true)
    public void onSocketIOLogin(MemberLoginEvent event) {
        LogUtil.e(TAG, "onSocketIOLogin");
        tvMemberNum.setText(event.getMemberCount() + "人观看");
        if (((StudentLiveRoomActivity) mActivity).isAllowHandup()) {
            ibHandUp.setBackgroundResource(R.drawable.shape_oval_60_gray_6c6962);
            ibHandUp.setClickable(true);
        } else {
            ibHandUp.setVisibility(View.INVISIBLE);
            ibHandUp.setClickable(false);
        }
    }

    /**
     * An empty photo path or name leaves whatever avatar or name was shown before.
     */
    private void bindTeacherInfo(MemberEntity teacherEntity) {
        String userPhoto = teacherEntity.getImgPath();
        if (!TextUtils.isEmpty(userPhoto)) {
            GlideUtils.loadImageAsBitmap(mContext, userPhoto, rivAvatar);
        }
        String userName = teacherEntity.getName();
        if (!TextUtils.isEmpty(userName)) {
            tvName.setText(userName);
        }
    }

    //老师上线后显示老师头像和名字
    @Subscribe(sticky = true)
    public void onSocketIOTeacherOnLine(TeacherOnlineEvent event) {
        // Sticky like the login event, so teacher info posted earlier still appears. The same
        // event type also reaches onTeacherOnLine, which starts the teacher's video.
        LogUtil.e(TAG, "onSocketIOTeacherOnLine");
        bindTeacherInfo(event.getTeacherEntity());
    }


    /**
     * Updates the viewer count and adds an "online" line to the chat as message type 0.
     */
    @Subscribe
    public void onSocketIOOnline(MemberOnLineEvent event) {
        MemberEntity memberEntity = event.getMemberEntity();
        tvMemberNum.setText(event.getMemberCouont() + "人观看");
        MessageEntity messageEntity = integrateMessageEntity(memberEntity, "上线了", 0);
        bindChatMessage(messageEntity);
    }

    @NonNull
    private MessageEntity integrateMessageEntity(MemberEntity memberEntity, String content, int messageType) {
        MessageEntity messageEntity = new MessageEntity();
        messageEntity.setContent(content);
        messageEntity.setMessageType(messageType);
        String name = memberEntity.getName();
        int userType = memberEntity.getUserType();
        String temp = "";
        switch (userType) {
            //1为学生,2为老师,3为助教
            case 1:
                temp = "学生";
                break;

            case 2:
                temp = "老师";
                break;

            case 3:
                temp = "助教";
                break;
        }
        name = temp + name;
        messageEntity.setSenderName(name);
        return messageEntity;
    }

    @Subscribe
    public void onSocketIOOffline(MemberOfflineEvent event) {
        LogUtil.e(TAG, "onSocketIOOffline");
        tvMemberNum.setText(event.getMemberCount() + "人观看");
        MessageEntity messageEntity = integrateMessageEntity(event.getMemberEntity(), "下线了", 0);
        bindChatMessage(messageEntity);
    }

    /**
     * Sticky, so the current flower total is shown even if it was posted before registration. It
     * replaces any count built up locally.
     */
    @Subscribe(sticky = true)
    public void onSocketIOGetFlowerSum(FlowerCountEvent event) {
        mFlowerCount = event.getFlowerCount();
        tvFlower.setText(mFlowerCount + "");
    }

    /**
     * If the fragment is not visible when the room is entered, it returns before any video
     * listener is attached. Only the small view's listener acts. For srcType 1, the type
     * onTeacherOnLine renders with, it shows the drag container and renders into the small view;
     * on no-video it hides both. The big view's listener only logs.
     */
    @Subscribe
    public void onEnterRomm(EnterRoomEvent event) {
        LogUtil.e(TAG, "onEnterRomm");

        if (!isVisible()) {
            LogUtil.e(TAG, "不可见");
            return;
        }

        for (int i = 0; i < videoViewArr.length; i++) {
            // A final copy of the loop index for the anonymous listener, so each listener knows
            // which view it belongs to.
            final int currentIndex = i;
            videoViewArr[i].setVideoListener(
                    new VideoListener() {
                        @Override
                        public void onFirstFrameRecved(int width, int height, int angle, String identifier) {
                            LogUtil.e(TAG, "onFirstFrameRecved:identifier;" + identifier + " width:" + width + " height:" + height + "  currentIndex:" + currentIndex);
                        }

                        @Override
                        public void onHasVideo(String identifier, int srcType) {
                            LogUtil.e(TAG, "onHasVideo:identifier;" + identifier + " srcType:" + srcType + "  currentIndex:" + currentIndex);

                            if (!isVisible()) {
                                LogUtil.e(TAG, "不可见");
                                return;
                            }
                            LogUtil.e(TAG, "可见");
                            if (srcType == 1 && currentIndex == 1) {
                                rlDrag.setVisibility(View.VISIBLE);
                                videoViewArr[currentIndex].setVisibility(View.VISIBLE);
                                videoViewArr[currentIndex].render(identifier, srcType);
                            }
                        }

                        @Override
                        public void onNoVideo(String identifier, int srcType) {
                            LogUtil.e(TAG, "onNoVideo:identifier;" + identifier + " srcType:" + srcType + "  currentIndex:" + currentIndex);
                            if (!isVisible()) {
                                LogUtil.e(TAG, "不可见");
                                return;
                            }
                            LogUtil.e(TAG, "可见");
                            if (currentIndex == 1) {
                                rlDrag.setVisibility(View.GONE);
                                videoViewArr[currentIndex].setVisibility(View.GONE);
                            }
                        }

                    });
        }
    }


    /**
     * 老师允许或禁止举手时更新举手按钮
     */
    @Subscribe
    public void onTeacherAllowHandup(TeacherAllowHandupEvent event) {
        // Action 1 shows the gray, clickable button and action 0 hides it. Forbidding while the
        // hand is raised also lowers it and posts handsup 0. Other action values are ignored.
        int action = event.getAction();
        if (action == 1) {
            ibHandUp.setBackgroundResource(R.drawable.shape_oval_60_gray_6c6962);
            ibHandUp.setVisibility(View.VISIBLE);
            ibHandUp.setClickable(true);
        } else if (action == 0) {
            ibHandUp.setVisibility(View.INVISIBLE);
            ibHandUp.setClickable(false);
            if (mHandupType == 1) {
                HandupEvent handupEvent = new HandupEvent();
                mHandupType = 0;
                handupEvent.setHandsup(mHandupType);
                EventBus.getDefault().post(handupEvent);
            }
        }
    }


    /**
     * Events with an empty userId are dropped entirely. When the userId matches the stored "uid"
     * preference, the local state and button colour follow the server value: blue for raised, gray
     * for down. The raised-hands list is then updated for any member.
     */
    @Subscribe
    public void onSocketIOHandupDown(HandupResult handupResult) {

        HandupEvent handupEvent = handupResult.getHandupEvent();
        String userId = handupEvent.getUserId();
        int handsup = handupEvent.getHandsup();

        String userId1 = PreferencesUtils.getString(mContext, "uid");
        if (!TextUtils.isEmpty(userId)) {
            if (TextUtils.equals(userId, userId1)) {
                if (handsup == 1) {
                    mHandupType = 1;
                    ibHandUp.setBackgroundResource(R.drawable.shape_oval_60_blue_2887f7);
                } else if (handsup == 0) {
                    mHandupType = 0;
                    ibHandUp.setBackgroundResource(R.drawable.shape_oval_60_gray_6c6962);
                }
            }

            MemberEntity handMember = handupResult.getHandMember();
            if (handMember != null) {
                if (handupMemberAdapter != null) {
                    List<MemberEntity> data = handupMemberAdapter.getData();
                    // The add is skipped when the list already contains the member, which avoids
                    // duplicates through MemberEntity equality. The insert is signalled at the new
                    // last index.
                    if (handsup == 1 && !data.contains(handMember)) {
                        data.add(handMember);
                        handupMemberAdapter.notifyItemInserted(handupMemberAdapter.getItemCount() - 1);
                    } else if (handsup == 0) {
                        // Removes the first entry whose userId matches and stops at once. This
                        // keeps the loop from continuing over a list it has just changed.
                        for (MemberEntity memberEntity : data) {
                            String uId = memberEntity.getUserId();
                            if (!TextUtils.isEmpty(uId) && TextUtils.equals(uId, userId)) {
                                int index = data.indexOf(memberEntity);
                                data.remove(index);
                                handupMemberAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                } else {
                    // If the first hand-up event arrives before any list, an adapter is created,
                    // holding that member only if the hand is raised. The spacing decoration is
                    // added only here or in onLoginGetHandupMembers, whichever creates the adapter.
                    List<MemberEntity> handMembers = new ArrayList<>();
                    if (handsup == 1) {
                        handMembers.add(handMember);
                    }
                    handupMemberAdapter = new HandupMemberAdapter(mContext, handMembers, R.layout.item_member_hand_up);
                    SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(CommonUtils.dp2px(mContext, 5.0F), 0);
                    rcvHandup.addItemDecoration(spaceItemDecoration);
                    rcvHandup.setAdapter(handupMemberAdapter);
                }
            }
        }
    }


    @Subscribe
    public void bindChatMessage(MessageEntity msg) {
        if (chatMessageAdapter == null) {
            List<MessageEntity> messages = new ArrayList<>();
            messages.add(msg);
            chatMessageAdapter = new ChatMessageAdapter2(mContext);
            chatMessageAdapter.setMessageEntities(messages);
            rcvMessages.addItemDecoration(
                    new HorizontalDividerItemDecoration.Builder(mContext)
                            .paintProvider(chatMessageAdapter)
                            .build());
            rcvMessages.setAdapter(chatMessageAdapter);
        } else {
            chatMessageAdapter.getData().add(msg);
            chatMessageAdapter.notifyDataSetChanged();
            rcvMessages.scrollToPosition(chatMessageAdapter.getItemCount() - 1);
        }
    }


    @Subscribe
    public void onSendFlowerSuccess(SendFlowerSuccessEvent sendFlowerSuccessEvent) {
        // Adds one flower to the shown count and plays the heart animation.
        mFlowerCount++;
        tvFlower.setText(mFlowerCount + "");
        mHeartLayout.addFavor();
    }


    /**
     * The latest reply received while the Q&A panel was hidden. A newer hidden reply overwrites
     * it, and it is cleared when the open animation reaches full height or a reply arrives while
     * the panel is visible.
     */
    private QaEntity newResponseEntity;

    @Subscribe
    public void onGetQuestion(LiveReceiveQuestionBean.DataBean dataBean) {
        QaEntity QaEntity = new QaEntity();
        QaEntity.setContent(dataBean.getContent());
        int mType = dataBean.getmType();
        if (mType == 1) {
            String userAvatarUrl = PreferencesUtils.getString(mContext, "userAvatarUrl");
            QaEntity.setUserPhoto(userAvatarUrl);
            QaEntity.setShowname(dataBean.getShowname());
            QaEntity.setCreatetime(dataBean.getCreatetime());
            if (lrqa != null) {
                lrqa.addQaEntity(QaEntity);
            }
        } else if (mType == 2) {
            String pid = dataBean.getPid();
            if (TextUtils.isEmpty(pid)) {
                return;
            }
            QaEntity.setPid(pid);
            QaEntity.setReplyname(dataBean.getReplyname());
            if (lrqa.getVisibility() == View.GONE) {
                ibQa.setImageResource(R.drawable.remind_bell_tag);
                newResponseEntity = QaEntity;
            } else if (lrqa.getVisibility() == View.VISIBLE) {
                ibQa.setImageResource(R.drawable.bell_tag);
                newResponseEntity = null;
            }
            if (lrqa != null) {
                lrqa.addResponsEntity(QaEntity);
            }
        }
    }

    /**
     * Shows the leave-mic button once the student is on the mic.
     */
    @Subscribe
    public void onUpMicrophone(UpMicEvent upMicEvent) {
        ibDownMic.setVisibility(View.VISIBLE);
    }

    /**
     * The button is hidden only for events the student did not start. If the student's own uid is
     * still in the raised-hands list, switchHandupAndDown flips the hand, subject to the same
     * allow-hand-up check.
     */
    @Subscribe
    public void onDownMicrophone(DownMicEvent downMicEvent) {
        if (!downMicEvent.isInitiative()) {
            ibDownMic.setVisibility(View.GONE);
        }

        if (handupMemberAdapter != null) {
            List<MemberEntity> data = handupMemberAdapter.getData();
            if (data != null && !data.isEmpty()) {
                String userId = PreferencesUtils.getString(mContext, "uid");
                for (MemberEntity memberEntity : data) {
                    if (TextUtils.equals(userId, memberEntity.getUserId())) {
                        //自己仍在举手列表中，切换举手状态
                        switchHandupAndDown();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Sticky, so the list posted at login is delivered even if it came before registration. It is
     * ignored once an adapter exists, so it cannot replace a list already built from hand-up
     * events.
     */
    @Subscribe(sticky = true)
    public void onLoginGetHandupMembers(List<MemberEntity> handupMemberList) {

        if (handupMemberAdapter == null) {
            handupMemberAdapter = new HandupMemberAdapter(mContext, handupMemberList, R.layout.item_member_hand_up);
            SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(CommonUtils.dp2px(mContext, 5.0F), 0);
            rcvHandup.addItemDecoration(spaceItemDecoration);
            rcvHandup.setAdapter(handupMemberAdapter);
        }


    }

    /**
     * Hides the hand-up button and lowers a raised hand. If the activity reports an audio or video
     * call, it also posts a student-initiated DownMicEvent, the same one the leave-mic button
     * sends.
     */
    @Subscribe
    public void onTeacherOffStage(TeacherOffStageEvent event) {
        ibHandUp.setVisibility(View.INVISIBLE);
        ibHandUp.setClickable(false);
        if (mHandupType == 1) {
            HandupEvent handupEvent = new HandupEvent();
            mHandupType = 0;
            handupEvent.setHandsup(mHandupType);
            EventBus.getDefault().post(handupEvent);
        }
        if (mActivity instanceof StudentLiveRoomActivity) {
            StudentLiveRoomActivity studentActivity = (StudentLiveRoomActivity) mActivity;
            boolean audioCommunication = studentActivity.isAudioCommunication();
            boolean videoCommunication = studentActivity.isVideoCommunication();
            if (audioCommunication || videoCommunication) {
                DownMicEvent downMicEvent = new DownMicEvent();
                downMicEvent.setInitiative(true);
                EventBus.getDefault().post(downMicEvent);
            }
        }
    }

    @Subscribe
    public void onOperateResponse(OperateResponse operateResponse) {
        String action = operateResponse.getAction();
        switch (action) {
            case "forbid":
                break;
        }
    }

    /**
     * Lets other components close the input row through the bus.
     */
    @Subscribe
    public void onHideProduceMessageContainer(HideProduceMessageContainerEvent event) {
        hideProduceMessageContainer();
    }

    /**
     * Hides the input row and emoji panel and tells the detector the panel is closed. The chat
     * root's bottom margin is then set to the bottom bar's height plus its margin, for example 120
     * + 20 = 140 px. This needs a measured bar.
     */
    private void hideProduceMessageContainer() {
        llProduceMessage.setVisibility(View.GONE);
        llEmotionContainer.setVisibility(View.GONE);
        inputDetector.setmIsEmotionLayoutVisible(false);

        //重新设置图标消息容器的底部边距
        RelativeLayout.LayoutParams bottomLayoutParams = (RelativeLayout.LayoutParams) llBottomControl.getLayoutParams();
        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) llChatRoot.getLayoutParams();
        rlParams.bottomMargin = llBottomControl.getHeight() + bottomLayoutParams.bottomMargin;
        llChatRoot.requestLayout();
    }

    @Subscribe
    public void onTeacherOnLine(TeacherOnlineEvent event) {
        // Renders the teacher into the big view with source type 1. An empty user id leaves the
        // big view untouched.
        String userId = event.getTeacherEntity().getUserId();
        if (!TextUtils.isEmpty(userId)) {
            videoViewArr[0].render(userId, 1);
        }
    }


    /**
     * Only shows the row and makes the field focusable. Focus and the keyboard are not requested
     * here.
     */
    private void showProduceMessageContainer() {
        llProduceMessage.setVisibility(View.VISIBLE);
        etContent.setFocusable(true);
    }


    /**
     * These getters give code outside the fragment access to the bound input and emoji views.
     */
    public View getCBSmile() {
        return cbSmile;
    }


    public View getVPEmotion() {
        return vpEmotions;
    }

    public View getSendButton() {
        return tvSend;
    }

    public View getCallButton() {
        return ibCall;
    }

    public ChatKeyboard getCkb() {
        return null;
    }

    /**
     * 获取问答列表控件，问答面板未显示时返回null
     */
    public View getQaContentView() {
        if (lrqa.isShown()) {
            return lrqa.getRcvQas();
        }
        return null;
    }

    /**
     * Follows the same rule as getQaContentView: it returns null while the Q&A panel is not shown.
     */
    public View getQaCBSmile() {
        if (lrqa.isShown()) {
            return lrqa.getCbSmile();
        }
        return null;
    }


    private void initData() {

    }


    /**
     * Unbinding and unregistering here pair with the bind and register done in each onCreateView.
     * rootView is kept for reuse.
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
        return R.layout.fragment_student_ilive_mobile;
    }

}
