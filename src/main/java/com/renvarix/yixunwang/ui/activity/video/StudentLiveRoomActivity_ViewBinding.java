/*
 * Binds the student live-room screen's notice views (a marquee text, its close icon and their
 * container) from the layout, and releases them in unbind(). A missing or wrongly typed view
 * throws with the field's name, and a second unbind() throws as well.
 */
package com.renvarix.yixunwang.ui.activity.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.widget.MarqueeTextView;

public class StudentLiveRoomActivity_ViewBinding implements Unbinder {
    private StudentLiveRoomActivity target;

    @UiThread
    public StudentLiveRoomActivity_ViewBinding(StudentLiveRoomActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StudentLiveRoomActivity_ViewBinding(StudentLiveRoomActivity target, View source) {
        this.target = target;

        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", MarqueeTextView.class);
        target.ivCloseNotice = Utils.findRequiredViewAsType(source, R.id.iv_close_notice, "field 'ivCloseNotice'", ImageView.class);
        target.llNotice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'llNotice'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        StudentLiveRoomActivity target = this.target;
        // Because target is cleared before the fields, any later unbind() call fails at this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNotice = null;
        target.ivCloseNotice = null;
        target.llNotice = null;
    }
}
