/*
 * Shows a wallet screen as tabs over a paged view. initView styles the tab strip's background and
 * titles the toolbar. initData gives the pager a WalletItemAdapter, links the tabs to it and then
 * adjusts the tab indicator.
 */
package com.renvarix.yixunwang.ui.activity.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.mine.WalletItemAdapter;
import com.renvarix.yixunwang.ui.activity.base.StaticalBaseActivity;
import com.renvarix.yixunwang.utils.TablayoutUtil;
import com.renvarix.yixunwang.widget.MyToolbar;

public class MineWalletActivity extends StaticalBaseActivity {

    @BindView(R.id.my_toolbar)
    MyToolbar myToolbar;
    @BindView(R.id.tl_tags)
    TabLayout tlTags;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    @Override
    protected void initView() {
        super.initView();
        tlTags.setBackgroundResource(R.drawable.layer_list_rectangle_white_bottom_1_blackddd);
        myToolbar.setTitle("我的钱包");
    }

    @Override
    protected void initData() {
        super.initData();
        WalletItemAdapter walletItemAdapter=new WalletItemAdapter(getSupportFragmentManager());
        vpContent.setAdapter(walletItemAdapter);
        // setupWithViewPager comes after setAdapter so the tabs take their pages from that
        // adapter. The indicator change runs last, on the tabs that exist by then.
        tlTags.setupWithViewPager(vpContent);
        TablayoutUtil.modifyIndicatorLenght(tlTags);
    }

    @Override
    protected int getLayoutId() {
        // This layout is shared with MyFavoritesActivity, so it must contain my_toolbar, tl_tags
        // and vp_content for the binding.
        return R.layout.activity_my_favorites;
    }
}
