package com.renvarix.yixunwang.updateApp;

import android.support.annotation.NonNull;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

/**
 * 网络请求访问类
 */
public interface HttpManager extends Serializable {
    /**
     * get请求
     *
     * @param url      地址
     * @param params   参数
     * @param callback 回调
     */
    void asyncGet(@NonNull String url, @NonNull Map<String, String> params,
                  @NonNull HttpManager.Callback callback);

    /**
     * post请求
     *
     * @param url      地址
     * @param params   参数
     * @param callback 回调
     */
    void asyncPost(@NonNull String url, @NonNull Map<String, String> params,
                   @NonNull HttpManager.Callback callback);

    /**
     * 文件下载
     *
     * @param url      地址
     * @param fileDir  保存路径
     * @param fileName 保存名字
     * @param callback 回调
     */
    void download(@NonNull String url, @NonNull String fileDir, @NonNull String fileName,
                  @NonNull HttpManager.FileCallback callback);

    /**
     * 返回回调
     */
    public interface Callback {
        /**
         * Called with the raw response body.
         */
        void onResponse(String result);

        void onError(String error);
    }

    /**
     * 文件回调
     */
    public interface FileCallback {
        void onBefore();

        /**
         * Progress together with the total size reported for the download.
         */
        void onProgress(float progress, long total);

        void onError(String error);

        /**
         * Called with the saved file once the download completes.
         */
        void onResponse(File file);
    }
}
