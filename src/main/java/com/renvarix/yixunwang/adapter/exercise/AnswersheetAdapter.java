/*
 * Lists answer-sheet rows in a RecyclerView and picks each row's layout from its TopicRecord data
 * type. Type 4 rows use AnswersheetTypeOneViewHolder. Type 2 rows use AnswersheetTypeTwoViewHolder
 * and report a click as that record's paper index through OnSeeTopicCallback. Each bind passes the
 * record to the holder's bindHolder.
 */
package com.renvarix.yixunwang.adapter.exercise;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvarix.live.ui.viewholder.TypeAbstractViewHolder;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.exercise.TopicRecord;
import com.renvarix.yixunwang.ui.viewholder.exercise.AnswersheetTypeOneViewHolder;
import com.renvarix.yixunwang.ui.viewholder.exercise.AnswersheetTypeTwoViewHolder;

import java.util.List;

public class AnswersheetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String tag = this.getClass().getSimpleName();
    private Context mContext;
    private List<TopicRecord> topicRecords;

    /**
     * Only swaps the list reference and makes no notify call, so the rows on screen change only on
     * a later refresh. getItemCount calls size on this list, so it has to be set before the list
     * is displayed.
     */
    public void setTopicRecords(List<TopicRecord> topicRecords) {
        this.topicRecords = topicRecords;
    }

    private LayoutInflater mLayoutInflater;


    public AnswersheetAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cases match the TopicRecord.getDataType values that getItemViewType returns. Any
        // other value returns a null holder.
        switch (viewType) {
            case 4:
                return new AnswersheetTypeOneViewHolder(mLayoutInflater.inflate(R.layout.item_answersheet_one, parent, false));
            case 2:
                AnswersheetAdapter adapter = this;
                AnswersheetTypeTwoViewHolder holder = new AnswersheetTypeTwoViewHolder(mLayoutInflater.inflate(R.layout.item_ansersheet_two, parent, false));
                // Created once per holder, so on a click it looks up the holder's current adapter
                // position. It sends that record's getIndex to the callback, if one is set.
                holder.itemView.setOnClickListener(view -> {
                    //获取到正确的位置
                    int position = holder.getAdapterPosition();
                    //查看解析
                    int topicPaperIndex = adapter.topicRecords.get(position).getIndex();
                    if (adapter.mCallback != null) {
                        adapter.mCallback.onSeeTopic(topicPaperIndex);
                    }
                });
                return holder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TypeAbstractViewHolder mVh = (TypeAbstractViewHolder) holder;
        mVh.bindHolder(topicRecords.get(position));
    }

    @Override
    public int getItemCount() {
        return topicRecords.size();
    }

    @Override
    public int getItemViewType(int position) {
        return topicRecords.get(position).getDataType();
    }

    public List<TopicRecord> getTopicRecords() {
        return topicRecords;
    }

    public interface OnSeeTopicCallback {
        void onSeeTopic(int index);
    }

    private OnSeeTopicCallback mCallback;

    public void setOnSeeTopicCallback(OnSeeTopicCallback callback) {
        mCallback = callback;
    }

}
