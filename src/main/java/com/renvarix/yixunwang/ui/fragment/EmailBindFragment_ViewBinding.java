/*
 * Connects EmailBindFragment's view fields to the views under a given layout root. It routes
 * clicks on the Next, Submit and get-code views to onViewClicked, passing the clicked view so the
 * switch there can tell them apart. The constructor does all lookups and listener setup. unbind,
 * reached through the Unbinder the fragment keeps, nulls every field and detaches the three
 * listeners, and may run only once.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvarix.yixunwang.R;

public class EmailBindFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the bindings as already cleared.
   */
  private EmailBindFragment target;

  /**
   * Holds the Next view; this field and the next two (Submit, then get-code) keep the clickable
   * views so unbind can remove their listeners after the fragment's fields are nulled.
   */
  private View view2131296864;

  private View view2131297116;

  private View view2131296592;

  @UiThread
  public EmailBindFragment_ViewBinding(final EmailBindFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once with the quoted field description if the id is missing or
    // the view has another type, so a layout that drops one of these ids breaks binding rather
    // than leaving a null field.
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    target.stepOneLine = Utils.findRequiredViewAsType(source, R.id.step_one_line, "field 'stepOneLine'", LinearLayout.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
    target.emailCode = Utils.findRequiredViewAsType(source, R.id.email_code, "field 'emailCode'", EditText.class);
    target.stepTwoLine = Utils.findRequiredViewAsType(source, R.id.step_two_line, "field 'stepTwoLine'", LinearLayout.class);
    // Clickable views are first found untyped because the same view is both cast into the field
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
    view2131296864 = view;
    // DebouncingOnClickListener drops clicks that arrive right after an accepted one, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    view2131297116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.stepOneImg = Utils.findRequiredViewAsType(source, R.id.step_one_img, "field 'stepOneImg'", ImageView.class);
    target.stepTwoImg = Utils.findRequiredViewAsType(source, R.id.step_two_img, "field 'stepTwoImg'", ImageView.class);
    target.stepThreeImg = Utils.findRequiredViewAsType(source, R.id.step_three_img, "field 'stepThreeImg'", ImageView.class);
    target.tvStepOne = Utils.findRequiredViewAsType(source, R.id.tv_step_one, "field 'tvStepOne'", TextView.class);
    target.tvStepOneName = Utils.findRequiredViewAsType(source, R.id.tv_step_one_name, "field 'tvStepOneName'", TextView.class);
    target.tvStepTwo = Utils.findRequiredViewAsType(source, R.id.tv_step_two, "field 'tvStepTwo'", TextView.class);
    target.tvStepTwoName = Utils.findRequiredViewAsType(source, R.id.tv_step_two_name, "field 'tvStepTwoName'", TextView.class);
    target.tvStepThree = Utils.findRequiredViewAsType(source, R.id.tv_step_three, "field 'tvStepThree'", TextView.class);
    target.tvStepThreeName = Utils.findRequiredViewAsType(source, R.id.tv_step_three_name, "field 'tvStepThreeName'", TextView.class);
    // The get-code view is bound as a TextView; its clicks go to onViewClicked like the buttons',
    // and that case forwards to the Next handling.
    view = Utils.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'onViewClicked'");
    target.getCode = Utils.castView(view, R.id.get_code, "field 'getCode'", TextView.class);
    view2131296592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EmailBindFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbar = null;
    target.toolbar = null;
    target.editContent = null;
    target.stepOneLine = null;
    target.email = null;
    target.emailCode = null;
    target.stepTwoLine = null;
    target.next = null;
    target.submit = null;
    target.stepOneImg = null;
    target.stepTwoImg = null;
    target.stepThreeImg = null;
    target.tvStepOne = null;
    target.tvStepOneName = null;
    target.tvStepTwo = null;
    target.tvStepTwoName = null;
    target.tvStepThree = null;
    target.tvStepThreeName = null;
    target.getCode = null;

    // Listeners are removed through the stored views after the fields are nulled, so the views no
    // longer hold a path back to the fragment.
    view2131296864.setOnClickListener(null);
    view2131296864 = null;
    view2131297116.setOnClickListener(null);
    view2131297116 = null;
    view2131296592.setOnClickListener(null);
    view2131296592 = null;
  }
}
