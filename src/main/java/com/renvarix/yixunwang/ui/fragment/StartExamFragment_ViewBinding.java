/*
 * Connects StartExamFragment's view fields to the views under a given root and routes clicks on
 * start_exam to onViewClicked. unbind() reverses both steps. Each lookup fails with a descriptive
 * error if the id is missing or the view has the wrong type. The start_exam view is kept in a
 * field so its listener can be detached later.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvarix.yixunwang.R;

public class StartExamFragment_ViewBinding implements Unbinder {
  private StartExamFragment target;

  private View view2131297099;

  @UiThread
  public StartExamFragment_ViewBinding(final StartExamFragment target, View source) {
    this.target = target;

    View view;
    target.multipleChoice = Utils.findRequiredViewAsType(source, R.id.multiple_choice, "field 'multipleChoice'", TextView.class);
    target.multipleChoiceRule = Utils.findRequiredViewAsType(source, R.id.multiple_choice_rule, "field 'multipleChoiceRule'", TextView.class);
    target.answerGuideLanguage = Utils.findRequiredViewAsType(source, R.id.answer_guide_language, "field 'answerGuideLanguage'", TextView.class);
    // A single lookup serves both the field and the click method, so the description names both
    // for the error message.
    view = Utils.findRequiredView(source, R.id.start_exam, "field 'startExam' and method 'onViewClicked'");
    target.startExam = Utils.castView(view, R.id.start_exam, "field 'startExam'", RelativeLayout.class);
    view2131297099 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open two exam
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StartExamFragment target = this.target;
    // Nulling target on the first call is what makes any later call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multipleChoice = null;
    target.multipleChoiceRule = null;
    target.answerGuideLanguage = null;
    target.startExam = null;

    // Removing the listener drops the view's reference to the fragment through the anonymous click
    // listener.
    view2131297099.setOnClickListener(null);
    view2131297099 = null;
  }
}
