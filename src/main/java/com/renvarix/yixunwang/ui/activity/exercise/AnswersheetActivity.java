/*
 * Shows the question records passed in through the launching Intent as an answer-sheet grid and
 * submits the user's answers to the server. openAnswersheet writes the records and paper details
 * into Intent extras, and every other method reads those extras again instead of keeping them in
 * fields. initView sets up a five-column grid with even spacing, initData gives the records to the
 * adapter, and initListener wires the submit button, which for exerciseType 4 may first show a
 * warning dialog. submitUserExerciseRecord sends the JSON from getSubmitParamBody to one of two
 * endpoints chosen by exerciseType. On success it opens PaperReportActivity or a result dialog,
 * and it posts FinishExerciseEvent before this activity finishes.
 */
package com.renvarix.yixunwang.ui.activity.exercise;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.renvarix.live.util.CommonUtils;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.exercise.AnswersheetAdapter;
import com.renvarix.yixunwang.bean.CommonResponseBean;
import com.renvarix.yixunwang.bean.exercise.ExerciseResult;
import com.renvarix.yixunwang.bean.exercise.ExerciseResult2;
import com.renvarix.yixunwang.bean.exercise.FinishExerciseEvent;
import com.renvarix.yixunwang.bean.exercise.SeeTopicEvent;
import com.renvarix.yixunwang.bean.exercise.TopicRecord;
import com.renvarix.yixunwang.bean.exercise.UserExerciseRecord;
import com.renvarix.yixunwang.bean.exercise.UserExerciseRecord2;
import com.renvarix.yixunwang.callback.JsonCallback;
import com.renvarix.yixunwang.ui.activity.base.StaticalBaseActivity;
import com.renvarix.yixunwang.ui.dialog.CommProgressDialog;
import com.renvarix.yixunwang.ui.dialog.SubmitExerciseTipDialog;
import com.renvarix.yixunwang.ui.dialog.TopicExerciseResultDialog;
import com.renvarix.yixunwang.utils.LogUtil;
import com.renvarix.yixunwang.utils.ToastUtils;
import com.renvarix.yixunwang.utils.Utils;
import com.renvarix.yixunwang.widget.MyToolbar;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.xiaopan.android.preference.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;

public class AnswersheetActivity extends StaticalBaseActivity {

    /**
     * 往年试卷的练习类型
     */
    public static final int PAST_EXAM = 0;
    /**
     * 真题练习的练习类型
     */
    public static final int TRUE_EXERCISE = 1;
    @BindView(R.id.my_toolbar)
    MyToolbar myToolbar;
    @BindView(R.id.rcv_topic_records)
    RecyclerView rcvTopicRecords;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    private AnswersheetAdapter adapter;
    /**
     * Progress dialog created on the first submit and reused for later ones; the success and error
     * callbacks of each request dismiss it.
     */
    private CommProgressDialog cpd;
    /**
     * Warning dialog for exerciseType 4, built on the first click that needs it; its text, confirm
     * button and callbacks are fixed at that moment, and later clicks only show it again.
     */
    private SubmitExerciseTipDialog tipDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answersheet;
    }

    @Override
    protected void initView() {
        // Five columns; the spacing decoration below also assumes five cells of 40dp each.
        GridLayoutManager glManager = new GridLayoutManager(mContext,5);
        glManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View type 4 fills a whole row and view type 2 takes one of the five cells; any
                // other view type gets span 0.
                int itemType = ((AnswersheetAdapter)rcvTopicRecords.getAdapter()).getItemViewType(position);
                if (itemType== 4){
                    return glManager.getSpanCount();
                }else if (itemType==2){
                    return 1;
                }else {
                    return 0;
                }
            }
        });
        rcvTopicRecords.addItemDecoration(new RecyclerView.ItemDecoration() {
            //屏幕总宽度
            int screenWidth = CommonUtils.getScreenSize(AnswersheetActivity.this)[0];
            //单个item的宽高
            int dp40 = CommonUtils.dp2px(mContext, 40);
            //item左右间距
            int leftRightSpace = (screenWidth-dp40*5)/6;
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                GridLayoutManager lm = (GridLayoutManager) parent.getLayoutManager();
                GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                int position = parent.getChildAdapterPosition(view);
                int columnCount = lm.getSpanCount();//网格的列数
                // Row index of this item, so only items in row 0 get the top gap, while every row
                // gets the bottom gap.
                int groupIndex = lm.getSpanSizeLookup().getSpanGroupIndex(position,columnCount);
                //只有第一行上面有间距
                if (groupIndex==0)
                    outRect.top = leftRightSpace;

                outRect.bottom = leftRightSpace;

                //占满一行的item左右使用固定间距
                if (params.getSpanSize()==columnCount){
                    outRect.left = CommonUtils.dp2px(mContext,12);
                    outRect.right = CommonUtils.dp2px(mContext,12);
                }else {
                    // Each cell's left plus right offset is always space*6/5, and the left share
                    // shrinks as the column index grows, so both outer edges and every gap between
                    // cells equal leftRightSpace. With space 80: column 0 gets 80/16, column 1
                    // gets 64/32 and column 4 gets 16/80, so the gap between columns 0 and 1 is
                    // 16+64 = 80.
                    outRect.left = (int) ((columnCount-params.getSpanIndex()) / (float)columnCount * leftRightSpace);
                    outRect.right = (int) ((float) leftRightSpace * (columnCount+1) / (float)columnCount - outRect.left);
                }
            }
        });
        rcvTopicRecords.setLayoutManager(glManager);
    }

    @Override
    protected void initListener() {
        super.initListener();
        tvSubmit.setOnClickListener(view -> {
            // Submitting needs a stored token; without one the click only shows a toast and
            // nothing is sent.
            String token = PreferencesUtils.getString(mContext, "token");
            if (TextUtils.isEmpty(token)){
                ToastUtils.showToast("去登陆");
                return;
            }
            Intent intent = getIntent();
            // Only exerciseType 4 checks for unanswered questions; every other type goes straight
            // to the submit at the end.
            int exerciseType = intent.getIntExtra("exerciseType", -1);
            if (exerciseType == 4){//真实考试做完仍旧不做 给出对话框提示
                List<TopicRecord> records = (List<TopicRecord>) intent.getSerializableExtra("topicRecord");
                // Counts records of dataType 2 that are still in status 0.
                int notDo = 0;
                for (TopicRecord record : records) {
                    if (record.getDataType()==2&&record.getStatus()==0)
                        notDo++;
                }
                // The count is compared with the size of the whole list, including records of
                // other dataTypes, so this branch runs only when every record is an unanswered
                // dataType 2 record.
                if (notDo==records.size()){
                    // The records come from the Intent and do not change here, so each click takes
                    // the same branch and the dialog built on the first click keeps the right
                    // setup.
                    if (tipDialog == null) {
                        tipDialog = new SubmitExerciseTipDialog(mContext);
                        tipDialog.setCancelable(false);
                        tipDialog.setCanceledOnTouchOutside(false);
                        tipDialog.show();
                        tipDialog.setTip("您一题都未做");
                        // Only the continue action is offered: onConfirm does nothing and
                        // onContinue closes the sheet without submitting.
                        tipDialog.setConfirmVisibility(false);
                        Display d = ((Activity)mContext).getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
                        Window window = tipDialog.getWindow();
                        if (window != null) {
                            window.setWindowAnimations(R.style.dialogAnimation1);
                            WindowManager.LayoutParams lp = window.getAttributes();
                            // Dialog width is the display width minus 50dp.
                            lp.width =(int)(d.getWidth()-CommonUtils.dp2px(mContext,50));
                            lp.windowAnimations = R.style.CustomDialog;
                            window.setAttributes(lp);
                        }
                        tipDialog.setOnExerciseTipCallback(new SubmitExerciseTipDialog.OnExerciseTipCallback() {
                            @Override
                            public void onConfirm() {

                            }

                            @Override
                            public void onContinue() {
                                finish();
                            }
                        });
                    }else
                        tipDialog.show();
                    return;
                }else if (notDo>0){
                    if (tipDialog==null){
                        tipDialog = new SubmitExerciseTipDialog(mContext);
                        tipDialog.setCancelable(false);
                        tipDialog.setCanceledOnTouchOutside(false);
                        tipDialog.show();
                        Window window = tipDialog.getWindow();
                        Display d = ((Activity)mContext).getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
                        WindowManager.LayoutParams lp = window.getAttributes();
                        lp.width =(int)(d.getWidth()-CommonUtils.dp2px(mContext,50));
                        lp.windowAnimations = R.style.dialogAnimation;
                        window.setAttributes(lp);
                        tipDialog.setOnExerciseTipCallback(new SubmitExerciseTipDialog.OnExerciseTipCallback() {
                            @Override
                            public void onConfirm() {
                                // Exceptions from building the body or posting it are caught and
                                // printed here, so they do not reach the dialog.
                                try {
                                    submitUserExerciseRecord();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onContinue() {
                                finish();
                            }
                        });
                    }else
                        tipDialog.show();
                    return;
                }
            }
            // Reached for every type other than 4, and for type 4 when no counted record is
            // unanswered.
            try {
                submitUserExerciseRecord();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     *   提交做题记录
     * @throws Exception
     */
    private void submitUserExerciseRecord() throws Exception {
        if (cpd == null) {
            cpd = CommProgressDialog.createDialog(mContext, R.drawable.cpd_anim);
            cpd.setMessage("提交中...");
        }
        // The dialog is shown before the body is built; for a type outside 0 to 4 the body is null
        // and neither request below is sent.
        cpd.show();
        String body = getSubmitParamBody();
        Map<String, String> params = new HashMap<>();
        LogUtil.e(TAG, "body:" + body);
        // Two form fields are sent: the JSON body and the login token.
        params.put("body", body);
        params.put("token", PreferencesUtils.getString(mContext, "token"));
        Intent intent = getIntent();
        int exerciseType = intent.getIntExtra("exerciseType", -1);
        // Types 0 to 3 share one endpoint and response type; type 4 uses the error-answer endpoint
        // and ExerciseResult2.
        if (exerciseType==PAST_EXAM||exerciseType==TRUE_EXERCISE||exerciseType==2||exerciseType==3){
            // The request is tagged with this activity, so OkGo can cancel or find it by that tag.
            OkGo.<CommonResponseBean<ExerciseResult>>post(Utils.andUrl("tkexam/submitPaperAnswers"))
                    .tag(this)
                    .params(params)
                    .execute(new JsonCallback<CommonResponseBean<ExerciseResult>>() {
                        @Override
                        public void onSuccess(Response<CommonResponseBean<ExerciseResult>> response) {
                            if (cpd != null) {
                                cpd.dismiss();
                            }
                            CommonResponseBean<ExerciseResult> commonResponseBean = response.body();
                            if (commonResponseBean!=null){
                                // Only code 000 with data leads to the report screen; code 100
                                // shows a login toast, and any other code ends without a message.
                                switch (commonResponseBean.code){
                                    case "000":
                                        ExerciseResult exerciseResult = commonResponseBean.data;
                                        if (exerciseResult!=null){
                                            ToastUtils.showToast("提交成功");
                                            Intent intent = getIntent();
                                            // The result gets the paper name and id from the
                                            // Intent before it goes to PaperReportActivity,
                                            // together with the original records, topicType and
                                            // exerciseType.
                                            exerciseResult.setPaperName(intent.getStringExtra("paperName"));
                                            List<TopicRecord> topicRecords = (List<TopicRecord>) intent.getSerializableExtra("topicRecord");
                                            int exerciseType = intent.getIntExtra("exerciseType", -1);
                                            int topicType = intent.getIntExtra("topicType", 0);
                                            exerciseResult.setPaperid(intent.getStringExtra("paperId"));
                                            Intent intent1 = new Intent(mContext,PaperReportActivity.class);
                                            intent1.putExtra("exerciseResult",exerciseResult);
                                            intent1.putExtra("topicRecord",(Serializable)topicRecords);
                                            intent1.putExtra("topicType",topicType);
                                            intent1.putExtra("exerciseType",exerciseType);
                                            mContext.startActivity(intent1);
                                            EventBus.getDefault().post(new FinishExerciseEvent());//通知之前的界面销毁掉
                                            finish();//关闭本页面
                                        }
                                        break;
                                    case "100"://未登陆
                                        ToastUtils.showToast("请登录");
                                        break;
                                }

                            }
                        }

                        @Override
                        public void onError(Response<CommonResponseBean<ExerciseResult>> response) {
                            super.onError(response);
                            // cpd was created before the request was sent, so the failure toast
                            // and the dismiss both run here.
                            if (cpd != null) {
                                ToastUtils.showToast("提交失败");
                                cpd.dismiss();
                            }
                        }
                    });
        }else if (exerciseType==4){//真实考试
            OkGo.<CommonResponseBean<ExerciseResult2>>post(Utils.andUrl("quelib/submitPaperErrorAnswers"))
                    .tag(this)
                    .params(params)
                    .execute(new JsonCallback<CommonResponseBean<ExerciseResult2>>() {
                        @Override
                        public void onSuccess(Response<CommonResponseBean<ExerciseResult2>> response) {
                            if (cpd!=null)
                                cpd.dismiss();
                            CommonResponseBean<ExerciseResult2> commonResponseBean = response.body();
                            // Code 000 with data opens the result dialog instead of a report
                            // screen; codes other than 000 and 100 show the server message when it
                            // is not empty.
                            switch (commonResponseBean.code){
                                case "000":
                                    ExerciseResult2 exerciseResult = commonResponseBean.data;
                                    if (exerciseResult!=null){
                                        showExerciseResultDialog(exerciseResult);
                                    }
                                    break;
                                case "100":
                                    ToastUtils.showToast("未登录");
                                    break;
                                default:
                                    if (!TextUtils.isEmpty(commonResponseBean.message))
                                        ToastUtils.showToast(commonResponseBean.message);
                                    break;
                            }
                        }

                        @Override
                        public void onError(Response<CommonResponseBean<ExerciseResult2>> response) {
                            super.onError(response);
                            if (cpd!=null){
                                ToastUtils.showToast("提交失败");
                                cpd.dismiss();
                            }
                        }
                    });
        }

    }

    /**
     * Shows the type-4 result in a dialog that back and outside taps cannot dismiss. The data is
     * set after show(), the width follows the same display-minus-50dp rule, and the acknowledge
     * callback finishes this activity and posts FinishExerciseEvent.
     */
    private void showExerciseResultDialog(ExerciseResult2 exerciseResult) {
        TopicExerciseResultDialog dialog = new TopicExerciseResultDialog(mContext);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setResult2(exerciseResult);
        Window window = dialog.getWindow();
        Display d = ((Activity)mContext).getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width =(int)(d.getWidth()-CommonUtils.dp2px(mContext,50));
        lp.windowAnimations = R.style.dialogAnimation;
        window.setAttributes(lp);
        dialog.setOnKnowExerciseResultCallback(() -> {
            finish();
            EventBus.getDefault().post(new FinishExerciseEvent());
        });
    }

    /**
     * 获取提交用户做题记录的json数据
     * @return
     */
    private String getSubmitParamBody() throws Exception {
        Intent intent = getIntent();
        int exerciseType = intent.getIntExtra("exerciseType", -1);
        Gson gson = new Gson();
        String paperId = intent.getStringExtra("paperId");
        List<TopicRecord> topicRecords = (List<TopicRecord>) intent.getSerializableExtra("topicRecord");
        // Types 0 to 3: each dataType 2 record becomes one unit, and the units are joined into a
        // single string with marker strings between its parts.
        if (exerciseType==PAST_EXAM||exerciseType==TRUE_EXERCISE||exerciseType==2||exerciseType==3){
            int wenda = 0;
            String ansStr = "";
            for(int i=0;i<topicRecords.size();i++){
                TopicRecord topicRecord = topicRecords.get(i);
                if (topicRecord.getDataType()==2){
                    String topicId = topicRecord.getTopicId();
                    String correctAnswer = topicRecord.getCorrectAnswer();
                    String userScore = topicRecord.getTopicScore() + "";
                    String userAnswer = topicRecord.getUserAnswer();
                    // Example: id 11, correct answer A, score 2 and user answer B give
                    // 11a0000aAa2222a2a4444aB; a null field is concatenated as the text null.
                    String unit = topicId +
                            "a0000a" +
                            correctAnswer +
                            "a2222a" +
                            userScore +
                            "a4444a" +
                            userAnswer;
                    // The separator a1111a is left out only at the list's final index, so when the
                    // last record has another dataType the string ends with a1111a.
                    if (i==topicRecords.size()-1)
                        ansStr+=unit;
                    else{
                        unit+="a1111a";
                        ansStr+=unit;
                    }
                    // wenda counts dataType 2 records in status 5 and is sent as its own field.
                    if (topicRecord.getStatus()==5)
                        wenda++;
                }
            }
            UserExerciseRecord userExerciseRecord = new UserExerciseRecord();
            // Defaults to 0 when the launching Intent has no exerciseTime extra.
            int exerciseTime = intent.getIntExtra("exerciseTime",0);//从考试页面传过来的用户做试题花费的时间
            String subjectId = intent.getStringExtra("subjectId");
            userExerciseRecord.setPaperid(paperId);//试卷id
            userExerciseRecord.setTime(exerciseTime+"");//实际答题时间
            userExerciseRecord.setExamtime("60");//预计考试时长
            userExerciseRecord.setQueclassifyid(subjectId);//科目id
            userExerciseRecord.setPaperType(exerciseType+"");//试卷类型 0历史试卷 1真题练习
            userExerciseRecord.setWenda(wenda+"");//状态为5的试题数量
            userExerciseRecord.setAns(ansStr);
            String body = gson.toJson(userExerciseRecord);
            return body;
        }else if (exerciseType==4){
            // Type 4: only dataType 2 records in status 1 or 3 are sent, as three parallel
            // strings: ids joined by commas, and user and correct answers joined by underscores.
            UserExerciseRecord2 record2 = new UserExerciseRecord2();
            record2.setPaperid(paperId);//试卷id
            //保存试题id的StringBuilder
            StringBuilder qidsSb = new StringBuilder();
            //保存用户答案的StringBuilder
            StringBuilder userAnswansSb = new StringBuilder();
            //保存正确答案的StringBuilder
            StringBuilder answensSb = new StringBuilder();
            for (TopicRecord topicRecord : topicRecords) {
                if (topicRecord.getDataType() != 2) continue;
                int status = topicRecord.getStatus();
                //只保存状态为1或3的题目记录
                if (status != 1 && status != 3) continue;
                // indexOf returns the position of the first element equal to this record; that
                // position decides whether a separator follows.
                int index = topicRecords.indexOf(topicRecord);
                String topicId = topicRecord.getTopicId();
                String userAnswer = topicRecord.getUserAnswer();
                String correctAnswer = topicRecord.getCorrectAnswer();
                //不是最后一题
                if (index != topicRecords.size() - 1) {
                    qidsSb.append(topicId + ",");
                    userAnswansSb.append(userAnswer + "_");
                    answensSb.append(correctAnswer + "_");
                } else {//最后一题
                    qidsSb.append(topicId);
                    userAnswansSb.append(userAnswer);
                    answensSb.append(correctAnswer);
                }
            }
            record2.setQids(qidsSb.toString());
            record2.setUserans(userAnswansSb.toString());
            record2.setAnswens(answensSb.toString());
            return gson.toJson(record2);
        }else
            return null;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // The same Intent list that is read again when submitting; the adapter receives it as it
        // is.
        List<TopicRecord> topicRecords = (List<TopicRecord>) intent.getSerializableExtra("topicRecord");
        adapter = new AnswersheetAdapter(mContext);
        // Tapping a record posts a SeeTopicEvent carrying the value the adapter passes back, then
        // closes the sheet.
        adapter.setOnSeeTopicCallback(topicRecord -> {
            SeeTopicEvent event = new SeeTopicEvent();
            event.setIndex(topicRecord);
            EventBus.getDefault().post(event);
            finish();
        });
        adapter.setTopicRecords(topicRecords);
        rcvTopicRecords.setAdapter(adapter);
    }

    /**
     * Launch helper. The extra keys it writes are the ones the rest of this class reads; examTime
     * is stored as exerciseTime and typeId as subjectId.
     */
    public static void openAnswersheet(Context context, List<TopicRecord> topicRecords,
                                       String paperId,
                                       int exerciseType,
                                       int examTime,
                                       String typeId,
                                       String paperName,
                                       int topicType){
        Intent intent = new Intent(context,AnswersheetActivity.class);
        // The list is cast to Serializable, so a List implementation that is not Serializable
        // throws ClassCastException here.
        intent.putExtra("topicRecord",(Serializable)topicRecords);
        intent.putExtra("paperId",paperId);
        intent.putExtra("exerciseType",exerciseType);
        intent.putExtra("exerciseTime",examTime);
        intent.putExtra("subjectId",typeId);
        intent.putExtra("paperName",paperName);
        intent.putExtra("topicType",topicType);
        context.startActivity(intent);
    }
}
