/*
 * Process-wide holder for the current class: one eagerly created instance whose fields are set
 * through its setters and read later. Nothing here is synchronized or reset, so each value stays
 * until it is overwritten.
 */
package com.renvarix.live.tic;

/**
 * The classroom the user is about to enter or is in: its id (the room id as text), the user's id
 * and whether the user teaches it. One instance per process.
 */
public class ClassInfo {

    private static final ClassInfo INSTANCE = new ClassInfo();

    /**
     * Null until setClassId is called.
     */
    private String classId;
    private String userid;
    private boolean roleTeacher;
    /**
     * Rooms run on Tencent Cloud's own setup need a private map key to join; this app's rooms
     * don't, so it stays false.
     */
    private boolean qcloud;

    private ClassInfo() {
    }

    public static ClassInfo getInstance() {
        return INSTANCE;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public boolean isRoleTeacher() {
        return roleTeacher;
    }

    public void setRoleTeacher(boolean roleTeacher) {
        this.roleTeacher = roleTeacher;
    }

    /**
     * No setter exists, so this always returns false.
     */
    public boolean isQcloud() {
        return qcloud;
    }
}
