// Generated code from Butter Knife. Do not modify!
package com.renvarix.yixunwang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.renvarix.yixunwang.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Looks up the fragment's views into its fields in the constructor and clears them again in
 * unbind, which may run only once.
 */
public class ForgotPasswordNextFragment_ViewBinding implements Unbinder {
  private ForgotPasswordNextFragment target;

  /**
   * The back_password button, kept so unbind can detach its click listener.
   */
  private View view2131362239;

  @UiThread
  public ForgotPasswordNextFragment_ViewBinding(final ForgotPasswordNextFragment target,
      View source) {
    this.target = target;

    View view;
    // Every view is required. A missing id, or a view whose class differs from the field's, ends
    // the constructor with an IllegalStateException naming the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tilLogin = Utils.findRequiredViewAsType(source, R.id.til_login, "field 'tilLogin'", TextInputLayout.class);
    target.etLogin = Utils.findRequiredViewAsType(source, R.id.et_login, "field 'etLogin'", EditText.class);
    target.tilEndPwd = Utils.findRequiredViewAsType(source, R.id.til_end_pwd, "field 'tilEndPwd'", TextInputLayout.class);
    target.etEndPwd = Utils.findRequiredViewAsType(source, R.id.et_end_pwd, "field 'etEndPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back_password, "field 'backPassword' and method 'onViewClicked'");
    target.backPassword = Utils.castView(view, R.id.back_password, "field 'backPassword'", Button.class);
    view2131362239 = view;
    // The fragment's onViewClicked takes no view here, since back_password is the only clickable
    // view this binding wires.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordNextFragment target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tilLogin = null;
    target.etLogin = null;
    target.tilEndPwd = null;
    target.etEndPwd = null;
    target.backPassword = null;
    target.tvToolbar = null;

    // Detaching the listener drops the anonymous class's reference to target, so the view no
    // longer keeps the fragment reachable.
    view2131362239.setOnClickListener(null);
    view2131362239 = null;
  }
}
