/*
 * Drives the sign-in screen: it validates the typed account and password, posts them as a small
 * JSON-like string to rest/login, and on success chains a second request to tls/usersig whose
 * result goes to LoginHelper for the live-streaming login. LoginHelper reports back through the
 * LoginView callbacks loginSucc and loginFail. Those callbacks either broadcast a LOGIN event and
 * leave the screen, or show an error. The account, password and token fields and the shared
 * snackBar carry state between these asynchronous steps, so the steps must run in that order. A
 * connectivity receiver is registered when data is first fetched and removed on destroy.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.classic.common.MultipleStatusView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.renvarix.yixunwang.Happ;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.base.BaseBackFragment;
import com.renvarix.yixunwang.bean.LiveGetUsersigBean;
import com.renvarix.yixunwang.bean.LoginBean;
import com.renvarix.yixunwang.broadcastReceiver.NetWorkStateReceiver;
import com.renvarix.yixunwang.callback.JsonCallback;
import com.renvarix.yixunwang.constant.Constant;
import com.renvarix.yixunwang.event.MessageDataEvent;
import com.renvarix.yixunwang.suixinbo.presenters.LoginHelper;
import com.renvarix.yixunwang.suixinbo.presenters.viewinface.LoginView;
import com.renvarix.yixunwang.ui.view.ClearEditTextView;
import com.renvarix.yixunwang.utils.Utils;
import com.renvarix.yixunwang.widget.mysnackbar.Prompt;
import com.renvarix.yixunwang.widget.mysnackbar.TSnackbar;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import me.xiaopan.android.preference.PreferencesUtils;
import me.xiaopan.android.widget.ToastUtils;
import me.xiaopan.java.lang.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements LoginView so the LoginHelper created in initViews can call back into this screen once
 * the live login finishes.
 */
public class LoginFragment extends BaseBackFragment implements LoginView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.right_text)
    TextView registered;
    @BindView(R.id.forget_password)
    TextView forgetPassword;
    @BindView(R.id.et_user_name)
    ClearEditTextView etUserName;
    @BindView(R.id.et_user_pwd)
    ClearEditTextView etUserPwd;
    @BindView(R.id.login)
    Button login;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.til_user_name)
    TextInputLayout tilUserName;
    @BindView(R.id.til_user_pwd)
    TextInputLayout tilUserPwd;
    @BindView(R.id.edit_capcha)
    EditText editCapcha;
    @BindView(R.id.img_captcha)
    ImageView imgCaptcha;
    @BindView(R.id.line_captcha)
    LinearLayout lineCaptcha;
    @BindView(R.id.iv_showPassword)
    ImageView iv_showPassword;


    /**
     * Created in initViews with this fragment as its view; the usersig success handler depends on
     * it being set.
     */
    private LoginHelper mLoginHeloper;
    /**
     * Kept so onDestroyView can release the ButterKnife bindings made in initViews.
     */
    Unbinder unbinder;
    private NetWorkStateReceiver mReceiver;
    /**
     * Assigned in the login success callback or the no-network branch; the usersig error handler
     * and loginFail reuse it, relying on the login response having created it first.
     */
    private TSnackbar snackBar = null;
    /**
     * account and password hold the trimmed input of the last attempt; toString serializes them as
     * the request body and the success branch stores them in preferences.
     */
    private String account;
    private String password;
    private String capcha;
    private String token;
    /**
     * True while the password is masked, so the first tap on the eye icon reveals it; showPwdUtils
     * flips it on every tap.
     */
    private Boolean showPassword = true;
    /**
     * Root view of the activity content, captured in initViews as the parent for every TSnackbar
     * shown here.
     */
    ViewGroup viewGroup = null;

    /**
     * Returns a fragment with an empty arguments bundle; no state is passed in.
     */
    public static LoginFragment newInstance() {

        Bundle args = new Bundle();

        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    protected void initViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        viewGroup = (ViewGroup) _mActivity.findViewById(android.R.id.content).getRootView();
        mLoginHeloper = new LoginHelper(_mActivity, this);
        // Shows the form at once; the loading state appears only when a login request starts.
        multipleStatusView.showContent();
        Picasso.with(_mActivity).load(R.mipmap.pwd_utils_icon).into(iv_showPassword);
    }


    @Override
    protected void lazyFetchData() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mReceiver=new NetWorkStateReceiver();
        // Paired with unregisterReceiver in onDestroy, which uses this same mReceiver instance.
        _mActivity.registerReceiver(mReceiver, filter);
        tvToolbar.setText("登录");
        registered.setVisibility(View.VISIBLE);
        registered.setText("注册");
        initToolbarNav(toolbar);
    }

    @Override
    public void onNetChange(int netMobile) {

    }

    /**
     * One handler for the four clickable views; the toolbar's right-hand text acts as the register
     * link.
     */
    @OnClick({R.id.forget_password, R.id.iv_showPassword, R.id.login, R.id.right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.forget_password:
                start(ForgotPasswordFragment.newInstance());
                break;
            case R.id.iv_showPassword:
                    showPwdUtils();
                break;
            case R.id.login:
                login();
                break;
            case R.id.right_text:
                start(RegisterFragment.newInstance());
                break;
        }
    }

    /**
     * Toggles between plain and masked password text, then moves the cursor to the end of the text
     * so typing continues after the last character.
     */
    private void showPwdUtils() {
        if (showPassword){
            iv_showPassword.setImageDrawable(getResources().getDrawable(R.mipmap.pwd_utils_icon));
            etUserPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            etUserPwd.setSelection(etUserPwd.getText().toString().length());
            showPassword=!showPassword;
        }else {
            iv_showPassword.setImageDrawable(getResources().getDrawable(R.mipmap.pwd_utils_icon));
            etUserPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            etUserPwd.setSelection(etUserPwd.getText().toString().length());
            showPassword=!showPassword;
        }
    }

    /**
     * Builds the login body by hand in the form {account:"…", password:"…"} with unquoted keys;
     * login sends this string under the body parameter. A null account is concatenated as the text
     * null inside the quotes.
     */
    @Override
    public String toString() {
        return "{" +
                "account:\"" + escape(account) + '\"' +
                ", password:\"" + escape(password) + '\"' +
                '}';
    }

    // Escapes backslashes and quotes so the values stay inside their JSON strings
    private static String escape(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are escaped before quotes, so the backslash added in front of each quote is
        // not doubled; a\"b becomes a\\\"b.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * Validation stops at the first empty field, so each attempt sets at most one TextInputLayout
     * error.
     */
    public void login() {
        account = tilUserName.getEditText().getText().toString().trim();
        password = tilUserPwd.getEditText().getText().toString().trim();
        capcha = editCapcha.getText().toString().trim();
        // Values were trimmed above, so a whitespace-only entry counts as empty here.
        if (StringUtils.isEmpty(account)) {
            tilUserName.setError("账号不能为空");
        } else if (StringUtils.isEmpty(password)) {
            tilUserPwd.setError("密码不能为空");
        }
        else {
            hideSoftInput();
            // When inspectNet reports no connection, no request is made; instead a snackbar offers
            // a shortcut to the Wi-Fi settings.
            boolean b = inspectNet();
            if (b) {
                Map<String, String> map = new HashMap<>();
                map.put("body", toString());
                // Tagged with this fragment so OkGo can identify or cancel the request by that
                // tag.
                PostRequest<LoginBean> request = OkGo.<LoginBean>post(Utils.andUrl("rest/login")).tag(this);
                request.params(map);
                request.execute(new JsonCallback<LoginBean>() {
                    @Override
                    public void onSuccess(Response<LoginBean> response) {
                        // Built before the code is examined so every error branch here, and the
                        // later usersig and live-login failure handlers, can reuse it with new
                        // text.
                        snackBar = TSnackbar.make(viewGroup, "温馨提示:请求失败", -2, 0);
                        // Branches on the server's code string; any code not listed falls to the
                        // default, which shows the server's own message as a toast.
                        switch (response.body().getCode()) {
                            case "000"://登录成功
                                // Credentials, the logged-in flag and Constant.ISLOGIN are set
                                // here, ahead of the usersig and live-login steps, and those later
                                // failure handlers do not reset them.
                                PreferencesUtils.putString(_mActivity,"account",account);
                                PreferencesUtils.putString(_mActivity,"password",password);
                                PreferencesUtils.putBoolean(_mActivity,"islogin",true);
                                Constant.ISLOGIN=true;
                                //缓存到Happ
                                Happ.getNewInstance().setLoginBean(response.body());
                                token = response.body().getData().getToken();
                                // The loading view stays on in this branch; only loginFail or the
                                // usersig error handler clears it, and loginSucc leaves the screen
                                // instead.
                                getUsersig(response.body().getData().getUserinfo().getId(),token);
                                break;
                            case "100"://参数异常
                                snackBar.setPromptThemBackground(Prompt.ERROR).setText("参数异常").setDuration(-1).show();
                                // Both fields are cleared for parameter and unknown-user errors,
                                // while a wrong password clears only the password.
                                tilUserName.getEditText().setText("");
                                tilUserPwd.getEditText().setText("");
                                multipleStatusView.showContent();
                                break;
                            case "102"://用户不存在
                                snackBar.setPromptThemBackground(Prompt.ERROR).setText("用户不存在").setDuration(-1).show();
                                tilUserName.getEditText().setText("");
                                tilUserPwd.getEditText().setText("");
                                multipleStatusView.showContent();
                                break;
                            case "103"://密码错误
                                snackBar.setPromptThemBackground(Prompt.ERROR).setText("密码错误").setDuration(-1).show();
                                tilUserPwd.getEditText().setText("");
                                multipleStatusView.showContent();
                                break;
                            default:
                                ToastUtils.toastS(_mActivity, response.body().getMessage());
                                multipleStatusView.showContent();
                                break;
                        }
                    }

                    @Override
                    public void onError(Response<LoginBean> response) {
                        // Runs the base JsonCallback error handling first, then restores the form
                        // so the user can retry.
                        super.onError(response);
                        multipleStatusView.showContent();
                    }

                    @Override
                    public void onStart(Request<LoginBean, ? extends Request> request) {
                        super.onStart(request);
                        // The loading view is shown as soon as OkGo starts the request, and every
                        // non-success branch hides it again.
                        multipleStatusView.showLoading();
                    }
                });
            } else {
                snackBar = TSnackbar.make(viewGroup, "温馨提示:当前无网络!!!", -2, 0);
                snackBar.addIcon(R.mipmap.yixunwang_logo, 100, 100);
                snackBar.setAction("设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the system Wi-Fi settings screen from the snackbar action.
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    }
                });
                snackBar.setPromptThemBackground(Prompt.ERROR);
                snackBar.show();
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver created in lazyFetchData, so that method must have run first;
        // before then mReceiver is still null.
        _mActivity.unregisterReceiver(mReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; they must not be touched after this point.
        unbinder.unbind();
    }

    /**
     * 获取互动直播usersig
     * @param userId 直播用户ID
     * @param token 登录用户token
     */
    private void getUsersig(final String userId,String token) {
        // Sends only the login token. userId is final so the callback can pass it, with the
        // returned data, to LoginHelper.iLiveLogin, whose outcome arrives through loginSucc or
        // loginFail.
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        PostRequest<LiveGetUsersigBean> request = OkGo.<LiveGetUsersigBean>post(Utils.andUrl("tls/usersig")).tag(this);
        request.params(params);
        request.execute(new JsonCallback<LiveGetUsersigBean>() {
            @Override
            public void onSuccess(Response<LiveGetUsersigBean> response) {
                mLoginHeloper.iLiveLogin(userId, response.body().getData());
            }

            @Override
            public void onError(Response<LiveGetUsersigBean> response) {
                super.onError(response);
                snackBar.setPromptThemBackground(Prompt.ERROR).setText("登录失败").setDuration(-1).show();
                multipleStatusView.showContent();
            }
        });
    }

    @Override
    public void loginSucc() {
        hideSoftInput();
        // Posts a LOGIN MessageDataEvent on the default EventBus so subscribers elsewhere can
        // react, then pops back out of the login screen.
        EventBus.getDefault().post(new MessageDataEvent("LOGIN"));
        TSnackbar.make(viewGroup, "登录成功", -1, 0).setPromptThemBackground(Prompt.SUCCESS).show();
        _mActivity.onBackPressed();
    }

    @Override
    public void loginFail(String module, int errCode, String errMsg) {
        // Reuses the snackbar created in the login response handler and restores the form for
        // another attempt.
        snackBar.setPromptThemBackground(Prompt.ERROR).setText("登录失败").setDuration(-1).show();
        multipleStatusView.showContent();
    }
}
