// Generated code from Butter Knife. Do not modify!
package com.renvarix.yixunwang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.widget.PasswordEditText;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Links a RegisterFragment to one inflated layout: the constructor fills fourteen view fields and
 * wires three clickable views to onViewClicked, and unbind clears all of them, after which this
 * instance is spent.
 */
public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null here makes a second unbind throw.
   */
  private RegisterFragment target;

  /**
   * This and the next two fields hold the three clickable views, kept only so unbind can remove
   * their listeners.
   */
  private View view2131362433;

  private View view2131362235;

  private View view2131362585;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    // The lookup is split so one View both fills the typed imgBack field and gets the listener; a
    // missing id, or a view that is not an ImageButton, throws IllegalStateException here.
    view = Utils.findRequiredView(source, R.id.left_btn, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.left_btn, "field 'imgBack'", ImageButton.class);
    view2131362433 = view;
    // All three listeners call the same onViewClicked with the clicked view, so that method must
    // tell left_btn, checket_tv and reginster apart by the view it receives. The debounce is
    // shared: after one click, a click on any debounced view is ignored until a runnable posted to
    // the main thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.checket_tv, "field 'checketTv' and method 'onViewClicked'");
    target.checketTv = Utils.castView(view, R.id.checket_tv, "field 'checketTv'", TextView.class);
    view2131362235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tilPhone = Utils.findRequiredViewAsType(source, R.id.til_phone, "field 'tilPhone'", TextInputLayout.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    target.tilUserName = Utils.findRequiredViewAsType(source, R.id.til_user_name, "field 'tilUserName'", TextInputLayout.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmPassword'", PasswordEditText.class);
    target.tilConfirmPassword = Utils.findRequiredViewAsType(source, R.id.til_confirm_password, "field 'tilConfirmPassword'", TextInputLayout.class);
    target.pwdLin = Utils.findRequiredViewAsType(source, R.id.pwd_lin, "field 'pwdLin'", LinearLayout.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tilCode = Utils.findRequiredViewAsType(source, R.id.til_code, "field 'tilCode'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.reginster, "field 'reginster' and method 'onViewClicked'");
    target.reginster = Utils.castView(view, R.id.reginster, "field 'reginster'", Button.class);
    view2131362585 = view;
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
    RegisterFragment target = this.target;
    // A second unbind throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment outlive its view without holding on to it.
    target.imgBack = null;
    target.tvToolbar = null;
    target.toolbar = null;
    target.etPhone = null;
    target.checketTv = null;
    target.tilPhone = null;
    target.etUserName = null;
    target.tilUserName = null;
    target.etConfirmPassword = null;
    target.tilConfirmPassword = null;
    target.pwdLin = null;
    target.etCode = null;
    target.tilCode = null;
    target.reginster = null;

    // Removing each listener drops the views' references, through the anonymous classes, to the
    // fragment.
    view2131362433.setOnClickListener(null);
    view2131362433 = null;
    view2131362235.setOnClickListener(null);
    view2131362235 = null;
    view2131362585.setOnClickListener(null);
    view2131362585 = null;
  }
}
