/*
 * Binds the toolbar, list, refresh layout and status view of TopicTypeListActivity by resource id,
 * and clears those four fields on unbind. The single-argument constructor searches the activity's
 * decor view. unbind throws if it is called again after the bindings are cleared.
 */
package com.renvarix.yixunwang.ui.activity.exercise;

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

public class TopicTypeListActivity_ViewBinding implements Unbinder {
  private TopicTypeListActivity target;

  @UiThread
  public TopicTypeListActivity_ViewBinding(TopicTypeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicTypeListActivity_ViewBinding(TopicTypeListActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes this lookup throw, naming the field in the
    // message.
    target.myToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolbar'", MyToolbar.class);
    target.rcvTopicTypes = Utils.findRequiredViewAsType(source, R.id.rcv_topic_types, "field 'rcvTopicTypes'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.msv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'msv'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicTypeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail at the check above.
    this.target = null;

    target.myToolbar = null;
    target.rcvTopicTypes = null;
    target.refreshLayout = null;
    target.msv = null;
  }
}
