/*
 * Lists live-room question-and-answer entries in a RecyclerView with two row kinds picked by each
 * entry's type: 0 for a question row and 1 for an answer-sheet style row. Entries come from
 * setQaEntities and must be set before the RecyclerView asks for its count. Question rows report a
 * selected entry to an optional OnSelectQuestionCallback, and the adapter also supplies the paint
 * for a FlexibleDividerDecoration.
 */
package com.renvarix.yixunwang.adapter.video;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.renvarix.live.ui.decoration.FlexibleDividerDecoration;
import com.renvarix.live.ui.viewholder.TypeAbstractViewHolder;
import com.renvarix.live.util.CommonUtils;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.QaEntity;
import com.renvarix.yixunwang.ui.viewholder.exercise.AnswersheetTypeTwoViewHolder;
import com.renvarix.yixunwang.ui.viewholder.video.LiveRoomQustionViewHolder;

import java.util.List;

public class LiveRoomQaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FlexibleDividerDecoration.PaintProvider{

    private String tag = this.getClass().getSimpleName();

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Held by reference, as the setter assigns it directly; the setter does not refresh rows, so
     * the owner must notify the adapter after setting or changing the list.
     */
    private List<QaEntity> qaEntities;

    private OnSelectQuestionCallback mCallback;

    public LiveRoomQaAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setQaEntities(List<QaEntity> qaEntities) {
        this.qaEntities = qaEntities;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case 0:
                LiveRoomQustionViewHolder liveRoomQustionViewHolder =
                        new LiveRoomQustionViewHolder(mLayoutInflater
                        .inflate(R.layout.item_live_room_qa_1, parent, false));
                // The callback field is read at click time, so a callback set after the holder was
                // created still receives selections.
                liveRoomQustionViewHolder.setOnSelectQuestionListener(entity -> {
                    if(mCallback != null){
                        mCallback.onSelectQuestion(entity);
                    }
                });
                return liveRoomQustionViewHolder;
            case 1:
                return new AnswersheetTypeTwoViewHolder(mLayoutInflater
                        .inflate(R.layout.item_ansersheet_two, parent, false));
            default: return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TypeAbstractViewHolder)holder).bindHolder(qaEntities.get(position));
    }

    @Override
    public int getItemCount() {
        return qaEntities.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The entity's type is used directly as the view type, so only 0 and 1 have a matching
        // row.
        return qaEntities.get(position).getType();
    }

    public List<QaEntity> getQaEntities() {
        return qaEntities;
    }

    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        // The divider is transparent and 10 dp wide, so it only spaces rows apart.
        Paint paint =  new Paint();
        paint.setColor(ContextCompat.getColor(mContext, R.color.transparent));
        paint.setStrokeWidth(CommonUtils.dp2px(mContext, 10));
        return paint;
    }

    public interface OnSelectQuestionCallback{
        void onSelectQuestion(QaEntity entity);
    }

    public void setOnSelectQuestionCallback(OnSelectQuestionCallback callback){
        this.mCallback = callback;
    }

}
