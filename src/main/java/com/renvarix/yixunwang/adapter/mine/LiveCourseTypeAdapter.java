/*
 * Supplies three pages of live course lists, one LiveCourseListFragment per page, with titles from
 * a fixed array whose length sets the page count.
 */
package com.renvarix.yixunwang.adapter.mine;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renvarix.yixunwang.ui.fragment.mine.LiveCourseListFragment;

public class LiveCourseTypeAdapter extends FragmentPagerAdapter {

    private String titles[] = {"直播中", "未开始", "已结束"};

    public LiveCourseTypeAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // 页序与直播状态码对应：直播中为1，未开始为0，已结束为2
        if (position == 0) {
            position = 1;
        } else if (position == 1) {
            position = 0;
        }
        // Page 2 passes through unchanged, so it asks for state 2.
        return new LiveCourseListFragment(position);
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
