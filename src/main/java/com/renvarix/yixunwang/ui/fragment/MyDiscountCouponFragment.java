/*
 * Shows the coupon page inside MyWalletFragment. It inflates my_discount_coupon_fragment and binds
 * its views through ButterKnife. Its two text links open either the coupon help page or the
 * expired-coupon list, and both pages are pushed onto the parent fragment's stack. MobclickAgent
 * is told when the page starts and ends, and the bindings are released in onDestroyView.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.widget.swipetoloadlayout.SwipeToLoadLayout;
import com.umeng.analytics.MobclickAgent;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Extends SupportFragment directly rather than BaseBackFragment, and inflates its own layout in
 * onCreateView.
 */
public class MyDiscountCouponFragment extends SupportFragment {

    @BindView(R.id.coupon_use_the_help)
    TextView coupon_use_the_help;
    @BindView(R.id.check_the_failure_card_volume)
    TextView check_the_failure_card_volume;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    Unbinder unbinder;

    public static MyDiscountCouponFragment newInstance() {

        Bundle args = new Bundle();
        MyDiscountCouponFragment fragment = new MyDiscountCouponFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.my_discount_coupon_fragment, container, false);

        // Binding happens before the view is returned, so the fields and click handlers are ready
        // as soon as the view exists.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    /**
     * One handler serves both links and picks the action from the clicked view's id.
     */
    @OnClick({R.id.coupon_use_the_help, R.id.check_the_failure_card_volume})
    public void setViewOnClick(View view) {
        switch (view.getId()) {
            // The parent must be a MyWalletFragment, or the cast throws ClassCastException.
            // Starting through the parent puts the new page on the parent's stack rather than
            // inside this child fragment.
            case R.id.coupon_use_the_help:
                ((MyWalletFragment) getParentFragment()).start(DiscountCouponTheHelpFragment.newInstance());
                break;
            case R.id.check_the_failure_card_volume:
                ((MyWalletFragment) getParentFragment()).start(LoseEfficacyDiscountCouponFragment.newInstance());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyDiscountCouponFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyDiscountCouponFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and click listeners. A second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }
}
