/*
 * Binds the demo screen's toolbar field from its layout and clears it in unbind(), which throws if
 * called a second time.
 */
package com.renvarix.yixunwang.ui.activity.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.widget.MyToolbar;

public class VideoDemoActivity_ViewBinding implements Unbinder {
    private VideoDemoActivity target;

    @UiThread
    public VideoDemoActivity_ViewBinding(VideoDemoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoDemoActivity_ViewBinding(VideoDemoActivity target, View source) {
        this.target = target;

        // Throws, naming myToolbar, if the layout lacks my_toolbar or that view is not a
        // MyToolbar; the activity's initListener reads this field.
        target.myToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolbar'", MyToolbar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VideoDemoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myToolbar = null;
    }
}
