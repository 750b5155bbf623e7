/*
 * Lets the user pick between the teacher's video and a student's video. Either the avatar or its
 * surrounding row selects a side. Selecting highlights that side's background and label and greys
 * out the other. Then, if a callback is set, it reports the choice after 400 ms and dismisses the
 * dialog. The close button dismisses at once without reporting. The teacher side is highlighted
 * when the dialog is created.
 */
package com.renvarix.yixunwang.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvarix.yixunwang.R;

/**
 * 播放视频对于老师和学生最后多添加一个选择窗口选老师或者学生
 */

public class VideoTypeDialog extends Dialog implements View.OnClickListener {

    @BindView(R.id.ib_teacher_avatar)
    ImageButton ibTeacherAvatar;
    @BindView(R.id.ll_teacher)
    LinearLayout llTeacher;
    @BindView(R.id.ib_student_avatar)
    ImageButton ibStudentAvatar;
    @BindView(R.id.ll_student)
    LinearLayout llStudent;
    @BindView(R.id.ib_close)
    ImageButton ibClose;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.tv_student)
    TextView tvStudent;
    private Context mContext;

    public VideoTypeDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public VideoTypeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is set, which is why this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = View.inflate(mContext, R.layout.dialog_live_room_video_type, null);
        // Binding against contentView works even before setContentView, because the views are
        // looked up in that view, not in the window.
        ButterKnife.bind(this, contentView);
        setContentView(contentView);

        initView();
        initListener();
    }

    private void initView() {
        //默认选中老师视频
        ibTeacherAvatar.setBackgroundResource(R.drawable.select_bg);
        ibStudentAvatar.setBackgroundResource(R.drawable.default_bg);
        tvTeacher.setTextColor(ContextCompat.getColor(mContext, R.color.themeColor));
        tvStudent.setTextColor(ContextCompat.getColor(mContext, R.color.gray_969696));
    }

    private void initListener() {
        ibClose.setOnClickListener(this);
        llTeacher.setOnClickListener(this);
        ibTeacherAvatar.setOnClickListener(this);
        llStudent.setOnClickListener(this);
        ibStudentAvatar.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Defaults to true, so a click on any other view reports the teacher video.
        boolean isTeacherVideo = true;
        switch (view.getId()) {
            // Returns early so closing never triggers the callback.
            case R.id.ib_close:
                dismiss();
                return;
            case R.id.ib_student_avatar:
            case R.id.ll_student:
                ibTeacherAvatar.setBackgroundResource(R.drawable.default_bg);
                ibStudentAvatar.setBackgroundResource(R.drawable.select_bg);
                tvTeacher.setTextColor(ContextCompat.getColor(mContext, R.color.gray_969696));
                tvStudent.setTextColor(ContextCompat.getColor(mContext, R.color.themeColor));
                isTeacherVideo = false;
                break;
            case R.id.ib_teacher_avatar:
            case R.id.ll_teacher:
                ibTeacherAvatar.setBackgroundResource(R.drawable.select_bg);
                ibStudentAvatar.setBackgroundResource(R.drawable.default_bg);
                tvTeacher.setTextColor(ContextCompat.getColor(mContext, R.color.themeColor));
                tvStudent.setTextColor(ContextCompat.getColor(mContext, R.color.gray_969696));
                isTeacherVideo = true;
        }

        //延时回调选择了什么类型的视频，然后关闭
        if(mCallback != null) {
            // The anonymous Runnable needs an effectively final copy of the flag.
            boolean finalIsTeacherVideo = isTeacherVideo;
            // Each click posts its own Runnable, so quick repeated clicks can call the callback
            // several times and dismiss more than once.
            ibClose.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCallback.onChooseVideoType(finalIsTeacherVideo);
                    dismiss();
                }
            }, 400);
        }
    }

    private VideoTypeChooseCallback mCallback;

    public void setVideoTypeChooseCallback(VideoTypeChooseCallback callback) {
        this.mCallback = callback;
    }

    public interface VideoTypeChooseCallback {
        void onChooseVideoType(boolean isTeacherVideo);
    }
}
