/*
 * Binds favorited exercise topics. Each row shows a numbered topic trunk rendered through
 * TextViewHtmlUtils, a nested option list built with a single- or multiple-choice option adapter
 * chosen by the topic type, and a button. The button reports its row to the base adapter's item
 * click listener. The adapter also paints a 15 dp gray band as the divider.
 */
package com.renvarix.yixunwang.adapter.mine;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renvarix.live.ui.adapter.base.CommonRcyAdapter;
import com.renvarix.live.ui.decoration.FlexibleDividerDecoration;
import com.renvarix.live.ui.viewholder.ViewHolder;
import com.renvarix.live.util.CommonUtils;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.exercise.MultipleTopicOptionAdapter;
import com.renvarix.yixunwang.adapter.exercise.SingleTopicOptionAdapter;
import com.renvarix.yixunwang.adapter.exercise.TopicOptionAdapter;
import com.renvarix.yixunwang.bean.exercise.TopicModel;
import com.renvarix.yixunwang.utils.TextViewHtmlUtils;

import java.util.List;

public class TopicFavoriteAdapter extends CommonRcyAdapter<TopicModel> implements FlexibleDividerDecoration.PaintProvider {

    public TopicFavoriteAdapter(Context context, List<TopicModel> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, TopicModel topicModel, final int position) {
        TextView topicTrunkTv = viewHolder.getView(R.id.tv_topic_trunk);
        RecyclerView optionsRcv = viewHolder.getView(R.id.rcv_options);
        TextView toExcerciseTv = viewHolder.getView(R.id.tv_to_exercise);

        String trunk = topicModel.getTopicTrunk();
        // An empty trunk leaves the previous text of a recycled row.
        if (!TextUtils.isEmpty(trunk)) {
            // Numbering is one-based, so position 0 shows as 1、 before the trunk.
            int index = position + 1;
            topicTrunkTv.setText(TextViewHtmlUtils.createSpanned(index + "、" + trunk,topicTrunkTv , mContext));
        }

        List<TopicModel.Option> options = topicModel.getOptions();
        if (options != null && !options.isEmpty()) {
            optionsRcv.setVisibility(View.VISIBLE);
            // A new layout manager and option adapter are made on every bind, so the nested list
            // always shows this topic's options.
            optionsRcv.setLayoutManager(new LinearLayoutManager(mContext));

            TopicOptionAdapter optionAdapter = null;

            switch (topicModel.getType()) {
                case 0:
                    // 单选
                    optionAdapter = new SingleTopicOptionAdapter(mContext, options, R.layout.item_topic_option);
                    break;
                case 1:
                    // 多选
                    optionAdapter = new MultipleTopicOptionAdapter(mContext, options, R.layout.item_topic_option);
                    break;
            }

            // For a type other than 0 or 1 the method returns here, so the exercise button's click
            // handler is not set on this bind.
            if (optionAdapter == null) {
                return;
            }

            optionAdapter.setTopicResolve(true);
            optionsRcv.setAdapter(optionAdapter);

        } else {
            optionsRcv.setVisibility(View.GONE);
        }

        toExcerciseTv.setOnClickListener(view -> {
            if (mOnListItemClickListener != null) {
                // mOnListItemClickListener comes from the base adapter, and the position is the
                // one captured at bind time.
                mOnListItemClickListener.onListItemClick(view, position);
            }
        });
    }

    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        // A new Paint for each divider, 15 dp wide after dp2px conversion.
        Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(mContext, R.color.gray_f4f7fa));
        paint.setStrokeWidth(CommonUtils.dp2px(mContext, 15));

        return paint;
    }
}
