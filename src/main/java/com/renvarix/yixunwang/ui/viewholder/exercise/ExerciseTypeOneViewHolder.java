/*
 * Shows a list of exercise types as a three-column grid nested inside an outer list row, and
 * forwards a tap on any cell to the holder's callback. The constructor sets the inner
 * RecyclerView's background, 15dp side margins, grid manager and disabled nested scrolling once.
 * bindHolder builds a new adapter on each bind.
 */
package com.renvarix.yixunwang.ui.viewholder.exercise;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvarix.live.ui.viewholder.TypeAbstractViewHolder;
import com.renvarix.live.util.CommonUtils;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.exercise.ExerciseTypeOneAdapter;
import com.renvarix.yixunwang.bean.exercise.ExerciseTypeEntity2;
import com.renvarix.yixunwang.listener.OnSeeExerciseTypeCallback;

import java.util.List;

public class ExerciseTypeOneViewHolder extends TypeAbstractViewHolder<List<ExerciseTypeEntity2>> {
    private final RecyclerView rcv;
    private final Context context;
    private OnSeeExerciseTypeCallback mCallback;

    public void setOnSeeExerciseTypeCallback(OnSeeExerciseTypeCallback callback) {
        this.mCallback = callback;
    }

    public ExerciseTypeOneViewHolder(View itemView) {
        super(itemView);
        rcv = (RecyclerView) itemView.findViewById(R.id.rcv);
        rcv.setBackgroundResource(R.drawable.shape_round_rectangle_radius_10_white);
        context = itemView.getContext();
        // The cast expects the inner list to be a direct RecyclerView item so that its params are
        // RecyclerView.LayoutParams; any other params type throws ClassCastException.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rcv.getLayoutParams();
        layoutParams.leftMargin = layoutParams.rightMargin = CommonUtils.dp2px(context, 15.0F);
        rcv.setLayoutManager(new GridLayoutManager(context, 3));
        // With nested scrolling off, the inner grid does not take part in nested scrolling with
        // its parent.
        rcv.setNestedScrollingEnabled(false);

    }

    @Override
    public void bindHolder(List<ExerciseTypeEntity2> datas) {
        // A null or empty list leaves the previous adapter in place, so a recycled holder keeps
        // showing its last grid.
        if (datas != null && !datas.isEmpty()) {
            ExerciseTypeOneAdapter oneAdapter = new ExerciseTypeOneAdapter(context, datas, R.layout.item_topic_bank_type_one2);
            // The lambda reads mCallback when a cell is tapped, not at bind time, so the callback
            // must be set before the first tap.
            oneAdapter.setOnSeeExerciseTypeCallback(position -> mCallback.onSeeExerciseType(position));
            rcv.setAdapter(oneAdapter);
        }
    }
}
