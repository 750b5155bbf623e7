/*
 * Pages through a fixed list of ready-made views. Each page object is the view itself, added to
 * the container when the page is instantiated and removed when it is destroyed, so
 * isViewFromObject is a plain identity check.
 */
package com.renvarix.yixunwang.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ExamPagerAdapter extends PagerAdapter {

    private List<View> mViewList ;
    public ExamPagerAdapter(List<View> mViewList) {
        this.mViewList = mViewList;
    }
    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so it must be removed in destroyItem before it can be
        // added again.
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViewList.get(position));
    }
}
