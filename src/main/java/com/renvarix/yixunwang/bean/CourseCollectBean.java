package com.renvarix.yixunwang.bean;

import java.io.Serializable;

/**
 * 收藏/取消收藏课程 (course/collect, course/cancelCollect).
 */
public class CourseCollectBean implements Serializable {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }
}
