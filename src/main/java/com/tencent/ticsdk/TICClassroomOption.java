/*
 * Fluent option object for joining a classroom. It passes itself as ILiveRoomOption's type
 * argument and its own setters return this, so room id, role and listeners can be set in one
 * chain; the getters return what was stored, unchecked.
 */
package com.tencent.ticsdk;

import com.tencent.ilivesdk.core.ILiveRoomOption;
import com.tencent.ticsdk.listener.IClassEventListener;
import com.tencent.ticsdk.listener.IClassroomIMListener;

/**
 * How to join a classroom: the room id (also the IM group id), the user's role, the listeners for
 * chat and classroom events, and the room options of iLive (camera, mic, speaker, ...).
 */
public class TICClassroomOption extends ILiveRoomOption<TICClassroomOption> {

    public enum Role {
        TEACHER, STUDENT
    }

    /**
     * Stays -1 until setRoomId is called; no range check is made on the id.
     */
    private int roomId = -1;
    private Role role = Role.STUDENT;
    /**
     * Both are private and assigned only here, with no setter, so the getters always return false
     * for autoRecord and true for enableWhiteboard.
     */
    private boolean autoRecord = false;
    private boolean enableWhiteboard = true;
    /**
     * Both listeners stay null unless set, and the getters return that null as is.
     */
    private IClassroomIMListener classroomIMListener;
    private IClassEventListener classEventListener;

    public int getRoomId() {
        return roomId;
    }

    public TICClassroomOption setRoomId(int roomId) {
        this.roomId = roomId;
        return this;
    }

    public Role getRole() {
        return role;
    }

    public TICClassroomOption setRole(Role role) {
        this.role = role;
        return this;
    }

    public boolean isAutoRecord() {
        return autoRecord;
    }

    public boolean isEnableWhiteboard() {
        return enableWhiteboard;
    }

    public IClassroomIMListener getClassroomIMListener() {
        return classroomIMListener;
    }

    public TICClassroomOption setClassroomIMListener(IClassroomIMListener classroomIMListener) {
        this.classroomIMListener = classroomIMListener;
        return this;
    }

    public IClassEventListener getClassEventListener() {
        return classEventListener;
    }

    public TICClassroomOption setClassEventListener(IClassEventListener classEventListener) {
        this.classEventListener = classEventListener;
        return this;
    }
}
