// Generated code from Butter Knife. Do not modify!
package com.renvarix.yixunwang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
 * Links a UserFeedBackFragment to one inflated layout: four view fields and one click handler, all
 * cleared again by unbind.
 */
public class UserFeedBackFragment_ViewBinding implements Unbinder {
  private UserFeedBackFragment target;

  private View view2131362230;

  @UiThread
  public UserFeedBackFragment_ViewBinding(final UserFeedBackFragment target, View source) {
    this.target = target;

    View view;
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Bound from the id content, not from an id named after the field.
    target.eContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'eContent'", EditText.class);
    // A missing submit view, or one that is not a Button, throws IllegalStateException at bind
    // time.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    view2131362230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no argument, so the clicked view is not passed on; submit is the
        // only clickable view bound here.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFeedBackFragment target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbar = null;
    target.toolbar = null;
    target.eContent = null;
    target.submit = null;

    // Taking the listener off drops the submit view's reference, through the anonymous class, to
    // the fragment.
    view2131362230.setOnClickListener(null);
    view2131362230 = null;
  }
}
