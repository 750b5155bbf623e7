/*
 * Shows a paper's summary before an exercise starts and packs its questions for ExerciseActivity.
 * openPaperDetail starts the screen with a paper id and an exercise type. initData checks
 * connectivity, then makeNetRequest posts the paper id, plus a stored token if there is one, to
 * the tkquelib/exam endpoint. On a "000" reply, bindPaperData fills the header texts, builds one
 * TiXingModel per rule for the type list, and flattens the rules' questions into TopicModels
 * through integrateData. The exercise button launches only once both lists are filled, and it
 * forwards them with the time, subject id and name from the response.
 */
package com.renvarix.yixunwang.ui.activity.exercise;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.classic.common.MultipleStatusView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.renvarix.live.ui.decoration.HorizontalDividerItemDecoration;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.exercise.TopicTypeStatisticAdapter;
import com.renvarix.yixunwang.bean.CommonResponseBean;
import com.renvarix.yixunwang.bean.TestPagerDetailsBean;
import com.renvarix.yixunwang.bean.exercise.FinishExerciseEvent;
import com.renvarix.yixunwang.bean.exercise.TiXingModel;
import com.renvarix.yixunwang.bean.exercise.TopicModel;
import com.renvarix.yixunwang.callback.JsonCallback;
import com.renvarix.yixunwang.ui.activity.base.StaticalBaseActivity;
import com.renvarix.yixunwang.utils.LogUtil;
import com.renvarix.yixunwang.utils.NetUtil;
import com.renvarix.yixunwang.utils.ToastUtils;
import com.renvarix.yixunwang.utils.Utils;
import com.renvarix.yixunwang.widget.MyToolbar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.xiaopan.android.preference.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class PaperDetailActivity extends StaticalBaseActivity {

    @BindView(R.id.my_toolbar)
    MyToolbar myToolbar;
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
    /**
     * Both lists stay null until a successful response arrives with a non-empty rule list, and the
     * exercise button checks for this.
     */
    private List<TiXingModel> topicTypeModels;
    private List<TopicModel> topicModels;
    /**
     * Answer time from the response, in minutes. It is shown in tvTestTime and also forwarded to
     * ExerciseActivity.
     */
    private int exerciseTime;
    private String subjectId;

    /**
     * This screen reads back only these two extras: paperId for the request body, and
     * exerciseType, which is passed on unchanged and read with -1 as its default.
     */
    public static void openPaperDetail(Context context,String paperId,int exerciseType){
        Intent intent = new Intent(context,PaperDetailActivity.class);
        intent.putExtra("paperId",paperId);
        intent.putExtra("exerciseType",exerciseType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.testpager_fragment;
    }

    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rcvTopicTypes.setLayoutManager(linearLayoutManager);
        // Registered here and unregistered in onDestroy; the empty subscriber below exists so
        // EventBus accepts the registration.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Retry repeats the same connectivity check and request.
        msv.setOnRetryClickListener(v -> initData());
        tvExercise.setOnClickListener(v -> {
            // Before a successful load, or when the paper yields no types or no questions, the tap
            // does nothing.
            if (topicModels == null || topicModels.isEmpty() || topicTypeModels == null || topicTypeModels.isEmpty()) {
                return;
            }

            String paperId = getIntent().getStringExtra("paperId");
            int exerciseType = getIntent().getIntExtra("exerciseType", -1);

            Intent intent = new Intent(mContext, ExerciseActivity.class);
            // Both lists are built as ArrayList in this class, and ArrayList is Serializable, so
            // the cast holds for the list itself.
            intent.putExtra("topics", (Serializable) topicModels);
            intent.putExtra("topicTypes", (Serializable) topicTypeModels);
            intent.putExtra("paperId", paperId);
            intent.putExtra("exerciseType", exerciseType);
            intent.putExtra("exerciseTime", exerciseTime);
            intent.putExtra("subjectId", subjectId);
            // The name is taken from the title view, so if the response had no name it is whatever
            // the layout shows.
            intent.putExtra("paperName", tvPagerName.getText().toString());
            mContext.startActivity(intent);
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Without a connection no request is sent and the no-network state is shown; retry comes
        // back here.
        if (!NetUtil.isConnectedByState(mContext)) {
            msv.showNoNetwork();
        } else {
            msv.showLoading();
            makeNetRequest();
        }
    }

    private void makeNetRequest() {
        Map<String, String> params = new HashMap<>();
        String body = getRequestBody();
        // The JSON from getRequestBody is sent as a single parameter named body.
        params.put("body", body);

        //判断是否存在token
        String token = PreferencesUtils.getString(mContext, "token");
        // An empty or missing token only leaves out the field; the request is sent either way.
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }

        // Tagging the request with this activity lets OkGo look it up or cancel it by that tag.
        OkGo.<CommonResponseBean<TestPagerDetailsBean>>post(Utils.andUrl("tkquelib/exam"))
                .tag(this).params(params)
                .execute(new JsonCallback<CommonResponseBean<TestPagerDetailsBean>>() {
                    @Override
                    public void onSuccess(Response<CommonResponseBean<TestPagerDetailsBean>> response) {
                        // Only code "000" binds data. Code "100" and any other code show the error
                        // view, and "100" also shows a login toast.
                        switch (response.body().code) {
                            case "000":
                                TestPagerDetailsBean bean = response.body().data;
                                // A success code that carries no data is shown as empty, not as an
                                // error.
                                if (bean == null) {
                                    msv.showEmpty();
                                    return;
                                }else {
                                    msv.showContent();
                                }
                                bindPaperData(bean);

                                break;
                            case "100":
                                msv.showError();
                                ToastUtils.showToast("去登陆");
                                break;
                            default:
                                msv.showError();
                        }

                    }

                    @Override
                    public void onError(Response<CommonResponseBean<TestPagerDetailsBean>> response) {
                        // Failures reported to JsonCallback end here and show the error view, from
                        // which retry reloads.
                        super.onError(response);
                        msv.showError();
                    }
                });
    }

    //拼接请求的body数据
    private String getRequestBody() {
        // If put throws, the method returns this initial value.
        String jsonBody = "";
        String paperId = getIntent().getStringExtra("paperId");
        JSONObject js = new JSONObject();
        try {
            // For example, paper id p1 gives the body {"paperid":"p1"}. A null id removes the key,
            // so the body is {}.
            js.put("paperid", paperId);
            jsonBody = js.toString();
            LogUtil.e(TAG, "getData body111:" + jsonBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonBody;
    }


    /**
     * Runs only for a non-null bean on the success path. The header texts are always set, but
     * without rules no type list, adapter or question list is built.
     */
    private void bindPaperData(TestPagerDetailsBean bean) {
        String pagerName = bean.getName();
        if (!TextUtils.isEmpty(pagerName)) {
            tvPagerName.setText(pagerName);
        }
        tvCount.setText("题量："+bean.getCount()+"道");
        tvTotalScore.setText("总分：" + bean.getScore() + "分");
        // Kept in a field as well as displayed, because the exercise button forwards it.
        exerciseTime = bean.getAnswerTime();
        tvTestTime.setText("考试时长：" + exerciseTime + "分钟");
        subjectId = bean.getQueClassifyId();


        List<TestPagerDetailsBean.PaperRuleBean> paperRule = bean.getPaperRule();
        // No rules means no type list and no questions, so the exercise button stays inert.
        if (paperRule == null||paperRule.isEmpty()) {
            return;
        }

        topicTypeModels = new ArrayList<>();
        TiXingModel topicTypeModel;
        // Null rules are skipped, so the type list can be shorter than the rule list. Empty names,
        // counts and descriptions are left unset on the model.
        for (TestPagerDetailsBean.PaperRuleBean paperRuleBean : paperRule) {
            if(paperRuleBean==null){
                continue;
            }
            topicTypeModel = new TiXingModel();
            String topicTypeName = paperRuleBean.getName();
            if (!TextUtils.isEmpty(topicTypeName)) {
                topicTypeModel.setTopicTypeName(topicTypeName);
            }
            String topicCount = paperRuleBean.getQtQuecount();
            if (!TextUtils.isEmpty(topicCount)) {
                topicTypeModel.setTopicCount(topicCount);
            }
            // The score is always set, turned into a string by concatenation, even when it is
            // zero.
            topicTypeModel.setTopicScore(paperRuleBean.getQtScore() + "");

            String topicDesc = paperRuleBean.getQtDesc();
            if (!TextUtils.isEmpty(topicDesc)) {
                topicTypeModel.setTopicTypeDesc(topicDesc);
            }
            topicTypeModel.setType(paperRuleBean.getType());
            topicTypeModels.add(topicTypeModel);
        }

        TopicTypeStatisticAdapter adapter = new TopicTypeStatisticAdapter(mContext);
        List<String> headers = new ArrayList<>();
        headers.add("题型介绍");
        // One header item comes first, then the type rows. The same adapter also acts as the paint
        // provider for the dividers below.
        adapter.addList(headers,topicTypeModels);

        rcvTopicTypes.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .paintProvider(adapter)
                .build());
        rcvTopicTypes.setAdapter(adapter);

        // Questions come out in rule order, and within each rule in question order.
        topicModels = integrateData(paperRule);
        // A non-empty question list is also saved as a JSON array in preferences under
        // topicJsonArray. An empty result leaves any earlier saved value in place.
        if (!topicModels.isEmpty()) {
            Gson gson = new Gson();
            String topicArray = gson.toJson(topicModels);
            PreferencesUtils.putString(mContext,"topicJsonArray",topicArray);
        }
    }


    //整合各题型下的题目数据
    private List<TopicModel> integrateData(List<TestPagerDetailsBean.PaperRuleBean> details) {
        // Flattens rules, their question entries and each entry's question into one list with
        // running indices. For example, rule A with 2 questions and rule B with 3 give indices 0
        // to 4, and B's first question gets index 2.
        List<TopicModel> models = new ArrayList<>();
        String typeName;
        TopicModel model;
        int topicType;
        // Incremented only when a model is added, so skipped null entries leave no gaps in the
        // indices.
        int index = 0;
        for (TestPagerDetailsBean.PaperRuleBean detail : details) {
            if (detail == null) {
                continue;
            }
            typeName = detail.getName();
            topicType = detail.getType();
            List<TestPagerDetailsBean.PaperRuleBean.PaperQueBean> paperQue = detail.getPaperQue();
            // A rule with no questions adds nothing here, but it still appears in the type list.
            if (paperQue == null||paperQue.isEmpty()) {
                continue;
            }
            // Every question in a rule gets the rule's score, the same value shown for that type.
            float score = detail.getQtScore();

            for (TestPagerDetailsBean.PaperRuleBean.PaperQueBean paperQueBean : paperQue) {
                if(paperQueBean==null) {
                    continue;
                }
                TestPagerDetailsBean.PaperRuleBean.PaperQueBean.QueBean topic = paperQueBean.getQue();
                if (topic == null) {
                    continue;
                }

                model = new TopicModel();
                model.setTopicTypeName(typeName);
                model.setType(topicType);
                String rightAnswer = topic.getCorrectAns();
                String topicTrunk = topic.getQuestion();
                List<TopicModel.Option> options = topic.getOption();

                // Null fields keep the model's defaults instead of being set to null; id and
                // analysis also skip empty strings.
                if (rightAnswer != null) {
                    model.setCorrectAnswer(rightAnswer);
                }
                if (topicTrunk != null) {
                    model.setTopicTrunk(topicTrunk);
                }
                if (options != null) {
                    model.setOptions(options);
                }
                model.setIndex(index);

                String id = topic.getId();
                if (!TextUtils.isEmpty(id)) {
                    model.setTopicId(id);
                }

                model.setTopicScore(score);
                String resolveContent = topic.getAnsAnalysis();
                if (!TextUtils.isEmpty(resolveContent)) {
                    model.setTopicResolve(resolveContent);
                }
                // The server's collection flag becomes the favourite state.
                model.setFavorite(topic.isHasCollection());

                models.add(model);
                index++;
            }
        }
        return models;
    }


    /**
     * Receives FinishExerciseEvent posts while registered but takes no action on them.
     */
    @Subscribe
    public void finishExercise(FinishExerciseEvent event){
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
