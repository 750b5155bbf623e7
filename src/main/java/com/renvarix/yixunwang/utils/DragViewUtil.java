/*
 * Installs a touch listener that moves the view by the finger's raw screen movement between
 * events, clamped to the parent's bounds.
 */
package com.renvarix.yixunwang.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the user drag a view around inside its parent.
 */
public class DragViewUtil {

    public static void drag(final View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            private float lastX;
            private float lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        // Returning true on down is required for the listener to receive the move
                        // events that follow.
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // Raw screen coordinates are used because the view itself moves, which
                        // would shift view-relative coordinates.
                        float dx = event.getRawX() - lastX;
                        float dy = event.getRawY() - lastY;
                        View parent = (View) v.getParent();
                        // Keeps the view fully inside the parent, e.g. a 1080-wide parent and a
                        // 200-wide view limit x to 0..880.
                        float x = Math.max(0, Math.min(v.getX() + dx, parent.getWidth() - v.getWidth()));
                        float y = Math.max(0, Math.min(v.getY() + dy, parent.getHeight() - v.getHeight()));
                        v.setX(x);
                        v.setY(y);
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        return true;
                    default:
                        // Up, cancel and all other actions return false, so they are not consumed
                        // here.
                        return false;
                }
            }
        });
    }
}
