/*
 * Renders one leaf sub-section row under a section. onUpdateViews casts the model, saves
 * positionStart as the row's position, fills in the name, and hides the bottom connector for the
 * chapter's last entry. Only the go-to-exercise icon is clickable, and it passes the saved
 * position to the optional callback, if one is set.
 */
package com.renvarix.yixunwang.ui.viewholder.exercise;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.exercise.SubSection;
import com.renvarix.yixunwang.listener.OnToExerciseCallback;
import com.lansavio.expandablerecycleradapter.viewholder.AbstractAdapterItem;

public class SubSectionItem extends AbstractAdapterItem implements View.OnClickListener{

    private SubSection subSection;
    private TextView tvSubSectionName;
    private View vBottomAlex;
    private ImageView ivToExercise;
    private OnToExerciseCallback mCallback;
    //位置信息
    private int mPosition;



    public void setOnToExerciseCallback(OnToExerciseCallback callback){
        this.mCallback = callback;
    }

    @Override
    public void onBindViews(View rootView) {
        ImageView ivStatusTip = (ImageView)rootView.findViewById(R.id.iv_status_tip);
        vBottomAlex = rootView.findViewById(R.id.v_bottom_axle);
        tvSubSectionName = (TextView) rootView.findViewById(R.id.tv_subsection_name);
        ivToExercise = (ImageView)rootView.findViewById(R.id.iv_to_exercise);

        ivToExercise.setOnClickListener(this);
    }

    @Override
    public void onSetViews() {


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.iv_to_exercise:
                if (mCallback != null){
                    mCallback.toExercise(getItemIndex());
                }
                break;
        }
    }

    /**
     * Returns the positionStart saved by the latest onUpdateViews; it stays 0 until a model has
     * been bound.
     */
    private int getItemIndex() {
        return this.mPosition;
    }


    @Override
    public void onUpdateViews(Object model, int positionStart) {

        subSection = (SubSection) model;
        this.mPosition = positionStart;

        String name = subSection.getSubSectionName();
        // An empty name keeps the text from the row's previous binding.
        if (!TextUtils.isEmpty(name)){
            tvSubSectionName.setText(name);
        }

        // INVISIBLE keeps the row height while the connector stops at the chapter's last entry.
        vBottomAlex.setVisibility(subSection.isLastOneOfChapter() ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_sub_section;
    }
}
