/*
 * Carries one boolean flag read through isInitiative; it is false until setInitiative is called.
 */
package com.renvarix.yixunwang.bean.video;

/**
 * @Describe: 下麦事件，initiative 表示是否主动下麦
 */

public class DownMicEvent {

    private boolean initiative;

    public boolean isInitiative() {
        return initiative;
    }

    public void setInitiative(boolean initiative) {
        this.initiative = initiative;
    }
}
