/*
 * Connects InformationDetailsFragment's view fields to the layout. The constructor looks up each
 * required view by id, casts it to its declared type and stores it in the fragment's field. unbind
 * nulls those fields again. The binding can be cleared only once.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvarix.yixunwang.R;

public class InformationDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to mark the binding as cleared.
   */
  private InformationDetailsFragment target;

  @UiThread
  public InformationDetailsFragment_ViewBinding(InformationDetailsFragment target, View source) {
    this.target = target;

    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.informationTitleText = Utils.findRequiredViewAsType(source, R.id.information_title_text, "field 'informationTitleText'", TextView.class);
    target.informationTime = Utils.findRequiredViewAsType(source, R.id.information_time, "field 'informationTime'", TextView.class);
    target.browseNumber = Utils.findRequiredViewAsType(source, R.id.browse_number, "field 'browseNumber'", TextView.class);
    target.informationContent = Utils.findRequiredViewAsType(source, R.id.information_content, "field 'informationContent'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationDetailsFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the instance counts as unbound even while the fields are being
    // reset.
    this.target = null;

    // After this the fragment's view fields are null, and any later access, such as a delayed
    // Handler message, would hit null references.
    target.tvToolbar = null;
    target.toolbar = null;
    target.informationTitleText = null;
    target.informationTime = null;
    target.browseNumber = null;
    target.informationContent = null;
  }
}
