/*
 * Base ViewPager adapter over a list. Subclasses build and add each page view in
 * instantiateItemView, and the object returned is that view, which destroyItem removes and
 * isViewFromObject compares by identity. The constructor keeps the list it is given, so reloadData
 * clears or extends that same list.
 */
package com.renvarix.yixunwang.adapter.base;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class PagerAdapterHelper<T> extends PagerAdapter {
    protected List<T> list;
    private LayoutInflater inflater;
    protected Context mContext;

    public PagerAdapterHelper(List<T> list, Context context) {
        this.list = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = context;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return instantiateItemView(container, position, list, inflater);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    public abstract Object instantiateItemView(ViewGroup container, int position, List<T> list, LayoutInflater inflater);

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;
    }

    /**
     * set the list of the adapter and notify data set is changed
     *
     * @param list data
     * @param isReset if true clear current list, else add the value of the list
     */
    public void reloadData(List<T> list, boolean isReset) {
        // With no list there is nothing to fill, so the new items are dropped and nothing is
        // refreshed. isReset true replaces the items; false appends them.
        if (this.list == null) return;
        if (isReset) {
            this.list.clear();
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }


    private int mChildCount = 0;
    @Override
    public void notifyDataSetChanged() {
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    // Forces existing pages to be recreated after a data change
    @Override
    public int getItemPosition(Object object) {
        // notifyDataSetChanged stores the item count, and that many following calls return
        // POSITION_NONE. With three items, three pages are dropped and rebuilt, and the fourth
        // call falls back to the default.
        if ( mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    protected List<T> getData() {
        return list;
    }
}
