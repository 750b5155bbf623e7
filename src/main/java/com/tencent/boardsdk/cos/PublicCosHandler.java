/*
 * Moves files to and from object storage with temporary credentials: the config's secret id, key,
 * session token and expiry feed a TemporaryCredentialProvider for every request. The service
 * config's app id and region are fixed at construction, and the no-argument form takes them from a
 * fresh CosConfig. setConfig only swaps the credentials and paths used by later transfers. When
 * used by CosServiceManager, a fetched token arrives through setConfig right before each transfer.
 * Otherwise upload and download follow the private handler's path: a new CosXmlService per call,
 * asynchronous results, the access URL on upload success and null on download success.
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

import java.io.File;

public class PublicCosHandler extends CosHandler {
    private static final String TAG = "PublicCosHandler";

    /**
     * Passed to setSign for uploads and downloads; the credentials themselves expire at the
     * config's expired time.
     */
    private static final int TIMEOUT = 600;//second

    /**
     * Fixed at construction; setConfig never rebuilds it, so app id and region always come from
     * the constructor's config.
     */
    CosXmlServiceConfig serviceConfig;
    CosConfig cosConfig;

    /**
     * App id and region come from a default CosConfig, so the service targets whatever that
     * constructor sets.
     */
    public PublicCosHandler() {
        this.cosConfig = new CosConfig();
        this.serviceConfig = new CosXmlServiceConfig.Builder()
                .isHttps(true)
                .setAppidAndRegion(cosConfig.getAppId(), cosConfig.getRegion())
                .setDebuggable(false)
                .builder();
    }

    public PublicCosHandler(CosConfig config) {
        this.cosConfig = config;
        this.serviceConfig = new CosXmlServiceConfig.Builder()
                .isHttps(true)
                .setAppidAndRegion(cosConfig.getAppId(), cosConfig.getRegion())
                .setDebuggable(false)
                .builder();
    }

    /**
     * Swaps only the config read by later transfers; after a null config the next transfer throws
     * NullPointerException when it reads cosConfig.
     */
    @Override
    public void setConfig(CosConfig config) {
        this.cosConfig = config;
    }

    @Override
    public void upload(final String filePath, final WhiteboardCallback<String> callback) {
        Log.i(TAG, "uploadFile:  srcPath : " + filePath);
        // No config check follows, because both constructors leave cosConfig set and only
        // setConfig(null) can clear it.
        if (!new File(filePath).exists()) {
            Logger.w(TAG, "setBoardBackGround->file not found");
            Utils.notifyError(callback, Constants.MODULE, -1, "file not found");
            return;
        }
        // Same timestamped name and cosPath/roomId/fileName key as the private handler, e.g.
        // docs/42/123_a.png.
        String fileName = String.format("%s_%s", System.currentTimeMillis(),
                FileUtils.getFileName(filePath));

        String cosPath = String.format("%s/%s/%s", cosConfig.getCosPath(),
                WhiteboardManager.getInstance().getReportConfig().getAvroomId(),
                fileName);

        Logger.i(TAG, "uploadFile: cosPath " + cosPath + " filePath : " + filePath);
        // The session token and expiry must belong to the same token as the secret id and key;
        // CosServiceManager fills all four from one reply.
        CosXmlService cosXmlService = new CosXmlService(BoardSDK.getInstance().getContext(),
                serviceConfig,
                new TemporaryCredentialProvider(cosConfig.getSecrectId(),
                        cosConfig.getSecrectKey(), cosConfig.getSessionToken(),
                        cosConfig.getExpiredTime()));

        PutObjectRequest putObjectRequest = new PutObjectRequest(cosConfig.getBucket(),
                cosPath, filePath);
        //设置签名起始时间和结束时间
        putObjectRequest.setSign(TIMEOUT, null, null);
        putObjectRequest.setProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long l, long l1) {
                // Same percent math as the private handler: 512 of 2048 bytes reports 25.
                float progress = (float) (l * 100.0 / l1);
                Utils.notifyProgress(callback, (int) progress);
            }
        });
        cosXmlService.putObjectAsync(putObjectRequest, new CosXmlResultListener() {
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
                Logger.w(TAG, errorDetail);
            }

            @Override
            public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {
                Logger.i(TAG, "success: " + cosXmlResult.accessUrl);
                String response = cosXmlResult.accessUrl;
                if (!response.contains("http:\\/\\/")) {
                    response = String.format("http://%s", response);
                }
                Utils.notifySuccess(callback, response);
            }
        });
    }


    /**
     * Downloads the object at cosPath into localPath with the current temporary credentials;
     * progress is only logged and success carries null.
     */
    @Override
    public void download(String cosPath, String localPath, final IWbCallBack callback) {
        CosXmlService cosXmlService = new CosXmlService(BoardSDK.getInstance().getContext(),
                serviceConfig,
                new TemporaryCredentialProvider(cosConfig.getSecrectId(),
                        cosConfig.getSecrectKey(), cosConfig.getSessionToken(),
                        cosConfig.getExpiredTime()));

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
