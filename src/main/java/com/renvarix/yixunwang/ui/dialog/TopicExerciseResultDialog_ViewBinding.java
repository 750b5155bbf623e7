// Generated code from Butter Knife. Do not modify!
package com.renvarix.yixunwang.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.renvarix.yixunwang.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the dialog's result text and confirm button into its fields, and clears them in unbind.
 */
public class TopicExerciseResultDialog_ViewBinding implements Unbinder {
  private TopicExerciseResultDialog target;

  @UiThread
  public TopicExerciseResultDialog_ViewBinding(TopicExerciseResultDialog target) {
    // Searches from the dialog window's decor view, so the dialog's layout must already be in the
    // window or the lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicExerciseResultDialog_ViewBinding(TopicExerciseResultDialog target, View source) {
    this.target = target;

    target.tvExerciseResult = Utils.findRequiredViewAsType(source, R.id.tv_exercise_result, "field 'tvExerciseResult'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicExerciseResultDialog target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The dialog keeps no view references after unbinding.
    target.tvExerciseResult = null;
    target.tvConfirm = null;
  }
}
