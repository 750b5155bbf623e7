/*
 * Shows a set of exercise questions in a swipeable pager for one of four modes (chapter test,
 * topic-type combination, wrong-question retry, or a single favorited question), chosen by the
 * "exerciseType" intent extra. For the first three modes, initData posts a mode-specific request
 * whose parameters come from getNetworkRequestParams. Each success handler converts the reply
 * items into TopicModel objects, stores them in topicModels and calls bindData to fill the pager
 * and the favorite bar; favorite mode instead takes one serialized topic straight from the intent.
 * The page listener, the favorite toggle, the answer-sheet launcher and the EventBus handlers all
 * read topicModels, so they assume it has already been filled. The activity stays registered on
 * EventBus from initView until onDestroy, so other screens can jump to a question, advance after
 * an answer, or close it.
 */
package com.renvarix.yixunwang.ui.activity.exercise;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.classic.common.MultipleStatusView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.renvarix.live.util.CommonUtils;
import com.renvarix.live.util.StringUtil;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.exercise.TopicContentPagerAdapter;
import com.renvarix.yixunwang.bean.CommonResponseBean;
import com.renvarix.yixunwang.bean.exercise.ChapterSecionTopicEntity;
import com.renvarix.yixunwang.bean.exercise.ChapterSectionResponseList;
import com.renvarix.yixunwang.bean.exercise.ExerciseContentInfo;
import com.renvarix.yixunwang.bean.exercise.FinishExerciseEvent;
import com.renvarix.yixunwang.bean.exercise.SeeTopicEvent;
import com.renvarix.yixunwang.bean.exercise.SingleTopicAnswerEvent;
import com.renvarix.yixunwang.bean.exercise.TopicModel;
import com.renvarix.yixunwang.bean.exercise.TopicRecord;
import com.renvarix.yixunwang.bean.exercise.TopicResponse;
import com.renvarix.yixunwang.bean.exercise.TopicResponseList;
import com.renvarix.yixunwang.bean.exercise.UnFavoriteEvent;
import com.renvarix.yixunwang.callback.CommonCallback;
import com.renvarix.yixunwang.model.exercise.TopicRecordModel;
import com.renvarix.yixunwang.ui.activity.base.StaticalBaseActivity;
import com.renvarix.yixunwang.ui.dialog.ExitExerciseTipDialog;
import com.renvarix.yixunwang.ui.dialog.TopicRecoveryDialog;
import com.renvarix.yixunwang.utils.NetUtil;
import com.renvarix.yixunwang.utils.ToastUtils;
import com.renvarix.yixunwang.utils.Utils;
import com.renvarix.yixunwang.widget.ExerciseToolbar;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.xiaopan.android.preference.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the click listener for the favorite label and the answer-sheet button; both
 * clicks are routed through onClick below.
 */
public class OtherModeExerciseActivity extends StaticalBaseActivity implements View.OnClickListener{
    /**
     * Built lazily on the first back press that needs confirmation and then reused, so its size
     * and exit callback are set only once.
     */
    private ExitExerciseTipDialog exerciseTipDialog;
    //章节测试
    public static final int CHAPTER_SECTION_EXERCISE = 2;
    //题型组合练习(包括考试模拟/考前冲刺--专有)
    public static final int TOPIC_TYPE_EXERCISE = 3;
    //错题再练
    public static final int WRONG_TOPIC_EXERCISE = 4;
    //收藏夹
    public static final int FAVORITE_EXERCISE = 6;
    @BindView(R.id.my_toolbar)
    ExerciseToolbar myToolbar;
    @BindView(R.id.vp_container)
    ViewPager vpContainer;
    @BindView(R.id.tv_topic_serial)
    TextView tvTopicSerial;
    @BindView(R.id.tv_favourite)
    TextView tvFavourite;
    @BindView(R.id.rl_bottom_bar)
    RelativeLayout rlBottommBar;
    @BindView(R.id.ib_answer_sheet)
    ImageButton ibAnswerSheet;
    @BindView(R.id.msv)
    MultipleStatusView msv;
    /**
     * Stays null until a reply (or the favorite extra) has been converted. List order equals pager
     * position, and each model's index is its position counted from 0.
     */
    List<TopicModel> topicModels;
    /**
     * Created on the first answer-sheet tap and reused for later taps.
     */
    private TopicRecordModel topicRecordModel;
    TopicRecoveryDialog topicRecoveryDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_mode_exercise;
    }

    /**
     * The mode value is stored under the key "exerciseType", which every later branch reads with a
     * default of -1. Favorite mode also needs a serializable "topicModel" extra, and toAnswersheet
     * reads "exerciseTime"; this method adds neither, so a launch through here gives an answer
     * time of 0.
     */
    public static void openOtherModeExerciseActivity(Context context, int exerciseServerId, String topicTypeName,
                                                     int exerciseMode,String fakePaperId,String topicTypeId){
        Intent intent = new Intent(context, OtherModeExerciseActivity.class);
        intent.putExtra("exerciseType", exerciseServerId);
        intent.putExtra("topicTypeName", topicTypeName);//章节名、题型名、错题名称等
        intent.putExtra("exerciseMode", exerciseMode);//练习类型，章节练习/*考试模拟*/等有用到
        intent.putExtra("fakePaperId", fakePaperId);//trainId等，练习mode不同的传值
        intent.putExtra("topicTypeId",topicTypeId);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // Registration must happen before any page can post SingleTopicAnswerEvent or the answer
        // sheet can post its events; it is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        myToolbar.setTitle(getIntent().getStringExtra("topicTypeName"));
    }

    @Override
    protected void initListener() {
        super.initListener();
        vpContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // After a selection the current item equals position, so either can be used. For
                // item 0 of 10 topics the label reads "1/10", and only the "1" gets the theme
                // color.
                int index = vpContainer.getCurrentItem();
                StringUtil.setTextColorWithLoaction(tvTopicSerial,"",""+(index+1),R.color.themeColor,"/"+getTopicCount());
                //根据当前题目的收藏状态修改显示
                TopicModel model = topicModels.get(index);
                boolean isFavorite = model.isFavorite();
                int colorId = R.color.themeColor;
                Drawable leftDrawable;
                String text;
                if (isFavorite){
                    leftDrawable = getResources().getDrawable(R.drawable.favorite_tag);
                    text = "已收藏";
                }else{
                    leftDrawable = getResources().getDrawable(R.drawable.un_favorite_tag);
                    text = "收藏";
                    colorId = R.color.gray_969696;
                }
                modifyFavoriteView(leftDrawable,text,colorId);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Back on the toolbar goes through onBackPressed, so the exit confirmation applies there
        // too; the recovery and share callbacks do nothing.
        myToolbar.setExerciseToolbarClickListener(new ExerciseToolbar.ExerciseToolbarClickListener() {
            @Override
            public void onBack() {
                OtherModeExerciseActivity.this.onBackPressed();
            }

            @Override
            public void onRecovery() {

            }

            @Override
            public void onShare() {
            }
        });
        tvFavourite.setOnClickListener(this);
        ibAnswerSheet.setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        // Favorite mode shows a single saved question with nothing to lose, so it closes at once;
        // every other mode asks for confirmation first.
        int exerciseType = getIntent().getIntExtra("exerciseType", -1);
        if (exerciseType == FAVORITE_EXERCISE){
            super.onBackPressed();
        }else{
            showExitExerciseTipDialog();
        }
    }

    /**
     * 显示退出训练提示框
     */
    final void showExitExerciseTipDialog() {
        // On the first call the dialog is shown before its window attributes are changed, and the
        // width and animation are applied to that live window. Later calls only show it again,
        // keeping the earlier size and callback.
        if (exerciseTipDialog == null){
            exerciseTipDialog = new ExitExerciseTipDialog(mContext,R.style.CustomDialog);
            exerciseTipDialog.show();
            Window dialogWindow = exerciseTipDialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);

            // This cast requires mContext to be an Activity.
            Display display = ((Activity)mContext).getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Width is the screen width less 80dp; for example, on a 1080px screen at density 3
            // this gives 1080 - 240 = 840px.
            int dialogWidth = display.getWidth() - CommonUtils.dp2px(mContext,80);
            lp.width = dialogWidth;
            lp.windowAnimations = R.style.dialogAnimation1;
            dialogWindow.setAttributes(lp);
            // Confirming exit dismisses the dialog before finishing, so the dialog is not left
            // attached to a finishing window.
            exerciseTipDialog.setOnExitExerciseCallback(() -> {
                exerciseTipDialog.dismiss();
                OtherModeExerciseActivity.this.finish();
            });
        }else{
            exerciseTipDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so that results returned to this activity reach the share
        // SDK.
        UMShareAPI.get(OtherModeExerciseActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initData() {
        super.initData();
        // When offline, no request is sent and no data is bound; topicModels stays null.
        boolean networkConnected = NetUtil.isConnectedByState(mContext);
        if (!networkConnected) {
            msv.showNoNetwork();
        } else {
            Intent intent = getIntent();
            int exerciseType = intent.getIntExtra("exerciseType", -1);
            // Favorite mode has no answer sheet or numbering. If the "topicModel" extra is absent,
            // nothing is bound and the status view is left as it was.
            if (exerciseType == FAVORITE_EXERCISE){
                ibAnswerSheet.setVisibility(View.GONE);
                //隐藏题号
                tvTopicSerial.setVisibility(View.GONE);
                TopicModel topicModel = (TopicModel) intent.getSerializableExtra("topicModel");
                if (topicModel != null){
                    // The single topic gets index default and a forced favorite flag; it is
                    // wrapped in a one-element list so bindData and the click code work as in the
                    // other modes.
                    topicModel.setFavorite(true);//从收藏页面来的题目的收藏状态肯定是已收藏
                    topicModels = new ArrayList<>();
                    topicModels.add(topicModel);
                    bindData();
                }
            }else{
            // The map holds the token when one is stored, plus a mode-specific "body" entry.
            Map<String, String> networkRequestParams = getNetworkRequestParams();
                if (networkRequestParams == null) {
                    msv.showError();
                } else {
                    msv.showLoading();
                    // Any other type value, including the default -1, leaves the loading state
                    // showing with no request sent.
                    if (exerciseType == CHAPTER_SECTION_EXERCISE) {
                        makeNetworkRequestAboutChapterSection(networkRequestParams);
                    } else if (exerciseType == TOPIC_TYPE_EXERCISE) {
                        makeNetworkRequestAboutTopicType(networkRequestParams);
                    } else if (exerciseType == WRONG_TOPIC_EXERCISE) {
                        makeNetworkRequestAboutWrongTopics(networkRequestParams);
                    }
                }
            }
        }
    }

    /**
     * 章节测试生成试卷
     *
     * @param params
     */
    private void makeNetworkRequestAboutChapterSection(Map<String, String> params) {
        // Chapter-test request. The reply codes are handled as follows: "000" with data fills the
        // pager; null data or an empty question list shows the empty state; "100" shows the error
        // state plus a login toast; any other code shows the error state.
        OkGo.<CommonResponseBean<ChapterSectionResponseList>>post(Utils.andUrl("tkquelib/chapterexam"))
                .tag(this)
                .params(params)
                .execute(new CommonCallback<CommonResponseBean<ChapterSectionResponseList>>() {
                    @Override
                    public void onSuccess(Response<CommonResponseBean<ChapterSectionResponseList>> response) {
                        CommonResponseBean<ChapterSectionResponseList> commonResponseBean = response.body();
                        if (commonResponseBean != null) {
                            String code = commonResponseBean.code;
                            switch (code) {
                                case "000"://请求成功
                                    ChapterSectionResponseList chapterSectionResponseList = commonResponseBean.data;
                                    if (chapterSectionResponseList == null) {
                                        msv.showEmpty();
                                    } else {
                                        List<ChapterSecionTopicEntity> quelists = chapterSectionResponseList.getQuelist();
                                        if (quelists == null || quelists.isEmpty()) {//试题数据为空
                                            msv.showEmpty();
                                        } else {
                                            // The content state is shown before bindData so that
                                            // the pager is visible when it is populated.
                                            msv.showContent();
                                            //整合数据
                                            topicModels = integradeChapterSectionData(quelists);
                                            bindData();
                                        }
                                    }
                                    break;
                                case "100"://无此登陆用户
                                    msv.showError();
                                    ToastUtils.showToast("去登陆");
                                    break;
                                default:
                                    msv.showError();
                                    break;
                            }
                        } else {
                            msv.showError();
                        }
                    }

                    @Override
                    public void onError(Response<CommonResponseBean<ChapterSectionResponseList>> response) {
                        super.onError(response);
                        msv.showError();
                    }
                });
    }

    /**
     * Builds a new adapter on each call. On the first bind the current item is 0, so the label
     * shows "1/N". The method relies on topicModels holding at least one element, because it reads
     * the model at the current item.
     */
    private void bindData() {
        TopicContentPagerAdapter topicContentPagerAdapter = new TopicContentPagerAdapter(getSupportFragmentManager(), topicModels, null);
        topicContentPagerAdapter.setPaperExercise(false);
        vpContainer.setAdapter(topicContentPagerAdapter);
        //设置tvTopicSerial
        int currentItem = vpContainer.getCurrentItem();
        StringUtil.setTextColorWithLoaction(tvTopicSerial,"",""+(currentItem+1),R.color.themeColor,"/"+getTopicCount());
        //根据当前题目的收藏状态修改显示(不交卷)
        TopicModel model = topicModels.get(currentItem);
        // Favorite mode always shows the saved state. The other modes use the model's own flag and
        // also persist the list.
        int exerciseType = getIntent().getIntExtra("exerciseType", -1);
        if (exerciseType == FAVORITE_EXERCISE){//是从收藏传过来的
            Drawable leftDrawable = getResources().getDrawable(R.drawable.favorite_tag);
            String text = "已收藏";
            int colorId = R.color.themeColor;
            modifyFavoriteView(leftDrawable,text,colorId);
        }else{
        boolean isFavorite = model.isFavorite();
            int colorId = R.color.themeColor;
            Drawable leftDrawable;
            String text;
            if (isFavorite){
                leftDrawable = getResources().getDrawable(R.drawable.favorite_tag);
                text = "已收藏";
            }else{
                leftDrawable = getResources().getDrawable(R.drawable.un_favorite_tag);
                text = "收藏";
                colorId = R.color.gray_969696;
            }
            modifyFavoriteView(leftDrawable,text,colorId);
            // The whole list is stored as Gson JSON under "otherModeTopicJsonArray", replacing
            // whatever was stored under that key before.
            if (!topicModels.isEmpty()) {
                String json = new Gson().toJson(topicModels);
                PreferencesUtils.putString(mContext, "otherModeTopicJsonArray", json);
            }
        }
    }

    /**
     * 整合章节测试的试题数据(一道题对应一个试题类型，所以直接添加到TopicModel就行)
     *
     * @param topicSectionEntities
     */
    private List<TopicModel> integradeChapterSectionData(List<ChapterSecionTopicEntity> topicSectionEntities) {
        // Converts chapter-test entities one-to-one, skipping null entities and entities without a
        // question. Because index increments only for added models, positions stay contiguous: for
        // [A, null, B], A gets index 0 and B gets index 1. Null text fields and empty ids are left
        // unset rather than replaced, and each model takes its type name from its entity's qtName.
        List<TopicModel> topicModels = new ArrayList<>();
        int index = 0;
        for (ChapterSecionTopicEntity entity : topicSectionEntities) {
            if (entity != null) {
                String qtName = entity.getQtName();//该条目下的所有试题的试题类型
                ChapterSecionTopicEntity.QueBean que = entity.getQue();
                if (que != null) {
                    TopicModel model = new TopicModel();
                    //试题类型
                    model.setTopicTypeName(qtName);
                    //题干
                    String question = que.getQuestion();
                    if (question != null) {
                        model.setTopicTrunk(question);
                    }
                    //正确答案
                    String correctAns = que.getCorrectAns();
                    if (correctAns != null) {
                        model.setCorrectAnswer(correctAns);
                    }
                    int questionType = que.getQuestionType();
                    model.setType(questionType);

                    model.setIndex(index++);
                    //试题id
                    String id = que.getId();
                    if (!TextUtils.isEmpty(id)) {
                        model.setTopicId(id);
                    }
                    //解析
                    String ansAnalysis = que.getAnsAnalysis();
                    if (ansAnalysis != null) {
                        model.setTopicResolve(ansAnalysis);
                    }
                    // The option list is assigned as returned, including null.
                    model.setOptions(que.getOption());
                    //收藏状态
                    model.setFavorite(que.isHasCollection());
                    topicModels.add(model);
                }
            }
        }
        return topicModels;
    }

    /**
     * 题型组合练习生成试卷(包括考试模拟/考前冲刺--专有)
     *
     * @param params
     */
    private void makeNetworkRequestAboutTopicType(Map<String, String> params) {
        // Topic-type combination request. It handles reply codes exactly like the chapter-test
        // request but converts the list with integradeData.
        OkGo.<CommonResponseBean<TopicResponseList>>post(Utils.andUrl("tkquelib/quetypeexam"))
                .tag(this)
                .params(params)
                .execute(new CommonCallback<CommonResponseBean<TopicResponseList>>() {
                    @Override
                    public void onSuccess(Response<CommonResponseBean<TopicResponseList>> response) {
                        CommonResponseBean<TopicResponseList> commonResponseBean = response.body();

                        if (commonResponseBean != null) {
                            String code = commonResponseBean.code;
                            switch (code) {
                                case "000"://请求成功
                                    TopicResponseList topicResponseList = commonResponseBean.data;
                                    if (topicResponseList == null) {
                                        msv.showEmpty();
                                    } else {
                                        List<TopicResponse> quelist = topicResponseList.getQuelist();
                                        if (quelist == null || quelist.isEmpty()) {//试题数据为空
                                            msv.showEmpty();
                                        } else {
                                            msv.showContent();
                                            topicModels = integradeData(quelist);
                                            bindData();
                                        }
                                    }
                                    break;
                                case "100"://无此登陆用户
                                    msv.showError();
                                    ToastUtils.showToast("去登陆");
                                    break;
                                default:
                                    msv.showError();
                                    break;
                            }
                        } else {
                            msv.showError();
                        }
                    }

                    @Override
                    public void onError(Response<CommonResponseBean<TopicResponseList>> response) {
                        super.onError(response);
                        msv.showError();
                    }
                });
    }

    /**
     * Builds the request parameters. The token is added only when non-empty. Chapter and
     * topic-type modes send a JSON "body" whose "flag" is exerciseMode as text (for example "2",
     * or "-1" when the extra is absent). Wrong-topic mode sends fakePaperId as the raw body, and
     * any other mode sends only the token. If building the JSON throws, "body" is simply omitted
     * and the map is still returned.
     */
    private Map<String, String> getNetworkRequestParams() {
        Map<String, String> params = new HashMap<>();
        String token = PreferencesUtils.getString(mContext, "token");
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        Intent intent = getIntent();
        int exerciseType = intent.getIntExtra("exerciseType", -1);
        if (exerciseType == CHAPTER_SECTION_EXERCISE || exerciseType == TOPIC_TYPE_EXERCISE) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("flag", "" + intent.getIntExtra("exerciseMode", -1));
                String fakePaperId = intent.getStringExtra("fakePaperId");
                if (exerciseType == CHAPTER_SECTION_EXERCISE) {
                    // org.json drops a key whose value is null, so a missing fakePaperId produces
                    // a body without "paperid".
                    jsonObject.put("paperid", fakePaperId);
                } else if (exerciseType == TOPIC_TYPE_EXERCISE) {
                    String version = PreferencesUtils.getString(mContext, "coursetype");
                    String topicTypeId = intent.getStringExtra("topicTypeId");
                    // In topic-type mode, fakePaperId is sent as the classify id, the stored
                    // "coursetype" preference as queClassifyId, and the launcher's topicTypeId as
                    // queTplId.
                    jsonObject.put("classifyId", fakePaperId);
                    jsonObject.put("queClassifyId", version);
                    jsonObject.put("queTplId", topicTypeId);//题型id，从题型那里传过来
                }
                params.put("body", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (exerciseType == WRONG_TOPIC_EXERCISE) {
            String fakePaperId = intent.getStringExtra("fakePaperId");
            params.put("body", fakePaperId);
        }
        return params;
    }

    /**
     * 错题再练
     *
     * @param params
     */
    private void makeNetworkRequestAboutWrongTopics(Map<String, String> params) {
        // Wrong-topic retry request. "000" is handled as in the other requests. "100" changes
        // nothing, so the loading state remains. Any other code shows the error state and toasts
        // the server message when one is present.
        OkGo.<CommonResponseBean<ExerciseContentInfo>>post(Utils.andUrl("quelib/showExamError"))
                .tag(this)
                .params(params)
                .execute(new CommonCallback<CommonResponseBean<ExerciseContentInfo>>() {
                    @Override
                    public void onSuccess(Response<CommonResponseBean<ExerciseContentInfo>> response) {
                        CommonResponseBean<ExerciseContentInfo> commonResponseBean = response.body();

                        if (commonResponseBean != null) {
                            String code = commonResponseBean.code;

                            switch (code) {
                                case "000"://请求成功
                                    ExerciseContentInfo exerciseContentInfo = commonResponseBean.data;
                                    if (exerciseContentInfo == null) {
                                        msv.showEmpty();
                                    } else {
                                        List<ChapterSecionTopicEntity.QueBean> questions = exerciseContentInfo.getQuestions();
                                        if (questions == null || questions.isEmpty()) {//数据为空
                                            msv.showEmpty();
                                        } else {
                                            msv.showContent();
                                            topicModels = getTopicModels2(questions);
                                            bindData();
                                        }
                                    }
                                    break;
                                case "100"://无效的trainId或登陆用户
                                    break;
                                default:
                                    msv.showError();
                                    String errorMessage = commonResponseBean.message;
                                    if (!TextUtils.isEmpty(errorMessage)) {
                                        ToastUtils.showToast(errorMessage);
                                    }
                                    break;
                            }
                        } else {
                            msv.showError();
                        }
                    }

                    // Like the other two requests, a network error here switches the status view
                    // to the error state.
                    @Override
                    public void onError(Response<CommonResponseBean<ExerciseContentInfo>> response) {
                        super.onError(response);
                        msv.showError();
                    }
                });
    }

    /**
     * Converts wrong-topic questions, skipping nulls, with contiguous indexes as in the chapter
     * converter. Unlike the other converters, it also copies the user's earlier answer, and it
     * derives the type name from the numeric question type because these replies carry no type
     * name.
     */
    private List<TopicModel> getTopicModels2(List<ChapterSecionTopicEntity.QueBean> questionsList) {
        List<TopicModel> topicModels = new ArrayList<>();
        int index = 0;
        for (ChapterSecionTopicEntity.QueBean que : questionsList) {
            if (que != null) {
                TopicModel model = new TopicModel();

                String question = que.getQuestion();
                if (question != null) {
                    model.setTopicTrunk(question);
                }
                //正确答案
                String correctAns = que.getCorrectAns();
                if (correctAns != null) {
                    model.setCorrectAnswer(correctAns);
                }
                int questionType = que.getQuestionType();
                model.setType(questionType);
                // Types 0, 1 and 2 map to single choice, multiple choice and fill-in; any other
                // value keeps this placeholder text.
                String topicTypeName = "xxx题";
                switch (questionType) {
                    case 0:
                        topicTypeName = "单项选择题";
                        break;
                    case 1:
                        topicTypeName = "多项选择题";
                        break;
                    case 2:
                        topicTypeName = "填空题";
                        break;
                }
                model.setTopicTypeName(topicTypeName);

                model.setIndex(index++);
                //试题id
                String id = que.getId();
                if (!TextUtils.isEmpty(id)) {
                    model.setTopicId(id);
                }
                //解析
                String ansAnalysis = que.getAnsAnalysis();
                if (ansAnalysis != null) {
                    model.setTopicResolve(ansAnalysis);
                }
                //选项内容
                model.setOptions(que.getOption());
                //设置用户答案
                model.setUserAswer(que.getUserAns());
                //收藏状态
                model.setFavorite(que.isHasCollection());
                topicModels.add(model);
            }
        }
        return topicModels;
    }

    /**
     * 整合题型组合练习的试题数据(一道题对应一个试题类型，所以直接添加到TopicModel就行)
     *
     * @param quelist
     */
    private List<TopicModel> integradeData(List<TopicResponse> quelist) {
        // Every model shares the type name passed by the launcher, because this request covers one
        // topic type.
        String topicTypeName = getIntent().getStringExtra("topicTypeName");
        List<TopicModel> topicModels = new ArrayList<>();
        int index = 0;
        for (TopicResponse topicResponse : quelist) {
            if (topicResponse != null) {
                TopicModel model = new TopicModel();

                model.setTopicTypeName(topicTypeName);

                String question = topicResponse.getQuestion();
                // Unlike the chapter converter, this converter replaces null strings with "", so
                // the trunk, answer, id and analysis are always set.
                if (question == null) question = "";
                model.setTopicTrunk(question);
                String correctAns = topicResponse.getCorrectAns();
                if (correctAns == null) correctAns = "";
                model.setCorrectAnswer(correctAns);
                model.setType(topicResponse.getQuestionType());
                model.setIndex(index++);

                String id = topicResponse.getId();
                if (id == null) id = "";
                model.setTopicId(id);

                String ansAnalysis = topicResponse.getAnsAnalysis();
                if (ansAnalysis == null) ansAnalysis = "";
                model.setTopicResolve(ansAnalysis);

                model.setOptions(topicResponse.getOption());
                //收藏状态
                model.setFavorite(topicResponse.isHasCollection());
                topicModels.add(model);
            }
        }
        return topicModels;
    }

    /**
     * 获取试卷总题数
     *
     * @return
     */
    public int getTopicCount() {
        // Requires topicModels to be non-null; callers reach it only after bindData or from the
        // page listener.
        return topicModels.size();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.tv_favourite:
                // Tapping before data arrives, or after an empty load, does nothing.
                if (topicModels == null || topicModels.isEmpty()) {//topicModels加载失败或空
                    return;
                }
            int index = vpContainer.getCurrentItem();
            TopicModel model = topicModels.get(index);
            String topicId = model.getTopicId();

            // A topic without an id sends no request and shows no feedback.
            if (!TextUtils.isEmpty(topicId)) {
                Map<String, String> params = new HashMap<>();
                String token = PreferencesUtils.getString(mContext, "token");
                params.put("token", token);
                params.put("body", topicId);
                String url = "quelib/collectionQuestion";
                // The endpoint follows the local flag at tap time: an unfavorited topic posts the
                // collect call, and a favorited one posts the delete call.
                boolean favorite = model.isFavorite();
                if (favorite) {
                    url = "quelib/deleteCollection";
                }
                OkGo.<CommonResponseBean<Integer>>post(Utils.andUrl(url))
                        .tag(this)
                        .params(params)
                        .execute(new CommonCallback<CommonResponseBean<Integer>>() {
                            @Override
                            public void onSuccess(Response<CommonResponseBean<Integer>> response) {
                                CommonResponseBean<Integer> commonResponseBean = response.body();
                                // The reply acts on the tapped topic; the view is only updated
                                // while that topic is still the one shown.
                                boolean stillShown = topicModels.indexOf(model) == vpContainer.getCurrentItem();
                                // The flag is read again when the reply arrives. Only these
                                // handlers change it, so it still reflects the state that chose
                                // the endpoint unless an earlier reply for the same model landed
                                // first.
                                boolean isFavorite = model.isFavorite();
                                String code = commonResponseBean.code;
                                switch (code) {
                                    case "000":
                                        if (!isFavorite) {
                                            // Data is unboxed to int. 0 means the topic was newly
                                            // collected and sets the flag; 1 means the server
                                            // already had it collected, so the local flag is left
                                            // unchanged and only a toast is shown; any other value
                                            // reports failure.
                                            int action = commonResponseBean.data;
                                            if (action == 0) {//操作为收藏
                                                model.setFavorite(true);
                                                Drawable leftDrawable = getResources().getDrawable(R.drawable.favorite_tag);
                                                if (stillShown) {
                                                    modifyFavoriteView(leftDrawable, "已收藏", R.color.themeColor);
                                                }
                                            } else if (action == 1) {//已收藏，但是本地数据没同步
                                                ToastUtils.showToast("该题目已收藏过");
                                            } else {
                                                ToastUtils.showToast("系统异常，收藏失败");
                                            }
                                        } else {
                                            // For a delete, the reply's data value is not
                                            // examined; the "000" code alone clears the flag.
                                            model.setFavorite(false);
                                            Drawable leftDrawable = getResources().getDrawable(R.drawable.un_favorite_tag);
                                            if (stillShown) {
                                                modifyFavoriteView(leftDrawable, "收藏", R.color.gray_969696);
                                            }
                                            // Only favorite mode notifies the favorites list,
                                            // because only that list shows the question being
                                            // removed.
                                            if (getIntent().getIntExtra("exerciseType", -1) == FAVORITE_EXERCISE){//是从收藏页面传来的试题
                                                EventBus.getDefault().post(new UnFavoriteEvent());//通知收藏页面更新
                                            }

                                        }
                                        break;
                                    // Login is required; neither the flag nor the view changes.
                                    case "100":
                                        ToastUtils.showToast("去登陆");
                                        break;
                                    default:
                                        if (!isFavorite) {
                                            ToastUtils.showToast("系统异常，收藏失败");
                                        } else {
                                            ToastUtils.showToast("系统异常，取消收藏失败");
                                        }
                                        break;
                                }
                            }

                            @Override
                            public void onError(Response<CommonResponseBean<Integer>> response) {
                                super.onError(response);
                                // The failure message depends on whether a collect or a delete was
                                // attempted, judged from the current flag.
                                boolean isFavorite = model.isFavorite();
                                if (!isFavorite) {
                                    ToastUtils.showToast("系统异常，收藏失败");
                                } else {
                                    ToastUtils.showToast("系统异常，取消收藏失败");
                                }
                            }
                        });
            }
            // This break ends the favorite case even when the id check skipped the request.
            break;
            case R.id.ib_answer_sheet:
                toAnswersheet();
                break;
        }
    }

    /**
     * The icon is placed to the left of the text at its intrinsic size, and the color resource is
     * resolved through ContextCompat so it works on older API levels.
     */
    private void modifyFavoriteView(Drawable lefDrawable, String text, int textColorId) {
        tvFavourite.setCompoundDrawablesWithIntrinsicBounds(lefDrawable, null, null, null);
        tvFavourite.setText(text);
        tvFavourite.setTextColor(ContextCompat.getColor(mContext, textColorId));
    }

    private void toAnswersheet() {
        // Before any data has been bound there is nothing to list, so the tap is ignored.
        if (topicModels == null || topicModels.isEmpty()) {//答题卡的数据还没准备好
            return;
        }
        //获取TopicRecord，大概就是数据整合到TopicRecord中
        if (topicRecordModel == null) {
            topicRecordModel = new TopicRecordModel();
        }
        // The records are rebuilt from the current models on every tap, so answers and favorite
        // changes made since the last tap are included.
        List<TopicRecord> topicRecords = topicRecordModel.getTopicRecords(topicModels, false);
        Intent intent = getIntent();
        String fakePaperId = intent.getStringExtra("fakePaperId");//chapterPaperId/trainId...
        int exerciseType = intent.getIntExtra("exerciseType",-1);
        // The answer time defaults to 0 when no "exerciseTime" extra was supplied.
        int answerTime = intent.getIntExtra("exerciseTime", 0);
        String chapterType = PreferencesUtils.getString(mContext, "coursetype");
        //试卷名称/topicTypeName
        String chapterName = intent.getStringExtra("topicTypeName");
        int firstTopicType = 0;
        // The first topic's type is passed on; it stays 0 only if that slot is null, which the
        // converters never produce.
        TopicModel firstTopicModel = topicModels.get(0);
        if (firstTopicModel != null) {
            firstTopicType = firstTopicModel.getType();
        }
        AnswersheetActivity.openAnswersheet(mContext, topicRecords, fakePaperId,exerciseType, answerTime, chapterType, chapterName, firstTopicType);
    }

    /*************EventBus**********************/

    @Subscribe
    public void seeSomeTopic(SeeTopicEvent seeTopicEvent) {
        // The event carries a 1-based question number, so number 3 scrolls smoothly to page 2.
        vpContainer.setCurrentItem(seeTopicEvent.getIndex() - 1, true);
    }

    @Subscribe
    public void finishExercise(FinishExerciseEvent event) {
        // Any posted FinishExerciseEvent closes every registered instance of this screen.
        finish();
    }

    @Subscribe
    public void onSingleTopicAnswer(SingleTopicAnswerEvent event) {
        // Advances one page after an answer unless the last question is shown; for example, with
        // 10 topics, item 9 stays put.
        int currentItem = vpContainer.getCurrentItem();
        if (currentItem != topicModels.size() - 1) {
            vpContainer.setCurrentItem(currentItem + 1, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here ends event delivery, so handlers that touch the views or topicModels
        // do not run after destruction.
        EventBus.getDefault().unregister(this);
    }
}
