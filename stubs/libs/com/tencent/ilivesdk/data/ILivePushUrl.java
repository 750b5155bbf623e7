// Stand-in for Tencent iLiveSDK 1.x (com.tencent.ilivesdk:ilivesdk), not served: a local host that answers success.
package com.tencent.ilivesdk.data;

public class ILivePushUrl {
    private final String url;

    public ILivePushUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
