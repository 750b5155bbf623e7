/*
 * Connects CourseChapterSectionFragment to its layout by finding the course_catalog RecyclerView
 * and storing it in courseCatalog. unbind() drops that reference and may only be called once.
 */
package com.renvarix.yixunwang.ui.fragment.study;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvarix.yixunwang.R;

public class CourseChapterSectionFragment_ViewBinding implements Unbinder {
  private CourseChapterSectionFragment target;

  @UiThread
  public CourseChapterSectionFragment_ViewBinding(CourseChapterSectionFragment target,
      View source) {
    this.target = target;

    // A missing view, or one of another type, raises an error that names courseCatalog.
    target.courseCatalog = Utils.findRequiredViewAsType(source, R.id.course_catalog, "field 'courseCatalog'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseChapterSectionFragment target = this.target;
    // Because target is nulled on the first call, any later call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseCatalog = null;
  }
}
