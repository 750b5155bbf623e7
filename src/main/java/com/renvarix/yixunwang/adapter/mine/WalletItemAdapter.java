/*
 * Two pages, counted from the title array. Position 0 is a new BalanceFragment; any other position
 * is a coupon list built with CouponsFragment.TYPE_UNUSED. Titles and pages are paired by index,
 * so adding a page needs both.
 */
package com.renvarix.yixunwang.adapter.mine;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renvarix.yixunwang.ui.fragment.mine.BalanceFragment;
import com.renvarix.yixunwang.ui.fragment.mine.CouponsFragment;

/**
 * Wallet pages: balance and unused coupons.
 */
public class WalletItemAdapter extends FragmentPagerAdapter {

    private String titles[] = {"余额", "优惠券"};

    public WalletItemAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new BalanceFragment();
        }
        return CouponsFragment.newInstance(CouponsFragment.TYPE_UNUSED);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }
}
