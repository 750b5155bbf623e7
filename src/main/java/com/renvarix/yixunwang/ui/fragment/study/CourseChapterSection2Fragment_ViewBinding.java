/*
 * Connects CourseChapterSection2Fragment to its layout. The constructor looks up the RecyclerView
 * and stores it in the fragment's field. unbind() releases that reference and may run only once
 * per binding.
 */
package com.renvarix.yixunwang.ui.fragment.study;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvarix.yixunwang.R;

public class CourseChapterSection2Fragment_ViewBinding implements Unbinder {
  private CourseChapterSection2Fragment target;

  @UiThread
  public CourseChapterSection2Fragment_ViewBinding(CourseChapterSection2Fragment target,
      View source) {
    this.target = target;

    // Throws if the layout has no view with this id, or if that view is not a RecyclerView; the
    // quoted field name goes into the error message.
    target.curriculumIncludedList = Utils.findRequiredViewAsType(source, R.id.curriculum_included_list, "field 'curriculumIncludedList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseChapterSection2Fragment target = this.target;
    // Clearing target first makes a second unbind() fail fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.curriculumIncludedList = null;
  }
}
