/*
 * Shows each question as a card with the asker's avatar, name, emoji-parsed text and time, plus a
 * nested list of its answers. The answers come from the entity's children and are bound through a
 * fresh LiveRoomAnswerAdapter inside the card, scrolled to the newest. Taps on the avatar or the
 * name pass the question entity to an optional OnSelectQuestionListener. The adapter also supplies
 * a transparent divider paint for FlexibleDividerDecoration.
 */
package com.renvarix.yixunwang.adapter.video;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvarix.live.ui.adapter.base.CommonRcyAdapter;
import com.renvarix.live.ui.decoration.FlexibleDividerDecoration;
import com.renvarix.live.ui.viewholder.ViewHolder;
import com.renvarix.live.util.CommonUtils;
import com.renvarix.live.util.EmoJiUtils;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.QaEntity;
import com.renvarix.yixunwang.utils.GlideUtils;

import java.util.List;

public class LiveRoomQaAdapter2 extends CommonRcyAdapter<QaEntity>
        implements FlexibleDividerDecoration.PaintProvider{

    private String tag = this.getClass().getSimpleName();

    private LayoutInflater mLayoutInflater;
    private List<QaEntity> qaEntities;

    private OnSelectQuestionListener mListener;

    public LiveRoomQaAdapter2(Context mContext,
                              List<QaEntity> mEntities,
                              int layoutId) {
        super(mContext, mEntities, layoutId);
    }


    @Override
    public void convert(ViewHolder holder, QaEntity entity, int position) {
        RoundedImageView avatar = holder.getView(R.id.riv_avatar);
        TextView tvNickName = holder.getView(R.id.tv_nick_name);
        TextView tvQuestion = holder.getView(R.id.tv_question);
        TextView tvQuestionTime = holder.getView(R.id.tv_question_time);
        RecyclerView rcvAnswers = holder.getView(R.id.rcv_answers);
        // The nested list gets a new vertical layout manager on each bind, replacing the one from
        // any earlier row this view showed.
        rcvAnswers.setLayoutManager(new LinearLayoutManager(mContext));
        String userPhoto = entity.getUserPhoto();
        // Optional fields are set when present and cleared when empty, so a recycled row shows
        // nothing left over from before.
        if(!TextUtils.isEmpty(userPhoto)){
            GlideUtils.loadImageAsBitmap(avatar.getContext(), userPhoto, avatar);
        }else{
            avatar.setImageDrawable(null);
        }
        String showname = entity.getShowname();
        if(!TextUtils.isEmpty(showname)){
            tvNickName.setText(showname);
        }else{
            tvNickName.setText("");
        }
        String content = entity.getContent();
        if(!TextUtils.isEmpty(content)){
            // Emoji codes in the question are converted with emoji set 3, the same set the answer
            // rows use.
            tvQuestion.setText(EmoJiUtils.parseEmoJi(3, mContext, content));
        }else{
            tvQuestion.setText("");
        }
        String createtime = entity.getCreatetime();
        if(!TextUtils.isEmpty(createtime)){
            tvQuestionTime.setText(createtime);
        }else{
            tvQuestionTime.setText("");
        }
        List<QaEntity> children = entity.getChildren();
        // Null and empty children are handled alike: the answer list is hidden, so a question with
        // no answers takes no space for it.
        if(children != null && !children.isEmpty()){
            rcvAnswers.setVisibility(View.VISIBLE);
            bindAnswers(rcvAnswers, children);
        }else{
            rcvAnswers.setVisibility(View.GONE);
        }
        // Listeners are set again on every bind so they capture this row's entity; a recycled view
        // would otherwise report the question it showed before.
        avatar.setOnClickListener(v -> {
            if(mListener != null){
                mListener.onSelectQuestion(entity);
            }
        });
        tvNickName.setOnClickListener(v ->{
            if(mListener != null){
                mListener.onSelectQuestion(entity);
            }
        });
    }

    /**
     * A new adapter is built on each bind instead of updating the old one, so the nested list
     * always reflects the children list it is given.
     */
    private void bindAnswers(RecyclerView rcvAnswers, List<QaEntity> answers){
        LiveRoomAnswerAdapter answerAdapter
                = new LiveRoomAnswerAdapter(rcvAnswers.getContext(),answers,R.layout.item_live_room_answer);
        rcvAnswers.setAdapter(answerAdapter);
        // Scrolls to the last answer; with three answers this is position 2.
        rcvAnswers.scrollToPosition(answerAdapter.getItemCount() - 1);
    }

    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        Paint paint =  new Paint();
        paint.setColor(ContextCompat.getColor(mContext, R.color.transparent));
        paint.setStrokeWidth(CommonUtils.dp2px(mContext, 10));
        return paint;
    }

    /**
     * Receives the question entity itself, not a position.
     */
    public interface OnSelectQuestionListener {
        void onSelectQuestion(QaEntity entity);
    }

    public void setOnSelectQuestionListener(OnSelectQuestionListener mListener){
        this.mListener = mListener;
    }
}
