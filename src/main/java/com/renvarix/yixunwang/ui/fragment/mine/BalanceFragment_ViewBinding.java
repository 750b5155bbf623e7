/*
 * Binds BalanceFragment's four view fields to the views with matching ids under the given root,
 * and clears them again in unbind. findRequiredViewAsType throws if an id is missing or the view
 * has the wrong type, so construction fails rather than leaving a field null.
 */
package com.renvarix.yixunwang.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.renvarix.yixunwang.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * @description 余额
 */

public class BalanceFragment_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind.
     */
    private BalanceFragment target;

    @UiThread
    public BalanceFragment_ViewBinding(BalanceFragment target, View source) {
        this.target = target;

        target.msv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'msv'", MultipleStatusView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        target.rcvTrades = Utils.findRequiredViewAsType(source, R.id.rcv_trades, "field 'rcvTrades'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BalanceFragment target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of silently
        // clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.msv = null;
        target.refreshLayout = null;
        target.tvBalance = null;
        target.rcvTrades = null;
    }
}
