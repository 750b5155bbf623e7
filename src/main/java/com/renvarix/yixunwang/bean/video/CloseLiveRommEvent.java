/*
 * Carries an int close type meant to be CLOSE_SELF or CLOSE_KICK_OUT.
 */
package com.renvarix.yixunwang.bean.video;

/**
 * @Describe: 关闭直播间事件
 */

public class CloseLiveRommEvent {

    public static final int CLOSE_SELF = 0;
    public static final int CLOSE_KICK_OUT = 1;
    /**
     * Defaults to 0, which equals CLOSE_SELF.
     */
    private int closeType;

    public int getCloseType() {
        return closeType;
    }

    public void setCloseType(int closeType) {
        this.closeType = closeType;
    }
}
