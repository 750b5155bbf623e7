/*
 * One past-paper entry. The difficulty and count arrive as strings, so they must be parsed before
 * any numeric use, and they may be null.
 */
package com.renvarix.yixunwang.bean;

import java.io.Serializable;

/**
 * 历年真题试卷 (quelib/getlnzt items).
 */
public class PastExamPagersBean implements Serializable {

    private String paperId;
    private String paperName;
    private String difficuteVal;
    private String hascount;

    public String getPaperId() {
        return paperId;
    }

    public String getPaperName() {
        return paperName;
    }

    public String getDifficuteVal() {
        return difficuteVal;
    }

    public String getHascount() {
        return hascount;
    }
}
