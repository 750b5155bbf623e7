// Stand-in for Tencent COS XML SDK (com.tencent.qcloud:cosxml), not served: stores objects over HTTP through okhttp3.
package com.tencent.cos.xml;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.GetObjectRequest;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Objects live at <cos.host>/<bucket>/<cosPath> when the system property cos.host is set, and
 * otherwise at the bucket's cloud URL, http(s)://<bucket>-<appid>.cos.<region>.myqcloud.com/<cosPath>.
 */
public class CosXmlService {
    private static final OkHttpClient client = new OkHttpClient();

    private final CosXmlServiceConfig config;
    private final QCloudCredentialProvider credentialProvider;

    public CosXmlService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    public void putObjectAsync(final PutObjectRequest request, final CosXmlResultListener listener) {
        final File file = new File(request.getSrcPath());
        if (!file.isFile()) {
            listener.onFail(request, new CosXmlClientException("file not found: " + file), null);
            return;
        }
        final String url = objectUrl(request);
        Request httpRequest = sign(new Request.Builder().url(url))
                .put(RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        client.newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFail(request, new CosXmlClientException(e.toString()), null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        listener.onFail(request, null, new CosXmlServiceException(response.code(), response.message()));
                        return;
                    }
                    // Progress is reported once, after the upload succeeds, rather than as bytes
                    // are sent as in the COS SDK.
                    progress(request, file.length(), file.length());
                    listener.onSuccess(request, result(url));
                } finally {
                    response.close();
                }
            }
        });
    }

    public void getObjectAsync(final GetObjectRequest request, final CosXmlResultListener listener) {
        final String url = objectUrl(request);
        Request httpRequest = sign(new Request.Builder().url(url)).get().build();
        client.newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFail(request, new CosXmlClientException(e.toString()), null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        listener.onFail(request, null, new CosXmlServiceException(response.code(), response.message()));
                        return;
                    }
                    long total = response.body().contentLength();
                    long done = 0;
                    File target = new File(request.getSavePath());
                    if (target.getParentFile() != null) {
                        target.getParentFile().mkdirs();
                    }
                    try (InputStream in = response.body().byteStream();
                         OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            progress(request, done, total > 0 ? total : done);
                        }
                    }
                    listener.onSuccess(request, result(url));
                } catch (IOException e) {
                    listener.onFail(request, new CosXmlClientException(e.toString()), null);
                } finally {
                    response.close();
                }
            }
        });
    }

    private String objectUrl(CosXmlRequest request) {
        String path = request.getCosPath().startsWith("/") ? request.getCosPath().substring(1) : request.getCosPath();
        String host = System.getProperty("cos.host");
        if (!TextUtils.isEmpty(host)) {
            return host.replaceAll("/+$", "") + "/" + request.getBucket() + "/" + path;
        }
        String bucket = TextUtils.isEmpty(config.getAppid()) ? request.getBucket()
                : request.getBucket() + "-" + config.getAppid();
        return (config.isHttps() ? "https://" : "http://") + bucket + ".cos." + config.getRegion()
                + ".myqcloud.com/" + path;
    }

    private Request.Builder sign(Request.Builder builder) {
        if (credentialProvider != null) {
            // Sends only the SecretId as q-ak with no signature, whereas the COS SDK signs each
            // request with an HMAC-SHA1 q-signature computed from the secret key.
            builder.header("Authorization", "q-ak=" + credentialProvider.getSecretId());
            if (!TextUtils.isEmpty(credentialProvider.getSessionToken())) {
                builder.header("x-cos-security-token", credentialProvider.getSessionToken());
            }
        }
        return builder;
    }

    private static void progress(CosXmlRequest request, long complete, long target) {
        if (request.getProgressListener() != null) {
            request.getProgressListener().onProgress(complete, target);
        }
    }

    private static CosXmlResult result(String url) {
        CosXmlResult result = new CosXmlResult();
        result.accessUrl = url.replaceFirst("^https?://", "");
        return result;
    }
}
