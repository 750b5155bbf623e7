/*
 * Binds the download screen's views to MyDownloadFragment's fields and sends clicks on four views
 * to its onViewClicked. The constructor looks each view up in the inflated layout, casts it to the
 * field type and attaches a debouncing click listener where a handler is bound. unbind undoes all
 * of this once, clearing the fields and removing the listeners.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvarix.yixunwang.R;

public class MyDownloadFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value marks the bindings as cleared.
   */
  private MyDownloadFragment target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners.
   */
  private View view2131296513;

  private View view2131296339;

  private View view2131296803;

  private View view2131296439;

  @UiThread
  public MyDownloadFragment_ViewBinding(final MyDownloadFragment target, View source) {
    this.target = target;

    View view;
    // Fails with the given description if the layout has no view with this id, so the layout must
    // contain every bound id.
    view = Utils.findRequiredView(source, R.id.completed, "field 'completed' and method 'onViewClicked'");
    target.completed = Utils.castView(view, R.id.completed, "field 'completed'", TextView.class);
    view2131296439 = view;
    // The debouncing listener drops repeated taps that arrive too quickly, so a fast double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.downloading, "field 'downloading' and method 'onViewClicked'");
    target.downloading = Utils.castView(view, R.id.downloading, "field 'downloading'", TextView.class);
    view2131296513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.manage, "field 'manage' and method 'onViewClicked'");
    target.manage = Utils.castView(view, R.id.manage, "field 'manage'", TextView.class);
    view2131296803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbarlayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'appbarlayout'", AppBarLayout.class);
    target.flContentContainer = Utils.findRequiredViewAsType(source, R.id.fl_content_container, "field 'flContentContainer'", FrameLayout.class);
    // The back view is bound for clicks only and gets no field on the fragment.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131296339 = view;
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
    MyDownloadFragment target = this.target;
    // A second call throws. MyDownloadFragment calls unbind once, in onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.completed = null;
    target.downloading = null;
    target.manage = null;
    target.toolbar = null;
    target.appbarlayout = null;
    target.flContentContainer = null;

    // Removing the listeners breaks the views' reference to the fragment, which the anonymous
    // listeners hold through target.
    view2131296439.setOnClickListener(null);
    view2131296439 = null;
    view2131296513.setOnClickListener(null);
    view2131296513 = null;
    view2131296803.setOnClickListener(null);
    view2131296803 = null;
    view2131296339.setOnClickListener(null);
    view2131296339 = null;
  }
}
