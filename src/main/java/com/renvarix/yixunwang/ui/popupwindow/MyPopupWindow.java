/*
 * PopupWindow subclass: the four-argument constructor wraps the given content view at the given
 * size without focus, and the one-argument constructor passes a null attribute set.
 */
package com.renvarix.yixunwang.ui.popupwindow;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

public class MyPopupWindow extends PopupWindow {


    public MyPopupWindow(Context context) {
        super(context, null);
    }

    public MyPopupWindow(Context context, View contentView, int width, int height) {
        super(contentView, width, height, false);
    }

}
