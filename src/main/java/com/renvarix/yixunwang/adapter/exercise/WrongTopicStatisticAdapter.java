/*
 * Lists WrongTopicTypeEntity rows whose own getType value selects the layout. Type 0 gets the head
 * holder, and type 1 gets the exercise-type holder, whose two click events are forwarded to a
 * listener set on the adapter. setTopicExerciseTypes supplies the list, and getItemCount,
 * getItemViewType and onBindViewHolder all read it directly. That makes setting a non-null list a
 * precondition before the RecyclerView queries the adapter.
 */
package com.renvarix.yixunwang.adapter.exercise;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvarix.live.ui.viewholder.TypeAbstractViewHolder;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.exercise.WrongTopicTypeEntity;
import com.renvarix.yixunwang.listener.OnExerciseTypeClickListener;
import com.renvarix.yixunwang.ui.viewholder.exercise.TopicExerciseTypeViewHolder;
import com.renvarix.yixunwang.ui.viewholder.exercise.WrongTopicHeadViewHolder;

import java.util.List;

public class WrongTopicStatisticAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String tag = this.getClass().getSimpleName();

    private List<WrongTopicTypeEntity> wrongTopicTypes;

    private Context mContext;

    /**
     * Read at click time rather than captured when holders are built, so a listener set later
     * still receives clicks from holders that already exist.
     */
    private OnExerciseTypeClickListener mListener;

    private LayoutInflater mLayoutInflater;

    public WrongTopicStatisticAdapter(Context mContext) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }


    public void setOnExerciseTypeClickListener(OnExerciseTypeClickListener mListener) {
        this.mListener = mListener;
    }

    public void setTopicExerciseTypes(List<WrongTopicTypeEntity> wrongTopicTypes) {
        // Stores the caller's list reference as is and makes no notify call. The RecyclerView
        // reflects a new or changed list only after it is told to refresh.
        this.wrongTopicTypes = wrongTopicTypes;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                View view = mLayoutInflater.inflate(R.layout.item_wrong_topic_type_one, parent, false);
                return new WrongTopicHeadViewHolder(view);
            case 1:
                View view1 = mLayoutInflater.inflate(R.layout.item_wrong_topic_type_two, parent, false);
                TopicExerciseTypeViewHolder viewHolder1 = new TopicExerciseTypeViewHolder(view1);
                // Each type-1 holder gets its own relay that checks mListener on every click.
                // Clicks that arrive while no listener is set are dropped.
                viewHolder1.setOnExerciseTypeClickListener(new OnExerciseTypeClickListener() {
                    @Override
                    public void toExersice(int type) {
                        if (mListener != null) {
                            mListener.toExersice(type);
                        }
                    }

                    @Override
                    public void toSeeResolve(int type) {
                        if (mListener != null) {
                            mListener.toSeeResolve(type);
                        }
                    }
                });
                return viewHolder1;
        }
        return null;
    }

    /**
     * Both holder kinds are cast to TypeAbstractViewHolder, and the entity at the same position is
     * passed unchanged to its bindHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TypeAbstractViewHolder) holder).bindHolder(wrongTopicTypes.get(position));
    }

    @Override
    public int getItemCount() {
        return wrongTopicTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The entity's type is used directly as the view type, so only the values 0 and 1
        // correspond to a layout in onCreateViewHolder.
        return wrongTopicTypes.get(position).getType();
    }

    /**
     * Returns the same list reference that was set, so edits made through it change what the
     * adapter shows.
     */
    public List<WrongTopicTypeEntity> getTopicExerciseTypes() {
        return wrongTopicTypes;
    }

}
