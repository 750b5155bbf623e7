/*
 * Renders one chapter row of an expandable list and turns taps into expand/collapse or an exercise
 * request. onBindViews finds the views and wires the expand icon, the name and the exercise icon
 * to onClick. onUpdateViews runs each time a row is bound and applies the stored expansion state,
 * the chapter's name and its exercise flag. Changes in expansion go through onExpansionToggled,
 * which swaps the status icon and shows the bottom line only while the row is expanded.
 */
package com.renvarix.yixunwang.ui.viewholder.exercise;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.exercise.Chapter;
import com.renvarix.yixunwang.listener.OnToExerciseCallback;
import com.lansavio.expandablerecycleradapter.viewholder.AbstractExpandableAdapterItem;

public class ChapterItem extends AbstractExpandableAdapterItem implements View.OnClickListener {

    private ImageView ivStatusTip;
    private View vBottomAlex;
    private TextView tvChapterName;
    private ImageView ivToExercise;
    private Chapter chapter;
    private OnToExerciseCallback mCallback;

    public void setOnToExerciseCallback(OnToExerciseCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void onExpansionToggled(boolean expanded) {
        ivStatusTip.setImageResource(expanded ? R.drawable.chapter_collapse_tag : R.drawable.chapter_expande_tag);
        vBottomAlex.setVisibility(expanded ? View.VISIBLE : View.INVISIBLE);
    }


    @Override
    public void onBindViews(View root) {
        ivStatusTip = ((ImageView) root.findViewById(R.id.iv_status_tip));
        vBottomAlex = root.findViewById(R.id.v_bottom_axle);
        tvChapterName = ((TextView) root.findViewById(R.id.tv_chapter_name));
        ivToExercise = ((ImageView) root.findViewById(R.id.iv_to_exercise));

        ivStatusTip.setOnClickListener(this);
        tvChapterName.setOnClickListener(this);
        ivToExercise.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_status_tip:
            case R.id.tv_chapter_name:
                doExpandOrUnexpand();
                break;
            case R.id.iv_to_exercise:
                if (mCallback != null) {
                    // The callback receives the item index from the expandable adapter rather than
                    // the chapter itself, and the call is skipped when no callback is set.
                    mCallback.toExercise(getItemIndex());
                }
                break;
        }
    }

    /**
     * Left empty; onUpdateViews still calls it before restoring the row's state.
     */
    @Override
    public void onSetViews() {
    }

    @Override
    public void onUpdateViews(Object model, int position) {
        super.onUpdateViews(model, position);
        onSetViews();
        // Reapplying the expansion state on each bind keeps a recycled row from showing the icon
        // and line left by another chapter.
        onExpansionToggled(getExpandableListItem().isExpanded());
        chapter = (Chapter) model;
        String chapterName = chapter.getChapterName();
        // An empty or null name keeps the previous text.
        if (!TextUtils.isEmpty(chapterName)) {
            tvChapterName.setText(chapterName);
        }
        // Invisible rather than gone, so the icon keeps its space in the row; clickability follows
        // the same flag.
        ivToExercise.setVisibility(chapter.isCanExercise() ? View.VISIBLE : View.INVISIBLE);
        ivToExercise.setClickable(chapter.isCanExercise());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_chapter;
    }


}
