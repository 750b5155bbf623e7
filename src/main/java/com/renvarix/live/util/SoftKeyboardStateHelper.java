/*
 * Registers itself on the root view's tree observer when constructed. On every global layout it
 * compares the window's visible bottom edge with the root height to decide whether the keyboard is
 * up. A boolean remembers the last reported state, so listeners hear only transitions: one opened
 * call per opening and one closed call per closing, with no repeats while the layout keeps
 * changing.
 */
package com.renvarix.live.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * Watches the global layout of a root view (usually the window's decor view) and reports the soft
 * keyboard opening, with its height, and closing. The keyboard counts as open while it hides more
 * than a quarter of the root view.
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    private final List<SoftKeyboardStateListener> listeners = new LinkedList<>();
    private final View activityRootView;
    /**
     * Last reported state. It starts false, so a keyboard that is already open at construction is
     * reported on the first layout pass.
     */
    private boolean isSoftKeyboardOpened;

    public SoftKeyboardStateHelper(View activityRootView) {
        this.activityRootView = activityRootView;
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        // The visible frame shrinks by the keyboard's height while the keyboard is up.
        activityRootView.getWindowVisibleDisplayFrame(r);
        int rootHeight = activityRootView.getRootView().getHeight();
        int heightDiff = rootHeight - r.bottom;
        // Example: root 1920 and visible bottom 1080 give heightDiff 840, which is above 1920 / 4
        // = 480, so listeners get 840. A difference of exactly a quarter matches neither branch
        // and leaves the state unchanged.
        if (!isSoftKeyboardOpened && heightDiff > rootHeight / 4) {
            isSoftKeyboardOpened = true;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardOpened(heightDiff);
            }
        } else if (isSoftKeyboardOpened && heightDiff < rootHeight / 4) {
            isSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }
}
