/*
 * Recursive node for chapter-order practice. Each entry carries a classify id, a chapter name,
 * paper and paper template ids and two question counts. Children holds nested entries of the same
 * type, so one object can stand for a whole tree of any depth.
 */
package com.renvarix.yixunwang.bean.exercise;

import java.util.List;

/**
 * 章节顺序练习实体
 */

public class ChapterEntity {

    /**
     * classifyId : 0_8e95deafd1854f0a8e416b14b0c95f51
     * chapterName : 策略18
     * paperId : 0_4b4c7f4d6346474bbb5f387abed6f76d
     * paperTplId : 0_1b27a64255374ca89bf40f8ea7c7e24e
     * totalQueCount : 2
     * ansQueCount : 2
     * children :
     */

    private String classifyId;
    private String chapterName;
    private String paperId;
    private String paperTplId;
    /**
     * Both counts are plain ints that read as 0 when absent, and each is set on its own.
     */
    private int totalQueCount;
    private int ansQueCount;
    /**
     * children stays null unless set, so a tree walk has to treat both null and an empty list as a
     * leaf.
     */
    private List<ChapterEntity> children;

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getPaperTplId() {
        return paperTplId;
    }

    public void setPaperTplId(String paperTplId) {
        this.paperTplId = paperTplId;
    }

    public int getTotalQueCount() {
        return totalQueCount;
    }

    public void setTotalQueCount(int totalQueCount) {
        this.totalQueCount = totalQueCount;
    }

    public int getAnsQueCount() {
        return ansQueCount;
    }

    public void setAnsQueCount(int ansQueCount) {
        this.ansQueCount = ansQueCount;
    }

    public List<ChapterEntity> getChildren() {
        return children;
    }

    public void setChildren(List<ChapterEntity> children) {
        this.children = children;
    }
}
