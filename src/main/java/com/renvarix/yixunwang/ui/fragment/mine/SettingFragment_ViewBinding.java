/*
 * Connects the settings screen's views to the SettingFragment target and sends clicks on five rows
 * to its setViewClick method. The constructor finds each view by id in the source view and casts
 * it to the field's type. For each of the five clickable rows it also keeps a reference here and
 * attaches a DebouncingOnClickListener. unbind reverses this: it nulls the target's view fields
 * and then detaches the listeners. unbind works only once, because it clears the target reference
 * and a second call throws.
 */
package com.renvarix.yixunwang.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.renvarix.yixunwang.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * The fragment receiving the views; it is reset to null by unbind, and that null marks the
   * bindings as cleared.
   */
  private SettingFragment target;

  /**
   * Each clickable row is kept here so unbind can still reach it to detach its listener after the
   * target's own fields have been nulled.
   */
  private View viewAccountSecurity;

  private View viewUpdateRel;

  private View viewUserFeedback;

  private View viewLogOut;

  private View viewClearCache;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or the
    // view has another type, so the layout must hold every id used here.
    target.leftBtn = Utils.findRequiredViewAsType(source, R.id.left_btn, "field 'leftBtn'", ImageButton.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The row is found untyped first because the same view serves both the field and the click
    // method, and the description string names both for the failure message.
    view = Utils.findRequiredView(source, R.id.setting_account_security, "field 'settingAccountSecurity' and method 'setViewClick'");
    target.settingAccountSecurity = Utils.castView(view, R.id.setting_account_security, "field 'settingAccountSecurity'", RelativeLayout.class);
    viewAccountSecurity = view;
    // The debouncing listener ignores repeated taps that arrive before it re-enables itself, so
    // quick double taps do not reach setViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five rows share setViewClick, so that method must tell them apart by the clicked
        // view's id.
        target.setViewClick(v);
      }
    });
    target.versionsTv = Utils.findRequiredViewAsType(source, R.id.versions_tv, "field 'versionsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setting_update_rel, "field 'settingUpdateRel' and method 'setViewClick'");
    target.settingUpdateRel = Utils.castView(view, R.id.setting_update_rel, "field 'settingUpdateRel'", RelativeLayout.class);
    viewUpdateRel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_user_feedback, "field 'settingUserFeedback' and method 'setViewClick'");
    target.settingUserFeedback = Utils.castView(view, R.id.setting_user_feedback, "field 'settingUserFeedback'", RelativeLayout.class);
    viewUserFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_log_out, "field 'settingLogOut' and method 'setViewClick'");
    target.settingLogOut = Utils.castView(view, R.id.setting_log_out, "field 'settingLogOut'", RelativeLayout.class);
    viewLogOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_clear_cache, "field 'settingClearCache' and method 'setViewClick'");
    target.settingClearCache = Utils.castView(view, R.id.setting_clear_cache, "field 'settingClearCache'", RelativeLayout.class);
    viewClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setViewClick(v);
      }
    });
    target.versionNumber = Utils.findRequiredViewAsType(source, R.id.version_number, "field 'versionNumber'", TextView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the field be reset to null first while the target's view fields are still
    // cleared below.
    SettingFragment target = this.target;
    // Calling unbind a second time fails here rather than running on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftBtn = null;
    target.tvToolbar = null;
    target.toolbar = null;
    target.settingAccountSecurity = null;
    target.versionsTv = null;
    target.settingUpdateRel = null;
    target.settingUserFeedback = null;
    target.settingLogOut = null;
    target.settingClearCache = null;
    target.versionNumber = null;
    target.multipleStatusView = null;

    // Removing the listeners stops the rows from holding anonymous listeners that reference the
    // fragment after unbinding.
    viewAccountSecurity.setOnClickListener(null);
    viewAccountSecurity = null;
    viewUpdateRel.setOnClickListener(null);
    viewUpdateRel = null;
    viewUserFeedback.setOnClickListener(null);
    viewUserFeedback = null;
    viewLogOut.setOnClickListener(null);
    viewLogOut = null;
    viewClearCache.setOnClickListener(null);
    viewClearCache = null;
  }
}
