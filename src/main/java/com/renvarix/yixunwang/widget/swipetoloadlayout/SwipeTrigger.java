package com.renvarix.yixunwang.widget.swipetoloadlayout;

/**
 * user custom trigger {@link SwipeLoadMoreTrigger},
 * {@link SwipeRefreshTrigger}
 *
 */
public interface SwipeTrigger {
    public void onPrepare();

    /**
     * y is the current drag offset; isComplete marks motion after loading has finished.
     */
    public void onMove(int y, boolean isComplete, boolean automatic);

    public void onRelease();

    public void onComplete();

    public void onReset();
}
