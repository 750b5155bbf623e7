/*
 * Shows a two-button close prompt on the dialog_close_live layout. The view is inflated by hand,
 * bound with ButterKnife and then set as content. The isMaster flag, which only the three-argument
 * constructor sets, decides in initView whether the layout's own texts stay or are replaced. The
 * continue button dismisses the dialog. The close button forwards to the registered
 * OnCloseLiveCallback and leaves dismissing to that callback's owner.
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

public class CloseLiveDialog extends Dialog {

    private Context mContext;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_continue)
    TextView tvContinue;
    @BindView(R.id.tv_close)
    TextView tvClose;

    private String phone;
    /**
     * Defaults to true, so the one- and two-argument constructors keep the layout's original
     * texts.
     */
    private boolean isMaster = true;

    private OnCloseLiveCallback mCallback;

    public CloseLiveDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public CloseLiveDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    public CloseLiveDialog(@NonNull Context context, boolean isMaster) {
        super(context);
        this.mContext = context;
        this.isMaster = isMaster;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, because the platform rejects window features
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = View.inflate(mContext, R.layout.dialog_close_live, null);
        // Binding against the inflated view works before setContentView because only that view
        // tree is searched. It must precede initView and initListener, which dereference the bound
        // fields.
        ButterKnife.bind(this, rootView);
        setContentView(rootView);
        initView();
        initListener();
    }

    private void initView() {
        if (!isMaster) {
            tvTitle.setText("老师已退出直播间，是否退出?");
            tvContinue.setText("留下来");
            tvClose.setText("退出");
        }
    }

    private void initListener() {
        // Nothing happens without a registered callback, and this listener never dismisses the
        // dialog itself.
        tvClose.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onCloseLive();
            }
        });
        tvContinue.setOnClickListener(v -> {
            this.dismiss();
        });
    }

    public void setOnCloseLiveCallback(OnCloseLiveCallback listener) {
        this.mCallback = listener;
    }

    public interface OnCloseLiveCallback {
        void onCloseLive();
    }
}
