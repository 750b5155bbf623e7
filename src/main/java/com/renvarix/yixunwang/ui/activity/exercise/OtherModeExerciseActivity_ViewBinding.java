// Generated code from Butter Knife. Do not modify!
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
import com.classic.common.MultipleStatusView;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.widget.ExerciseToolbar;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the seven views of OtherModeExerciseActivity's layout into its fields and clears them
 * again in unbind.
 */
public class OtherModeExerciseActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private OtherModeExerciseActivity target;

  @UiThread
  public OtherModeExerciseActivity_ViewBinding(OtherModeExerciseActivity target) {
    // With no root given, the search starts at the window's decor view, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherModeExerciseActivity_ViewBinding(OtherModeExerciseActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view is not of the given
    // class; the quoted text names the field in that error.
    target.myToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolbar'", ExerciseToolbar.class);
    target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", ViewPager.class);
    target.tvTopicSerial = Utils.findRequiredViewAsType(source, R.id.tv_topic_serial, "field 'tvTopicSerial'", TextView.class);
    target.tvFavourite = Utils.findRequiredViewAsType(source, R.id.tv_favourite, "field 'tvFavourite'", TextView.class);
    target.rlBottommBar = Utils.findRequiredViewAsType(source, R.id.rl_bottom_bar, "field 'rlBottommBar'", RelativeLayout.class);
    target.ibAnswerSheet = Utils.findRequiredViewAsType(source, R.id.ib_answer_sheet, "field 'ibAnswerSheet'", ImageButton.class);
    target.msv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'msv'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherModeExerciseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind fails at the check above instead of running
    // again.
    this.target = null;

    // After these assignments the activity no longer holds any of the bound views.
    target.myToolbar = null;
    target.vpContainer = null;
    target.tvTopicSerial = null;
    target.tvFavourite = null;
    target.rlBottommBar = null;
    target.ibAnswerSheet = null;
    target.msv = null;
  }
}
