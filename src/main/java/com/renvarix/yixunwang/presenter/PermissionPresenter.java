package com.renvarix.yixunwang.presenter;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.ui.dialog.PermissionRequestDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks runtime permissions before an action: runs the callback when all are granted, asks the
 * system for the missing ones, and, when the user has already refused them, explains why with a
 * PermissionRequestDialog that leads to the app's settings page.
 */
public class PermissionPresenter {

    public static final int REQUEST_CODE_PERMISSION = 0x101;

    private Activity mActivity;
    private String title;
    private String message;
    private OnRequestPermissionCallback callback;

    public PermissionPresenter(Activity activity, String title, String message) {
        this.mActivity = activity;
        this.title = title;
        this.message = message;
    }

    public void setonRequestPermissionCallback(OnRequestPermissionCallback callback) {
        this.callback = callback;
    }

    public void requestPermission(String[] permissions) {
        List<String> denied = new ArrayList<>();
        boolean refusedBefore = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
                if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
                    refusedBefore = true;
                }
            }
        }
        if (denied.isEmpty()) {
            if (callback != null) {
                callback.onRequestPermissionSuccess();
            }
        } else if (refusedBefore) {
            new PermissionRequestDialog(mActivity, R.style.CustomDialog, title, message).show();
        } else {
            ActivityCompat.requestPermissions(mActivity, denied.toArray(new String[denied.size()]), REQUEST_CODE_PERMISSION);
        }
    }

    public interface OnRequestPermissionCallback {
        void onRequestPermissionSuccess();
    }
}
