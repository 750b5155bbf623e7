/*
 * Looks up each view a LiveFragmentListener needs by id inside a source view and assigns it to the
 * target's fields; a missing view or a wrong type throws at once. The fullscreen button also gets
 * a click listener that forwards to setViewOnclick. unbind clears the fields, detaches that
 * listener, and throws if it is called again.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.widget.PagerSlidingTabStrip;

public class LiveFragmentListener_ViewBinding implements Unbinder {
  private LiveFragmentListener target;

  /**
   * Keeps the button itself so unbind can detach its listener after the target is cleared.
   */
  private View fullscreenBtnView;

  @UiThread
  public LiveFragmentListener_ViewBinding(final LiveFragmentListener target, View source) {
    this.target = target;

    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.onlineNumber = Utils.findRequiredViewAsType(source, R.id.online_number, "field 'onlineNumber'", TextView.class);
    target.linearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    View view;
    // Found once as a plain View, because the same view serves both the field cast below and the
    // click binding.
    view = Utils.findRequiredView(source, R.id.fullscreen_btn, "field 'fullscreenBtn' and method 'setViewOnclick'");
    target.fullscreenBtn = Utils.castView(view, R.id.fullscreen_btn, "field 'fullscreenBtn'", ImageView.class);
    fullscreenBtnView = view;
    // The debouncing listener drops clicks that arrive before the previous one's reset, so a rapid
    // double tap calls setViewOnclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setViewOnclick(p0);
      }
    });
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relatview, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveFragmentListener target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbar = null;
    target.toolbar = null;
    target.tabs = null;
    target.onlineNumber = null;
    target.linearlayout = null;
    target.viewpager = null;
    target.fullscreenBtn = null;
    target.relativeLayout = null;

    // Detaching the listener stops later taps from reaching a released target.
    fullscreenBtnView.setOnClickListener(null);
    fullscreenBtnView = null;
  }
}
