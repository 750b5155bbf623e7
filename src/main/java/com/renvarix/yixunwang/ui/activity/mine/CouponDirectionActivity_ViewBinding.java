/*
 * Fills CouponDirectionActivity's toolbar and RecyclerView fields by id from a root view, and
 * unbind sets them back to null. The single-argument constructor uses the activity window's decor
 * view as that root. Each lookup throws if the id is missing or the view has another type. A
 * second unbind throws IllegalStateException because target is already null.
 */
package com.renvarix.yixunwang.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.widget.MyToolbar;

public class CouponDirectionActivity_ViewBinding implements Unbinder {
  private CouponDirectionActivity target;

  @UiThread
  public CouponDirectionActivity_ViewBinding(CouponDirectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponDirectionActivity_ViewBinding(CouponDirectionActivity target, View source) {
    this.target = target;

    target.myToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolbar'", MyToolbar.class);
    target.rcvDirections = Utils.findRequiredViewAsType(source, R.id.rcv_directions, "field 'rcvDirections'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponDirectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myToolbar = null;
    target.rcvDirections = null;
  }
}
