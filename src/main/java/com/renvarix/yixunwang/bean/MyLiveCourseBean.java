/*
 * Describes one live course. Through code and data it can also stand for the whole reply. Since
 * DataBean extends it, a legacy caller reads getData().get(0).getCname() with the same getters as
 * a direct item. Whichever shape is parsed, the other shape's fields stay null.
 */
package com.renvarix.yixunwang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 直播课程 (user/getMyZbCourse, course/zbBanner items): zbostate "0" not started, "1" live,
 * "2" ended; times "yyyy-MM-dd HH:mm". Serializable: handed to the course details screen.
 * Legacy screens parse the whole envelope into it and read code and data.
 */
public class MyLiveCourseBean implements Serializable {

    private String code;
    private List<DataBean> data;
    private String courseid;
    private String cname;
    private String cimage;
    /**
     * The start and invalid times stay unparsed strings, so any time comparison must parse them
     * first.
     */
    private String zbostarttime;
    private String zboinvaliddate;
    private String period;
    private String outlineName;
    /**
     * This is a string, so checks must compare against the texts "0", "1" and "2" and not against
     * numbers. A null value matches none of them.
     */
    private String zbostate;
    /**
     * Kept as a string, so sorting or arithmetic on sales needs parsing first.
     */
    private String salesNum;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getCourseid() {
        return courseid;
    }

    public String getCname() {
        return cname;
    }

    public String getCimage() {
        return cimage;
    }

    public String getZbostarttime() {
        return zbostarttime;
    }

    public String getZboinvaliddate() {
        return zboinvaliddate;
    }

    public String getPeriod() {
        return period;
    }

    public String getOutlineName() {
        return outlineName;
    }

    public String getZbostate() {
        return zbostate;
    }

    public String getSalesNum() {
        return salesNum;
    }

    /**
     * An item of the legacy envelope's data list: the same fields.
     */
    public static class DataBean extends MyLiveCourseBean {
    }
}
