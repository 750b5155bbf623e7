/*
 * Binds question-and-answer rows from DirectionEntity items, setting each row's question and
 * answer text with no other logic.
 */
package com.renvarix.yixunwang.adapter.mine;

import android.content.Context;
import android.widget.TextView;

import com.renvarix.live.ui.adapter.base.CommonRcyAdapter;
import com.renvarix.live.ui.viewholder.ViewHolder;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.mine.DirectionEntity;

import java.util.List;

public class CouponDirectionAdapter extends CommonRcyAdapter<DirectionEntity> {


    public CouponDirectionAdapter(Context context, List<DirectionEntity> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, DirectionEntity directionEntity, int i) {
        TextView questionTv = viewHolder.getView(R.id.tv_question);
        TextView answerTv = viewHolder.getView(R.id.tv_answer);

        // Both texts are set on every bind, so a recycled row never keeps the previous item's
        // text.
        questionTv.setText(directionEntity.getQuestion());
        answerTv.setText(directionEntity.getAnswer());
    }
}
