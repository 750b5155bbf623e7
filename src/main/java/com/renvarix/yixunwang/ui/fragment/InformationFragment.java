/*
 * Shows a tabbed page of information columns. On lazy init it reads the stored channel id and
 * posts it to the column endpoint. On a "000" reply a worker thread stores the body and messages a
 * Handler, which fills the title list and attaches a page adapter to the ViewPager and tab strip.
 * initViews binds the views and sets up the toolbar before any data arrives, and onDestroyView
 * unbinds them and drops pending handler messages. Page start and end are reported to the
 * analytics agent on resume and pause.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.InformationFragmentPageAdapter;
import com.renvarix.yixunwang.base.BaseBackFragment;
import com.renvarix.yixunwang.bean.InformationTitleBean;
import com.renvarix.yixunwang.callback.JsonCallback;
import com.renvarix.yixunwang.utils.Utils;
import com.renvarix.yixunwang.widget.PagerSlidingTabStrip;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.xiaopan.android.preference.PreferencesUtils;

public class InformationFragment extends BaseBackFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    Unbinder unbinder;
    /**
     * Column list given to the page adapter. Each handled success message appends the reply's
     * columns, and nothing here ever clears the list.
     */
    private List<InformationTitleBean.DataBean> title = new ArrayList<>();
    /**
     * Read from preferences in getTitle just before the request body is built, so getTitleParams
     * always sees the value current at request time.
     */
    private String channelId;
    InformationTitleBean informationTitleBean;
    InformationFragmentPageAdapter informationFragmentPageAdapter;
    /**
     * The Handler uses the looper of the thread that creates the fragment. View work waits until
     * this point and is never done in the network callback or the worker thread. Only message 1 is
     * acted on.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if(message.what == 1){
                // Pages are built only in portrait. In landscape message 1 is consumed with no
                // effect, and the tabs stay empty until another load.
                if(getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT){
                    title.addAll(informationTitleBean.getData());
                    informationFragmentPageAdapter = new InformationFragmentPageAdapter(
                            getChildFragmentManager(), title);
                    viewPager.setAdapter(informationFragmentPageAdapter);
                    tabs.setViewPager(viewPager);
                }
            }
            // Returning false also passes the message on to Handler.handleMessage, which is not
            // overridden here.
            return false;
        }
    });

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("InformationFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("InformationFragment");
    }

    /**
     * The arguments bundle is empty, so the fragment reads its channel from preferences rather
     * than from arguments.
     */
    public static InformationFragment newInstance() {
        Bundle args = new Bundle();

        InformationFragment fragment = new InformationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        tvToolbar.setText("资讯列表");
        initToolbarNav(toolbar);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        getTitle();
    }

    @Override
    protected void lazyFetchData() {

    }

    /**
     * For a stored channel id of 12 this gives {channelId:"12"}. A null id is concatenated as the
     * text null.
     */
    public String getTitleParams(){
        return "{channelId:\""+channelId+"\"}";
    }

    private void getTitle() {
        channelId = PreferencesUtils.getString(_mActivity, "channelId");
        Map<String, String> map = new HashMap<>();
        map.put("body", getTitleParams());
        // The request is tagged with this fragment, and the body map is sent as POST params under
        // the key body.
        PostRequest postRequest = OkGo.<InformationTitleBean>post(Utils.andUrl("index/getEduColumn"))
                .tag(this)
                .params(map);
        postRequest.execute(new JsonCallback<InformationTitleBean>() {
            @Override
            public void onSuccess(final Response<InformationTitleBean> response) {
                // A null body is ignored. Only code "000" leads to pages, so any other code or an
                // error leaves the tabs empty.
                if(null!=response.body())
                switch (response.body().getCode()) {
                    case "000":
                        // The worker thread only stores the response body and sends message 1.
                        // Building the adapter and tabs happens in the Handler.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                    informationTitleBean = response.body();
                                    Message message = new Message();
                                    message.what = 1;
                                    handler.sendMessage(message);
                            }
                        }).start();
                        break;
                }
            }

            @Override
            public void onError(Response<InformationTitleBean> response) {
                super.onError(response);

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Passing null removes every pending message, so a late message 1 cannot reach views that
        // were unbound just above.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.information_fragment;
    }
}
