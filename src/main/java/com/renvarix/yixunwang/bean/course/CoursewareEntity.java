/*
 * Serializable bean for one courseware record. It carries identifiers, a name, a release
 * directory, numeric period, location, client and credit values, status strings and three zbo
 * fields. Each property is a private field behind a plain getter and setter that store and return
 * the value without checks or copying, so an instance is filled field by field by whatever code
 * sets it.
 */
package com.renvarix.yixunwang.bean.course;

import java.io.Serializable;

public class CoursewareEntity implements Serializable {
    /**
     * id
     */
    private String id;
    private String cwno;
    private String cwname;
    private String cwreleasedir;
    /**
     * The int fields period, lessonlocation, client_flg and creditnum read as 0 when never set,
     * while the String fields read as null.
     */
    private int period;
    private int lessonlocation;
    private int client_flg;
    /**
     * Kept as a String rather than a boolean, so callers compare its text instead of testing it
     * directly.
     */
    private String ismultiBit;
    private String status;
    private int creditnum;
    private String createtype;
    private String zbostate;
    /**
     * Both zbo time values are plain strings, and no date parsing or format check happens here.
     */
    private String zboStartTime;
    private String zboInvalidDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCwno() {
        return cwno;
    }

    public void setCwno(String cwno) {
        this.cwno = cwno;
    }

    public String getCwname() {
        return cwname;
    }

    public void setCwname(String cwname) {
        this.cwname = cwname;
    }

    public String getCwreleasedir() {
        return cwreleasedir;
    }

    public void setCwreleasedir(String cwreleasedir) {
        this.cwreleasedir = cwreleasedir;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public int getLessonlocation() {
        return lessonlocation;
    }

    public void setLessonlocation(int lessonlocation) {
        this.lessonlocation = lessonlocation;
    }

    public int getClient_flg() {
        return client_flg;
    }

    public void setClient_flg(int client_flg) {
        this.client_flg = client_flg;
    }

    public String getIsmultiBit() {
        return ismultiBit;
    }

    public void setIsmultiBit(String ismultiBit) {
        this.ismultiBit = ismultiBit;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getCreditnum() {
        return creditnum;
    }

    public void setCreditnum(int creditnum) {
        this.creditnum = creditnum;
    }

    public String getCreatetype() {
        return createtype;
    }

    public void setCreatetype(String createtype) {
        this.createtype = createtype;
    }

    public String getZbostate() {
        return zbostate;
    }

    public void setZbostate(String zbostate) {
        this.zbostate = zbostate;
    }

    public String getZboStartTime() {
        return zboStartTime;
    }

    public void setZboStartTime(String zboStartTime) {
        this.zboStartTime = zboStartTime;
    }

    public String getZboInvalidDate() {
        return zboInvalidDate;
    }

    public void setZboInvalidDate(String zboInvalidDate) {
        this.zboInvalidDate = zboInvalidDate;
    }
    public String getStudystatus() {
        return studystatus;
    }

    public void setStudystatus(String studystatus) {
        this.studystatus = studystatus;
    }

    /**
     * Declared after its accessors. Java allows a field anywhere in the class body, so it behaves
     * like the fields above.
     */
    private String studystatus;
}
