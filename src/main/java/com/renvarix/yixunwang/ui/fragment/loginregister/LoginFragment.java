/*
 * Shows a login form that checks the account and password, then, if the network check passes,
 * packs both into a JSON-style string under the "body" key and passes it to a LoginHeloperFragment
 * that was given this fragment as its LoginView; the loginSucc and loginFail callbacks handle the
 * outcome. The launch mode given to newInstance decides whether a back button appears, whether
 * back presses are blocked, and whether a successful login pops back or finishes the activity. The
 * account from the last successful login is saved in preferences and filled in on the next visit.
 * A connectivity receiver is registered in onResume and removed in onDestroyView.
 */
package com.renvarix.yixunwang.ui.fragment.loginregister;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.classic.common.MultipleStatusView;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.base.BaseBackFragment;
import com.renvarix.yixunwang.bean.LoginStatusChangeEvent;
import com.renvarix.yixunwang.broadcastReceiver.NetWorkStateReceiver;
import com.renvarix.yixunwang.suixinbo.presenters.viewinface.LoginView;
import com.renvarix.yixunwang.ui.activity.loginregister.LoginActivity;
import com.renvarix.yixunwang.ui.fragment.ForgotPasswordFragment;
import com.renvarix.yixunwang.ui.fragment.LoginHeloperFragment;
import com.renvarix.yixunwang.ui.fragment.RegisterFragment;
import com.renvarix.yixunwang.ui.view.ClearEditTextView;
import com.renvarix.yixunwang.utils.ToastUtils;
import com.renvarix.yixunwang.widget.mysnackbar.Prompt;
import com.renvarix.yixunwang.widget.mysnackbar.TSnackbar;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import me.xiaopan.android.preference.PreferencesUtils;
import me.xiaopan.java.lang.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 登陆界面
 */

public class LoginFragment extends BaseBackFragment implements LoginView {


    private static final String KEY_FROM = "key_from";
    private static final long WAIT_TIME = 2000L;
    /**
     * 默认状态登陆成功后返回上一页
     */
    public static int LOGIN_DEFAULT = 1;
    /**
     * 强制登陆成功后关闭当前Activity
     */
    public static int LOGIN_FORCE = 2;
    /**
     * Launch mode read from the arguments in initViews and compared with LOGIN_DEFAULT and
     * LOGIN_FORCE. Because the field is static, it holds the value from whichever instance last
     * ran initViews, and it starts at 0.
     */
    private static int from;
    @BindView(R.id.login)
    Button login;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.right_text)
    TextView registered;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.et_user_name)
    ClearEditTextView etUserName;
    @BindView(R.id.til_user_name)
    TextInputLayout tilUserName;
    @BindView(R.id.et_user_pwd)
    ClearEditTextView etUserPwd;
    @BindView(R.id.til_user_pwd)
    TextInputLayout tilUserPwd;
    @BindView(R.id.left_btn)
    ImageButton ibBack;
    @BindView(R.id.iv_showPassword)
    ImageView iv_showPassword;
    @BindView(R.id.edit_capcha)
    EditText editCapcha;
    @BindView(R.id.img_captcha)
    ImageView imgCaptcha;
    @BindView(R.id.line_captcha)
    LinearLayout lineCaptcha;
    @BindView(R.id.forget_password)
    TextView forgetPassword;
    Unbinder unbinder;
    private TSnackbar snackBar = null;
    private String account;
    private String password;
    private String capcha;
    /**
     * Starts true, so the first tap on the eye icon shows the password as plain text, and each
     * later tap switches the mode back.
     */
    private Boolean showPassword = true;
    private long TOUCH_TIME = 0L;
    private String token;
    private NetWorkStateReceiver mReceiver;//网络广播接收者
    private LoginHeloperFragment mLoginHeloperFragment;

    /**
     * Stores the mode in the arguments so initViews can read it back when the view is built.
     */
    public static LoginFragment newInstance(int from) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FROM, from);
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity;
    }

    /**
     * The window's root view, used as the parent for every TSnackbar this screen shows.
     */
    ViewGroup viewGroup = null;

    @Override
    protected void initViews(View view) {
        Bundle arguments = getArguments();
        // With no arguments, from keeps its earlier value.
        if (arguments != null) {
            from = arguments.getInt(KEY_FROM);
        }
        unbinder = ButterKnife.bind(this, view);
        //拿到整个视图内容
        viewGroup = (ViewGroup) _mActivity.findViewById(android.R.id.content).getRootView();
        // Fills in the account saved by loginSucc after the last successful login, so the user
        // only has to type the password.
        String user_account = PreferencesUtils.getString(_mActivity, "account");
        if (!TextUtils.isEmpty(user_account)) {
            etUserName.setText(user_account);
        }

        //登录助手调用登录接口
        mLoginHeloperFragment = new LoginHeloperFragment(_mActivity, this);
        // Makes sure the content is showing before any login call switches the status view to
        // loading.
        multipleStatusView.showContent();

        Picasso.with(_mActivity).load(R.mipmap.pwd_utils_icon).into(iv_showPassword);

        tvToolbar.setText("登录");
        registered.setVisibility(View.VISIBLE);
        registered.setText("注册");

        // 1 is LOGIN_DEFAULT, which gets a toolbar back button. LOGIN_FORCE, or any other value,
        // hides the back button.
        if (from == 1) {
            initToolbarNav(toolbar);

        } else {
            //登录页不显示返回按钮
            ibBack.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onBackPressedSupport() {
        // In forced mode, returning true consumes the back press, so the user cannot leave without
        // logging in.
        if (from == LoginFragment.LOGIN_FORCE) {
            ToastUtils.showToast("请登录");
            return true;
        } else {
            return super.onBackPressedSupport();
        }
    }


    @Override
    protected void lazyFetchData() {
        // When hosted by LoginActivity, swipe-back is turned off so the screen cannot be dismissed
        // by a gesture.
        if (_mActivity instanceof LoginActivity) {
            setSwipeBackEnable(false);
        }
    }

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
     * 登陆显示与隐藏密码
     */
    private void showPwdUtils() {
        //如果不显示密码，则现在显示密码
        if (showPassword) {
            iv_showPassword.setImageDrawable(getResources().getDrawable(R.mipmap.pwd_utils_icon));
            etUserPwd.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            // Changing the transformation method can move the cursor, so it is placed back at the
            // end of the text.
            etUserPwd.setSelection(etUserPwd.getText().toString().length());
            showPassword = !showPassword;
        } else {
            // 否则隐藏密码
            iv_showPassword.setImageDrawable(getResources().getDrawable(R.mipmap.pwd_utils_icon));
            etUserPwd.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            etUserPwd.setSelection(etUserPwd.getText().toString().length());
            showPassword = !showPassword;
        }

    }

    @Override
    public String toString() {
        // Builds the login request body. JSONObject.quote wraps each value in quotes and escapes
        // it, but the keys stay unquoted; for example, account user1 and password pw give
        // {account:"user1", password:"pw"}.
        return "{account:" + JSONObject.quote(account) + ", password:" + JSONObject.quote(password) + "}";
    }

    public void login() {
        // Both fields are trimmed, so a password with leading or trailing spaces is sent without
        // them.
        account = tilUserName.getEditText().getText().toString().trim();
        password = tilUserPwd.getEditText().getText().toString().trim();
        capcha = editCapcha.getText().toString().trim();
        // Stops at the first empty field, so at most one error is set on each attempt.
        if (StringUtils.isEmpty(account)) {
            tilUserName.setError("账号不能为空");
            return;
        }
        if (StringUtils.isEmpty(password)) {
            tilUserPwd.setError("密码不能为空");
            return;
        }
        //关闭键盘
        hideSoftInput();
        // The loading view stays up until loginSucc or loginFail calls showContent again.
        if (inspectNet()) {
            multipleStatusView.showLoading();
            Map<String, String> loginMap = new HashMap<>();
            // The helper receives a single entry whose value is the string built by toString,
            // which reads the account and password fields set just above.
            loginMap.put("body", this.toString());
            mLoginHeloperFragment.login(loginMap);
        } else {
            // With no network, nothing is sent. Instead a snackbar offers a Settings action that
            // opens the system Wi-Fi settings.
            snackBar = TSnackbar.make(viewGroup, "温馨提示:当前无网络!!!", -2, 0);
            snackBar.addIcon(R.mipmap.yixunwang_logo, 100, 100);
            snackBar.setAction("设置", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                }
            });
            snackBar.setPromptThemBackground(Prompt.ERROR);
            snackBar.show();
        }
    }

    @Override
    public void loginSucc() {
        hideSoftInput();
        // Saves the trimmed account from the last login() call, which initViews reads back on the
        // next visit.
        PreferencesUtils.putString(_mActivity, "account", account);
        // Posts a LoginStatusChangeEvent on the default EventBus for any subscriber that reacts to
        // a change in login state.
        EventBus.getDefault().post(new LoginStatusChangeEvent());
        TSnackbar.make(viewGroup, "登录成功", -1, 0).setPromptThemBackground(Prompt.SUCCESS).show();
        multipleStatusView.showContent();
        // Default mode returns to the previous page, and forced mode closes the hosting activity.
        // Any other mode stays on this screen.
        if (from == LOGIN_DEFAULT) {
            _mActivity.onBackPressed();//登录成功返回上一页
        } else if (from == LOGIN_FORCE) {
            _mActivity.finish();//LoginActivity直接关闭即可
        }
    }

    @Override
    public void loginFail(String type, int code, String message) {
        // Shows the message from the failure callback and turns off the loading view, so the form
        // can be used again.
        TSnackbar.make(viewGroup, message, -1, 0).setPromptThemBackground(Prompt.ERROR).show();
        multipleStatusView.showContent();
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        //只注册一次，避免每次onResume重复注册
        if (mReceiver == null) {
            mReceiver = new NetWorkStateReceiver();
            _mActivity.registerReceiver(mReceiver, filter);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the connectivity receiver and clears the reference that the onResume check uses.
        _mActivity.unregisterReceiver(mReceiver); //注销网络监听广播
        mReceiver = null;
        // Releases the ButterKnife bindings made in initViews, so the view fields must not be used
        // after this point.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tells the login helper created in initViews that this fragment is being destroyed.
        mLoginHeloperFragment.onDestory();
    }
}
