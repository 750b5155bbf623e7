/*
 * A self-rescheduling task on the view's message queue advances a wrapping index every INTERVAL ms
 * and adds the adapter's view for that index on top. It then animates the new and old rows up over
 * DURATION ms and removes the old row when its animation ends. startScroll resets and begins the
 * cycle. Detaching stops it, and only another startScroll restarts it. The adapter is read on
 * every step and the click listener on every tap.
 */
package com.renvarix.yixunwang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Headline ticker: shows one row of its adapter at a time and every few seconds slides the next
 * row up into place. A tap hands the tag of the shown row to the item click listener.
 */
public class LimitScrollerView extends FrameLayout {

    private static final long INTERVAL = 3000;
    private static final long DURATION = 500;

    private LimitScrollAdapter adapter;
    private OnItemClickListener onItemClickListener;
    private int current;
    private View currentView;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // With fewer than two rows the task returns without posting itself again, so the cycle
            // stays stopped until the next startScroll.
            if (adapter == null || adapter.getCount() < 2) {
                return;
            }
            // With three rows the index goes 0, 1, 2, 0.
            current = (current + 1) % adapter.getCount();
            final View old = currentView;
            View next = showItem(current);
            int height = getHeight();
            // The new row starts one view height below and slides to 0, while the old row slides
            // the same height up.
            next.setTranslationY(height);
            next.animate().translationY(0).setDuration(DURATION).start();
            if (old != null) {
                old.animate().translationY(-height).setDuration(DURATION).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        removeView(old);
                    }
                }).start();
            }
            postDelayed(this, INTERVAL);
        }
    };

    public LimitScrollerView(Context context) {
        this(context, null);
    }

    public LimitScrollerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LimitScrollerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDataAdapter(LimitScrollAdapter adapter) {
        this.adapter = adapter;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Starts again from the first row; safe to call repeatedly.
     */
    public void startScroll() {
        // Cancelling the pending task and dropping all rows first keeps repeated calls from
        // running two cycles at once.
        removeCallbacks(scrollTask);
        removeAllViews();
        currentView = null;
        current = 0;
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        showItem(0);
        postDelayed(scrollTask, INTERVAL);
    }

    private View showItem(int position) {
        final View view = adapter.getView(position);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The listener receives the row view's tag, so the adapter must set the bean
                    // as each view's tag for it to arrive here.
                    onItemClickListener.onItemClick(v.getTag());
                }
            }
        });
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        currentView = view;
        return view;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    public interface LimitScrollAdapter {
        int getCount();

        View getView(int position);
    }

    public interface OnItemClickListener {
        void onItemClick(Object bean);
    }
}
