/*
 * Chat panel for a live session. It shows MessageEntity items in a RecyclerView and lets the user
 * send text or a like. Outgoing actions go through a static LiveSendMessageListener set with
 * setSendMessage. Results come back through the LiveChatRefreshListener methods, and the three
 * message callbacks append to mMessages and scroll to the end. The adapter is created in onAttach
 * so it exists when onViewCreated attaches it. setSendMessage has to be called before either
 * button is clicked, since clicks call the listener directly.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renvarix.live.entity.chat.MessageEntity;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.LiveChatAdapter;
import com.renvarix.yixunwang.bean.LiveChatListBean;
import com.renvarix.yixunwang.listener.LiveChatRefreshListener;
import com.renvarix.yixunwang.listener.LiveSendMessageListener;
import com.renvarix.yixunwang.suixinbo.views.customviews.HeartLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import me.xiaopan.android.preference.PreferencesUtils;
import me.xiaopan.android.widget.ToastUtils;
import me.xiaopan.java.lang.StringUtils;
import me.xiaopan.java.util.DateTimeUtils;
import me.yokeyword.fragmentation.SupportFragment;

public class LiveChatFragment extends SupportFragment implements LiveChatRefreshListener {

    @BindView(R.id.chat_list)
    RecyclerView mMessagesView;
    @BindView(R.id.give_a_like)
    ImageButton giveALike;
    Unbinder unbinder;
    @BindView(R.id.msg)
    EditText msg;
    @BindView(R.id.send)
    Button send;
    @BindView(R.id.heart_layout)
    HeartLayout mHeartLayout;
    /**
     * This list instance is shared with the adapter and is only ever appended to, through
     * addMessage.
     */
    public List<MessageEntity> mMessages = new ArrayList<>();
    String messageContent;
    /**
     * Because it is static, the listener is shared by every instance and stays set after they are
     * gone. It is null until setSendMessage runs.
     */
    private static LiveSendMessageListener mSendMessage;
    LiveChatAdapter liveChatAdapter;
    public LiveChatFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The adapter is created at attach time, before onCreateView, so onViewCreated can set it
        // on the list.
        liveChatAdapter = new LiveChatAdapter(activity, mMessages);
    }
    public static void setSendMessage(LiveSendMessageListener sendMessage) {
        mSendMessage = sendMessage;
    }
    public static LiveChatFragment newInstance() {

        Bundle args = new Bundle();
        LiveChatFragment fragment = new LiveChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_chat_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        return  view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMessagesView.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false));
        mMessagesView.setAdapter(liveChatAdapter);
    }

    @OnClick({R.id.give_a_like, R.id.send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.give_a_like:
                mSendMessage.sendFlowers();
                break;
            case R.id.send:
                // Text is trimmed first, so input made only of whitespace counts as empty and
                // shows a toast instead of being sent.
                messageContent = msg.getText().toString().trim();
                if(StringUtils.isEmpty(messageContent)){
                    ToastUtils.toastS(_mActivity,"发送内容不能为空");
                }else{
                    // Input is cleared and the keyboard hidden before the message goes to the
                    // listener. The message reaches the list only when sendRefresh is called back.
                    msg.setText("");
                    hideSoftInput();
                    mSendMessage.send(setLiveMessageData());
                }
                break;
        }
    }
    /**
     * Builds the outgoing message from messageContent, the current date-time, and the nickname,
     * avatar URL and uid stored in preferences.
     */
    private LiveChatListBean.DataBean setLiveMessageData() {
        LiveChatListBean.DataBean liveChatListBean = new LiveChatListBean.DataBean();
        liveChatListBean.setmType(1);
        liveChatListBean.setContent(messageContent);
        liveChatListBean.setCreateTime(DateTimeUtils.getCurrentDateTime());
        liveChatListBean.setSenderName(PreferencesUtils.getString(_mActivity, "nickName"));
        liveChatListBean.setUserPhoto(PreferencesUtils.getString(_mActivity, "userAvatarUrl"));
        liveChatListBean.setType("text");
        liveChatListBean.setUserId(PreferencesUtils.getString(_mActivity, "uid"));
        return  liveChatListBean;
    }
    @Override
    public void sendRefresh(MessageEntity messageEntity) {
        addMessage(messageEntity);
    }
    @Override
    public void receiveRefresh(MessageEntity messageEntity) {
        addMessage(messageEntity);
    }
    @Override
    public void sendFlowersRefresh(MessageEntity messageEntity) {
        addMessage(messageEntity);
    }
    @Override
    public void onSendFlowerSuccess() {
        // Adds a heart to the heart layout without adding any entry to the message list.
        mHeartLayout.addFavor();
    }
    /**
     * Appends the message, then notifies the insertion and scrolls. Trace: with 3 messages, adding
     * one makes size 4, which notifies position 3. If the adapter counts mMessages, it also
     * scrolls to position 3.
     */
    private void addMessage(MessageEntity message) {
        mMessages.add(message);
        notifyItemInserted();
        scrollToBottom();
    }
    private void notifyItemInserted() {
        liveChatAdapter.notifyItemInserted(mMessages.size() - 1);
    }
    private void scrollToBottom() {
        mMessagesView.scrollToPosition(liveChatAdapter.getItemCount() - 1);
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
    }
}
