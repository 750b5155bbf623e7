/*
 * Adds a gap only between rows, never at the outer edges.
 */
package com.renvarix.live.ui.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts a gap between neighbouring items only: horizontalSpace before every item but the first
 * (for a horizontal list) and verticalSpace above every item but the first (for a vertical list).
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpace;
    private final int verticalSpace;

    public SpaceItemDecoration(int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 and NO_POSITION (-1) both fail this test, so those rows get no offset.
        if (parent.getChildAdapterPosition(view) > 0) {
            // Left and top are set together whatever the orientation, so a nonzero value on the
            // cross axis indents every row but the first.
            outRect.set(horizontalSpace, verticalSpace, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
