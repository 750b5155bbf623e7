/*
 * Shows exam topics together with their correct answers and analysis, one topic per ViewPager
 * page. It fills a TopicContentPagerAdapter in resolve mode from one of three sources chosen by
 * the "resolveType" extra: topics stored as JSON in preferences (resolveType -1), a server
 * exercise record (paper or chapter endpoint, picked by "exerciseType"), or the server's
 * wrong-topic bank. Every source ends in rendererData, which stores the list in mTargetTopicModels
 * and topicCount and builds the adapter. The page-change listener, the favourite toggle and the
 * wrong-topic delete all read these fields and the adapter, so they only do useful work after
 * rendererData has run. A delete first needs a "000" reply from the server, then renumbers and
 * shrinks the in-memory list.
 */
package com.renvarix.yixunwang.ui.activity.exercise;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.classic.common.MultipleStatusView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.renvarix.live.util.StringUtil;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.exercise.TopicContentPagerAdapter;
import com.renvarix.yixunwang.bean.CommonResponseBean;
import com.renvarix.yixunwang.bean.TestPagerDetailsBean;
import com.renvarix.yixunwang.bean.exercise.ChapterSecionTopicEntity;
import com.renvarix.yixunwang.bean.exercise.ChapterSectionResponseList;
import com.renvarix.yixunwang.bean.exercise.DeleteTopicEvent;
import com.renvarix.yixunwang.bean.exercise.ExerciseContentInfo;
import com.renvarix.yixunwang.bean.exercise.TopicModel;
import com.renvarix.yixunwang.callback.CommonCallback;
import com.renvarix.yixunwang.ui.activity.base.StaticalBaseActivity;
import com.renvarix.yixunwang.ui.dialog.CommProgressDialog;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that walks through resolved topics. It handles the favourite label's clicks itself
 * through onClick, and handles the delete, toolbar and page-change events with listeners set up in
 * initListener.
 */
public class ExerciseResolveActivity extends StaticalBaseActivity implements View.OnClickListener {

    @BindView(R.id.my_toolbar)
    ExerciseToolbar myToolbar;

    @BindView(R.id.tv_favourite)
    TextView tvFavourite;

    @BindView(R.id.tv_topic_serial)
    TextView tvTopicSerial;

    @BindView(R.id.vp_container)
    ViewPager vpContainer;

    @BindView(R.id.msv)
    MultipleStatusView msv;

    @BindView(R.id.ib_answer_sheet)
    ImageButton ibAnswerSheet;

    @BindView(R.id.tv_delete)
    TextView tvDelete;
    /**
     * Topics currently shown by the pager. Set only in rendererData, and read by the page-change
     * listener and the favourite toggle to find the topic at the current pager position.
     */
    private List<TopicModel> mTargetTopicModels;
    /**
     * User answers handed to the adapter for the resolveType -1 path. When only wrong topics are
     * shown, getTargetTopicModels fills it topic by topic.
     */
    private List<String> targetUserAnswers;
    /**
     * Total shown after the slash in the serial label. rendererData sets it to the list size and
     * each successful delete lowers it by one, so "3/10" becomes "…/9".
     */
    private int topicCount;

    /**
     * Latest full topic list built by whichever load path ran. It is reassigned after a delete,
     * but nothing else in this class reads it.
     */
    List<TopicModel> ctopicModels;
    /**
     * Progress dialog for deletes. It is created on the first delete and then reused.
     */
    CommProgressDialog cpd;

    TopicContentPagerAdapter topicContentPagerAdapter;

    /**
     * Recovery dialog. A new one is built on every toolbar recovery tap.
     */
    TopicRecoveryDialog topicRecoveryDialog;

    /**
     * Values for the "resolveType" extra. initData branches on EXERCISE_RECORD_RESOLVE, on
     * WRONG_TOPIC_BANK_RESOLVE, and on -1, the default used when the extra is missing.
     */
    public static final int ANSWER_REPORT_RESOLVE = 0;
    public static final int EXERCISE_RECORD_RESOLVE = 1;
    public static final int WRONG_TOPIC_BANK_RESOLVE = 2;

    /**
     * Starts this screen with the extras the network paths read. It does not set "index", so the
     * pager opens at the first topic. It also does not set the extras the local (-1) path reads:
     * "userAnswers", "isSeeWrongTopics" and "topicStatus".
     */
    public static void openExerciseResolve(Context context, int resolveType,
                                           String paperId, int mode, int exerciseType,
                                           String exerciseRecordId) {
        Intent intent = new Intent(context, ExerciseResolveActivity.class);
        intent.putExtra("resolveType", resolveType);
        intent.putExtra("paperId", paperId);
        intent.putExtra("mode", mode);
        intent.putExtra("exerciseType", exerciseType);
        intent.putExtra("exerciseRecordId", exerciseRecordId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exercise_resolve;
    }

    /**
     * The answer-sheet button is hidden because this screen only reviews topics and does not
     * collect answers.
     */
    @Override
    protected void initView() {
        ibAnswerSheet.setVisibility(View.GONE);
    }

    /**
     * Registers all user-facing listeners. The data they read (adapter, mTargetTopicModels) only
     * exists after initData has reached rendererData.
     */
    @Override
    protected void initListener() {
        super.initListener();

        // Keeps the serial label and the favourite label in step with the page the user lands on.
        vpContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The pager's current item is read instead of the callback argument. Both should
                // name the newly selected page.
                int currentItem = vpContainer.getCurrentItem();

                int targetColor = R.color.themeColor;
                // The label is built from an empty prefix, the 1-based number tinted with
                // themeColor, and a "/total" suffix. Page index 4 with 12 topics gives a tinted
                // "5" followed by "/12".
                StringUtil.setTextColorWithLoaction(tvTopicSerial, "", currentItem + 1 + "", targetColor, "/" + getTopicCount());
                // Until a list is rendered, only the serial label is updated and the favourite
                // label is left as it is.
                if (mTargetTopicModels == null || mTargetTopicModels.isEmpty()) {
                    return;
                }

                TopicModel topicModel = mTargetTopicModels.get(currentItem);
                if (topicModel == null) {
                    return;
                }

                boolean favorite = topicModel.isFavorite();
                Drawable drawable;
                String text;
                int textColor;


                // The favourite flag decides between the filled icon with the theme colour and the
                // outline icon with grey.
                if (favorite) {
                    drawable = getResources().getDrawable(R.drawable.favorite_tag);
                    text = "已收藏";
                    textColor = R.color.themeColor;
                } else {
                    drawable = getResources().getDrawable(R.drawable.un_favorite_tag);
                    text = "收藏";
                    textColor = R.color.gray_969696;
                }

                modifyFavoriteView(drawable, text, textColor);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Deletes the topic on the current page from the wrong-topic bank. The list is changed
        // only after the server replies with code "000". With code "100" or any other code, the
        // progress dialog is dismissed and the list is kept.
        tvDelete.setOnClickListener(v -> {
            // The position is taken at tap time. The delete request and deleteLocalMemoryData both
            // act on the page shown at the moment they run.
            int currentItem = vpContainer.getCurrentItem();
            List<TopicModel> topicModels = topicContentPagerAdapter.getTopicModels();
            try {
                Map<String, String> params = new HashMap<>();
                String token = PreferencesUtils.getString(mContext, "token");
                if (!TextUtils.isEmpty(token)) {
                    params.put("token", token);
                }
                String paperId = getIntent().getStringExtra("paperId");

                JSONObject jSONObject = new JSONObject();
                jSONObject.put("paperid", paperId);
                // "qids" carries the id of just the one topic on the current page.
                jSONObject.put("qids", topicModels.get(currentItem).getTopicId());

                params.put("body", jSONObject.toString());

                // The dialog is created once with its animation and message, then reused for later
                // deletes.
                if (cpd == null) {
                    cpd = CommProgressDialog.createDialog(mContext, R.drawable.cpd_anim);
                    cpd.setMessage("删除中...");
                }
                cpd.show();

                // Tagging the request with this listener object lets OkGo group or cancel it by
                // tag.
                OkGo.<CommonResponseBean<Integer>>post(Utils.andUrl("quelib/deleteError"))
                        .tag(this)
                        .params(params)
                        .execute(new CommonCallback<CommonResponseBean<Integer>>() {
                            @Override
                            public void onSuccess(Response<CommonResponseBean<Integer>> response) {
                                CommonResponseBean<Integer> body = response.body();
                                if (cpd != null && cpd.isShowing()) {
                                    cpd.dismiss();
                                }
                                // Only "000" changes local data. A "100" reply only shows a login
                                // prompt, and other codes just close the dialog.
                                switch (body.code) {
                                    case "000":
                                        deleteLocalMemoryData();
                                        break;
                                    case "100":
                                        ToastUtils.showToast("去登陆");
                                        break;
                                }
                            }

                            @Override
                            public void onError(Response<CommonResponseBean<Integer>> response) {
                                super.onError(response);
                                if (cpd != null && cpd.isShowing()) {
                                    cpd.dismiss();
                                }
                                ToastUtils.showToast("删除失败");
                            }
                        });

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

        // Back closes the screen and share does nothing. Recovery opens a fresh
        // TopicRecoveryDialog.
        myToolbar.setExerciseToolbarClickListener(new ExerciseToolbar.ExerciseToolbarClickListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onShare() {
            }

            @Override
            public void onRecovery() {
                topicRecoveryDialog = new TopicRecoveryDialog(mContext);
                topicRecoveryDialog.show();
            }
        });

        // The favourite label's clicks go to this activity's onClick.
        tvFavourite.setOnClickListener(this);
    }

    /**
     * 删除成功后就删除本地内存集合中的数据
     */
    final void deleteLocalMemoryData() {
        // Other screens subscribed to DeleteTopicEvent are told before the local list changes.
        EventBus.getDefault().post(new DeleteTopicEvent());
        List<TopicModel> topicModels = topicContentPagerAdapter.getTopicModels();
        int currentItem = vpContainer.getCurrentItem();
        // Renumbering runs before the removal, so the positions compared with currentItem are the
        // old ones. With five topics and page 2 deleted, topics at positions 3 and 4 drop their
        // index by one, leaving four topics.
        for (int i = 0; i < topicModels.size(); i++) {
            // 大于此界面的题目序号索引减一
            if (i > currentItem) {
                TopicModel tm = topicModels.get(i);
                int index = tm.getIndex();
                tm.setIndex(index - 1);
            }
        }
        if (cpd != null && cpd.isShowing()) {
            cpd.dismiss();
        }
        // Removing by position shifts every later topic down one slot. This matches the indices
        // just lowered.
        topicModels.remove(currentItem);
        //重新设置题目数量
        topicCount--;
        // The shared list reference is kept in ctopicModels after the removal.
        ctopicModels = topicModels;

        // When the last topic is removed, the empty state is shown and the adapter is not
        // refreshed.
        if (topicModels.isEmpty()) {
            msv.showEmpty();
        } else {
            // The answer list is rebuilt from the remaining topics so each answer stays aligned
            // with its topic's new position before the adapter redraws.
            List<String> userAnswers = new ArrayList<>();
            for (TopicModel tm : topicModels) {
                userAnswers.add(tm.getUserAswer());
            }
            topicContentPagerAdapter.setUserAnswers(userAnswers);
            topicContentPagerAdapter.updateData();
            ToastUtils.showToast("题目已删除成功");
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_favourite:
                // Taps are ignored until a list has been rendered, because the current topic comes
                // from mTargetTopicModels.
                if (mTargetTopicModels == null || mTargetTopicModels.isEmpty()) {
                    return;
                }
                int currentItem = vpContainer.getCurrentItem();
                TopicModel topicModel = mTargetTopicModels.get(currentItem);

                // A topic without an id cannot be sent to the server, so the tap is dropped.
                String topicId = topicModel.getTopicId();

                if (TextUtils.isEmpty(topicId)) {
                    return;
                }

                Map<String, String> params = new HashMap<>();
                String token = PreferencesUtils.getString(mContext, "token");
                params.put("token", token);
                params.put("body", topicId);

                // The current flag picks the action: a topic that is not yet favourite is
                // collected, one that is favourite is removed from the collection. The body is the
                // plain topic id in both cases.
                PostRequest postRequest;
                boolean favorite = topicModel.isFavorite();
                if (!favorite) {
                    postRequest = OkGo.post(Utils.andUrl("quelib/collectionQuestion"));
                } else {
                    postRequest = OkGo.post(Utils.andUrl("quelib/deleteCollection"));
                }
                // The callback closes over topicModel, so the reply updates the topic that was
                // tapped even if the user has paged on since.
                postRequest.tag(this).params(params).execute(new CommonCallback<CommonResponseBean<Integer>>() {

                    @Override
                    public void onSuccess(Response<CommonResponseBean<Integer>> response) {
                        CommonResponseBean<Integer> body = response.body();
                        // The reply acts on the tapped topic; the view is only updated while
                        // that topic is still the one shown.
                        boolean stillShown = mTargetTopicModels.indexOf(topicModel) == vpContainer.getCurrentItem();
                        // The flag is read again when the reply arrives, so it still describes the
                        // state the request was sent from.
                        boolean favorite = topicModel.isFavorite();
                        switch (body.code) {
                            case "000":
                                if (!favorite) {
                                    // For collecting, the reply data is a status. 0 means newly
                                    // collected and only then is the flag set. 1 means it was
                                    // already collected. Any other value is reported as a failure.
                                    Integer status = body.data;
                                    if (status == 0) {
                                        topicModel.setFavorite(true);

                                        Drawable drawable = getResources().getDrawable(R.drawable.favorite_tag);

                                        String text = "已收藏";
                                        int textColor = R.color.themeColor;
                                        if (stillShown) {
                                            modifyFavoriteView(drawable, text, textColor);
                                        }
                                    } else if (status == 1) {
                                        ToastUtils.showToast("该题目已收藏过");
                                    } else {
                                        ToastUtils.showToast("系统异常，收藏失败");
                                    }
                                } else {
                                    topicModel.setFavorite(false);

                                    Drawable drawable = getResources().getDrawable(R.drawable.un_favorite_tag);

                                    String text = "收藏";
                                    int textColor = R.color.gray_969696;
                                    if (stillShown) {
                                        modifyFavoriteView(drawable, text, textColor);
                                    }
                                }
                                break;
                            case "100":
                                ToastUtils.showToast("去登陆");
                                break;
                            default:
                                // Failure toasts follow the direction of the attempted change:
                                // collect versus cancel collect.
                                if (!favorite) {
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
                        // A network error leaves the flag untouched, so the check still names the
                        // action that failed.
                        if (!topicModel.isFavorite()) {
                            ToastUtils.showToast("系统异常，收藏失败");
                        } else {
                            ToastUtils.showToast("系统异常，取消收藏失败");
                        }
                    }
                });

                break;
        }
    }

    /**
     * Picks the data source from "resolveType" and shows a status view (no network, error, loading
     * or empty) until rendererData replaces it with content.
     */
    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        int resolveType = intent.getIntExtra("resolveType", -1);

        // The exercise-record source needs the network. The request body is built before the
        // loading view appears.
        if (resolveType == EXERCISE_RECORD_RESOLVE) {
            if (!NetUtil.isConnectedByState(mContext)) {
                msv.showNoNetwork();
                return;
            }
            Map<String, String> params = getNetworkRequestParams();
            if (params == null) {
                msv.showError();
                return;
            }
            msv.showLoading();

            int exerciseType = intent.getIntExtra("exerciseType", -1);


            // Exercise types 0 and 1 load a whole paper with answers, and type 2 loads a chapter
            // exam. Other types send no request, so the loading view stays.
            switch (exerciseType) {
                case 0:
                case 1:
                    makeNetworkRequestAboutPaper(params);
                    break;
                case 2:
                    makeNetworkRequest(params);
                    break;
            }
        } else if (resolveType == -1) {
            // The local path needs no network. Topics come from preferences and answers from the
            // launching intent's "userAnswers" extra.
            msv.showLoading();
            List<TopicModel> topicModels = getTopicModels();
            ctopicModels = topicModels;
            msv.showContent();
            // "userAnswers" must be a serialized List<String> lined up position by position with
            // the stored topics.
            List<String> userAnswers = (List<String>) intent.getSerializableExtra("userAnswers");
            List<TopicModel> targetTopicModels;
            // "isSeeWrongTopics" decides whether every topic is shown or only those flagged in
            // "topicStatus".
            boolean seeWrongTopics = intent.getBooleanExtra("isSeeWrongTopics", false);
            if (!seeWrongTopics) {
                targetTopicModels = getTartgetTopicModels(userAnswers, topicModels);
                //将当前用户答案赋值
                targetUserAnswers = userAnswers;
            } else {
                // "topicStatus" must be a List<Integer> with one entry per stored topic. Entry 1
                // selects a topic for display.
                List<Integer> topicStatus = (List<Integer>) intent.getSerializableExtra("topicStatus");
                //初始化成员变量
                targetUserAnswers = new ArrayList<>();
                // targetUserAnswers is reset just before this call because getTargetTopicModels
                // appends each kept answer to it. Without the reset the add would hit a null list
                // or keep old answers.
                targetTopicModels = getTargetTopicModels(userAnswers, topicModels, topicStatus);
            }

            // When nothing is left to show, the toolbar's right-side actions are hidden along with
            // showing the empty state.
            if (targetTopicModels == null || targetTopicModels.isEmpty()) {
                myToolbar.setRightContainerVisibility(false);
                msv.showEmpty();
                return;
            }
            rendererData(intent, targetTopicModels, targetUserAnswers);
        } else if (resolveType == WRONG_TOPIC_BANK_RESOLVE) {
            if (!NetUtil.isConnectedByState(mContext)) {
                msv.showNoNetwork();
                return;
            }

            // The wrong-topic bank sends only the paper id as its body and also needs the network.
            Map<String, String> params = getNetworkRequestParams();
            if (params == null) {
                msv.showError();
                return;
            }

            msv.showLoading();
            makeNetworkRequestAboutWrongTopics(params);
        }
    }

    /**
     * Single rendering step shared by every data source. It must run before the favourite, delete
     * or page listeners can act on a topic.
     */
    private void rendererData(Intent intent, List<TopicModel> targetTopicModels, List<String> targetUserAnswers) {
        mTargetTopicModels = targetTopicModels;
        topicCount = targetTopicModels.size();
        // The adapter receives the same list stored in mTargetTopicModels, and resolve mode is
        // turned on before it is attached to the pager.
        topicContentPagerAdapter = new TopicContentPagerAdapter(getSupportFragmentManager(), targetTopicModels, null);
        topicContentPagerAdapter.setUserAnswers(targetUserAnswers);
        topicContentPagerAdapter.setTopicResolve(true);

        vpContainer.setAdapter(topicContentPagerAdapter);

        // "index" picks the starting topic and defaults to 0. It must be below the list size,
        // because it is used again to read that topic's favourite flag.
        int targetIndex = intent.getIntExtra("index", 0);
        vpContainer.setCurrentItem(targetIndex, true);

        // Deleting is offered only for the wrong-topic bank. Both the adapter and the delete label
        // are switched together.
        int resolveType = intent.getIntExtra("resolveType", -1);
        if (resolveType == WRONG_TOPIC_BANK_RESOLVE) {
            topicContentPagerAdapter.setSupportDelete(true);
            tvDelete.setVisibility(View.VISIBLE);
        } else {
            tvDelete.setVisibility(View.GONE);
        }


        int targetColor = R.color.themeColor;
        // The serial and favourite labels are set here directly. When the start index is 0 the
        // pager's position does not change, so onPageSelected is not relied on.
        StringUtil.setTextColorWithLoaction(tvTopicSerial, "", targetIndex + 1 + "", targetColor, "/" + getTopicCount());

        boolean favorite = targetTopicModels.get(targetIndex).isFavorite();
        Drawable drawable;
        String text;
        int textColor;


        if (favorite) {
            drawable = getResources().getDrawable(R.drawable.favorite_tag);
            text = "已收藏";
            textColor = R.color.themeColor;
        } else {
            drawable = getResources().getDrawable(R.drawable.un_favorite_tag);
            text = "收藏";
            textColor = R.color.gray_969696;
        }

        modifyFavoriteView(drawable, text, textColor);
    }

    /**
     * Builds the POST form: an optional token plus a "body" field whose shape depends on
     * "resolveType".
     */
    private Map<String, String> getNetworkRequestParams() {
        Map<String, String> params = null;
        try {
            params = new HashMap<>();
            String token = PreferencesUtils.getString(mContext, "token");
            // An empty or missing token leaves the "token" field out entirely.
            if (!TextUtils.isEmpty(token)) {
                params.put("token", token);
            }
            JSONObject jSONObject;
            Intent intent = getIntent();
            String paperId = intent.getStringExtra("paperId");

            // For exercise records the body is JSON. Mode 1 with exercise type 0 gives paperid,
            // flag "1" and userExamPaperId, while type 2 leaves userExamPaperId out.
            int resolveType = intent.getIntExtra("resolveType", -1);
            if (resolveType == EXERCISE_RECORD_RESOLVE) {
                jSONObject = new JSONObject();
                jSONObject.put("paperid", paperId);

                // "flag" is sent as a string, so mode 1 becomes "1".
                int mode = getIntent().getIntExtra("mode", 0);
                jSONObject.put("flag", mode + "");

                int type = getIntent().getIntExtra("exerciseType", -1);
                switch (type) {
                    case 0:
                    case 1:
                        String exerciseRecordId = getIntent().getStringExtra("exerciseRecordId");
                        jSONObject.put("userExamPaperId", exerciseRecordId);
                        break;
                }
                params.put("body", jSONObject.toString());
            } else if (resolveType == WRONG_TOPIC_BANK_RESOLVE) {
                // For the wrong-topic bank, the body is the raw paper id rather than JSON.
                params.put("body", paperId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The map is created before anything can throw, so a JSONException still returns it,
        // holding whatever fields were added before the failure.
        return params;
    }


    /**
     * Loads a finished paper with its answers. Its sections are flattened into topics, and each
     * topic's own user answer is used to mark its selected options.
     */
    private void makeNetworkRequestAboutPaper(Map<String, String> params) {
        OkGo.<CommonResponseBean<TestPagerDetailsBean>>post(Utils.andUrl("tkquelib/showPaperAnswers"))
                .tag(this).params(params).execute(new CommonCallback<CommonResponseBean<TestPagerDetailsBean>>() {

            @Override
            public void onSuccess(Response<CommonResponseBean<TestPagerDetailsBean>> response) {
                CommonResponseBean<TestPagerDetailsBean> body = response.body();
                if (body != null) {
                    switch (body.code) {
                        case "000":
                            TestPagerDetailsBean data = body.data;
                            if (data == null) {
                                msv.showEmpty();
                                return;
                            }
                            List<TestPagerDetailsBean.PaperRuleBean> paperRule = data.getPaperRule();

                            if (paperRule == null || paperRule.isEmpty()) {
                                msv.showEmpty();
                                return;
                            }

                            msv.showContent();
                            // Topic order follows section order, then question order within each
                            // section. That order is what lines the answers up.
                            List<TopicModel> localTopicModels = getPaperTopicModels(paperRule);
                            ctopicModels = localTopicModels;

                            // One entry per topic, so position n of the answers belongs to topic
                            // n. getTartgetTopicModels depends on that.
                            List<String> userAnswers = new ArrayList<>();
                            for (TopicModel tm : localTopicModels) {
                                userAnswers.add(tm.getUserAswer());
                            }
                            // The options matching each answer are marked in place, and the same
                            // list comes back.
                            List<TopicModel> topicModels = getTartgetTopicModels(userAnswers, localTopicModels);

                            Intent intent = getIntent();
                            rendererData(intent, topicModels, userAnswers);
                            break;
                        // "100" is treated as a login failure: the error view is shown with a
                        // login toast.
                        case "100":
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
            public void onError(Response<CommonResponseBean<TestPagerDetailsBean>> response) {
                super.onError(response);
                msv.showError();
            }
        });
    }


    /**
     * Loads a chapter exam. No user answers are sent back, so each topic gets a single-space
     * placeholder answer and no options are marked.
     */
    private void makeNetworkRequest(Map<String, String> params) {
        OkGo.<CommonResponseBean<ChapterSectionResponseList>>post(Utils.andUrl("tkquelib/chapterexam"))
                .tag(this).params(params).execute(new CommonCallback<CommonResponseBean<ChapterSectionResponseList>>() {

            @Override
            public void onSuccess(Response<CommonResponseBean<ChapterSectionResponseList>> response) {
                CommonResponseBean<ChapterSectionResponseList> body = response.body();
                if (body != null) {
                    switch (body.code) {
                        case "000":
                            ChapterSectionResponseList data = body.data;
                            if (data == null) {
                                msv.showEmpty();
                                return;
                            }
                            List<ChapterSecionTopicEntity> quelist = data.getQuelist();

                            if (quelist == null || quelist.isEmpty()) {
                                msv.showEmpty();
                                return;
                            }
                            msv.showContent();
                            List<TopicModel> localTopicModels = getTopicModels(quelist);
                            ctopicModels = localTopicModels;

                            // The placeholder list has exactly one entry per topic, keeping the
                            // adapter's answers aligned by position.
                            List<String> userAnswers = new ArrayList<>();
                            for (TopicModel tm : localTopicModels) {
                                userAnswers.add(" ");
                            }

                            Intent intent = getIntent();
                            rendererData(intent, localTopicModels, userAnswers);
                            break;
                        case "100":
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
     * 网络请求得到数据之后显示
     *
     * @param params
     */
    private void makeNetworkRequestAboutWrongTopics(Map<String, String> params) {
        // The wrong-topic bank returns plain question beans. getTopicModels2 turns them into
        // topics, keeping each question's stored user answer.
        OkGo.<CommonResponseBean<ExerciseContentInfo>>post(Utils.andUrl("quelib/showExamError"))
                .tag(this).params(params).execute(new CommonCallback<CommonResponseBean<ExerciseContentInfo>>() {

            @Override
            public void onSuccess(Response<CommonResponseBean<ExerciseContentInfo>> response) {
                CommonResponseBean<ExerciseContentInfo> body = response.body();
                if (body == null) {
                    msv.showError();
                    return;
                }
                // A "100" reply changes no view, so the loading state remains. For other non-"000"
                // codes the server's message is shown when it has one.
                switch (body.code) {
                    case "000":
                        ExerciseContentInfo data = body.data;
                        if (data == null) {
                            msv.showEmpty();
                            return;
                        }
                        List<ChapterSecionTopicEntity.QueBean> questions = data.getQuestions();

                        if (questions == null || questions.isEmpty()) {
                            msv.showEmpty();
                            return;
                        }
                        msv.showContent();
                        List<TopicModel> localTopicModels = getTopicModels2(questions);
                        ctopicModels = localTopicModels;

                        List<String> userAnswers = new ArrayList<>();
                        for (TopicModel tm : localTopicModels) {
                            userAnswers.add(tm.getUserAswer());
                        }

                        Intent intent = getIntent();
                        rendererData(intent, localTopicModels, userAnswers);
                        break;
                    case "100":
                        //去登陆
                        break;
                    default:
                        msv.showError();
                        String message = body.message;
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showToast(message);
                        }
                        break;
                }
            }

            @Override
            public void onError(Response<CommonResponseBean<ExerciseContentInfo>> response) {
                super.onError(response);
                msv.showError();
            }
        });
    }

    /**
     * Turns paper sections into topics. Each topic takes its section's name, type and per-question
     * score, and fields the server leaves null keep TopicModel's defaults.
     */
    private List<TopicModel> getPaperTopicModels(List<TestPagerDetailsBean.PaperRuleBean> paperRule) {
        List<TopicModel> tmp = new ArrayList<>();
        // The index runs across all sections. Three questions in the first section and two in the
        // second give indices 0–2 and 3–4.
        int index = 0;
        for (TestPagerDetailsBean.PaperRuleBean prb : paperRule) {
            if (prb != null) {
                String name = prb.getName();
                int type = prb.getType();
                List<TestPagerDetailsBean.PaperRuleBean.PaperQueBean> paperQue = prb.getPaperQue();
                // Sections without questions are skipped and do not use up any index.
                if (paperQue == null || paperQue.isEmpty()) {
                    continue;
                }
                // qtScore is read per section and applies to every question in it.
                float qtScore = prb.getQtScore();
                for (TestPagerDetailsBean.PaperRuleBean.PaperQueBean pb : paperQue) {
                    if (pb != null) {
                        TestPagerDetailsBean.PaperRuleBean.PaperQueBean.QueBean que = pb.getQue();
                        if (que != null) {

                            TopicModel temp = new TopicModel();
                            temp.setTopicTypeName(name);
                            temp.setType(type);
                            String correctAns = que.getCorrectAns();
                            String question = que.getQuestion();
                            List<TopicModel.Option> option = que.getOption();

                            if (correctAns != null) {
                                temp.setCorrectAnswer(correctAns);
                            }
                            if (question != null) {
                                temp.setTopicTrunk(question);
                            }
                            if (option != null) {
                                temp.setOptions(option);
                            }
                            temp.setIndex(index);

                            String id = que.getId();
                            if (!TextUtils.isEmpty(id)) {
                                temp.setTopicId(id);
                            }

                            temp.setTopicScore(qtScore);
                            String ansAnalysis = que.getAnsAnalysis();
                            if (!TextUtils.isEmpty(ansAnalysis)) {
                                temp.setTopicResolve(ansAnalysis);
                            }

                            String userAns = que.getUserAns();
                            if (!TextUtils.isEmpty(userAns)) {
                                temp.setUserAswer(userAns);
                            }
                            tmp.add(temp);
                            // The index only advances when a topic is added, so null entries leave
                            // no gaps.
                            index++;
                        }
                    }
                }
            }
        }
        return tmp;
    }

    /**
     * Turns chapter-exam entries into topics. The type comes from each question rather than from
     * its section, and the index counts only entries that produce a topic.
     */
    private List<TopicModel> getTopicModels(List<ChapterSecionTopicEntity> quelist) {
        List<TopicModel> tmp = new ArrayList<>();
        int index = 0;
        for (ChapterSecionTopicEntity cste : quelist) {
            if (cste != null) {
                String qtName = cste.getQtName();
                ChapterSecionTopicEntity.QueBean que = cste.getQue();
                if (que != null) {
                    TopicModel temp = new TopicModel();
                    temp.setTopicTypeName(qtName);

                    String question = que.getQuestion();
                    if (question != null) {
                        temp.setTopicTrunk(question);
                    }
                    String correctAns = que.getCorrectAns();
                    if (correctAns != null) {
                        temp.setCorrectAnswer(correctAns);
                    }
                    int questionType = que.getQuestionType();
                    temp.setType(questionType);
                    temp.setIndex(index++);

                    String id = que.getId();
                    if (!TextUtils.isEmpty(id)) {
                        temp.setTopicId(id);
                    }
                    String ansAnalysis = que.getAnsAnalysis();
                    if (ansAnalysis != null) {
                        temp.setTopicResolve(ansAnalysis);
                    }
                    List<TopicModel.Option> option = que.getOption();
                    // Options are set even when null. The other fields are guarded.
                    temp.setOptions(option);
                    tmp.add(temp);
                }
            }
        }
        return tmp;
    }


    /**
     * Turns wrong-bank questions into topics, deriving the type label from questionType because
     * these beans carry no section name.
     */
    private List<TopicModel> getTopicModels2(List<ChapterSecionTopicEntity.QueBean> quelist) {
        List<TopicModel> tmp = new ArrayList<>();
        int index = 0;
        for (ChapterSecionTopicEntity.QueBean cste : quelist) {
            if (cste != null) {
                // The label stays at this default for any questionType other than 0, 1 or 2.
                String qtName = "xxx题";
                ChapterSecionTopicEntity.QueBean que = cste;
                if (que != null) {
                    TopicModel temp = new TopicModel();

                    String question = que.getQuestion();
                    if (question != null) {
                        temp.setTopicTrunk(question);
                    }
                    String correctAns = que.getCorrectAns();
                    if (correctAns != null) {
                        temp.setCorrectAnswer(correctAns);
                    }

                    int questionType = que.getQuestionType();
                    temp.setType(questionType);
                    switch (questionType) {
                        case 0:
                            qtName = "单项选择题";
                            break;
                        case 1:
                            qtName = "多项选择题";
                            break;
                        case 2:
                            qtName = "填空题";
                            break;
                    }
                    temp.setTopicTypeName(qtName);

                    temp.setIndex(index++);

                    String id = que.getId();
                    if (!TextUtils.isEmpty(id)) {
                        temp.setTopicId(id);
                    }
                    String ansAnalysis = que.getAnsAnalysis();
                    if (ansAnalysis != null) {
                        temp.setTopicResolve(ansAnalysis);
                    }
                    List<TopicModel.Option> option = que.getOption();
                    temp.setOptions(option);

                    // The stored user answer is copied as is, null included. The wrong-bank path
                    // then reads it back as the topic's answer.
                    temp.setUserAswer(que.getUserAns());

                    tmp.add(temp);
                }
            }
        }
        return tmp;
    }

    /**
     * Reads the topic list stored as JSON in preferences. Gson may return null here, so callers
     * must allow for it.
     */
    @Nullable
    private List<TopicModel> getTopicModels() {
        Intent intent = getIntent();
        List<TopicModel> mtopicModels = new ArrayList<>();
        int exerciseType = intent.getIntExtra("exerciseType", -1);
        // The preference key depends on exercise type: 0 and 1 use one key, 2 and 3 another. Any
        // other type reads no key.
        String topicJson = "";
        switch (exerciseType) {
            case 0:
            case 1:
                topicJson = PreferencesUtils.getString(mContext, "topicJsonArray");
                break;
            case 2:
            case 3:
                topicJson = PreferencesUtils.getString(mContext, "otherModeTopicJsonArray");
                break;
        }
        Gson gson = new Gson();
        // The TypeToken keeps the generic List<TopicModel> type so Gson can build TopicModel
        // elements.
        return gson.fromJson(topicJson, new TypeToken<List<TopicModel>>() {
        }.getType());
    }

    /**
     * Keeps only the topics flagged 1 in topicStatus. It fills in their answers and marks their
     * chosen options, and appends each kept answer to targetUserAnswers in the same order.
     */
    private List<TopicModel> getTargetTopicModels(List<String> userAnswers, List<TopicModel> topicModels, List<Integer> topicStatus) {
        List<TopicModel> tmp = new ArrayList<>();
        for (TopicModel tm : topicModels) {
            int index = topicModels.indexOf(tm);
            // topicStatus, userAnswers and topicModels are matched by position, so all three need
            // an entry for every topic.
            if (topicStatus.get(index) == 1) {
                int type = tm.getType();
                String answer = userAnswers.get(index);
                // The answer is added here so the answer list ends up the same length and order as
                // the returned topic list.
                targetUserAnswers.add(answer);
                tm.setUserAswer(answer);
                switch (type) {
                    case 0://单项选择题
                    case 1://多项选择题
                        List<TopicModel.Option> options = tm.getOptions();
                        // An option is selected when its sort letter occurs in the answer. Answer
                        // "AC" selects A and C for multiple choice.
                        for (TopicModel.Option op : options) {
                            String ansSort = op.getAnsSort();
                            if (answer.contains(ansSort)) {
                                op.setSelect(true);
                                // For single choice (type 0) the scan stops at the first match, so
                                // the "AC" answer would select only A.
                                if (type == 0) {
                                    break;
                                }
                            }
                        }
                        break;
                    case 2://填空题
                        break;
                }
                tmp.add(tm);
            }
        }
        return tmp;
    }

    /**
     * 将用户答案填入所有题目并标记所选选项
     *
     * @param userAnswers
     * @param topicModels
     * @return
     */
    private List<TopicModel> getTartgetTopicModels(List<String> userAnswers, List<TopicModel> topicModels) {
        // Fills every topic with its answer and marks its options in place. The same list is
        // returned, not a copy.
        for (TopicModel tm : topicModels) {
            int index = topicModels.indexOf(tm);

            int type = tm.getType();
            // Answers are read by each topic's position, so userAnswers needs at least as many
            // entries as topicModels.
            String answer = userAnswers.get(index);
            tm.setUserAswer(answer);
            switch (type) {
                case 0://单项选择题
                case 1://多项选择题
                    List<TopicModel.Option> options = tm.getOptions();
                    for (TopicModel.Option op : options) {
                        String ansSort = op.getAnsSort();
                        // Same matching rule as getTargetTopicModels: an option is selected if its
                        // letter occurs in the answer, and single choice stops at the first hit.
                        if (answer.contains(ansSort)) {
                            op.setSelect(true);
                            if (type == 0) {
                                break;
                            }
                        }
                    }
                    break;
                case 2://填空题
                    break;
            }
        }
        return topicModels;
    }

    //获取成员变量topicCount
    public int getTopicCount() {
        // Read by both serial-label updates, so a delete shows the reduced total on the next page
        // change.
        return topicCount;
    }


    /**
     * 修改收藏内容
     *
     * @param drawable
     * @param text
     * @param textColor
     */
    private void modifyFavoriteView(Drawable drawable, String text, int textColor) {
        // The icon goes on the left of the label at its own size.
        tvFavourite.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        tvFavourite.setText(text);
        // textColor is a colour resource id, resolved here into a colour value.
        tvFavourite.setTextColor(ContextCompat.getColor(mContext, textColor));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to the share SDK so it can finish any flow it started from this
        // activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
