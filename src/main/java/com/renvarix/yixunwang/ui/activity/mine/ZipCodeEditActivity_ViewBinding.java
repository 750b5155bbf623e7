/*
 * Binds the four @BindView fields of ZipCodeEditActivity to views found by id under a root view,
 * which by default is the window's decor view. Every lookup is required, so a missing or wrongly
 * typed view throws during binding. unbind clears the fields and may run only once.
 */
package com.renvarix.yixunwang.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.widget.MyToolbar;
import com.renvarix.yixunwang.widget.SuperEditText;

public class ZipCodeEditActivity_ViewBinding implements Unbinder {
  private ZipCodeEditActivity target;

  @UiThread
  public ZipCodeEditActivity_ViewBinding(ZipCodeEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZipCodeEditActivity_ViewBinding(ZipCodeEditActivity target, View source) {
    this.target = target;

    // The description string names the field in the error message when a lookup fails.
    target.myToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolbar'", MyToolbar.class);
    target.setInfo = Utils.findRequiredViewAsType(source, R.id.set_info, "field 'setInfo'", SuperEditText.class);
    target.tvInfoType = Utils.findRequiredViewAsType(source, R.id.tv_info_type, "field 'tvInfoType'", TextView.class);
    target.tvNickNameTip = Utils.findRequiredViewAsType(source, R.id.tv_nick_name_tip, "field 'tvNickNameTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZipCodeEditActivity target = this.target;
    // The first unbind sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myToolbar = null;
    target.setInfo = null;
    target.tvInfoType = null;
    target.tvNickNameTip = null;
  }
}
