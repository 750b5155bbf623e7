/*
 * Finds the six views of a live-course preview row by resource id and stores each one in the
 * matching ViewHolder field, then sets those fields to null again in unbind.
 * Utils.findRequiredViewAsType throws when an id is missing from the row or its view has another
 * type, and its error message reports the quoted field name. A binding can be released only once.
 */
package com.renvarix.yixunwang.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renvarix.yixunwang.R;

public class ZbpreviewItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ZbpreviewItemAdapter.ViewHolder target;

  @UiThread
  public ZbpreviewItemAdapter$ViewHolder_ViewBinding(ZbpreviewItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_courseImg = Utils.findRequiredViewAsType(source, R.id.thumb_img, "field 'tv_courseImg'", SimpleDraweeView.class);
    target.tv_courseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tv_courseName'", TextView.class);
    target.tv_zbo_time = Utils.findRequiredViewAsType(source, R.id.tv_course_interval, "field 'tv_zbo_time'", TextView.class);
    target.tv_saleNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_saleNum'", TextView.class);
    target.tv_yuyue = Utils.findRequiredViewAsType(source, R.id.tv_yuyue, "field 'tv_yuyue'", TextView.class);
    target.ll_living = Utils.findRequiredViewAsType(source, R.id.ll_living, "field 'll_living'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZbpreviewItemAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null from the first call and throws, so the views are
    // released at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_courseImg = null;
    target.tv_courseName = null;
    target.tv_zbo_time = null;
    target.tv_saleNum = null;
    target.tv_yuyue = null;
    target.ll_living = null;
  }
}
