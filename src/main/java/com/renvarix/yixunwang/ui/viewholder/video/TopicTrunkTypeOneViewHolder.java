/*
 * Shows a text node of a topic's rich content in a single TextView; an empty value leaves the
 * view's current text unchanged.
 */
package com.renvarix.yixunwang.ui.viewholder.video;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renvarix.live.ui.viewholder.TypeAbstractViewHolder;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.exercise.LiveExerciseTopicEntity;

public class TopicTrunkTypeOneViewHolder extends TypeAbstractViewHolder<LiveExerciseTopicEntity.RichNode> {
    private TextView tvTopicTypeName;
    public TopicTrunkTypeOneViewHolder(View itemView) {
        super(itemView);
        tvTopicTypeName= (TextView) itemView.findViewById(R.id.tv_topic_trunk_text);
    }

    @Override
    public void bindHolder(LiveExerciseTopicEntity.RichNode richNode) {
        String value=richNode.getValue();
        if (!TextUtils.isEmpty(value)){
            tvTopicTypeName.setText(value);
        }

    }
}
