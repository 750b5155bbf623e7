/*
 * One course material entry, read-only. Its size and createtime stay as the server's text, so any
 * formatting or sorting must parse them first.
 */
package com.renvarix.yixunwang.bean.video;

/**
 * 课程资料
 */
public class DocumentEntity {

    private int status;
    private String title;
    private String fileType;
    private String size;
    private String createtime;

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getFileType() {
        return fileType;
    }

    public String getSize() {
        return size;
    }

    public String getCreatetime() {
        return createtime;
    }
}
