/*
 * Runs the first step of password recovery. A tap on checketTv posts the trimmed account to the
 * SMS endpoint; on code "000" it keeps the returned userid and starts a countdown on that same
 * view. A tap on forgotNext posts the typed code, userid and sendToMobile as a body string. On
 * "000" it opens ForgotPasswordNextFragment with userid. The fields mobile and userid therefore
 * carry state between the two taps: the send-code tap must succeed before the validation tap has
 * an account and user id to send.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.base.BaseBackFragment;
import com.renvarix.yixunwang.bean.CommonBean;
import com.renvarix.yixunwang.bean.CommonResponseBean;
import com.renvarix.yixunwang.callback.CommonCallback;
import com.renvarix.yixunwang.ui.view.CountDownButtonHelper;
import com.renvarix.yixunwang.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import me.xiaopan.android.widget.ToastUtils;
import me.xiaopan.java.lang.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码界面
 */
public class ForgotPasswordFragment extends BaseBackFragment {
    /**
     * Set by ButterKnife in initViews and released in onDestroy; views bound through it are
     * unusable after that.
     */
    Unbinder unbinder;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.til_login)
    TextInputLayout tilLogin;
    @BindView(R.id.et_login)
    EditText etLogin;
    @BindView(R.id.til_password)
    TextInputLayout tilPassword;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.forgot_next)
    Button forgotNext;
    @BindView(R.id.checket_tv)
    TextView checketTv;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    /**
     * Captured at each send-code tap. It is read by toString for the SMS body and copied into
     * sendToMobile at the validation tap.
     */
    String mobile;
    String code;
    /**
     * Holds the account from the last send-code tap, not the field's current text.
     */
    private String sendToMobile;
    /**
     * Filled only from the "data" field of a successful SMS reply; it stays null until then and is
     * passed on to the next screen.
     */
    private String userid;


    /**
     * Paired with onResume so the analytics page span covers the time the screen is visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ForgotPasswordFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ForgotPasswordFragment");//统计页面
    }

    @Override
    protected int getLayoutId() {
        return R.layout.forgot_password;
    }

    public static ForgotPasswordFragment newInstance() {

        // No arguments are put in the Bundle; every value this screen needs comes from user input
        // and replies.
        Bundle args = new Bundle();
        ForgotPasswordFragment fragment = new ForgotPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        // Must run before tvToolbar or any other bound field is touched, or those references are
        // still null.
        unbinder = ButterKnife.bind(this, view);
        tvToolbar.setText("找回密码");
        initToolbarNav(toolbar);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * Produces the SMS request body rather than a debug string, e.g. mobile 13800000000 gives
     * {mobile:"13800000000"}; a null mobile is written as "null" inside the quotes.
     */
    public String toString() {
        return "{mobile:" + "\"" + mobile + "\"" + "}";

    }

    /**
     * Builds the validation body from code, userid and sendToMobile, e.g. {code:"1234",
     * userid:"u1", sendToMobile:"13800000000"}; any unset field is written as "null".
     */
    public String validateCode() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("code:\"" + code + "\", ");
        sb.append("userid:\"" + userid + "\", ");
        sb.append("sendToMobile:\"" + sendToMobile + "\"");
        sb.append("}");
        return sb.toString();
    }

    @Override
    protected void lazyFetchData() {

    }

    @OnClick({R.id.checket_tv, R.id.forgot_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.checket_tv:
                // Reading through tilLogin's own EditText and trimming means an account of only
                // spaces counts as empty.
                mobile = tilLogin.getEditText().getText().toString().trim();
                if (StringUtils.isEmpty(mobile)) {
                    com.renvarix.yixunwang.utils.ToastUtils.showToast("请输入账号!");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                // The whole request is one form parameter named "body" whose value is the string
                // from toString.
                map.put("body", toString());
                OkGo.<String>post(Utils.andUrl("user/forgetpwd/sms"))
                        .tag(this)
                        .params(map)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {

                                // The reply arrives as raw text and is parsed here; text that is
                                // not JSON, or lacks "code", "data" or "message", throws
                                // JSONException and ends up showing nothing and changing nothing.
                                String data = response.body().toString();
                                if (!TextUtils.isEmpty(data)) {
                                    try {
                                        JSONObject jsonObj = new JSONObject(data);
                                        String code = jsonObj.getString("code");
                                        // Only "000" stores userid and starts the countdown; any
                                        // other code just shows the server's "message" text.
                                        if (TextUtils.equals(code, "000")) {
                                            userid = jsonObj.getString("data");
                                            hideSoftInput();
                                            codeTime();
                                        } else {
                                            com.renvarix.yixunwang.utils.ToastUtils.showToast(jsonObj.getString("message"));
                                        }
                                    } catch (JSONException e) {

                                    }
                                }


                            }
                        });
                break;
            case R.id.forgot_next:
                // The account is not re-read here: sendToMobile takes mobile from the last
                // send-code tap, so editing the account afterwards has no effect on what is
                // validated.
                code = tilPassword.getEditText().getText().toString().trim();
                sendToMobile = mobile;
                // The account check comes first, so with both inputs missing only tilLogin shows
                // an error.
                if (StringUtils.isEmpty(sendToMobile)) {
                    tilLogin.setError("账号不能为空!");
                    return;
                }
                if (StringUtils.isEmpty(code)) {
                    tilPassword.setError("验证码不能为空!");
                    return;
                }
                Map<String, String> mpa = new HashMap<>();
                mpa.put("body", validateCode());
                // The reply is handled by result code: "101" means a wrong code, "100" a parameter
                // error, and "000" moves on; any other code is ignored.
                OkGo.<CommonResponseBean<CommonBean>>post(Utils.andUrl("user/findpwd/validateCode/" + "mobile"))
                        .tag(this)
                        .params(mpa)
                        .execute(new CommonCallback<CommonResponseBean<CommonBean>>() {
                            @Override
                            public void onSuccess(Response<CommonResponseBean<CommonBean>> response) {
                                CommonResponseBean<CommonBean> result = response.body();
                                switch (result.code) {
                                    case "101":
                                        ToastUtils.toastS(_mActivity, "验证码错误，请重新获取验证码");
                                        break;
                                    case "100":
                                        ToastUtils.toastS(_mActivity, "参数异常");
                                        break;
                                    case "000":
                                        hideSoftInput();
                                        // userid comes from the earlier SMS reply, so a skipped or
                                        // failed send-code step passes null here.
                                        startWithPop(ForgotPasswordNextFragment.newInstance(userid));
                                        break;
                                }
                            }
                        });
                break;
        }
    }


    /**
     * Hands checketTv to CountDownButtonHelper with the label "倒计时" and the values 60 and 1. Its
     * finish listener relabels the view so the user can ask for a new code.
     */
    private void codeTime() {
        CountDownButtonHelper cutDownTimerButton = new CountDownButtonHelper(checketTv, "倒计时", 60, 1);
        cutDownTimerButton.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
            @Override
            public void finish() {
                // Once onDestroy has run unbind, checketTv is null, and a countdown that ends
                // later must not touch it.
                if (checketTv == null) {
                    return;
                }
                checketTv.setText("重新获取验证码");
            }
        });
        cutDownTimerButton.start();
    }

}
