// Stand-in for the old Tencent IMSDK (package com.tencent, bundled with iLiveSDK 1.x), not served: in-process messaging.
package com.tencent;

public class TIMMessageOfflinePushSettings {
    private byte[] ext = new byte[0];

    public byte[] getExt() {
        return ext;
    }

    public void setExt(byte[] ext) {
        this.ext = ext;
    }
}
