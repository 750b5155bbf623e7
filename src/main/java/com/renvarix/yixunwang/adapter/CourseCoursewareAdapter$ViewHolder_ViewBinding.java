/*
 * Connects the eight view fields of a CourseCoursewareAdapter.ViewHolder to the views with
 * matching ids inside the row, and sets them back to null on unbind.
 */
package com.renvarix.yixunwang.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvarix.yixunwang.R;

import pl.droidsonroids.gif.GifImageView;

public class CourseCoursewareAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private CourseCoursewareAdapter.ViewHolder target;

  @UiThread
  public CourseCoursewareAdapter$ViewHolder_ViewBinding(CourseCoursewareAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name is used in that error message.
    target.serialNumber = Utils.findRequiredViewAsType(source, R.id.serial_number, "field 'serialNumber'", TextView.class);
    target.videoType = Utils.findRequiredViewAsType(source, R.id.video_type, "field 'videoType'", TextView.class);
    target.courseTitleTv = Utils.findRequiredViewAsType(source, R.id.course_title_tv, "field 'courseTitleTv'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.line_live_state = Utils.findRequiredViewAsType(source, R.id.line_live_state, "field 'line_live_state'", LinearLayout.class);
    target.liveImg = Utils.findRequiredViewAsType(source, R.id.live_img, "field 'liveImg'", GifImageView.class);
    target.liveState = Utils.findRequiredViewAsType(source, R.id.live_state, "field 'liveState'", TextView.class);
    target.mfIcon = Utils.findRequiredViewAsType(source, R.id.mfIcon, "field 'mfIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseCoursewareAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serialNumber = null;
    target.videoType = null;
    target.courseTitleTv = null;
    target.date = null;
    target.line_live_state = null;
    target.liveImg = null;
    target.liveState = null;
    target.mfIcon = null;
  }
}
