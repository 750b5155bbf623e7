/*
 * Shows a call invitation between two users, with avatars, nicknames, a title and a status line.
 * It reports the cancel and confirm buttons to one listener. onCreate inflates the layout, binds
 * the views and wires the buttons. The caller then fills in the content through the six-argument
 * initView, which writes to those bound views and so only works once the dialog has been created.
 * The listener can be set before or after creation because the click handlers read mListener at
 * click time.
 */
package com.renvarix.yixunwang.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.utils.GlideUtils;

public class LiveRoomInviteDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "LiveRoomInviteDialog";
    private static int mTheme = R.style.ExerciseModelDialog;
    private Context mContext;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.riv_avatar_from)
    RoundedImageView rivAvatarFrom;
    @BindView(R.id.tv_nick_name_from)
    TextView tvNickNameFrom;
    @BindView(R.id.tv_invite_status)
    TextView tvInviteStatus;
    @BindView(R.id.riv_avatar_to)
    RoundedImageView rivAvatarTo;
    @BindView(R.id.tv_nick_name_to)
    TextView tvNickNameTo;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    private OnInviteClickListener mListener;

    public LiveRoomInviteDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    public LiveRoomInviteDialog(Context context) {
        super(context, mTheme);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_live_invite);
        // Binding after setContentView lets ButterKnife find the views under the window's decor
        // view.
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();
    }

    private void initListener() {
        tvCancel.setOnClickListener(v -> {
            // With a null listener the button does nothing, and the dialog is not dismissed here
            // in either case.
            if (mListener != null) mListener.onCancel();
        });
        tvConfirm.setOnClickListener(v -> {
            if (mListener != null) mListener.onConfirm();
        });
    }

    private void initView() {
    }

    // inviteType 3 is a voice call, 5 is a video call
    public void initView(int inviteType, boolean isInviter, String fromAvatar, String toAvatar, String fromName, String toName) {
        String title = "您被邀请语音通话";
        String inviteStatus = "等待接通中";
        // Any other inviteType keeps the default invitee voice title, even for the inviter.
        if (inviteType == 3) {
            title = isInviter ? "邀请对方语音通话" : "您被邀请语音通话";
        }else if (inviteType == 5) {
            title = isInviter ? "邀请对方视频通话" : "您被邀请视频通话";
        }
        // Only the invitee gets the confirm button and the changed status; the inviter sees the
        // default status and can only cancel.
        if (!isInviter) {
            inviteStatus = "呼叫中";
            tvConfirm.setVisibility(View.VISIBLE);
        }else {
            tvConfirm.setVisibility(View.GONE);
        }
        tvTitle.setText(title);
        tvInviteStatus.setText(inviteStatus);
        // Empty avatar URLs or names leave whatever the layout or an earlier call put in those
        // views.
        if (!TextUtils.isEmpty(fromAvatar)) GlideUtils.loadImageAsBitmap(mContext, fromAvatar, rivAvatarFrom);
        if (!TextUtils.isEmpty(toAvatar)) GlideUtils.loadImageAsBitmap(mContext, toAvatar, rivAvatarTo);
        if (!TextUtils.isEmpty(fromName)) tvNickNameFrom.setText(fromName);
        if (!TextUtils.isEmpty(toName)) tvNickNameTo.setText(toName);
    }

    private void initData() {

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View view) {

    }

    public void setOnInviteClickListener(OnInviteClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnInviteClickListener {
        void onCancel();
        void onConfirm();
    }


}
