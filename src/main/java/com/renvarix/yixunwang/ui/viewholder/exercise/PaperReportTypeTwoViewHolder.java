/*
 * Binds a topic record as a numbered cell whose colors depend on the record's status, with a
 * separate red style for status 1.
 */
package com.renvarix.yixunwang.ui.viewholder.exercise;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.renvarix.live.ui.viewholder.TypeAbstractViewHolder;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.exercise.TopicRecord;

public class PaperReportTypeTwoViewHolder extends TypeAbstractViewHolder<TopicRecord> {
    private final TextView tvTopicRecord;

    public PaperReportTypeTwoViewHolder(View itemView) {
        super(itemView);
        tvTopicRecord = (TextView) itemView.findViewById(R.id.tv_topic_record);
    }

    @Override
    public void bindHolder(TopicRecord record) {
        int index = record.getIndex();
        tvTopicRecord.setText(index + "");
        int status = record.getStatus();

        Context context = itemView.getContext();
        // Status 0 or 5 gives gray text on an outline, 1 gives white text on red, and 3 gives
        // white text on the theme color. Status 2 and any other value set no style, so a recycled
        // cell keeps the colors its previous record gave it, and a fresh cell keeps the layout's
        // own colors.
        switch (status) {
            case 0:
            case 5:
                tvTopicRecord.setTextColor(ContextCompat.getColor(context, R.color.gray_969696));
                tvTopicRecord.setBackgroundResource(R.drawable.shape_rectangle_80_transparent_corner_10_stoke_gray);
                break;
            case 1:
                tvTopicRecord.setTextColor(ContextCompat.getColor(context, R.color.white));
                tvTopicRecord.setBackgroundResource(R.drawable.shape_rectangle_80_red_corner_10);
                break;
            case 3:
                tvTopicRecord.setTextColor(ContextCompat.getColor(context, R.color.white));
                tvTopicRecord.setBackgroundResource(R.drawable.shape_rectangle_80_themecolor_corner_10);
                break;
            case 2:
            default:
                break;
        }
    }
}
