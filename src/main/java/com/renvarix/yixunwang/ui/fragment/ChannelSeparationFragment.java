/*
 * Loads the channel list from index/getChannel, shows the names in a single-choice list and puts a
 * ContentFragment for the selected channel in the right-hand pane. initViews sets up the list and
 * starts the request; a good reply fills channels and selects the first entry, and later taps go
 * through the same showChannel. Requests are tagged with the fragment and cancelled when its view
 * is destroyed.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;


import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.base.BaseBackFragment;
import com.renvarix.yixunwang.bean.ChannelBean;
import com.renvarix.yixunwang.callback.JsonCallback;
import com.renvarix.yixunwang.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import me.xiaopan.android.widget.ToastUtils;

/**
 * 选择频道: the top channels on the left; the chosen one's sub-channels (ContentFragment) on the
 * right. Picking a sub-channel there saves it and goes back.
 */
public class ChannelSeparationFragment extends BaseBackFragment {

    private Toolbar toolbar;
    private TextView tvToolbar;
    private ListView lvChannel;

    /**
     * Kept in the same order as the list rows, so a row position indexes straight into it.
     */
    private List<ChannelBean.DataBean> channels = new ArrayList<>();

    public static ChannelSeparationFragment newInstance() {
        Bundle args = new Bundle();
        ChannelSeparationFragment fragment = new ChannelSeparationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.channel_separation_fragment;
    }

    @Override
    protected void initViews(View view) {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        tvToolbar = (TextView) view.findViewById(R.id.tv_toolbar);
        lvChannel = (ListView) view.findViewById(R.id.lv_channel);
        tvToolbar.setText("选择频道");
        initToolbarNav(toolbar);
        // Single choice together with the activated row layout below keeps the checked row
        // highlighted.
        lvChannel.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lvChannel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showChannel(position);
            }
        });
        getChannels();
    }

    @Override
    protected void lazyFetchData() {
    }

    private void getChannels() {
        OkGo.<ChannelBean>post(Utils.andUrl("index/getChannel"))
                .tag(this)
                .execute(new JsonCallback<ChannelBean>() {
                    @Override
                    public void onSuccess(Response<ChannelBean> response) {
                        ChannelBean body = response.body();
                        // Gives up silently when the view is gone, the reply is empty, its code is
                        // not "000" or it has no data; the list then stays as it was.
                        if (lvChannel == null || body == null || !"000".equals(body.getCode()) || body.getData() == null) {
                            return;
                        }
                        channels.clear();
                        channels.addAll(body.getData());
                        List<String> names = new ArrayList<>();
                        for (ChannelBean.DataBean channel : channels) {
                            names.add(channel.getCname());
                        }
                        // A new adapter each time, built from the names in channel order.
                        lvChannel.setAdapter(new ArrayAdapter<>(_mActivity, android.R.layout.simple_list_item_activated_1, names));
                        if (!channels.isEmpty()) {
                            // The first channel opens without a tap; an empty list leaves the
                            // right pane unchanged.
                            showChannel(0);
                        }
                    }

                    @Override
                    public void onError(Response<ChannelBean> response) {
                        super.onError(response);
                        ToastUtils.toastS(_mActivity, "网络异常");
                    }
                });
    }

    private void showChannel(int position) {
        // Checked here so a tap and the automatic first selection highlight the row the same way.
        lvChannel.setItemChecked(position, true);
        // replace keeps a single ContentFragment in the pane; allowing state loss lets this run
        // from a network reply after the state has been saved, at the cost of the transaction
        // possibly not being restored.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_channel_content, ContentFragment.newInstance(channels.get(position)))
                .commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops late replies from reaching the list; the lvChannel check in onSuccess
        // covers a reply already under way.
        OkGo.getInstance().cancelTag(this);
    }
}
