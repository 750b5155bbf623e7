/*
 * Copies the seven views of VideoTypeDialog into its fields and clears them again. VideoTypeDialog
 * binds against its inflated view before setting it as content, so the two-argument constructor is
 * used. The decor-view constructor only works after content is set.
 */
package com.renvarix.yixunwang.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvarix.yixunwang.R;

public class VideoTypeDialog_ViewBinding implements Unbinder {
    private VideoTypeDialog target;

    @UiThread
    public VideoTypeDialog_ViewBinding(VideoTypeDialog target) {
        // Uses the dialog window's decor view as the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoTypeDialog_ViewBinding(VideoTypeDialog target, View source) {
        this.target = target;

        // A missing id or a mismatched widget type throws here. Each row and avatar pair must keep
        // its ids for onClick's switch to match.
        target.ibTeacherAvatar = Utils.findRequiredViewAsType(source, R.id.ib_teacher_avatar, "field 'ibTeacherAvatar'", ImageButton.class);
        target.llTeacher = Utils.findRequiredViewAsType(source, R.id.ll_teacher, "field 'llTeacher'", LinearLayout.class);
        target.ibStudentAvatar = Utils.findRequiredViewAsType(source, R.id.ib_student_avatar, "field 'ibStudentAvatar'", ImageButton.class);
        target.llStudent = Utils.findRequiredViewAsType(source, R.id.ll_student, "field 'llStudent'", LinearLayout.class);
        target.ibClose = Utils.findRequiredViewAsType(source, R.id.ib_close, "field 'ibClose'", ImageButton.class);
        target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
        target.tvStudent = Utils.findRequiredViewAsType(source, R.id.tv_student, "field 'tvStudent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoTypeDialog target = this.target;
        // Guards against a second unbind by throwing when the target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the dialog's view fields are null, so a delayed onClick Runnable must not
        // touch them.
        target.ibTeacherAvatar = null;
        target.llTeacher = null;
        target.ibStudentAvatar = null;
        target.llStudent = null;
        target.ibClose = null;
        target.tvTeacher = null;
        target.tvStudent = null;
    }
}
