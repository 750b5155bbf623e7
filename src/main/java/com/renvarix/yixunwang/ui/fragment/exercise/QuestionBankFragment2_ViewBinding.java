/*
 * Binds the scrolling question bank page's views from the inflated layout into the fragment's
 * fields and clears them again. The constructor looks up each required view by id and casts it to
 * the field's type; unbind drops the fragment reference and nulls the same fields. The fragment
 * must not touch these fields after unbind, and both methods must cover the same field list.
 */
package com.renvarix.yixunwang.ui.fragment.exercise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.renvarix.yixunwang.R;

public class QuestionBankFragment2_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind; unbind uses a null value to detect a
   * second call.
   */
  private QuestionBankFragment2 target;

  @UiThread
  public QuestionBankFragment2_ViewBinding(QuestionBankFragment2 target, View source) {
    // The target is stored before any lookup. A missing required view makes the lookup throw, so
    // construction fails partway.
    this.target = target;

    target.osv = Utils.findRequiredViewAsType(source, R.id.osv, "field 'osv'", ObservableScrollView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    // Looked up without a cast because the divider field is a plain View; it is still required, so
    // a missing id fails binding.
    target.vToolBarDivider = Utils.findRequiredView(source, R.id.v_toolbar_divider, "field 'vToolBarDivider'");
    target.tvChannelName = Utils.findRequiredViewAsType(source, R.id.tv_channel_name, "field 'tvChannelName'", TextView.class);
    target.tvSubjectName = Utils.findRequiredViewAsType(source, R.id.tv_subject_name, "field 'tvSubjectName'", TextView.class);
    target.ivHeadBg = Utils.findRequiredViewAsType(source, R.id.iv_head_bg, "field 'ivHeadBg'", ImageView.class);
    target.tvAverageScore = Utils.findRequiredViewAsType(source, R.id.tv_average_score, "field 'tvAverageScore'", TextView.class);
    target.rlTopicBankStatistic = Utils.findRequiredViewAsType(source, R.id.rl_topic_bank_statistic, "field 'rlTopicBankStatistic'", RelativeLayout.class);
    target.llTopicBankStatistic = Utils.findRequiredViewAsType(source, R.id.ll_topic_bank_statistic, "field 'llTopicBankStatistic'", LinearLayout.class);
    target.ivDividerVertical = Utils.findRequiredViewAsType(source, R.id.iv_divider_vertical, "field 'ivDividerVertical'", ImageView.class);
    target.ivDividerHorizontal = Utils.findRequiredViewAsType(source, R.id.iv_divider_horizontal, "field 'ivDividerHorizontal'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvMasteryDegree = Utils.findRequiredViewAsType(source, R.id.tv_mastery_degree, "field 'tvMasteryDegree'", TextView.class);
    target.tvCoveryRate = Utils.findRequiredViewAsType(source, R.id.tv_covery_rate, "field 'tvCoveryRate'", TextView.class);
    target.tvTopicCount = Utils.findRequiredViewAsType(source, R.id.tv_topic_count, "field 'tvTopicCount'", TextView.class);
    target.llExerciseTypes = Utils.findRequiredViewAsType(source, R.id.ll_exercise_types, "field 'llExerciseTypes'", LinearLayout.class);
    target.rcvExerciseTypes = Utils.findRequiredViewAsType(source, R.id.rcv_exercise_types, "field 'rcvExerciseTypes'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionBankFragment2 target = this.target;
    // A repeated unbind throws here instead of nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor is cleared so the fragment holds no view references
    // after its view is destroyed.
    target.osv = null;
    target.llTitle = null;
    target.vToolBarDivider = null;
    target.tvChannelName = null;
    target.tvSubjectName = null;
    target.ivHeadBg = null;
    target.tvAverageScore = null;
    target.rlTopicBankStatistic = null;
    target.llTopicBankStatistic = null;
    target.ivDividerVertical = null;
    target.ivDividerHorizontal = null;
    target.tvDate = null;
    target.tvMasteryDegree = null;
    target.tvCoveryRate = null;
    target.tvTopicCount = null;
    target.llExerciseTypes = null;
    target.rcvExerciseTypes = null;
  }
}
