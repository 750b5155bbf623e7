/*
 * Middle node of the chapter tree. It implements ExpandableListItem over SubSection, so the
 * interface methods expose its sub-sections and expanded flag. It also records whether it is its
 * chapter's last entry and whether exercise is allowed. Each node keeps its own fakePaperId and
 * flags, and none are copied from or to the parent Chapter.
 */
package com.renvarix.yixunwang.bean.exercise;

import com.lansavio.expandablerecycleradapter.model.ExpandableListItem;

import java.util.List;

/**
 * @描述 某个小节的实体
 */
public class Section implements ExpandableListItem<SubSection> {

    /**
     * 所在小节的名字
     */
    private String          sectionName;
    /**
     * 所在小节的fakePaperId
     */
    private String          fakePaperId;
    /**
     * 小节下所有小小节
     */
    private List<SubSection> subSections;
    /**
     * 当前小节是否展开
     */
    private boolean         mExpanded;
    /**
     * 当前章节是否是最后一个小节
     */
    private boolean isLastOneOfChapter;
    /**
     * 当前章节的部分练习是否可做
     */
    private boolean canExercise;

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getFakePaperId() {
        return fakePaperId;
    }

    public void setFakePaperId(String fakePaperId) {
        this.fakePaperId = fakePaperId;
    }

    /**
     * Returns the list reference given to setChildItemList, or null if it was never set.
     */
    @Override
    public List<SubSection> getChildItemList() {
        return subSections;
    }

    public void setChildItemList(List<SubSection> list) {
        subSections = list;
    }

    @Override
    public boolean isExpanded() {
        return mExpanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

    public boolean isLastOneOfChapter() {
        return isLastOneOfChapter;
    }

    /**
     * The parameter and field names differ, so the assignment needs no this qualifier.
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
