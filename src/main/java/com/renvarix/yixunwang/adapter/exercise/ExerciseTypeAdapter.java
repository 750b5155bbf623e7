/*
 * Shows a RecyclerView list made of one type-one row at the top, which hands the whole first list
 * to ExerciseTypeOneViewHolder, followed by one type-two row per entry of the second list. addList
 * rebuilds two index tables: mTypes holds the view type of each adapter position, and mPositions
 * holds the first adapter position of each section. getItemCount, getItemViewType and
 * onBindViewHolder all read these tables. Taps reported by either holder are mapped back to an
 * ExerciseTypeEntity2 and passed to the callback from setOnSeeExerciseTypeDetailCallback. The
 * adapter also supplies a transparent 15dp divider paint.
 */
package com.renvarix.yixunwang.adapter.exercise;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.renvarix.live.ui.decoration.FlexibleDividerDecoration;
import com.renvarix.live.util.CommonUtils;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.exercise.ExerciseTypeEntity2;
import com.renvarix.yixunwang.ui.viewholder.exercise.ExerciseTypeOneViewHolder;
import com.renvarix.yixunwang.ui.viewholder.exercise.ExerciseTypeTwoViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExerciseTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FlexibleDividerDecoration.PaintProvider {

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    private List<ExerciseTypeEntity2> mOneList = new ArrayList<>();
    private List<ExerciseTypeEntity2> mTwoList = new ArrayList<>();

    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    /**
     * Maps a view type to the adapter position where its section starts; after addList, type one
     * maps to 0 and type two maps to 1.
     */
    private Map<Integer, Integer> mPositions = new HashMap<>();
    /**
     * View type for each adapter position, so its size is the item count and its order is the
     * on-screen order.
     */
    private List<Integer> mTypes = new ArrayList<>();

    public ExerciseTypeAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the existing rows, clearing them first. The type-one section is added
     * before the type-two section, because the row layout and the stored start positions depend on
     * that order.
     */
    public void addList(List<ExerciseTypeEntity2> oneList, List<ExerciseTypeEntity2> twoList) {
        mTypes.clear();
        mPositions.clear();
        addListByType(TYPE_ONE, oneList);
        // Example: four type-one entries and three type-two entries give mTypes [1, 2, 2, 2] and
        // positions {1: 0, 2: 1}.
        addListByType(TYPE_TWO, twoList);

        this.mOneList = oneList;
        this.mTwoList = twoList;
    }

    /**
     * Records the section start, then adds exactly one row for type one without touching the list,
     * so even an empty or null first list gives a row. For type two it adds one row per element,
     * so that list must not be null because its size is read.
     */
    private void addListByType(int type, List list) {
        mPositions.put(type, mTypes.size());
        if (type == TYPE_ONE) {
            mTypes.add(type);
        } else if (type == TYPE_TWO) {
            for (int i = 0; i < list.size(); i++) {
                mTypes.add(type);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mTypes.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ONE:
                ExerciseTypeOneViewHolder oneViewHolder = new ExerciseTypeOneViewHolder(mLayoutInflater.inflate(R.layout.layout_rcv, parent, false));
                oneViewHolder.setOnSeeExerciseTypeCallback(position -> {
                    // For type one the reported position indexes mOneList directly, because the
                    // whole list sits inside the single top row.
                    ExerciseTypeEntity2 entity = mOneList.get(position);
                    if (entity != null) {
                        if (null != mCallback) {
                            mCallback.onSeeExerciseType(entity);
                        }
                    }
                });
                return oneViewHolder;
            case TYPE_TWO:
                ExerciseTypeTwoViewHolder twoViewHolder = new ExerciseTypeTwoViewHolder(mLayoutInflater.inflate(R.layout.item_topic_bank_type_two, parent, false));
                twoViewHolder.setOnSeeExerciseTypeCallback(position -> {
                    // Type-two rows start at adapter position 1, after the single type-one row, so
                    // one is subtracted; a reported position of 2 selects mTwoList.get(1).
                    ExerciseTypeEntity2 entity = mTwoList.get(position - 1);
                    if (entity != null) {
                        if (null != mCallback) {
                            mCallback.onSeeExerciseType(entity);
                        }
                    }
                });
                return twoViewHolder;
            default:
                // addList only ever produces types 1 and 2, so this branch is not reached with
                // data set through it.
                return null;
        }
    }

    @Override
    public int getItemCount() {
        return mTypes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        // Offset within the section; with type two starting at 1, adapter position 3 gives
        // typePosition 2.
        int typePosition = position - mPositions.get(itemViewType);
        switch (itemViewType) {
            // The single top row receives the whole first list rather than one element.
            case TYPE_ONE:

                ((ExerciseTypeOneViewHolder) holder).bindHolder(mOneList);
                break;
            case TYPE_TWO:

                ((ExerciseTypeTwoViewHolder) holder).bindHolder(mTwoList.get(typePosition));
                break;
        }
    }

    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        Paint mPaint = new Paint();
        // A transparent paint with a 15dp stroke leaves empty space of that width between rows; a
        // new Paint is built on every call.
        mPaint.setColor(ContextCompat.getColor(mContext, R.color.transparent));
        mPaint.setStrokeWidth(CommonUtils.dp2px(mContext, 15));

        return mPaint;
    }

    public List<ExerciseTypeEntity2> getmOneList() {
        return mOneList;
    }

    public List<ExerciseTypeEntity2> getmTwoList() {
        return mTwoList;
    }

    /**
     * Stays null until set, and taps are ignored while it is null.
     */
    private OnSeeExerciseTypeDetailCallback mCallback;

    public void setOnSeeExerciseTypeDetailCallback(OnSeeExerciseTypeDetailCallback callback) {
        this.mCallback = callback;
    }

    public interface OnSeeExerciseTypeDetailCallback {

        void onSeeExerciseType(ExerciseTypeEntity2 entity);
    }
}
