/*
 * Shows one question type's name along with a one-line summary of how many questions it has and
 * the score for each question.
 */
package com.renvarix.yixunwang.ui.viewholder.exercise;

import android.view.View;
import android.widget.TextView;

import com.renvarix.live.ui.viewholder.TypeAbstractViewHolder;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.exercise.TiXingModel;

/**
 * @Description: 做题类型统计ViewHolder
 */

public class TopicTypeStatisticsViewHolder extends TypeAbstractViewHolder<TiXingModel> {

    private final TextView tvTopicType;
    private final TextView tvTopicTypeStatistic;

    public TopicTypeStatisticsViewHolder(View itemView) {
        super(itemView);
        tvTopicType = itemView.findViewById(R.id.tv_topic_type_name);
        tvTopicTypeStatistic = itemView.findViewById(R.id.tv_topic_type_statistic);
    }

    @Override
    public void bindHolder(TiXingModel model) {
        String topicType = model.getTopicTypeName();
        tvTopicType.setText(topicType);

        String topicScore = model.getTopicScore();
        String topicCount = model.getTopicCount();
        // Count and score are inserted exactly as given: 10 and 2 give 共10道题，每道题2分, and a null
        // value appears as the text null.
        tvTopicTypeStatistic.setText("共" + topicCount + "道题，每道题" + topicScore +"分");
    }
}
