/*
 * Connects the fragment's view fields to the inflated layout. The constructor looks up each
 * required view by id, casts it to the field's type, assigns it, and routes clicks on not_login to
 * setViewClick. unbind reverses this by nulling every field and removing that click listener; a
 * second call throws.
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

public class MyLiveCourseListFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private MyLiveCourseListFragment target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View viewNotLogin;

  @UiThread
  public MyLiveCourseListFragment_ViewBinding(final MyLiveCourseListFragment target, View source) {
    this.target = target;

    View view;
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_to_load_layout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.notCourse = Utils.findRequiredViewAsType(source, R.id.not_course, "field 'notCourse'", TextView.class);
    // The not_login view is fetched untyped first because the same reference is cast for the field
    // and also receives the click listener.
    view = Utils.findRequiredView(source, R.id.not_login, "field 'notLogin' and method 'setViewClick'");
    target.notLogin = Utils.castView(view, R.id.not_login, "field 'notLogin'", TextView.class);
    viewNotLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setViewClick(v);
      }
    });
    target.lineLogin = Utils.findRequiredViewAsType(source, R.id.line_login, "field 'lineLogin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLiveCourseListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeTarget = null;
    target.swipeToLoadLayout = null;
    target.notCourse = null;
    target.notLogin = null;
    target.lineLogin = null;

    viewNotLogin.setOnClickListener(null);
    viewNotLogin = null;
  }
}
