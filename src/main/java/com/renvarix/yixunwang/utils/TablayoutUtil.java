/*
 * Narrows each tab of a TabLayout to its text width with equal side margins, so the tab indicator
 * spans only the text.
 */
package com.renvarix.yixunwang.utils;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * TabLayout tweaks.
 */
public class TablayoutUtil {

    /**
     * Shortens the indicator to the width of each tab's text by giving every tab view side margins
     * (its width minus the text width, split in two). Runs after layout, when the widths are known.
     */
    public static void modifyIndicatorLenght(final TabLayout tabLayout) {
        tabLayout.post(() -> {
            if (tabLayout.getChildCount() == 0) {
                return;
            }
            // Treats the first child as the strip holding the tab views, which is how the support
            // library's TabLayout is built.
            ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
            for (int i = 0; i < strip.getChildCount(); i++) {
                View tabView = strip.getChildAt(i);
                View text = findTextView(tabView);
                if (text == null) {
                    continue;
                }
                int textWidth = text.getWidth();
                // A text view that has not been laid out reports width 0, so it is measured
                // unconstrained to get its natural width.
                if (textWidth == 0) {
                    text.measure(0, 0);
                    textWidth = text.getMeasuredWidth();
                }
                // For example, a 200px tab with 80px of text gets 60px margins on each side. Text
                // wider than its tab gets no margin.
                int margin = Math.max(0, (tabView.getWidth() - textWidth) / 2);
                // Padding is cleared so the tab's content width matches the text width exactly.
                tabView.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                params.width = textWidth;
                params.leftMargin = margin;
                params.rightMargin = margin;
                tabView.setLayoutParams(params);
            }
        });
    }

    /**
     * Depth-first search that returns the first TextView in the tab, including the view itself, or
     * null when there is none.
     */
    private static View findTextView(View view) {
        if (view instanceof android.widget.TextView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
