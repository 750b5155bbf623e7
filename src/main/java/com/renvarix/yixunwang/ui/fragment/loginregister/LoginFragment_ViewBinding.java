/*
 * Connects LoginFragment's annotated fields to the views in its layout and sends clicks on the
 * login button, the forget-password text, the register text and the password eye icon to
 * onViewClicked. The constructor looks up each required view by id, checks its type and stores it
 * in the target, and keeps the four clickable views so unbind can detach their listeners. unbind
 * sets every target field and kept view to null and may run only once; a second call throws.
 */
package com.renvarix.yixunwang.ui.fragment.loginregister;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.ui.view.ClearEditTextView;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, which treats null as the sign that unbinding
   * already happened.
   */
  private LoginFragment target;

  /**
   * Clickable views are kept only so unbind can remove their click listeners.
   */
  private View view2131296588;

  private View view2131296714;

  private View view2131297009;

  private View view2131296796;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the description string names the field in that message.
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.left_btn, "field 'ibBack'", ImageButton.class);
    target.editCapcha = Utils.findRequiredViewAsType(source, R.id.edit_capcha, "field 'editCapcha'", EditText.class);
    target.imgCaptcha = Utils.findRequiredViewAsType(source, R.id.img_captcha, "field 'imgCaptcha'", ImageView.class);
    target.lineCaptcha = Utils.findRequiredViewAsType(source, R.id.line_captcha, "field 'lineCaptcha'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onViewClicked'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", Button.class);
    view2131296796 = view;
    // The debouncing listener ignores a click that arrives right after another one, then passes
    // the view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password, "field 'forgetPassword' and method 'onViewClicked'");
    target.forgetPassword = Utils.castView(view, R.id.forget_password, "field 'forgetPassword'", TextView.class);
    view2131296588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_text, "field 'registered' and method 'onViewClicked'");
    target.registered = Utils.castView(view, R.id.right_text, "field 'registered'", TextView.class);
    view2131297009 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a click handler only need the target field set.
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
    target.tilUserName = Utils.findRequiredViewAsType(source, R.id.til_user_name, "field 'tilUserName'", TextInputLayout.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", ClearEditTextView.class);
    target.tilUserPwd = Utils.findRequiredViewAsType(source, R.id.til_user_pwd, "field 'tilUserPwd'", TextInputLayout.class);
    target.etUserPwd = Utils.findRequiredViewAsType(source, R.id.et_user_pwd, "field 'etUserPwd'", ClearEditTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_showPassword, "field 'iv_showPassword' and method 'onViewClicked'");
    target.iv_showPassword = Utils.castView(view, R.id.iv_showPassword, "field 'iv_showPassword'", ImageView.class);
    view2131296714 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the view hierarchy be collected while the fragment object
    // itself lives on.
    target.ibBack = null;
    target.editCapcha = null;
    target.imgCaptcha = null;
    target.lineCaptcha = null;
    target.login = null;
    target.forgetPassword = null;
    target.registered = null;
    target.tvToolbar = null;
    target.toolbar = null;
    target.multipleStatusView = null;
    target.tilUserName = null;
    target.etUserName = null;
    target.tilUserPwd = null;
    target.etUserPwd = null;
    target.iv_showPassword = null;

    // Removing the listeners cuts the link from each view back to the fragment held by the
    // anonymous listeners.
    view2131296796.setOnClickListener(null);
    view2131296796 = null;
    view2131296588.setOnClickListener(null);
    view2131296588 = null;
    view2131297009.setOnClickListener(null);
    view2131297009 = null;
    view2131296714.setOnClickListener(null);
    view2131296714 = null;
  }
}
