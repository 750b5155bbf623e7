/*
 * Renders a message row whose styling depends on the message type. Type 0 shows the whole line in
 * yellow. Type 2 shows white text with the content span tinted purple through StringUtil.
 */
package com.renvarix.live.ui.viewholder;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renvarix.live.R;
import com.renvarix.live.entity.chat.MessageEntity;
import com.renvarix.live.util.StringUtil;

public class OnOffLineMessageViewHolder extends TypeAbstractViewHolder<MessageEntity> {

    private final TextView tvMessage;

    public OnOffLineMessageViewHolder(View itemView) {
        super(itemView);

        tvMessage = (TextView) itemView.findViewById(R.id.tv_message);
    }

    @Override
    public void bindHolder(MessageEntity cabMsgEntityBean) {
        String senderName = cabMsgEntityBean.getSenderName();
        senderName = (TextUtils.isEmpty(senderName)) ? "无名路人" : senderName;

        String content = cabMsgEntityBean.getContent();
        // Other type values match no case, so a recycled TextView keeps its previous text and
        // color.
        switch (cabMsgEntityBean.getMessageType()) {
            case 0:
                tvMessage.setTextColor(ContextCompat.getColor(tvMessage.getContext(), R.color.yellow_FDE85B));
                if (content != null) {
                    // The name is joined to the content with no separator. For example, "Ann" plus
                    // " joined" gives "Ann joined".
                    content = senderName + content;
                } else {
                    content = "" + senderName;
                }
                tvMessage.setText(content);
                break;

            case 2:
                tvMessage.setTextColor(ContextCompat.getColor(tvMessage.getContext(), R.color.white));
                if (content == null) {
                    content = "";
                }
                // The name stays white, and the purple span starts at the name's length. The empty
                // right string adds nothing.
                StringUtil.setTextColorWithLoaction(tvMessage, senderName, content,
                        R.color.purple_FF4B83, "");

                break;
        }
    }
}
