/*
 * Serializable DTO that flattens one personal course entry. It holds course identity and display
 * fields, a resource type, a permit string and a courseware id, followed by zbo fields, a room id
 * and a sales count. Every accessor stores or returns the raw field, so no validation or
 * defaulting happens here.
 */
package com.renvarix.yixunwang.bean.course;

import java.io.Serializable;

/**
 * 个人课处Dto（包含课程信息，课程下直播和视频等信息）
 */
public class GlobalUserCourseDto implements Serializable {
    /**
     * With a fixed serialVersionUID, compatible field additions or removals do not break Java
     * deserialization of older stored forms through a changed class id.
     */
    private static final long serialVersionUID = -2056905320884805878L;

    private String courseId;
    private String courseImage;
    private String courseNo;
    private String courseName;
    private String outlineName;
    private String resType;
    private String permit;
    private String coursewareId;
    //直播涉及开始
    private String zboId;
    private String zboState;
    /**
     * The start time and invalid date are kept as strings, with no parsing here.
     */
    private String zboStartTime;
    private String zboInvalidDate;
    /**
     * roomId is a primitive int and reads as 0 when unset, so 0 cannot be told apart from a
     * missing room.
     */
    private int roomId;
    /**
     * salesNum is a boxed Integer and may be null. Unboxing it into an int, as in int n =
     * getSalesNum(), throws NullPointerException in that case.
     */
    private Integer salesNum;

    public void setSalesNum(Integer salesNum) {
        this.salesNum = salesNum;
    }

    public Integer getSalesNum() {
        return salesNum;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseImage() {
        return courseImage;
    }

    public void setCourseImage(String courseImage) {
        this.courseImage = courseImage;
    }

    public String getCourseNo() {
        return courseNo;
    }

    public void setCourseNo(String courseNo) {
        this.courseNo = courseNo;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getOutlineName() {
        return outlineName;
    }

    public void setOutlineName(String outlineName) {
        this.outlineName = outlineName;
    }

    public String getResType() {
        return resType;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public String getPermit() {
        return permit;
    }

    public void setPermit(String permit) {
        this.permit = permit;
    }

    public String getCoursewareId() {
        return coursewareId;
    }

    public void setCoursewareId(String coursewareId) {
        this.coursewareId = coursewareId;
    }

    public String getZboId() {
        return zboId;
    }

    public void setZboId(String zboId) {
        this.zboId = zboId;
    }

    public String getZboState() {
        return zboState;
    }

    public void setZboState(String zboState) {
        this.zboState = zboState;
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

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }
}
