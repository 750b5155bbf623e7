/*
 * Holds one whiteboard action code, settable; no meaning is given to its values here.
 */
package com.renvarix.yixunwang.bean.video;

/**
 * 白板状态 (socket "whiteboard": {action}).
 */
public class WhiteBoardStatusEntity {

    private int action;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
