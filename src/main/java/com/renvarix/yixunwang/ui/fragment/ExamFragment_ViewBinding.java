/*
 * Looks up the eight views that ExamFragment reads through its fields and assigns them on
 * construction; unbind nulls them again and throws if called twice. No click listeners are
 * attached here, not even to the on and next views.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvarix.yixunwang.R;

public class ExamFragment_ViewBinding implements Unbinder {
  private ExamFragment target;

  @UiThread
  public ExamFragment_ViewBinding(ExamFragment target, View source) {
    this.target = target;

    // Any missing id or type mismatch stops binding with the quoted field description; next is a
    // TextView here, unlike the Button in the email screen.
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.slash = Utils.findRequiredViewAsType(source, R.id.slash, "field 'slash'", TextView.class);
    target.totality = Utils.findRequiredViewAsType(source, R.id.totality, "field 'totality'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.on = Utils.findRequiredViewAsType(source, R.id.on, "field 'on'", TextView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeat call fails at the check above.
    this.target = null;

    target.tvToolbar = null;
    target.rightText = null;
    target.toolbar = null;
    target.slash = null;
    target.totality = null;
    target.viewpager = null;
    target.on = null;
    target.next = null;
  }
}
