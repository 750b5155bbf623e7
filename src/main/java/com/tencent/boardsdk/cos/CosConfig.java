/*
 * Mutable storage settings: app id, region, bucket and path keep their defaults and have only
 * getters, while the four credential fields have fluent setters that return this, so a fresh set
 * of credentials can be stored in one chain.
 */
package com.tencent.boardsdk.cos;

/**
 * Where board files are stored and the credentials to store them: the app id, region, bucket and
 * path prefix of the COS bucket, and the secret id and key (with a session token and expiry when
 * they are temporary ones issued by the server).
 */
public class CosConfig {
    /**
     * appId starts empty and has no setter in this class, unlike the credential fields below.
     */
    private String appId = "";
    private String region = "ap-guangzhou";
    private String bucket = "boardsdk";
    private String cosPath = "boardsdk";
    /**
     * Credentials start as empty strings rather than null, so their getters return null only after
     * null is passed to a setter.
     */
    private String secrectId = "";
    private String secrectKey = "";
    private String sessionToken = "";
    /* seconds since the epoch */
    private long expiredTime;

    public String getAppId() {
        return appId;
    }

    public String getRegion() {
        return region;
    }

    public String getBucket() {
        return bucket;
    }

    public String getCosPath() {
        return cosPath;
    }

    public String getSecrectId() {
        return secrectId;
    }

    public CosConfig setSecrectId(String secrectId) {
        this.secrectId = secrectId;
        return this;
    }

    public String getSecrectKey() {
        return secrectKey;
    }

    public CosConfig setSecrectKey(String secrectKey) {
        this.secrectKey = secrectKey;
        return this;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public CosConfig setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
        return this;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    /**
     * The value is stored as given, in seconds, with no check against the clock; it stays 0 until
     * set.
     */
    public CosConfig setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
        return this;
    }
}
