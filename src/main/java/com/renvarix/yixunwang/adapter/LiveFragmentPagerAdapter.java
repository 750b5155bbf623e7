/*
 * Two fixed pages. Position 0 is the chat fragment titled "聊天"; any other position is the Q&A
 * fragment titled "问答". The page count comes from the title array, so adding a page needs both a
 * new title and a new branch in getItem.
 */
package com.renvarix.yixunwang.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renvarix.yixunwang.ui.fragment.video.LiveQAFragment;
import com.renvarix.yixunwang.ui.fragment.video.NewChatFragment;

/**
 * Live room tabs under the whiteboard: chat and questions.
 */
public class LiveFragmentPagerAdapter extends FragmentPagerAdapter {

    private String titles[] = {"聊天", "问答"};

    public LiveFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return NewChatFragment.newInstance();
        }
        return LiveQAFragment.newInstance();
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
