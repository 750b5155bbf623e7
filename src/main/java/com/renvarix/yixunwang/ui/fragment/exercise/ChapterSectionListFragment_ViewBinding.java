/*
 * Binds and releases ChapterSectionListFragment's four views. The constructor finds each view in
 * the root by id, checks its type and assigns it to the fragment field, and unbind sets those
 * fields back to null. ButterKnife's findRequiredViewAsType throws if a view is missing or has the
 * wrong type.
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

public class ChapterSectionListFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null means the bindings are already cleared.
   */
  private ChapterSectionListFragment target;

  @UiThread
  public ChapterSectionListFragment_ViewBinding(ChapterSectionListFragment target, View source) {
    this.target = target;

    // These ids must exist in the fragment_topic_type_list layout that the fragment inflates.
    target.myToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolbar'", MyToolbar.class);
    target.rcvChapters = Utils.findRequiredViewAsType(source, R.id.rcv_topic_types, "field 'rcvChapters'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.msv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'msv'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChapterSectionListFragment target = this.target;
    // A second unbind fails here, which is why the fragment nulls its Unbinder after its one call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so any later call hits the check above.
    this.target = null;

    target.myToolbar = null;
    target.rcvChapters = null;
    target.refreshLayout = null;
    target.msv = null;
  }
}
