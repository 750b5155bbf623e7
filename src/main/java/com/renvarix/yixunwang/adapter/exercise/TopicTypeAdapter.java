/*
 * Binds each TopicTypeModel to one practice-list row. The classify name fills the title, and the
 * answered and total question counts drive both a progress bar and a text like "3/10". The same
 * instance can be handed to FlexibleDividerDecoration as its PaintProvider, which asks it for a
 * divider paint per row.
 */
package com.renvarix.yixunwang.adapter.exercise;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvarix.live.ui.adapter.base.CommonRcyAdapter;
import com.renvarix.live.ui.decoration.FlexibleDividerDecoration;
import com.renvarix.live.ui.viewholder.ViewHolder;
import com.renvarix.live.util.CommonUtils;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.exercise.TopicTypeModel;

import java.util.List;

/**
 * 题型练习列表的适配器
 */
public class TopicTypeAdapter extends CommonRcyAdapter<TopicTypeModel> implements FlexibleDividerDecoration.PaintProvider {

    public TopicTypeAdapter(Context context, List<TopicTypeModel> data, int itemLayoutResId) {
        super(context, data, itemLayoutResId);
    }

    @Override
    public void convert(ViewHolder holder, TopicTypeModel topicTypeModel, int position) {
        TextView tvTopicTypeName = holder.getView(R.id.tv_topic_type_name);
        ProgressBar pbExercise = holder.getView(R.id.pb_exercise);
        TextView tvProgress = holder.getView(R.id.tv_progress);

        String classifyName = topicTypeModel.getClassifyName();
        // A null or empty name skips setText, so the view keeps whatever text it already holds.
        if (!TextUtils.isEmpty(classifyName)) {
            tvTopicTypeName.setText(classifyName);
        }
        int totalQueCount = topicTypeModel.getTotalQueCount();
        int ansQueCount = topicTypeModel.getAnsQueCount();
        // Max is set before progress because ProgressBar clamps progress to the current max. With
        // a total of 10 and 3 answered, the bar is 30% full and the label reads 3/10.
        pbExercise.setMax(totalQueCount);
        pbExercise.setProgress(ansQueCount);
        tvProgress.setText(ansQueCount + "/" + totalQueCount);
    }

    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        // A new Paint is built on every call, coloured black_ddd with a stroke width of
        // CommonUtils.dp2px of 1. The position and parent arguments are not used, so every row
        // gets the same divider.
        Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(mContext,R.color.black_ddd));
        paint.setStrokeWidth(CommonUtils.dp2px(mContext,1));
        return paint;
    }
}
