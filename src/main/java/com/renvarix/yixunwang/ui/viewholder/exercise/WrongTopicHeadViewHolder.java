/*
 * Shows the total number of wrong answers as the header of the wrong-question list.
 */
package com.renvarix.yixunwang.ui.viewholder.exercise;

import android.view.View;
import android.widget.TextView;

import com.renvarix.live.ui.viewholder.TypeAbstractViewHolder;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.exercise.WrongTopicTypeEntity;

/**
 * @Description: 错题类型统计显示
 */

public class WrongTopicHeadViewHolder extends TypeAbstractViewHolder<WrongTopicTypeEntity> {

    private final TextView tvSum;

    public WrongTopicHeadViewHolder(View itemView) {
        super(itemView);
        tvSum = itemView.findViewById(R.id.tv_wrong_topic_sum);
    }

    @Override
    public void bindHolder(WrongTopicTypeEntity model) {
        // Concatenating with an empty string turns the number into text, so setText never receives
        // an int, which it would treat as a string resource ID.
        tvSum.setText("" + model.getWrongTopicSum());
    }
}
