/*
 * Runs cache chores for the board SDK on IntentService's background thread, one intent at a time.
 * The intent's integer extra "action" either deletes images in the SDK's cache folder older than
 * three days or downloads the image at the "url" extra into that folder. Downloads are queued on a
 * FileDownloadWorker created with the service, and their outcome is only logged.
 */
package com.tencent.boardsdk.cache;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.boardsdk.BoardSDK;
import com.tencent.boardsdk.board.WhiteboardCallback;
import com.tencent.boardsdk.download.FileDownloadWorker;
import com.tencent.boardsdk.utils.FileUtils;

import java.io.File;
import java.io.FileFilter;

public class CacheHandlerService extends IntentService {

    public static final int ACTION_CLEAN_CACHE = 1;
    public static final int ACTION_DOWNLOAD_IMAGE = 2;

    private static final String TAG = "CacheHandlerService";
    /**
     * 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms; the product is computed in int arithmetic and
     * stays below Integer.MAX_VALUE before widening to long.
     */
    private static final long CACHE_EXPIRE_MS = 3 * 24 * 60 * 60 * 1000;

    private String cacheDir;

    private FileDownloadWorker downloader;

    public CacheHandlerService() {
        super("CacheHandlerService");

        downloader = new FileDownloadWorker();
    }

    /**
     * Builds and creates the cache directory on first use, then names the local file after
     * url.hashCode(): the same URL always maps to the same file, a negative hash gives a name such
     * as -42.jpg, and two URLs with equal hash codes share one file.
     */
    private void cacheImage(String url) {
        if (TextUtils.isEmpty(cacheDir)) {
            cacheDir = BoardSDK.getInstance().getContext().getCacheDir().getPath().toString()
                    + "/boardsdk/";
            FileUtils.createOrExistsDir(cacheDir);
        }

        // url is checked for emptiness before url.hashCode() is called.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final String localFilePath = cacheDir + url.hashCode() + ".jpg";
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(localFilePath)) {
            return;
        }

        Log.i(TAG, "onHandleIntent: url " + url + "  local file path: " + localFilePath);
        downloader.enqueue2(url, localFilePath, new WhiteboardCallback<String>() {
            @Override
            public void onResult(int progress) {

            }

            @Override
            public void onSuccess(String data) {
                Log.i(TAG, "onHandleIntent: onSuccess: " + data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.e(TAG, "onHandleIntent: onError: " + errMsg);
            }
        });
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // An intent without the action extra defaults to cleaning the cache.
        int action = intent.getIntExtra("action", ACTION_CLEAN_CACHE);

        switch (action) {
            case ACTION_CLEAN_CACHE:
                //clean cached images older than three days
                FileUtils.deleteFilesInDirWithFilter(
                        getApplicationContext().getCacheDir().getPath().toString()
                                + "/boardsdk/",
                        new ExpiredFileFilter());
                break;
            case ACTION_DOWNLOAD_IMAGE:
                cacheImage(intent.getStringExtra("url"));
                break;
            default:
                Log.i(TAG, "onHandleIntent: not support action");
                break;
        }
    }

    private class ExpiredFileFilter implements FileFilter {

        @Override
        public boolean accept(File pathname) {
            // True when the file was last modified more than CACHE_EXPIRE_MS ago; a file whose
            // time is unavailable reports 0 and is therefore accepted.
            return System.currentTimeMillis() - pathname.lastModified() > CACHE_EXPIRE_MS;
        }
    }
}
