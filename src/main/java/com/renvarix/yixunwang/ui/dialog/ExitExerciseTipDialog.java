/*
 * Shows a fixed stay-or-exit prompt on the dialog_close_live layout, with initView replacing the
 * title and both button texts. The view is inflated by hand and bound with ButterKnife. It is set
 * as content only after the no-title feature is requested. The stay button dismisses the dialog.
 * The exit button hands off to the registered OnExitExerciseCallback and does not dismiss.
 */
package com.renvarix.yixunwang.ui.dialog;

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

public class ExitExerciseTipDialog extends Dialog {

    private Context mContext;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_continue)
    TextView tvContinue;
    @BindView(R.id.tv_close)
    TextView tvClose;

    private String phone;
    private boolean isMaster = true;

    private OnExitExerciseCallback mCallback;

    public ExitExerciseTipDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public ExitExerciseTipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    public ExitExerciseTipDialog(@NonNull Context context, boolean isMaster) {
        super(context);
        this.mContext = context;
        this.isMaster = isMaster;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, which here runs after binding to the hand-inflated view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = View.inflate(mContext, R.layout.dialog_close_live, null);
        ButterKnife.bind(this, rootView);
        setContentView(rootView);
        initView();
        initListener();
    }

    private void initView() {
        // All three texts are overwritten unconditionally, so every constructor yields the same
        // prompt.
        tvTitle.setText("您确定要退出吗?");
        tvContinue.setText("留下来");
        tvClose.setText("退出");
    }

    private void initListener() {
        // Without a callback the exit button does nothing, and this listener never closes the
        // dialog itself.
        tvClose.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onExitExercise();
            }
        });
        tvContinue.setOnClickListener(v -> {
            this.dismiss();
        });
    }

    public void setOnExitExerciseCallback(OnExitExerciseCallback listener) {
        this.mCallback = listener;
    }

    public interface OnExitExerciseCallback {
        void onExitExercise();
    }
}
