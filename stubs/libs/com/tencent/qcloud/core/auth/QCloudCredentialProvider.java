// Stand-in for Tencent COS XML SDK (com.tencent.qcloud:cosxml), not served: stores objects over HTTP through okhttp3.
package com.tencent.qcloud.core.auth;

/** What the store needs to know about the caller. */
public interface QCloudCredentialProvider {
    String getSecretId();

    /** The temporary session token, or "" for long-term keys. */
    String getSessionToken();
}
