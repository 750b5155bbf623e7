/*
 * Drives a button through a countdown using a CountDownTimer. start() disables the button and
 * starts the timer, each tick rewrites the label, and onFinish enables the button again and calls
 * the optional finish listener. The timer is built once in the constructor, so the text, length
 * and interval are fixed for each helper.
 */
package com.renvarix.yixunwang.ui.view;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on a "get code" button: while running the button is disabled and shows
 * "text(seconds left)"; at the end it is enabled again and the finish listener is told.
 */
public class CountDownButtonHelper {

    private final TextView button;
    private final CountDownTimer countDownTimer;
    /**
     * This is read only when the timer finishes, so it may be set after start().
     */
    private OnFinishListener listener;

    /**
     * @param button   the button to drive
     * @param text     shown before the seconds left, e.g. "倒计时"
     * @param max      seconds to count
     * @param interval seconds between updates
     */
    public CountDownButtonHelper(final TextView button, final String text, int max, int interval) {
        this.button = button;
        // One extra second keeps the last tick from being skipped by timer drift.
        countDownTimer = new CountDownTimer(max * 1000L + 1000, interval * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Subtracting the padding second shows the whole seconds left; for example, max 60
                // starts at 61000 ms, and the first tick reads 60.
                button.setText(text + "(" + ((millisUntilFinished - 1000) / 1000) + ")");
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                if (listener != null) {
                    listener.finish();
                }
            }
        };
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public void start() {
        button.setEnabled(false);
        countDownTimer.start();
    }

    public interface OnFinishListener {
        void finish();
    }
}
