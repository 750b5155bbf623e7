/*
 * Copies the order row's views into the fields of OrderFragmentAdapter.ViewHolder and clears those
 * fields again. The constructor looks up each view id in the row view and stores the result.
 * unbind() later sets every field back to null and drops the holder reference. Butter Knife's
 * findRequiredViewAsType throws if an id is missing from the row or the view has a different type.
 * A second unbind() throws, because the holder reference is already gone.
 */
package com.renvarix.yixunwang.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvarix.yixunwang.R;

public class OrderFragmentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderFragmentAdapter.ViewHolder target;

  @UiThread
  public OrderFragmentAdapter$ViewHolder_ViewBinding(OrderFragmentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name is used only in the failure message when this lookup fails.
    target.bookOrderNumberTv = Utils.findRequiredViewAsType(source, R.id.book_order_number_tv, "field 'bookOrderNumberTv'", TextView.class);
    target.bookOrderStateTv = Utils.findRequiredViewAsType(source, R.id.book_order_state_tv, "field 'bookOrderStateTv'", TextView.class);
    target.coursePrice = Utils.findRequiredViewAsType(source, R.id.course_price, "field 'coursePrice'", TextView.class);
    target.see = Utils.findRequiredViewAsType(source, R.id.see, "field 'see'", TextView.class);
    target.cancelOrder = Utils.findRequiredViewAsType(source, R.id.cancel_order, "field 'cancelOrder'", TextView.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", TextView.class);
    target.deleteOrder = Utils.findRequiredViewAsType(source, R.id.delete_order, "field 'deleteOrder'", TextView.class);
    target.courseList = Utils.findRequiredViewAsType(source, R.id.course_list, "field 'courseList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragmentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are, so any later call to unbind() hits the null
    // check above.
    this.target = null;

    target.bookOrderNumberTv = null;
    target.bookOrderStateTv = null;
    target.coursePrice = null;
    target.see = null;
    target.cancelOrder = null;
    target.btnPay = null;
    target.deleteOrder = null;
    target.courseList = null;
  }
}
