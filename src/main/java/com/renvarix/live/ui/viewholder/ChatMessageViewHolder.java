/*
 * Binds one chat message into a single text row: the sender name, a full-width colon, then the
 * body, with the joined string passed through the emoji parser before display.
 */
package com.renvarix.live.ui.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renvarix.live.R;
import com.renvarix.live.entity.chat.MessageEntity;
import com.renvarix.live.util.EmoJiUtils;

public class ChatMessageViewHolder extends TypeAbstractViewHolder<MessageEntity> {

    private final TextView tvMessage;

    public ChatMessageViewHolder(View itemView) {
        super(itemView);

        tvMessage = (TextView) itemView.findViewById(R.id.tv_message);
    }

    @Override
    public void bindHolder(MessageEntity cabMsgEntityBean) {
        String senderName = cabMsgEntityBean.getSenderName();
        // A null or empty sender name is replaced by a fixed fallback name, so the row never
        // starts with a bare colon.
        senderName = (TextUtils.isEmpty(senderName)) ? "无名路人" : senderName;
        String content = senderName + "：";

        if (cabMsgEntityBean.getContent() != null) {
            content += cabMsgEntityBean.getContent();
        }

        tvMessage.setText(EmoJiUtils.parseEmoJi(3, tvMessage.getContext(), content));
    }
}
