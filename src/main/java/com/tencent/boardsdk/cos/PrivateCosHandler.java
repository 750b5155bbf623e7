/*
 * Moves files to and from object storage with credentials the caller supplies in a CosConfig. Its
 * secret id and key feed a short-time credential provider, while its app id and region fix the
 * HTTPS service config. Each upload or download builds a new CosXmlService and runs
 * asynchronously, and the SDK's listeners turn the outcome into progress, error or success calls
 * on the callback through Utils. Uploads land under the config's cos path and the current room id
 * with a timestamped file name, and succeed with the object's access URL; downloads succeed with
 * null.
 */
package com.tencent.boardsdk.cos;

import android.util.Log;

import com.tencent.boardsdk.BoardSDK;
import com.tencent.boardsdk.board.IWbCallBack;
import com.tencent.boardsdk.board.WhiteboardCallback;
import com.tencent.boardsdk.board.WhiteboardManager;
import com.tencent.boardsdk.constants.Constants;
import com.tencent.boardsdk.constants.Error;
import com.tencent.boardsdk.log.Logger;
import com.tencent.boardsdk.utils.FileUtils;
import com.tencent.boardsdk.utils.Utils;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.GetObjectRequest;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;

import java.io.File;

public class PrivateCosHandler extends CosHandler {
    private static final String TAG = "PrivateCosHandler";

    /**
     * Passed both to the credential provider and to setSign for each request.
     */
    private static final int TIMEOUT = 600;//second

    /**
     * Built once, from the first config seen; later setConfig calls do not rebuild it.
     */
    CosXmlServiceConfig serviceConfig;
    CosConfig cosConfig;

    /**
     * Leaves both fields null, so setConfig must run before any transfer.
     */
    public PrivateCosHandler() {
    }

    public PrivateCosHandler(CosConfig config) {
        this.cosConfig = config;
        this.serviceConfig = new CosXmlServiceConfig.Builder()
                .isHttps(true)
                .setAppidAndRegion(cosConfig.getAppId(), cosConfig.getRegion())
                .setDebuggable(false)
                .builder();
    }

    /**
     * Replaces the config on every call but builds the service config only when none exists, so a
     * later config with another app id or region keeps the first one's. Passing null clears
     * cosConfig and leaves serviceConfig as it was.
     */
    @Override
    public void setConfig(CosConfig config) {
        this.cosConfig = config;
        if (serviceConfig == null && config != null) {
            this.serviceConfig = new CosXmlServiceConfig.Builder()
                    .isHttps(true)
                    .setAppidAndRegion(config.getAppId(), config.getRegion())
                    .setDebuggable(false)
                    .builder();
        }
    }

    @Override
    public void upload(final String filePath, final WhiteboardCallback<String> callback) {
        Log.i(TAG, "uploadFile:  srcPath : " + filePath);
        // Existence is checked before configuration, so a missing file reports "file not found"
        // with code -1 even when no config is set.
        if (!new File(filePath).exists()) {
            Logger.w(TAG, "uploadFile->file not found");
            Utils.notifyError(callback, Constants.MODULE, -1, "file not found");
            return;
        }
        if (cosConfig == null) {
            Logger.w(TAG, "uploadFile->not set cos config yet, pls setCosConfig first.");
            Utils.notifyError(callback, Constants.MODULE, Error.ERR_COS_NOT_CONFIG,
                    Error.ERR_MSG_COS_NOT_CONFIG);
            return;
        }

        // Prefixing the current milliseconds gives uploads of the same file in different
        // milliseconds distinct keys; at 123 ms a file named a.png becomes 123_a.png.
        String fileName = String.format("%s_%s", System.currentTimeMillis(),
                FileUtils.getFileName(filePath));

        // Key layout is cosPath/roomId/fileName, for example docs/42/123_a.png with cos path docs
        // and room id 42.
        String cosPath = String.format("%s/%s/%s", cosConfig.getCosPath(),
                WhiteboardManager.getInstance().getReportConfig().getAvroomId(),
                fileName);

        // A new service per upload, signed with the config's long-term id and key through
        // ShortTimeCredentialProvider.
        CosXmlService cosXmlService = new CosXmlService(BoardSDK.getInstance().getContext(),
                serviceConfig,
                new ShortTimeCredentialProvider(cosConfig.getSecrectId(),
                        cosConfig.getSecrectKey(), TIMEOUT));

        PutObjectRequest putObjectRequest = new PutObjectRequest(cosConfig.getBucket(),
                cosPath, filePath);
        //设置签名起始时间和结束时间
        putObjectRequest.setSign(TIMEOUT, null, null);
        putObjectRequest.setProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long l, long l1) {
                // Computed in double: 512 of 2048 bytes gives 25.0 and then 25. A total of 0
                // yields Infinity or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
                float progress = (float) (l * 100.0 / l1);
                Log.w(TAG, "progress =" + (long) progress + "%");
                Utils.notifyProgress(callback, (int) progress);
            }
        });
        cosXmlService.putObjectAsync(putObjectRequest, new CosXmlResultListener() {
            @Override
            public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException e,
                               CosXmlServiceException e1) {
                // The client exception is used when present, otherwise the service exception's
                // text.
                String errorDetail;
                if (e != null) {
                    errorDetail = e.toString();
                } else {
                    errorDetail = e1.toString();
                }
                Utils.notifyError(callback, Constants.MODULE,
                        Error.ERR_UPLOAD_FILE_FAILED,
                        Error.ERR_MSG_UPLOAD_FILE_FAILED + errorDetail);
                Log.w(TAG, errorDetail);
            }

            @Override
            public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {
                Log.w(TAG, "success: " + cosXmlResult.accessUrl);
                String response = cosXmlResult.accessUrl;
                if (!response.contains("http:\\/\\/")) {
                    response = String.format("http://%s", response);
                }
                Utils.notifySuccess(callback, response);
            }
        });
    }


    /**
     * Fetches the object stored under cosPath into localPath, using the key as given rather than a
     * generated path. Progress is only logged, and success delivers null.
     */
    @Override
    public void download(String cosPath, String localPath, final IWbCallBack callback) {
        CosXmlService cosXmlService = new CosXmlService(BoardSDK.getInstance().getContext(),
                serviceConfig,
                new ShortTimeCredentialProvider(cosConfig.getSecrectId(),
                        cosConfig.getSecrectKey(), TIMEOUT));

        GetObjectRequest getObjectRequest = new GetObjectRequest(cosConfig.getBucket(),
                cosPath, localPath);
        //设置签名起始时间和结束时间
        getObjectRequest.setSign(TIMEOUT, null, null);
        getObjectRequest.setProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long l, long l1) {
                float progress = (float) (l * 100.0 / l1);
                Log.w(TAG, "progress =" + (long) progress + "%");
            }
        });
        cosXmlService.getObjectAsync(getObjectRequest, new CosXmlResultListener() {
            @Override
            public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException e,
                               CosXmlServiceException e1) {
                String errorDetail;
                if (e != null) {
                    errorDetail = e.toString();
                } else {
                    errorDetail = e1.toString();
                }
                Utils.notifyError(callback, Constants.MODULE,
                        Error.ERR_UPLOAD_FILE_FAILED,
                        Error.ERR_MSG_UPLOAD_FILE_FAILED + errorDetail);
            }

            @Override
            public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {
                Utils.notifySuccess(callback, null);
            }
        });
    }

}
