/*
 * Drives a three-step phone-binding screen: enter a number, verify it with a code, then show
 * success. Clicking next posts the number to the bind endpoint. On a success code the screen moves
 * to step two and a resend countdown starts. Submit posts the number and code to the confirm
 * endpoint; on success it marks step three, saves the number under the "phone" preference and
 * posts a BindPhoneEvent. initState resets all step styling before each transition, and
 * isBackStepOne tells onBackPressedSupport whether back should leave the screen or return to step
 * one.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.renvarix.live.util.StringUtil;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.base.BaseBackFragment;
import com.renvarix.yixunwang.bean.BindPhoneEvent;
import com.renvarix.yixunwang.ui.view.CountDownButtonHelper;
import com.renvarix.yixunwang.utils.ToastUtils;
import com.renvarix.yixunwang.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import me.xiaopan.android.preference.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneBindFragment extends BaseBackFragment {


    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.step_one_img)
    ImageView stepOneImg;
    @BindView(R.id.tv_step_one)
    TextView tvStepOne;
    @BindView(R.id.tv_step_one_name)
    TextView tvStepOneName;
    @BindView(R.id.line_one)
    ImageView lineOne;
    @BindView(R.id.step_two_img)
    ImageView stepTwoImg;
    @BindView(R.id.tv_step_two)
    TextView tvStepTwo;
    @BindView(R.id.tv_step_two_name)
    TextView tvStepTwoName;
    @BindView(R.id.line_two)
    ImageView lineTwo;
    @BindView(R.id.step_three_img)
    ImageView stepThreeImg;
    @BindView(R.id.tv_step_three)
    TextView tvStepThree;
    @BindView(R.id.tv_step_three_name)
    TextView tvStepThreeName;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.step_one_line)
    LinearLayout stepOneLine;
    @BindView(R.id.email)
    TextView email;
    @BindView(R.id.email_code)
    EditText emailCode;
    @BindView(R.id.get_code)
    TextView getCode;
    @BindView(R.id.step_two_line)
    LinearLayout stepTwoLine;
    @BindView(R.id.next)
    Button next;
    @BindView(R.id.submit)
    Button submit;
    /**
     * Returned by ButterKnife.bind in initViews and released in onDestroyView, so initViews must
     * have run before the view is destroyed; a second unbind throws.
     */
    Unbinder unbinder;


    /**
     * Builds the fragment with an empty arguments bundle; nothing here reads arguments, so the
     * screen always opens at step one.
     */
    public static PhoneBindFragment newInstance() {

        Bundle args = new Bundle();

        PhoneBindFragment fragment = new PhoneBindFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.phone_bind_fragment;
    }

    @Override
    protected void initViews(View rootView) {
        // Binding has to come first because every later line and all click handling use the bound
        // fields. The initial state highlights step one and shows its input line and the next
        // button, matching isBackStepOne starting as true.
        unbinder = ButterKnife.bind(this, rootView);
        initToolbarNav(toolbar);
        tvToolbar.setText("手机绑定");
        tvStepOneName.setText("填写手机");
        tvStepTwoName.setText("手机验证");
        tvStepThreeName.setText("绑定成功");
        stepOneImg.setImageDrawable(getResources().getDrawable(R.drawable.shape_blue_roundness_two));
        tvStepOne.setTextColor(getResources().getColor(R.color.white));
        tvStepOneName.setTextColor(getResources().getColor(R.color.white));
        stepOneLine.setVisibility(View.VISIBLE);
        next.setVisibility(View.VISIBLE);
    }

    @Override
    protected void lazyFetchData() {

    }


    @OnClick({R.id.next, R.id.submit, R.id.get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next:
                final String mobile = editContent.getText().toString();
                // Only emptiness and an exact length of 11 characters are checked, so a
                // 10-character entry such as "1380013800" is rejected before any request, while
                // the characters themselves are not inspected.
                if(StringUtil.isEmpty(mobile)||mobile.length()!=11){
                    me.xiaopan.android.widget.ToastUtils.toastS(_mActivity,"请输入正确的手机号码");
                    return;
                }
                // Disabled before the request so a second send cannot start while one is pending.
                // Every failure path below re-enables it; success leaves it disabled, and
                // initState then hides it.
                next.setEnabled(false);
                String token = PreferencesUtils.getString(_mActivity,"token");
                Map<String, String> params = new HashMap<>();
                // The body is a hand-built JSON-like string with the number in single quotes, e.g.
                // {mobile:'12345678901'}, sent as a form parameter next to the stored token.
                params.put("body", "{mobile:'" + mobile + "'}");
                params.put("token",token);
                OkGo.<String>post(Utils.andUrl("user/bind/mobile")).tag(this)
                        .params(params).execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String responseString = response.body().toString();
                        if (!TextUtils.isEmpty(responseString)) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseString);
                                String code = jsonObject.getString("code");
                                // "000" is the only code treated as success; any other code falls
                                // to the message branch and re-enables next.
                                if (TextUtils.equals(code, "000")) {
                                    // Reset every step, then highlight only step two and show its
                                    // code input and submit button. isBackStepOne becomes false so
                                    // a back press returns to step one instead of leaving.
                                    initState();
                                    email.setText("验证码已发送至手机"+mobile);
                                    stepTwoImg.setImageDrawable(getResources().getDrawable(R.drawable.shape_blue_roundness_two));
                                    tvStepTwo.setTextColor(getResources().getColor(R.color.white));
                                    tvStepTwoName.setTextColor(getResources().getColor(R.color.white));
                                    stepTwoLine.setVisibility(View.VISIBLE);
                                    submit.setVisibility(View.VISIBLE);
                                    isBackStepOne = false;
                                    codeTime();
                                } else {
                                    // getString throws JSONException when message is absent, which
                                    // lands in the catch below and shows the generic failure toast
                                    // instead.
                                    String message = jsonObject.getString("message");
                                    if(message!=null&&message.length()>0){
                                        ToastUtils.showToast(message);
                                    }else{
                                        ToastUtils.showToast("验证码发送失败，请联系管理员");
                                    }
                                    next.setEnabled(true);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.showToast("系统异常验证码发送失败");
                                next.setEnabled(true);
                            }

                        } else {
                            ToastUtils.showToast("系统异常验证码发送失败");
                            next.setEnabled(true);
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A transport or HTTP failure re-enables next so the user can retry the
                        // send.
                        super.onError(response);
                        ToastUtils.showToast("系统异常验证码发送失败");
                        next.setEnabled(true);
                    }
                });
                break;
            case R.id.submit:
                // The number is read again from the step-one input, which keeps its text while
                // hidden. Here only emptiness is checked, not the 11-character rule.
                final String mobile0 = editContent.getText().toString();
                final String validateCode0 = emailCode.getText().toString();
                if (StringUtil.isEmpty(mobile0)) {
                    ToastUtils.showToast("参数异常");
                    return;
                }
                if (TextUtils.isEmpty(validateCode0)) {
                    ToastUtils.showToast("请输入验证码");
                    return;
                }
                // Disabled until a reply arrives; failure paths re-enable it, while success leaves
                // it disabled and hidden by initState.
                submit.setEnabled(false);

                Map<String, String> paramsConfirm = new HashMap<>();
                // Same body style as the send step, e.g.
                // {mobile:'12345678901',validateCode:'123456'}.
                paramsConfirm.put("body", "{mobile:'" + mobile0 + "',validateCode:'" + validateCode0 + "'}");
                paramsConfirm.put("token", PreferencesUtils.getString(_mActivity, "token"));
                OkGo.<String>post(Utils.andUrl("user/bind/mobile/confirm")).tag(this)
                        .params(paramsConfirm).execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        String responseString = response.body().toString();
                        if (!TextUtils.isEmpty(responseString)) {

                            try {
                                JSONObject jsonObject = new JSONObject(responseString);
                                String code = jsonObject.getString("code");
                                if (TextUtils.equals(code, "000")) {
                                    // On success only step three is highlighted, with no input
                                    // line or button left visible. isBackStepOne returns to true,
                                    // so the next back press leaves the screen.
                                    initState();
                                    stepThreeImg.setImageDrawable(getResources().getDrawable(R.drawable.shape_blue_roundness_two));
                                    tvStepThree.setTextColor(getResources().getColor(R.color.white));
                                    tvStepThreeName.setTextColor(getResources().getColor(R.color.white));
                                    isBackStepOne = true;
                                    // The number is stored before the event goes out, so a
                                    // subscriber that reads the "phone" preference on
                                    // BindPhoneEvent already sees the new value.
                                    PreferencesUtils.putString(_mActivity,"phone", mobile0);
                                    EventBus.getDefault().post(new BindPhoneEvent());
                                } else {
                                    String message = jsonObject.getString("message");
                                    if(message!=null&&message.length()>0){
                                        ToastUtils.showToast(message);
                                    }else{
                                        ToastUtils.showToast("绑定失败，请联系管理员");
                                    }
                                    submit.setEnabled(true);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.showToast("系统异常，绑定失败");
                                submit.setEnabled(true);
                            }

                        } else {
                            ToastUtils.showToast("系统异常，绑定失败");
                            submit.setEnabled(true);
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToastUtils.showToast("系统异常，绑定失败");
                        submit.setEnabled(true);
                    }
                });
                break;
            case R.id.get_code:
                // Sends the code request again; the countdown restarts once it succeeds.
                onViewClicked(next);
                break;
        }
    }

    private void codeTime() {
        //启动倒计时
        final CountDownButtonHelper helper = new CountDownButtonHelper(getCode, "倒计时", 60, 1);
        helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
            @Override
            public void finish() {
                // The countdown can end after the view is destroyed, when unbind has already set
                // getCode to null, so the label update is skipped then.
                if (getCode == null) return;
                getCode.setText("重新获取验证码");
            }
        });
        helper.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases bound views and click listeners; afterwards the view fields are null, which the
        // countdown finish check guards against.
        unbinder.unbind();
    }

    /**
     * True at step one and after a completed bind, false while at step two; set by the two success
     * callbacks and read by onBackPressedSupport.
     */
    boolean isBackStepOne = true;

    @Override
    public boolean onBackPressedSupport() {
        // Returning false lets the default back handling run. At step two the press is consumed
        // instead, and the screen is rebuilt as step one with next re-enabled, since a successful
        // send left it disabled.
        if (isBackStepOne) {
            return false;
        } else {
            initState();
            stepOneImg.setImageDrawable(getResources().getDrawable(R.drawable.shape_blue_roundness_two));
            tvStepOne.setTextColor(getResources().getColor(R.color.white));
            tvStepOneName.setTextColor(getResources().getColor(R.color.white));
            stepOneLine.setVisibility(View.VISIBLE);
            next.setVisibility(View.VISIBLE);
            next.setEnabled(true);
            isBackStepOne = true;
        }
        return true;
    }

    /**
     * Puts all three step indicators in the inactive style and hides both step input lines and
     * both buttons; callers then highlight the one step they move to. lineOne and lineTwo are left
     * untouched.
     */
    private void initState() {
        stepOneImg.setImageDrawable(getResources().getDrawable(R.drawable.white_roundness));
        tvStepOne.setTextColor(getResources().getColor(R.color.constant_text_color));
        tvStepOneName.setTextColor(getResources().getColor(R.color.constant_text_color));
        stepOneLine.setVisibility(View.GONE);
        next.setVisibility(View.GONE);
        stepTwoImg.setImageDrawable(getResources().getDrawable(R.drawable.white_roundness));
        tvStepTwo.setTextColor(getResources().getColor(R.color.constant_text_color));
        tvStepTwoName.setTextColor(getResources().getColor(R.color.constant_text_color));
        stepTwoLine.setVisibility(View.GONE);
        submit.setVisibility(View.GONE);
        stepThreeImg.setImageDrawable(getResources().getDrawable(R.drawable.white_roundness));
        tvStepThree.setTextColor(getResources().getColor(R.color.constant_text_color));
        tvStepThreeName.setTextColor(getResources().getColor(R.color.constant_text_color));
    }

}
