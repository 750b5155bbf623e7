/*
 * Shows one live-session exercise question, records the user's choice and hands it to a callback
 * for submission. bindData fills the stem and options, picks a single- or multiple-choice adapter
 * by topic type and starts an elapsed-time ticker; option clicks go to updateYourAnswer, which
 * writes an answer string and a status into the shared TopicModel. The submit button passes that
 * model to LivingExerciseCallback.onSubmit, and submitSuccess then reads the status to show the
 * correct answer briefly or to close. Views are bound in onCreate, which runs on first show, so
 * bindData and submitSuccess need the dialog shown first; dismissing stops the ticker.
 */
package com.renvarix.yixunwang.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SpanUtils;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.exercise.MultipleTopicOptionAdapter;
import com.renvarix.yixunwang.adapter.exercise.SingleTopicOptionAdapter;
import com.renvarix.yixunwang.adapter.exercise.TopicOptionAdapter;
import com.renvarix.yixunwang.adapter.video.LivingExerciseTopicTrunkAdapter;
import com.renvarix.yixunwang.bean.exercise.LiveExerciseTopicEntity.RichNode;
import com.renvarix.yixunwang.bean.exercise.TopicModel;
import com.renvarix.yixunwang.bean.exercise.TopicModel.Option;
import com.renvarix.yixunwang.utils.LogUtil;
import com.renvarix.yixunwang.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class LivingExerciseDialog extends Dialog implements View.OnClickListener {
    private String TAG = this.getClass().getSimpleName();
    @BindView(R.id.tv_correct_answer)
    TextView tvCorrectAnswer;
    @BindView(R.id.rcv_topic_trunk)
    RecyclerView rcvTopicTrunk;
    @BindView(R.id.rcv_options)
    RecyclerView rcvOptions;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    private Context mContext;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.ib_close)
    ImageButton ibClose;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    private LivingExerciseCallback mCallback;
    /**
     * Holds the current question; updateYourAnswer writes the user's answer and status into it,
     * the submit button sends it, and submitSuccess reads the status back.
     */
    private TopicModel mTopicModel;
    /**
     * Option adapter built by bindData and read by updateYourAnswer, both to get the option list
     * and to choose between single- and multiple-choice handling.
     */
    private TopicOptionAdapter adapter;
    @BindView(R.id.tv_time)
    TextView tvTime;
    private Timer timer;
    private TimerTask mTask;
    /**
     * Elapsed milliseconds shown in tvTime; timeKeep resets it to 0, and it is only advanced on
     * the main thread through tvTime.post.
     */
    private long totalTime;
    /**
     * Set by submitSuccess and cleared by bindData; while it is true the submit button only shows
     * a toast, so one question is submitted once.
     */
    private boolean isTopicDone;

    public LivingExerciseDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public LivingExerciseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(mContext, R.layout.dialog_living_exercise, null);
        // Binds the annotated fields to views inside the inflated layout; every field use below
        // relies on this having run.
        ButterKnife.bind(this, view);
        setContentView(view);
        initView();
        initListener();
    }

    private void initView() {
        // post defers the measurement until the view is attached and has been through a layout
        // pass.
        ivBg.post(new Runnable() {
            @Override
            public void run() {
                // A measure spec of 0 is UNSPECIFIED with size 0, so the background reports the
                // size its content wants instead of a size limited by the parent; llContent then
                // takes that width and height so the content area matches the background.
                ivBg.measure(0,0);
                int measuredWidth = ivBg.getMeasuredWidth();
                int measuredHeight = ivBg.getMeasuredHeight();
                LogUtil.e("LivingExerciseDialgo","measuredHeight:"+measuredHeight + "  measuredWidth:"+measuredWidth);
                //iv_bg加载完成后 更改ll_content的宽高 让其适配iv_bg
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llContent.getLayoutParams();
                layoutParams.width = measuredWidth;  //width and height
                layoutParams.height = measuredHeight;
            }
        });
        rcvTopicTrunk.setVisibility(View.VISIBLE);
        // Nested scrolling is turned off so the stem list does not take scroll gestures as a
        // nested child.
        rcvTopicTrunk.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rcvTopicTrunk.setLayoutManager(manager);
    }

    private void initListener() {
        //关闭
        ibClose.setOnClickListener(v-> {
            dismiss();
        });
        //提交答案
        tvSubmit.setOnClickListener(v->{
            if (mTopicModel == null) {
                return;
            }
            if (isTopicDone) {
                ToastUtils.showToast("该题已经作答过~~~");
                return;
            }
            String topicId = mTopicModel.getTopicId();
            if (TextUtils.isEmpty(topicId)) {
                ToastUtils.showToast("数据出错");
                return;
            }
            String userAswer = mTopicModel.getUserAswer();
            // Rejects an empty or null answer as well as a single space, so an answer built by
            // updateYourAnswer with nothing selected is not submitted.
            if (TextUtils.isEmpty(userAswer) || TextUtils.equals(userAswer," ")) {
                ToastUtils.showToast("请作答后再提交");
                return;
            }
            if (mCallback != null) {
                mCallback.onSubmit(mTopicModel);
            }
        });
        //监听dialog的关闭动作
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Timer.cancel leaves a Timer unable to schedule again, so the field is nulled and
                // timeKeep builds a new Timer on the next bindData.
                if (timer!=null) {
                    timer.cancel();
                    timer = null;
                }
                if (mTask != null) {
                    mTask.cancel();
                    mTask = null;
                }
                // Resets the answer view that submitSuccess may have shown, so the next show
                // starts from the question layout.
                if (tvCorrectAnswer.getVisibility() == View.VISIBLE) {
                    tvCorrectAnswer.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * 更新界面信息
     * @param richNodes
     */
    public void bindData(TopicModel topicModel,List<RichNode> richNodes) {
        // Resets per-question state: clears the done flag and undoes each visibility change that
        // submitSuccess makes on its status-1 path.
        isTopicDone = false;
        if (tvCorrectAnswer.getVisibility() == View.VISIBLE) {
            tvCorrectAnswer.setVisibility(View.GONE);
        }
        ivBg.setVisibility(View.VISIBLE);
        llContent.setVisibility(View.VISIBLE);
        ibClose.setVisibility(View.VISIBLE);
        this.mTopicModel = topicModel;
        //1.映射题干
        if (richNodes != null && !richNodes.isEmpty()) {
            renderTopicTrunk(richNodes);
        } else {
            String topicTrunk = topicModel.getTopicTrunk();
            List<RichNode> richNodesNew = new ArrayList<>();
            if (!TextUtils.isEmpty(topicTrunk)) {
                RichNode richNode = new RichNode();
                richNode.setType("text");
                richNode.setValue(topicTrunk);
                richNodesNew.add(richNode);
            }
            renderTopicTrunk(richNodesNew);
        }
        //2.映射选项
        List<Option> options = topicModel.getOptions();
        if (options != null && !options.isEmpty()) {
            rcvOptions.setVisibility(View.VISIBLE);
            rcvOptions.setNestedScrollingEnabled(false);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            rcvOptions.setLayoutManager(manager);
            // Only type 0 (single choice) and type 1 (multiple choice) create an adapter. Any
            // other type keeps the previous adapter, or null on the first bind, and the calls
            // below are skipped while it is null.
            switch (topicModel.getType()) {
                case 0:  //单选
                    adapter = new SingleTopicOptionAdapter(mContext,options,R.layout.item_topic_option);
                    break;
                case 1:  //多选
                    adapter = new MultipleTopicOptionAdapter(mContext,options,R.layout.item_topic_option);
                    break;
                default:
                    break;
            }
            if (adapter != null) {
                // Items are sized to the background image's unconstrained measured width, the same
                // measurement initView uses for llContent.
                ivBg.measure(0,0);
                int measuredWidth = ivBg.getMeasuredWidth();
                adapter.setItemViewWidth(measuredWidth);
                adapter.setTopicResolve(false);
                // Each option click rebuilds the answer from the selection state, so mTopicModel
                // follows the current selection.
                adapter.setOnListItemClickListener((view, position) -> {
                    updateYourAnswer(position);
                });
                rcvOptions.setAdapter(adapter);
            }
        }
        // Restarts the ticker from zero for the new question.
        timeKeep();
    }

    /**
     * 拼接题干
     * @param richNodes
     */
    private void renderTopicTrunk(List<RichNode> richNodes) {
        // A new adapter on every call replaces whatever stem was shown before.
        LivingExerciseTopicTrunkAdapter adapter = new LivingExerciseTopicTrunkAdapter(mContext);
        adapter.setTopicTrunk(richNodes);
        rcvTopicTrunk.setAdapter(adapter);
    }

    /**
     * 更新作答
     * @param position
     */
    private void updateYourAnswer(int position) {
        // Status goes to 1 for a non-empty answer and to 3 when the answer string equals
        // getCorrectAnswer exactly; submitSuccess branches on these two values.
        List<Option> data = adapter.getData();
        String yourAnswer = "";
        if (adapter instanceof SingleTopicOptionAdapter) {
            SingleTopicOptionAdapter singleTopicOptionAdapter = (SingleTopicOptionAdapter) this.adapter;
            // Single choice: all options are deselected first, so only the clicked one ends up
            // selected, and the answer is that option's ansSort.
            for (Option datum : data) {
                if (datum.isSelect()) {
                    datum.setSelect(false);
                }
            }
            Option option = data.get(position);
            option.setSelect(true);
            singleTopicOptionAdapter.notifyDataSetChanged();
            yourAnswer = option.getAnsSort();
            //设置用户的作答状态
            if (!TextUtils.isEmpty(yourAnswer)) {
                mTopicModel.setStatus(1);
            }
            if (TextUtils.equals(yourAnswer,mTopicModel.getCorrectAnswer())) {
                mTopicModel.setStatus(3);
            }
        } else if (adapter instanceof MultipleTopicOptionAdapter) {
            MultipleTopicOptionAdapter multipleTopicOptionAdapter = (MultipleTopicOptionAdapter) this.adapter;
            Option option = data.get(position);
            option.setSelect(!option.isSelect());  //单击就取反 若未选择变成选择  反之同理
            multipleTopicOptionAdapter.notifyDataSetChanged();
            //遍历选中的
            for (Option option1 : data) {
                if (option1.isSelect()) {
                    if (data.indexOf(option1) == data.size() - 1) {
                        yourAnswer+=option1.getAnsSort();
                    } else {
                        yourAnswer+=(option1.getAnsSort() + ",");
                    }
                }
            }
            ///从后取出字符判断
            if (yourAnswer.length() > 0 && TextUtils.equals(yourAnswer.charAt(yourAnswer.length()-1)+"",",")) {
                yourAnswer= yourAnswer.substring(0,yourAnswer.length()-1);
            }
            if (!TextUtils.isEmpty(yourAnswer)) {
                mTopicModel.setStatus(1);
            }
            if (TextUtils.equals(yourAnswer,mTopicModel.getCorrectAnswer())) {
                mTopicModel.setStatus(3);
            }
        }

        LogUtil.e(TAG  , "用户的作答为："+yourAnswer);
        // The answer string is stored even when empty; the submit check then rejects it.
        mTopicModel.setUserAswer(yourAnswer);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();

    }

    /**
     * 计时
     */
    private void timeKeep() {
        // The Timer is reused across questions while the dialog stays open; only the task is
        // replaced, and the old task is cancelled so that only the new task keeps ticking.
        if (timer == null) {
            timer = new Timer();
        }
        if (mTask!=null) {
            mTask.cancel();
        }
        totalTime = 0;
        mTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's background thread, so the counter update and the
                // text change are posted to the main thread.
                tvTime.post(new Runnable() {
                    @Override
                    public void run() {
                        totalTime = totalTime+1000;
                        // Elapsed milliseconds are formatted as a time of day in GMT, which turns
                        // them into a duration with no zone offset. Example: the first tick runs
                        // at once, giving 1000 and "00:00:01"; after 65 ticks totalTime is 65000
                        // and the text reads "00:01:05".
                        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
                        format.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                        String dateFormat = format.format(totalTime);
                        tvTime.setText("开始答题:"+dateFormat);
                    }
                });
            }
        };
        timer.schedule(mTask,0,1000);
    }
    /**
     * 接口返回回答成功 根据实体类判断
     */
    public void submitSuccess() {
        // Called once the submission is accepted. Status 1 (answered, not matching) shows the
        // correct answer in place of the question for two seconds and then closes; status 3
        // (matching) shows a toast and closes at once. Any other status, or status 1 with no
        // correct answer, only marks the question done and leaves the dialog open.
        isTopicDone = true;
        int status = mTopicModel.getStatus();
        if (status == 1) {
            String correctAnswer = mTopicModel.getCorrectAnswer();
            if (!TextUtils.isEmpty(correctAnswer)) {
                tvCorrectAnswer.setVisibility(View.VISIBLE);
                ibClose.setVisibility(View.GONE);
                llContent.setVisibility(View.GONE);
                ivBg.setVisibility(View.GONE);
                // Builds two lines: a smaller label above the correct answer, which is set in a
                // larger size.
                SpannableStringBuilder style = new SpanUtils()
                        .append("正确答案为\n").setFontSize(14,true).append(correctAnswer)
                        .setFontSize(17,true)
                        .create();
                tvCorrectAnswer.setText(style);
                //两秒后消失
                tvCorrectAnswer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                },2000);
            }
        } else if (status == 3){
            //作答正确关闭对话框
            ToastUtils.showToast("回答正确");
            dismiss();
        }
    }

    /**
     * Implemented by the host to send the answered topic; submitSuccess is then expected to be
     * called when that send succeeds.
     */
    public interface LivingExerciseCallback {
        void onSubmit(TopicModel topicModel);
    }
    public void setLivingExerciseCallback(LivingExerciseCallback callback) {
        this.mCallback = callback;
    }
}
