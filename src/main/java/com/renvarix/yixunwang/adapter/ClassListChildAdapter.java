package com.renvarix.yixunwang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of subject names under a question bank class; it reports the height of its items so that
 * MyListLayoutManager can size the grid to show every row.
 */
public class ClassListChildAdapter extends RecyclerView.Adapter<ViewHolder> {

    private Context context;
    private List<String> data = new ArrayList<>();
    private int itemHeight;

    public ClassListChildAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Height of one item, known once an item has been laid out; 0 before that.
     */
    public int getItemHeight() {
        return itemHeight;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = ViewHolder.createViewHolder(context, parent, android.R.layout.simple_list_item_1);
        holder.itemView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                itemHeight = bottom - top;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setText(android.R.id.text1, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
