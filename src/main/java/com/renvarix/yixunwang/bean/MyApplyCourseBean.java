/*
 * Describes one enrolled course. Through code and data it can also stand for the whole reply, so
 * one class serves both parse shapes. As an envelope its item fields stay null, and as an item its
 * code and data stay null, unless the JSON carries them.
 */
package com.renvarix.yixunwang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我报名的课程 (user/getMyCourse items): processRatio 0..100. Legacy screens parse the whole
 * envelope into it and read code and data.
 */
public class MyApplyCourseBean implements Serializable {

    private String code;
    private List<DataBean> data;
    private String courseId;
    private String cname;
    private String cimage;
    /**
     * This is an int, so a missing value reads as 0, which is the same as no progress.
     */
    private int processRatio;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCname() {
        return cname;
    }

    public String getCimage() {
        return cimage;
    }

    public int getProcessRatio() {
        return processRatio;
    }

    /**
     * An item of the legacy envelope's data list: the same fields.
     */
    public static class DataBean extends MyApplyCourseBean {
    }
}
