/*
 * Shows one news item. lazyFetchData posts {id} to the notice-detail endpoint. On code "000" a
 * worker thread stores the reply in informationDetailsBean and sends message 1 to a Handler. The
 * Handler fills the title, view count and publish time and loads the HTML body into the WebView.
 * The bean is shared between the worker thread and the Handler. Pending messages are removed when
 * the view is destroyed so no update reaches unbound views.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.base.BaseBackFragment;
import com.renvarix.yixunwang.bean.InformationDetailsBean;
import com.renvarix.yixunwang.callback.JsonCallback;
import com.renvarix.yixunwang.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class InformationDetailsFragment extends BaseBackFragment {
    /**
     * Bundle key shared by newInstance and initViews for the item id.
     */
    private static String KEY_ID = "key_id";
    Unbinder unbinder;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.information_title_text)
    TextView informationTitleText;
    @BindView(R.id.information_time)
    TextView informationTime;
    @BindView(R.id.browse_number)
    TextView browseNumber;
    @BindView(R.id.information_content)
    WebView informationContent;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    private String id;
    /**
     * Written on the worker thread before the message is sent, and read only when message 1 is
     * handled, so the Handler never sees it unset.
     */
    InformationDetailsBean informationDetailsBean;
    /**
     * Uses the Looper of the thread that constructs the fragment; the callback updates views, so
     * it has to run where the views live. Returning false only lets the Handler's own empty
     * handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what==1){
                informationTitleText.setText(informationDetailsBean.getData().getTitle());
                // Adds the suffix to the count, e.g. 120 becomes "120人浏览".
                browseNumber.setText(informationDetailsBean.getData().getViewcount()+"人浏览");
                informationTime.setText(informationDetailsBean.getData().getPublishtime());
                addImageClickListener(informationContent);
            }
            return false;
        }
    });
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("InformationDetailsFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("InformationDetailsFragment");//统计页面
    }

    @Override
    protected int getLayoutId() {
        return R.layout.information_details_fragment;
    }
    public static InformationDetailsFragment newInstance(String id) {

        Bundle args = new Bundle();
        args.putString(KEY_ID,id);
        InformationDetailsFragment fragment = new InformationDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getString(KEY_ID);
        }
        initToolbarNav(toolbar);
        tvToolbar.setText("资讯详情");
    }
    /**
     * Used as the request body, e.g. id "7" gives {id:"7"}.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("id:\"" + id + "\"");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Adds no click handling: it only rewrites image paths and loads the content.
     */
    private void addImageClickListener(WebView webView) {
        //图片相对路径补全为绝对地址后加载正文
        String html = informationDetailsBean.getData().getContent();
        // replaceAll treats "/img" as a pattern and replaces every match, e.g. src="/img/a.png"
        // becomes the portal host followed by /img/a.png.
        html = html.replaceAll("/img", "http://www.portal.example/img");
        // A null base URL and null history URL load the rewritten HTML directly; paths not
        // rewritten above have no base to resolve against.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    @Override
    protected void lazyFetchData() {
        Map<String, String> map = new HashMap<>();
        map.put("body", toString());
        OkGo.<InformationDetailsBean>post(Utils.andUrl("cms/noticeDetail"))
                .tag(this)
                .params(map)
                .execute(new JsonCallback<InformationDetailsBean>() {
                    @Override
                    public void onSuccess(Response<InformationDetailsBean> response) {
                        // A null body or any code other than "000" leaves the screen blank without
                        // a message.
                        if (response.body()!=null){
                            String code = response.body().getCode();
                            switch (code) {
                                case "000":
                                    // The thread only assigns the bean and posts message 1; all
                                    // view work happens in the Handler.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Message msg = new Message();
                                            msg.what = 1;
                                            informationDetailsBean = response.body();
                                            handler.sendMessage(msg);
                                        }
                                    }).start();
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(Response<InformationDetailsBean> response) {
                        super.onError(response);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Drops pending message 1 so a late reply cannot write to the view fields that unbind has
        // just set to null.
        handler.removeCallbacksAndMessages(null);//取消handler所有事件
    }
}
