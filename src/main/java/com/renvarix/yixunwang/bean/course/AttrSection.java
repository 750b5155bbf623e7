/*
 * Holds one section's attributes: display name, resource type, permission flag and its courseware.
 * Each is read as received, and nothing here combines them.
 */
package com.renvarix.yixunwang.bean.course;

import java.io.Serializable;

/**
 * 节的属性: resType "01".."03" playable resources; permit "y" when the user may open it;
 * courseware the lesson itself.
 */
public class AttrSection implements Serializable {

    private String name;
    private String resType;
    /**
     * Test it with "y".equals(permit), so that a null value counts as not permitted and throws no
     * exception.
     */
    private String permit;
    private CoursewareEntity courseware;

    public String getName() {
        return name;
    }

    public String getResType() {
        return resType;
    }

    public String getPermit() {
        return permit;
    }

    public CoursewareEntity getCourseware() {
        return courseware;
    }
}
