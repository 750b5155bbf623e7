/*
 * Renders each answer as one line of text, "name:content", with emoji codes in the text converted
 * by EmoJiUtils using emoji set 3.
 */
package com.renvarix.yixunwang.adapter.video;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.renvarix.live.ui.adapter.base.CommonRcyAdapter;
import com.renvarix.live.ui.viewholder.ViewHolder;
import com.renvarix.live.util.EmoJiUtils;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.QaEntity;

import java.util.List;

public class LiveRoomAnswerAdapter extends CommonRcyAdapter<QaEntity>{

    public LiveRoomAnswerAdapter(Context context,
                                 List<QaEntity> mEntities,
                                 int layoutId) {
        super(context, mEntities, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, QaEntity entity, int position) {
        TextView tvAnswer = holder.getView(R.id.tv_answer);
        String replyName = entity.getReplyname();
        // An empty or null reply name is replaced by a fixed fallback label, so the line never
        // starts with a bare colon.
        replyName = TextUtils.isEmpty(replyName) ? "无名人士" : replyName;
        String content = entity.getContent();
        // Null content becomes an empty string so the concatenation below does not produce the
        // text "null".
        content = content == null ? "" : content;
        SpannableString spannableString = new SpannableString(replyName+":"+content);
        spannableString.setSpan(
                new ForegroundColorSpan(
                        ContextCompat.getColor(mContext,R.color.themeColor)),
                0, replyName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAnswer.setText(spannableString);
        // What the view finally displays is this EmoJiUtils result, built from the same
        // name-and-content string.
        tvAnswer.setText(EmoJiUtils.parseEmoJi(3,mContext,replyName+":"+content));
    }

}
