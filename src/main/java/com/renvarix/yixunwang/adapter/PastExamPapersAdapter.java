/*
 * Each row inflates the platform's simple_list_item_1 and shows one string from the private list
 * in text1; getItemCount follows the list's size.
 */
package com.renvarix.yixunwang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the old past-paper list (paper names); the old screen gives it no data, so it stays empty.
 */
public class PastExamPapersAdapter extends RecyclerView.Adapter<ViewHolder> {

    private Context context;
    /**
     * Starts empty, giving a count of 0 and no bound rows.
     */
    private List<String> data = new ArrayList<>();

    public PastExamPapersAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(context, parent, android.R.layout.simple_list_item_1);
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
