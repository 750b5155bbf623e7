/*
 * Lets the user pick one of two options, labelled 男 and 女, from the shared dialog_exercise_mode
 * layout, reusing its order and random views with new texts. The chosen option goes to the
 * registered OnChooseGenderCallback as a two-character string code. Every click handled in
 * onClick, cancel included, ends in dismiss. Binding follows setContentView, and initView and
 * initListener depend on the bound fields.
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

public class GenderChooseDialog extends Dialog implements View.OnClickListener {

    private final static String TAG = "GenderChooseDialog";

    private static int mTheme = R.style.ExerciseModelDialog;

    private Context mContext;
    private Unbinder unbinder;

    public static final int MODE_ORDER = 0;
    public static final int MODE_RANDOM = 1;
    private OnChooseGenderCallback mCallback;

    public GenderChooseDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public GenderChooseDialog(Context context) {
        super(context, mTheme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exercise_mode);
        // Must follow setContentView, because binding on the dialog searches its window's decor
        // view.
        unbinder = ButterKnife.bind(this);
        initView();
        initListener();
    }


    @BindView(R.id.tv_order_mode)
    TextView tvOrderMode;
    @BindView(R.id.tv_random_mode)
    TextView tvRandomMode;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    private void initView(){
        tvOrderMode.setText("男");
        tvRandomMode.setText("女");
    }

    private void initListener() {
        tvOrderMode.setOnClickListener(this);
        tvRandomMode.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The first option reports "02" and the second "01", and these strings reach the callback
        // unchanged.
        switch (view.getId()) {
            case R.id.tv_order_mode:
                if (mCallback != null) {
                    mCallback.onSelectGender("02");
                }
                break;
            case R.id.tv_random_mode:
                if (mCallback != null) {
                    mCallback.onSelectGender("01");
                }
                break;
        }
        // Runs after the switch for every view, so a choice closes the dialog even without a
        // callback, and cancel needs no case of its own.
        dismiss();
    }

    public interface OnChooseGenderCallback {
        void onSelectGender(String gender);
    }

    public void setOnOnChooseGenderCallback(OnChooseGenderCallback listener) {
        this.mCallback = listener;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
