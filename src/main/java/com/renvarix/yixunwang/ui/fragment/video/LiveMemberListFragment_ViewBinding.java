/*
 * Butter Knife binding: the constructor finds the three views by id in source and assigns them to
 * the fragment's fields, failing if a view is missing or of the wrong type. unbind nulls those
 * fields.
 */
package com.renvarix.yixunwang.ui.fragment.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.renvarix.yixunwang.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LiveMemberListFragment_ViewBinding implements Unbinder {
  private LiveMemberListFragment target;

  @UiThread
  public LiveMemberListFragment_ViewBinding(LiveMemberListFragment target, View source) {
    this.target = target;

    target.rcvTopicTypes = Utils.findRequiredViewAsType(source, R.id.rcv_topic_types, "field 'rcvTopicTypes'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.msv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'msv'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveMemberListFragment target = this.target;
    // A second unbind throws IllegalStateException because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvTopicTypes = null;
    target.refreshLayout = null;
    target.msv = null;
  }
}
