/*
 * Fills the view fields of a MyLiveCourseListAdapter.ViewHolder from its row view and clears them
 * again on unbind. The constructor looks up each id in the source view and casts the result to the
 * field's type through ButterKnife's Utils. The binder keeps the holder until unbind, and unbind
 * can succeed only once.
 */
package com.renvarix.yixunwang.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renvarix.yixunwang.R;

import pl.droidsonroids.gif.GifImageView;

public class MyLiveCourseListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyLiveCourseListAdapter.ViewHolder target;

  @UiThread
  public MyLiveCourseListAdapter$ViewHolder_ViewBinding(MyLiveCourseListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is not under source or the view has another type.
    // The quoted field name goes into that error message.
    target.courseTitleTv = Utils.findRequiredViewAsType(source, R.id.course_title_tv, "field 'courseTitleTv'", TextView.class);
    target.simpleDraweeView = Utils.findRequiredViewAsType(source, R.id.course_thumb_img, "field 'simpleDraweeView'", SimpleDraweeView.class);
    target.courseware_name = Utils.findRequiredViewAsType(source, R.id.courseware_name, "field 'courseware_name'", TextView.class);
    target.progress_tv = Utils.findRequiredViewAsType(source, R.id.progress_tv, "field 'progress_tv'", TextView.class);
    target.study_time_tv = Utils.findRequiredViewAsType(source, R.id.study_time_tv, "field 'study_time_tv'", TextView.class);
    // This field is a RelativeLayout rather than a TextView, matching the type the holder declares
    // for it.
    target.start_txt = Utils.findRequiredViewAsType(source, R.id.start_txt, "field 'start_txt'", RelativeLayout.class);
    target.end_txt = Utils.findRequiredViewAsType(source, R.id.end_txt, "field 'end_txt'", TextView.class);
    target.study_time_state = Utils.findRequiredViewAsType(source, R.id.study_time_state, "field 'study_time_state'", TextView.class);
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.acv, "field 'gifImageView'", GifImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLiveCourseListAdapter.ViewHolder target = this.target;
    // target is nulled on the first call, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.courseTitleTv = null;
    target.simpleDraweeView = null;
    target.courseware_name = null;
    target.progress_tv = null;
    target.study_time_tv = null;
    target.start_txt = null;
    target.end_txt = null;
    target.study_time_state = null;
    target.gifImageView = null;
  }
}
