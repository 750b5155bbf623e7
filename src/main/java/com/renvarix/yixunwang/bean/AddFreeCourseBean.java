package com.renvarix.yixunwang.bean;

import java.io.Serializable;

/**
 * 报名免费课程 (trade/addFreeCourse).
 */
public class AddFreeCourseBean implements Serializable {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }
}
