/*
 * Base for the download tabs: onCreateView builds a list whose adapter loads the rows for
 * downloadType, then calls registerWithHost so MyDownloadFragment can reach this tab through
 * ControlDownloadListListener. Subclasses supply only the type and the registration call.
 */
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
 * A download list tab of MyDownloadFragment, showing the downloads of one state; its "管理" button
 * switches the rows in and out of action mode through ControlDownloadListListener.
 */
public abstract class DownloadListFragment extends SupportFragment implements ControlDownloadListListener {

    /**
     * Created in onCreateView and unregistered in onDestroyView.
     */
    private DownloadAdapter downloadAdapter;

    /** DownloadAdapter.TYPE_FINISH or TYPE_ING. */
    protected abstract int downloadType();

    /** Hands this tab to MyDownloadFragment as the listener of its "管理" button. */
    protected abstract void registerWithHost();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.download_list_fragment, container, false);
        RecyclerView rcvDownloads = (RecyclerView) view.findViewById(R.id.rcv_downloads);
        rcvDownloads.setLayoutManager(new LinearLayoutManager(_mActivity));
        downloadAdapter = new DownloadAdapter(_mActivity);
        downloadAdapter.updateData(downloadType());
        rcvDownloads.setAdapter(downloadAdapter);
        // Runs after the adapter exists, so a hide or show the host sends right away finds it.
        registerWithHost();
        return view;
    }

    @Override
    public void hide() {
        // hide and show do the same thing here: they redraw every row.
        downloadAdapter.notifyDataSetChanged();
    }

    @Override
    public void show() {
        downloadAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the adapter created in onCreateView.
        downloadAdapter.unRegister();
    }
}
