/*
 * Pumps the Robolectric main looper in step with real time, so server answers from other threads
 * and delayed posts both get handled. Also reads the visible view tree as text. dump builds the
 * text that settleUntilShown matches and that failing assertions print, and find is the exact-text
 * lookup that shows and click use.
 */
package com.renvarix.yixunwang;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: let the main looper run while the stand-in server answers, and read the screen. */
public final class Screens {

    private Screens() {
    }

    /**
     * Runs the main looper for a while, its clock moving as time passes, so that network answers and
     * delayed posts run as on a device.
     */
    public static void settle(long millis) {
        // settle(100), for example: about five rounds of a 20 ms clock advance and a 20 ms sleep.
        // The do-while runs at least one round even for zero.
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and stops settling early.
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        // Runs whatever became due during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Settles until a visible text on the screen ends with the given ending (a busy machine answers
     * later), for at most ten seconds.
     */
    public static void settleUntilShown(Activity activity, String ending) {
        // The pattern matches a dump line whose text="..." value ends with ending and holds no
        // quote before it. (?s) lets .* cross the dump's line breaks.
        for (int i = 0; i < 100 && !dump(activity).matches("(?s).*text=\"[^\"]*" + ending + "\".*"); i++) {
            settle(100);
        }
    }

    /** The screen as text: each view with its id and text, indented by depth; hidden views left out. */
    public static String dump(Activity activity) {
        StringBuilder sb = new StringBuilder();
        dump(activity.getWindow().getDecorView(), 0, sb);
        return sb.toString();
    }

    private static void dump(View v, int depth, StringBuilder sb) {
        // A hidden view is left out together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        for (int i = 0; i < depth; i++) {
            sb.append("  ");
        }
        sb.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                // Prints the resource name. An id with no resource entry, such as one set in code,
                // is printed as its number.
                sb.append(" id=").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException ignored) {
                sb.append(" id=").append(v.getId());
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" text=\"").append(((TextView) v).getText()).append('"');
        }
        sb.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), depth + 1, sb);
            }
        }
    }

    /** Whether a visible TextView on the screen shows exactly this text. */
    public static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    /** Clicks the view showing this text, or the nearest ancestor that listens for clicks (a list row). */
    public static void click(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" on the screen:\n" + dump(activity));
        }
        // Stops at a view with a listener, or at the root once the parent is no longer a View, and
        // clicks whichever was reached.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Exact match only, against the displayed CharSequence; the first visible match found
        // depth-first is returned.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
