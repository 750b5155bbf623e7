/*
 * Sends a new password for a user id, passed in through the fragment arguments, to the
 * user/resetPwd endpoint. newInstance stores the id and initViews reads it back into id. A tap on
 * the reset button checks both fields in order and stops at the first failure. If all checks pass,
 * toString builds the request body from id and userPwd, and the server's result code picks a
 * toast.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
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
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.base.BaseBackFragment;
import com.renvarix.yixunwang.bean.CommonBean;
import com.renvarix.yixunwang.bean.CommonResponseBean;
import com.renvarix.yixunwang.callback.CommonCallback;
import com.renvarix.yixunwang.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import me.xiaopan.android.widget.ToastUtils;

import org.json.JSONObject;

public class ForgotPasswordNextFragment extends BaseBackFragment {
    private static String KEY_USERID = "userid";
    Unbinder unbinder;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.til_login)
    TextInputLayout tilLogin;
    @BindView(R.id.et_login)
    EditText etLogin;
    @BindView(R.id.til_end_pwd)
    TextInputLayout tilEndPwd;
    @BindView(R.id.et_end_pwd)
    EditText etEndPwd;
    @BindView(R.id.back_password)
    Button backPassword;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    /**
     * Stays null if the fragment was built without an argument bundle.
     */
    private String id;
    String password;
    String endPassword;
    private String userPwd;

    /**
     * Paired with onResume so analytics records this page's start and end under the same name.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ForgotPasswordNextFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ForgotPasswordNextFragment");//统计页面
    }

    @Override
    protected int getLayoutId() {
        return R.layout.forgot_password_next_fragment;
    }

    public static ForgotPasswordNextFragment newInstance(String userid) {
        Bundle args = new Bundle();
        args.putString(KEY_USERID, userid);
        ForgotPasswordNextFragment fragment = new ForgotPasswordNextFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        initToolbarNav(toolbar);
        tvToolbar.setText("重置密码");
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getString(KEY_USERID);
        }
    }

    /**
     * Builds the request body, not a debug string; for id 42 and password abc123 it gives
     * {id:"42", userPwd:"abc123"}. Only userPwd is escaped, through JSONObject.quote, so it must
     * be set first.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("id:\"" + id + "\", ");
        sb.append("userPwd:" + JSONObject.quote(userPwd));
        sb.append("}");
        return sb.toString();
    }

    @Override
    protected void lazyFetchData() {

    }

    @OnClick(R.id.back_password)
    public void onViewClicked() {
        // Both values are trimmed, so a field that holds only spaces counts as empty.
        password = tilLogin.getEditText().getText().toString().trim();
        endPassword = tilEndPwd.getEditText().getText().toString().trim();
        if (password.isEmpty()) {
            tilLogin.setError("请输入密码!");
            return;
        }
        if (endPassword.isEmpty()) {
            tilEndPwd.setError("请输入确定密码");
            return;
        }
        // A true result means the password has five or fewer characters, so "abcde" is rejected
        // and "abcdef" passes.
        if (validatePassword(password)) {
            tilLogin.setError("密码不能少于6位数!");
            return;
        }
        // A true result means the two entries differ.
        if (validatePassword(password, endPassword)) {
            tilEndPwd.setError("两次密码不统一");
            tilLogin.setError("两次密码不统一");
            return;
        }
        // Copied only after every check passes, so toString sends the confirmed value.
        userPwd = endPassword;
        Map<String, String> map = new HashMap<>();
        map.put("body", toString());
        // The tag is this fragment, so requests can be looked up or cancelled by fragment.
        OkGo.<CommonResponseBean<CommonBean>>post(Utils.andUrl("user/resetPwd"))
                .tag(this)
                .params(map)
                .execute(new CommonCallback<CommonResponseBean<CommonBean>>() {
                    @Override
                    public void onSuccess(Response<CommonResponseBean<CommonBean>> response) {
                        CommonResponseBean<CommonBean> result = response.body();
                        // Only codes 101, 100 and 000 give feedback; any other code leaves the
                        // page unchanged with no message.
                        switch (result.code) {
                            case "101":
                                ToastUtils.toastS(_mActivity, "密码长度必须6~20位之间");
                                break;
                            case "100":
                                ToastUtils.toastS(_mActivity, "参数异常");
                                break;
                            case "000":
                                ToastUtils.toastS(_mActivity, "修改成功");
                                hideSoftInput();
                                // On success, hides the keyboard and then leaves this page.
                                _mActivity.onBackPressed();
                                break;
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view bindings made in initViews; initViews must have run first, or unbinder
        // is still null here.
        unbinder.unbind();
    }

    /**
     * Returns true for a rejected length, so callers treat true as a failure.
     */
    public boolean validatePassword(String password) {
        return password.length() <= 5;
    }

    /**
     * Comparison is case-sensitive; "Abc123" and "abc123" count as different.
     */
    public boolean validatePassword(String password, String endPassword) {
        return !password.equals(endPassword);
    }
}
