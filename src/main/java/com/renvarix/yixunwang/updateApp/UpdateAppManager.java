/*
 * Runs a two-step update flow over a caller-supplied HttpManager. checkNewApp asks the server and
 * routes the answer through the UpdateCallback; download then fetches the APK that a successful
 * check found. The two calls share the updateApp field, so download works only after a check whose
 * parsed bean reported an update, and otherwise fails at once through its callback. The builder's
 * settings become final fields at build time, and the params map is held by reference, not copied.
 */
package com.renvarix.yixunwang.updateApp;

import android.app.Activity;

import com.renvarix.yixunwang.updateApp.service.DownloadService;

import java.util.HashMap;
import java.util.Map;

/**
 * Checks the server for a newer version and downloads it, both through the given
 * {@link HttpManager}. Built with {@link Builder}; showing the offer is left to the
 * {@link UpdateCallback}.
 */
public class UpdateAppManager {

    private final Activity activity;
    private final HttpManager httpManager;
    private final String updateUrl;
    private final boolean post;
    private final Map<String, String> params;
    private final String targetPath;
    /**
     * Set only when a check finds an update. A later check with no update leaves the earlier bean
     * in place.
     */
    private UpdateAppBean updateApp;

    private UpdateAppManager(Builder builder) {
        activity = builder.activity;
        httpManager = builder.httpManager;
        updateUrl = builder.updateUrl;
        post = builder.post;
        params = builder.params;
        targetPath = builder.targetPath;
    }

    /**
     * Asks the update URL (POST or GET with the params) and hands the answer to the callback.
     */
    public void checkNewApp(final UpdateCallback callback) {
        // Runs before the request is sent. onAfter is called on both the response path and the
        // error path, so the two pair up as long as the HttpManager answers once.
        callback.onBefore();
        HttpManager.Callback httpCallback = new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                callback.onAfter();
                UpdateAppBean bean;
                // Any exception from the caller's parser is caught here and reported through
                // noNewApp with a parse-failure message, so it never escapes into the HTTP
                // callback.
                try {
                    bean = callback.parseJson(result);
                } catch (Exception e) {
                    callback.noNewApp("解析更新信息失败");
                    return;
                }
                // A null bean and a bean whose update field is not "Yes" are treated the same way.
                if (bean != null && bean.isUpdate()) {
                    updateApp = bean;
                    callback.hasNewApp(bean, UpdateAppManager.this);
                } else {
                    callback.noNewApp("没有新版本");
                }
            }

            @Override
            public void onError(String error) {
                callback.onAfter();
                callback.noNewApp(error);
            }
        };
        // post only chooses the HTTP verb; the URL, params and callback are the same either way.
        if (post) {
            httpManager.asyncPost(updateUrl, params, httpCallback);
        } else {
            httpManager.asyncGet(updateUrl, params, httpCallback);
        }
    }

    /**
     * Downloads the APK of the version found by {@link #checkNewApp(UpdateCallback)} into the
     * target path.
     */
    public void download(DownloadService.DownloadCallback callback) {
        // Covers calling download before any check found an update, and a bean with no APK URL. In
        // both cases the error goes to the callback and nothing is downloaded.
        if (updateApp == null || updateApp.getApkFileUrl() == null) {
            callback.onError("没有可下载的新版本");
            return;
        }
        DownloadService.download(activity, httpManager, updateApp.getApkFileUrl(), targetPath, callback);
    }

    public static class Builder {

        private Activity activity;
        private HttpManager httpManager;
        private String updateUrl;
        private boolean post;
        /**
         * Starts as an empty map, so a builder that never calls setParams hands the HttpManager an
         * empty map rather than null.
         */
        private Map<String, String> params = new HashMap<>();
        private String targetPath;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder setPost(boolean post) {
            this.post = post;
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder setTargetPath(String targetPath) {
            this.targetPath = targetPath;
            return this;
        }

        /**
         * The manager shows no dialog while downloading; the caller shows its own progress.
         */
        public Builder hideDialogOnDownloading() {
            return this;
        }

        /**
         * The manager posts no notification while downloading.
         */
        public Builder dismissNotificationProgress() {
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
