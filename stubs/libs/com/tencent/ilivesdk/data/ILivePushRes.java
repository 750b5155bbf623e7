// Stand-in for Tencent iLiveSDK 1.x (com.tencent.ilivesdk:ilivesdk), not served: a local host that answers success.
package com.tencent.ilivesdk.data;

import java.util.ArrayList;
import java.util.List;

public class ILivePushRes {
    private final List<ILivePushUrl> urls = new ArrayList<>();

    public List<ILivePushUrl> getUrls() {
        return urls;
    }
}
