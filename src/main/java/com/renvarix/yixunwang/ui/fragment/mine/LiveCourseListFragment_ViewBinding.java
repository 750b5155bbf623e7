/*
 * Fills the fragment's three annotated view fields from the inflated layout by id, and clears them
 * again on unbind.
 */
package com.renvarix.yixunwang.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.renvarix.yixunwang.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LiveCourseListFragment_ViewBinding implements Unbinder {
  private LiveCourseListFragment target;

  @UiThread
  public LiveCourseListFragment_ViewBinding(LiveCourseListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when a view with that id is missing or has another type, naming
    // the field in the message.
    target.rcvTopicTypes = Utils.findRequiredViewAsType(source, R.id.rcv_topic_types, "field 'rcvTopicTypes'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.msv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'msv'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveCourseListFragment target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvTopicTypes = null;
    target.refreshLayout = null;
    target.msv = null;
  }
}
