/*
 * Runs a phone-number sign-up screen in two steps. The user first requests an SMS code for the
 * entered mobile number, then submits mobile, user name, code and password together. Each click
 * copies the four trimmed field values into instance fields, and toString() and register() turn
 * them into the "body" parameter of an OkGo POST. The server answers with a code string, which is
 * mapped to a toast. After a code is sent, a countdown runs on the code button, and a successful
 * registration closes the screen. When inspectNet() returns false, a no-network snackbar is shown
 * instead of any request.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luozm.captcha.Captcha;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.base.BaseBackFragment;
import com.renvarix.yixunwang.bean.RegisterSendMessageBean;
import com.renvarix.yixunwang.callback.JsonCallback;
import com.renvarix.yixunwang.ui.view.CountDownButtonHelper;
import com.renvarix.yixunwang.utils.Utils;
import com.renvarix.yixunwang.widget.PasswordEditText;
import com.renvarix.yixunwang.widget.mysnackbar.Prompt;
import com.renvarix.yixunwang.widget.mysnackbar.TSnackbar;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import me.xiaopan.android.widget.ToastUtils;
import me.xiaopan.java.lang.StringUtils;

import org.json.JSONObject;

public class RegisterFragment extends BaseBackFragment {
    @BindView(R.id.left_btn)
    ImageButton imgBack;//返回箭头
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;//toolbar上的文字
    @BindView(R.id.toolbar)
    Toolbar toolbar;//ToolBar
    @BindView(R.id.et_phone)
    EditText etPhone;//手机号
    @BindView(R.id.checket_tv)
    TextView checketTv;//验证码点击
    @BindView(R.id.til_phone)
    TextInputLayout tilPhone;
    @BindView(R.id.et_user_name)
    EditText etUserName;//用户名
    @BindView(R.id.til_user_name)
    TextInputLayout tilUserName;
    @BindView(R.id.et_confirm_password)
    PasswordEditText etConfirmPassword;//密碼
    @BindView(R.id.til_confirm_password)
    TextInputLayout tilConfirmPassword;
    @BindView(R.id.pwd_lin)
    LinearLayout pwdLin;
    @BindView(R.id.et_code)
    EditText etCode;//验证码
    @BindView(R.id.til_code)
    TextInputLayout tilCode;
    @BindView(R.id.reginster)
    Button reginster;//注册
    /**
     * These four fields are a snapshot of the inputs, refreshed at the start of every
     * onViewClicked call. toString() and register() read only these fields, so both are null-based
     * until the first click.
     */
    private String mobile;
    private String userName;
    private String password;
    private String captcha;
    /**
     * Replaced by a new snackbar on every offline click, so it holds only the most recent one.
     */
    private TSnackbar snackBar=null;

    /**
     * The arguments bundle is empty; the fragment reads no arguments.
     */
    public static RegisterFragment newInstance() {
        Bundle args = new Bundle();
        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.register_activity;
    }

    @Override
    protected void initViews(View rootView) {
        // Wires the @BindView fields and routes clicks on the back, register and code ids to
        // onViewClicked, so it must run before any bound field is touched.
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void lazyFetchData() {
        tvToolbar.setText("注册");
        imgBack.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so the analytics library can
        // measure how long the page stays visible.
        MobclickAgent.onPageStart("RegisterFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RegisterFragment");
    }

    /**
     * Builds the body for the SMS-code request. For example, mobile 12345 gives {mobile:"12345"},
     * with the value wrapped in literal double quotes. The request at the code button sends this
     * string, so changing toString changes what the server receives.
     */
    @Override
    public String toString() {
        return "{" +
                "mobile:" + '"'+ mobile+'"' +
                '}';
    }


    /**
     * Builds the register body from the four current field values, each quoted and escaped as a
     * JSON string. Keys must stay as the server expects.
     */
    public String register(){
        // Example: mobile "123", userName "abcd", captcha "9" and password "secret1" give
        // {mobile:"123", userName:"abcd", captcha:"9", password:"secret1"}.
        return "{" +
                "mobile:" + JSONObject.quote(mobile) +", "+
                "userName:" + JSONObject.quote(userName)+", "+
                "captcha:" + JSONObject.quote(captcha)+", "+
                "password:" + JSONObject.quote(password)+
                '}';
    }

    /**
     * One handler serves all three clickable ids. The snapshot of the inputs is taken before the
     * switch, so even a back click refreshes the fields.
     */
    @OnClick({R.id.left_btn, R.id.reginster, R.id.checket_tv})
    public void onViewClicked(View view) {
        // Each value is read through the TextInputLayout's wrapped EditText and trimmed, so an
        // entry of only spaces counts as empty in the checks below.
        mobile = tilPhone.getEditText().getText().toString().trim();
        userName = tilUserName.getEditText().getText().toString().trim();
        password = tilConfirmPassword.getEditText().getText().toString().trim();
        captcha = tilCode.getEditText().getText().toString().trim();
        switch (view.getId()) {
            case R.id.left_btn:
                //返回点击
                _mActivity.onBackPressed();
                break;
            case R.id.reginster:
                //注册点击
                if (inspectNet()){
                    // The checks run in a fixed order: emptiness of mobile, user name, code and
                    // password, then the two minimum lengths. The first failure toasts and
                    // returns, so the user sees one message per click.
                    if (StringUtils.isEmpty(mobile)) {
                        ToastUtils.toastS(_mActivity, "手机号不能为空");
                        return;
                    }

                    if (StringUtils.isEmpty(userName)) {
                        ToastUtils.toastS(_mActivity, "用户名不能为空");
                        return;
                    }
                    if (StringUtils.isEmpty(captcha)) {
                        ToastUtils.toastS(_mActivity, "验证码不能为空");
                        return;
                    }
                    if (StringUtils.isEmpty(password)) {
                        ToastUtils.toastS(_mActivity, "密码不能为空");
                        return;
                    }
                    // Only the lower bound is checked here. For example, "abc" is not empty but
                    // fails because 3 < 4. The upper limits that the server's codes 102 and 103
                    // describe are left to the server.
                    if (textlengh(userName, 4)) {
                        ToastUtils.toastS(_mActivity, "用户名不能少于4个字");
                        return;
                    }

                    if (textlengh(password, 6)) {
                        ToastUtils.toastS(_mActivity, "密码不能少于6位");
                        return;
                    }
                    // The whole payload travels as one form field named "body", whose value is the
                    // string from register().
                    Map<String, String> params = new HashMap<>();
                    params.put("body", register());
                    PostRequest postRequest = OkGo.post(Utils.andUrl("user/regMobile/register"));
                    postRequest.params(params);
                    // Tagging with this fragment lets OkGo cancel the request by tag.
                    postRequest.tag(this)
                            .execute(new JsonCallback<RegisterSendMessageBean>() {
                                @Override
                                public void onSuccess(Response<RegisterSendMessageBean> response) {
                                    // Codes are compared as exact strings, so "000" matches the
                                    // success case but "0" would fall to the default.
                                    String contentType = response.body().getCode();
                                    switch (contentType) {
                                        case "107":
                                            ToastUtils.toastS(_mActivity, "验证码填写错误");
                                            break;
                                        case "104":
                                            ToastUtils.toastS(_mActivity, "该手机号已经被注册了");
                                            break;
                                        case "103":
                                            ToastUtils.toastS(_mActivity, "密码长度必须6-20位之间");
                                            break;
                                        case "102":
                                            ToastUtils.toastS(_mActivity, "用户名由4-18位中文、英文、数字包括下划线组成");
                                            break;
                                        case "101":
                                            ToastUtils.toastS(_mActivity, "参数异常");
                                            break;
                                        // On success the keyboard is hidden first, then the screen
                                        // is left through the activity's back handling.
                                        case "000":
                                            ToastUtils.toastS(_mActivity, "注册成功");
                                            hideSoftInput();
                                            _mActivity.onBackPressed();
                                            break;
                                        // Any code not listed above shows the server's own message
                                        // text.
                                        default:
                                            ToastUtils.toastS(_mActivity, response.body().getMessage());
                                            break;
                                    }
                                }
                                @Override
                                public void onError(Response<RegisterSendMessageBean> response) {
                                    super.onError(response);
                                }
                            });
                }else {
                    snakBarShow();
                }
                break;
            case R.id.checket_tv:
                // The SMS request needs only a non-empty mobile; the other three fields are not
                // checked or sent.
                if (inspectNet()){
                    if (StringUtils.isEmpty(mobile)) {
                        ToastUtils.toastS(_mActivity, "手机号不能为空");
                        return;
                    }
                    Map<String, String> params = new HashMap<>();
                    params.put("body", toString());
                    PostRequest postRequest = OkGo.post(Utils.andUrl("user/regMobile/step1/confirm"));
                    postRequest.params(params);
                    postRequest.tag(this)
                            .execute(new JsonCallback<RegisterSendMessageBean>() {
                                @Override
                                public void onSuccess(Response<RegisterSendMessageBean> response) {
                                    String contentType = response.body().getCode();
                                    // The same code strings mean different things on this
                                    // endpoint: "102" means the number is already registered here,
                                    // while on the register endpoint it means a bad user name.
                                    switch (contentType) {
                                        case "103":
                                            ToastUtils.toastS(_mActivity, "短信发送失败");
                                            break;
                                        case "102":
                                            ToastUtils.toastS(_mActivity, "该手机号已经被注册了");

                                            break;
                                        case "101":
                                            ToastUtils.toastS(_mActivity, "手机格式错误");
                                            break;
                                        case "100":
                                            ToastUtils.toastS(_mActivity, "手机号为空");
                                            break;
                                        case "000":
                                            ToastUtils.toastS(_mActivity, "请注意查收手机短信");
                                            // A new helper is created for each successful send,
                                            // driving checketTv with the label text and the values
                                            // 60 and 1.
                                            CountDownButtonHelper helper = new CountDownButtonHelper(checketTv, "倒计时", 60, 1);
                                            helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
                                                @Override
                                                public void finish() {
                                                    // If the bound view reference is null by the time
                                                    // the countdown finishes, the relabel is skipped.
                                                    if (checketTv == null) {
                                                        return;
                                                    }
                                                    checketTv.setText("再次获取");
                                                }
                                            });
                                            helper.start();
                                            break;
                                        // Unlisted codes are ignored silently: there is no toast
                                        // and no countdown.
                                        default:

                                            break;
                                    }
                                }
                                @Override
                                public void onError(Response<RegisterSendMessageBean> response) {
                                    super.onError(response);
                                }
                            });
                }else {
                    snakBarShow();
                }

                break;
        }
    }

    /**
     * Builds a fresh error-themed snackbar anchored on the toolbar title, with the app logo at 100
     * by 100. Its "设置" action opens the system Wi-Fi settings through ACTION_WIFI_SETTINGS.
     */
    private void snakBarShow(){
        snackBar = TSnackbar.make(tvToolbar
                , "温馨提示:当前无网络!!!"
                , -2
                , 0);
        snackBar.addIcon(R.mipmap.yixunwang_logo, 100, 100);
        snackBar.setAction("设置", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            }
        });
        snackBar.setPromptThemBackground(Prompt.ERROR);
        snackBar.show();
    }

    /**
     * Returns true when the text is shorter than num. For example, ("abc", 4) gives true, so the
     * caller rejects it, and ("abcd", 4) gives false.
     */
    private boolean textlengh(String konwledge, int num) {
        if (konwledge.length() < num) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取AleartDialog
     * @return AlertDialog.Builder
     */
    public AlertDialog.Builder getConfirmDialog(Context context) {
        // Inflates the captcha dialog layout into a new builder and keeps its Captcha view in
        // captcha_. Each listener callback toasts and returns a text that reports the elapsed
        // milliseconds, the failure count, or the lock-out.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_verification_code, null);
        AlertDialog.Builder dialog = getDialog(context);
        dialog.setView(view);
        dialog.create();
        // This captcha_ is the Captcha widget and is separate from captcha, which holds the typed
        // SMS code string.
        captcha_ = (Captcha) view.findViewById(R.id.captCha);
        captcha_.setCaptchaListener(new Captcha.CaptchaListener() {
            @Override
            public String onAccess(long time) {
                Toast.makeText(_mActivity, "验证成功", Toast.LENGTH_SHORT).show();
                return "验证通过,耗时" + time + "毫秒";
            }
            @Override
            public String onFailed(int count) {
                Toast.makeText(_mActivity, "验证失败", Toast.LENGTH_SHORT).show();
                return "验证失败,已失败" + count + "次";

            }
            @Override
            public String onMaxFailed() {
                Toast.makeText(_mActivity, "验证超过次数，你的帐号被封锁", Toast.LENGTH_SHORT).show();
                return "验证失败,帐号已封锁";
            }
        });

        return dialog;
    }

    /**
     * 获取AlertDialogBuilder
     * @return AlertDialog.Builder
     */
    public static AlertDialog.Builder getDialog(Context context) {
        // Returns an unthemed builder for the given context, which getConfirmDialog then fills.
        return new AlertDialog.Builder(context);
    }
    /**
     * Stays null until getConfirmDialog runs and is not read anywhere else in this class.
     */
    Captcha captcha_;

}
