/*
 * Offers ordered or random exercise mode, plus a cancel button, on the dialog_exercise_mode
 * layout. onCreate sets the layout, binds the three option views through ButterKnife and makes
 * this dialog their click listener. onClick maps the tapped view's id to MODE_ORDER or MODE_RANDOM
 * and hands it to the registered OnExerciseModeSelectCallback. Choosing a mode leaves the dialog
 * open; only cancel dismisses it.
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

public class ExerciseModelDialog extends Dialog implements View.OnClickListener {

    private final static String TAG = "TestExittingDialog";

    /**
     * Style applied by the single-argument constructor; the two-argument constructor takes any
     * theme instead.
     */
    private static int mTheme = R.style.ExerciseModelDialog;

    private Context mContext;
    private Unbinder unbinder;

    /**
     * The values onSelectExerciseMode receives: 0 from the tv_order_mode view, 1 from the
     * tv_random_mode view.
     */
    public static final int MODE_ORDER = 0;
    public static final int MODE_RANDOM = 1;
    private OnExerciseModeSelectCallback mCallback;

    public ExerciseModelDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public ExerciseModelDialog(Context context) {
        super(context, mTheme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exercise_mode);
        // Must follow setContentView, because binding on the dialog searches its window's decor
        // view, which contains the options only once the layout is set.
        unbinder = ButterKnife.bind(this);
        initListener();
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
        // Ids other than the three bound views fall through without effect. Without a callback the
        // two mode options do nothing at all.
        switch (view.getId()) {
            case R.id.tv_order_mode:
                if (mCallback != null) {
                    mCallback.onSelectExerciseMode(MODE_ORDER);
                }
                break;
            case R.id.tv_random_mode:
                if (mCallback != null) {
                    mCallback.onSelectExerciseMode(MODE_RANDOM);
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public interface OnExerciseModeSelectCallback {
        void onSelectExerciseMode(int mode);
    }

    public void setOnExerciseModeSelectCallback(OnExerciseModeSelectCallback listener) {
        this.mCallback = listener;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
