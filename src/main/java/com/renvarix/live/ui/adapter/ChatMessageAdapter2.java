/*
 * Shows chat messages and on/offline notices in one RecyclerView by using each message's type as
 * the view type. getItemViewType feeds onCreateViewHolder, which picks the holder class, and
 * onBindViewHolder lets that holder fill itself from the entity. The message list is held by
 * reference and changed in place by reloadData. It must be set with setMessageEntities before the
 * RecyclerView asks for the item count. The divider paint is transparent and 5 dp wide.
 */
package com.renvarix.live.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.renvarix.live.R;
import com.renvarix.live.entity.chat.MessageEntity;
import com.renvarix.live.ui.decoration.FlexibleDividerDecoration;
import com.renvarix.live.ui.viewholder.ChatMessageViewHolder;
import com.renvarix.live.ui.viewholder.OnOffLineMessageViewHolder;
import com.renvarix.live.ui.viewholder.TypeAbstractViewHolder;
import com.renvarix.live.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements FlexibleDividerDecoration.PaintProvider{

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<MessageEntity> messageEntities;

    public ChatMessageAdapter2(Context context){
        mContext=context;
        mLayoutInflater=LayoutInflater.from(mContext);

    }

    /**
     * Stores the caller's list itself and sends no change notification; if rows are already on
     * screen, call notifyDataSetChanged afterwards.
     */
    public void setMessageEntities(List<MessageEntity> messageEntities)
    {
        this.messageEntities=messageEntities;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the message type: 1 is a chat message, 0 and 2 are on/offline notices
        switch (viewType){
            case 1:
                return new ChatMessageViewHolder(mLayoutInflater.inflate
                        (R.layout.item_chat_message,parent,false));
            case 0:
            case 2:
                // Both holder classes inflate the same row layout; only how the holder binds the
                // entity differs.
                return new OnOffLineMessageViewHolder(mLayoutInflater.inflate
                        (R.layout.item_chat_message,parent,false));
        }
        return null;
    }

    /**
     * Every holder made in onCreateViewHolder must be a TypeAbstractViewHolder, since binding
     * casts to it.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TypeAbstractViewHolder)holder).bindHolder(messageEntities.get(position));
    }

    @Override
    public int getItemCount() {
        return messageEntities.size();
    }

    @Override
    public int getItemViewType(int position) {
        return messageEntities.get(position).getMessageType();
    }

    public List<MessageEntity> getData() {
        // With no list set, a fresh empty list is returned but not kept, so adding to it changes
        // nothing on screen.
        return messageEntities == null ? new ArrayList<MessageEntity>()
                : messageEntities;
    }

    public void reloadData(List<MessageEntity> list, boolean clearBeforeData) {

        if (list == null) {
            return;
        }

        // Before setMessageEntities has been called there is no list to fill, so reloadData does
        // nothing. With clearBeforeData false the new items are appended after the current ones.
        if (messageEntities != null) {
            if (clearBeforeData) {
                messageEntities.clear();
            }
            messageEntities.addAll(list);
            notifyDataSetChanged();
        }
    }




    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        Paint dividerPaint = new Paint();
        dividerPaint.setColor(ContextCompat.getColor(mContext,
                android.R.color.transparent));
        dividerPaint.setStrokeWidth(CommonUtils.dp2px(mContext, 5));
        return dividerPaint;
    }

}
