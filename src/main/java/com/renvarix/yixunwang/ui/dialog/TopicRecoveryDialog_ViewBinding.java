/*
 * Copies the four views of TopicRecoveryDialog into its fields and clears them again. The
 * one-argument constructor searches the dialog window's decor view, which is what
 * ButterKnife.bind(this) on the dialog uses.
 */
package com.renvarix.yixunwang.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvarix.yixunwang.R;

public class TopicRecoveryDialog_ViewBinding implements Unbinder {
    private TopicRecoveryDialog target;

    @UiThread
    public TopicRecoveryDialog_ViewBinding(TopicRecoveryDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TopicRecoveryDialog_ViewBinding(TopicRecoveryDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the source view or is of the
        // wrong type, so each layout change must keep these ids and types.
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.rcvTypes = Utils.findRequiredViewAsType(source, R.id.rcv_types, "field 'rcvTypes'", RecyclerView.class);
        target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", EditText.class);
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TopicRecoveryDialog target = this.target;
        // A second unbind call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivClose = null;
        target.rcvTypes = null;
        target.etDescription = null;
        target.tvSubmit = null;
    }
}
