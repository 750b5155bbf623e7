/*
 * One page, titled "题目"; the page count comes from the title array.
 */
package com.renvarix.yixunwang.adapter.mine;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renvarix.yixunwang.ui.fragment.mine.TopicFavoritesFragment;

/**
 * Favourites pages; the only kind of favourite is the question ("题目收藏").
 */
public class FavoriteTypeAdapter extends FragmentPagerAdapter {

    private String titles[] = {"题目"};

    public FavoriteTypeAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Position is ignored; this is correct only while the title array has a single entry.
        return new TopicFavoritesFragment();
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
