/*
 * The finished-downloads tab: DownloadListFragment with the finished type, registered with
 * MyDownloadFragment as its completed-list listener.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.os.Bundle;

import com.renvarix.yixunwang.adapter.DownloadAdapter;

/**
 * 已下载完成的课件 (a tab of MyDownloadFragment).
 */
public class DownloadCompleteFragment extends DownloadListFragment {

    public static DownloadCompleteFragment newInstance() {
        Bundle args = new Bundle();
        DownloadCompleteFragment fragment = new DownloadCompleteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int downloadType() {
        return DownloadAdapter.TYPE_FINISH;
    }

    @Override
    protected void registerWithHost() {
        // Called from onCreateView once the adapter exists.
        MyDownloadFragment.setControlDownloadCompleteListListener(this);
    }
}
