/*
 * Connects MyDiscountCouponFragment's bound fields and click handler to views in its inflated
 * layout, and undoes this in unbind. The constructor looks up each required view by id and casts
 * it to the field's type. For the two text links, it keeps the view and installs a debouncing
 * click listener that calls setViewOnClick. unbind clears the fields, removes both listeners and
 * drops the target, so a second call throws.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.widget.swipetoloadlayout.SwipeToLoadLayout;

public class MyDiscountCouponFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the bindings as cleared.
   */
  private MyDiscountCouponFragment target;

  /**
   * Kept only so that unbind can remove the click listener from this view.
   */
  private View view2131296455;

  private View view2131296421;

  @UiThread
  public MyDiscountCouponFragment_ViewBinding(final MyDiscountCouponFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup: it fails with an exception naming the field if the id is missing or the
    // view has a different type.
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    // The description names both the field and the handler method, so a failed lookup reports
    // every binding that depends on this view.
    view = Utils.findRequiredView(source, R.id.coupon_use_the_help, "field 'coupon_use_the_help' and method 'setViewOnClick'");
    target.coupon_use_the_help = Utils.castView(view, R.id.coupon_use_the_help, "field 'coupon_use_the_help'", TextView.class);
    view2131296455 = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled. This stops a double tap from starting the same page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_the_failure_card_volume, "field 'check_the_failure_card_volume' and method 'setViewOnClick'");
    target.check_the_failure_card_volume = Utils.castView(view, R.id.check_the_failure_card_volume, "field 'check_the_failure_card_volume'", TextView.class);
    view2131296421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setViewOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDiscountCouponFragment target = this.target;
    // Guards against unbinding twice. The target is then cleared before the fields, so the binding
    // counts as released from this point on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeTarget = null;
    target.swipeToLoadLayout = null;
    target.coupon_use_the_help = null;
    target.check_the_failure_card_volume = null;

    // Removing the listeners means the views no longer hold a reference to the fragment through
    // their click callbacks.
    view2131296455.setOnClickListener(null);
    view2131296455 = null;
    view2131296421.setOnClickListener(null);
    view2131296421 = null;
  }
}
