/*
 * Wires a phone-binding fragment to its layout. The constructor looks up every required view by
 * id, casts it to the field's type and assigns it to the fragment. The get-code, next and submit
 * views also get a listener that calls the fragment's onViewClicked. Those three views are kept
 * here so unbind can detach their listeners after nulling every fragment field; unbind works once
 * per instance and throws afterwards.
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

public class PhoneBindFragment_ViewBinding implements Unbinder {
  private PhoneBindFragment target;

  /**
   * Held only so unbind can clear the get-code view's listener after the fragment's own getCode
   * field has been nulled.
   */
  private View view2131296592;

  private View view2131296864;

  private View view2131297116;

  @UiThread
  public PhoneBindFragment_ViewBinding(final PhoneBindFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type makes the lookup throw with the quoted field name in its
    // message, so every id listed here must exist in the layout.
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.stepOneImg = Utils.findRequiredViewAsType(source, R.id.step_one_img, "field 'stepOneImg'", ImageView.class);
    target.tvStepOne = Utils.findRequiredViewAsType(source, R.id.tv_step_one, "field 'tvStepOne'", TextView.class);
    target.tvStepOneName = Utils.findRequiredViewAsType(source, R.id.tv_step_one_name, "field 'tvStepOneName'", TextView.class);
    target.lineOne = Utils.findRequiredViewAsType(source, R.id.line_one, "field 'lineOne'", ImageView.class);
    target.stepTwoImg = Utils.findRequiredViewAsType(source, R.id.step_two_img, "field 'stepTwoImg'", ImageView.class);
    target.tvStepTwo = Utils.findRequiredViewAsType(source, R.id.tv_step_two, "field 'tvStepTwo'", TextView.class);
    target.tvStepTwoName = Utils.findRequiredViewAsType(source, R.id.tv_step_two_name, "field 'tvStepTwoName'", TextView.class);
    target.lineTwo = Utils.findRequiredViewAsType(source, R.id.line_two, "field 'lineTwo'", ImageView.class);
    target.stepThreeImg = Utils.findRequiredViewAsType(source, R.id.step_three_img, "field 'stepThreeImg'", ImageView.class);
    target.tvStepThree = Utils.findRequiredViewAsType(source, R.id.tv_step_three, "field 'tvStepThree'", TextView.class);
    target.tvStepThreeName = Utils.findRequiredViewAsType(source, R.id.tv_step_three_name, "field 'tvStepThreeName'", TextView.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    target.stepOneLine = Utils.findRequiredViewAsType(source, R.id.step_one_line, "field 'stepOneLine'", LinearLayout.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
    target.emailCode = Utils.findRequiredViewAsType(source, R.id.email_code, "field 'emailCode'", EditText.class);
    // For clickable views the plain view is found first and then cast for the field, so one
    // instance receives both the field assignment and the listener.
    view = Utils.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'onViewClicked'");
    target.getCode = Utils.castView(view, R.id.get_code, "field 'getCode'", TextView.class);
    view2131296592 = view;
    // All three listeners forward to one method that dispatches on the view id. The debouncing
    // listener ignores further clicks until the current one has been handled on the main thread,
    // which also stops fast double taps from sending two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.stepTwoLine = Utils.findRequiredViewAsType(source, R.id.step_two_line, "field 'stepTwoLine'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
    view2131296864 = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneBindFragment target = this.target;
    // target is cleared before the fields, so a second call fails here rather than touching an
    // already released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbar = null;
    target.toolbar = null;
    target.stepOneImg = null;
    target.tvStepOne = null;
    target.tvStepOneName = null;
    target.lineOne = null;
    target.stepTwoImg = null;
    target.tvStepTwo = null;
    target.tvStepTwoName = null;
    target.lineTwo = null;
    target.stepThreeImg = null;
    target.tvStepThree = null;
    target.tvStepThreeName = null;
    target.editContent = null;
    target.stepOneLine = null;
    target.email = null;
    target.emailCode = null;
    target.getCode = null;
    target.stepTwoLine = null;
    target.next = null;
    target.submit = null;

    // Listeners are removed after the fields are cleared, so the views no longer call back into
    // the fragment once its references are gone.
    view2131296592.setOnClickListener(null);
    view2131296592 = null;
    view2131296864.setOnClickListener(null);
    view2131296864 = null;
    view2131297116.setOnClickListener(null);
    view2131297116 = null;
  }
}
