/*
 * Shows a test paper's details and prepares the data needed to start that paper in
 * ExerciseActivity. lazyFetchData posts the paper id, and the token when one is stored, to the
 * exam endpoint, and the MultipleStatusView shows loading, empty, error or no-network states. On
 * success, bindPaperData fills the header texts and builds two lists. The first is one TiXingModel
 * per question-type rule, shown in the RecyclerView; the second is a flat list of TopicModel
 * questions, also cached as JSON in preferences. The start button passes both lists, the paper id,
 * the exercise type, the time, the subject id and the paper name to ExerciseActivity.
 * onDestroyView cancels pending requests before the views are unbound.
 */
package com.renvarix.yixunwang.ui.fragment.exercise;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.classic.common.MultipleStatusView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.renvarix.live.ui.decoration.HorizontalDividerItemDecoration;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.exercise.TopicTypeStatisticAdapter;
import com.renvarix.yixunwang.base.BaseBackFragment;
import com.renvarix.yixunwang.bean.CommonResponseBean;
import com.renvarix.yixunwang.bean.TestPagerDetailsBean;
import com.renvarix.yixunwang.bean.exercise.FinishExerciseEvent;
import com.renvarix.yixunwang.bean.exercise.TiXingModel;
import com.renvarix.yixunwang.bean.exercise.TopicModel;
import com.renvarix.yixunwang.callback.JsonCallback;
import com.renvarix.yixunwang.ui.activity.exercise.ExerciseActivity;
import com.renvarix.yixunwang.ui.fragment.loginregister.LoginFragment;
import com.renvarix.yixunwang.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.xiaopan.android.preference.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 试卷详情Fragment
 * 包含一个接口
 */
public class TestPaperDetailsFragment extends BaseBackFragment {
    /**
     * Argument key for the paper id; the exercise type uses the literal key "exerciseType" both in
     * newInstance and in the start click handler.
     */
    private static String KEY_PAPERID = "key_paperid";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.test_pager_title)
    TextView tvPagerName;
    @BindView(R.id.msv)
    MultipleStatusView msv;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_total_score)
    TextView tvTotalScore;
    @BindView(R.id.tv_test_time)
    TextView tvTestTime;
    @BindView(R.id.tv_exercise)
    TextView tvExercise;
    @BindView(R.id.rcv_topic_types)
    RecyclerView rcvTopicTypes;
    Unbinder unbinder;

    /**
     * Both lists stay null until a successful response contains at least one paper rule, and the
     * start button does nothing while either one is null or empty.
     */
    private List<TiXingModel> topicTypeModels;
    private List<TopicModel> topicModels;
    /**
     * Answer time taken from the response, shown in minutes and forwarded to ExerciseActivity; it
     * stays 0 until data is bound.
     */
    private int exerciseTime;
    private String subjectId;

    /**
     * The paper id and exercise type are stored as arguments, so both survive fragment recreation
     * and are read back when requesting and when starting.
     */
    public static TestPaperDetailsFragment newInstance(String paperId,int exerciseType) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PAPERID, paperId);
        bundle.putInt("exerciseType",exerciseType);
        TestPaperDetailsFragment fragment = new TestPaperDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.testpager_fragment;
    }

    @Override
    protected void initViews(View view) {
        // The views must be bound before the toolbar and list are set up below, and the returned
        // Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // 初始化Toolbar
        tvToolbar.setText("试卷详情");
        initToolbarNav(toolbar);
        //初始化列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        rcvTopicTypes.setLayoutManager(linearLayoutManager);
        // Registered here and unregistered in onDestroyView. The subscriber method exists
        // so EventBus accepts registration without throwing.
        EventBus.getDefault().register(this);

        initListener();

    }

    @Override
    protected void initStatusBar(View view) {
        super.initStatusBar(view);
    }

    private void initListener() {
        // Retry repeats the whole fetch, including the network check.
        msv.setOnRetryClickListener(v -> lazyFetchData());
        //开始考试
        tvExercise.setOnClickListener(v -> {
            if (topicModels != null && !topicModels.isEmpty()) {
                if (topicTypeModels != null && !topicTypeModels.isEmpty()) {
                    Intent intent = new Intent(_mActivity, ExerciseActivity.class);
                    Bundle arguments = getArguments();
                    String paperId = arguments.getString(KEY_PAPERID);
                    int exerciseType = arguments.getInt("exerciseType");
                    // The lists are ArrayList instances, and the cast selects the Serializable
                    // overload of putExtra.
                    intent.putExtra("topics", (Serializable) topicModels);
                    intent.putExtra("topicTypes", (Serializable) topicTypeModels);
                    intent.putExtra("paperId",paperId);
                    intent.putExtra("exerciseType",exerciseType);
                    intent.putExtra("exerciseTime", exerciseTime);
                    intent.putExtra("subjectId", subjectId);
                    intent.putExtra("paperName", tvPagerName.getText().toString());
                    _mActivity.startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void lazyFetchData() {
        // With no connection no request is sent, and the retry listener is the way to try again.
        if (!isNetConnect()) {
            msv.showNoNetwork();
        } else {
            msv.showLoading();
            makeNetRequest();
        }
    }

    private void makeNetRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("body", parsms());
        // The token is added only when non-empty, so anonymous requests carry just the body
        // parameter.
        String token = PreferencesUtils.getString(_mActivity, "token");
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        // Skips the request if the view is already being destroyed.
        if (mCancleRequest) {
            return;
        }
        // Tagging with this lets onDestroyView cancel the request through OkGo's cancelTag.
        OkGo.<CommonResponseBean<TestPagerDetailsBean>>post(Utils.andUrl("tkquelib/exam")).tag(this).params(params).execute(new JsonCallback<CommonResponseBean<TestPagerDetailsBean>>() {
            @Override
            public void onSuccess(Response<CommonResponseBean<TestPagerDetailsBean>> response) {
                // The response can arrive after onDestroyView; returning here avoids touching
                // views that unbind has nulled.
                if (mCancleRequest) {
                    return;
                }
                // "000" is success, and "100" shows an error and opens the login screen; any other
                // code only shows the error state.
                switch (response.body().code) {
                    case "000":
                        TestPagerDetailsBean data = response.body().data;
                        if (data == null) {
                            msv.showEmpty();
                        } else {
                            msv.showContent();
                            bindPaperData(data);
                        }
                        break;
                    case "100":
                        msv.showError();
                        start(LoginFragment.newInstance(0));
                        break;
                    default:
                        msv.showError();
                        break;
                }
            }

            @Override
            public void onError(Response<CommonResponseBean<TestPagerDetailsBean>> response) {
                // The same cancellation check as onSuccess protects msv after the view is gone.
                super.onError(response);
                if (mCancleRequest) {
                    return;
                }
                msv.showError();
            }
        });
    }

    /**
     * Builds the body by wrapping the paper id in quotes, for example id 12 gives {paperid:"12"}.
     */
    public String parsms() {
        String paperId = getArguments().getString(KEY_PAPERID);
        return "{paperid:" + "\"" + paperId + "\"" + "}";
    }

    /**
     * Header texts are filled even when the paper has no rules; the rule lists and adapter are
     * built only when rules exist.
     */
    private void bindPaperData(TestPagerDetailsBean data) {
        String name = data.getName();
        if (!TextUtils.isEmpty(name)) {
            tvPagerName.setText(name);
        }
        int count = data.getCount();
        tvCount.setText("题量：" + count + "道");

        int score = data.getScore();
        tvTotalScore.setText("总分：" + score + "分");
        exerciseTime = data.getAnswerTime();
        tvTestTime.setText("考试时长：" + exerciseTime + "分钟");
        subjectId = data.getQueClassifyId();

        List<TestPagerDetailsBean.PaperRuleBean> paperRule = data.getPaperRule();
        if (paperRule == null || paperRule.isEmpty()) {
            return;
        }
        // The list is created anew on each bind, and null rules are skipped.
        topicTypeModels = new ArrayList<>();
        for (TestPagerDetailsBean.PaperRuleBean paperRuleBean : paperRule) {
            if (paperRuleBean != null) {
                TiXingModel model = new TiXingModel();
                String tixingName = paperRuleBean.getName();
                if (!TextUtils.isEmpty(tixingName)) {
                    model.setTopicTypeName(tixingName);
                }
                String tixingCount = paperRuleBean.getQtQuecount();
                if (!TextUtils.isEmpty(tixingCount)) {
                    model.setTopicCount(tixingCount);
                }
                // The rule's score is stored as a string by concatenation, for example 2.0 becomes
                // "2.0".
                model.setTopicScore(paperRuleBean.getQtScore() + "");
                String qtDesc = paperRuleBean.getQtDesc();
                if (!TextUtils.isEmpty(qtDesc)) {
                    model.setTopicTypeDesc(qtDesc);
                }
                model.setType(paperRuleBean.getType());
                topicTypeModels.add(model);
            }
        }
        //使用适配器显示
        TopicTypeStatisticAdapter topicTypeStatisticAdapter = new TopicTypeStatisticAdapter(_mActivity);
        List<String> topicTypeTitles = new ArrayList<>();
        topicTypeTitles.add("题型介绍");
        topicTypeStatisticAdapter.addList(topicTypeTitles, topicTypeModels);
        rcvTopicTypes.addItemDecoration(new HorizontalDividerItemDecoration.Builder(_mActivity).paintProvider(topicTypeStatisticAdapter).build());
        rcvTopicTypes.setAdapter(topicTypeStatisticAdapter);
        //整合题目数据 获得一个json字符串 方便进行缓存
        topicModels = integrateData(paperRule);
        //缓存上面的数据
        if (!topicModels.isEmpty()) {
            String json = new Gson().toJson(topicModels);
            PreferencesUtils.putString(_mActivity, "topicJsonArray", json);
        }
    }

    /**
     * 整合答题用的题目数据
     */
    private List<TopicModel> integrateData(List<TestPagerDetailsBean.PaperRuleBean> paperRule) {
        List<TopicModel> topicModels = new ArrayList<>();
        // index runs across all rules, not per rule: a first rule with 2 questions gets indices 0
        // and 1, and a second rule with 3 questions gets 2, 3 and 4.
        int index = 0;
        for (TestPagerDetailsBean.PaperRuleBean paperRuleBean : paperRule) {
            if (paperRuleBean != null) {
                String name = paperRuleBean.getName();
                int paperType = paperRuleBean.getType();
                // The rule's position is found with indexOf over the full list, so null entries
                // that were skipped still count toward positions.
                int myPaperIndex = paperRule.indexOf(paperRuleBean);

                List<TestPagerDetailsBean.PaperRuleBean.PaperQueBean> paperQue = paperRuleBean.getPaperQue();
                // Rules without questions add no topics but still occupy a position used by later
                // rules.
                if (paperQue == null || paperQue.isEmpty()) {
                    continue;
                }
                // Each question takes its rule's per-question score from qtScore.
                float score = paperRuleBean.getQtScore();
                for (TestPagerDetailsBean.PaperRuleBean.PaperQueBean paperQueBean : paperQue) {
                    if (paperQueBean != null) {
                        TestPagerDetailsBean.PaperRuleBean.PaperQueBean.QueBean queBean = paperQueBean.getQue();
                        // Null entries or entries without a question body are skipped without
                        // advancing index, so indices stay consecutive.
                        if (queBean != null) {
                            TopicModel topicModel = new TopicModel();
                            topicModel.setTopicTypeName(name);
                            topicModel.setType(paperType);
                            topicModel.setMyTopicType(myPaperIndex);
                            String correctAns = queBean.getCorrectAns();
                            String question = queBean.getQuestion();
                            List<TopicModel.Option> options = queBean.getOption();
                            if (correctAns != null) {
                                topicModel.setCorrectAnswer(correctAns);
                            }
                            if (question != null) {
                                topicModel.setTopicTrunk(question);
                            }
                            if (options != null) {
                                topicModel.setOptions(options);
                            }
                            topicModel.setIndex(index);
                            String id = queBean.getId();
                            if (!TextUtils.isEmpty(id)) {
                                topicModel.setTopicId(id);
                            }
                            topicModel.setTopicScore(score);
                            String ansAnalysis = queBean.getAnsAnalysis();
                            if (!TextUtils.isEmpty(ansAnalysis)) {
                                topicModel.setTopicResolve(ansAnalysis);
                            }
                            // The favourite flag comes straight from the server's collection state
                            // for the question.
                            topicModel.setFavorite(queBean.isHasCollection());
                            topicModels.add(topicModel);
                            index++;
                        }
                    }
                }
            }
        }
        return topicModels;
    }

    @Override
    public void onDestroyView() {
        // Setting the flag and cancelling the tag come first so that no callback reaches views
        // after unbind; EventBus is unregistered here, matching registration in initViews.
        mCancleRequest = true;
        OkGo.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        // Unbinding after super nulls the bound views, so nothing may use them once this returns.
        unbinder.unbind();
    }

    @Subscribe
    public void finishExercise(FinishExerciseEvent finishExerciseEvent) {

    }
}
