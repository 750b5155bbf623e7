/*
 * Reports one user's devices; hasCamera and hasMic are ints, not booleans, so readers compare them
 * with numbers.
 */
package com.renvarix.yixunwang.bean.video;

/**
 * 设备状态事件 (socket "devicestatus": {userId, hasCamera, hasMic}).
 */
public class DeviceStatusEvent {

    private String userId;
    private int hasCamera;
    private int hasMic;

    public String getUserId() {
        return userId;
    }

    public int getHasCamera() {
        return hasCamera;
    }

    public int getHasMic() {
        return hasMic;
    }
}
