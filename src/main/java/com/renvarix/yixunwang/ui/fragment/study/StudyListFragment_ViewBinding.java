/*
 * Assigns StudyListFragment's annotated view fields from the given root and routes clicks on
 * not_login to setViewClick; unbind reverses all of this. Each lookup is required, so a layout
 * that lacks any of these ids fails at bind time.
 */
package com.renvarix.yixunwang.ui.fragment.study;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.widget.swipetoloadlayout.SwipeToLoadLayout;

public class StudyListFragment_ViewBinding implements Unbinder {
  private StudyListFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View notLoginView;

  @UiThread
  public StudyListFragment_ViewBinding(final StudyListFragment target, View source) {
    this.target = target;

    View view;
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_to_load_layout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.notCourse = Utils.findRequiredViewAsType(source, R.id.not_course, "field 'notCourse'", TextView.class);
    // The not_login view is stored in a field and given a debouncing listener that forwards to
    // setViewClick, so rapid repeat taps are filtered before the fragment sees them.
    view = Utils.findRequiredView(source, R.id.not_login, "field 'notLogin' and method 'setViewClick'");
    target.notLogin = Utils.castView(view, R.id.not_login, "field 'notLogin'", TextView.class);
    notLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setViewClick(clicked);
      }
    });
    target.lineLogin = Utils.findRequiredViewAsType(source, R.id.line_login, "field 'lineLogin'", LinearLayout.class);
  }

  /**
   * Works only once: a second call finds target null and throws. It clears every bound field on
   * the fragment and detaches the click listener.
   */
  @Override
  @CallSuper
  public void unbind() {
    StudyListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeTarget = null;
    target.swipeToLoadLayout = null;
    target.notCourse = null;
    target.notLogin = null;
    target.lineLogin = null;

    notLoginView.setOnClickListener(null);
    notLoginView = null;
  }
}
