/*
 * Binds three views of a WrongTopicListActivity into its fields, then clears them again. The
 * one-argument constructor searches the activity window's decor view. The two-argument constructor
 * looks up each id under source and assigns the matching field, and it throws if an id is missing
 * or a view has another type. unbind nulls the fields and can succeed only once per binding.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WrongTopicListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. Null afterwards marks this binding as already released.
   */
  private WrongTopicListActivity target;

  @UiThread
  public WrongTopicListActivity_ViewBinding(WrongTopicListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WrongTopicListActivity_ViewBinding(WrongTopicListActivity target, View source) {
    this.target = target;

    target.rcvWrongTopic = Utils.findRequiredViewAsType(source, R.id.rcv_wrong_topic, "field 'rcvWrongTopic'", RecyclerView.class);
    target.msv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'msv'", MultipleStatusView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WrongTopicListActivity target = this.target;
    // A second unbind throws instead of passing silently, so double releases show up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvWrongTopic = null;
    target.msv = null;
    target.refreshLayout = null;
  }
}
