/*
 * Looks up the three views of TopicFavoritesFragment by id in the source view and assigns them to
 * the fragment's fields. unbind sets them back to null, and it must be called only once: it clears
 * the stored target first, so a second call throws.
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

public class TopicFavoritesFragment_ViewBinding implements Unbinder {
  private TopicFavoritesFragment target;

  @UiThread
  public TopicFavoritesFragment_ViewBinding(TopicFavoritesFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the layout lacks the id or the view there has
    // another type.
    target.rcvFavoriteTopic = Utils.findRequiredViewAsType(source, R.id.rcv_favorite_topic, "field 'rcvFavoriteTopic'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.msv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'msv'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicFavoritesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvFavoriteTopic = null;
    target.refreshLayout = null;
    target.msv = null;
  }
}
