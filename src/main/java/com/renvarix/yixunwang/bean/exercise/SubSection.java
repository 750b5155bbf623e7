/*
 * Leaf of the chapter tree. Unlike Chapter and Section, it does not implement ExpandableListItem,
 * so it has no children or expanded state, only a name, a fakePaperId and two flags.
 */
package com.renvarix.yixunwang.bean.exercise;

/**
 * @描述 正常的不可展开的小小节
 */
public class SubSection {

    /**
     * 所在小小节的名字
     */
    private String      subSectionName;
    /**
     * 所在小小节的fakePaperId
     */
    private String fakePaperId;
    /**
     * 当前章节是否是最后一个小节
     */
    private boolean isLastOneOfChapter;
    /**
     * 当前章节的部分练习是否可做
     */
    private boolean canExercise;

    public String getSubSectionName() {
        return subSectionName;
    }

    public void setSubSectionName(String subSectionName) {
        this.subSectionName = subSectionName;
    }

    public String getFakePaperId() {
        return fakePaperId;
    }

    public void setFakePaperId(String fakePaperId) {
        this.fakePaperId = fakePaperId;
    }

    public boolean isLastOneOfChapter() {
        return isLastOneOfChapter;
    }

    /**
     * isLastOneOfChapter defaults to false. Like canExercise, it is set per node and not derived
     * from siblings.
     */
    public void setLastOneOfChapter(boolean lastOneOfChapter) {
        isLastOneOfChapter = lastOneOfChapter;
    }

    public boolean isCanExercise() {
        return canExercise;
    }

    public void setCanExercise(boolean canExercise) {
        this.canExercise = canExercise;
    }
}
