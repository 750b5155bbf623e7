/*
 * Tip dialog shown before the next question: it inflates its layout without a title bar, applies
 * the dialogAnimation window animation and closes when the tip text is tapped.
 */
package com.renvarix.yixunwang.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;

import com.renvarix.yixunwang.R;

/**
 * 下一题的提示对话框
 */
public class NextTopicTipDialog extends Dialog {
    private Context mContext;

    public NextTopicTipDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public NextTopicTipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(mContext, R.layout.dialog_next_topic_tip, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        Window window = getWindow();
        // getWindow can return null, so the animation is only set when a window exists.
        if (window != null) {
            window.setWindowAnimations(R.style.dialogAnimation);
        }
        initView();
        // Tapping tv_tip only dismisses; no result is reported to the caller.
        findViewById(R.id.tv_tip).setOnClickListener(v-> dismiss());
        initListener();
    }

    private void initView() {

    }

    private void initListener() {

    }
}
