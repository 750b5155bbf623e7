/*
 * Looks up LivingCouponDialog's six view fields under a root view by id and type. On unbind it
 * nulls them and releases the dialog, so each binding is undone at most once.
 */
package com.renvarix.yixunwang.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvarix.yixunwang.R;

public class LivingCouponDialog_ViewBinding implements Unbinder {
  private LivingCouponDialog target;

  @UiThread
  public LivingCouponDialog_ViewBinding(LivingCouponDialog target) {
    // Without an explicit root the dialog's decor view is used, which only holds the layout after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LivingCouponDialog_ViewBinding(LivingCouponDialog target, View source) {
    this.target = target;

    // A missing id or a view of another type makes this lookup throw, naming the field in the
    // message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tvLimit'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvGet = Utils.findRequiredViewAsType(source, R.id.tv_get, "field 'tvGet'", TextView.class);
    target.ibClose = Utils.findRequiredViewAsType(source, R.id.ib_close, "field 'ibClose'", ImageButton.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LivingCouponDialog target = this.target;
    // Subclasses that override unbind must call super, as @CallSuper marks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvLimit = null;
    target.tvTip = null;
    target.tvGet = null;
    target.ibClose = null;
    target.rlRoot = null;
  }
}
