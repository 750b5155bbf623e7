/*
 * A ViewPager whose swipe paging is off by default and is turned on through setSlide.
 */
package com.renvarix.yixunwang.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerSlide extends ViewPager {
    private boolean isSlide = false;

    public ViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPagerSlide(Context context) {
        super(context);
    }

    //设置是否屏蔽滑动手势
    public void setSlide(boolean isSlide){
        this.isSlide = isSlide;
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        // When sliding is disabled, the short-circuit skips the superclass, so touches are never
        // intercepted for dragging.
        return isSlide && super.onInterceptTouchEvent(event);
    }
}
