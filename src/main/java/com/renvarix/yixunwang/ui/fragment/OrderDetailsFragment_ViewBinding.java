/*
 * Binds the order details layout to 34 fields of OrderDetailsFragment and sends clicks on cancel
 * order and to pay to its onViewClicked. The constructor looks up every id in the inflated view
 * and checks each one's type. Only the two clickable views are kept here, so their listeners can
 * be removed later. unbind clears every field and both listeners, and it may run only once.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.renvarix.yixunwang.R;

public class OrderDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value marks the bindings as cleared.
   */
  private OrderDetailsFragment target;

  /**
   * Kept only so unbind can detach the cancel order listener.
   */
  private View view2131296402;

  /**
   * Kept only so unbind can detach the to pay listener.
   */
  private View view2131297171;

  @UiThread
  public OrderDetailsFragment_ViewBinding(final OrderDetailsFragment target, View source) {
    this.target = target;

    View view;
    // The AsType lookups check the widget class. If a layout entry has the wrong type, binding
    // fails here instead of at the field's first use.
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.payImg = Utils.findRequiredViewAsType(source, R.id.pay_img, "field 'payImg'", ImageView.class);
    target.payState = Utils.findRequiredViewAsType(source, R.id.pay_state, "field 'payState'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.timeRemainingTime = Utils.findRequiredViewAsType(source, R.id.time_remaining_time, "field 'timeRemainingTime'", TextView.class);
    target.stateRel = Utils.findRequiredViewAsType(source, R.id.state_rel, "field 'stateRel'", RelativeLayout.class);
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumber'", TextView.class);
    target.lineOrderNumber = Utils.findRequiredViewAsType(source, R.id.line_order_number, "field 'lineOrderNumber'", LinearLayout.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
    target.downOrderTime = Utils.findRequiredViewAsType(source, R.id.down_order_time, "field 'downOrderTime'", LinearLayout.class);
    target.orderType = Utils.findRequiredViewAsType(source, R.id.order_type, "field 'orderType'", TextView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'courseName'", TextView.class);
    target.courseContentRel = Utils.findRequiredViewAsType(source, R.id.course_content_rel, "field 'courseContentRel'", RelativeLayout.class);
    // Only the RecyclerView itself is bound; the fragment must supply its adapter and layout
    // manager.
    target.courseList = Utils.findRequiredViewAsType(source, R.id.course_list, "field 'courseList'", RecyclerView.class);
    target.courseNumberTv = Utils.findRequiredViewAsType(source, R.id.course_number_tv, "field 'courseNumberTv'", TextView.class);
    target.totalAmountTv = Utils.findRequiredViewAsType(source, R.id.total_amount_tv, "field 'totalAmountTv'", TextView.class);
    target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.total_price_tv, "field 'totalPriceTv'", TextView.class);
    target.alreadyBoughtCourseTv = Utils.findRequiredViewAsType(source, R.id.already_bought_course_tv, "field 'alreadyBoughtCourseTv'", TextView.class);
    target.alreadyBoughtCoursePriceTv = Utils.findRequiredViewAsType(source, R.id.already_bought_course_price_tv, "field 'alreadyBoughtCoursePriceTv'", TextView.class);
    target.feastCouponsTv = Utils.findRequiredViewAsType(source, R.id.feast_coupons_tv, "field 'feastCouponsTv'", TextView.class);
    target.feastType = Utils.findRequiredViewAsType(source, R.id.feast_type, "field 'feastType'", TextView.class);
    target.forPreferentialPrice = Utils.findRequiredViewAsType(source, R.id.for_preferential_price, "field 'forPreferentialPrice'", TextView.class);
    target.couponsTv = Utils.findRequiredViewAsType(source, R.id.coupons_tv, "field 'couponsTv'", TextView.class);
    target.preferentialTv = Utils.findRequiredViewAsType(source, R.id.preferential_tv, "field 'preferentialTv'", TextView.class);
    target.preferentialPriceTv = Utils.findRequiredViewAsType(source, R.id.preferential_price_tv, "field 'preferentialPriceTv'", TextView.class);
    // Bound as a plain View with no cast, so any widget type with this id is accepted.
    target.lineVw = Utils.findRequiredView(source, R.id.line_vw, "field 'lineVw'");
    target.amountPayableTv = Utils.findRequiredViewAsType(source, R.id.amount_payable_tv, "field 'amountPayableTv'", TextView.class);
    target.finalAmount = Utils.findRequiredViewAsType(source, R.id.final_amount, "field 'finalAmount'", TextView.class);
    target.priceRel = Utils.findRequiredViewAsType(source, R.id.price_rel, "field 'priceRel'", RelativeLayout.class);
    // Cancel order is both a field and a click target, so it is found once, then cast and stored.
    view = Utils.findRequiredView(source, R.id.cancel_order, "field 'cancelOrder' and method 'onViewClicked'");
    target.cancelOrder = Utils.castView(view, R.id.cancel_order, "field 'cancelOrder'", TextView.class);
    view2131296402 = view;
    // The debouncing listener drops repeated taps that arrive too quickly, so a fast double tap on
    // cancel order reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern as cancel order: one lookup serves the field, the retained reference and the
    // debounced click listener.
    view = Utils.findRequiredView(source, R.id.to_pay, "field 'toPay' and method 'onViewClicked'");
    target.toPay = Utils.castView(view, R.id.to_pay, "field 'toPay'", TextView.class);
    view2131297171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.orderOperation = Utils.findRequiredViewAsType(source, R.id.order_operation, "field 'orderOperation'", LinearLayout.class);
    // The status view from com.classic.common is bound like the others; the fragment must switch
    // its states.
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the nulling below still
    // reaches the fragment.
    OrderDetailsFragment target = this.target;
    // A second call throws; the fragment must call unbind only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any fragment code that touches these fields before a new binding gets a
    // NullPointerException.
    target.tvToolbar = null;
    target.toolbar = null;
    target.payImg = null;
    target.payState = null;
    target.time = null;
    target.timeRemainingTime = null;
    target.stateRel = null;
    target.orderNumber = null;
    target.lineOrderNumber = null;
    target.orderTime = null;
    target.downOrderTime = null;
    target.orderType = null;
    target.courseName = null;
    target.courseContentRel = null;
    target.courseList = null;
    target.courseNumberTv = null;
    target.totalAmountTv = null;
    target.totalPriceTv = null;
    target.alreadyBoughtCourseTv = null;
    target.alreadyBoughtCoursePriceTv = null;
    target.feastCouponsTv = null;
    target.feastType = null;
    target.forPreferentialPrice = null;
    target.couponsTv = null;
    target.preferentialTv = null;
    target.preferentialPriceTv = null;
    target.lineVw = null;
    target.amountPayableTv = null;
    target.finalAmount = null;
    target.priceRel = null;
    target.cancelOrder = null;
    target.toPay = null;
    target.orderOperation = null;
    target.multipleStatusView = null;

    // The anonymous listeners capture target. Detaching them stops the two views from keeping the
    // fragment reachable after its view is gone.
    view2131296402.setOnClickListener(null);
    view2131296402 = null;
    view2131297171.setOnClickListener(null);
    view2131297171 = null;
  }
}
