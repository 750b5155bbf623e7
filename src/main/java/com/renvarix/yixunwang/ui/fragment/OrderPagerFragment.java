/*
 * Hosts the "my orders" screen: a toolbar and a tab strip over a ViewPager with four OrderFragment
 * pages, one per entry in TITLES (all, unpaid, paid, cancelled). initViews binds the views and
 * fills OrderPagerAdapter with a fragment and a title for each tab. onLazyInitView then attaches
 * that adapter to the pager and links the tab strip. Each page's status filter comes from the
 * WHOLE, ONE, TWENTY and FORTY strings, and the OrderFragment pages cast their parent to this
 * class to open order details.
 */
package com.renvarix.yixunwang.ui.fragment;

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

import java.util.ArrayList;
import java.util.List;

public class OrderPagerFragment extends BaseBackFragment {
    Unbinder unbinder;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    /**
     * Status filters handed to OrderFragment; WHOLE, the empty string, is used by the first tab.
     */
    public static String WHOLE = "";
    public static String ONE = "01";
    public static String TWENTY = "20";
    public static String FORTY = "40";
    OrderPagerAdapter pagerAdapter;
    /**
     * Tab titles; their order fixes each status page's position, and getFragment matches on this
     * exact text.
     */
    public static String[] TITLES = {"全部", "未支付", "已支付", "已取消"};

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
        unbinder = ButterKnife.bind(this, view);
        tvToolbar.setText("我的订单");
        initToolbarNav(toolbar);
        pagerAdapter = new OrderPagerAdapter(getChildFragmentManager());
        for (int i = 0; i < TITLES.length; i++) {
            pagerAdapter.addFragment(getFragment(i), TITLES[i]);
        }
    }

    @Override
    protected void lazyFetchData() {

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Relies on pagerAdapter having been built in initViews; the adapter is set before the tab
        // strip is linked to the pager.
        viewPager.setAdapter(pagerAdapter);
        tabs.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    /**
     * Maps a tab position to its page through the title text; a title missing from the switch
     * gives null.
     */
    protected Fragment getFragment(int position) {
        String title = TITLES[position];
        Fragment fragment = null;
        switch (title) {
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

    /**
     * getCount and getPageTitle read the fragments and titles added in initViews, while getItem
     * builds a new OrderFragment for positions 0 to 3 from the status strings. The stored
     * fragments only size the pager, and the two agree only while TITLES and getItem's switch list
     * the statuses in the same order.
     */
    class OrderPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments = new ArrayList<>();
        private List<CharSequence> titles = new ArrayList<>();

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, CharSequence title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = OrderFragment.newInstance(WHOLE);
                    break;
                case 1:
                    fragment = OrderFragment.newInstance(ONE);
                    break;
                case 2:
                    fragment = OrderFragment.newInstance(TWENTY);
                    break;
                case 3:
                    fragment = OrderFragment.newInstance(FORTY);
                    break;

                // Any position outside 0 to 3 returns null.
                default:
                    break;
            }
            return fragment;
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
