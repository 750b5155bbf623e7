/*
 * Click callback for an expandable list that gives the child position first and the group position
 * second.
 */
package com.renvarix.yixunwang.listener;

import android.view.View;

/**
 * 可展开列表item的点击事件
 */

public interface OnListItemClickListener {
    void onItemClick(int childPosition, int groupPosition, View view);
}
