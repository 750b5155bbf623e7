/*
 * Reuses ChapterSecionTopicEntity.QueBean, so reviewing wrong questions shares that item type.
 */
package com.renvarix.yixunwang.bean.exercise;

import java.util.List;

/**
 * 错题内容 (quelib/showExamError data): the wrong questions of one paper.
 */
public class ExerciseContentInfo {

    /**
     * Null when the reply has no questions, so check for null before use.
     */
    private List<ChapterSecionTopicEntity.QueBean> questions;

    public List<ChapterSecionTopicEntity.QueBean> getQuestions() {
        return questions;
    }
}
