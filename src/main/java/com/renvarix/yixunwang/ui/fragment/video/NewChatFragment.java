/*
 * Shows live-room chat messages in a RecyclerView fed by mMessages, which this class only appends
 * to. The adapter is built over mMessages in onAttach, before any view exists, and is re-attached
 * to each new RecyclerView in initView, so messages stay across view rebuilds. The room activity
 * calls sendRefresh, receiveRefresh and sendFlowersRefresh, each appending a row and scrolling to
 * it, and onSendFlowerSuccess calls addFavor on the heart layout. EventBus registration follows
 * the view: register in onViewCreated, unregister in onDestroyView.
 */
package com.renvarix.yixunwang.ui.fragment.video;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvarix.live.entity.chat.MessageEntity;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.LiveChatAdapter;
import com.renvarix.yixunwang.bean.video.KeyboardCloseEvent;
import com.renvarix.yixunwang.bean.video.KeyboardOpenEvent;
import com.renvarix.yixunwang.listener.LiveChatRefreshListener;
import com.renvarix.yixunwang.listener.LiveSendMessageListener;
import com.renvarix.yixunwang.suixinbo.views.customviews.HeartLayout;
import com.renvarix.yixunwang.ui.activity.video.StudentLiveRoomActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 聊天界面
 */

public class NewChatFragment extends Fragment implements LiveChatRefreshListener {

    /**
     * Created in onAttach over mMessages, so it exists before the view and before any chat
     * callback.
     */
    LiveChatAdapter liveChatAdapter;

    private Activity mActivity;
    /**
     * Never cleared here, so the history survives a destroyed and recreated view while the
     * fragment lives.
     */
    public List<MessageEntity> mMessages = new ArrayList<>();
    @BindView(R.id.chat_list)
    RecyclerView rcvMessages;
    @BindView(R.id.heart_layout)
    HeartLayout mHeartLayout;

    /**
     * Static, so one listener is shared by every instance and can be set through setSendMessage
     * without an instance.
     */
    private static LiveSendMessageListener mSendMessage;

    Unbinder unbinder;

    /*
     * 当这个Fragment被添加到Activity, 该回调才会被调用
     * 这个方法会被回调的时候，并且会传进来一个当前的Activity
     */
    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
        mActivity = activity;
        liveChatAdapter = new LiveChatAdapter(mActivity, mMessages);
    }

    public static void setSendMessage(LiveSendMessageListener sendmessagelistener) {
        mSendMessage = sendmessagelistener;
    }

    public static NewChatFragment newInstance() {
        Bundle args = new Bundle();
        NewChatFragment fragment = new NewChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_chat_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The static registration on the activity means callbacks can arrive after the view is
        // destroyed; scrollToBottom and onSendFlowerSuccess check for null.
        StudentLiveRoomActivity.setLiveChatRefreshListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        // Registered once per view and unregistered in onDestroyView; EventBus throws if the same
        // subscriber registers twice.
        EventBus.getDefault().register(this);
        rcvMessages.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        rcvMessages.setAdapter(liveChatAdapter);
    }

    @Subscribe
    public void onKeyboardOpen(KeyboardOpenEvent event) {
    }

    @Subscribe
    public void onKeyboardClose(KeyboardCloseEvent event) {
    }

    @Override
    public void sendRefresh(MessageEntity entity) {
        addMessage(entity);
    }

    @Override
    public void receiveRefresh(MessageEntity entity) {
        addMessage(entity);
    }

    @Override
    public void sendFlowersRefresh(MessageEntity entity) {
        addMessage(entity);
    }

    @Override
    public void onSendFlowerSuccess() {
        // mHeartLayout is null after unbind, so a flower that arrives once the view is gone is
        // skipped.
        if (mHeartLayout != null)
            mHeartLayout.addFavor();
    }

    private void addMessage(final MessageEntity entity) {
        mMessages.add(entity);
        notifyItemInserted();
        scrollToBottom();
    }

    private void notifyItemInserted() {
        // Position size - 1 is the row just added, so this must run after the add.
        liveChatAdapter.notifyItemInserted(mMessages.size() - 1);
    }

    private void scrollToBottom() {
        if (rcvMessages != null)
            rcvMessages.scrollToPosition(liveChatAdapter.getItemCount() - 1);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LiveChatFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LiveChatFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Matching the register in initView, so the next view's register does not throw.
        EventBus.getDefault().unregister(this);
    }
}
