/*
 * Binds ExerciseActivity's six view fields to the views with matching ids under a root view, and
 * clears them on unbind. The one-argument constructor uses the activity's decor view as that root.
 * Each lookup requires the view to exist with the expected type, and unbind may run only once.
 */
package com.renvarix.yixunwang.ui.activity.exercise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.widget.ExerciseToolbar;

public class ExerciseActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from binding until unbind, which nulls it to mark the bindings released.
   */
  private ExerciseActivity target;

  @UiThread
  public ExerciseActivity_ViewBinding(ExerciseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExerciseActivity_ViewBinding(ExerciseActivity target, View source) {
    this.target = target;

    target.myToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolbar'", ExerciseToolbar.class);
    target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", ViewPager.class);
    target.rlBottomBar = Utils.findRequiredViewAsType(source, R.id.rl_bottom_bar, "field 'rlBottomBar'", RelativeLayout.class);
    target.tvFavourite = Utils.findRequiredViewAsType(source, R.id.tv_favourite, "field 'tvFavourite'", TextView.class);
    target.tvTopicSerial = Utils.findRequiredViewAsType(source, R.id.tv_topic_serial, "field 'tvTopicSerial'", TextView.class);
    target.ibAnswerSheet = Utils.findRequiredViewAsType(source, R.id.ib_answer_sheet, "field 'ibAnswerSheet'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerciseActivity target = this.target;
    // A second call throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding references to its views.
    target.myToolbar = null;
    target.vpContainer = null;
    target.rlBottomBar = null;
    target.tvFavourite = null;
    target.tvTopicSerial = null;
    target.ibAnswerSheet = null;
  }
}
