package com.renvarix.yixunwang.widget.swipetoloadlayout;

/**
 * swipe refresh trigger.
 * <p/>
 *
 */
public interface SwipeRefreshTrigger {
    // trigger on refresh
    public void onRefresh();
}
