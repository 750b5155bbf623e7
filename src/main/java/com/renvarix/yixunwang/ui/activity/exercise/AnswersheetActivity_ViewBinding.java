/*
 * Looks up the toolbar, the record grid and the submit button by id in a view tree and assigns
 * them to the activity's fields; unbind clears those fields again.
 */
package com.renvarix.yixunwang.ui.activity.exercise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.widget.MyToolbar;

public class AnswersheetActivity_ViewBinding implements Unbinder {
  private AnswersheetActivity target;

  @UiThread
  public AnswersheetActivity_ViewBinding(AnswersheetActivity target) {
    // Without an explicit root view, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswersheetActivity_ViewBinding(AnswersheetActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.myToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolbar'", MyToolbar.class);
    target.rcvTopicRecords = Utils.findRequiredViewAsType(source, R.id.rcv_topic_records, "field 'rcvTopicRecords'", RecyclerView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswersheetActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myToolbar = null;
    target.rcvTopicRecords = null;
    target.tvSubmit = null;
  }
}
