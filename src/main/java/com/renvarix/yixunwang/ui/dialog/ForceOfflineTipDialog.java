/*
 * Shows a single-action prompt on the dialog_close_live layout. initView hides the continue
 * button, relabels the close button and swaps in the selector_click_bg_left_right_bottom_radius
 * background. Tapping that button passes the hosting Activity to the registered ConfirmCallback.
 * What happens next, including dismissing, is left to that callback.
 */
package com.renvarix.yixunwang.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvarix.yixunwang.R;

public class ForceOfflineTipDialog extends Dialog {

    private Context mContext;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_continue)
    TextView tvContinue;
    @BindView(R.id.tv_close)
    TextView tvClose;

    private String phone;
    private boolean isMaster = true;

    private ConfirmCallback mCallback;

    public ForceOfflineTipDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public ForceOfflineTipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    public ForceOfflineTipDialog(@NonNull Context context, boolean isMaster) {
        super(context);
        this.mContext = context;
        this.isMaster = isMaster;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which follows the ButterKnife binding below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = View.inflate(mContext, R.layout.dialog_close_live, null);
        ButterKnife.bind(this, rootView);
        setContentView(rootView);
        initView();
        initListener();
    }

    private void initView() {
        tvTitle.setText("您已经被踢下线?");
        // GONE removes the continue button from layout, leaving tvClose as the only visible
        // action.
        tvContinue.setVisibility(View.GONE);
        tvContinue.setClickable(false);
        tvClose.setText("登录");
        // Replaces the layout's background for the close button, now the only one shown.
        tvClose.setBackgroundResource(R.drawable.selector_click_bg_left_right_bottom_radius);
    }

    private void initListener() {
        tvClose.setOnClickListener(v -> {
            // The callback fires only when the dialog was built with an Activity context. With any
            // other Context, such as the application context, tapping the button does nothing.
            if (mCallback != null && mContext != null && mContext instanceof Activity) {
                mCallback.confirm((Activity) mContext);
            }
        });
        tvContinue.setOnClickListener(v -> {
            this.dismiss();
        });
    }

    public void setConfirmCallback(ConfirmCallback listener) {
        this.mCallback = listener;
    }

    public interface ConfirmCallback {
        void confirm(Activity activity);
    }
}
