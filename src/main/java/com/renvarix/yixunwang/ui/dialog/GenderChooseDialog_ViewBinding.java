/*
 * Connects GenderChooseDialog's three TextView fields to views found under a root view and clears
 * them again: the constructor looks each view up by id and assigns it, and unbind nulls the same
 * fields, so each binding can be undone only once.
 */
package com.renvarix.yixunwang.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvarix.yixunwang.R;

public class GenderChooseDialog_ViewBinding implements Unbinder {
  private GenderChooseDialog target;

  @UiThread
  public GenderChooseDialog_ViewBinding(GenderChooseDialog target) {
    // With no explicit root, the dialog window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GenderChooseDialog_ViewBinding(GenderChooseDialog target, View source) {
    this.target = target;

    target.tvOrderMode = Utils.findRequiredViewAsType(source, R.id.tv_order_mode, "field 'tvOrderMode'", TextView.class);
    target.tvRandomMode = Utils.findRequiredViewAsType(source, R.id.tv_random_mode, "field 'tvRandomMode'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenderChooseDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderMode = null;
    target.tvRandomMode = null;
    target.tvCancel = null;
  }
}
