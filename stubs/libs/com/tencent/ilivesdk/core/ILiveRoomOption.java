// Stand-in for Tencent iLiveSDK 1.x (com.tencent.ilivesdk:ilivesdk), not served: a local host that answers success.
package com.tencent.ilivesdk.core;

public class ILiveRoomOption<T extends ILiveRoomOption> {
    public interface onRoomDisconnectListener {
        void onRoomDisconnect(int errCode, String errMsg);
    }

    /**
     * This stub only stores these options and can read back only imSupport and autoCamera, whereas
     * the SDK applies them when a room is entered.
     */
    private boolean imSupport = true;
    private onRoomDisconnectListener roomDisconnectListener;
    private String controlRole = "";
    private String privateMapKey = "";
    private boolean autoCamera = true;
    private boolean autoMic = true;
    private boolean autoSpeaker = true;

    @SuppressWarnings("unchecked")
    public T imsupport(boolean support) {
        this.imSupport = support;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T roomDisconnectListener(onRoomDisconnectListener listener) {
        this.roomDisconnectListener = listener;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T controlRole(String role) {
        this.controlRole = role;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T privateMapKey(String key) {
        this.privateMapKey = key;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T autoCamera(boolean auto) {
        this.autoCamera = auto;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T autoMic(boolean auto) {
        this.autoMic = auto;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T autoSpeaker(boolean auto) {
        this.autoSpeaker = auto;
        return (T) this;
    }

    public boolean isImSupport() {
        return imSupport;
    }

    public boolean isAutoCamera() {
        return autoCamera;
    }
}
