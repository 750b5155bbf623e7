/*
 * Binds exercise-record rows on the common RecyclerView adapter, filling in the paper name,
 * creation time and a practice-type label. It also gives the divider decoration a thin paint.
 */
package com.renvarix.yixunwang.adapter.exercise;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.renvarix.live.ui.adapter.base.CommonRcyAdapter;
import com.renvarix.live.ui.decoration.FlexibleDividerDecoration;
import com.renvarix.live.ui.viewholder.ViewHolder;
import com.renvarix.live.util.CommonUtils;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.exercise.ExerciseRecordEntity;

import java.util.List;

public class ExerciseRecordAdapter extends CommonRcyAdapter<ExerciseRecordEntity> implements FlexibleDividerDecoration.PaintProvider {

    public ExerciseRecordAdapter(Context context, List<ExerciseRecordEntity> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, ExerciseRecordEntity entity, int position) {
        TextView tvExerciseName = (TextView) holder.getView(R.id.tv_exercise_name);
        TextView tvExerciseTime = (TextView) holder.getView(R.id.tv_exercise_time);
        TextView tvTopicCount = (TextView) holder.getView(R.id.tv_topic_count);
        TextView tvExerciseType = (TextView) holder.getView(R.id.tv_exercise_type);

        String papername = entity.getPapername();
        // An empty name or time leaves the reused row's previous text in place.
        if (!TextUtils.isEmpty(papername)) {
            tvExerciseName.setText(papername);
        }

        String createTime = entity.getCreateTime();
        if (!TextUtils.isEmpty(createTime)) {
            tvExerciseTime.setText(createTime);
        }

        entity.getAnsCount();

        String typeName = "";
        // Paper type 2 is chapter practice, 0 is past exam papers and 1 is a full mock exam. Any
        // other value shows an empty label.
        switch (entity.getPaperType()) {
            case 2:
                typeName = "章节练习";
                break;
            case 0:
                typeName = "历年真题";
                break;
            case 1:
                typeName = "全真模拟";
                break;
        }

        tvExerciseType.setText(typeName);
    }

    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        // Each call makes a new Paint in black_ddd, with a 1dp stroke converted to pixels.
        Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(mContext, R.color.black_ddd));
        paint.setStrokeWidth(CommonUtils.dp2px(mContext, 1));
        return paint;
    }
}
