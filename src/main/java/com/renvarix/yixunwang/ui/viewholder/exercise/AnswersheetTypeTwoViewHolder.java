/*
 * Binds one topic record as a numbered cell whose style depends on the record's status.
 */
package com.renvarix.yixunwang.ui.viewholder.exercise;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.renvarix.live.ui.viewholder.TypeAbstractViewHolder;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.exercise.TopicRecord;

public class AnswersheetTypeTwoViewHolder extends TypeAbstractViewHolder<TopicRecord> {
    private final TextView tvTopicRecord;

    public AnswersheetTypeTwoViewHolder(View itemView) {
        super(itemView);
        tvTopicRecord = (TextView) itemView.findViewById(R.id.tv_topic_record);
    }

    @Override
    public void bindHolder(TopicRecord data) {
        int index = data.getIndex();
        // The index is shown as given, turned into text by string concatenation.
        tvTopicRecord.setText(index + "");
        int status = data.getStatus();

        Context context = itemView.getContext();
        // Statuses 0 and 5 get gray text on an outlined background, and every other status gets
        // white text on a theme-colored fill. Both branches set the text color and the background,
        // so a recycled cell never keeps an old style.
        if (status == 0 || status == 5) {
            tvTopicRecord.setTextColor(ContextCompat.getColor(context, R.color.gray_969696));
            tvTopicRecord.setBackgroundResource(R.drawable.shape_rectangle_80_transparent_corner_10_stoke_gray);

        } else {
            tvTopicRecord.setTextColor(ContextCompat.getColor(context, R.color.white));
            tvTopicRecord.setBackgroundResource(R.drawable.shape_rectangle_80_themecolor_corner_10);
        }

    }
}
