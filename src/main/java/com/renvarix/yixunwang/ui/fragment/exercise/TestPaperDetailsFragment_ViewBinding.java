/*
 * Attaches the paper details layout's views to the fragment's fields by id and later releases
 * them. The constructor looks up each required id and casts it to the field's type, failing with
 * an exception if an id is missing or has the wrong type. No click listeners are set here, so
 * unbind() only nulls the fragment's fields after checking that it has not already run.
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

public class TestPaperDetailsFragment_ViewBinding implements Unbinder {
  private TestPaperDetailsFragment target;

  @UiThread
  public TestPaperDetailsFragment_ViewBinding(TestPaperDetailsFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.tvPagerName = Utils.findRequiredViewAsType(source, R.id.test_pager_title, "field 'tvPagerName'", TextView.class);
    target.msv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'msv'", MultipleStatusView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvTotalScore = Utils.findRequiredViewAsType(source, R.id.tv_total_score, "field 'tvTotalScore'", TextView.class);
    target.tvTestTime = Utils.findRequiredViewAsType(source, R.id.tv_test_time, "field 'tvTestTime'", TextView.class);
    target.tvExercise = Utils.findRequiredViewAsType(source, R.id.tv_exercise, "field 'tvExercise'", TextView.class);
    target.rcvTopicTypes = Utils.findRequiredViewAsType(source, R.id.rcv_topic_types, "field 'rcvTopicTypes'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestPaperDetailsFragment target = this.target;
    // A second unbind throws instead of silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvToolbar = null;
    target.tvPagerName = null;
    target.msv = null;
    target.tvCount = null;
    target.tvTotalScore = null;
    target.tvTestTime = null;
    target.tvExercise = null;
    target.rcvTopicTypes = null;
  }
}
