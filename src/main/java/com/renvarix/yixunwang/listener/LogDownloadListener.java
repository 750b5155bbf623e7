/*
 * Download listener that only logs each stage of a download, keyed by its tag, and changes
 * nothing.
 */
package com.renvarix.yixunwang.listener;

import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;
import com.renvarix.yixunwang.utils.LogUtil;

import java.io.File;

/**
 * Logs the life of a download.
 */
public class LogDownloadListener extends DownloadListener {
    private static final String TAG = "LogDownloadListener";

    public LogDownloadListener() {
        // Every instance passes the same TAG to the superclass, so all instances share one
        // listener tag.
        super(TAG);
    }

    @Override
    public void onStart(Progress progress) {
        LogUtil.i(TAG, "onStart: " + progress.tag);
    }

    @Override
    public void onProgress(Progress progress) {
        // Logs bytes done against the total as Progress reports them, once for every progress
        // callback.
        LogUtil.i(TAG, "onProgress: " + progress.tag + " " + progress.currentSize + "/" + progress.totalSize);
    }

    @Override
    public void onError(Progress progress) {
        LogUtil.e(TAG, "onError: " + progress.tag + " " + progress.exception);
    }

    @Override
    public void onFinish(File file, Progress progress) {
        LogUtil.i(TAG, "onFinish: " + progress.tag + " " + file);
    }

    @Override
    public void onRemove(Progress progress) {
        LogUtil.i(TAG, "onRemove: " + progress.tag);
    }
}
