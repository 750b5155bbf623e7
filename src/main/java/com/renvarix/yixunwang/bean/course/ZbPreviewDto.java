/*
 * Serializable pairing of a time string with a list of MyLiveCourseBean entries.
 */
package com.renvarix.yixunwang.bean.course;

import com.renvarix.yixunwang.bean.MyLiveCourseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 直播预览Dto
 */

public class ZbPreviewDto implements Serializable {
    private String time;
    private List<MyLiveCourseBean> pcws;

    public String getTime() {
        return time;
    }

    /**
     * Returns the stored list itself, so edits made by the caller change this object. It is null
     * until setPcws is called.
     */
    public List<MyLiveCourseBean> getPcws() {
        return pcws;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setPcws(List<MyLiveCourseBean> pcws) {
        this.pcws = pcws;
    }
}
