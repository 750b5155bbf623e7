/*
 * Binds each TopicRecoveryType to a row showing its name and a mark image that switches between a
 * selected and a default drawable according to its select flag.
 */
package com.renvarix.yixunwang.adapter.exercise;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvarix.live.ui.adapter.base.CommonRcyAdapter;
import com.renvarix.live.ui.viewholder.ViewHolder;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.exercise.TopicRecoveryType;

import java.util.List;

public class TopicRecoveryAdapter extends CommonRcyAdapter<TopicRecoveryType> {


    public TopicRecoveryAdapter(Context context, List<TopicRecoveryType> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, TopicRecoveryType recoveryType, int position) {
        ImageView iv_type_mark = (ImageView) holder.getView(R.id.iv_type_mark);
        TextView tv_recovery_type = (TextView) holder.getView(R.id.tv_recovery_type);

        tv_recovery_type.setText(recoveryType.getRecoveryType());
        // Both branches set an image, so a recycled row never keeps the mark from another item.
        if (recoveryType.isSelect()) {
            iv_type_mark.setImageResource(R.drawable.recovery_mark_select);
        } else {
            iv_type_mark.setImageResource(R.drawable.recovery_mark_default);
        }
    }
}
