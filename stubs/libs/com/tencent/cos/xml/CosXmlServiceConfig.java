// Stand-in for Tencent COS XML SDK (com.tencent.qcloud:cosxml), not served: stores objects over HTTP through okhttp3.
package com.tencent.cos.xml;

public class CosXmlServiceConfig {
    private final boolean https;
    private final String appid;
    private final String region;

    private CosXmlServiceConfig(Builder builder) {
        this.https = builder.https;
        this.appid = builder.appid;
        this.region = builder.region;
    }

    public boolean isHttps() {
        return https;
    }

    public String getAppid() {
        return appid;
    }

    public String getRegion() {
        return region;
    }

    public static class Builder {
        private boolean https;
        private String appid;
        private String region;
        private boolean debuggable;

        public Builder isHttps(boolean https) {
            this.https = https;
            return this;
        }

        public Builder setAppidAndRegion(String appid, String region) {
            this.appid = appid;
            this.region = region;
            return this;
        }

        /**
         * The flag never leaves this builder, while in the SDK the built config carries it to turn
         * on logging.
         */
        public Builder setDebuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
