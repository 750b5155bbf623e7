/*
 * Runs a live-class screen that joins a video room through LiveHelper and ILiveRoomManager, and
 * keeps a Socket.IO connection to a chat server for chat, questions, flowers, presence and
 * teacher-control events. initViews binds the views and reads the user profile from Happ. It then
 * builds the socket, registers every event listener, connects, and emits the login, speak and
 * flowercount requests before entering the video room. Socket callbacks hand their work to the UI
 * thread with runOnUiThread, parse the first argument with Gson, and then update the shared member
 * list data and the isControl flag or forward beans to the static refresh listeners. Outgoing
 * chat, questions and flowers come from the child fragments through the sender interfaces this
 * class registers, and onDestroyView detaches the listeners, disconnects and leaves the room.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lzy.okgo.utils.OkLogger;
import com.renvarix.yixunwang.Happ;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.LiveFragmentPagerAdapter;
import com.renvarix.yixunwang.base.BaseBackFragment;
import com.renvarix.yixunwang.bean.LiveChatListBean;
import com.renvarix.yixunwang.bean.LiveCommonBean;
import com.renvarix.yixunwang.bean.LiveControlBean;
import com.renvarix.yixunwang.bean.LiveLoginBean;
import com.renvarix.yixunwang.bean.LiveOnlineBean;
import com.renvarix.yixunwang.bean.LiveReceiceQuestionResultBean;
import com.renvarix.yixunwang.bean.LiveReceiveQuestionBean;
import com.renvarix.yixunwang.bean.LiveSpeakBean;
import com.renvarix.yixunwang.bean.LiveStreamBean;
import com.renvarix.yixunwang.listener.LiveChatRefreshListener;
import com.renvarix.yixunwang.listener.LiveQuetionRefreshListener;
import com.renvarix.yixunwang.listener.LiveQuetionsSendMessageListener;
import com.renvarix.yixunwang.listener.LiveSendMessageListener;
import com.renvarix.yixunwang.suixinbo.model.LiveInfoJson;
import com.renvarix.yixunwang.suixinbo.model.MemberID;
import com.renvarix.yixunwang.suixinbo.presenters.LiveHelper;
import com.renvarix.yixunwang.suixinbo.presenters.viewinface.LiveView;
import com.renvarix.yixunwang.widget.PagerSlidingTabStrip;
import com.renvarix.yixunwang.widget.mysnackbar.Prompt;
import com.renvarix.yixunwang.widget.mysnackbar.TSnackbar;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.data.ILivePushRes;
import com.tencent.ilivesdk.view.ILiveRootView;
import com.tencent.ilivesdk.view.VideoListener;
import com.tencent.livesdk.ILVLiveManager;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.xiaopan.android.widget.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements LiveView so LiveHelper reports room events to it, and the two send-listener
 * interfaces so the chat and Q&A child fragments route their outgoing messages through this
 * fragment's socket.
 */
public class LiveFragmentListener extends BaseBackFragment implements LiveView, LiveSendMessageListener, LiveQuetionsSendMessageListener {
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.linearlayout)
    LinearLayout linearlayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.fullscreen_btn)
    ImageView fullscreenBtn;
    @BindView(R.id.relatview)
    RelativeLayout relativeLayout;
    @BindView(R.id.online_number)
    TextView onlineNumber;

    /**
     * Starts true so the very first connect shows no toast; only after onDisconnect sets it false
     * does the next onConnect show the connection toast and set it back to true.
     */
    private Boolean isConnected = true;

    /**
     * Replaced with a new snackbar on every onNetChange call that matches a known network code.
     */
    private TSnackbar snackBar = null;
    LiveFragmentPagerAdapter liveFragmentPagerAdapter;
    Unbinder unbinder;

    /**
     * Two video render slots, filled from the layout in initViews and registered with
     * ILiveRoomManager before the room is entered; the stream listener reads both indexes, so the
     * array must hold two views.
     */
    ILiveRootView[] rootViews;
    private LiveHelper mLiveHelper;
    /**
     * Created by imConnect during initViews; every emit, listener registration and the cleanup in
     * onDestroyView read it afterwards, so they all depend on initViews having run first.
     */
    private Socket mSocket;
    /**
     * Both are replaced on every online or offline event; the handler is always assigned before
     * the thread that posts to it is started.
     */
    private MyThread myThread;
    private MyHandler myHandler;
    private boolean mTyping = false;

    private Handler mTypingHandler = new Handler();
    /**
     * Member count from the login reply, shown once; later counts are recomputed from data.size()
     * by MyHandler.
     */
    private int lineNumber = 0;
    private String userId, name, imgPath;
    /**
     * Set from the login reply to the user id of the last member whose userType is 2.
     */
    String teacherID;
    private int userType;
    /**
     * Current room members: seeded by the login reply, appended by online events and pruned by
     * offline events; MyHandler counts it and the sendflower listener looks up senders in it.
     */
    private List<LiveLoginBean.DataBean> data = new ArrayList<>();
    /**
     * isControl gates sendFlowers; isAssistant is set from the login reply when any member has
     * userType 3.
     */
    private boolean isControl = false, isAssistant = false;

    /**
     * Static, so a chat fragment can register without holding a reference to this fragment; only
     * the last registered listener is kept. The chat and sendflower listeners call it directly, so
     * it has to be set before those events arrive.
     */
    public static void setLiveChatRefreshListener(LiveChatRefreshListener liveChatRefreshListener) {
        mLiveChatRefreshListener = liveChatRefreshListener;
    }

    private static LiveChatRefreshListener mLiveChatRefreshListener;

    /**
     * Same static registration for the question list; the ask listener calls the stored listener
     * directly, so it has to be set before any ask event arrives.
     */
    public static void setLiveQuetionRefreshListener(LiveQuetionRefreshListener liveQuetionRefreshListener) {
        mLiveQuetionRefreshListener = liveQuetionRefreshListener;
    }

    private static LiveQuetionRefreshListener mLiveQuetionRefreshListener;

    private static final String KEY_ROOMID = "roomId";
    int roomID;

    /**
     * Stores the room id in the fragment arguments, which the framework keeps across re-creation,
     * so initViews can read it back through getArguments.
     */
    public static LiveFragmentListener newInstance(int roomId) {
        Bundle args = new Bundle();
        args.putInt(KEY_ROOMID, roomId);
        LiveFragmentListener fragment = new LiveFragmentListener();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_fragment;
    }

    @Override
    protected void initViews(View view) {
        // With no arguments roomID keeps its default 0, and that 0 is then sent in the socket
        // query built by imConnect.
        Bundle bundle = getArguments();
        if (bundle != null) {
            roomID = bundle.getInt(KEY_ROOMID);
        }
        // Binding has to come before any use of the @BindView fields; the unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initToolbarNav(toolbar);
        // Reads the course name through a chain of getters on Happ, so the course details must
        // already be loaded when this fragment is shown.
        tvToolbar.setText(Happ.getNewInstance().getCourseDetailsBean().getData().getCourseInfo().getCname());

        rootViews = new ILiveRootView[2];
        rootViews[0] = (ILiveRootView) view.findViewById(R.id.ilrv_x);
        rootViews[1] = (ILiveRootView) view.findViewById(R.id.ilrv_y);

        // Root of the whole activity window, used as the parent for the network snackbars in
        // onNetChange.
        viewGroup = (ViewGroup) _mActivity.findViewById(android.R.id.content).getRootView();
        userId = Happ.getNewInstance().getLoginBean().getData().getUserinfo().getId();
        name = Happ.getNewInstance().getLoginBean().getData().getUserinfo().getUserName();
        userType = Happ.getNewInstance().getLoginBean().getData().getUserinfo().getUserType();
        imgPath = Happ.getNewInstance().getLoginBean().getData().getUserinfo().getUserPhoto();

        // imConnect must run before the on(...) calls below because it is what creates mSocket.
        imConnect();
        // Registers this fragment as the outgoing sender for the chat and Q&A child fragments, so
        // their send actions end up in send and sendQuetion.
        LiveChatFragment.setSendMessage(this);
        LiveQuestionsAndAnswersFragment.setLiveQuetionsSendMessageListener(this);
        // All listeners are attached before connect() so events arriving right after the
        // connection opens are not missed.
        mSocket.on("stream", stream);
        mSocket.on(Socket.EVENT_CONNECT, onConnect);
        mSocket.on(Socket.EVENT_DISCONNECT, onDisconnect);
        mSocket.on(Socket.EVENT_CONNECT_ERROR, onConnectError);
        // A connection timeout is handled by the same listener as a connection error, which only
        // logs.
        mSocket.on(Socket.EVENT_CONNECT_TIMEOUT, onConnectError);
        mSocket.on("offline", offline);
        mSocket.on("online", online);
        mSocket.on("control", control);
        mSocket.on("allowhandsup", allowhandsup);
        mSocket.on("sendflower", sendflower);
        mSocket.on("chat", chat);
        mSocket.on("speak", speak);
        mSocket.on("ask", ask);


        // The login, speak and flowercount emits follow at once; the Socket.IO client buffers
        // emits made before the connection opens and sends them after it connects.
        mSocket.connect();
        soIMlogin();
        speak();
        getflower();

        // Root views are registered with the room manager before their video listeners are set and
        // before LiveHelper enters the room.
        ILiveRoomManager.getInstance().initRootViewArr(rootViews);
        // Attaches a logging-only VideoListener to each of the two render views.
        for (int i = 0; i < rootViews.length; i++) {
            rootViews[i].setVideoListener(new VideoListener() {
                @Override
                public void onFirstFrameRecved(int width, int height, int angle, String identifier) {

                    Log.e(LiveFragmentListener.this.tag, "onHasVideo");
                }

                @Override
                public void onHasVideo(String identifier, int srcType) {
                    Log.e(LiveFragmentListener.this.tag, "onHasVideo");
                    Log.e(LiveFragmentListener.this.tag, srcType + "________________________________");
                }

                @Override
                public void onNoVideo(String identifier, int srcType) {
                    Log.e(LiveFragmentListener.this.tag, "onNoVideo");
                }
            });
        }

        // Passing this as the LiveView routes LiveHelper's room callbacks, such as
        // enterRoomComplete and forceQuitRoom, into the methods further down.
        mLiveHelper = new LiveHelper(_mActivity, this);
        mLiveHelper.startEnterRoom();

    }


    @Override
    protected void lazyFetchData() {
        liveFragmentPagerAdapter = new LiveFragmentPagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(liveFragmentPagerAdapter);
        tabs.setViewPager(viewpager);
    }


    /**
     * Assigned in initViews and used as the snackbar parent in onNetChange.
     */
    ViewGroup viewGroup = null;

    @Override
    public void onNetChange(int netMobile) {
        switch (netMobile) {
            case -1:
                snackBar = TSnackbar.make(viewGroup, "温馨提示:当前无网络!!!", -2, 0);
                snackBar.addIcon(R.mipmap.yixunwang_logo, 100, 100);
                snackBar.setAction("设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the system Wi-Fi settings screen when the snackbar action is
                        // tapped.
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        LiveFragmentListener.this.startActivity(intent);
                    }
                });
                snackBar.setPromptThemBackground(Prompt.ERROR);
                snackBar.show();
                break;
            case 0:
                snackBar = TSnackbar.make(viewGroup, "温馨提示:当前移动网络!!!", -1, 0);
                snackBar.setPromptThemBackground(Prompt.SUCCESS);
                snackBar.show();
                break;
            case 1:
                snackBar = TSnackbar.make(viewGroup, "温馨提示:当前WIFI网络!!!", -1, 0);
                snackBar.setPromptThemBackground(Prompt.SUCCESS);
                snackBar.show();
                break;
        }
    }

    /**
     * Runnable that carries one message code and posts it to myHandler; the online and offline
     * listeners run it on a fresh Thread and pass codes 1 and 2.
     */
    class MyThread implements Runnable {

        int what;

        public MyThread(int what) {
            this.what = what;
        }

        @Override
        public void run() {
            Message msg = new Message();
            msg.what = what;

            // Reads the field at run time, so it uses whichever handler was assigned last; both
            // callers assign the handler before starting the thread.
            myHandler.sendMessage(msg);
        }
    }


    /**
     * Built with the no-argument constructor inside a runOnUiThread block, so it binds to the main
     * looper, and handleMessage therefore runs on the UI thread where onlineNumber can be updated.
     */
    class MyHandler extends Handler {
        public MyHandler() {
        }

        public MyHandler(Looper L) {
            super(L);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Codes 1 and 2 do the same thing: show the current size of data. For example, three
            // members followed by one offline event leaves two entries, and the text becomes
            // "2人在线".
            switch (msg.what) {
                case 1:
                    onlineNumber.setText(data.size() + "人在线");
                    break;
                case 2:
                    onlineNumber.setText(data.size() + "人在线");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * forceNew asks the client for a new connection instead of reusing a shared one. The query
     * carries the room and user ids, so room 15 and user id "u1" produce "roomId=15&userId=u1". A
     * URISyntaxException is only printed, and mSocket stays unset.
     */
    private void imConnect() {
        try {
            IO.Options opts = new IO.Options();
            opts.forceNew = true;
            opts.query = "roomId=" + roomID + "&userId="
                    + Happ.getNewInstance().getLoginBean().getData().getUserinfo().getId();
            mSocket = IO.socket("https://chat.example/", opts);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }


    //	禁言
    private void speak() {

        // Emits a speak request with action 1 and an empty userId; the acknowledgement is parsed
        // into a LiveCommonBean on the UI thread.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("userId", "");
            jsonObject.put("action", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // args[0] is the first value of the server's acknowledgement; String.valueOf turns it into
        // JSON text that Gson can parse.
        mSocket.emit("speak", jsonObject, new Ack() {
            @Override
            public void call(final Object... args) {
                LiveFragmentListener.this._mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        LiveCommonBean bean = gson.fromJson(String.valueOf(args[0]), LiveCommonBean.class);
                    }
                });
            }
        });
    }


    //上课人数
    private void soIMlogin() {
        // Sends the profile read in initViews, so this must run after name, userId, userType and
        // imgPath are assigned; the acknowledgement returns the current member list.
        JSONObject obj = new JSONObject();
        try {
            obj.put("name", name);
            obj.put("userId", userId);
            obj.put("userType", userType);
            obj.put("imgPath", imgPath);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mSocket.emit("login", obj, new Ack() {
            @Override
            public void call(final Object... args) {
                LiveFragmentListener.this._mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        LiveLoginBean liveLoginBean = gson.fromJson(String.valueOf(args[0]), LiveLoginBean.class);

                        // The reply list is appended to data rather than replacing it, so members
                        // already added by earlier online events stay in the list.
                        lineNumber = liveLoginBean.getData().size();
                        data.addAll(liveLoginBean.getData());
                        // ButterKnife's unbind nulls the bound fields, so a reply that arrives
                        // after onDestroyView finds onlineNumber null and skips the update.
                        if (onlineNumber != null) {
                            onlineNumber.setText(lineNumber + "人在线");
                        }


                        // isControl becomes true when any member has userType 2, and teacherID
                        // holds the last such member. The control event later updates isControl
                        // when the teacher enters or leaves.
                        for (LiveLoginBean.DataBean dataBean : liveLoginBean.getData()) {
                            if (2 == dataBean.getUserType()) {
                                isControl = true;
                                teacherID = dataBean.getUserId();
                            }
                            // Any member with userType 3 sets isAssistant; nothing in the code
                            // shown resets it.
                            if (3 == dataBean.getUserType()) {
                                isAssistant = true;
                            }
                        }


                    }
                });
            }
        });
    }

    //    获取当前课程礼物
    private void getflower() {
        // Emits flowercount with a one-entry payload and parses the acknowledgement into a
        // LiveCommonBean on the UI thread.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSocket.emit("flowercount", jsonObject, new Ack() {
            @Override
            public void call(final Object... args) {
                LiveFragmentListener.this._mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        LiveCommonBean bean = gson.fromJson(String.valueOf(args[0]), LiveCommonBean.class);
                    }
                });
            }
        });
    }

    /*
     * 视频点击
     */
    private boolean fullscreen = false;
    /**
     * The container's layout params saved on entering landscape; portrait rotation and the back
     * press restore them.
     */
    ViewGroup.LayoutParams mVideoViewParams;

    /**
     * The button only toggles the requested orientation and the button's own state; the container
     * is resized in onConfigurationChanged.
     */
    @OnClick(R.id.fullscreen_btn)
    public void setViewOnclick(View view) {
        {
            switch (view.getId()) {
                case R.id.fullscreen_btn:
                    if (fullscreen) {
                        fullscreen = false;
                        // Going back to portrait shows the button again with the fullscreen icon.
                        fullscreenBtn.setVisibility(View.VISIBLE);
                        fullscreenBtn.setImageResource(R.mipmap.ic_vod_fullscreen);
                        _mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        fullscreen = true;
                        // While fullscreen the button is hidden; only a portrait rotation in
                        // onConfigurationChanged or the back press shows it again.
                        fullscreenBtn.setVisibility(View.GONE);
                        _mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                    break;
            }
        }
    }


    //屏幕旋转
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Uses the display rotation rather than newConfig: 90 and 270 count as landscape and 0 as
        // portrait, while 180 matches neither branch and leaves the layout unchanged.
        int rotation = _mActivity.getWindowManager().getDefaultDisplay()
                .getRotation();
        if (rotation == Surface.ROTATION_90 || rotation == Surface
                .ROTATION_270) {
            // The current params are saved before being replaced, so the portrait branch and
            // onBackPressedSupport can put them back.
            mVideoViewParams = relativeLayout.getLayoutParams();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // MATCH_PARENT together with the four align-parent rules stretches the video container
            // over its whole parent.
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            relativeLayout.setLayoutParams(params);
            //横屏
            _mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        } else if (rotation == Surface.ROTATION_0) {
            _mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Restores the params saved by the landscape branch.
            relativeLayout.setLayoutParams(mVideoViewParams);
            //竖屏
            fullscreenBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // In fullscreen the back press returns to portrait, restores the saved layout and returns
        // true to consume the event; otherwise the default back handling runs.
        if (fullscreen) {
            _mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            relativeLayout.setLayoutParams(mVideoViewParams);
            fullscreen = false;
            fullscreenBtn.setVisibility(View.VISIBLE);
            return true;
        }
        return super.onBackPressedSupport();

    }


    //    监听切屏
    private Emitter.Listener stream = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            LiveFragmentListener.this._mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Gson gson = new Gson();
                    LiveStreamBean liveStreamBean = gson.fromJson(String.valueOf(args[0]), LiveStreamBean.class);

                    // Type 1 with action 0 or 1 announces the camera being turned on or off, and
                    // type 2 announces screen sharing starting or stopping; each branch shows a
                    // toast and logs the source type and rendering state of both root views
                    // without changing them. Any other type/action pair is ignored.
                    if (liveStreamBean.getData().getType() == 1 && liveStreamBean.getData().getAction() == 0) {
                        ToastUtils.toastS(LiveFragmentListener.this._mActivity, "开启摄像头");
                        Log.e(LiveFragmentListener.this.tag, "开启摄像头");
                        int videoSrcTypeOne = rootViews[0].getVideoSrcType();
                        int videoSrcTypeTwo = rootViews[1].getVideoSrcType();
                        boolean isRenderingOne = rootViews[0].isRendering();
                        boolean isRenderingTwo = rootViews[1].isRendering();
                        Log.e(LiveFragmentListener.this.tag, videoSrcTypeOne + "-------");
                        Log.e(LiveFragmentListener.this.tag, videoSrcTypeTwo + "-------");
                        Log.e(LiveFragmentListener.this.tag, isRenderingOne + "-------");
                        Log.e(LiveFragmentListener.this.tag, isRenderingTwo + "-------");
                    } else if (liveStreamBean.getData().getType() == 1 && liveStreamBean.getData().getAction() == 1) {
                        ToastUtils.toastS(LiveFragmentListener.this._mActivity, "关闭摄像头");
                        Log.e(LiveFragmentListener.this.tag, "关闭摄像头");
                        int videoSrcTypeOne = rootViews[0].getVideoSrcType();
                        int videoSrcTypeTwo = rootViews[1].getVideoSrcType();
                        boolean isRenderingOne = rootViews[0].isRendering();
                        boolean isRenderingTwo = rootViews[1].isRendering();
                        Log.e(LiveFragmentListener.this.tag, videoSrcTypeOne + "-------");
                        Log.e(LiveFragmentListener.this.tag, videoSrcTypeTwo + "-------");
                        Log.e(LiveFragmentListener.this.tag, isRenderingOne + "-------");
                        Log.e(LiveFragmentListener.this.tag, isRenderingTwo + "-------");
                    } else if (liveStreamBean.getData().getType() == 2 && liveStreamBean.getData().getAction() == 0) {
                        ToastUtils.toastS(LiveFragmentListener.this._mActivity, "开启屏幕分享");
                        Log.e(LiveFragmentListener.this.tag, "开启屏幕分享");
                        int videoSrcTypeOne = rootViews[0].getVideoSrcType();
                        int videoSrcTypeTwo = rootViews[1].getVideoSrcType();
                        boolean isRenderingOne = rootViews[0].isRendering();
                        boolean isRenderingTwo = rootViews[1].isRendering();
                        Log.e(LiveFragmentListener.this.tag, videoSrcTypeOne + "-------");
                        Log.e(LiveFragmentListener.this.tag, videoSrcTypeTwo + "-------");
                        Log.e(LiveFragmentListener.this.tag, isRenderingOne + "-------");
                        Log.e(LiveFragmentListener.this.tag, isRenderingTwo + "-------");
                    } else if (liveStreamBean.getData().getType() == 2 && liveStreamBean.getData().getAction() == 1) {
                        ToastUtils.toastS(LiveFragmentListener.this._mActivity, "关闭屏幕分享");
                        Log.e(LiveFragmentListener.this.tag, "关闭屏幕分享");
                        int videoSrcTypeOne = rootViews[0].getVideoSrcType();
                        int videoSrcTypeTwo = rootViews[1].getVideoSrcType();
                        boolean isRenderingOne = rootViews[0].isRendering();
                        boolean isRenderingTwo = rootViews[1].isRendering();
                        Log.e(LiveFragmentListener.this.tag, videoSrcTypeOne + "-------");
                        Log.e(LiveFragmentListener.this.tag, videoSrcTypeTwo + "-------");
                        Log.e(LiveFragmentListener.this.tag, isRenderingOne + "-------");
                        Log.e(LiveFragmentListener.this.tag, isRenderingTwo + "-------");
                    }


                }
            });

        }
    };

    //    监听举手
    private Emitter.Listener allowhandsup = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            LiveFragmentListener.this._mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Gson gson = new Gson();
                    LiveCommonBean liveCommonBean = gson.fromJson(String.valueOf(args[0]), LiveCommonBean.class);
                    // Data "0" shows the hands-up-disabled toast and "1" the enabled toast; any
                    // other value shows nothing.
                    switch (liveCommonBean.getData()) {
                        case "0":
                            //禁止举手
                            ToastUtils.toastS(LiveFragmentListener.this._mActivity, "禁止举手");
                            break;
                        case "1":
                            //允许举手
                            ToastUtils.toastS(LiveFragmentListener.this._mActivity, "允许举手");
                            break;
                    }
                }
            });
        }
    };

    private Emitter.Listener offline = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            LiveFragmentListener.this._mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Gson gson = new Gson();
                    // The payload's data field is the user id of the member who left.
                    LiveCommonBean liveCommonBean = gson.fromJson(String.valueOf(args[0]), LiveCommonBean.class);

                    // Iterates over a snapshot so that removing from data during the loop does not
                    // break the iteration; every entry with a matching id is removed, including
                    // duplicates.
                    CopyOnWriteArrayList<LiveLoginBean.DataBean> dataBeans = new CopyOnWriteArrayList<>(data);
                    for (LiveLoginBean.DataBean dataBean : dataBeans) {
                        if (liveCommonBean.getData().equals(dataBean.getUserId()))
                            data.remove(dataBean);
                    }

                    // The handler is created here on the UI thread, so the message posted from the
                    // worker thread comes back to the UI thread with code 2 and refreshes the
                    // online count.
                    myThread = new MyThread(2);
                    myHandler = new MyHandler();
                    new Thread(myThread).start();


                }
            });
        }
    };


    private Emitter.Listener online = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            LiveFragmentListener.this._mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Gson gson = new Gson();
                    LiveOnlineBean liveOnlineBean = gson.fromJson(String.valueOf(args[0]), LiveOnlineBean.class);
                    // Builds a member entry from the payload and stamps it with this fragment's
                    // roomID.
                    LiveLoginBean.DataBean dataBean = new LiveLoginBean.DataBean();
                    dataBean.setUserId(liveOnlineBean.getData().getUserId());
                    dataBean.setRoomId(roomID);
                    dataBean.setImgPath(liveOnlineBean.getData().getImgPath());
                    dataBean.setName(liveOnlineBean.getData().getName());
                    dataBean.setUserType(liveOnlineBean.getData().getUserType());
                    // Appended without a duplicate check, so a user announced twice appears twice
                    // and is counted twice by MyHandler.
                    data.add(dataBean);
                    ToastUtils.toastS(LiveFragmentListener.this._mActivity, liveOnlineBean.getData().getName() + "进入直播间");
                    // Code 1 makes MyHandler redraw the online count from the enlarged list.
                    myThread = new MyThread(1);
                    myHandler = new MyHandler();
                    new Thread(myThread).start();
                }
            });
        }
    };

    private Emitter.Listener sendflower = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            LiveFragmentListener.this._mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Gson gson = new Gson();
                    // The payload's data field is the sender's user id, which is looked up in
                    // data.
                    LiveCommonBean liveCommonBean = gson.fromJson(String.valueOf(args[0]), LiveCommonBean.class);

                    LiveChatListBean.DataBean flowerBean = new LiveChatListBean.DataBean();

                    // Only a matching member fills in type 3, name and photo; with no match the
                    // bean is forwarded with its default values, and with several matches the last
                    // one wins.
                    for (LiveLoginBean.DataBean dataBean : data) {
                        if (liveCommonBean.getData().equals(dataBean.getUserId())) {
                            flowerBean.setmType(3);
                            flowerBean.setSenderName(dataBean.getName());
                            flowerBean.setUserPhoto(dataBean.getImgPath());
                        }
                    }

                    mLiveChatRefreshListener.sendFlowersRefresh(flowerBean);

                }
            });
        }
    };


    //聊天消息
    private Emitter.Listener chat = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            LiveFragmentListener.this._mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Gson gson = new Gson();
                    // Own messages get mType 1 and everyone else's get mType 2, by comparing the
                    // sender id with the logged-in user's id.
                    LiveChatListBean liveChatListBean = gson.fromJson(String.valueOf(args[0]), LiveChatListBean.class);
                    String userId = Happ.getNewInstance().getLoginBean().getData().getUserinfo().getId();
                    LiveChatListBean.DataBean dataBean = new LiveChatListBean.DataBean();
                    if (userId.equals(liveChatListBean.getData().getUserId())) {
                        dataBean.setmType(1);
                    } else {
                        dataBean.setmType(2);
                    }

                    dataBean.setContent(liveChatListBean.getData().getContent());
                    dataBean.setCreateTime(liveChatListBean.getData().getCreateTime());
                    dataBean.setSenderName(liveChatListBean.getData().getSenderName());
                    dataBean.setUserPhoto(liveChatListBean.getData().getUserPhoto());
                    dataBean.setType(liveChatListBean.getData().getType());
                    dataBean.setUserId(liveChatListBean.getData().getUserId());
                    // The copied bean goes to the static chat listener.
                    mLiveChatRefreshListener.receiveRefresh(dataBean);


                }
            });
        }
    };

    private Emitter.Listener speak = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            LiveFragmentListener.this._mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Gson gson = new Gson();
                    LiveSpeakBean liveSpeakBean = gson.fromJson(String.valueOf(args[0]), LiveSpeakBean.class);
                    switch (liveSpeakBean.getData().getSpeak()) {
                        default:
                            break;
                    }

                }
            });
        }
    };

    private Emitter.Listener control = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            LiveFragmentListener.this._mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Gson gson = new Gson();
                    // Any control value other than 1 or 2 leaves isControl and the UI unchanged.
                    LiveControlBean liveControlBean = gson.fromJson(String.valueOf(args[0]), LiveControlBean.class);
                    // Control 1 announces that the teacher entered and 2 that the teacher left.
                    // Each case updates isControl to match.
                    switch (liveControlBean.getData().getControl()) {
                        case 1:
                            isControl = true;
                            ToastUtils.toastS(LiveFragmentListener.this._mActivity, "老师进入直播间");

                            break;
                        case 2:
                            isControl = false;
                            ToastUtils.toastS(LiveFragmentListener.this._mActivity, "老师退出直播间");
                            break;
                    }
                }
            });

        }
    };

    private Emitter.Listener ask = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            LiveFragmentListener.this._mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Gson gson = new Gson();
                    // The raw payload is also logged through OkLogger.
                    LiveReceiveQuestionBean liveReceiveQuestionBean = gson.fromJson(String.valueOf(args[0]), LiveReceiveQuestionBean.class);
                    OkLogger.d(args[0].toString());
                    LiveReceiveQuestionBean.DataBean dataBean = new LiveReceiveQuestionBean.DataBean();
                    String userId = Happ.getNewInstance().getLoginBean().getData().getUserinfo().getId();
                    // Same ownership rule as chat: mType 1 marks the current user's own question
                    // and mType 2 anyone else's.
                    if (userId.equals(liveReceiveQuestionBean.getData().getUserid())) {
                        dataBean.setmType(1);
                    } else {
                        dataBean.setmType(2);
                    }
                    dataBean.setReplyname(liveReceiveQuestionBean.getData().getReplyname());
                    dataBean.setPid(liveReceiveQuestionBean.getData().getPid());
                    dataBean.setCreatetime(liveReceiveQuestionBean.getData().getCreatetime());
                    dataBean.setShowname(liveReceiveQuestionBean.getData().getShowname());
                    dataBean.setCoursewareid(liveReceiveQuestionBean.getData().getCoursewareid());
                    dataBean.setCourseid(liveReceiveQuestionBean.getData().getCourseid());
                    dataBean.setUserid(liveReceiveQuestionBean.getData().getUserid());
                    dataBean.setDelflag(liveReceiveQuestionBean.getData().getDelflag());
                    dataBean.setFavor(liveReceiveQuestionBean.getData().getFavor());
                    dataBean.setUpdatetime(liveReceiveQuestionBean.getData().getUpdatetime());
                    dataBean.setStick(liveReceiveQuestionBean.getData().getStick());
                    dataBean.setContent(liveReceiveQuestionBean.getData().getContent());

                    // The copied question bean goes to the static question listener.
                    mLiveQuetionRefreshListener.receiveRefresh(dataBean);

                }
            });
        }
    };


    private Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LiveFragmentListener.this._mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only a reconnect after onDisconnect shows the toast, because isConnected
                    // starts true.
                    if (!isConnected) {
                        Toast.makeText(LiveFragmentListener.this.getActivity().getApplicationContext(),
                                "聊天通讯连接成功", Toast.LENGTH_LONG).show();
                        isConnected = true;
                    }
                }
            });
        }
    };

    private Emitter.Listener onDisconnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LiveFragmentListener.this._mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i(LiveFragmentListener.this.tag, "diconnected");

                    // Marks the link as down so the next successful connect announces itself.
                    isConnected = false;

                }
            });
        }
    };

    private Emitter.Listener onConnectError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LiveFragmentListener.this._mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Shared by connect errors and timeouts; it only logs, and no reconnect is
                    // started from here.
                    Log.e(LiveFragmentListener.this.tag, "Error connecting");
                }
            });
        }
    };


    //发送文本
    @Override
    public void send(LiveChatListBean.DataBean dataBean) {
        // Messages sent while the socket is not connected are dropped with no feedback to the
        // caller.
        if (mSocket.connected()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("senderName", dataBean.getSenderName());
                jsonObject.put("content", dataBean.getContent());
                jsonObject.put("type", dataBean.getType());
                jsonObject.put("createTime", dataBean.getCreateTime());
                jsonObject.put("userId", dataBean.getUserId());
                jsonObject.put("userPhoto", dataBean.getUserPhoto());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mSocket.emit("chat", jsonObject, new Ack() {
                @Override
                public void call(final Object... args) {
                    LiveFragmentListener.this._mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });

                }
            });
        }


    }

    //发送送花

    @Override
    public void sendFlowers() {
        // isControl comes from the login reply and the control event. Until either arrives, every
        // attempt shows the "teacher not present" toast.
        if (isControl) {
            // The payload takes the user id from the login data and the course, teacher and
            // current live session ids from the course details held by Happ.
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("userId", Happ.getNewInstance().getLoginBean().getData().getUserinfo().getId());
                jsonObject.put("courseId", Happ.getNewInstance().getCourseDetailsBean().getData().getCourseInfo().getCourseId());
                jsonObject.put("teacherId", Happ.getNewInstance().getCourseDetailsBean().getData().getCourseInfo().getTeacherid());
                jsonObject.put("coursewareId", Happ.getNewInstance().getCourseDetailsBean().getData().getZboNow().getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mSocket.emit("sendflower", jsonObject, new Ack() {
                @Override
                public void call(final Object... args) {
                    LiveFragmentListener.this._mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Gson gson = new Gson();
                            LiveCommonBean liveCommonBean = gson.fromJson(String.valueOf(args[0]), LiveCommonBean.class);

                            // Reply code 1 means the flower was sent too soon and code 2 means a
                            // system error; any other code shows no toast.
                            switch (liveCommonBean.getCode()) {
                                case 1:
                                    ToastUtils.toastS(_mActivity, "需要等待几秒后才能送花");
                                    break;
                                case 2:
                                    ToastUtils.toastS(_mActivity, "系统异常");
                                    break;
                            }
                        }
                    });

                }
            });
        } else {
            ToastUtils.toastS(_mActivity, "老师不在直播间");
        }

    }

    //      提问
    @Override
    public void sendQuetion(LiveReceiveQuestionBean.DataBean dataBean) {
        // Questions are only emitted while connected; the lowercase keys match the field names
        // read back by the ask listener.
        if (mSocket.connected()) {
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("userid", dataBean.getUserid());
                jsonObject.put("courseid", dataBean.getCourseid());
                jsonObject.put("coursewareid", dataBean.getCoursewareid());
                jsonObject.put("content", dataBean.getContent());
                jsonObject.put("showname", dataBean.getShowname());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mSocket.emit("ask", jsonObject, new Ack() {
                @Override
                public void call(final Object... args) {
                    LiveFragmentListener.this._mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Gson gson = new Gson();
                            LiveReceiceQuestionResultBean liveReceiceQuestionResultBean;
                            liveReceiceQuestionResultBean = gson.fromJson(String.valueOf(args[0]), LiveReceiceQuestionResultBean.class);

                            if ("ok".equals(liveReceiceQuestionResultBean.getData())) {
                            }
                        }
                    });

                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes the fragment's resume and pause through to the room manager, so video playback
        // follows the fragment's visibility.
        ILiveRoomManager.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        ILiveRoomManager.getInstance().onPause();
    }

    @Override
    public void enterRoomComplete(int id_status, boolean succ) {
        Log.e(tag, "enterRoomComplete");
    }

    @Override
    public void quiteRoomComplete(int id_status, boolean succ, LiveInfoJson liveinfo) {
        Log.e(tag, "quiteRoomComplete");
    }

    @Override
    public void showInviteDialog() {
        Log.e(tag, "showInviteDialog");
    }

    @Override
    public void refreshText(String text, String name) {
        Log.e(tag, "refreshText");
    }

    @Override
    public void refreshThumbUp() {
        Log.e(tag, "refreshThumbUp");
    }

    @Override
    public void changeCtrlView(boolean bVideoMember) {
        Log.e(tag, "changeCtrlView");
    }

    @Override
    public boolean showInviteView(String id) {
        Log.e(tag, "showInviteView");
        return false;
    }

    @Override
    public void cancelInviteView(String id) {
        Log.e(tag, "cancelInviteView");
    }

    @Override
    public void cancelMemberView(String id) {
        Log.e(tag, "cancelMemberView");
    }

    @Override
    public void memberJoin(String id, String name) {
        Log.e(tag, "memberJoin");
    }

    @Override
    public void hideInviteDialog() {
        Log.e(tag, "hideInviteDialog");
    }

    @Override
    public void pushStreamSucc(ILivePushRes streamRes) {
        Log.e(tag, "pushStreamSucc");
    }

    @Override
    public void stopStreamSucc() {
        Log.e(tag, "stopStreamSucc");
    }

    @Override
    public void startRecordCallback(boolean isSucc) {
        Log.e(tag, "startRecordCallback");
    }

    @Override
    public void stopRecordCallback(boolean isSucc, List<String> files) {
        Log.e(tag, "stopRecordCallback");
    }

    @Override
    public void hostLeave(String id, String name) {
        Log.e(tag, "hostLeave");
    }

    @Override
    public void hostBack(String id, String name) {
        Log.e(tag, "hostBack");
    }

    @Override
    public void refreshMember(ArrayList<MemberID> memlist) {
        Log.e(tag, "refreshMember");
    }

    @Override
    public void linkRoomReq(String id, String name) {
        Log.e(tag, "linkRoomReq");
    }

    @Override
    public void linkRoomAccept(String id, String strRoomId) {
        Log.e(tag, "linkRoomAccept");
    }

    @Override
    public void forceQuitRoom(String strMessage) {
        // Pauses the room at once, then asks the user to confirm before leaving.
        ILiveRoomManager.getInstance().onPause();
        AlertDialog alertDialog = new AlertDialog.Builder(_mActivity)
                .setTitle(R.string.str_tips_title)
                .setMessage(strMessage)
                .setPositiveButton(R.string.btn_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Cancelling the dialog, whether from this button or by dismissing it with
                        // back, fires the cancel listener, so every dismissal leads to
                        // callExitRoom.
                        dialogInterface.cancel();
                    }
                }).create();
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                callExitRoom();
            }
        });
        alertDialog.show();
    }

    private void callExitRoom() {
        // Asks LiveHelper to leave the room; the outcome comes back through quiteRoomComplete.
        mLiveHelper.startExitRoom();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields are null, which is why the login reply checks
        // onlineNumber.
        unbinder.unbind();
        // off needs the same listener instances passed to on in initViews, so each handler is
        // stored in a field instead of being created inline.
        mSocket.off("stream", stream);
        mSocket.off("offline", offline);
        mSocket.off("connect", onConnect);
        mSocket.off("disconnect", onDisconnect);
        mSocket.off("connect_error", onConnectError);
        mSocket.off("connect_timeout", onConnectError);
        mSocket.off("control", onConnectError);
        mSocket.off("online", online);
        mSocket.off("control", control);
        mSocket.off("allowhandsup", allowhandsup);
        mSocket.off("sendflower", sendflower);
        mSocket.off("chat", chat);
        mSocket.off("speak", speak);
        mSocket.off("ask", ask);
        // Disconnects only after the listeners are removed, so onDisconnect does not run for this
        // shutdown; the LiveHelper is then destroyed and the room is left with no callback.
        mSocket.disconnect();
        mLiveHelper.onDestory();
        ILVLiveManager.getInstance().quitRoom(null);
    }
}
