// Stand-in for Tencent iLiveSDK 1.x (com.tencent.ilivesdk:ilivesdk), not served: a local host that answers success.
package com.tencent.ilivesdk.view;

public class BaseVideoView {
    public enum BaseRenderMode {
        SCALE_TO_FIT, BLACK_TO_FILL
    }
}
