/*
 * Drives an expandable three-level list of chapters, sections and subsections on
 * BaseExpandableAdapter. getItemViewType maps each element's class to a type number, and
 * getItemView builds the row item for that number. Every row item gets this adapter as its
 * OnToExerciseCallback. An exercise request from any level therefore passes through toExercise to
 * the single callback set from outside.
 */
package com.renvarix.yixunwang.adapter.exercise;

import android.support.annotation.NonNull;

import com.renvarix.yixunwang.bean.exercise.Chapter;
import com.renvarix.yixunwang.bean.exercise.Section;
import com.renvarix.yixunwang.bean.exercise.SubSection;
import com.renvarix.yixunwang.listener.OnToExerciseCallback;
import com.renvarix.yixunwang.ui.viewholder.exercise.ChapterItem;
import com.renvarix.yixunwang.ui.viewholder.exercise.SectionItem;
import com.renvarix.yixunwang.ui.viewholder.exercise.SubSectionItem;
import com.lansavio.expandablerecycleradapter.adapter.BaseExpandableAdapter;
import com.lansavio.expandablerecycleradapter.viewholder.AbstractAdapterItem;

import java.util.List;

public class ChapterSectionAdapter2 extends BaseExpandableAdapter implements OnToExerciseCallback {
    public ChapterSectionAdapter2(List<Chapter> chapters) {
        super(chapters);
    }

    private final int ITEM_TYPE_CHAPTER = 1;
    private final int ITEM_TYPE_SECTION = 2;
    private final int ITEM_TYPE_SUBSECTION = 3;

    @NonNull
    @Override
    public AbstractAdapterItem<Object> getItemView(Object type) {

        // type is expected to be the Integer that getItemViewType returned. The constants are
        // compile-time values, so they can serve as case labels. Type -1 matches no case, and item
        // stays null.
        Integer itemType = (Integer) type;
        AbstractAdapterItem<Object> item = null;
        switch (itemType) {
            case ITEM_TYPE_CHAPTER:
                ChapterItem chapterItem = new ChapterItem();
                chapterItem.setOnToExerciseCallback(this);
                item = chapterItem;
                break;
            case ITEM_TYPE_SECTION:

                SectionItem sectionItem = new SectionItem();
                sectionItem.setOnToExerciseCallback(this);
                item = sectionItem;
                break;
            case ITEM_TYPE_SUBSECTION:

                SubSectionItem subSectionItem = new SubSectionItem();
                subSectionItem.setOnToExerciseCallback(this);
                item = subSectionItem;
                break;
        }
        return item;
    }

    @Override
    public Object getItemViewType(Object t) {

        if (t instanceof Chapter) {
            return ITEM_TYPE_CHAPTER;
        } else if (t instanceof Section) {
            return ITEM_TYPE_SECTION;
        } else if (t instanceof SubSection) {
            return ITEM_TYPE_SUBSECTION;
        }

        // Anything that is not a Chapter, Section or SubSection gets -1.
        return -1;
    }

    private OnToExerciseCallback mCallback;

    @Override
    public void toExercise(int position) {
        // A request that arrives before setOnToExerciseCallback is called is dropped.
        if (mCallback != null) {
            mCallback.toExercise(position);
        }
    }

    public void setOnToExerciseCallback(OnToExerciseCallback callback) {
        mCallback = callback;
    }
}
