/*
 * Carries one courseware ID string, null until setCoursewareId is called, and read back through
 * getCoursewareId.
 */
package com.renvarix.yixunwang.bean.study;

public class JoinRoomRequestEvent {

    private String coursewareId;

    public String getCoursewareId() {
        return coursewareId;
    }

    public void setCoursewareId(String coursewareId) {
        this.coursewareId = coursewareId;
    }
}
