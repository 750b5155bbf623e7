package com.renvarix.yixunwang.widget.swipetoloadlayout;

/**
 * on load more listener
 * <p/>
 */
public interface OnLoadMoreListener {
    /**
     * Called when the user asks for more items at the end of the list.
     */
    public void onLoadMore();
}
