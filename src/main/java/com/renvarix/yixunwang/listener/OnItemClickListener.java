/*
 * Click callback for RecyclerView items that passes the position, the clicked view and the holder
 * bound to that position.
 */
package com.renvarix.yixunwang.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface OnItemClickListener {
    /**
     * 单击事件
     *
     * @param position
     * @param view
     */
    void onItemClick(int position, View view, RecyclerView.ViewHolder holder);
}
