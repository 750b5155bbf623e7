/*
 * Connects the fragment's four @BindView fields to the views with matching ids in the inflated
 * layout, and clears them on unbind. findRequiredViewAsType throws an exception naming the field
 * when a view is missing or has the wrong type.
 */
package com.renvarix.yixunwang.ui.fragment.exercise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.widget.MyToolbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TopicTypeListFragment_ViewBinding implements Unbinder {
  private TopicTypeListFragment target;

  @UiThread
  public TopicTypeListFragment_ViewBinding(TopicTypeListFragment target, View source) {
    this.target = target;

    target.myToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolbar'", MyToolbar.class);
    target.rcvTopicTypes = Utils.findRequiredViewAsType(source, R.id.rcv_topic_types, "field 'rcvTopicTypes'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.msv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'msv'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read and set to null before the fields are cleared, so a second unbind throws
    // instead of running again. The fragment must not use these views after this.
    TopicTypeListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myToolbar = null;
    target.rcvTopicTypes = null;
    target.refreshLayout = null;
    target.msv = null;
  }
}
