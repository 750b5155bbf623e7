/*
 * Walks the user through binding an email address in three displayed steps: enter the address,
 * confirm a code mailed to it, and see success. Next (or the get-code view) posts the address with
 * the stored token to the bind endpoint. A JSON reply whose code is "000" moves the screen to step
 * two and starts a countdown on the get-code view. Submit posts the same address plus the typed
 * code to the confirm endpoint; success shows step three, saves the address in preferences and
 * posts a BindPhoneEvent. Every step change first calls initState to clear all indicators and then
 * lights one step, while isBackStepOne decides whether back returns to step one or leaves.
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

/**
 * 绑定邮箱
 */
public class EmailBindFragment extends BaseBackFragment {
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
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
    @BindView(R.id.step_one_img)
    ImageView stepOneImg;
    @BindView(R.id.step_two_img)
    ImageView stepTwoImg;
    @BindView(R.id.step_three_img)
    ImageView stepThreeImg;
    @BindView(R.id.tv_step_one)
    TextView tvStepOne;
    @BindView(R.id.tv_step_one_name)
    TextView tvStepOneName;
    @BindView(R.id.tv_step_two)
    TextView tvStepTwo;
    @BindView(R.id.tv_step_two_name)
    TextView tvStepTwoName;
    @BindView(R.id.tv_step_three)
    TextView tvStepThree;
    @BindView(R.id.tv_step_three_name)
    TextView tvStepThreeName;
    Unbinder unbinder;
    /**
     * True at step one and again after success, so back is not consumed; it is set false only once
     * a code has been sent, so back at step two returns to step one instead of leaving.
     */
    boolean isBackStepOne = true;

    /**
     * Creates the fragment with an empty argument bundle; nothing in this class reads arguments.
     */
    public static EmailBindFragment newInstance() {
        Bundle args = new Bundle();

        EmailBindFragment fragment = new EmailBindFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.email_bind_fragment;
    }

    /**
     * Left empty: nothing is fetched on first display, and every request here starts from a click.
     */
    @Override
    protected void lazyFetchData() {

    }

    @Override
    protected void initViews(View view) {
        // Keeps the Unbinder so onDestroyView can release the views; the bound fields are null
        // before this call and after that release.
        unbinder = ButterKnife.bind(this, view);
        initToolbarNav(toolbar);
        tvToolbar.setText("邮箱绑定");
        tvStepOneName.setText("填写邮箱");
        tvStepTwoName.setText("邮箱验证");
        tvStepThreeName.setText("绑定成功");

        // Starts at step one with the same highlight and visibility that onBackPressedSupport
        // restores, but without calling initState, so steps two and three show whatever the layout
        // declares.
        stepOneImg.setImageDrawable(getResources().getDrawable(R.drawable.shape_blue_roundness_two));
        tvStepOne.setTextColor(getResources().getColor(R.color.white));
        tvStepOneName.setTextColor(getResources().getColor(R.color.white));

        stepOneLine.setVisibility(View.VISIBLE);
        next.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound field and click listener, so callbacks that run later, such as the
        // countdown's finish, see null views.
        unbinder.unbind();
    }

    @Override
    public boolean onBackPressedSupport() {
        // At step one or after success the press is not consumed (returns false), so it is handled
        // as an ordinary back.
        if(isBackStepOne) {
            return false;
        }

        // Resets everything, then lights step one again. Next was disabled when the code request
        // went out, and the path to step two never re-enables it, so it is turned back on here.
        // The typed email is kept, so the user can edit it and resend.
        this.initState();
        stepOneImg.setImageDrawable(getResources().getDrawable(R.drawable.shape_blue_roundness_two));
        tvStepOne.setTextColor(getResources().getColor(R.color.white));
        tvStepOneName.setTextColor(getResources().getColor(R.color.white));

        stepOneLine.setVisibility(View.VISIBLE);
        next.setVisibility(View.VISIBLE);
        next.setEnabled(true);
        isBackStepOne = true;

        return true;
    }


    /**
     * Puts all three step indicators in the inactive style and hides both input rows and both
     * buttons, leaving the email text, the code text and the buttons' enabled state unchanged;
     * each caller then lights exactly one step.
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

    @OnClick({R.id.get_code, R.id.next, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_code:
                // Requests a new code through the same path as Next. The countdown starts once the
                // server has sent it.
                onViewClicked(next);
                break;
            case R.id.next:
                // This branch also serves get_code, since that case forwards here with the Next
                // view.
                final String e = editContent.getText().toString();
                if (StringUtil.isEmpty(e)) {
                    me.xiaopan.android.widget.ToastUtils.toastS(_mActivity, "请输入邮箱");
                    return;
                }
                // Disabled before the request so repeated taps cannot send several; each failure
                // branch below turns it back on, while the success branch leaves it off and
                // hidden.
                next.setEnabled(false);

                String token = PreferencesUtils.getString(_mActivity, "token");
                Map<String, String> map = new HashMap<>();
                map.put("body", "{email:" + JSONObject.quote(e) + "}");
                map.put("token", token);

                OkGo.<String>post(Utils.andUrl("/user/bind/email"))
                        .tag(this)
                        .params(map)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                // The reply is read as JSON with a string code, where 000 means
                                // the mail was sent. An empty body, unparsable JSON, or a missing
                                // code or message key each end in a toast and a re-enabled Next.
                                String data = response.body().toString();
                                if(!TextUtils.isEmpty(data)) {
                                    try {
                                        JSONObject obj = new JSONObject(data);
                                        String code = obj.getString("code");
                                        if(TextUtils.equals(code, "000")) {
                                            // Clears step one and shows step two with the address
                                            // echoed back. isBackStepOne goes false so back
                                            // returns to step one, and codeTime starts the resend
                                            // countdown.
                                            initState();

                                            email.setText("验证码已发送至邮箱" + e);
                                            stepTwoImg.setImageDrawable(getResources().getDrawable(R.drawable.shape_blue_roundness_two));
                                            tvStepTwo.setTextColor(getResources().getColor(R.color.white));
                                            tvStepTwoName.setTextColor(getResources().getColor(R.color.white));
                                            stepTwoLine.setVisibility(View.VISIBLE);
                                            submit.setVisibility(View.VISIBLE);
                                            isBackStepOne = false;
                                            codeTime();
                                        }
                                        else {
                                            // A non-empty server message is shown as is; otherwise
                                            // a fixed fallback text is shown.
                                            String msg = obj.getString("message");
                                            if(msg != null && msg.length()>0){
                                                ToastUtils.showToast(msg);
                                            } else {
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
                                super.onError(response);
                                ToastUtils.showToast("系统异常验证码邮件失败");
                                next.setEnabled(true);
                            }
                        });
                break;
            case R.id.submit:
                // Re-reads the step-one field, which initState hid but never cleared. Step two is
                // reachable only through a successful send, so this is the address last sent with
                // Next.
                final String m = editContent.getText().toString();
                final String code = emailCode.getText().toString();
                if(StringUtil.isEmpty(m)){
                    ToastUtils.showToast("参数异常");
                    return;
                } else if(TextUtils.isEmpty(code)) {
                    ToastUtils.showToast("请输入验证码");
                    return;
                }
                // Guards against repeat sends the same way Next does; only failure paths re-enable
                // it, because on success initState hides it.
                submit.setEnabled(false);

                Map<String, String> params = new HashMap<>();
                params.put("body", "{email:" + JSONObject.quote(m) + ",validateCode:" + JSONObject.quote(code) + "}");
                params.put("token", PreferencesUtils.getString(_mActivity, "token"));

                OkGo.<String>post(com.renvarix.yixunwang.utils.Utils.andUrl("/user/bind/email/confirm"))
                .tag(this)
                .params(params)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                String data = response.body().toString();
                                if(!TextUtils.isEmpty(data)) {
                                    try {
                                        JSONObject obj = new JSONObject(data);
                                        // Inside this callback, code is the server status and
                                        // shadows the typed code.
                                        String code = obj.getString("code");
                                        if(TextUtils.equals(code, "000")) {
                                            initState();

                                            stepThreeImg.setImageDrawable(getResources().getDrawable(R.drawable.shape_blue_roundness_two));
                                            tvStepThree.setTextColor(getResources().getColor(R.color.white));
                                            tvStepThreeName.setTextColor(getResources().getColor(R.color.white));
                                            // After success back is no longer consumed, and with
                                            // Next and Submit both hidden only step three stays
                                            // lit.
                                            isBackStepOne = true;

                                            // Stores the bound address under the email preference
                                            // key, then posts BindPhoneEvent on the default
                                            // EventBus to notify whatever subscribes to that event
                                            // type.
                                            PreferencesUtils.putString(_mActivity, "email", m);

                                            EventBus.getDefault().post(new BindPhoneEvent());
                                        }
                                        else {
                                            String msg = obj.getString("message");
                                            if(msg != null && msg.length()>0){
                                                ToastUtils.showToast(msg);
                                            } else {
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
                                // Unlike the Next request, this handler does not call
                                // super.onError; it only toasts and re-enables Submit.
                                ToastUtils.showToast("系统异常，绑定失败");
                                submit.setEnabled(true);
                            }
                        });
                break;
        }
    }

    /**
     * Builds a new CountDownButtonHelper on the get-code view for each successful send, passing
     * the label and numbers as given.
     */
    private void codeTime() {
        CountDownButtonHelper helper = new CountDownButtonHelper(getCode, "倒计时", 300, 1);
        helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
            @Override
            public void finish() {
                // The countdown can end after onDestroyView has unbound the views and left getCode
                // null, so in that case the finish does nothing.
                if (getCode == null) {
                    return;
                }
                getCode.setText("重新获取验证码");
            }
        });
        helper.start();
    }
}
