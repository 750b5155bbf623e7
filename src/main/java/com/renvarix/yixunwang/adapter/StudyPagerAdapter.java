/*
 * Two pages, counted from the title array. Position 0 gives the enrolled-course list and any other
 * position the live timetable. Each getItem call builds a new fragment, and FragmentPagerAdapter
 * calls it only for a position it has not yet created.
 */
package com.renvarix.yixunwang.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renvarix.yixunwang.ui.fragment.study.MyLiveCourseListFragment;
import com.renvarix.yixunwang.ui.fragment.study.StudyListFragment;

/**
 * Study tab pages: "我报名的课程" (enrolled courses) and "我的直播课表" (live timetable).
 */
public class StudyPagerAdapter extends FragmentPagerAdapter {

    private String titles[] = {"我报名的课程", "我的直播课表"};

    public StudyPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return StudyListFragment.newInstance();
        }
        return MyLiveCourseListFragment.newInstance();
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
