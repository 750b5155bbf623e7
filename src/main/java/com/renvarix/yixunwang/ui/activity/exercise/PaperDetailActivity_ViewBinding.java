/*
 * Binds and unbinds PaperDetailActivity's views by id, in the Butter Knife style. The constructor
 * looks up each field's view in the given view tree, and the one-argument form uses the window's
 * decor view as that tree. unbind clears the fields again.
 */
package com.renvarix.yixunwang.ui.activity.exercise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.widget.MyToolbar;

public class PaperDetailActivity_ViewBinding implements Unbinder {
  private PaperDetailActivity target;

  @UiThread
  public PaperDetailActivity_ViewBinding(PaperDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaperDetailActivity_ViewBinding(PaperDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or its view has a different type, and the
    // error message names the field.
    target.myToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolbar'", MyToolbar.class);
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
    PaperDetailActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the activity's references to its views.
    target.myToolbar = null;
    target.tvPagerName = null;
    target.msv = null;
    target.tvCount = null;
    target.tvTotalScore = null;
    target.tvTestTime = null;
    target.tvExercise = null;
    target.rcvTopicTypes = null;
  }
}
