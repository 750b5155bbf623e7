package com.renvarix.yixunwang.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.DownloadAdapter;
import com.renvarix.yixunwang.listener.ControlDownloadListListener;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 已下载完成的课件 (a tab of MyDownloadFragment); its "管理" button switches the rows in and out of
 * action mode through ControlDownloadListListener.
 */
public class DownloadCompleteFragment extends SupportFragment implements ControlDownloadListListener {

    private RecyclerView rcvDownloads;
    private DownloadAdapter downloadAdapter;

    public static DownloadCompleteFragment newInstance() {
        Bundle args = new Bundle();
        DownloadCompleteFragment fragment = new DownloadCompleteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.download_list_fragment, container, false);
        rcvDownloads = (RecyclerView) view.findViewById(R.id.rcv_downloads);
        rcvDownloads.setLayoutManager(new LinearLayoutManager(_mActivity));
        downloadAdapter = new DownloadAdapter(_mActivity);
        downloadAdapter.updateData(DownloadAdapter.TYPE_FINISH);
        rcvDownloads.setAdapter(downloadAdapter);
        MyDownloadFragment.setControlDownloadCompleteListListener(this);
        return view;
    }

    @Override
    public void hide() {
        downloadAdapter.notifyDataSetChanged();
    }

    @Override
    public void show() {
        downloadAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        downloadAdapter.unRegister();
    }
}
