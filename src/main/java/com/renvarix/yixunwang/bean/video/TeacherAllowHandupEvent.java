/*
 * Holds a single int action; the default 0 means forbid, so an event left unset forbids.
 */
package com.renvarix.yixunwang.bean.video;

/**
 * 老师允许/禁止举手事件: action 1 allow, 0 forbid.
 */
public class TeacherAllowHandupEvent {

    private int action;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
