/*
 * Base adapter for answer option rows. Subclasses supply convert, while this class creates holders
 * and attaches the row click listener only when the topic is not resolved. It also keeps the row
 * width that subclasses use to size option images and supplies a transparent 10dp divider paint.
 */
package com.renvarix.yixunwang.adapter.exercise;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.renvarix.live.ui.adapter.base.CommonRcyAdapter;
import com.renvarix.live.ui.decoration.FlexibleDividerDecoration;
import com.renvarix.live.ui.viewholder.ViewHolder;
import com.renvarix.live.util.CommonUtils;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.exercise.TopicModel;

import java.util.List;

/**
 * 题目选项adapter
 */
public class TopicOptionAdapter extends CommonRcyAdapter<TopicModel.Option> implements FlexibleDividerDecoration.PaintProvider {

    protected boolean isTopicResolve;//题目是否已解析，true则已解析，不能选择答案；false则未解析，可以选择答案
    /**
     * 0 means unset, and subclasses then fall back to the screen width.
     */
    private int itemViewWidth = 0;

    public TopicOptionAdapter(Context context, List<TopicModel.Option> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public void setTopicResolve(boolean isResolve) {
        this.isTopicResolve = isResolve;
    }

    public void setItemViewWidth(int width) {
        this.itemViewWidth = width;
    }

    public int getItemViewWidth() {
        return this.itemViewWidth;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = ViewHolder.get(mContext, parent, mLayoutId);
        // The flag is read when holders are created, so set it before the list builds rows;
        // holders created earlier keep whatever listener they got.
        if (isTopicResolve) {
            //已解析，选项不可点击
        } else {
            // The adapter itself is the click listener, so taps go to its inherited click
            // handling.
            viewHolder.itemView.setOnClickListener(this);
        }
        return viewHolder;
    }

    /**
     * Draws nothing here; subclasses override it to bind each option.
     */
    @Override
    public void convert(ViewHolder holder, TopicModel.Option option, int position) {

    }

    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        Paint mPaint = new Paint();
        mPaint.setColor(ContextCompat.getColor(mContext, R.color.transparent));
        mPaint.setStrokeWidth(CommonUtils.dp2px(mContext, 10));
        return mPaint;
    }
}
