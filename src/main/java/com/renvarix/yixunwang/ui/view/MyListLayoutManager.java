/*
 * Grid layout manager that sizes the list to fit exactly all of its rows when the adapter reports
 * a positive item height. Otherwise it lets the grid measure itself.
 */
package com.renvarix.yixunwang.ui.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvarix.yixunwang.adapter.ClassListChildAdapter;

public class MyListLayoutManager extends GridLayoutManager {

    RecyclerView recyclerView;
    ClassListChildAdapter adapter;

    public MyListLayoutManager(Context context, int spanCount, RecyclerView recyclerView, ClassListChildAdapter adapter) {
        super(context, spanCount);
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        try {
            if (null != adapter && adapter.getItemHeight() > 0) {

                int width = View.MeasureSpec.getSize(widthSpec);
                // Rows are rounded up: 7 items over 3 spans give 7/3 = 2 with remainder 1, so 3
                // rows and a height of 3 × item height plus the list's top and bottom padding.
                int line = adapter.getItemCount() / getSpanCount();
                line = adapter.getItemCount() % getSpanCount() > 0 ? line + 1 : line;
                setMeasuredDimension(width, adapter.getItemHeight() * line + recyclerView.getPaddingBottom() + recyclerView.getPaddingTop());

            } else {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
            }
        } catch (Exception e) {
            // Any exception thrown during the custom measure falls back to the grid's own
            // measurement.
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }
    }
}
