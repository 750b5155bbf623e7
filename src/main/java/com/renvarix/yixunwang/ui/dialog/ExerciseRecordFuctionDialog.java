/*
 * Offers two actions and a cancel button on the dialog_exercise_mode layout it shares with
 * ExerciseModelDialog. After setContentView and ButterKnife binding, initView relabels the first
 * two options with 查看 and 重做, and initListener sends all three clicks to onClick. onClick reports
 * FUNCTION_SEE_RESOLVE or FUNCTION_REEXERCISE to the registered OnFunctionSelectCallback. Only
 * cancel dismisses; a chosen action leaves the dialog open for the callback's owner to close.
 */
package com.renvarix.yixunwang.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvarix.yixunwang.R;

public class ExerciseRecordFuctionDialog extends Dialog implements View.OnClickListener {
    private final static String TAG = "TestExittingDialog";

    private static int mTheme = R.style.ExerciseModelDialog;

    private Context mContext;
    private Unbinder unbinder;

    /**
     * Passed to onSelectFunction: 0 from the first option (tv_order_mode), 1 from the second
     * (tv_random_mode).
     */
    public static final int FUNCTION_SEE_RESOLVE = 0;
    public static final int FUNCTION_REEXERCISE = 1;
    private OnFunctionSelectCallback mCallback;

    public ExerciseRecordFuctionDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public ExerciseRecordFuctionDialog(Context context) {
        super(context, mTheme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exercise_mode);
        // Binding must follow setContentView, since it searches the window's decor view. initView
        // must follow binding, since it writes to the bound fields.
        unbinder = ButterKnife.bind(this);
        initView();
        initListener();
    }

    private void initView(){
        // Only the visible texts change; the ids keep their mode-dialog names, so onClick still
        // switches on tv_order_mode and tv_random_mode.
        tvOrderMode.setText("查看");
        tvRandomMode.setText("重做");
    }
    @BindView(R.id.tv_order_mode)
    TextView tvOrderMode;
    @BindView(R.id.tv_random_mode)
    TextView tvRandomMode;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    private void initListener() {
        tvOrderMode.setOnClickListener(this);
        tvRandomMode.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Unrecognised ids do nothing, and without a callback the first two options are silent.
        switch (view.getId()) {
            case R.id.tv_order_mode:
                if (mCallback != null) {
                    mCallback.onSelectFunction(FUNCTION_SEE_RESOLVE);
                }
                break;
            case R.id.tv_random_mode:
                if (mCallback != null) {
                    mCallback.onSelectFunction(FUNCTION_REEXERCISE);
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public interface OnFunctionSelectCallback {
        void onSelectFunction(int mode);
    }

    public void setOnFunctionSelectCallback(OnFunctionSelectCallback listener) {
        this.mCallback = listener;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
