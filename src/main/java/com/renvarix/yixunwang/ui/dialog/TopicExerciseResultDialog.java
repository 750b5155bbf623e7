/*
 * Shows how many questions were answered right and wrong, and reports when the user acknowledges
 * the result. setResult2 builds the sentence from an ExerciseResult2 and colours both counts with
 * themeColor; the confirm button dismisses and then calls OnKnowExerciseResultCallback. Because
 * views are bound in onCreate on first show, setResult2 needs show() to have been called first.
 */
package com.renvarix.yixunwang.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.exercise.ExerciseResult2;

public class TopicExerciseResultDialog extends Dialog {
    private Context mContext;
    @BindView(R.id.tv_exercise_result)
    TextView tvExerciseResult;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    private OnKnowExerciseResultCallback mCallback;
    private ExerciseResult2 result2;

    public TopicExerciseResultDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public TopicExerciseResultDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(mContext, R.layout.dialog_topic_exercise_result, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        initListener();
    }

    private void initListener() {
        tvConfirm.setOnClickListener(v->{
            dismiss();
            if(mCallback != null) {
                mCallback.onConfirm();
            }
        });
    }

    public void setResult2(ExerciseResult2 result2) {
        this.result2 = result2;
        // result2 must not be null, since both counts are read without a check.
        String s1 = result2.getYesCount() +"";
        String s2 = result2.getNoCount() + "";
        String textTemp = "您答对" + s1 + "题，答错";
        String res = textTemp + s2 + "题，继续加油哟！";
        SpannableString spannableString = new SpannableString(res);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.themeColor));
        // The prefix 您答对 is three characters long, so the right-answer count starts at index 3 and
        // ends after its digits. Example: 12 right and 3 wrong gives textTemp "您答对12题，答错" with
        // length 9, so the first span covers 3–5 and the second covers 9–10.
        spannableString.setSpan(foregroundColorSpan, 3, s1.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.themeColor)),textTemp.length(),textTemp.length()+s2.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvExerciseResult.setText(spannableString);
    }

    public interface OnKnowExerciseResultCallback {
        void onConfirm();
    }

    /**
     * Optional; without a callback the confirm button only closes the dialog.
     */
    public void setOnKnowExerciseResultCallback(OnKnowExerciseResultCallback callback) {
        this.mCallback = callback;
    }
}
