/*
 * A live course's question-and-answer thread, shown in a RecyclerView over the dataBeans list.
 * When the view is created over an empty list, it posts askQuestion/list and flattens each
 * question and then its replies into that list. A typed question goes out through the static send
 * listener. Rows come back only through sendRefresh or receiveRefresh. Every row passes through
 * addMessage, which appends a copy, notifies the adapter and scrolls to the end. The adapter is
 * built in onAttach over the same list instance, so onAttach must run before onViewCreated sets it
 * on the RecyclerView.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.renvarix.yixunwang.Happ;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.LiveQuestionAndAnswersAdapter;
import com.renvarix.yixunwang.bean.AskQuestionListBean;
import com.renvarix.yixunwang.bean.LiveReceiveQuestionBean.DataBean;
import com.renvarix.yixunwang.callback.JsonCallback;
import com.renvarix.yixunwang.listener.LiveQuetionRefreshListener;
import com.renvarix.yixunwang.listener.LiveQuetionsSendMessageListener;
import com.renvarix.yixunwang.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.xiaopan.android.preference.PreferencesUtils;
import me.xiaopan.android.widget.ToastUtils;
import me.xiaopan.java.lang.StringUtils;
import me.xiaopan.java.util.DateTimeUtils;
import me.yokeyword.fragmentation.SupportFragment;

public class LiveQuestionsAndAnswersFragment extends SupportFragment implements LiveQuetionRefreshListener  {
    @BindView(R.id.question_list)
    RecyclerView questionList;
    Unbinder unbinder;
    private List<DataBean> dataBeans = new ArrayList<>(); // 消息数据
    LiveQuestionAndAnswersAdapter liveQuestionAndAnswersAdapter;
    EditText question;
    Button send;
    String sendContent; // 发送消息的内容
    /**
     * Static, so it is shared by every instance and stays until replaced. It must be set before a
     * send click reaches sendQuetion.
     */
    private static LiveQuetionsSendMessageListener mLiveQuetionsSendMessageListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The adapter wraps dataBeans itself rather than a snapshot, so rows appended later show
        // after a notify call without resetting the adapter.
        liveQuestionAndAnswersAdapter = new LiveQuestionAndAnswersAdapter(_mActivity, dataBeans);
    }

    public static void setLiveQuetionsSendMessageListener(LiveQuetionsSendMessageListener liveQuetionsSendMessageListener) {
        mLiveQuetionsSendMessageListener = liveQuetionsSendMessageListener;
    }

    public static LiveQuestionsAndAnswersFragment newInstance() {
        return new LiveQuestionsAndAnswersFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.live_question_and_answers_fragment, container, false);
        // Kept so that onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        questionList.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false));
        questionList.setAdapter(liveQuestionAndAnswersAdapter);
        // dataBeans is a field and outlives the view, so a recreated view keeps its rows and skips
        // a reload that would append every row again.
        if (dataBeans.isEmpty()) {
            getData();
        }
    }

    public String params() {
        // Builds the request body by string joining. For example, courseId 42 gives
        // {courseId:"42"}. It reads the course details currently held by Happ.
        String s = "{courseId:\"" + Happ.getNewInstance().getCourseDetailsBean().getCourseInfo().getCourseId() + "\"}";
        return s;
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.send:
                // Trimmed first, so input made only of spaces counts as empty and shows the toast.
                sendContent = question.getText().toString().trim();
                if (StringUtils.isEmpty(sendContent)) {
                    ToastUtils.toastS(_mActivity, "请输入内容");
                    return;
                }
                hideSoftInput();
                // Clearing the box is safe because the text is already held in sendContent, which
                // setLiveMessageData reads.
                question.setText("");
                // No row is added here; the list grows only when sendRefresh or receiveRefresh is
                // called.
                mLiveQuetionsSendMessageListener.sendQuetion(setLiveMessageData());
                break;
        }
    }

    /**
     * Loads existing questions when a view is created over an empty list. Each result is
     * appended, so calling this again on a non-empty list shows every row twice.
     */
    public void getData() {
        Map<String, String> params = new HashMap();
        // This is the token that LoginHeloperFragment saves under "token" after a successful
        // login.
        params.put("token", PreferencesUtils.getString(_mActivity, "token"));
        params.put("body", params());
        PostRequest<AskQuestionListBean> request = OkGo.<AskQuestionListBean>post(Utils.andUrl("askQuestion/list"))
                .tag(this)//
                .params(params);
        request.execute(new JsonCallback<AskQuestionListBean>() {
            @Override
            public void onSuccess(Response<AskQuestionListBean> response) {
                // Only code "000" changes the list; any other code, and any failed request, leaves
                // it as it was.
                if ("000".equals(response.body().getCode())) {
                    List<AskQuestionListBean.DataBean> data = response.body().getData();
                    // Each question is followed at once by its children, so the order is Q1, its
                    // replies, Q2, its replies, and so on.
                    for (int i = 0; i < data.size(); i++) {
                        DataBean value = new DataBean();
                        value.setId(data.get(i).getId());
                        value.setStick(data.get(i).getStick());
                        value.setUpdatetime(data.get(i).getUpdatetime());
                        value.setFavor(data.get(i).getFavor());
                        value.setDelflag(data.get(i).getDelflag());
                        value.setUserid(data.get(i).getUserid());
                        value.setCourseid(data.get(i).getCourseid());
                        value.setCoursewareid(data.get(i).getCoursewareid());
                        value.setShowname(data.get(i).getShowname());
                        value.setPid(data.get(i).getPid());
                        // The reply name is taken from the row's own showname.
                        value.setReplyname(data.get(i).getShowname());
                        // Type 1 marks a top-level question and type 2 a child reply, matching the
                        // 1/2 rule noted in setLiveMessageData.
                        value.setmType(1);
                        value.setContent(data.get(i).getContent());
                        value.setCreatetime(data.get(i).getCreatetime());
                        addMessage(value);
                        List<DataBean> children = data.get(i).getChildren();
                        // A null children list is skipped; an empty one adds nothing.
                        if (children != null) {
                            for (int j = 0; j < children.size(); j++) {
                                value = new DataBean();
                                value.setId(children.get(j).getId());
                                value.setStick(children.get(j).getStick());
                                value.setUpdatetime(children.get(j).getUpdatetime());
                                value.setFavor(children.get(j).getFavor());
                                value.setDelflag(children.get(j).getDelflag());
                                value.setUserid(children.get(j).getUserid());
                                value.setCourseid(children.get(j).getCourseid());
                                value.setCoursewareid(children.get(j).getCoursewareid());
                                value.setShowname(children.get(j).getShowname());
                                value.setPid(children.get(j).getPid());
                                value.setReplyname(children.get(j).getShowname());
                                value.setmType(2);
                                value.setContent(children.get(j).getContent());
                                value.setCreatetime(children.get(j).getCreatetime());
                                addMessage(value);
                            }
                        }
                    }

                }
            }
        });
    }

    /**
     * The uid and nickName here are the preference values that LoginHeloperFragment.saveUserInfo
     * writes. id, stick, favor, delflag and updatetime stay unset on an outgoing question.
     */
    private DataBean setLiveMessageData() {
        DataBean value = new DataBean();
        value.setUserid(PreferencesUtils.getString(_mActivity, "uid")); // 提问人Id
        value.setCourseid(Happ.getNewInstance().getCourseDetailsBean().getCourseInfo().getCourseId()); // 课程Id
        value.setCoursewareid(Happ.getNewInstance().getCourseDetailsBean().getZboNow().getId()); // 当前课件的id
        value.setContent(sendContent); //内容
        value.setShowname(PreferencesUtils.getString(_mActivity, "nickName"));
        value.setCreatetime(DateTimeUtils.getCurrentDateTime());//发送时间
        value.setmType(1); // 1、提问 2、回答
        value.setPid("0"); // 父问题id
        value.setReplyname(PreferencesUtils.getString(_mActivity, "nickName"));
        return value;
    }

    @Override
    public void sendRefresh(DataBean liveMessage) {
        //   这里在我们每次发送消息完毕之后，在链表的后面添上这一个消息
        addMessage(liveMessage);
    }

    @Override
    public void receiveRefresh(DataBean liveMessage) {
        addMessage(liveMessage);
    }

    /**
     * Does nothing, so answers delivered through this call add no row.
     */
    @Override
    public void onReceiveAnswer(DataBean data) {

    }


    private void addMessage(DataBean dataBean) {
        // The Builder copies each field into a new DataBean, so the list holds its own object
        // rather than the caller's.
        dataBeans.add(new DataBean.Builder(dataBean.getmType())
                .setContent(dataBean.getContent())
                .setCourseid(dataBean.getCourseid())
                .setCoursewareid(dataBean.getCoursewareid())
                .setCreatetime(dataBean.getCreatetime())
                .setDelflag(dataBean.getDelflag())
                .setFavor(dataBean.getFavor())
                .setId(dataBean.getId())
                .setPid(dataBean.getPid())
                .setReplyname(dataBean.getReplyname())
                .setShowname(dataBean.getShowname())
                .setStick(dataBean.getStick())
                .setUserId(dataBean.getUserid())
                .setUpdatetime(dataBean.getUpdatetime())
                .build());
        notifyItemInserted();
        scrollToBottom();
    }

    private void notifyItemInserted() {
        // The new row is at size-1 because addMessage always appends at the end. For example, a
        // third row is notified at index 2.
        liveQuestionAndAnswersAdapter.notifyItemInserted(dataBeans.size() - 1);
    }

    /**
     * 滚动到底部
     */
    private void scrollToBottom() {
        // A callback already posted before cancelTag in onDestroyView still arrives here.
        if (questionList != null) {
            // The adapter is over dataBeans, so its item count equals the list size and this is
            // the last row.
            questionList.scrollToPosition(liveQuestionAndAnswersAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so that the two calls
        // pair up.
        MobclickAgent.onPageStart("LiveQuestionsAndAnswersFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LiveQuestionsAndAnswersFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings. Requests tagged with this fragment are cancelled so
        // their callbacks do not reach addMessage and touch questionList.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }

}
