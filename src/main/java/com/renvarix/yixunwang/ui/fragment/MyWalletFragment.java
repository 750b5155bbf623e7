/*
 * A back-navigable wallet screen with a tab strip above a ViewPager. initViews binds the views,
 * sets up toolbar navigation and sets the title. onLazyInitView attaches
 * MyWalletFragmentPagerAdapter to the pager and links the strip to it, but only in portrait.
 * Analytics page start and end are reported on resume and pause, and the view bindings are
 * released in onDestroyView.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.MyWalletFragmentPagerAdapter;
import com.renvarix.yixunwang.base.BaseBackFragment;
import com.renvarix.yixunwang.widget.PagerSlidingTabStrip;
import com.umeng.analytics.MobclickAgent;

public class MyWalletFragment extends BaseBackFragment {

    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Created only in portrait; in landscape it stays null.
     */
    MyWalletFragmentPagerAdapter myWalletFragmentPagerAdapter;
    Unbinder unbinder;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyWalletFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyWalletFragment");
    }

    public static MyWalletFragment newInstance() {

        Bundle args = new Bundle();

        MyWalletFragment fragment = new MyWalletFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        initToolbarNav(toolbar);
        tvToolbar.setText("我的钱包");

    }

    @Override
    protected void lazyFetchData() {

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // In landscape the pager gets no adapter and the tab strip is never linked, so no pages
        // are shown.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Uses the child fragment manager so the page fragments are nested in this fragment's
            // lifecycle.
            myWalletFragmentPagerAdapter = new MyWalletFragmentPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(myWalletFragmentPagerAdapter);

            // Linked after the adapter is set, so the strip is attached to a pager that already
            // has its pages.
            tabs.setViewPager(viewPager);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_wallet_fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super; relies on initViews having set unbinder.
        unbinder.unbind();
    }

}
