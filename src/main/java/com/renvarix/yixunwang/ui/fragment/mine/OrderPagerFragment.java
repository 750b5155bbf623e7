/*
 * Hosts the "my orders" screen: a toolbar titled "我的订单" and a tab strip over a ViewPager with four
 * OrderFragment pages. Each page gets a status filter: "" for all orders, "01" for unpaid, "20"
 * for paid and "40" for cancelled. initViews binds the views and fills the pager adapter, and
 * onLazyInitView then attaches the adapter to the pager and the tab strip. OrderFragment relies on
 * being a child of this fragment, since it calls start on it to open order details.
 */
package com.renvarix.yixunwang.ui.fragment.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.base.BaseBackFragment;
import com.renvarix.yixunwang.widget.PagerSlidingTabStrip;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class OrderPagerFragment extends BaseBackFragment {

    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    Unbinder unbinder;
    OrderPagerAdapter pagerAdapter;
    /**
     * Tab titles in display order; getFragment maps each title to its status constant, so the two
     * must be kept in step.
     */
    public static String[] TITLES = { "全部","未支付", "已支付","已取消"};
    public static String WHOLE = "";
    public static String ONE = "01";
    public static String TWENTY = "20";
    public static String FORTY = "40";

    public static OrderPagerFragment newInstance() {
        Bundle args = new Bundle();
        OrderPagerFragment fragment = new OrderPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_pager_fragment;
    }

    @Override
    protected void initViews(View view) {
        // Runs before the views are used, and onDestroyView unbinds the same Unbinder.
        unbinder = ButterKnife.bind(this, view);
        tvToolbar.setText("我的订单");
        initToolbarNav(toolbar);
        // The child fragment manager makes each OrderFragment's getParentFragment return this
        // fragment, which its click handlers cast to OrderPagerFragment.
        pagerAdapter = new OrderPagerAdapter(getChildFragmentManager());
        for (int i = 0; i < TITLES.length; i++) {
            pagerAdapter.addFragment(getFragment(i), TITLES[i]);
        }


    }

    @Override
    protected void lazyFetchData() {

    }

    /**
     * The adapter is attached here rather than in initViews, so the order pages and their first
     * list loads are created only when this fragment lazily initializes its view.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        viewPager.setAdapter(pagerAdapter);
        tabs.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    /**
     * Pager adapter that keeps parallel lists of pages and titles, filled one pair at a time by
     * addFragment.
     */
    class OrderPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;
        private List<CharSequence> titles;

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragments = new ArrayList<>();
            this.titles = new ArrayList<>();
        }

        public void addFragment(Fragment fragment, CharSequence title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    Fragment fragmentWhole = OrderFragment.newInstance(WHOLE);
                    return fragmentWhole;
                case 1:
                    Fragment fragment1 = OrderFragment.newInstance(ONE);
                    return fragment1;

                case 2:
                    Fragment fragment2 = OrderFragment.newInstance(TWENTY);
                    return fragment2;

                case 3:
                    Fragment fragment3 = OrderFragment.newInstance(FORTY);
                    return fragment3;
            }

            return null;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Maps a tab position to an OrderFragment through its title, so an index past TITLES throws
     * and a title that is not listed returns null.
     */
    protected Fragment getFragment(int position) {
        Fragment fragment = null;
        switch (TITLES[position]) {
            case "全部":
                fragment = OrderFragment.newInstance(WHOLE);
                break;
            case "未支付":
                fragment = OrderFragment.newInstance(ONE);
                break;
            case "已支付":
                fragment = OrderFragment.newInstance(TWENTY);
                break;
            case "已取消":
                fragment = OrderFragment.newInstance(FORTY);
                break;

        }
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views so they are not held after the view is destroyed.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-start and page-end analytics calls share this name and are paired across onResume
        // and onPause.
        MobclickAgent.onPageStart("OrderPagerFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderPagerFragment");
    }

}
