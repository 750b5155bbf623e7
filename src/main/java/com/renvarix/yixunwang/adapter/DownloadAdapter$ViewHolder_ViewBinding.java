/*
 * Wires one download row's child views into a DownloadAdapter.ViewHolder and later detaches them.
 * The constructor looks up each required child of the row view by id, checks its type and stores
 * it in the holder's field. The download button also gets a click listener that calls the holder's
 * start(). unbind() may run only once after construction: it clears the holder's fields and
 * removes that click listener.
 */
package com.renvarix.yixunwang.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.updateApp.view.NumberProgressBar;

public class DownloadAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind() sets it to null, which is how a second unbind() is detected.
   */
  private DownloadAdapter.ViewHolder target;

  /**
   * Keeps the download button after the holder's field is cleared, so unbind() can still remove
   * its click listener.
   */
  private View view2131296511;

  @UiThread
  public DownloadAdapter$ViewHolder_ViewBinding(final DownloadAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.courseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'courseName'", TextView.class);
    target.progressNum = Utils.findRequiredViewAsType(source, R.id.progress_num, "field 'progressNum'", NumberProgressBar.class);
    target.scheduleNum = Utils.findRequiredViewAsType(source, R.id.schedule_num, "field 'scheduleNum'", TextView.class);
    target.maximum = Utils.findRequiredViewAsType(source, R.id.maximum, "field 'maximum'", TextView.class);
    target.downloads = Utils.findRequiredViewAsType(source, R.id.downloads, "field 'downloads'", TextView.class);
    target.downloadStatus = Utils.findRequiredViewAsType(source, R.id.download_status, "field 'downloadStatus'", TextView.class);
    // The button is found as a plain View because it serves both the field and the click handler.
    // castView then checks that it really is an ImageView.
    view = Utils.findRequiredView(source, R.id.download_btn, "field 'downloadBtn' and method 'start'");
    target.downloadBtn = Utils.castView(view, R.id.download_btn, "field 'downloadBtn'", ImageView.class);
    view2131296511 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a fast
    // double tap reaches start() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.start();
      }
    });
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadAdapter.ViewHolder target = this.target;
    // A second call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseName = null;
    target.progressNum = null;
    target.scheduleNum = null;
    target.maximum = null;
    target.downloads = null;
    target.downloadStatus = null;
    target.downloadBtn = null;
    target.checkBox = null;

    view2131296511.setOnClickListener(null);
    view2131296511 = null;
  }
}
