// Generated code from Butter Knife. Do not modify!
package com.renvarix.yixunwang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.renvarix.yixunwang.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds CourseFrament's drawer, its container frame and its navigation view, and clears them in
 * unbind.
 */
public class CourseFrament_ViewBinding implements Unbinder {
  private CourseFrament target;

  /**
   * The fragment passes its inflated view as the search root; there is no activity-window form
   * here.
   */
  @UiThread
  public CourseFrament_ViewBinding(CourseFrament target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view has another type, naming the field
    // in the message.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseFrament target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw instead of running twice.
    this.target = null;

    target.drawerLayout = null;
    target.flContainer = null;
    // After this the fragment holds none of the bound views.
    target.navView = null;
  }
}
