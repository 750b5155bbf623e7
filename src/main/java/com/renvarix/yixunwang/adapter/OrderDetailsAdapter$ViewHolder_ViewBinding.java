/*
 * Connects an OrderDetailsAdapter.ViewHolder to its row. The constructor assigns the thumbnail,
 * course name, lesson count and both price views by id, and unbind sets them back to null. target
 * is cleared before the fields are, so a second unbind throws IllegalStateException.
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

public class OrderDetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderDetailsAdapter.ViewHolder target;

  @UiThread
  public OrderDetailsAdapter$ViewHolder_ViewBinding(OrderDetailsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is not under source or the view is of another type, and the
    // quoted field name appears in that message.
    target.thumbImg = Utils.findRequiredViewAsType(source, R.id.thumb_img, "field 'thumbImg'", SimpleDraweeView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'courseName'", TextView.class);
    target.period = Utils.findRequiredViewAsType(source, R.id.period, "field 'period'", TextView.class);
    target.preferentialPrice = Utils.findRequiredViewAsType(source, R.id.preferential_price, "field 'preferentialPrice'", TextView.class);
    target.originalPrice = Utils.findRequiredViewAsType(source, R.id.original_price, "field 'originalPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the holder's links to the row's views.
    target.thumbImg = null;
    target.courseName = null;
    target.period = null;
    target.preferentialPrice = null;
    target.originalPrice = null;
  }
}
