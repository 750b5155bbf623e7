/*
 * Divider for a vertical list: it reserves the stroke width below each row and draws a band
 * starting at the child's bottom margin edge, shifted by its translationY so the line follows rows
 * while they animate.
 */
package com.renvarix.live.ui.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A horizontal divider line below each item of a vertical list, as wide as the list's content
 * area.
 */
public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    protected HorizontalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    @Override
    protected Rect getDividerBound(RecyclerView parent, View child, int dividerSize) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        Rect bounds = new Rect();
        bounds.left = parent.getPaddingLeft();
        // Spans the RecyclerView between its left and right padding, not the child's width; e.g.
        // width 1080 with 16px padding on each side gives left 16 and right 1064.
        bounds.right = parent.getWidth() - parent.getPaddingRight();
        bounds.top = child.getBottom() + params.bottomMargin + (int) child.getTranslationY();
        bounds.bottom = bounds.top + dividerSize;
        return bounds;
    }

    @Override
    protected void setItemOffsets(Rect outRect, int dividerSize) {
        outRect.set(0, 0, 0, dividerSize);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
