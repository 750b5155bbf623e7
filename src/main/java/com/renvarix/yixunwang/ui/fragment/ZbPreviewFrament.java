/*
 * Loads the upcoming live lessons for the channel stored in preferences and lists them through
 * ZbPreviewTimeAdapter, showing tvEmpty when there is nothing to list. The request is sent from
 * initViews and tagged with the fragment, so onDestroyView can cancel it. The callbacks check the
 * nulled views before touching them. Tapping a lesson starts CourseDetailsFragment with that
 * lesson's course id.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.ZbPreviewTimeAdapter;
import com.renvarix.yixunwang.base.BaseBackFragment;
import com.renvarix.yixunwang.bean.CommonResponseBean;
import com.renvarix.yixunwang.bean.course.ZbPreviewDto;
import com.renvarix.yixunwang.callback.CommonCallback;
import com.renvarix.yixunwang.listener.OnItemClickListener;
import com.renvarix.yixunwang.ui.fragment.study.CourseDetailsFragment;
import com.renvarix.yixunwang.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.xiaopan.android.preference.PreferencesUtils;

/**
 * 直播预告: upcoming live lessons of the current channel grouped by time (course/zbPreview); a
 * lesson opens its course details.
 */
public class ZbPreviewFrament extends BaseBackFragment {

    private Toolbar toolbar;
    private TextView tvToolbar;
    private RecyclerView rcvPreview;
    private TextView tvEmpty;
    private ZbPreviewTimeAdapter timeAdapter;

    public static ZbPreviewFrament newInstance() {
        // The arguments bundle stays empty; the screen takes no input.
        Bundle args = new Bundle();
        ZbPreviewFrament fragment = new ZbPreviewFrament();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zb_preview_fragment;
    }

    @Override
    protected void initViews(View view) {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        tvToolbar = (TextView) view.findViewById(R.id.tv_toolbar);
        rcvPreview = (RecyclerView) view.findViewById(R.id.rcv_preview);
        tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        tvToolbar.setText("直播预告");
        initToolbarNav(toolbar);
        rcvPreview.setLayoutManager(new LinearLayoutManager(_mActivity));
        timeAdapter = new ZbPreviewTimeAdapter(_mActivity);
        rcvPreview.setAdapter(timeAdapter);
        timeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v, RecyclerView.ViewHolder holder) {
                // The course id is the only value passed; the first two arguments are an empty
                // string and null.
                start(CourseDetailsFragment.newInstance("", null, timeAdapter.getChilDrenBean(position).getCourseid()));
            }
        });
        // The list is fetched on every view creation; lazyFetchData below stays empty.
        getPreview();
    }

    @Override
    protected void lazyFetchData() {
    }

    private void getPreview() {
        Map<String, String> params = new HashMap<>();
        String channelId = PreferencesUtils.getString(_mActivity, "channelId");
        // Without a stored channelId the request goes out with no body parameter.
        if (!TextUtils.isEmpty(channelId)) {
            params.put("body", channelId);
        }
        // tag(this) groups the request, so cancelTag in onDestroyView can drop it.
        OkGo.<CommonResponseBean<List<ZbPreviewDto>>>post(Utils.andUrl("course/zbPreview"))
                .tag(this)
                .params(params)
                .execute(new CommonCallback<CommonResponseBean<List<ZbPreviewDto>>>() {
                    @Override
                    public void onSuccess(Response<CommonResponseBean<List<ZbPreviewDto>>> response) {
                        // rcvPreview is nulled in onDestroyView, so a reply that arrives after the
                        // view is gone stops here.
                        if (rcvPreview == null || isDetached()) {
                            return;
                        }
                        List<ZbPreviewDto> data = response.body().data;
                        // The list counts as empty when the code is not "000", the list is null,
                        // or it has no items. For example, code "000" with [] shows tvEmpty and
                        // leaves the adapter's earlier rows unchanged.
                        boolean empty = !"000".equals(response.body().code) || data == null || data.isEmpty();
                        tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
                        if (!empty) {
                            timeAdapter.setData(data);
                        }
                    }

                    @Override
                    public void onError(Response<CommonResponseBean<List<ZbPreviewDto>>> response) {
                        super.onError(response);
                        // tvEmpty is null after onDestroyView, so an error that arrives after the
                        // view is gone changes nothing.
                        if (tvEmpty != null) {
                            tvEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The request is cancelled first and the views are then nulled, so the callbacks' null
        // checks skip any reply that still arrives.
        OkGo.getInstance().cancelTag(this);
        rcvPreview = null;
        tvEmpty = null;
    }
}
