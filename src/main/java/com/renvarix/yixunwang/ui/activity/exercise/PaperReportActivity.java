/*
 * Shows the result of a finished paper or exercise using only data passed in the starting intent,
 * with no network call. initView sets the toolbar title by exerciseType and prepares a five-column
 * grid. initData then fills the statistic texts from an ExerciseResult and builds the answer grid
 * from a TopicRecord list. While it counts records, bindTopicRecords also collects the user
 * answers and statuses. The two buttons and the grid's item callback read these when tapped and
 * forward them to ExerciseResolveActivity.
 */
package com.renvarix.yixunwang.ui.activity.exercise;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.renvarix.live.util.CommonUtils;
import com.renvarix.live.util.StringUtil;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.exercise.AnswerReportAdapter;
import com.renvarix.yixunwang.bean.exercise.ExerciseResult;
import com.renvarix.yixunwang.bean.exercise.TopicRecord;
import com.renvarix.yixunwang.ui.activity.base.StaticalBaseActivity;
import com.renvarix.yixunwang.widget.MyToolbar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PaperReportActivity extends StaticalBaseActivity {

    @BindView(R.id.my_toolbar)
    MyToolbar myToolbar;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_score_tag)
    TextView tvScoreTag;
    @BindView(R.id.tv_report_item1)
    TextView tvReportItem1;
    @BindView(R.id.tv_correct_ratio)
    TextView tvCorrectRatio;
    @BindView(R.id.tv_report_item2)
    TextView tvReportItem2;
    @BindView(R.id.tv_average_score)
    TextView tvAverageScore;
    @BindView(R.id.tv_beat_ratio)
    TextView tvBeatRatio;
    @BindView(R.id.tv_submit_time)
    TextView tvSubmitTime;
    @BindView(R.id.tv_pager_name)
    TextView tvPagerName;
    @BindView(R.id.tv_topic_status_num)
    TextView tvTopicStatusNum;
    @BindView(R.id.rcv_topic_records)
    RecyclerView rcvTopicRecords;
    private String paperId;
    /**
     * Filled by bindTopicRecords with one entry per record of data type 2, in record order. The
     * two lists share indices.
     */
    private List<String> userAnswers;
    private List<Integer> topicStatus;
    /**
     * Number of status-1 records; it decides whether the wrong-topics button is shown.
     */
    private int wrongCount;
    @BindView(R.id.tv_see_all_topics)
    TextView tvSeeAllTopics;
    @BindView(R.id.tv_see_wrong_topics)
    TextView tvSeeWrongTopics;
    @BindView(R.id.tv_report_item3)
    TextView tvReportItem3;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paper_report;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Opens the resolve screen with the paper id, all user answers and the type, without any
        // topic status.
        tvSeeAllTopics.setOnClickListener(v -> {
            int exerciseType = getIntent().getIntExtra("exerciseType", -1);

            Intent intent = new Intent(mContext, ExerciseResolveActivity.class);
            intent.putExtra("paperId", paperId);
            intent.putExtra("userAnswers", (Serializable) userAnswers);
            intent.putExtra("exerciseType", exerciseType);
            startActivity(intent);
        });

        // Same launch as above, plus the status list and the isSeeWrongTopics flag.
        tvSeeWrongTopics.setOnClickListener(v -> {
            int exerciseType = getIntent().getIntExtra("exerciseType", -1);

            Intent intent = new Intent(mContext, ExerciseResolveActivity.class);
            intent.putExtra("paperId", paperId);
            intent.putExtra("userAnswers", (Serializable) userAnswers);
            intent.putExtra("topicStatus", (Serializable) topicStatus);
            intent.putExtra("isSeeWrongTopics", true);
            intent.putExtra("exerciseType", exerciseType);
            startActivity(intent);
        });

    }

    @Override
    protected void initView() {
        int exerciseType = getIntent().getIntExtra("exerciseType", -1);
        // Types 0 and 1 get one title, types 2 and 3 another. Any other value, including the -1
        // default, keeps the layout's title.
        switch (exerciseType) {
            case 0:
            case 1:
                myToolbar.setTitle("考试报告");
                break;
            case 2:
            case 3:
                myToolbar.setTitle("练习报告");
                break;
        }
        initTopicRecordsView();
    }

    @Override
    protected void initData() {
        super.initData();
        bindStatisticData();
        bindTopicRecords();
    }

    private void bindStatisticData() {
        Intent intent = getIntent();
        // The caller must have put the result in the intent as a Serializable under
        // exerciseResult.
        ExerciseResult exerciseResult = (ExerciseResult) intent.getSerializableExtra("exerciseResult");

        int correctRatio;

        //填充得分和正确率
        paperId = exerciseResult.getPaperid();

        // The paper id read just above is kept for the buttons. An empty name or time becomes an
        // empty string, so the label still shows its prefix.
        String paperName = exerciseResult.getPaperName();
        if (TextUtils.isEmpty(paperName)) {
            paperName = "";
        }
        StringUtil.setTextColorWithLoaction(tvPagerName, "练习名称：", paperName, R.color.black_333, "");

        String submitTime = exerciseResult.getCreateTime();
        if (TextUtils.isEmpty(submitTime)) {
            submitTime = "";
        }
        StringUtil.setTextColorWithLoaction(tvSubmitTime, "提交时间：", submitTime, R.color.black_333, "");

        int exerciseType = intent.getIntExtra("exerciseType", -1);
        float correctRate = exerciseResult.getCorrectRate();
        float lastCorrectRate;
        // Rounds a non-negative average half up to an int: 72.4 gives 72 and 72.5 gives 73.
        correctRatio = (int) (exerciseResult.getAverage() + 0.5);
        // Exam types show a rounded score with the current correct rate beside it. Practice types
        // show the correct rate as the main number, with the last correct rate beside it and
        // matching labels.
        switch (exerciseType) {
            case 0:
            case 1:
                double score = exerciseResult.getScore();
                // For example, a score of 86.6 shows as 87.
                tvScore.setText((int) (score + 0.5) + "");
                tvCorrectRatio.setText(correctRate + "%");
                tvScoreTag.setText("分");
                tvReportItem1.setText("正确率");
                tvReportItem2.setText("全班平均得分");
                tvReportItem3.setText("击败同学");
                break;
            case 2:
            case 3:
                lastCorrectRate = exerciseResult.getLastCorrectRate();
                tvScore.setText(correctRate + "");
                tvCorrectRatio.setText(lastCorrectRate + "%");
                tvScoreTag.setText("%正确");
                tvReportItem1.setText("上次正确");
                tvReportItem2.setText("平均");
                tvReportItem3.setText("击败");
                break;
        }
        // The average and the beat percentage are set for every type, including types the switch
        // does not list.
        tvAverageScore.setText(correctRatio + "");

        tvBeatRatio.setText(exerciseResult.getBeat() + "%");

    }

    private void initTopicRecordsView() {
        // Five columns; the span lookup below decides, by view type, how many columns an item
        // takes.
        final GridLayoutManager glManager = new GridLayoutManager(mContext, 5);
        glManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The adapter is read at lookup time, so the grid must have its adapter before
                // layout runs.
                AnswerReportAdapter adapter = (AnswerReportAdapter) rcvTopicRecords.getAdapter();
                int viewType = adapter.getItemViewType(position);
                // 类型4占满整行，类型2占一格
                if (viewType == 4) {
                    return glManager.getSpanCount();
                } else if (viewType == 2) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        rcvTopicRecords.addItemDecoration(new RecyclerView.ItemDecoration() {

            // These fields are computed once, when the decoration is created. The gap is the
            // screen width minus five 40dp cells, split into six equal spaces. On a 1080px screen
            // at 3x density: (1080 - 120*5)/6 = 80px.
            int screenWidth = CommonUtils.getScreenSize(PaperReportActivity.this)[0];
            int dp40 = CommonUtils.dp2px(mContext, 40f);
            int leftRightSpace = (screenWidth - dp40 * 5) / 6;

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
                GridLayoutManager.LayoutParams currentParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                int position = parent.getChildAdapterPosition(view);
                int spanCount = layoutManager.getSpanCount();

                // Only the first row gets top spacing and every row gets bottom spacing, so the
                // vertical gaps are all equal.
                int spanGroup = layoutManager.getSpanSizeLookup().getSpanGroupIndex(position, spanCount);
                if (spanGroup == 0) {
                    outRect.top = leftRightSpace;
                }
                outRect.bottom = leftRightSpace;

                // Full-width items, which are the type-4 rows, get a fixed 12dp inset on each
                // side.
                if (currentParams.getSpanSize() == spanCount) {
                    outRect.left = CommonUtils.dp2px(mContext, 12f);
                    outRect.right = CommonUtils.dp2px(mContext, 12f);
                } else {
                    // Cells share the gaps between them. With 5 columns and an 80px gap, column 0
                    // gets left 80 and right 16, and column 1 gets left 64 and right 32. Column 4
                    // gets left 16 and right 80. Every cell's insets add up to 96, and the two
                    // sides meeting between neighbouring cells add up to 80.
                    float left = spanCount - currentParams.getSpanIndex();
                    outRect.left = (int) (left / spanCount * leftRightSpace);
                    float right = (spanCount + 1);
                    outRect.right = (int) (right * leftRightSpace / spanCount - outRect.left);
                }
            }
        });

        rcvTopicRecords.setLayoutManager(glManager);
        // With nested scrolling off, the grid does not scroll on its own; an enclosing scroll
        // container handles the scrolling.
        rcvTopicRecords.setNestedScrollingEnabled(false);


    }

    private void bindTopicRecords() {
        Intent intent = getIntent();
        // Unchecked cast of the topicRecord extra. Records of other data types go to the adapter
        // but are not counted.
        List<TopicRecord> topicRecords = (List<TopicRecord>) intent.getSerializableExtra("topicRecord");
        AnswerReportAdapter adapter = new AnswerReportAdapter(mContext);
        // The adapter's index is lowered by one before it is sent as index; only answers and type
        // go along, not the paper id.
        adapter.setOnSeeTopicResolveCallback(index -> {
            Intent intent1 = getIntent();
            int exerciseType = intent1.getIntExtra("exerciseType", -1);

            Intent intent2 = new Intent(mContext, ExerciseResolveActivity.class);
            intent2.putExtra("userAnswers", (Serializable) userAnswers);
            intent2.putExtra("exerciseType", exerciseType);
            intent2.putExtra("index", index - 1);
            startActivity(intent2);
        });

        // The lists and counters are reset on each call, so a rebind starts from zero.
        userAnswers = new ArrayList<>();
        topicStatus = new ArrayList<>();
        int rightCount = 0;
        wrongCount = 0;
        int incapableCount = 0;
        int topicCount = 0;

        //统计作答状况条数
        for (TopicRecord topicRecord : topicRecords) {
            if (topicRecord.getDataType() == 2) {
                topicCount++;
                int status = topicRecord.getStatus();
                // 1：答错，3：答对，5：不可做
                switch (status) {
                    case 1:
                        wrongCount++;
                        break;
                    case 3:
                        rightCount++;
                        break;
                    case 5:
                        incapableCount++;
                        break;
                    default:
                }

                // Status and answer are appended for every question. Statuses other than 1, 3 and
                // 5 count only toward the total.
                topicStatus.add(status);
                String userAnswer = topicRecord.getUserAnswer();
                userAnswers.add(userAnswer);
            }
        }

        adapter.setTopicRecords(topicRecords);
        // For example, 10 questions with 6 right, 3 wrong and 1 not doable fill in 10, 6, 3 and 1,
        // in that order.
        String statusContent = String.format("共%d题，答对%d题，答错%d题，不可做%d题", topicCount, rightCount, wrongCount, incapableCount);
        tvTopicStatusNum.setText(statusContent);
        rcvTopicRecords.setAdapter(adapter);

        //显示查看错题button
        if (wrongCount > 0) {
            tvSeeWrongTopics.setVisibility(View.VISIBLE);
            tvSeeWrongTopics.setClickable(true);
        } else {
            // INVISIBLE keeps the button's space in the layout, and making it unclickable stops
            // its listener from firing.
            tvSeeWrongTopics.setVisibility(View.INVISIBLE);
            tvSeeWrongTopics.setClickable(false);
        }

    }


}
