/*
 * Binds OrderFragment's three annotated view fields. The constructor looks each view up by id in
 * the inflated layout and fails if one is missing or has the wrong type. unbind sets those fields
 * back to null, and calling it a second time throws.
 */
package com.renvarix.yixunwang.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.widget.swipetoloadlayout.SwipeToLoadLayout;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  @UiThread
  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_to_load_layout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.noOrderImg = Utils.findRequiredViewAsType(source, R.id.no_order_img, "field 'noOrderImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    // Clearing target first makes a second unbind call fail instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeTarget = null;
    target.swipeToLoadLayout = null;
    target.noOrderImg = null;
  }
}
