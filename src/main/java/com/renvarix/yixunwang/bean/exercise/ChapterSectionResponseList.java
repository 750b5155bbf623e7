/*
 * Wraps a list of ChapterSecionTopicEntity questions.
 */
package com.renvarix.yixunwang.bean.exercise;

import java.util.List;

public class ChapterSectionResponseList {
    
    private List<ChapterSecionTopicEntity> list;
    
    /**
     * The accessors are named quelist but read and write the field named list.
     */
    public List<ChapterSecionTopicEntity> getQuelist() {
        return list;
    }
    
    public void setQuelist(List<ChapterSecionTopicEntity> quelist) {
        this.list = quelist;
    }
}
