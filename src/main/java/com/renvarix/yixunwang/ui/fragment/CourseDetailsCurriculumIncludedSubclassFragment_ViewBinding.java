/*
 * Links the fragment's annotated field to its view. The constructor finds the RecyclerView with id
 * curriculum_included_list in the inflated view and stores it in the fragment. unbind clears that
 * field and the stored target.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvarix.yixunwang.R;

public class CourseDetailsCurriculumIncludedSubclassFragment_ViewBinding implements Unbinder {
  private CourseDetailsCurriculumIncludedSubclassFragment target;

  @UiThread
  public CourseDetailsCurriculumIncludedSubclassFragment_ViewBinding(CourseDetailsCurriculumIncludedSubclassFragment target,
      View source) {
    this.target = target;

    // Throws an exception naming the field if the layout lacks this id or the view is not a
    // RecyclerView.
    target.curriculumIncludedList = Utils.findRequiredViewAsType(source, R.id.curriculum_included_list, "field 'curriculumIncludedList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailsCurriculumIncludedSubclassFragment target = this.target;
    // A second unbind call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.curriculumIncludedList = null;
  }
}
