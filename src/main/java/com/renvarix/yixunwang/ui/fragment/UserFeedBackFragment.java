/*
 * Collects free-text feedback and posts it together with the stored login token. initViews binds
 * the views, titles the toolbar, sets up back navigation and reads "token" from preferences once.
 * A submit click trims the text and rejects it if empty. Otherwise params() wraps it into the
 * "body" field and it is sent to user/savemobilefeedback. On success the user is thanked and the
 * screen closes.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.base.BaseBackFragment;
import com.renvarix.yixunwang.bean.CommonBean;
import com.renvarix.yixunwang.bean.CommonResponseBean;
import com.renvarix.yixunwang.callback.CommonCallback;
import com.renvarix.yixunwang.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import me.xiaopan.android.preference.PreferencesUtils;
import me.xiaopan.android.widget.ToastUtils;
import me.xiaopan.java.lang.StringUtils;

public class UserFeedBackFragment extends BaseBackFragment {
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.content)
    EditText eContent;
    @BindView(R.id.submit)
    Button submit;
    Unbinder unbinder;
    /**
     * Set on each submit just before params() reads it; params() has no other source for the text.
     */
    private String content;
    /**
     * Read only once in initViews, so a token saved after the view was created is not sent until
     * the view is recreated.
     */
    private String token;

    public static UserFeedBackFragment newInstance() {
        Bundle args = new Bundle();
        UserFeedBackFragment fragment = new UserFeedBackFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.user_feed_back_fragment;
    }

    @Override
    protected void initViews(View rootView) {
        unbinder = ButterKnife.bind(this, rootView);
        tvToolbar.setText("用户反馈");
        initToolbarNav(toolbar);
        token = PreferencesUtils.getString(_mActivity, "token");
    }

    @Override
    protected void lazyFetchData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    //返回拼接
    public String params() {
        // Example: content "good app" gives {content:"good app"}, with the trimmed text placed
        // between literal double quotes.
        return "{" +
                "content:" + '"' + content + '"' +
                '}';
    }


    @OnClick(R.id.submit)
    public void onViewClicked() {
        content = eContent.getText().toString().trim();
        // The text is trimmed first, so feedback made only of spaces is rejected here.
        if (StringUtils.isEmpty(content)) {
            ToastUtils.toastS(_mActivity, "请输入反馈内容");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("body", params());
        params.put("token", token);
        PostRequest<CommonResponseBean<CommonBean>> postRequest = OkGo.post(Utils.andUrl("user/savemobilefeedback"));
        // Tagging with this fragment lets the request be cancelled by tag.
        postRequest.tag(this);
        postRequest.params(params);
        postRequest.execute(new CommonCallback<CommonResponseBean<CommonBean>>() {
            @Override
            public void onSuccess(Response<CommonResponseBean<CommonBean>> response) {
                ToastUtils.toastS(_mActivity, "感谢您的反馈");
                _mActivity.onBackPressed();
            }

            // Both overrides only delegate to CommonCallback, so errors and request start are
            // handled there.
            @Override
            public void onError(Response<CommonResponseBean<CommonBean>> response) {
                super.onError(response);
            }

            @Override
            public void onStart(Request<CommonResponseBean<CommonBean>, ? extends Request> request) {
                super.onStart(request);
            }
        });

    }
}
