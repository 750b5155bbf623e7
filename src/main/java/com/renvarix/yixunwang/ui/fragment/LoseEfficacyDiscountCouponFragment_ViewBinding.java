// Generated code from Butter Knife. Do not modify!
package com.renvarix.yixunwang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.widget.swipetoloadlayout.SwipeToLoadLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

public class LoseEfficacyDiscountCouponFragment_ViewBinding implements Unbinder {
  private LoseEfficacyDiscountCouponFragment target;

  @UiThread
  public LoseEfficacyDiscountCouponFragment_ViewBinding(LoseEfficacyDiscountCouponFragment target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoseEfficacyDiscountCouponFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvToolbar = null;
    target.swipeTarget = null;
    target.swipeToLoadLayout = null;
  }
}
