/*
 * Builds a two-page pager of member lists. Page 0 shows the raised-hand members and every later
 * page shows the remaining members, each as a LiveMemberListFragment. Page titles are built once
 * in the constructor with each list's size. Each fragment gets the current role and a reference
 * back to this adapter, whose setPageTitle replaces a title and refreshes the tabs.
 */
package com.renvarix.yixunwang.adapter.live;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renvarix.live.entity.video.MemberEntity;
import com.renvarix.yixunwang.ui.fragment.video.LiveMemberListFragment;

import java.util.ArrayList;
import java.util.List;

public class LiveMemberTypeAdapter extends FragmentPagerAdapter {

    /**
     * Starts as an empty list, so the first title counts zero when no hand list is passed.
     */
    ArrayList<MemberEntity> handsupusers = new ArrayList<>();
    ArrayList<MemberEntity> merberusers = new ArrayList<>();

    private int role = 2;

    private List<String> titles;

    public LiveMemberTypeAdapter(FragmentManager fm, ArrayList<MemberEntity> mlistData, ArrayList<MemberEntity> handList) {
        super(fm);
        this.merberusers = mlistData;

        if (handList != null) {
            this.handsupusers = handList;
        }

        titles = new ArrayList<>();
        titles.add("举手成员（" + handsupusers.size() + "）");
        // mlistData must be non-null here, because its size goes into the second title.
        titles.add("其他成员（" + mlistData.size() + "）");

    }

    @Override
    public Fragment getItem(int i) {

        LiveMemberListFragment liveMemberListFragment = null;
        if (i == 0) {
            liveMemberListFragment = new LiveMemberListFragment(handsupusers, "handUpMembers");
        } else {
            liveMemberListFragment = new LiveMemberListFragment(merberusers, "allMembers");

        }

        // The role is copied only when a page is created, and FragmentPagerAdapter reuses a page
        // once created, so a later setRole does not reach existing pages.
        liveMemberListFragment.setRole(role);
        liveMemberListFragment.setMemberTypeAdapter(this);
        return liveMemberListFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    /**
     * 设置角色
     */
    public void setRole(int role) {
        this.role = role;
    }

    public void setPageTitle(int position, String title) {
        // Positions outside the title list are ignored, and no refresh happens.
        if (position >= 0 && position < titles.size()) {
            titles.set(position, title);
            notifyDataSetChanged();
        }
    }
}
