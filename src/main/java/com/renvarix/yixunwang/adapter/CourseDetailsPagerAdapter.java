/*
 * Always has two pages. Position 0 is the intro fragment; position 1 depends on classify, giving
 * either the included-courses fragment titled "包含课程" or the chapter outline titled "课程目录". Each
 * getItem call builds a new fragment, and FragmentPagerAdapter calls it only for a position it has
 * not yet created.
 */
package com.renvarix.yixunwang.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renvarix.yixunwang.ui.fragment.study.CourseChapterSection2Fragment;
import com.renvarix.yixunwang.ui.fragment.study.CourseChapterSectionFragment;
import com.renvarix.yixunwang.ui.fragment.study.CourseDetailsIntroSubclassFragment;

/**
 * Course details tabs: the intro, then the outline, or for a package (classify "02") the courses
 * it includes.
 */
public class CourseDetailsPagerAdapter extends FragmentPagerAdapter {

    private String classify;

    public CourseDetailsPagerAdapter(FragmentManager fm, String classify) {
        super(fm);
        this.classify = classify;
    }

    private boolean isPackage() {
        // Calling equals on the literal keeps a null classify from throwing; a null classify
        // counts as not a package.
        return "02".equals(classify);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return CourseDetailsIntroSubclassFragment.newInstance();
        }
        return isPackage() ? CourseChapterSection2Fragment.newInstance() : CourseChapterSectionFragment.newInstance();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return "课程介绍";
        }
        return isPackage() ? "包含课程" : "课程目录";
    }

    @Override
    public int getCount() {
        return 2;
    }
}
