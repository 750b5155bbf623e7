// Stand-in for Tencent COS XML SDK (com.tencent.qcloud:cosxml), not served: stores objects over HTTP through okhttp3.
package com.tencent.qcloud.core.auth;

public class ShortTimeCredentialProvider implements QCloudCredentialProvider {
    private final String secretId;
    private final String secretKey;
    private final long duration;

    public ShortTimeCredentialProvider(String secretId, String secretKey, long duration) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.duration = duration;
    }

    @Override
    public String getSecretId() {
        return secretId;
    }

    @Override
    public String getSessionToken() {
        return "";
    }
}
