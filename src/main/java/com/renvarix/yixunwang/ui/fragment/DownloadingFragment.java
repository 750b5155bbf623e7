/*
 * The in-progress downloads tab: DownloadListFragment with the in-progress type, registered with
 * MyDownloadFragment as its downloading-list listener.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.os.Bundle;

import com.renvarix.yixunwang.adapter.DownloadAdapter;

/**
 * 正在下载的课件 (a tab of MyDownloadFragment).
 */
public class DownloadingFragment extends DownloadListFragment {

    public static DownloadingFragment newInstance() {
        Bundle args = new Bundle();
        DownloadingFragment fragment = new DownloadingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int downloadType() {
        return DownloadAdapter.TYPE_ING;
    }

    @Override
    protected void registerWithHost() {
        // Runs from onCreateView once the adapter is ready.
        MyDownloadFragment.setControlDownloadingListListener(this);
    }
}
