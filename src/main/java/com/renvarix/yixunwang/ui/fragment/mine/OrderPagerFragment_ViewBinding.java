/*
 * Binds OrderPagerFragment's toolbar title, toolbar, tab strip and ViewPager fields from the
 * inflated layout. Each lookup fails if the id is missing or the view has a different type. unbind
 * sets all four fields back to null, and a second call throws because target has already been
 * cleared.
 */
package com.renvarix.yixunwang.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.widget.PagerSlidingTabStrip;

public class OrderPagerFragment_ViewBinding implements Unbinder {
  private OrderPagerFragment target;

  @UiThread
  public OrderPagerFragment_ViewBinding(OrderPagerFragment target, View source) {
    this.target = target;

    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPagerFragment target = this.target;
    // target is set to null after the check, so only the first unbind call clears the fields; any
    // later call throws instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbar = null;
    target.toolbar = null;
    target.tabs = null;
    target.viewPager = null;
  }
}
