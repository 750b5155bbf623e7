/*
 * A TextView whose marquee is switched on and off by a flag instead of by real focus. isFocused,
 * onFocusChanged and onWindowFocusChanged all report the flag, so TextView treats the view as
 * focused exactly while the marquee is enabled. setMarqueeEnable also switches the ellipsize mode
 * between MARQUEE and END.
 */
package com.renvarix.yixunwang.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {

    private boolean isMarqueeEnable=false;

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Does nothing when the value is unchanged. Otherwise it calls onWindowFocusChanged so
     * TextView re-evaluates the marquee at once.
     */
    public void setMarqueeEnable(boolean isMarqueeEnable) {
        if (this.isMarqueeEnable!=isMarqueeEnable){
            this.isMarqueeEnable = isMarqueeEnable;
            if (isMarqueeEnable){
                setEllipsize(TextUtils.TruncateAt.MARQUEE);
            }else {
                setEllipsize(TextUtils.TruncateAt.END);
            }
            onWindowFocusChanged(isMarqueeEnable);
        }
    }

    public boolean isMarqueeEnable() {
        return isMarqueeEnable;
    }

    /**
     * Returns the flag whatever the real focus state is.
     */
    @Override
    public boolean isFocused() {
        return isMarqueeEnable;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Passes the flag in place of the real focus value.
        super.onFocusChanged(isMarqueeEnable, direction, previouslyFocusedRect);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(isMarqueeEnable);
    }
}
