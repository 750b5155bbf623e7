/*
 * Adds even spacing around every row of a linear list, outer edges included: each row takes the
 * leading gap and both cross-axis gaps, and the last row also takes the trailing gap.
 */
package com.renvarix.live.ui.decoration;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing for a LinearLayoutManager list, edges included. In a vertical list each item gets
 * verticalSpace above it (and the last one below it too) and horizontalSpace on its left and
 * right; a horizontal list is the same with the axes swapped.
 */
public class LinerlayoutSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpace;
    private final int verticalSpace;

    public LinerlayoutSpaceItemDecoration(int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        boolean last = parent.getAdapter() != null && position == parent.getAdapter().getItemCount() - 1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Anything other than a horizontal LinearLayoutManager, including no layout manager at
        // all, is laid out as vertical.
        boolean horizontal = layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.HORIZONTAL;
        if (horizontal) {
            outRect.set(horizontalSpace, verticalSpace, last ? horizontalSpace : 0, verticalSpace);
        } else {
            // Vertical example: verticalSpace 8 over 3 rows gives each row a top of 8 and only the
            // last a bottom of 8, so the gaps between rows are 8, not 16.
            outRect.set(horizontalSpace, verticalSpace, horizontalSpace, last ? verticalSpace : 0);
        }
    }
}
