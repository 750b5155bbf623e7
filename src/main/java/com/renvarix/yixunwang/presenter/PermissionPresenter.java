/*
 * Runs an action only once all the runtime permissions it needs are granted. requestPermission
 * checks each permission. If none is missing, it calls the callback at once. Otherwise it attaches
 * a view-less RequestFragment, which asks the system and hands the answer back to onResult. Any
 * refusal shows the explanation dialog, and the callback is not run. The callback must be set
 * before requestPermission, because the all-granted case fires inside that call.
 */
package com.renvarix.yixunwang.presenter;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.ui.dialog.PermissionRequestDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks runtime permissions before an action: runs the callback when all are granted, else asks the
 * system for the missing ones through a view-less fragment that gets the answer; when the user refuses,
 * a PermissionRequestDialog explains why and leads to the app's settings page.
 */
public class PermissionPresenter {

    /**
     * Only an answer carrying this request code is passed on by RequestFragment.
     */
    public static final int REQUEST_CODE_PERMISSION = 0x101;
    private static final String FRAGMENT_TAG = "PermissionPresenter";

    /**
     * Must be a FragmentActivity, because requestPermission casts it to reach the support fragment
     * manager.
     */
    private Activity mActivity;
    /**
     * Shown by PermissionRequestDialog when a permission is refused.
     */
    private String title;
    private String message;
    /**
     * May stay null; onGranted then does nothing.
     */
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
        // Collects only the permissions not yet granted, so an already-granted one is never asked
        // for again.
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            onGranted();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        // Set directly on the instance. A fragment the system recreates has no presenter, so its
        // answer is dropped.
        fragment.presenter = this;
        ((FragmentActivity) mActivity).getSupportFragmentManager().beginTransaction()
                .add(fragment, FRAGMENT_TAG).commitNow();
        // commitNow above has already attached the fragment, which it must be before it can ask
        // for permissions.
        fragment.requestPermissions(denied.toArray(new String[denied.size()]), REQUEST_CODE_PERMISSION);
    }

    private void onResult(int[] grantResults) {
        // An empty answer means the request was interrupted: nothing was granted or refused.
        if (grantResults.length == 0) {
            return;
        }
        // A single refusal is enough: for example, {GRANTED, DENIED} shows the dialog and never
        // reaches onGranted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                new PermissionRequestDialog(mActivity, R.style.CustomDialog, title, message).show();
                return;
            }
        }
        onGranted();
    }

    private void onGranted() {
        if (callback != null) {
            callback.onRequestPermissionSuccess();
        }
    }

    /** Receives the system's answer to the request and hands it to the presenter. */
    public static class RequestFragment extends Fragment {
        /**
         * Set by requestPermission right after construction.
         */
        PermissionPresenter presenter;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // The fragment removes itself before handling the result; the state-loss-tolerant
            // commit keeps removal working even if the activity's state was already saved.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (requestCode == REQUEST_CODE_PERMISSION && presenter != null) {
                presenter.onResult(grantResults);
            }
        }
    }

    public interface OnRequestPermissionCallback {
        void onRequestPermissionSuccess();
    }
}
