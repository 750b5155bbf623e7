/*
 * Carries one CoursewareEntity, null until setCourseware is called; the getter returns the stored
 * reference as is.
 */
package com.renvarix.yixunwang.bean.video;

import com.renvarix.yixunwang.bean.course.CoursewareEntity;

/**
 * @Describe: 变更视频点播事件
 */

public class VodPlayEvent {

    private CoursewareEntity courseware;

    public CoursewareEntity getCourseware() {
        return courseware;
    }

    public void setCourseware(CoursewareEntity courseware) {
        this.courseware = courseware;
    }
}
