/*
 * Shows a live course's questions and answers as one flat RecyclerView list, in which loaded
 * questions get mType 1 and are followed directly by their answers with mType 2. When the view is
 * created, the fragment clears its row list, builds a new adapter over it and posts a list request
 * for the current course. Successful results are appended row by row. Meanwhile the live room
 * activity, through the static listener registered in onCreateView, pushes new items, which go to
 * the end, and new answers, which onReceiveAnswer slots in after their parent's existing answers.
 * Every change to dataBeans is paired with a notifyItemInserted at the same position, and those
 * calls need the adapter built in onViewCreated.
 */
package com.renvarix.yixunwang.ui.fragment.video;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.renvarix.yixunwang.bean.LiveReceiveQuestionBean;
import com.renvarix.yixunwang.callback.JsonCallback;
import com.renvarix.yixunwang.listener.LiveQuetionRefreshListener;
import com.renvarix.yixunwang.ui.activity.video.StudentLiveRoomActivity;
import com.renvarix.yixunwang.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.xiaopan.android.preference.PreferencesUtils;

public class LiveQAFragment extends Fragment implements LiveQuetionRefreshListener {
    /**
     * Set in onAttach and used as the context for the layout manager, the adapter and the token
     * lookup.
     */
    private Activity mActivity;
    @BindView(R.id.question_list)
    RecyclerView questionList;
    LiveQuestionAndAnswersAdapter liveQuestionAndAnswersAdapter;
    /**
     * Rows handed to the adapter. getData and onReceiveAnswer keep each question's answers
     * directly after it, and onReceiveAnswer's position arithmetic depends on that.
     */
    private List<LiveReceiveQuestionBean.DataBean> dataBeans = new ArrayList<LiveReceiveQuestionBean.DataBean>();

    Unbinder unbinder;

    /*
     * 当这个Fragment被添加到Activity, 该回调才会被调用
     * 这个方法会被回调的时候，并且会传进来一个当前的Activity
     */
    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
        mActivity = activity;
    }

    public static LiveQAFragment newInstance() {
        return new LiveQAFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_question_and_answers_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The listener is held statically by the activity class, so its callbacks are not tied to
        // this view's lifetime; that is why questionList is null-checked before scrolling.
        StudentLiveRoomActivity.setLiveQuetionRefreshListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        questionList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // The fragment and its list outlive a destroyed view, so without this a rebuilt view would
        // show every loaded row twice.
        dataBeans.clear();
        liveQuestionAndAnswersAdapter = new LiveQuestionAndAnswersAdapter(mActivity, dataBeans);
        questionList.setAdapter(liveQuestionAndAnswersAdapter);
        getData();
    }

    /**
     * Builds the request body from the course details returned by Happ.getNewInstance(), which
     * must already have course info set since the chain is unchecked; course id 42 gives
     * {courseId:"42"}.
     */
    public String params() {
        return "{courseId:\"" + Happ.getNewInstance().getCourseDetailsBean().getCourseInfo().getCourseId()
        + "\"}";
    }

    /**
     * Loads existing questions for the course and appends them, each question followed by its
     * answers. Rows are only appended; onViewCreated clears the dataBeans list before calling this
     * after a view rebuild.
     */
    public void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("token", PreferencesUtils.getString(mActivity, "token"));
        map.put("body", params());
        // Tagging with the fragment lets OkGo cancel this request by tag.
        OkGo.<AskQuestionListBean>post(Utils.andUrl("askQuestion/list"))
                .tag(this)
                .params(map)
                .execute(new JsonCallback<AskQuestionListBean>() {
                    @Override
                    public void onSuccess(Response<AskQuestionListBean> response) {
                        AskQuestionListBean questionAndAnswerBean = response.body();
                        String code = questionAndAnswerBean.getCode();
                        // Any code other than "000" leaves the list untouched.
                        if ("000".equals(code)) {
                            // This local shadows the dataBeans field: it holds the server's
                            // questions, while addMessage writes to the field.
                            List<AskQuestionListBean.DataBean> dataBeans = questionAndAnswerBean.getData();
                            LiveReceiveQuestionBean.DataBean dataBean;
                            AskQuestionListBean.DataBean QA;
                            for (int i = 0; i < dataBeans.size(); i++) {
                                dataBean = new LiveReceiveQuestionBean.DataBean();
                                QA = dataBeans.get(i);
                                dataBean.setId(QA.getId());
                                dataBean.setStick(QA.getStick());
                                dataBean.setUpdatetime(QA.getUpdatetime());
                                dataBean.setFavor(QA.getFavor());
                                dataBean.setDelflag(QA.getDelflag());
                                dataBean.setUserid(QA.getUserid());
                                dataBean.setCourseid(QA.getCourseid());
                                dataBean.setCoursewareid(QA.getCoursewareid());
                                dataBean.setShowname(QA.getShowname());
                                dataBean.setPid(QA.getPid());
                                dataBean.setReplyname(QA.getShowname());
                                // 1 marks a question row; the answer rows built below get 2.
                                dataBean.setmType(1);
                                dataBean.setContent(QA.getContent());
                                dataBean.setCreatetime(QA.getCreatetime());
                                dataBean.setUserPhoto(QA.getUserPhoto());
                                List<LiveReceiveQuestionBean.DataBean> children = QA.getChildren();
                                // The question keeps the server's own children list, so answers
                                // later added by onReceiveAnswer extend it, and its size stays
                                // equal to the number of answer rows under the question.
                                dataBean.setChildren(children);
                                // The question is appended before its answers, so a question Q
                                // with answers A1 and A2 yields rows Q, A1, A2.
                                addMessage(dataBean);
                                if (children != null) {
                                    for (int i1 = 0; i1 < children.size(); i1++) {
                                        // Each answer row is a fresh copy with mType 2, while the
                                        // children list itself keeps the server objects.
                                        LiveReceiveQuestionBean.DataBean dataBean1 = new LiveReceiveQuestionBean.DataBean();
                                        LiveReceiveQuestionBean.DataBean dataBean2 = children.get(i1);
                                        dataBean1.setId(dataBean2.getId());
                                        dataBean1.setStick(dataBean2.getStick());
                                        dataBean1.setUpdatetime(dataBean2.getUpdatetime());
                                        dataBean1.setFavor(dataBean2.getFavor());
                                        dataBean1.setDelflag(dataBean2.getDelflag());
                                        dataBean1.setUserid(dataBean2.getUserid());
                                        dataBean1.setCourseid(dataBean2.getCourseid());
                                        dataBean1.setCoursewareid(dataBean2.getCoursewareid());
                                        dataBean1.setShowname(dataBean2.getShowname());
                                        dataBean1.setPid(dataBean2.getPid());
                                        dataBean1.setReplyname(dataBean2.getShowname());
                                        dataBean1.setmType(2);
                                        dataBean1.setContent(dataBean2.getContent());
                                        dataBean1.setCreatetime(dataBean2.getCreatetime());
                                        dataBean1.setUserPhoto(dataBean2.getUserPhoto());
                                        addMessage(dataBean1);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * The bean is appended at the end as given, with no parent lookup.
     */
    @Override
    public void sendRefresh(LiveReceiveQuestionBean.DataBean dataBean) {
        addMessage(dataBean);
    }

    @Override
    public void receiveRefresh(LiveReceiveQuestionBean.DataBean dataBean) {
        addMessage(dataBean);
    }

    /**
     * Places a live answer after the last existing answer of the question whose id equals its pid;
     * if no row matches, nothing is added.
     */
    @Override
    public void onReceiveAnswer(LiveReceiveQuestionBean.DataBean receiveBean) {
        if (receiveBean == null) return;
        String pid = receiveBean.getPid();
        if (TextUtils.isEmpty(pid)) return;
        String id;
        for (LiveReceiveQuestionBean.DataBean question : dataBeans) {
            id = question.getId();
            // Answer rows share this list, so rows whose id is empty or differs from pid are
            // skipped.
            if (TextUtils.isEmpty(id) || !TextUtils.equals(pid, id)) continue;
            List<LiveReceiveQuestionBean.DataBean> children = question.getChildren();
            int index = dataBeans.indexOf(question);
            if (children != null && !children.isEmpty()) {
                // With the question at index 2 and 3 answers in rows 3 to 5, the new answer goes
                // to 3 + 2 + 1 = 6.
                dataBeans.add(children.size() + index + 1, receiveBean);
                // Growing children keeps the next answer's position correct.
                children.add(receiveBean);
                // Uses size after the append, so it drops the +1 to match the insert index (6 in
                // the example above).
                liveQuestionAndAnswersAdapter.notifyItemInserted(children.size() + index);
                if (questionList != null)
                    questionList.scrollToPosition(children.size() + index);
            } else {
                // There are no answers yet, so the answer goes right under the question: a
                // question at index 4 gets its answer at 5.
                dataBeans.add(index + 1, receiveBean);
                if (children == null) {
                    // A new list is attached to the question so the next answer for it takes the
                    // branch above.
                    children = new ArrayList<LiveReceiveQuestionBean.DataBean>();
                    question.setChildren(children);
                }
                children.add(receiveBean);
                liveQuestionAndAnswersAdapter.notifyItemInserted(index + 1);
                if (questionList != null)
                    questionList.scrollToPosition(index + 1);
            }
            // dataBeans was changed inside its own for-each loop, so the loop must stop here or
            // the iterator would throw ConcurrentModificationException.
            break;
        }
    }

    /**
     * Appends at the end, announces the new last position and scrolls to it.
     */
    private void addMessage(LiveReceiveQuestionBean.DataBean dataBean) {
        dataBeans.add(dataBean);
        notifyItemInserted();
        scrollToBottom();
    }

    private void notifyItemInserted() {
        liveQuestionAndAnswersAdapter.notifyItemInserted(dataBeans.size() - 1);
    }

    private void scrollToBottom() {
        if (questionList != null)
            questionList.scrollToPosition(liveQuestionAndAnswersAdapter.getItemCount() - 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so Umeng can time the page.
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
        // Clears questionList; the binding throws if unbind runs twice.
        unbinder.unbind();
    }
}
