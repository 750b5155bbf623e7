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
 * Wires the fragment's views and clicks in the constructor and undoes it in unbind; one instance
 * binds one target, once.
 */
public class ForgotPasswordFragment_ViewBinding implements Unbinder {
  private ForgotPasswordFragment target;

  /**
   * Kept only so unbind can remove the click listener from the forgot_next button.
   */
  private View view2131362236;

  /**
   * Kept only so unbind can remove the click listener from checket_tv.
   */
  private View view2131362235;

  @UiThread
  public ForgotPasswordFragment_ViewBinding(final ForgotPasswordFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an IllegalStateException naming the field when the id is missing from
    // source. The typed lookups also throw when the view has another class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tilLogin = Utils.findRequiredViewAsType(source, R.id.til_login, "field 'tilLogin'", TextInputLayout.class);
    target.etLogin = Utils.findRequiredViewAsType(source, R.id.et_login, "field 'etLogin'", EditText.class);
    target.tilPassword = Utils.findRequiredViewAsType(source, R.id.til_password, "field 'tilPassword'", TextInputLayout.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forgot_next, "field 'forgotNext' and method 'onViewClicked'");
    target.forgotNext = Utils.castView(view, R.id.forgot_next, "field 'forgotNext'", Button.class);
    view2131362236 = view;
    // Both clickable views call the same onViewClicked(View), so the fragment must tell them apart
    // from the passed view. The debouncing listener drops a click that follows another too
    // quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checket_tv, "field 'checketTv' and method 'onViewClicked'");
    target.checketTv = Utils.castView(view, R.id.checket_tv, "field 'checketTv'", TextView.class);
    view2131362235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordFragment target = this.target;
    // A second unbind throws here, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tilLogin = null;
    target.etLogin = null;
    target.tilPassword = null;
    target.etPassword = null;
    target.forgotNext = null;
    target.checketTv = null;
    target.tvToolbar = null;

    // Removing the listeners stops them from holding the fragment after its views are gone.
    view2131362236.setOnClickListener(null);
    view2131362236 = null;
    view2131362235.setOnClickListener(null);
    view2131362235 = null;
  }
}
