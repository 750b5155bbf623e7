/*
 * Builds a question-and-answer dialog with a close icon and a list, and adds a ChatKeyboard at the
 * bottom in code rather than in the layout. onCreate inflates the layout, sets it as content and
 * binds the views. It then styles the keyboard and attaches it to the same root.
 */
package com.renvarix.yixunwang.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvarix.live.util.CommonUtils;
import com.renvarix.live.widget.ChatKeyboard;
import com.renvarix.yixunwang.R;

public class LiveRoomQaDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "LiveRoomQaDialog";
    private static int mTheme = R.style.ExerciseModelDialog;
    private Context mContext;

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rcv_qas)
    RecyclerView rcvQas;

    private Unbinder unbinder;

    public LiveRoomQaDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    public LiveRoomQaDialog(Context context) {
        super(context, mTheme);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast needs the layout's root element to be a RelativeLayout, and with a null parent
        // the root's own layout_ attributes are not applied.
        RelativeLayout view = (RelativeLayout) getLayoutInflater().inflate(R.layout.dialog_live_room_qa, null, false);
        setContentView(view);
        unbinder = ButterKnife.bind(this);
        initView(view);

        initListener();
    }

    private void initView(RelativeLayout view) {
        ChatKeyboard chatKeyboard = new ChatKeyboard(mContext);
        RelativeLayout.LayoutParams keyboardLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Spans the full width at its own height and sticks to the root's bottom; because it is
        // added last, it draws above any child it overlaps.
        keyboardLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        view.addView(chatKeyboard, keyboardLayoutParams);
        chatKeyboard.setBackgroundResource(R.drawable.shape_rectangle_grayddd);
        // Padding is 15dp left and right and 11dp top and bottom, converted to pixels for this
        // screen's density.
        int p = CommonUtils.dp2px(mContext, 11);
        int p2 = CommonUtils.dp2px(mContext, 15);
        chatKeyboard.setPadding(p2, p, p2, p);
        chatKeyboard.setEdittextBgRes(R.drawable.shape_round_rectangle_60_white);
        chatKeyboard.setEdittextTextColorRes(R.color.black_333);
    }

    private void initListener() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
