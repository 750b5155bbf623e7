/*
 * Shows favorites as tabs over a ViewPagerSlide. initView calls setSlide(false) on the pager, and
 * initListener registers a page change listener. initData attaches a FavoriteTypeAdapter, links
 * the tab strip and adjusts its indicator. Its layout, activity_my_favorites, is the same one
 * MineWalletActivity uses.
 */
package com.renvarix.yixunwang.ui.activity.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.mine.FavoriteTypeAdapter;
import com.renvarix.yixunwang.ui.activity.base.StaticalBaseActivity;
import com.renvarix.yixunwang.utils.TablayoutUtil;
import com.renvarix.yixunwang.widget.MyToolbar;
import com.renvarix.yixunwang.widget.ViewPagerSlide;

public class MyFavoritesActivity extends StaticalBaseActivity {

    @BindView(R.id.my_toolbar)
    MyToolbar myToolbar;
    @BindView(R.id.tl_tags)
    TabLayout tlTags;
    @BindView(R.id.vp_content)
    ViewPagerSlide vpContent;
    /**
     * Kept as a field so the adapter is still reachable from the activity after initData.
     */
    private FavoriteTypeAdapter favoriteTypeAdapter;

    @Override
    protected void initView() {
        super.initView();
        vpContent.setSlide(false);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // All three callbacks are empty, so this listener does not change paging. Page switches
        // only come through the tab link made in initData.
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        favoriteTypeAdapter=new FavoriteTypeAdapter(getSupportFragmentManager());
        vpContent.setAdapter(favoriteTypeAdapter);
        // This runs after setAdapter so the tabs reflect the adapter's pages, and the indicator
        // change then applies to those tabs.
        tlTags.setupWithViewPager(vpContent);
        TablayoutUtil.modifyIndicatorLenght(tlTags);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_favorites;
    }
}
