/*
 * Connects a pay-result fragment to its layout. The constructor finds each required view by id in
 * the source view, casts it, stores it in the fragment's fields, and hooks the two action views to
 * the fragment's setViewOnclick method. Those two clickable views are also kept in this object's
 * own fields. That lets unbind, which must follow construction and may run only once, detach their
 * listeners and drop every reference.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvarix.yixunwang.R;

public class PayResultFragment_ViewBinding implements Unbinder {
  private PayResultFragment target;

  /**
   * Kept only so unbind can remove the click listener from the continue-selection view after the
   * fragment's own field has been nulled.
   */
  private View view2131296450;

  private View view2131296350;

  @UiThread
  public PayResultFragment_ViewBinding(final PayResultFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field name in its message when the id is absent or the
    // view has another type, so a layout missing any of these ids cannot be bound.
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'btnRight'", Button.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
    target.resultOrderNumber = Utils.findRequiredViewAsType(source, R.id.result_order_number, "field 'resultOrderNumber'", TextView.class);
    target.courseNameTv = Utils.findRequiredViewAsType(source, R.id.course_name_tv, "field 'courseNameTv'", TextView.class);
    target.coursePrice = Utils.findRequiredViewAsType(source, R.id.course_price, "field 'coursePrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.continue_course_selection, "field 'continueCourseSelection' and method 'setViewOnclick'");
    target.continueCourseSelection = Utils.castView(view, R.id.continue_course_selection, "field 'continueCourseSelection'", TextView.class);
    view2131296450 = view;
    // Both clickable views route to the same setViewOnclick method, which must tell them apart by
    // the view it receives. The debouncing listener ignores further clicks until the current one
    // has been handled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setViewOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.begin_to_learn, "field 'beginToLearn' and method 'setViewOnclick'");
    target.beginToLearn = Utils.castView(view, R.id.begin_to_learn, "field 'beginToLearn'", TextView.class);
    view2131296350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setViewOnclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayResultFragment target = this.target;
    // target is cleared before the fields, so a second unbind fails here instead of silently
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbar = null;
    target.btnRight = null;
    target.toolbar = null;
    target.imageview = null;
    target.resultOrderNumber = null;
    target.courseNameTv = null;
    target.coursePrice = null;
    target.continueCourseSelection = null;
    target.beginToLearn = null;

    view2131296450.setOnClickListener(null);
    view2131296450 = null;
    view2131296350.setOnClickListener(null);
    view2131296350 = null;
  }
}
