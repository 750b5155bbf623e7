/*
 * Lists answer-report rows in a RecyclerView and picks each row's layout from its TopicRecord's
 * data type. Type 4 rows use AnswersheetTypeOneViewHolder. Type 2 rows use
 * PaperReportTypeTwoViewHolder and report a click as the record's paper index through
 * OnSeeTopicResolveCallback. On bind, each record goes to the holder's bindHolder.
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
import com.renvarix.yixunwang.ui.viewholder.exercise.PaperReportTypeTwoViewHolder;

import java.util.List;

public class AnswerReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String tag = this.getClass().getSimpleName();
    private Context mContext;
    private List<TopicRecord> topicRecords;

    /**
     * Replaces the list reference without notifying the RecyclerView. It must be set before the
     * list is shown, because getItemCount and binding read it directly.
     */
    public void setTopicRecords(List<TopicRecord> topicRecords) {
        this.topicRecords = topicRecords;
    }

    private LayoutInflater mLayoutInflater;


    public AnswerReportAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the record's getDataType. Any value other than 4 or 2 gets a null holder.
        switch (viewType) {
            case 4:
                return new AnswersheetTypeOneViewHolder(mLayoutInflater.inflate(R.layout.item_answersheet_one, parent, false));
            case 2:
                AnswerReportAdapter adapter = this;
                PaperReportTypeTwoViewHolder holder = new PaperReportTypeTwoViewHolder(mLayoutInflater.inflate(R.layout.item_ansersheet_two, parent, false));
                // The listener is set once, when the holder is created, so it reads the adapter
                // position at click time rather than a bound position that recycling would make
                // stale. It passes the record's getIndex, not the row position.
                holder.itemView.setOnClickListener(view -> {
                    //获取到正确的位置
                    int position = holder.getAdapterPosition();
                    //查看解析
                    int topicPaperIndex = adapter.topicRecords.get(position).getIndex();
                    if (adapter.mCallback != null) {
                        adapter.mCallback.onSeeTopicResolve(topicPaperIndex);
                    }
                });
                return holder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder this adapter returns is treated as a TypeAbstractViewHolder. A holder of
        // any other kind would fail this cast.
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

    public interface OnSeeTopicResolveCallback {
        void onSeeTopicResolve(int index);
    }

    private OnSeeTopicResolveCallback mCallback;

    public void setOnSeeTopicResolveCallback(OnSeeTopicResolveCallback callback) {
        mCallback = callback;
    }

}
