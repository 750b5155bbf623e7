/*
 * Lays out a question's stem as a sequence of rich nodes in a RecyclerView, each shown as either a
 * text row or an image row. The node's type string picks the row kind, and each holder receives
 * the node to bind. setTopicTrunk must be called before the list is measured, because the count
 * comes from that list.
 */
package com.renvarix.yixunwang.adapter.video;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.renvarix.live.ui.viewholder.TypeAbstractViewHolder;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.exercise.LiveExerciseTopicEntity;
import com.renvarix.yixunwang.ui.viewholder.video.TopicTrunkTypeOneViewHolder;
import com.renvarix.yixunwang.ui.viewholder.video.TopicTrunkTypeTwoViewHolder;

import java.util.List;

public class LivingExerciseTopicTrunkAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String tag = this.getClass().getSimpleName();

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Set by reference, and setTopicTrunk does not refresh rows itself, so the owner must notify
     * the adapter after a change.
     */
    private List<LiveExerciseTopicEntity.RichNode> richNodes;

    public LivingExerciseTopicTrunkAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setTopicTrunk(List<LiveExerciseTopicEntity.RichNode> richNodes) {
        this.richNodes = richNodes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new TopicTrunkTypeOneViewHolder(mLayoutInflater
                        .inflate(R.layout.item_topic_trunk_text, parent, false));
            case 1:
                return new TopicTrunkTypeTwoViewHolder(mLayoutInflater
                        .inflate(R.layout.item_topic_trunk_img, parent, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TypeAbstractViewHolder) holder).bindHolder(richNodes.get(position));
    }

    @Override
    public int getItemCount() {
        return richNodes.size();
    }

    @Override
    public int getItemViewType(int position) {
        String type = richNodes.get(position).getType();
        // Matching is exact and case-sensitive; TextUtils.equals accepts a null type without
        // throwing and treats it as no match, which gives -1.
        if (TextUtils.equals(type, "text")) {
            return 0;
        } else if (TextUtils.equals(type, "img")) {
            return 1;
        }else{
            return -1;
        }
    }

}
