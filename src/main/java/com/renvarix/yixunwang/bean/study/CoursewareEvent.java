/*
 * Holds a single courseware ID string, which stays null until setCoursewareId stores a value.
 */
package com.renvarix.yixunwang.bean.study;

public class CoursewareEvent {

    private String coursewareId;

    public String getCoursewareId() {
        return coursewareId;
    }

    public void setCoursewareId(String coursewareId) {
        this.coursewareId = coursewareId;
    }
}
