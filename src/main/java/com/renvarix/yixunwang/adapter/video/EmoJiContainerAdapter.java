/*
 * Pages are the prebuilt views themselves. instantiateItem adds the view for a position to the
 * pager and returns it as the page key, isViewFromObject matches by identity, and destroyItem
 * removes the view again. Because the same views are reused, a view must have no parent when its
 * page is instantiated, or addView throws.
 */
package com.renvarix.yixunwang.adapter.video;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the emoji panel; each page is a ready-made grid from EmoJiHelper.
 */
public class EmoJiContainerAdapter extends PagerAdapter {

    private List<View> pagers;

    public EmoJiContainerAdapter(List<View> pagers) {
        this.pagers = pagers;
    }

    @Override
    public int getCount() {
        return pagers == null ? 0 : pagers.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pagers.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
