/*
 * Binds a topic record's type name into the row's single text view.
 */
package com.renvarix.yixunwang.ui.viewholder.exercise;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renvarix.live.ui.viewholder.TypeAbstractViewHolder;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.exercise.TopicRecord;

public class AnswersheetTypeOneViewHolder extends TypeAbstractViewHolder<TopicRecord> {

    private final TextView tvTopicTypeName;

    public AnswersheetTypeOneViewHolder(View itemView) {
        super(itemView);
        tvTopicTypeName = (TextView) itemView.findViewById(R.id.tv_topic_type_name);
    }

    @Override
    public void bindHolder(TopicRecord data) {
        String topicTypeName = data.getTopicTypeName();
        // A null or empty name leaves the previous text in place, so a recycled holder can keep
        // the name from the record it last bound.
        if (!TextUtils.isEmpty(topicTypeName)) {
            tvTopicTypeName.setText(topicTypeName);
        }
    }
}
