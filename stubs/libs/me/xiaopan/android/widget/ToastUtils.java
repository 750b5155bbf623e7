// Stand-in for xiaopan Android-Utils (me.xiaopan.android.widget), not served: short toasts.
package me.xiaopan.android.widget;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void toastS(Context context, String content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }
}
