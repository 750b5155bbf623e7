/*
 * Provides the two pages of a wallet screen: a balance fragment at position 0 and a coupon
 * fragment at position 1. The title list sets the page count at two and supplies each tab's label.
 * As a FragmentPagerAdapter, it calls getItem only when the manager has no fragment yet for that
 * position.
 */
package com.renvarix.yixunwang.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renvarix.yixunwang.ui.fragment.MyBalanceFragment;
import com.renvarix.yixunwang.ui.fragment.MyDiscountCouponFragment;

import java.util.ArrayList;
import java.util.List;

public class MyWalletFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * The order must match getItem's positions, because getCount and getPageTitle both read this
     * list.
     */
    private List<String> title = new ArrayList<>();

    public MyWalletFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        title.add("我的余额");
        title.add("我的卡卷");
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return MyBalanceFragment.newInstance();
            case 1:
                return MyDiscountCouponFragment.newInstance();
            // Not reached while title has two entries, since getCount limits positions to 0 and 1.
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return title.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return title.get(position);
    }
}
