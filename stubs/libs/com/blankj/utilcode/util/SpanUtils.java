// Stand-in for blankj AndroidUtilCode SpanUtils (com.blankj:utilcode), not used from the registry (the
// served 1.30.x is built on AndroidX): each setter styles the text appended last.
package com.blankj.utilcode.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

public final class SpanUtils {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private int start;

    public SpanUtils append(CharSequence text) {
        start = builder.length();
        builder.append(text);
        return this;
    }

    /** size in dp when isDp, else in px. */
    public SpanUtils setFontSize(int size, boolean isDp) {
        return span(new AbsoluteSizeSpan(size, isDp));
    }

    public SpanUtils setForegroundColor(int color) {
        return span(new ForegroundColorSpan(color));
    }

    public SpanUtils setStrikethrough() {
        return span(new StrikethroughSpan());
    }

    public SpannableStringBuilder create() {
        return builder;
    }

    private SpanUtils span(Object what) {
        builder.setSpan(what, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
