/*
 * Renders each chat message as one line in a single TextView of the row layout: the sender name, a
 * full-width colon, then the content. Also supplies the divider paint, which is transparent and 11
 * dp wide.
 */
package com.renvarix.live.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.renvarix.live.R;
import com.renvarix.live.entity.chat.MessageEntity;
import com.renvarix.live.ui.adapter.base.CommonRcyAdapter;
import com.renvarix.live.ui.decoration.FlexibleDividerDecoration;
import com.renvarix.live.ui.viewholder.ViewHolder;
import com.renvarix.live.util.CommonUtils;

import java.util.List;

public class ChatMessageAdapter extends CommonRcyAdapter<MessageEntity>
        implements FlexibleDividerDecoration.PaintProvider{




    public ChatMessageAdapter(Context context, List<MessageEntity> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, MessageEntity data, int position) {
        TextView tvMessage = holder.getView(R.id.tv_message);
        String sender=data.getSenderName();

        // A null or empty sender is replaced by a fixed placeholder name, so no line starts with a
        // bare colon.
        sender=TextUtils.isEmpty(sender)?"无名路人":sender;
        // A null content leaves just the sender and colon, e.g. "Ann：", instead of appending the
        // text "null".
        if(data.getContent()!=null) {
            tvMessage.setText(sender + "：" + data.getContent());
        }
        else
        {
            tvMessage.setText(sender + "：");
        }
    }


    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        // A new Paint is built on each call; its transparent colour means whatever the decoration
        // draws with it stays invisible.
        Paint dividerPaint = new Paint();
        dividerPaint.setColor(ContextCompat.getColor(mContext,
                android.R.color.transparent));
        dividerPaint.setStrokeWidth(CommonUtils.dp2px(mContext, 11));
        return dividerPaint;
    }

}
