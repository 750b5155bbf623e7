/*
 * Binds CouponsFragment's five view fields (list, direction link, invalid-coupons link, status
 * view and bottom bar) to the views with matching ids under the given root, and clears them in
 * unbind. findRequiredViewAsType throws if an id is missing or the view has the wrong type, so a
 * layout lacking any of these views fails at bind time rather than later.
 */
package com.renvarix.yixunwang.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.renvarix.yixunwang.R;

/**
 * @description 优惠券 ViewBinding
 */

public class CouponsFragment_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind.
     */
    private CouponsFragment target;

    @UiThread
    public CouponsFragment_ViewBinding(CouponsFragment target, View source) {
        this.target = target;

        target.rcvCoupons = Utils.findRequiredViewAsType(source, R.id.rcv_coupons, "field 'rcvCoupons'", RecyclerView.class);
        target.tvCouponDirection = Utils.findRequiredViewAsType(source, R.id.tv_coupon_direction, "field 'tvCouponDirection'", TextView.class);
        target.tvInvalide = Utils.findRequiredViewAsType(source, R.id.tv_see_invalide_coupons, "field 'tvInvalide'", TextView.class);
        target.msv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'msv'", MultipleStatusView.class);
        target.llBottomBar = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar, "field 'llBottomBar'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CouponsFragment target = this.target;
        // target is nulled on the first call, so a second unbind throws an IllegalStateException
        // instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcvCoupons = null;
        target.tvCouponDirection = null;
        target.tvInvalide = null;
        target.msv = null;
        target.llBottomBar = null;
    }
}
