/*
 * Copies the course row's image, name, period and two price views into the fields of
 * OrderListItemAdapter.ViewHolder, and clears them on unbind(). Each lookup throws if the id is
 * missing from the row view or the view has another type. unbind() throws if called a second time,
 * since the holder reference is nulled before the fields.
 */
package com.renvarix.yixunwang.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renvarix.yixunwang.R;

public class OrderListItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderListItemAdapter.ViewHolder target;

  @UiThread
  public OrderListItemAdapter$ViewHolder_ViewBinding(OrderListItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The image view must be a SimpleDraweeView so the adapter can call setImageURI on it.
    target.thumbImg = Utils.findRequiredViewAsType(source, R.id.thumb_img, "field 'thumbImg'", SimpleDraweeView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'courseName'", TextView.class);
    target.period = Utils.findRequiredViewAsType(source, R.id.period, "field 'period'", TextView.class);
    target.preferentialPrice = Utils.findRequiredViewAsType(source, R.id.preferential_price, "field 'preferentialPrice'", TextView.class);
    target.originalPrice = Utils.findRequiredViewAsType(source, R.id.original_price, "field 'originalPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbImg = null;
    target.courseName = null;
    target.period = null;
    target.preferentialPrice = null;
    target.originalPrice = null;
  }
}
