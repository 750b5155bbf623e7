/*
 * Binds the past-exam-papers fragment's views from its inflated layout into the fragment's fields
 * and clears them again. The constructor looks up five required views by id and casts each one;
 * unbind drops the fragment reference and nulls the same five fields. The fragment must not use
 * these fields after unbind.
 */
package com.renvarix.yixunwang.ui.fragment.exercise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.widget.swipetoloadlayout.SwipeToLoadLayout;

public class PastExamPapersFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private PastExamPapersFragment target;

  @UiThread
  public PastExamPapersFragment_ViewBinding(PastExamPapersFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'mMultipleStatusView'", MultipleStatusView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PastExamPapersFragment target = this.target;
    // A second unbind finds the target already null and throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeToLoadLayout = null;
    target.mMultipleStatusView = null;
    target.toolbar = null;
    target.tvToolbar = null;
  }
}
