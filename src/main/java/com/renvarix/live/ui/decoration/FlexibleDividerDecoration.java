/*
 * Base for dividers whose paint may differ per row: getItemOffsets reserves space equal to the
 * paint's stroke width and onDraw fills a rectangle of that same width, with the subclass placing
 * both. Both passes go through hasDivider, so the last adapter row, a row with no adapter position
 * and a decoration built without a paint provider get neither space nor drawing.
 */
package com.renvarix.live.ui.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider after every item but the last one. The divider's colour and thickness come
 * from a PaintProvider, per position: the paint's colour and its stroke width. A subclass decides
 * where the divider goes (below or beside the item).
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Gives the paint of the divider that follows the item at a position.
     */
    public interface PaintProvider {
        /**
         * Called in both passes for the same position, so it should give the same stroke width
         * each time or the drawn line won't match the gap reserved for it.
         */
        Paint dividerPaint(int position, RecyclerView parent);
    }

    protected final PaintProvider mPaintProvider;

    protected FlexibleDividerDecoration(Builder builder) {
        mPaintProvider = builder.mPaintProvider;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // Adapter position, not child index: children are only the attached views, and a row
            // being removed reports NO_POSITION.
            int position = parent.getChildAdapterPosition(child);
            if (!hasDivider(position, parent)) {
                continue;
            }
            Paint paint = mPaintProvider.dividerPaint(position, parent);
            // The stroke width is cast to whole pixels, so 2.5 becomes 2.
            Rect bounds = getDividerBound(parent, child, (int) paint.getStrokeWidth());
            // FILL because the rectangle itself is the divider; with STROKE only its outline would
            // be drawn.
            paint.setStyle(Paint.Style.FILL);
            c.drawRect(bounds, paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (!hasDivider(position, parent)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        Paint paint = mPaintProvider.dividerPaint(position, parent);
        setItemOffsets(outRect, (int) paint.getStrokeWidth());
    }

    private boolean hasDivider(int position, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // position < count - 1 leaves out the last row; e.g. with 5 items, positions 0 to 3 get a
        // divider.
        return mPaintProvider != null && adapter != null
                && position != RecyclerView.NO_POSITION && position < adapter.getItemCount() - 1;
    }

    /**
     * The rectangle the divider of this child fills, dividerSize thick.
     */
    protected abstract Rect getDividerBound(RecyclerView parent, View child, int dividerSize);

    /**
     * Makes room for a divider dividerSize thick next to the item.
     */
    protected abstract void setItemOffsets(Rect outRect, int dividerSize);

    public static class Builder<T extends Builder> {

        protected final Context mContext;
        private PaintProvider mPaintProvider;

        public Builder(Context context) {
            mContext = context;
        }

        public T paintProvider(PaintProvider provider) {
            mPaintProvider = provider;
            return (T) this;
        }
    }
}
