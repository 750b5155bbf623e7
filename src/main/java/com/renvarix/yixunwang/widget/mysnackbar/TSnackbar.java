/*
 * The constructor builds a horizontal bar with a hidden icon, a weighted message and a hidden
 * action. The bar is attached to a FrameLayout found above the given view and slides in from 80 dp
 * above the top. The builder setters only change the bar's views and the stored duration, so they
 * must run before show, which reads the duration to post a hide task on the bar. dismiss cancels
 * that task and detaches the bar at once, with no exit animation. Calling show after dismiss
 * attaches and animates the bar again.
 */
package com.renvarix.yixunwang.widget.mysnackbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Snackbar that drops in at the top of the window: a coloured bar with an optional icon, the
 * message and an optional action. It hides itself after its duration unless the duration is
 * {@link #LENGTH_INDEFINITE}, which stays until the action is tapped.
 */
public class TSnackbar {

    /**
     * Zero and these negative codes are the named lengths; show takes every other value as
     * milliseconds.
     */
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private static final long SHORT_MILLIS = 1500;
    private static final long LONG_MILLIS = 2750;
    private static final long ANIM_MILLIS = 250;

    private final ViewGroup parent;
    private final LinearLayout barView;
    private final ImageView iconView;
    private final TextView messageView;
    private final TextView actionView;
    private int duration;

    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    private TSnackbar(ViewGroup parent) {
        this.parent = parent;
        Context context = parent.getContext();
        int padding = dp(context, 12);
        barView = new LinearLayout(context);
        barView.setOrientation(LinearLayout.HORIZONTAL);
        barView.setGravity(Gravity.CENTER_VERTICAL);
        // The top padding is double the 12 dp used on the other sides.
        barView.setPadding(padding, padding * 2, padding, padding);
        // The bar uses the SUCCESS colour until setPromptThemBackground changes it.
        barView.setBackgroundColor(Prompt.SUCCESS.getBackgroundColor());
        iconView = new ImageView(context);
        iconView.setVisibility(View.GONE);
        barView.addView(iconView);
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setPadding(padding, 0, padding, 0);
        barView.addView(messageView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        actionView = new TextView(context);
        actionView.setTextColor(Color.WHITE);
        actionView.setVisibility(View.GONE);
        barView.addView(actionView);
    }

    /**
     * @param view              any view of the window; the bar goes into the nearest FrameLayout
     *                          above it (the decor view at the latest)
     * @param duration          {@link #LENGTH_SHORT}, {@link #LENGTH_LONG}, {@link #LENGTH_INDEFINITE}
     *                          or a time in milliseconds
     * @param appearDirection   0: drops down from the top (the only direction offered)
     */
    public static TSnackbar make(View view, CharSequence text, int duration, int appearDirection) {
        // appearDirection is never read. A view with no ViewGroup above it gives a null parent,
        // and show then does nothing.
        TSnackbar snackbar = new TSnackbar(findParent(view));
        snackbar.setText(text);
        snackbar.setDuration(duration);
        return snackbar;
    }

    private static ViewGroup findParent(View view) {
        ViewGroup fallback = null;
        View current = view;
        while (current != null) {
            if (current instanceof FrameLayout) {
                return (ViewGroup) current;
            }
            if (current instanceof ViewGroup) {
                fallback = (ViewGroup) current;
            }
            // The walk stops when a parent is not a View, as at the view root, so the fallback is
            // the topmost ViewGroup reached.
            current = current.getParent() instanceof View ? (View) current.getParent() : null;
        }
        return fallback;
    }

    public TSnackbar setText(CharSequence text) {
        messageView.setText(text);
        return this;
    }

    public TSnackbar setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public TSnackbar setPromptThemBackground(Prompt prompt) {
        barView.setBackgroundColor(prompt.getBackgroundColor());
        return this;
    }

    public TSnackbar addIcon(int resId, int width, int height) {
        Drawable drawable = ContextCompat.getDrawable(iconView.getContext(), resId);
        iconView.setImageDrawable(drawable);
        iconView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        iconView.setVisibility(View.VISIBLE);
        return this;
    }

    public TSnackbar setAction(CharSequence text, final View.OnClickListener listener) {
        actionView.setText(text);
        actionView.setVisibility(View.VISIBLE);
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the caller's listener first, then removes the bar.
                listener.onClick(v);
                dismiss();
            }
        });
        return this;
    }

    public void show() {
        if (parent == null) {
            return;
        }
        // Cancelling the earlier hide task lets a repeated show restart the timer. The slide-in
        // runs only when the bar is not yet attached.
        barView.removeCallbacks(hideTask);
        if (barView.getParent() == null) {
            parent.addView(barView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
            barView.setTranslationY(-dp(parent.getContext(), 80));
            barView.animate().translationY(0).setDuration(ANIM_MILLIS).start();
        }
        if (duration != LENGTH_INDEFINITE) {
            // For example, LENGTH_SHORT -> 1500 ms, LENGTH_LONG (0) -> 2750 ms and 4000 -> 4000
            // ms, so a literal 0 never means zero milliseconds.
            long millis = duration == LENGTH_SHORT ? SHORT_MILLIS : duration == LENGTH_LONG ? LONG_MILLIS : duration;
            barView.postDelayed(hideTask, millis);
        }
    }

    public void dismiss() {
        barView.removeCallbacks(hideTask);
        // Removes the bar from whatever parent holds it. A second dismiss does nothing once the
        // bar is detached.
        if (barView.getParent() != null) {
            ((ViewGroup) barView.getParent()).removeView(barView);
        }
    }

    private static int dp(Context context, int value) {
        // Truncates toward zero: 12 dp at density 1.5 gives 18 px, and 5 dp at 1.5 gives 7.
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }
}
