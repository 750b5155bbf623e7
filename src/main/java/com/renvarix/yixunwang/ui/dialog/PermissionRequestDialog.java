/*
 * Explains a missing permission and sends the user to the app's settings screen. The constructor
 * supplies the title and message, and onCreate puts them into the layout's text views; the single
 * button closes the dialog before opening settings through PermissionUtil.
 */
package com.renvarix.yixunwang.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.utils.PermissionUtil;

public class PermissionRequestDialog extends Dialog {
    private String message;
    private String title;
    private Context mContext;

    /**
     * This is the only constructor, so every instance carries a theme, a title and a message.
     */
    public PermissionRequestDialog(@NonNull Context context, int themeResId, String title, String message) {
        super(context, themeResId);
        this.title = title;
        this.message = message;
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(View.inflate(mContext, R.layout.dialog_permission_request, null));
        TextView tvTitle = (TextView) findViewById(R.id.tv_permission_dialog_title);
        TextView tvMessage = (TextView) findViewById(R.id.tv_permission_dialog_message);
        Button btnSetting = (Button) findViewById(R.id.btn_permission_dialog_setting);
        btnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means no dialog is left on screen when the user returns from
                // settings.
                dismiss();
                PermissionUtil.startAppSettings(mContext);

            }
        });

        tvTitle.setText(title);
        tvMessage.setText(message);
    }
}
