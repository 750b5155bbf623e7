/*
 * Runs a timed exercise session in a ViewPager: page 0 is a start page and each later page n shows
 * topicModels.get(n - 1). initData parses the topic list from the JSON stored under
 * "topicJsonArray" in preferences, hands it to the pager adapter and starts a countdown that
 * writes the remaining time into the toolbar title. The page-change listener shows or hides the
 * toolbar actions and bottom bar and refreshes the favourite view for the shown topic. EventBus
 * handlers registered in initView move the pager or close the screen. Toolbar and button taps post
 * favourite toggles and error reports through OkGo, share the current topic, or open the answer
 * sheet.
 */
package com.renvarix.yixunwang.ui.activity.exercise;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.renvarix.live.util.CommonUtils;
import com.renvarix.live.util.StringUtil;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.exercise.TopicContentPagerAdapter;
import com.renvarix.yixunwang.bean.CommonResponseBean;
import com.renvarix.yixunwang.bean.exercise.FinishExerciseEvent;
import com.renvarix.yixunwang.bean.exercise.SeeTopicEvent;
import com.renvarix.yixunwang.bean.exercise.SingleTopicAnswerEvent;
import com.renvarix.yixunwang.bean.exercise.StartExerciseEvent;
import com.renvarix.yixunwang.bean.exercise.TiXingModel;
import com.renvarix.yixunwang.bean.exercise.TopicModel;
import com.renvarix.yixunwang.bean.exercise.TopicRecord;
import com.renvarix.yixunwang.bean.exercise.TopicRecoveryType;
import com.renvarix.yixunwang.callback.CommonCallback;
import com.renvarix.yixunwang.model.exercise.TopicRecordModel;
import com.renvarix.yixunwang.ui.activity.base.StaticalBaseActivity;
import com.renvarix.yixunwang.ui.dialog.ExitExerciseTipDialog;
import com.renvarix.yixunwang.ui.dialog.NextTopicTipDialog;
import com.renvarix.yixunwang.ui.dialog.TopicRecoveryDialog;
import com.renvarix.yixunwang.utils.StatusBarUtils;
import com.renvarix.yixunwang.utils.ToastUtils;
import com.renvarix.yixunwang.utils.Utils;
import com.renvarix.yixunwang.widget.ExerciseToolbar;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.xiaopan.android.preference.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The listeners and event handlers all read topicModels, which initData fills, and map a page
 * position p above zero to list index p - 1.
 */
public class ExerciseActivity extends StaticalBaseActivity implements View.OnClickListener {

    @BindView(R.id.my_toolbar)
    ExerciseToolbar myToolbar;
    @BindView(R.id.vp_container)
    ViewPager vpContainer;
    @BindView(R.id.rl_bottom_bar)
    RelativeLayout rlBottomBar;
    @BindView(R.id.tv_favourite)
    TextView tvFavourite;
    @BindView(R.id.tv_topic_serial)
    TextView tvTopicSerial;
    @BindView(R.id.ib_answer_sheet)
    ImageButton ibAnswerSheet;
    /**
     * A new dialog is built on every recovery tap; the field holds the latest one so its submit
     * callback can dismiss it.
     */
    TopicRecoveryDialog topicRecoveryDialog;
    /**
     * Topics in pager order, parsed from preferences; each page index is one more than its list
     * index because page 0 is the start page.
     */
    List<TopicModel> topicModels;
    /**
     * 考试剩余时间
     */
    private CountDownTimer countDownTimer;
    /**
     * Built on the first exit request and kept, so later requests only show it again.
     */
    private ExitExerciseTipDialog exerciseTipDialog;
    /**
     * Created on the first answer-sheet request and reused to turn topicModels into records.
     */
    private TopicRecordModel topicRecordModel;

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // Light status-bar mode is applied after the base setup has run.
        StatusBarUtils.statusBarLightMode(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exercise;
    }

    @Override
    protected void initSwipeBackFinish() {
        //禁用滑动返回
    }

    @Override
    protected void initView() {
        // Enables the @Subscribe handlers below; onDestroy unregisters, pairing each registration
        // with one unregister.
        EventBus.getDefault().register(this);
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
                // Both are shown first and hidden again in the page-0 branch, so every selection
                // leaves them in the state its page needs.
                myToolbar.setRightContainerVisibility(true);
                rlBottomBar.setVisibility(View.VISIBLE);
                if (position != 0) {
                    int colorId;
                    // Writes the serial as current/total, e.g. page 3 with 20 topics gives "3/20";
                    // the page index is used as is because the start page makes it a one-based
                    // topic number.
                    StringUtil.setTextColorWithLoaction(tvTopicSerial, "", "" + vpContainer.getCurrentItem(), R.color.themeColor, "/" + getTopicCount());
                    //1.更新收藏数据,先设置当前页，元素下标从0开始
                    int currentItem = vpContainer.getCurrentItem();
                    // Page 3, for example, reads topicModels.get(2).
                    TopicModel topicModel = topicModels.get(currentItem - 1);
                    Drawable favouriteDrawable;
                    String title;
                    if (topicModel.isFavorite()) {
                        favouriteDrawable = getResources().getDrawable(R.drawable.favorite_tag);
                        title = "已收藏";
                        colorId = R.color.themeColor;
                    } else {
                        favouriteDrawable = getResources().getDrawable(R.drawable.un_favorite_tag);
                        title = "收藏";
                        colorId = R.color.gray_969696;
                    }
                    // Icon, label and colour follow the topic's stored favourite flag, so paging
                    // back shows changes made by earlier favourite replies.
                    modifyFavoriteView(favouriteDrawable, title, colorId);
                    //如果是客观题就不显示提示弹框
                    int topicType = topicModel.getType();
                    // A type of 0 returns before the tip, so only pages of other types can trigger
                    // the next-topic hint.
                    if (topicType == 0) {
                        return;
                    }
                    //下一题提示
                    boolean nextTopicTipShowed = PreferencesUtils.getBoolean(mContext, "isNextTopicTipShow");
                    if (!nextTopicTipShowed) {
                        showNextTopicTipDialog();
                        PreferencesUtils.putBoolean(mContext, "isNextTopicTipShow", true);
                    }

                } else {
                    //没开始的时候，隐藏交卷按钮
                    myToolbar.setRightContainerVisibility(false);
                    rlBottomBar.setVisibility(View.GONE);

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //toolbar的点击事件
        myToolbar.setExerciseToolbarClickListener(new ExerciseToolbar.ExerciseToolbarClickListener() {
            @Override
            public void onBack() {
                // The toolbar back arrow goes through the same exit confirmation as the system
                // back key.
                showExitExerciseTipDialog();
            }

            @Override
            public void onShare() {
                //获取对应位置的的topicId
                int currentItem = vpContainer.getCurrentItem();
                String topicId;
                // Uses the same page-minus-one mapping as onPageSelected; a null topic or empty id
                // ends the share silently.
                TopicModel topicModel = topicModels.get(currentItem - 1);
                if (topicModel == null) {
                    return;
                }
                topicId = topicModel.getTopicId();
                if (TextUtils.isEmpty(topicId)) {
                    return;
                }
                // The share link carries the topic id as a query parameter.
                UMWeb web = new UMWeb("http://www.share.example/questions/shareQuestion?id=" + topicId);
                getPackageManager();
                web.setTitle(getString(R.string.share_title_topic));//标题
                web.setThumb(new UMImage(mContext, R.drawable.excel_share));  //缩略图
                web.setDescription(getString(R.string.share_desc_topic));//描述
                // Opens a share panel for the five listed platforms with no result callback;
                // replies that come back through onActivityResult are forwarded to UMShareAPI.
                new ShareAction(ExerciseActivity.this)
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA)
                        .setCallback(null)
                        .open();
            }

            @Override
            public void onRecovery() {
                // Each tap builds a fresh dialog, shows it, then pins it to the bottom and
                // stretches it to the full screen width.
                topicRecoveryDialog = new TopicRecoveryDialog(mContext);
                topicRecoveryDialog.show();
                Window dialogWindow = topicRecoveryDialog.getWindow();
                dialogWindow.setGravity(Gravity.BOTTOM);
                Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
                WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
                p.width = d.getWidth(); // 宽度设置为屏幕宽度
                dialogWindow.setAttributes(p);
                // On submit, the chosen error categories become codes and are posted with the
                // current topic, the paper id from the intent and the stored course type.
                topicRecoveryDialog.setOnSubmitRecoveryCallback((List<TopicRecoveryType> topicRecoveryTypes, String recoveryContent) -> {
                    //提交题目纠错
                    topicRecoveryDialog.dismiss();
                    int currentItem = vpContainer.getCurrentItem();
                    String questionId = topicModels.get(currentItem - 1).getTopicId();
                    String paperId = getIntent().getStringExtra("paperId");
                    String token = PreferencesUtils.getString(mContext, "token");
                    String coursetype = PreferencesUtils.getString(mContext, "coursetype");
                    String recoveryType = "";
                    // Each recognised label appends its two-digit code and a comma, e.g. 题干 and 答案
                    // give "01,03," which the trim below turns into "01,03"; labels not listed add
                    // nothing, and with no selections recoveryType stays empty.
                    if (topicRecoveryTypes != null && topicRecoveryTypes.size() > 0) {
                        for (TopicRecoveryType topicRecoveryType : topicRecoveryTypes) {
                            String curType = "";
                            if ("题干".equals(topicRecoveryType.getRecoveryType())) {
                                curType = "01";
                            } else if ("选项".equals(topicRecoveryType.getRecoveryType())) {
                                curType = "02";
                            } else if ("答案".equals(topicRecoveryType.getRecoveryType())) {
                                curType = "03";
                            } else if ("解析".equals(topicRecoveryType.getRecoveryType())) {
                                curType = "04";
                            } else if ("考点".equals(topicRecoveryType.getRecoveryType())) {
                                curType = "05";
                            } else if ("其他".equals(topicRecoveryType.getRecoveryType())) {
                                curType = "06";
                            }
                            if (!StringUtil.isEmpty(curType)) {
                                recoveryType += curType + ",";
                            }
                        }
                        //去掉最后一个“，”
                        recoveryType = recoveryType.substring(0, recoveryType.length() - 1);
                    }
                    // The body is built by string joining; recoveryContent is quoted and escaped,
                    // while the ids are inserted as is.
                    String body = "{libraryId:'" + coursetype + "',paperId:'" + paperId + "',questionId:'" + questionId + "',errorType:'" + recoveryType + "',errorDesc:" + JSONObject.quote(recoveryContent) + "}";
                    // The JSON text and the token are sent as two form parameters, not as a
                    // request body.
                    Map<String, String> map = new HashMap<>();
                    map.put("body", body);
                    map.put("token", token);
                    OkGo.<String>post(Utils.andUrl("/tkquelib/insertQuestionCorrect"))
                            .tag(this)
                            .params(map)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    // Code "000" means success; any other code shows the server's
                                    // message field, and a reply that does not parse as JSON shows
                                    // nothing.
                                    String body = response.body().toString();
                                    if (!TextUtils.isEmpty(body)) {
                                        try {
                                            JSONObject o = new JSONObject(body);
                                            String code = o.getString("code");
                                            if (TextUtils.equals(code, "000")) {
                                                ToastUtils.showToast("提交成功");
                                            } else {
                                                String message = o.getString("message");
                                                ToastUtils.showToast(message);
                                            }
                                        } catch (JSONException e) {
                                        }
                                    }
                                }

                                @Override
                                public void onError(Response<String> response) {
                                    super.onError(response);
                                    // A transport failure always shows the generic submit-failed
                                    // toast.
                                    ToastUtils.showToast("系统异常，提交失败");
                                }
                            });


                });


            }


        });
        // Both taps are routed to onClick, which switches on the view id.
        tvFavourite.setOnClickListener(this);
        ibAnswerSheet.setOnClickListener(this);

    }

    /**
     * 退出列表的提示弹框
     */
    final void showExitExerciseTipDialog() {
        // The first call builds and shows the dialog, then centres it and sets its width to the
        // screen width minus 80dp, e.g. 840px on a 1080px screen where 80dp is 240px; later calls
        // only show the kept instance, which keeps those settings. Confirming exit dismisses it
        // and finishes the activity.
        if (exerciseTipDialog == null) {
            exerciseTipDialog = new ExitExerciseTipDialog(mContext, R.style.CustomDialog);
            exerciseTipDialog.show();
            Window dialogWindow = exerciseTipDialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            p.width = d.getWidth() - CommonUtils.dp2px(mContext, 80); // 宽度设置为屏幕宽度减去80dp
            p.windowAnimations = R.style.dialogAnimation1;
            dialogWindow.setAttributes(p);
            exerciseTipDialog.setOnExitExerciseCallback(() -> {
                exerciseTipDialog.dismiss();
                finish();
            });
        } else {
            exerciseTipDialog.show();
        }


    }

    /**
     * 下一题的提示
     */
    private void showNextTopicTipDialog() {
        // A fresh dialog each call that closes on an outside tap; onPageSelected limits it to one
        // showing through the preference flag.
        NextTopicTipDialog nextTopicTipDialog = new NextTopicTipDialog(mContext, R.style.CustomDialog);
        nextTopicTipDialog.setCanceledOnTouchOutside(true);
        nextTopicTipDialog.show();


    }

    /**
     * 跳转到答题卡
     */
    private void toAnswerSheet() {
        // Created lazily so the model is only built once the answer sheet is first requested.
        if (topicRecordModel == null) {
            topicRecordModel = new TopicRecordModel();
        }
        // Records are built from the live topicModels list at tap time.
        List<TopicRecord> topicRecords = topicRecordModel.getTopicRecords(topicModels, true);
        Intent intent = getIntent();
        String paperId = intent.getStringExtra("paperId");
        // A missing exerciseType becomes -1 and a missing exerciseTime 0; both are passed with the
        // paper details and a final 0 to AnswersheetActivity.
        int exerciseType = intent.getIntExtra("exerciseType", -1);
        int exerciseTime = intent.getIntExtra("exerciseTime", 0);
        String coursetype = PreferencesUtils.getString(mContext, "coursetype");
        String paperName = intent.getStringExtra("paperName");
        AnswersheetActivity.openAnswersheet(mContext, topicRecords, paperId, exerciseType, exerciseTime, coursetype, paperName, 0);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_favourite: {
                //收藏或者取消收藏
                if (topicModels == null || topicModels.isEmpty()) {
                    return;
                }
                int currentItem = vpContainer.getCurrentItem();
                TopicModel topicModel = topicModels.get(currentItem - 1);
                String questionId = topicModel.getTopicId();
                if (!TextUtils.isEmpty(questionId)) {
                    Map<String, String> map = new HashMap<>();
                    String token = PreferencesUtils.getString(mContext, "token");
                    map.put("token", token);
                    map.put("body", questionId);
                    // The endpoint follows the topic's favourite flag at tap time, removing when
                    // it is set and adding otherwise; the question id alone is the body.
                    OkGo.<CommonResponseBean<Integer>>post(Utils.andUrl(topicModel.isFavorite() ? "quelib/deleteCollection" : "quelib/collectionQuestion"))
                            .tag(this)
                            .params(map)
                            .execute(new CommonCallback<CommonResponseBean<Integer>>() {
                                @Override
                                public void onSuccess(Response<CommonResponseBean<Integer>> response) {
                                    CommonResponseBean<Integer> commonResponseBean = response.body();
                                    int currentItem = vpContainer.getCurrentItem();
                                    // The reply acts on the tapped topic; the view is only updated
                                    // while that topic is still the one shown.
                                    boolean stillShown = currentItem > 0 && topicModels.get(currentItem - 1) == topicModel;
                                    // Read when the reply arrives, this flag decides whether the
                                    // reply is handled as an add or a remove.
                                    boolean isCollect = topicModel.isFavorite();
                                    String code = commonResponseBean.code;
                                    // Code "100" only shows a toast; the topic's favourite flag is
                                    // left unchanged.
                                    switch (code) {
                                        case "100": {
                                            //token过期
                                            ToastUtils.showToast("去登陆");
                                            break;
                                        }
                                        case "000": {
                                            if (!isCollect) {
                                                // For an add, data 0 sets the flag and icon, 1 means
                                                // the topic was already collected and leaves the
                                                // model as is, and any other value reports failure.
                                                int data = commonResponseBean.data;
                                                if (data == 0) {
                                                    topicModel.setFavorite(true);
                                                    Drawable favouriteDrawable = getResources().getDrawable(R.drawable.favorite_tag);
                                                    String title = "已收藏";
                                                    if (stillShown) {
                                                        modifyFavoriteView(favouriteDrawable, title, R.color.themeColor);
                                                    }
                                                } else if (data == 1) {
                                                    ToastUtils.showToast("该题目已收藏过");
                                                } else {
                                                    ToastUtils.showToast("系统异常，收藏失败");
                                                }
                                            } else {
                                                // A remove with code "000" clears the flag without
                                                // looking at data.
                                                topicModel.setFavorite(false);
                                                Drawable favouriteDrawable = getResources().getDrawable(R.drawable.un_favorite_tag);
                                                String title = "收藏";
                                                if (stillShown) {
                                                    modifyFavoriteView(favouriteDrawable, title, R.color.gray_969696);
                                                }

                                            }
                                            break;
                                        }
                                        // Any other code reports failure, worded by whether the
                                        // request was an add or a remove.
                                        default: {
                                            if (!isCollect) {
                                                ToastUtils.showToast("系统异常，收藏失败");
                                            } else {
                                                ToastUtils.showToast("系统异常，取消收藏失败");

                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onError(Response<CommonResponseBean<Integer>> response) {
                                    super.onError(response);
                                    // The message depends on the flag read now, which a failed
                                    // request has not changed.
                                    boolean isCollect = topicModel.isFavorite();
                                    if (!isCollect) {
                                        ToastUtils.showToast("系统异常，收藏失败");
                                    } else {
                                        ToastUtils.showToast("系统异常，取消收藏失败");
                                    }
                                }
                            });
                }


                break;
            }
            case R.id.ib_answer_sheet: {
                //跳转到答题卡
                toAnswerSheet();
                break;
            }
        }
    }

    /**
     * Sets left icon, label and colour resource together so the three stay consistent; used on
     * page change and after favourite replies.
     */
    private void modifyFavoriteView(Drawable favouriteDrawable, String title, int colorId) {
        tvFavourite.setCompoundDrawablesWithIntrinsicBounds(favouriteDrawable, null, null, null);
        tvFavourite.setText(title);
        tvFavourite.setTextColor(ContextCompat.getColor(mContext, colorId));
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        int exerciseTime = intent.getIntExtra("exerciseTime", 0);
        // exerciseTime is in minutes, so 30 gives 60 * 30 * 1000 = 1,800,000 ms; a missing extra
        // gives 0 and a timer that ends at once.
        long totalTime = 60 * exerciseTime * 1000;
        countDownTimer = new CountDownTimer(totalTime, 1000) {
            @Override
            public void onTick(long time) {

                // Formats mm:ss with zero padding, e.g. 754,000 ms gives 754 s, 12 min 34 s, shown
                // as "12:34", and 65,000 ms gives "01:05"; minutes are not capped at two digits,
                // so 6,000,000 ms shows "100:00".
                long sec = time / 1000;
                int min = (int) (sec / 60);
                int seconds = (int) (sec % 60);
                StringBuilder sb = new StringBuilder();
                if (min < 10) {
                    sb.append("0");
                    sb.append(min);
                    sb.append(":");
                } else {
                    sb.append(min);
                    sb.append(":");
                }
                if (seconds < 10) {
                    sb.append("0");
                    sb.append(seconds);
                } else {
                    sb.append(seconds);

                }
                myToolbar.setTitle(sb.toString());
            }

            // Nothing happens when time runs out; the title keeps the text of the last tick.
            @Override
            public void onFinish() {
            }
        };

        //从本地存取topics
        String topicsStr = PreferencesUtils.getString(mContext, "topicJsonArray");
        // The TypeToken subclass keeps the generic element type so Gson builds TopicModel objects
        // rather than maps.
        Type type = new TypeToken<List<TopicModel>>() {
        }.getType();
        // Parsed before the adapter is built; the list is passed to the adapter and read by every
        // handler here.
        topicModels = new Gson().fromJson(topicsStr, type);
        List<TiXingModel> topicTypes = (List<TiXingModel>) intent.getSerializableExtra("topicTypes");
        TopicContentPagerAdapter pagerAdapter = new TopicContentPagerAdapter(getSupportFragmentManager(), topicModels, topicTypes);
        vpContainer.setAdapter(pagerAdapter);
        // The listener is not called for the initial page, so the page-0 state, with toolbar
        // actions and bottom bar hidden, is set here.
        myToolbar.setRightContainerVisibility(false);
        rlBottomBar.setVisibility(View.GONE);
        // Started once the pager is set up; onDestroy cancels it.
        countDownTimer.start();


    }

    /**
     * Also the index of the last page, since page 0 is the start page.
     */
    public int getTopicCount() {
        return topicModels.size();
    }

    /**
     * 跳到对应的题目位置
     *
     * @param seeTopicEvent
     */
    @Subscribe
    public void seeSomeTopic(SeeTopicEvent seeTopicEvent) {
        // The event index is used directly as a page index, so it must already count the start
        // page.
        int curPageFlag = seeTopicEvent.getIndex();
        vpContainer.setCurrentItem(curPageFlag, true);
    }

    @Subscribe
    public void finishExercise(FinishExerciseEvent finishExerciseEvent) {
        // Closes the screen when another component posts a finish event; onDestroy then
        // unregisters and stops the timer.
        finish();
    }

    /**
     * 收到开始答题信息
     *
     * @param startExerciseEvent
     */
    @Subscribe
    public void startExercise(StartExerciseEvent startExerciseEvent) {
        //跳到第二页
        vpContainer.setCurrentItem(1, true);
    }

    /**
     * 单选题自动下一题
     *
     * @param singleTopicAnswerEvent
     */
    @Subscribe
    public void onSingleTopicAnswer(SingleTopicAnswerEvent singleTopicAnswerEvent) {
        int currentItem = vpContainer.getCurrentItem();
        // Page 0 is the start page, so the last topic is at page topicModels.size(): it stays there.
        if (currentItem == topicModels.size()) {
            return;
        } else {
            // Any earlier page moves forward by one, e.g. page 4 of 10 topics goes to page 5.
            vpContainer.setCurrentItem(currentItem + 1, true);
        }
    }

    @Override
    public void onBackPressed() {
        // The back key shows the exit confirmation instead of finishing directly.
        showExitExerciseTipDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results returning to this activity are handed to the share library after the base
        // handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration from initView and cancels the timer so onTick no longer writes
        // to the toolbar of a destroyed screen.
        EventBus.getDefault().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
