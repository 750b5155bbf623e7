/*
 * Copies the eight views of UserInfoDialog into its package-visible fields and clears them again.
 * UserInfoDialog binds against the inflated content view, so the two-argument constructor is its
 * path. The one-argument form searches the window's decor view instead, which only works once
 * content has been set.
 */
package com.renvarix.yixunwang.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renvarix.yixunwang.R;

public class UserInfoDialog_ViewBinding implements Unbinder {
    private UserInfoDialog target;

    @UiThread
    public UserInfoDialog_ViewBinding(UserInfoDialog target) {
        // Delegates to the two-argument constructor with the decor view as the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserInfoDialog_ViewBinding(UserInfoDialog target, View source) {
        // The target is kept so that unbind can clear exactly the same fields later.
        this.target = target;

        // Each lookup throws when the id is missing or has another view type, so renaming a layout
        // id or changing a widget type breaks the dialog at creation.
        target.hrader = Utils.findRequiredViewAsType(source, R.id.user_header_img, "field 'hrader'", SimpleDraweeView.class);
        target.usernametv = Utils.findRequiredViewAsType(source, R.id.username, "field 'usernametv'", TextView.class);
        target.realNametv = Utils.findRequiredViewAsType(source, R.id.real_name, "field 'realNametv'", TextView.class);
        target.u_sextv = Utils.findRequiredViewAsType(source, R.id.u_sex, "field 'u_sextv'", TextView.class);
        target.u_mobiletv = Utils.findRequiredViewAsType(source, R.id.u_mobile, "field 'u_mobiletv'", TextView.class);
        target.u_emailtv = Utils.findRequiredViewAsType(source, R.id.u_email, "field 'u_emailtv'", TextView.class);
        target.u_citytv = Utils.findRequiredViewAsType(source, R.id.u_city, "field 'u_citytv'", TextView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoDialog target = this.target;
        // The target is cleared before the fields, so a repeated unbind fails fast instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the dialog's references to its views; using any of them
        // afterwards throws a NullPointerException.
        target.hrader = null;
        target.usernametv = null;
        target.realNametv = null;
        target.u_sextv = null;
        target.u_mobiletv = null;
        target.u_emailtv = null;
        target.u_citytv = null;
        target.ivClose = null;
    }
}
