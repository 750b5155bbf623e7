/*
 * Shows a popup of actions for one live-room member and passes each tap to a single listener. The
 * four-argument constructor binds five action labels from the supplied content view and makes the
 * popup their click handler. initViws then shows, hides and relabels those labels from the
 * member's mic, camera, forbid and user-type values. A tap dismisses the popup and then calls the
 * matching OnSeeMoreClickListener method. Taps are ignored until setOnSeeMoreClickListener has
 * supplied a listener.
 */
package com.renvarix.yixunwang.ui.popupwindow;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renvarix.live.entity.video.MemberEntity;
import com.renvarix.yixunwang.R;

public class LiveMemberInfoPop extends MyPopupWindow implements View.OnClickListener {


    private Context mContext;
    private MemberEntity mMember;
    private TextView tvAudio;
    private TextView tvVideo;
    private TextView tvForbid;
    private TextView tvDownMic;

    public LiveMemberInfoPop(Context context) {
        super(context);
    }

    /**
     * Only this constructor binds the labels; the one-argument constructor leaves the label fields
     * unset, so initViws needs a popup built this way.
     */
    public LiveMemberInfoPop(Context context, View view, int width, int height) {
        super(context, view, width, height);
        this.mContext = context;
        initView(view);
    }

    private void initView(View view) {
        tvAudio = ((TextView) view.findViewById(R.id.tv_audio));
        tvVideo = ((TextView) view.findViewById(R.id.tv_video));
        tvForbid = ((TextView) view.findViewById(R.id.tv_forbid));
        tvDownMic = ((TextView) view.findViewById(R.id.tv_down_mic));

        tvAudio.setOnClickListener(this);
        tvVideo.setOnClickListener(this);
        // The info label is not kept in a field because its visibility and text are never changed;
        // it only needs a click handler.
        view.findViewById(R.id.tv_info).setOnClickListener(this);
        tvForbid.setOnClickListener(this);
        tvDownMic.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // With no listener set, a tap neither dismisses the popup nor does anything else.
        if (null == mListener) return;
        // Each case dismisses before notifying, so the popup is already closed when the listener
        // method runs.
        switch (v.getId()) {
            case R.id.tv_audio:
                dismiss();
                mListener.onAccessAudio();
                break;
            case R.id.tv_down_mic:
                dismiss();
                mListener.onDownMic();
                break;
            case R.id.tv_forbid:
                dismiss();
                mListener.onForbid();
                break;
            case R.id.tv_info:
                dismiss();
                mListener.onSeeInfo();
                break;
            case R.id.tv_video:
                dismiss();
                mListener.onAccessVideo();
                break;
        }
    }

    /**
     * Expects a non-null member, whose getters are read directly, and can be called again to
     * rebind the same popup to another member.
     */
    public void initViws(MemberEntity member) {
        this.mMember = member;
        // Down-mic is hidden on every call, and only camera status 8 shows it again below.
        tvDownMic.setVisibility(View.GONE);
        // A mic status other than 4, 5 or 6 matches no case and leaves the audio label's
        // visibility and text as the previous call set them.
        switch (mMember.getMicStatus()) {
            case 4:
                tvAudio.setVisibility(View.VISIBLE);
                tvAudio.setText("邀请语音通话");
                break;
            case 5:
                tvAudio.setVisibility(View.VISIBLE);
                tvAudio.setText("结束语音通话");
                break;
            case 6:
                tvAudio.setVisibility(View.GONE);
                break;
        }
        // Camera status is applied after mic status, so status 8 hides the audio label even when
        // mic status 4 or 5 has just shown it; for example, mic 4 with camera 8 shows down-mic
        // instead of audio and video.
        switch (mMember.getCameraStatus()) {
            case 7:
                tvVideo.setVisibility(View.VISIBLE);
                tvVideo.setText("邀请视频通话");
                break;
            case 8:
                tvVideo.setVisibility(View.GONE);
                tvAudio.setVisibility(View.GONE);
                tvDownMic.setVisibility(View.VISIBLE);
                break;
            case 9:
                tvVideo.setVisibility(View.GONE);
                break;
        }
        int forbid = mMember.getForbid();
        int userType = mMember.getUserType();
        // User types 2 and 3 get no forbid action. For every other type the label is shown, and
        // its text depends on whether forbid equals 1.
        if (userType == 2 || userType == 3) {
            tvForbid.setVisibility(View.GONE);
        } else {
            tvForbid.setVisibility(View.VISIBLE);
            tvForbid.setText(forbid == 1 ? "取消禁言" : "禁言");
        }
    }


    private OnSeeMoreClickListener mListener;

    public void setOnSeeMoreClickListener(OnSeeMoreClickListener listener) {
        this.mListener = listener;
    }


    public interface OnSeeMoreClickListener {
        void onSeeInfo();

        void onAccessVideo();

        void onForbid();

        void onDownMic();

        void onAccessAudio();

    }

}
