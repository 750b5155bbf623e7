/*
 * Connects SettingFragment to its inflated layout: the constructor looks up each required view by
 * id, casts it to the field's type and stores it on the fragment, and gives the five setting rows
 * click listeners that all call setViewClick. The clickable views are also kept here, so that
 * unbind can detach their listeners. unbind clears every field and may be called only once.
 */
package com.renvarix.yixunwang.ui.fragment;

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

import com.renvarix.yixunwang.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; a null value marks the binding as already released.
   */
  private SettingFragment target;

  /**
   * Kept only so that unbind can remove the listener each clickable row received.
   */
  private View settingAccountSecurityView;
  private View settingUpdateRelView;
  private View settingUserFeedbackView;
  private View settingLogOutView;
  private View settingClearCacheView;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted text names the field in that error.
    target.leftBtn = Utils.findRequiredViewAsType(source, R.id.left_btn, "field 'leftBtn'", ImageButton.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Rows that are also click targets are fetched as plain views first, so the same view can be
    // cast into the field and also given a listener.
    view = Utils.findRequiredView(source, R.id.setting_account_security, "field 'settingAccountSecurity' and method 'setViewClick'");
    target.settingAccountSecurity = Utils.castView(view, R.id.setting_account_security, "field 'settingAccountSecurity'", RelativeLayout.class);
    settingAccountSecurityView = view;
    // The debouncing listener drops extra taps that arrive before the previous click has been
    // handled, then forwards the view to setViewClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setViewClick(p0);
      }
    });
    target.versionsTv = Utils.findRequiredViewAsType(source, R.id.versions_tv, "field 'versionsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setting_update_rel, "field 'settingUpdateRel' and method 'setViewClick'");
    target.settingUpdateRel = Utils.castView(view, R.id.setting_update_rel, "field 'settingUpdateRel'", RelativeLayout.class);
    settingUpdateRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_user_feedback, "field 'settingUserFeedback' and method 'setViewClick'");
    target.settingUserFeedback = Utils.castView(view, R.id.setting_user_feedback, "field 'settingUserFeedback'", RelativeLayout.class);
    settingUserFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_log_out, "field 'settingLogOut' and method 'setViewClick'");
    target.settingLogOut = Utils.castView(view, R.id.setting_log_out, "field 'settingLogOut'", RelativeLayout.class);
    settingLogOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_clear_cache, "field 'settingClearCache' and method 'setViewClick'");
    target.settingClearCache = Utils.castView(view, R.id.setting_clear_cache, "field 'settingClearCache'", RelativeLayout.class);
    settingClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setViewClick(p0);
      }
    });
    target.versionNumber = Utils.findRequiredViewAsType(source, R.id.version_number, "field 'versionNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // Checking and then nulling target makes a second unbind throw instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment no longer holds views of the destroyed layout.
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

    // Listeners are removed before the view references are dropped, so the views no longer hold
    // listeners that capture the fragment.
    settingAccountSecurityView.setOnClickListener(null);
    settingAccountSecurityView = null;
    settingUpdateRelView.setOnClickListener(null);
    settingUpdateRelView = null;
    settingUserFeedbackView.setOnClickListener(null);
    settingUserFeedbackView = null;
    settingLogOutView.setOnClickListener(null);
    settingLogOutView = null;
    settingClearCacheView.setOnClickListener(null);
    settingClearCacheView = null;
  }
}
