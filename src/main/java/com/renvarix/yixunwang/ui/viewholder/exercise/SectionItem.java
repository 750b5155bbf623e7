/*
 * Renders one expandable section row in the textbook-map tree. onUpdateViews stores the Section,
 * then reuses onExpansionToggled with the item's current expansion state to pick the status icon
 * and the bottom connector's visibility, and finally sets the name. Taps on the name or the status
 * icon toggle expansion. The go-to-exercise icon passes getItemIndex() to an optional callback.
 * onBindViews has to run before any update, because every later method uses the views it looks up.
 */
package com.renvarix.yixunwang.ui.viewholder.exercise;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.exercise.Section;
import com.renvarix.yixunwang.bean.exercise.SubSection;
import com.renvarix.yixunwang.listener.OnToExerciseCallback;
import com.lansavio.expandablerecycleradapter.viewholder.AbstractExpandableAdapterItem;

import java.util.List;

/**
 * @Description: 教材地图章节目录项目显示ViewHolder
 */

public class SectionItem extends AbstractExpandableAdapterItem implements View.OnClickListener {

    private ImageView ivStatusTip;
    private View vBottomAlex;
    private TextView tvSectionName;
    private ImageView ivToExercise;

    private Section section;
    private OnToExerciseCallback mCallback;

    public void setOnToExerciseCallback(OnToExerciseCallback callback){
        this.mCallback = callback;
    }

    /**
     * An expanded section always shows the connector below it. A collapsed one hides the connector
     * only when it is the last section of its chapter. The no-children icon is set last, so it
     * replaces the expand/collapse icon. For example, a collapsed section with an empty child list
     * ends up showing the no-children tag.
     */
    @Override
    public void onExpansionToggled(boolean expanded) {
        ivStatusTip.setImageResource(expanded ? R.drawable.section_collapse_tag : R.drawable.section_expand_tag);
        if (expanded){
            vBottomAlex.setVisibility(View.VISIBLE);
        }else{
            if (section.isLastOneOfChapter()){
                // INVISIBLE rather than GONE, so the row keeps its height while the axle line ends
                // here.
                vBottomAlex.setVisibility(View.INVISIBLE);
            }else{
                vBottomAlex.setVisibility(View.VISIBLE);
            }
        }
        List<SubSection> subList = section.getChildItemList();
        if (subList == null || subList.isEmpty()){
            ivStatusTip.setImageResource(R.drawable.section_no_children_tag);
        }
    }

    @Override
    public void onBindViews(View rootView) {
        ivStatusTip = (ImageView)rootView.findViewById(R.id.iv_status_tip);
        vBottomAlex = rootView.findViewById(R.id.v_bottom_axle);
        tvSectionName = (TextView) rootView.findViewById(R.id.tv_section_name);
        ivToExercise = (ImageView)rootView.findViewById(R.id.iv_to_exercise);
        ivStatusTip.setOnClickListener(this);
        tvSectionName.setOnClickListener(this);
        ivToExercise.setOnClickListener(this);
    }

    @Override
    public void onSetViews() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_section_name:
                doExpandOrUnexpand();
            break;

            case R.id.iv_status_tip:
                doExpandOrUnexpand();
                break;

            case R.id.iv_to_exercise:
                if (mCallback != null){
                    mCallback.toExercise(getItemIndex());
                }
                break;

        }
    }

    @Override
    public void onUpdateViews(Object model, int positionStart) {
        super.onUpdateViews(model, positionStart);

        // section must be assigned first, because onExpansionToggled below reads it.
        section = (Section) model;

        onSetViews();

        List<SubSection> dataList = section.getChildItemList();
        // Reuses the toggle logic so a freshly bound or recycled row matches its stored expansion
        // state.
        onExpansionToggled(getExpandableListItem().isExpanded());

        String sectionName = section.getSectionName();
        // An empty name leaves whatever text the recycled row showed before.
        if (!TextUtils.isEmpty(sectionName)){
            tvSectionName.setText(sectionName);
        }

    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_section;
    }
}
