/*
 * Connects the question bank screen's layout to its fragment by filling the fragment's view fields
 * and giving each tappable view a click handler. The constructor runs once per inflated view tree.
 * For each required id it looks up the view, casts it where the fragment keeps a field, and then
 * attaches a debounced listener. Every listener sends the tapped view to the single
 * onViewClicked(View) method, so that method must tell the views apart by their id. unbind()
 * undoes all of this once, clearing the fragment's fields and detaching every listener, and a
 * second call fails.
 */
package com.renvarix.yixunwang.ui.fragment.exercise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvarix.yixunwang.R;

/**
 * Each private View field below holds a view only so that unbind() can remove its click listener
 * later; the fragment gets no reference to the click-only views.
 */
public class QuestionBankFragment_ViewBinding implements Unbinder {
  private QuestionBankFragment target;

  private View allQuestionsView;

  private View wholeSimulationView;

  private View chapterPracticeView;

  private View topicDrillsView;

  private View assessmentReportView;

  private View tvToolbarView;

  private View myRecordView;

  private View theLastTimeTheAnswerView;

  private View averageScoresView;

  private View theTestCoverageView;

  private View remindMasterView;

  private View theCumulativeTopicQuantityView;

  private View llWrongTopicBankView;

  @UiThread
  public QuestionBankFragment_ViewBinding(final QuestionBankFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException when the id is absent; the quoted description names the field
    // and method so that the error message points at the broken binding.
    view = Utils.findRequiredView(source, R.id.all_questions, "field 'allQuestions' and method 'onViewClicked'");
    // Casting to LinearLayout fails with an exception if the layout puts a different widget type
    // under this id.
    target.allQuestions = Utils.castView(view, R.id.all_questions, "field 'allQuestions'", LinearLayout.class);
    allQuestionsView = view;
    // DebouncingOnClickListener ignores further taps until the current click has been handled,
    // which stops a fast double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.whole_simulation, "field 'wholeSimulation' and method 'onViewClicked'");
    target.wholeSimulation = Utils.castView(view, R.id.whole_simulation, "field 'wholeSimulation'", LinearLayout.class);
    wholeSimulationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chapter_practice, "field 'chapterPractice' and method 'onViewClicked'");
    target.chapterPractice = Utils.castView(view, R.id.chapter_practice, "field 'chapterPractice'", LinearLayout.class);
    chapterPracticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.topic_drills, "field 'topicDrills' and method 'onViewClicked'");
    target.topicDrills = Utils.castView(view, R.id.topic_drills, "field 'topicDrills'", LinearLayout.class);
    topicDrillsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.assessment_report, "field 'assessmentReport' and method 'onViewClicked'");
    target.assessmentReport = Utils.castView(view, R.id.assessment_report, "field 'assessmentReport'", LinearLayout.class);
    assessmentReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These five TextViews and the toolbar only receive values and get no click handling, so no
    // private View field is kept for them and unbind() only nulls the fragment fields.
    target.tvPreExerciseTime = Utils.findRequiredViewAsType(source, R.id.tv_pre_exercise_time, "field 'tvPreExerciseTime'", TextView.class);
    target.tvAverageScore = Utils.findRequiredViewAsType(source, R.id.tv_average_score, "field 'tvAverageScore'", TextView.class);
    target.tvCoverageRate = Utils.findRequiredViewAsType(source, R.id.tv_coverage_rate, "field 'tvCoverageRate'", TextView.class);
    target.tvMasteryDegree = Utils.findRequiredViewAsType(source, R.id.tv_mastery_degree, "field 'tvMasteryDegree'", TextView.class);
    target.tvTopicCount = Utils.findRequiredViewAsType(source, R.id.tv_topic_count, "field 'tvTopicCount'", TextView.class);
    // The toolbar title is both stored in the fragment and clickable, so it follows the same
    // pattern as the five LinearLayouts above.
    view = Utils.findRequiredView(source, R.id.tv_toolbar, "field 'tvToolbar' and method 'onViewClicked'");
    target.tvToolbar = Utils.castView(view, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    tvToolbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // This view and the six after it are click-only: the fragment has no field for them, and the
    // View is kept here just for listener removal.
    view = Utils.findRequiredView(source, R.id.my_record, "method 'onViewClicked'");
    myRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.the_last_time_the_answer, "method 'onViewClicked'");
    theLastTimeTheAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.average_scores, "method 'onViewClicked'");
    averageScoresView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This id and The_cumulative_topic_quantity start with a capital letter in the resources and
    // are used exactly as declared.
    view = Utils.findRequiredView(source, R.id.The_test_coverage, "method 'onViewClicked'");
    theTestCoverageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.remind_master, "method 'onViewClicked'");
    remindMasterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.The_cumulative_topic_quantity, "method 'onViewClicked'");
    theCumulativeTopicQuantityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wrong_topic_bank, "method 'onViewClicked'");
    llWrongTopicBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local first so that the fields can still be cleared after
    // this.target is set to null.
    QuestionBankFragment target = this.target;
    // Guards against a double unbind; the second call throws instead of touching already-nulled
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields releases the view tree after the fragment's view is
    // destroyed; any later use of these fields will throw NullPointerException.
    target.allQuestions = null;
    target.wholeSimulation = null;
    target.chapterPractice = null;
    target.topicDrills = null;
    target.assessmentReport = null;
    target.tvPreExerciseTime = null;
    target.tvAverageScore = null;
    target.tvCoverageRate = null;
    target.tvMasteryDegree = null;
    target.tvTopicCount = null;
    target.tvToolbar = null;
    target.toolbar = null;

    // Removing each listener drops the anonymous listener's reference to the fragment before the
    // stored view is forgotten.
    allQuestionsView.setOnClickListener(null);
    allQuestionsView = null;
    wholeSimulationView.setOnClickListener(null);
    wholeSimulationView = null;
    chapterPracticeView.setOnClickListener(null);
    chapterPracticeView = null;
    topicDrillsView.setOnClickListener(null);
    topicDrillsView = null;
    assessmentReportView.setOnClickListener(null);
    assessmentReportView = null;
    tvToolbarView.setOnClickListener(null);
    tvToolbarView = null;
    myRecordView.setOnClickListener(null);
    myRecordView = null;
    theLastTimeTheAnswerView.setOnClickListener(null);
    theLastTimeTheAnswerView = null;
    averageScoresView.setOnClickListener(null);
    averageScoresView = null;
    theTestCoverageView.setOnClickListener(null);
    theTestCoverageView = null;
    remindMasterView.setOnClickListener(null);
    remindMasterView = null;
    theCumulativeTopicQuantityView.setOnClickListener(null);
    theCumulativeTopicQuantityView = null;
    llWrongTopicBankView.setOnClickListener(null);
    llWrongTopicBankView = null;
  }
}
