package com.renvarix.yixunwang.widget.swipetoloadlayout;

/**
 * swipe load more trigger.
 *
 */
public interface SwipeLoadMoreTrigger {
    // trigger on load more
    public void onLoadMore();
}
