/*
 * One outline section: its title, its AttrSection attributes and a client-side playing flag.
 */
package com.renvarix.yixunwang.bean.course;

import java.io.Serializable;

/**
 * 课程大纲的节: its title and attributes. playFlag marks the section now playing. Serializable:
 * kept as a download task's extra.
 */
public class SectionEntity implements Serializable {

    private String text;
    private AttrSection attributes;
    /**
     * Nothing sets this from the reply, so it starts false. Setting it on one section does not
     * clear it on another, so the previous section must be reset explicitly.
     */
    private boolean playFlag;

    public String getText() {
        return text;
    }

    public AttrSection getAttributes() {
        return attributes;
    }

    public boolean isPlayFlag() {
        return playFlag;
    }

    public void setPlayFlag(boolean playFlag) {
        this.playFlag = playFlag;
    }
}
