/*
 * Shows two sections in one RecyclerView: rows from a list of strings drawn by the header holder,
 * followed by rows from a list of TiXingModel drawn by the statistics holder. addList flattens
 * both lists into mTypes, one view-type entry per row, and records in mPositions the adapter
 * position where each section begins. getItemCount, getItemViewType and onBindViewHolder all read
 * these two structures together with the stored lists. Until addList runs, mTypes is empty and the
 * adapter reports no rows. As a divider PaintProvider, it returns a transparent paint.
 */
package com.renvarix.yixunwang.adapter.exercise;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvarix.live.ui.decoration.FlexibleDividerDecoration;
import com.renvarix.live.util.CommonUtils;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.exercise.TiXingModel;
import com.renvarix.yixunwang.ui.viewholder.exercise.TopicTypeHeaderViewHolder;
import com.renvarix.yixunwang.ui.viewholder.exercise.TopicTypeStatisticsViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicTypeStatisticAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FlexibleDividerDecoration.PaintProvider {
    /**
     * These view types also serve as the keys of mPositions, so each type identifies a whole
     * section.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    private LayoutInflater mLayoutInflater;
    private List<String> mOneList=new ArrayList<String>();
    private List<TiXingModel> mTwoList=new ArrayList<TiXingModel>();
    /**
     * Maps each view type to the adapter position of its section's first row.
     */
    private Map<Integer, Integer> mPositions = new HashMap<>();
    /**
     * Holds one entry per adapter row, giving that row's view type; its size is the item count.
     */
    private List<Integer> mTypes = new ArrayList<>();
    private Context mContext;

    public TopicTypeStatisticAdapter(Context mContext) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Types are recorded before the lists are stored, and each call replaces the previously
     * recorded types, so the row count always matches the stored lists.
     */
    public void addList(List<String> oneList,List<TiXingModel> twoList) {
        mTypes.clear();
        mPositions.clear();
        // The string section is added first, so its rows take positions 0 to oneList.size()-1 and
        // the TiXingModel rows follow directly after.
        addListByType(TYPE_ONE, oneList);
        addListByType(TYPE_TWO, twoList);
        this.mOneList=oneList;
        this.mTwoList=twoList;
    }

    /**
     * Records the section start as the current row count, then appends one type entry per element.
     * For example, with 2 strings and 5 models, mPositions becomes {1:0, 2:2} and mTypes holds two
     * 1s followed by five 2s.
     */
    private void addListByType(int type, List list) {
        mPositions.put(type, mTypes.size());
        for (int i = 0; i < list.size(); i++) {
            mTypes.add(type);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ONE:
                View view = mLayoutInflater.inflate(R.layout.item_topic_type_header, parent, false);
                return new TopicTypeHeaderViewHolder(view);
            case TYPE_TWO:
                View view1 = mLayoutInflater.inflate(R.layout.item_topic_type_statistics, parent, false);
                return new TopicTypeStatisticsViewHolder(view1);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // Subtracting the section start turns the adapter position into an index within that
        // section's own list. With a header section of 2 rows, position 4 maps to mTwoList index
        // 2.
        int itemPosition = position - mPositions.get(viewType);
        switch (viewType) {
            case TYPE_ONE:
                ((TopicTypeHeaderViewHolder) holder).bindHolder(mOneList.get(itemPosition));
                break;
            case TYPE_TWO:
                ((TopicTypeStatisticsViewHolder) holder ).bindHolder(mTwoList.get(itemPosition));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mTypes.get(position);
    }

    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        Paint paint = new Paint();
        // The colour is fully transparent, so anything drawn with this paint is invisible. Its
        // stroke width is CommonUtils.dp2px of 10.
        paint.setColor(ContextCompat.getColor(mContext, R.color.transparent));
        paint.setStrokeWidth(CommonUtils.dp2px(mContext, 10));
        return paint;
    }
}
