/*
 * Top node of a three-level chapter tree. It implements ExpandableListItem over Section, exposing
 * its sections as child items and keeping its own expanded flag, while Section nests SubSection
 * the same way.
 */
package com.renvarix.yixunwang.bean.exercise;

import com.lansavio.expandablerecycleradapter.model.ExpandableListItem;

import java.util.List;

/**
 * @描述 某章下所对应的小节实体
 */
public class Chapter implements ExpandableListItem<Section> {

    /**
     * 所在章的名字
     */
    private String          chapterName;
    /**
     * 所在章的fakePaperId
     */
    private String          fakePaperId;
    /**
     * 章下所有小节
     */
    private List<Section>   sections;
    /**
     * 当前章是否展开
     */
    private boolean         mExpanded;
    /**
     * 当前章的部分练习是否可做
     */
    private boolean canExercise;

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getFakePaperId() {
        return fakePaperId;
    }

    public void setFakePaperId(String fakePaperId) {
        this.fakePaperId = fakePaperId;
    }

    /**
     * Returns the same list reference passed to setChildItemList, or null if none was set.
     */
    @Override
    public List<Section> getChildItemList() {
        return sections;
    }

    public void setChildItemList(List<Section> list) {
        sections = list;
    }

    @Override
    public boolean isExpanded() {
        return mExpanded;
    }

    /**
     * The expanded state lives on this instance and starts false, so each chapter begins
     * collapsed.
     */
    @Override
    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

    public boolean isCanExercise() {
        return canExercise;
    }

    public void setCanExercise(boolean canExercise) {
        this.canExercise = canExercise;
    }
}
