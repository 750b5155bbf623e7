/*
 * Holds a static header row; bindHolder ignores its String model, so only the layout's fixed
 * content shows.
 */
package com.renvarix.yixunwang.ui.viewholder.exercise;

import android.view.View;

import com.renvarix.live.ui.viewholder.TypeAbstractViewHolder;

public class TopicTypeHeaderViewHolder extends TypeAbstractViewHolder<String>{
    public TopicTypeHeaderViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindHolder(String model) {

    }
}
