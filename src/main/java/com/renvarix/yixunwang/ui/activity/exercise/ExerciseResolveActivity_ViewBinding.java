// Generated code from Butter Knife. Do not modify!
package com.renvarix.yixunwang.ui.activity.exercise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.classic.common.MultipleStatusView;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.widget.ExerciseToolbar;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Assigns seven views of ExerciseResolveActivity to its fields by ID, and clears them again in
 * unbind.
 */
public class ExerciseResolveActivity_ViewBinding implements Unbinder {
  private ExerciseResolveActivity target;

  @UiThread
  public ExerciseResolveActivity_ViewBinding(ExerciseResolveActivity target) {
    // Uses the window's decor view as the root, so IDs are searched over the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExerciseResolveActivity_ViewBinding(ExerciseResolveActivity target, View source) {
    this.target = target;

    // Each lookup requires the ID to exist with the stated type; otherwise it fails with an
    // exception naming the field.
    target.myToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolbar'", ExerciseToolbar.class);
    target.tvFavourite = Utils.findRequiredViewAsType(source, R.id.tv_favourite, "field 'tvFavourite'", TextView.class);
    target.tvTopicSerial = Utils.findRequiredViewAsType(source, R.id.tv_topic_serial, "field 'tvTopicSerial'", TextView.class);
    target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", ViewPager.class);
    target.msv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'msv'", MultipleStatusView.class);
    target.ibAnswerSheet = Utils.findRequiredViewAsType(source, R.id.ib_answer_sheet, "field 'ibAnswerSheet'", ImageButton.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerciseResolveActivity target = this.target;
    // A second unbind throws, which is why callers drop their Unbinder after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so even a repeated call finds null and stops at the check above.
    this.target = null;

    // Nulling the fields stops the activity from holding on to its views after unbinding.
    target.myToolbar = null;
    target.tvFavourite = null;
    target.tvTopicSerial = null;
    target.vpContainer = null;
    target.msv = null;
    target.ibAnswerSheet = null;
    target.tvDelete = null;
  }
}
