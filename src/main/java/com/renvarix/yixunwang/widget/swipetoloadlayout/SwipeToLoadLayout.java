/*
 * Shifts the content child by a single vertical offset and lays the header directly above it and
 * the footer directly below it, so changing offset and requesting layout is all that moves them.
 * Touch handling turns a vertical pull that starts with the list at an edge into that offset, at
 * half the finger distance. On release the layout either snaps back or enters the refreshing or
 * loading state, which holds the offset at the header or footer height until code ends it. While
 * either state runs, touches pass through to the children.
 */
package com.renvarix.yixunwang.widget.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.renvarix.yixunwang.R;

/**
 * Pull-to-refresh and pull-to-load-more container. Its children are found by id: the list
 * {@code swipe_target} (directly or inside the content child; without it the first other child is
 * the content), a header {@code swipe_refresh_header} above it and a footer
 * {@code swipe_load_more_footer} below it (both optional). Pulling the list down at its top past the
 * header height starts a refresh; pulling it up at its bottom past the footer height starts a
 * load-more. Header and footer hear the progress when they implement {@link SwipeTrigger},
 * {@link SwipeRefreshTrigger} or {@link SwipeLoadMoreTrigger}. {@link #setRefreshing(boolean)} and
 * {@link #setLoadingMore(boolean)} start (calling the listener) and end the two states from code.
 */
public class SwipeToLoadLayout extends ViewGroup {

    /**
     * Half the finger distance becomes the offset: a 300 px pull moves the content 150 px.
     */
    private static final float DRAG_RATIO = 0.5f;

    private View headerView;
    /**
     * The scrolling list, which decides when a pull may start; it may sit deeper in the content.
     */
    private View targetView;
    /**
     * The direct child that holds the list; it is the part that moves.
     */
    private View contentView;
    private View footerView;
    private int headerHeight;
    private int footerHeight;
    /**
     * A 64 dp floor for the release distance, so even a very short header needs a clear pull.
     */
    private final int minTriggerDistance;
    private final int touchSlop;

    /**
     * Vertical shift of the list: positive while the header shows, negative while the footer does.
     */
    private int offset;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private boolean dragging;
    private boolean pullingDown;

    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        minTriggerDistance = (int) (64 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headerView = findViewById(R.id.swipe_refresh_header);
        targetView = findViewById(R.id.swipe_target);
        footerView = findViewById(R.id.swipe_load_more_footer);
        // findViewById searches all descendants, so a header or footer deeper than the direct
        // children is dropped here.
        if (headerView != null && headerView.getParent() != this) {
            headerView = null;
        }
        if (footerView != null && footerView.getParent() != this) {
            footerView = null;
        }
        if (targetView != null) {
            contentView = targetView;
            // Climbs from the list to the direct child that holds it. findViewById only returns
            // descendants, so the climb always ends at this layout.
            while (contentView.getParent() != this) {
                contentView = (View) contentView.getParent();
            }
        } else {
            // Takes the first child that is neither header nor footer; the loop condition stops as
            // soon as one is found.
            for (int i = 0; i < getChildCount() && contentView == null; i++) {
                View child = getChildAt(i);
                if (child != headerView && child != footerView) {
                    contentView = child;
                }
            }
            targetView = contentView;
        }
        if (contentView == null) {
            throw new IllegalStateException("SwipeToLoadLayout needs a content child");
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /**
     * true shows the header and calls the refresh listener (nothing happens while a refresh or a
     * load-more is already running); false hides the header again.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (this.refreshing || loadingMore) {
                return;
            }
            this.refreshing = true;
            // The header hears onPrepare, then onMove at its full height through moveTo, then
            // onRelease and onRefresh, all before the listener runs.
            if (headerView instanceof SwipeTrigger) {
                ((SwipeTrigger) headerView).onPrepare();
            }
            // headerHeight is set in onMeasure, so before the first measure this moves by 0.
            moveTo(headerHeight, false);
            if (headerView instanceof SwipeTrigger) {
                ((SwipeTrigger) headerView).onRelease();
            }
            if (headerView instanceof SwipeRefreshTrigger) {
                ((SwipeRefreshTrigger) headerView).onRefresh();
            }
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
        } else {
            if (!this.refreshing) {
                return;
            }
            this.refreshing = false;
            if (headerView instanceof SwipeTrigger) {
                ((SwipeTrigger) headerView).onComplete();
            }
            // With offset 0 moveTo reaches no trigger, so the header hears only onComplete and
            // then onReset.
            moveTo(0, true);
            if (headerView instanceof SwipeTrigger) {
                ((SwipeTrigger) headerView).onReset();
            }
        }
    }

    /**
     * true shows the footer and calls the load-more listener (nothing happens while a refresh or a
     * load-more is already running); false hides the footer again.
     */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (this.loadingMore || refreshing) {
                return;
            }
            this.loadingMore = true;
            if (footerView instanceof SwipeTrigger) {
                ((SwipeTrigger) footerView).onPrepare();
            }
            // The footer shows once the content moves up by its height. The callbacks come in the
            // same order as for a refresh.
            moveTo(-footerHeight, false);
            if (footerView instanceof SwipeTrigger) {
                ((SwipeTrigger) footerView).onRelease();
            }
            if (footerView instanceof SwipeLoadMoreTrigger) {
                ((SwipeLoadMoreTrigger) footerView).onLoadMore();
            }
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMore();
            }
        } else {
            if (!this.loadingMore) {
                return;
            }
            this.loadingMore = false;
            if (footerView instanceof SwipeTrigger) {
                ((SwipeTrigger) footerView).onComplete();
            }
            moveTo(0, true);
            if (footerView instanceof SwipeTrigger) {
                ((SwipeTrigger) footerView).onReset();
            }
        }
    }

    private void moveTo(int newOffset, boolean complete) {
        offset = newOffset;
        // Positive offsets go to the header, negative ones to the footer and 0 to neither. The
        // third argument is true for moves made outside a finger drag.
        View trigger = offset > 0 ? headerView : offset < 0 ? footerView : null;
        if (trigger instanceof SwipeTrigger) {
            ((SwipeTrigger) trigger).onMove(offset, complete, !dragging);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        // The content fills the padded area exactly, so the header and footer sit outside it
        // whenever offset is 0.
        contentView.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
        if (headerView != null) {
            // measureChild takes this layout's padding off the specs. The measured heights become
            // both the release distances and the offsets held during the two states.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerHeight = headerView.getMeasuredHeight();
        }
        if (footerView != null) {
            measureChild(footerView, widthMeasureSpec, heightMeasureSpec);
            footerHeight = footerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + offset;
        contentView.layout(left, top, left + contentView.getMeasuredWidth(), top + contentView.getMeasuredHeight());
        if (headerView != null) {
            // The header's bottom meets the content's top: with offset 120 and a 150 px header,
            // the lower 120 px of the header show.
            headerView.layout(left, top - headerView.getMeasuredHeight(), left + headerView.getMeasuredWidth(), top);
        }
        if (footerView != null) {
            int bottom = top + contentView.getMeasuredHeight();
            footerView.layout(left, bottom, left + footerView.getMeasuredWidth(), bottom + footerView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Nothing is intercepted during a refresh or load-more, so the list scrolls normally while
        // the header or footer is held open.
        if (refreshing || loadingMore || !isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // downY is kept for the whole gesture, so once a drag starts the offset includes
                // the touch-slop distance.
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // A downward pull counts only when the list cannot scroll further up, that is when
                // it sits at its top; an upward pull counts only at its bottom.
                if (dy > touchSlop && !targetView.canScrollVertically(-1)) {
                    pullingDown = true;
                    startDrag(headerView);
                } else if (dy < -touchSlop && !targetView.canScrollVertically(1)) {
                    pullingDown = false;
                    startDrag(footerView);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // Returning true takes the rest of the gesture from the children and sends it to
        // onTouchEvent.
        return dragging;
    }

    private void startDrag(View trigger) {
        dragging = true;
        if (trigger instanceof SwipeTrigger) {
            ((SwipeTrigger) trigger).onPrepare();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down event keeps the gesture here when no child took it.
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    // Runs the same slop and edge test as interception, which can start the drag
                    // from here.
                    return onInterceptTouchEvent(ev);
                }
                int pulled = (int) ((ev.getY() - downY) * DRAG_RATIO);
                // Clamps the offset to the side the pull began on: pulling down and then back
                // above the start leaves offset 0, not a footer shift.
                pulled = pullingDown ? Math.max(0, pulled) : Math.min(0, pulled);
                moveTo(pulled, false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                release();
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void release() {
        // The release distance is the larger of the header height and 64 dp: a 50 px header at
        // density 2 needs an offset of 128, which is a 256 px finger pull.
        if (offset > 0 && offset >= Math.max(headerHeight, minTriggerDistance)) {
            offset = 0;
            setRefreshing(true);
        } else if (offset < 0 && -offset >= Math.max(footerHeight, minTriggerDistance)) {
            offset = 0;
            setLoadingMore(true);
        } else {
            // With offset 0 the footer is chosen. moveTo(0) reaches no trigger, so only onReset
            // follows.
            View trigger = offset > 0 ? headerView : footerView;
            moveTo(0, false);
            if (trigger instanceof SwipeTrigger) {
                ((SwipeTrigger) trigger).onReset();
            }
        }
    }
}
