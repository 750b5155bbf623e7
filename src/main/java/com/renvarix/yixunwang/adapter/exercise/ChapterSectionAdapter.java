/*
 * Binds chapter rows on a common RecyclerView adapter, showing each chapter's name and how many of
 * its questions have been answered. It also supplies the paint for a divider decoration.
 */
package com.renvarix.yixunwang.adapter.exercise;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvarix.live.ui.adapter.base.CommonRcyAdapter;
import com.renvarix.live.ui.decoration.FlexibleDividerDecoration;
import com.renvarix.live.ui.viewholder.ViewHolder;
import com.renvarix.live.util.CommonUtils;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.exercise.ChapterEntity;

import java.util.List;

public class ChapterSectionAdapter extends CommonRcyAdapter<ChapterEntity> implements FlexibleDividerDecoration.PaintProvider {

    public ChapterSectionAdapter(Context context, List<ChapterEntity> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, ChapterEntity entity, int position) {
        TextView tvChapterName = (TextView) holder.getView(R.id.tv_topic_type_name);
        ProgressBar pbChapter = (ProgressBar) holder.getView(R.id.pb_exercise);
        TextView tvProgress = (TextView) holder.getView(R.id.tv_progress);
        String chapterName = entity.getChapterName();
        // An empty name leaves whatever text the reused row already had.
        if (!TextUtils.isEmpty(chapterName)) {
            tvChapterName.setText(chapterName);
        }

        int totalQueCount = entity.getTotalQueCount();
        int ansQueCount = entity.getAnsQueCount();
        // The bar's maximum is the total, so 3 answered out of 10 fills 30% of the bar and reads
        // "3/10".
        pbChapter.setMax(totalQueCount);
        pbChapter.setProgress(ansQueCount);
        tvProgress.setText(ansQueCount + "/" + totalQueCount);

    }

    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        // Each call makes a new Paint in black_ddd, with a stroke 20dp wide converted to pixels
        // for the device.
        Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(mContext, R.color.black_ddd));
        paint.setStrokeWidth(CommonUtils.dp2px(mContext, 20));
        return paint;
    }
}
