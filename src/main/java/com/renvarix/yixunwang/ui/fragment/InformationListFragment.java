/*
 * Lists one column's articles with pull-to-refresh and load-more paging. init, called from
 * onCreateView, reads the column id from the arguments and the channel id from preferences, then
 * wires the adapter to the shared dataList. onActivityCreated turns on the refresh state, adds a
 * scroll listener that starts load-more at the bottom, and opens article details through the
 * parent InformationFragment. onRefresh and onLoadMore both go through getInformationListdata,
 * which posts page, rows, column and channel. On "000" it replaces or extends dataList and
 * advances page. Every other outcome only stops the spinners.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.InformationListAdapter;
import com.renvarix.yixunwang.bean.InformationListBean;
import com.renvarix.yixunwang.callback.JsonCallback;
import com.renvarix.yixunwang.listener.OnItemClickListener;
import com.renvarix.yixunwang.utils.Utils;
import com.renvarix.yixunwang.widget.swipetoloadlayout.OnLoadMoreListener;
import com.renvarix.yixunwang.widget.swipetoloadlayout.OnRefreshListener;
import com.renvarix.yixunwang.widget.swipetoloadlayout.SwipeToLoadLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.xiaopan.android.preference.PreferencesUtils;
import me.yokeyword.fragmentation.SupportFragment;

public class InformationListFragment extends SupportFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Argument key that newInstance writes and init reads.
     */
    public static String KEY_COLUMNID = "columnId";
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    Unbinder unbinder;
    InformationListAdapter informationListAdapter;
    private String columnid = "";
    private String channleid;
    /**
     * Paging counter. A trace: onRefresh sets 0 and sends page:0, and success sets 1. A load-more
     * then sends page:1, and success makes it 2.
     */
    private int page = 0;
    /**
     * Page size, sent unchanged with every request.
     */
    private int rows = 10;
    /**
     * The adapter holds this same list instance. It is cleared and appended in place so
     * notifyDataSetChanged reflects the change.
     */
    private List<InformationListBean.DataBean> dataList = new ArrayList<>();

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("InformationListFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("InformationListFragment");
    }

    public static InformationListFragment newInstance(String columnid) {
        Bundle args = new Bundle();
        args.putString(KEY_COLUMNID, columnid);
        InformationListFragment fragment = new InformationListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.information_list_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }



    private void init() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments columnid stays empty. If the key is missing from the bundle,
            // getString yields null.
            columnid = bundle.getString(KEY_COLUMNID);
        }
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setOnRefreshListener(this);
        channleid = PreferencesUtils.getString(_mActivity, "channelId");
        swipeTarget.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false));
        informationListAdapter = new InformationListAdapter(_mActivity, dataList);
        swipeTarget.setAdapter(informationListAdapter);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setRefreshing is posted to the layout's message queue, so it runs after this callback
        // returns rather than during it.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(true);
            }
        });
        swipeTarget.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // canScrollVertically(rv, 1) is false once the list cannot scroll further down.
                // Together with the idle check, load-more starts only when scrolling has stopped
                // at the bottom.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(rv, 1)) {
                    swipeToLoadLayout.setLoadingMore(true);
                }
            }
        });
        // A click opens details with the clicked article's id through the parent fragment's start.
        // This assumes the parent is an InformationFragment.
        informationListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, RecyclerView.ViewHolder holder) {
                ((InformationFragment) getParentFragment()).start(InformationDetailsFragment.newInstance(dataList.get(position).getId()));
            }
        });
    }

    public String getInformationListdataParams() {
        // With columnid 5, page 0, rows 10 and channleid 3 this gives {columnid:"5", page:0,
        // rows:10, channleid:"3"}. The keys are spelled exactly as the server expects them here.
        return "{columnid:\"" + columnid + "\", page:" + page + ", rows:" + rows + ", channleid:\"" + channleid + "\"}";
    }

    /**
     * isRefresh only decides, after a "000" reply, whether the list is replaced or extended. The
     * request body itself is the same either way.
     */
    private void getInformationListdata(final boolean isRefresh) {
        Map<String, String> map = new HashMap<>();
        map.put("body", getInformationListdataParams());
        PostRequest postRequest = OkGo.<InformationListBean>post(Utils.andUrl("index/getCmsArticleList"))
                .tag(this)
                .params(map);
        postRequest.execute(new JsonCallback<InformationListBean>() {
            @Override
            public void onSuccess(Response<InformationListBean> response) {
                if (null != response.body()) {
                    switch (response.body().getCode()) {
                        case "000":
                            // A refresh clears the list and sets page to 1. A load-more increments
                            // page even if the reply holds no items.
                            if (isRefresh) {
                                dataList.clear();
                                page = 1;
                            } else {
                                page++;
                            }
                            // Null data leaves the list unchanged, but page has already advanced
                            // above.
                            if (null != response.body().getData()) {
                                dataList.addAll(response.body().getData());
                            }
                            informationListAdapter.notifyDataSetChanged();
                            // ButterKnife's unbind nulls bound fields, so a reply that arrives
                            // after onDestroyView skips the spinner calls instead of touching
                            // views.
                            if (null != swipeToLoadLayout) {
                                swipeToLoadLayout.setRefreshing(false);
                                swipeToLoadLayout.setLoadingMore(false);
                            }
                            break;
                        // Any code other than "000" stops the spinners without changing the list.
                        case "400":
                        default:
                            if (null != swipeToLoadLayout) {
                                swipeToLoadLayout.setRefreshing(false);
                                swipeToLoadLayout.setLoadingMore(false);
                            }
                            break;
                    }
                } else {
                    // A null body stops both spinners, leaving the list and page untouched.
                    if (null != swipeToLoadLayout) {
                        swipeToLoadLayout.setRefreshing(false);
                        swipeToLoadLayout.setLoadingMore(false);
                    }
                }
            }

            @Override
            public void onError(Response<InformationListBean> response) {
                super.onError(response);
                if (null != swipeToLoadLayout) {
                    swipeToLoadLayout.setRefreshing(false);
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // page is reset before the request so a refresh always asks for page 0, whatever load-more
        // reached.
        page = 0;
        getInformationListdata(true);
    }

    @Override
    public void onLoadMore() {
        // Sends the current page without changing it. Only a "000" reply advances it, so a failed
        // load-more retries the same page.
        getInformationListdata(false);
    }
}
