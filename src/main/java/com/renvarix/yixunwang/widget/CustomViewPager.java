/*
 * A BannerViewPager subclass that adds no behavior; both constructors pass their arguments
 * straight to the parent.
 */
package com.renvarix.yixunwang.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.view.BannerViewPager;

public class CustomViewPager extends BannerViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
