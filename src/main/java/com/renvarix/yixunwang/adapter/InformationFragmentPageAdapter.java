/*
 * FragmentStatePagerAdapter keeps only the saved state of pages that move out of range, so a
 * column's page is built again from its id when it returns. The titles list is held by reference,
 * and a null list gives no pages.
 */
package com.renvarix.yixunwang.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.renvarix.yixunwang.bean.InformationTitleBean;
import com.renvarix.yixunwang.ui.fragment.InformationListFragment;

import java.util.List;

/**
 * One news list page per column from index/getEduColumn; the column name is the tab title and
 * its id is the list's columnid.
 */
public class InformationFragmentPageAdapter extends FragmentStatePagerAdapter {

    private List<InformationTitleBean.DataBean> titles;

    public InformationFragmentPageAdapter(FragmentManager fm, List<InformationTitleBean.DataBean> titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // The position indexes the same list that getPageTitle reads, so each tab stays paired
        // with its page.
        return InformationListFragment.newInstance(titles.get(position).getId());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position).getName();
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }
}
