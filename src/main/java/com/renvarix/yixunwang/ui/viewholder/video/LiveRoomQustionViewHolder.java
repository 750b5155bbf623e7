/*
 * Fills one question row from a QaEntity: avatar, nickname, question text, time, and a nested list
 * of answers taken from the entity's children. bindHolder writes each text or image only when its
 * value is non-empty, so an empty value leaves whatever the view already showed. Clicks on the
 * avatar or nickname pass the bound question to the listener set through
 * setOnSelectQuestionListener.
 */
package com.renvarix.yixunwang.ui.viewholder.video;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvarix.live.ui.viewholder.TypeAbstractViewHolder;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.video.LiveRoomAnswerAdapter;
import com.renvarix.yixunwang.bean.QaEntity;
import com.renvarix.yixunwang.utils.GlideUtils;

import java.util.List;

public class LiveRoomQustionViewHolder extends TypeAbstractViewHolder<QaEntity> {

    private final RecyclerView rcvAnswers;

    public interface  OnSelectQuestionListener{
        public void onSelectQuestion(QaEntity qaEntity);
    }


    private TextView tvNickName,tvQustion,tvQuestionTime;
    private RoundedImageView rivAvatar;
    private OnSelectQuestionListener mListener;

    public LiveRoomQustionViewHolder(View itemView) {
        super(itemView);
        rivAvatar= (RoundedImageView) itemView.findViewById(R.id.riv_avatar);
        tvNickName= (TextView) itemView.findViewById(R.id.tv_nick_name);
        tvQustion= (TextView) itemView.findViewById(R.id.tv_question);
        tvQuestionTime= (TextView) itemView.findViewById(R.id.tv_question_time);
        rcvAnswers= (RecyclerView) itemView.findViewById(R.id.rcv_answers);
        // The layout manager is set once here, so each bind only has to swap the adapter; a
        // RecyclerView with no layout manager lays out no children.
        rcvAnswers.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
    }

    @Override
    public void bindHolder(final QaEntity qaEntity) {
        String userPhoto=qaEntity.getUserPhoto();
        if (!TextUtils.isEmpty(userPhoto)){
            GlideUtils.loadImageAsBitmap(rivAvatar.getContext(), userPhoto, rivAvatar);
        }

        String showname=qaEntity.getShowname();
        if (!TextUtils.isEmpty(showname)){
            tvNickName.setText(showname);
        }
        String content =qaEntity.getContent();
        if (!TextUtils.isEmpty(content)){
            tvQustion.setText(content);
        }
        String createtime=qaEntity.getCreatetime();
        if (!TextUtils.isEmpty(createtime)){
            tvQuestionTime.setText(createtime);
        }
        // Answers are child QaEntity objects of the question; a null or empty list hides the
        // answer area entirely instead of showing an empty list.
        final List<QaEntity> answers=qaEntity.getChildren();
        if (null==answers||answers.isEmpty()){
            rcvAnswers.setVisibility(View.GONE);
        }else {
            rcvAnswers.setVisibility(View.VISIBLE);
            bindAnswers(answers);
        }
        // The lambda reads mListener when the click happens, not when the row is bound, so a
        // listener set after binding still receives clicks; with no listener the click does
        // nothing.
        rivAvatar.setOnClickListener(v -> {
            if (null!=mListener){
                mListener.onSelectQuestion(qaEntity);
            }
        });
        tvNickName.setOnClickListener(v -> {
            if (null!=mListener){
                mListener.onSelectQuestion(qaEntity);
            }
        });
    }

    /**
     * A new adapter is built on every bind, so the answer list always shows the current question's
     * children.
     */
    private void bindAnswers(List<QaEntity> answers) {
        LiveRoomAnswerAdapter adapter=new LiveRoomAnswerAdapter(rcvAnswers.getContext(),answers,R.layout.item_live_room_answer);
        rcvAnswers.setAdapter(adapter);
    }
    public void setOnSelectQuestionListener(OnSelectQuestionListener listener){
        mListener=listener;
    }
}
