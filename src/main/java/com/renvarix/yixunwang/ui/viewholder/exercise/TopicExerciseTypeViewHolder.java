/*
 * Binds one practice-paper entry: a type label, the total question count, and the paper name. Two
 * buttons send the holder's adapter position to an optional listener, one to start the exercise
 * and one to view the answer explanations. The listener is read at click time, so it can be set
 * after construction.
 */
package com.renvarix.yixunwang.ui.viewholder.exercise;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renvarix.live.ui.viewholder.TypeAbstractViewHolder;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.exercise.WrongTopicTypeEntity;
import com.renvarix.yixunwang.listener.OnExerciseTypeClickListener;

/**
 * @Description: 练习试卷类型 显示显示
 */

public class TopicExerciseTypeViewHolder extends TypeAbstractViewHolder<WrongTopicTypeEntity> {

    private final TextView tvType;
    private final TextView tvTopicCount;
    private final TextView tvExerciseName;
    private final TextView tvExercise;
    private final TextView tvResolve;

    private OnExerciseTypeClickListener mListener;

    public TopicExerciseTypeViewHolder(View itemView) {
        super(itemView);
        tvType = itemView.findViewById(R.id.tv_exercise_type);
        tvTopicCount = itemView.findViewById(R.id.tv_topic_count);
        tvExerciseName = itemView.findViewById(R.id.tv_exercise_name);
        tvExercise = itemView.findViewById(R.id.tv_exercise);
        tvResolve = itemView.findViewById(R.id.tv_resolve);

        tvExercise.setOnClickListener(v->{
            // Read when tapped, so the value reflects moves since binding; it can be
            // RecyclerView.NO_POSITION, which is passed on unchanged.
            int pos = getAdapterPosition();
            if (mListener != null) {
                mListener.toExersice(pos);
            }
        });

        tvResolve.setOnClickListener(v->{
            int pos = getAdapterPosition();
            if (mListener != null) {
                mListener.toSeeResolve(pos);
            }
        });
    }

    @Override
    public void bindHolder(WrongTopicTypeEntity model) {

        String typeContent = "";

        // Types 0, 1 and 2 map to past real exams, full mock tests and chapter practice; any other
        // value leaves the label empty.
        switch (model.getPaperType()) {
            case 0:
                typeContent = "历年真题";
                break;
            case 1:
                typeContent = "全真模拟";
                break;
            case 2:
                typeContent = "章节练习";
                break;

        }

        tvType.setText(typeContent);

        int total = model.getTotalCount();
        // For example, a total of 20 is shown as 20道.
        String totalTopic = total + "道";
        tvTopicCount.setText(totalTopic);

        String paperName = model.getPagerName();
        // An empty name leaves the previous paper name in place on a recycled holder.
        if (!TextUtils.isEmpty(paperName)) {
            tvExerciseName.setText(paperName);
        }
    }

    public void setOnExerciseTypeClickListener(OnExerciseTypeClickListener listener) {
        mListener = listener;
    }
}
