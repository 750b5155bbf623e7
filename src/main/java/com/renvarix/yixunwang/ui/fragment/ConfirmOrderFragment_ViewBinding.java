/*
 * Connects ConfirmOrderFragment's fields to the views of its layout and routes two clicks into it.
 * The constructor looks up each view by id in source, checked against the expected type. It
 * attaches debounced click listeners to the coupon row and the pay button, and both forward to
 * onViewClicked. Those two views are kept so unbind can detach their listeners; unbind also nulls
 * every field and can succeed only once.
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

import com.renvarix.yixunwang.R;

public class ConfirmOrderFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it and then uses the null to refuse a second call.
   */
  private ConfirmOrderFragment target;

  /**
   * Coupon row, kept only so unbind can remove its click listener.
   */
  private View view2131296456;

  /**
   * Pay button, kept only so unbind can remove its click listener.
   */
  private View view2131296440;

  @UiThread
  public ConfirmOrderFragment_ViewBinding(final ConfirmOrderFragment target, View source) {
    this.target = target;

    View view;
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.courseType = Utils.findRequiredViewAsType(source, R.id.course_type, "field 'courseType'", TextView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'courseName'", TextView.class);
    target.courseList = Utils.findRequiredViewAsType(source, R.id.course_list, "field 'courseList'", RecyclerView.class);
    target.totalMoney = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'totalMoney'", TextView.class);
    target.alreadyBoughtPrice = Utils.findRequiredViewAsType(source, R.id.already_bought_price, "field 'alreadyBoughtPrice'", TextView.class);
    target.priceLine = Utils.findRequiredViewAsType(source, R.id.price_line, "field 'priceLine'", LinearLayout.class);
    target.couponsTv = Utils.findRequiredViewAsType(source, R.id.coupons_tv, "field 'couponsTv'", TextView.class);
    target.couponsText = Utils.findRequiredViewAsType(source, R.id.coupons_text, "field 'couponsText'", TextView.class);
    target.couponPrice = Utils.findRequiredViewAsType(source, R.id.coupon_price, "field 'couponPrice'", TextView.class);
    target.couponsImgArrow = Utils.findRequiredViewAsType(source, R.id.coupons_img_arrow, "field 'couponsImgArrow'", ImageView.class);
    // Fetched untyped first because the same view is both cast into the field and given a click
    // listener.
    view = Utils.findRequiredView(source, R.id.coupons, "field 'coupons' and method 'onViewClicked'");
    target.coupons = Utils.castView(view, R.id.coupons, "field 'coupons'", RelativeLayout.class);
    view2131296456 = view;
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked, which
    // decides by view id what to do.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.otherPreferentialTv = Utils.findRequiredViewAsType(source, R.id.other_preferential_tv, "field 'otherPreferentialTv'", TextView.class);
    target.otherPreferentialText = Utils.findRequiredViewAsType(source, R.id.other_preferential_text, "field 'otherPreferentialText'", TextView.class);
    target.otherPreferentialPrice = Utils.findRequiredViewAsType(source, R.id.other_preferential_price, "field 'otherPreferentialPrice'", TextView.class);
    target.myMedalRelImgArrow = Utils.findRequiredViewAsType(source, R.id.my_medal_rel_img_arrow, "field 'myMedalRelImgArrow'", ImageView.class);
    target.myMedalRel = Utils.findRequiredViewAsType(source, R.id.my_medal_rel, "field 'myMedalRel'", RelativeLayout.class);
    target.finalPrice = Utils.findRequiredViewAsType(source, R.id.final_price, "field 'finalPrice'", TextView.class);
    target.hasFavorablePriceTxt = Utils.findRequiredViewAsType(source, R.id.has_favorable_price_txt, "field 'hasFavorablePriceTxt'", TextView.class);
    // The pay button follows the same pattern, so quick repeat taps on it are dropped before
    // onViewClicked posts an order.
    view = Utils.findRequiredView(source, R.id.confirm_payment, "field 'confirmPayment' and method 'onViewClicked'");
    target.confirmPayment = Utils.castView(view, R.id.confirm_payment, "field 'confirmPayment'", TextView.class);
    view2131296440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.priceRel = Utils.findRequiredViewAsType(source, R.id.price_rel, "field 'priceRel'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbar = null;
    target.toolbar = null;
    target.courseType = null;
    target.courseName = null;
    target.courseList = null;
    target.totalMoney = null;
    target.alreadyBoughtPrice = null;
    target.priceLine = null;
    target.couponsTv = null;
    target.couponsText = null;
    target.couponPrice = null;
    target.couponsImgArrow = null;
    target.coupons = null;
    target.otherPreferentialTv = null;
    target.otherPreferentialText = null;
    target.otherPreferentialPrice = null;
    target.myMedalRelImgArrow = null;
    target.myMedalRel = null;
    target.finalPrice = null;
    target.hasFavorablePriceTxt = null;
    target.confirmPayment = null;
    target.priceRel = null;

    // Detaching the listeners stops the views from still calling into the fragment after the
    // fields are nulled.
    view2131296456.setOnClickListener(null);
    view2131296456 = null;
    view2131296440.setOnClickListener(null);
    view2131296440 = null;
  }
}
