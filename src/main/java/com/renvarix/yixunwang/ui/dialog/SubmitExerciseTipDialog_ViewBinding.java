/*
 * Connects the four view fields of SubmitExerciseTipDialog to their views in a layout and clears
 * them in unbind. A lookup fails when an id is missing or has the wrong type; vDivider is fetched
 * as a plain View, so any view type fits it. A second unbind throws because the first one clears
 * target.
 */
package com.renvarix.yixunwang.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvarix.yixunwang.R;

public class SubmitExerciseTipDialog_ViewBinding implements Unbinder {
  private SubmitExerciseTipDialog target;

  @UiThread
  public SubmitExerciseTipDialog_ViewBinding(SubmitExerciseTipDialog target) {
    // Without a source view, the dialog window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitExerciseTipDialog_ViewBinding(SubmitExerciseTipDialog target, View source) {
    this.target = target;

    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvContinue = Utils.findRequiredViewAsType(source, R.id.tv_continue, "field 'tvContinue'", TextView.class);
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitExerciseTipDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTip = null;
    target.tvContinue = null;
    target.vDivider = null;
    target.tvConfirm = null;
  }
}
