/*
 * Connects each view field of LivingExerciseDialog to its view in a layout and clears those fields
 * again. The two-argument constructor looks up each id in the given view and assigns the result to
 * the dialog's field, failing if any id is missing or has the wrong type. The one-argument form
 * searches the dialog window's decor view instead. unbind nulls the same fields and may run only
 * once.
 */
package com.renvarix.yixunwang.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvarix.yixunwang.R;

public class LivingExerciseDialog_ViewBinding implements Unbinder {
  private LivingExerciseDialog target;

  @UiThread
  public LivingExerciseDialog_ViewBinding(LivingExerciseDialog target) {
    // Uses the whole window's view tree as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LivingExerciseDialog_ViewBinding(LivingExerciseDialog target, View source) {
    this.target = target;

    target.tvCorrectAnswer = Utils.findRequiredViewAsType(source, R.id.tv_correct_answer, "field 'tvCorrectAnswer'", TextView.class);
    target.rcvTopicTrunk = Utils.findRequiredViewAsType(source, R.id.rcv_topic_trunk, "field 'rcvTopicTrunk'", RecyclerView.class);
    target.rcvOptions = Utils.findRequiredViewAsType(source, R.id.rcv_options, "field 'rcvOptions'", RecyclerView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ibClose = Utils.findRequiredViewAsType(source, R.id.ib_close, "field 'ibClose'", ImageButton.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LivingExerciseDialog target = this.target;
    // A second unbind throws instead of doing nothing, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCorrectAnswer = null;
    target.rcvTopicTrunk = null;
    target.rcvOptions = null;
    target.tvSubmit = null;
    target.ivBg = null;
    target.ibClose = null;
    target.llContent = null;
    target.tvTime = null;
  }
}
