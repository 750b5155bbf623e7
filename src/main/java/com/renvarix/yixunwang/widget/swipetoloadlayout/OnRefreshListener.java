package com.renvarix.yixunwang.widget.swipetoloadlayout;

/**
 * on refresh listener
 * <p/>
 */
public interface OnRefreshListener {
    /**
     * Called when the user pulls to refresh the list content.
     */
    public void onRefresh();
}
