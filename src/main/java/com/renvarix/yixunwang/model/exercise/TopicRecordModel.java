/*
 * Converts exercise data in two steps. getTopicModels turns ChapterSecionTopicEntity entries into
 * TopicModel objects, and getTopicRecords flattens TopicModel objects into a TopicRecord list that
 * mixes topic rows (data type 2) with optional per-type header rows (data type 4). Nothing is
 * stored between calls.
 */
package com.renvarix.yixunwang.model.exercise;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;

import com.renvarix.yixunwang.bean.exercise.ChapterSecionTopicEntity;
import com.renvarix.yixunwang.bean.exercise.TopicModel;
import com.renvarix.yixunwang.bean.exercise.TopicRecord;

import java.util.ArrayList;
import java.util.List;

public class TopicRecordModel {
    /**
     * Always returns a new list, which is empty when topicModels is empty; a null argument throws.
     * Each topic row's index is its 1-based position in topicModels, so headers never shift the
     * numbering. For example, types [A, A, B] with headers on give header A, topic 1, topic 2,
     * header B, topic 3.
     */
    @NonNull
    public List<TopicRecord> getTopicRecords(List<TopicModel> topicModels,
                                             boolean showTypeHeader) {
        List<TopicRecord> topicRecords = new ArrayList<>();
        // Remembers which topic types already have a header, so each type gets one only at its
        // first occurrence. With types A, B, A, the second A gets no new header.
        SparseArray<TopicRecord> parentRecords = new SparseArray<>();
        for (int i = 0; i < topicModels.size(); i++) {
            TopicModel model = topicModels.get(i);
            int topicType = model.getMyTopicType();
            TopicRecord typeRecord;
            if (showTypeHeader && parentRecords.get(topicType) == null) {
                typeRecord = new TopicRecord();
                typeRecord.setTopicTypeName(model.getTopicTypeName());
                typeRecord.setDataType(4);
                parentRecords.put(topicType, typeRecord);
                topicRecords.add(typeRecord);
            }

            TopicRecord topicRecord = new TopicRecord();
            topicRecord.setDataType(2);
            topicRecord.setTopicId(model.getTopicId());
            topicRecord.setIndex(i + 1);
            topicRecord.setStatus(model.getStatus());
            // For topics of type 3, the copied status is replaced with 5.
            if (model.getType() == 3) {
                topicRecord.setStatus(5);
            }
            topicRecord.setCorrectAnswer(model.getCorrectAnswer());
            topicRecord.setTopicScore(model.getTopicScore());
            topicRecord.setUserAnswer(model.getUserAswer());
            topicRecords.add(topicRecord);
        }

        return topicRecords;
    }


    /**
     * Skips null entries and entries without a question body. The index counts only the models
     * actually built, so it runs 0, 1, 2 with no gaps. A null trunk, answer or analysis, or an
     * empty id, is left unset rather than written into the model.
     */
    public List<TopicModel> getTopicModels(List<ChapterSecionTopicEntity> topicEntities) {
        List<TopicModel> topicModelList = new ArrayList<>();
        int index = 0;
        for (ChapterSecionTopicEntity topicEntity : topicEntities) {
            if (topicEntity == null) {
                continue;
            }
            String typeName = topicEntity.getQtName();
            ChapterSecionTopicEntity.QueBean queEntity = topicEntity.getQue();
            if (queEntity == null) {
                continue;
            }
            TopicModel topicModel = new TopicModel();
            topicModel.setTopicTypeName(typeName);
            String topicTrunk = queEntity.getQuestion();
            if (topicTrunk != null) {
                topicModel.setTopicTrunk(topicTrunk);
            }

            String correctAns = queEntity.getCorrectAns();
            if (correctAns != null) {
                topicModel.setCorrectAnswer(correctAns);
            }
            topicModel.setType(queEntity.getQuestionType());
            topicModel.setIndex(index++);

            String topicId = queEntity.getId();
            if (!TextUtils.isEmpty(topicId)) {
                topicModel.setTopicId(topicId);
            }
            String topicResolve = queEntity.getAnsAnalysis();
            if (topicResolve != null) {
                topicModel.setTopicResolve(topicResolve);
            }

            topicModel.setOptions(queEntity.getOption());
            topicModelList.add(topicModel);
        }
        return topicModelList;
    }
}
