/*
 * Names the target file, starts an HttpManager download and relays its file events to a
 * DownloadCallback. When the file arrives, the system installer opens only if onFinish returns
 * true and onInstallAppAndAppOnForeground returns false. Install failures are reported through the
 * same callback's onError.
 */
package com.renvarix.yixunwang.updateApp.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.renvarix.yixunwang.updateApp.HttpManager;

import java.io.File;

/**
 * Downloads the new APK through the {@link HttpManager}, reports the progress to a
 * {@link DownloadCallback}, and opens the system installer on the file when the callback asks
 * for it.
 */
public class DownloadService {

    private static final String APK_TYPE = "application/vnd.android.package-archive";

    public static void download(final Context context, HttpManager httpManager, String url, String targetPath,
                                final DownloadCallback callback) {
        // Takes the last segment of the URL path, ignoring any query, e.g.
        // ".../files/app-2.apk?x=1" gives "app-2.apk". A URL with no path segment, or a name not
        // ending in ".apk" such as ".../latest", falls back to "update.apk".
        String fileName = Uri.parse(url).getLastPathSegment();
        if (fileName == null || !fileName.endsWith(".apk")) {
            fileName = "update.apk";
        }
        httpManager.download(url, targetPath, fileName, new HttpManager.FileCallback() {
            // Last total passed to setMax. It starts at -1, so the first progress event calls
            // setMax unless its total is also -1; later events call it only when the total
            // changes.
            private long max = -1;

            @Override
            public void onBefore() {
                callback.onStart();
            }

            @Override
            public void onProgress(float progress, long total) {
                if (total != max) {
                    max = total;
                    callback.setMax(total);
                }
                callback.onProgress(progress, total);
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }

            @Override
            public void onResponse(File file) {
                // Because of short-circuit evaluation, onInstallAppAndAppOnForeground is asked
                // only when onFinish returned true.
                if (callback.onFinish(file) && !callback.onInstallAppAndAppOnForeground(file)) {
                    install(context, file, callback);
                }
            }
        });
    }

    private static void install(Context context, File file, DownloadCallback callback) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Lets a non-activity context, such as the application, start the installer activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Needs a FileProvider declared as <package>.fileprovider in the manifest.
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, APK_TYPE);
            context.startActivity(intent);
        } catch (RuntimeException e) {
            callback.onError("安装失败");
        }
    }

    public interface DownloadCallback {
        void onStart();

        /**
         * @param progress fraction done, 0 to 1
         * @param totalSize total bytes
         */
        void onProgress(float progress, long totalSize);

        void setMax(long totalSize);

        /**
         * @return true to have the downloaded APK installed
         */
        boolean onFinish(File file);

        void onError(String msg);

        /**
         * Asked before installing; true means the caller installs the file itself.
         */
        boolean onInstallAppAndAppOnForeground(File file);
    }
}
