/*
 * Holds only the OnItemClickLitener callback type, which takes a position and a URL.
 */
package com.renvarix.yixunwang.adapter;

/**
 * Recorded-lesson list of the video players; the players only use its click callback.
 */
public class VodListAdapter {

    public interface OnItemClickLitener {
        void onItemClick(int position, String url);
    }
}
