/*
 * Asks whether to submit exercise answers, offering a continue button and a confirm button whose
 * taps are reported through OnExerciseTipCallback. Views are bound in onCreate, which runs when
 * the dialog is first shown, so setTip and setConfirmVisibility need show() to have been called
 * before them.
 */
package com.renvarix.yixunwang.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvarix.yixunwang.R;

/**
 * 提交答案提示对话框
 */
public class SubmitExerciseTipDialog extends Dialog {
    private Context mContext;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_continue)
    TextView tvContinue;
    @BindView(R.id.v_divider)
    View vDivider;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    private OnExerciseTipCallback mCallback;

    public SubmitExerciseTipDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public SubmitExerciseTipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(mContext, R.layout.dialog_submit_exercise_tip, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        initListener();
    }

    private void initListener() {
        //关闭对话框
        tvContinue.setOnClickListener(v->{
            dismiss();
            if (mCallback != null) {
                mCallback.onContinue();
            }
        });
        //确定
        tvConfirm.setOnClickListener(v->{
            dismiss();
            if (mCallback != null) {
                mCallback.onConfirm();
            }
        });
    }

    /**
     * 设置提示的口号
     * @param tip
     */
    public void setTip(String tip) {
        // An empty or null tip keeps whatever text the view already holds.
        if (!TextUtils.isEmpty(tip)) {
            tvTip.setText(tip);
        }
    }

    /**
     * 设置确定按钮是否显示
     * @param isVisible
     */
    public void setConfirmVisibility(boolean isVisible) {
        // The divider is shown and hidden together with the confirm button, so hiding confirm
        // leaves continue as the only choice, without its divider.
        tvConfirm.setVisibility(isVisible?View.VISIBLE:View.GONE);
        vDivider.setVisibility(isVisible?View.VISIBLE:View.GONE);
    }
    public interface OnExerciseTipCallback {
        void onConfirm();
        void onContinue();
    }

    /**
     * 提交对话框点击事件的回调
     * @param callback
     */
    public void setOnExerciseTipCallback(OnExerciseTipCallback callback) {
        this.mCallback = callback;
    }
}
