/*
 * Binds the four row views of a PastExamPapersFragment.ViewHolder. The constructor finds each view
 * by id in the row's root view with a type check and assigns it to the holder, and unbind sets the
 * fields back to null and marks the binding as cleared.
 */
package com.renvarix.yixunwang.ui.fragment.exercise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvarix.yixunwang.R;

public class PastExamPapersFragment$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a repeated unbind throw.
   */
  private PastExamPapersFragment.ViewHolder target;

  @UiThread
  public PastExamPapersFragment$ViewHolder_ViewBinding(PastExamPapersFragment.ViewHolder target,
      View source) {
    this.target = target;

    // These ids must exist in past_exam_papers_fragment_item, the layout the adapter inflates for
    // each row.
    target.examName = Utils.findRequiredViewAsType(source, R.id.exam_name, "field 'examName'", TextView.class);
    target.difficulty = Utils.findRequiredViewAsType(source, R.id.difficulty, "field 'difficulty'", TextView.class);
    target.finishNum = Utils.findRequiredViewAsType(source, R.id.finish_num, "field 'finishNum'", TextView.class);
    target.go = Utils.findRequiredViewAsType(source, R.id.go, "field 'go'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PastExamPapersFragment.ViewHolder target = this.target;
    // Fails fast on a second unbind rather than nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.examName = null;
    target.difficulty = null;
    target.finishNum = null;
    target.go = null;
  }
}
