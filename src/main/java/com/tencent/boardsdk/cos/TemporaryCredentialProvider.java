/*
 * Immutable holder of one set of temporary COS credentials, handed to the QCloud SDK through
 * QCloudCredentialProvider. All four values are fixed in the constructor, so newer credentials
 * need a new provider.
 */
package com.tencent.boardsdk.cos;

import com.tencent.qcloud.core.auth.QCloudCredentialProvider;

/**
 * Credentials issued by the server for a limited time: a secret id and key that only work
 * together with the session token, until expiredTime (seconds since the epoch).
 */
public class TemporaryCredentialProvider implements QCloudCredentialProvider {
    private final String secretId;
    private final String secretKey;
    private final String sessionToken;
    /**
     * Stored as given, in seconds; nothing here compares it with the current time.
     */
    private final long expiredTime;

    public TemporaryCredentialProvider(String secretId, String secretKey, String sessionToken, long expiredTime) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.sessionToken = sessionToken;
        this.expiredTime = expiredTime;
    }

    @Override
    public String getSecretId() {
        return secretId;
    }

    @Override
    public String getSessionToken() {
        return sessionToken;
    }
}
