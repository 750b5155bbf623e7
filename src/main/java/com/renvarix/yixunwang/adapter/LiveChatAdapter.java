/*
 * Shows a live-session chat in a RecyclerView, where each message's type (2, 3 or 4) picks both
 * the row layout and the fields that get filled. getItemViewType passes the type to
 * onCreateViewHolder, which inflates the matching layout. onBindViewHolder then fills the holder
 * through setters that skip any view the layout lacks and any empty value. The list passed to the
 * constructor is stored as is, not copied, so changes to it appear once the adapter is notified.
 */
package com.renvarix.yixunwang.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renvarix.live.entity.chat.MessageEntity;
import com.renvarix.live.util.EmoJiUtils;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.utils.LogUtil;

import java.util.List;

import me.xiaopan.java.lang.StringUtils;

public class LiveChatAdapter extends RecyclerView.Adapter<LiveChatAdapter.ViewHolder> {
    private List<MessageEntity> mMessages;
    private String TAG = getClass().getSimpleName();
    private Context context;

    public LiveChatAdapter(Context context, List<MessageEntity> message) {
        this.context = context;
        this.mMessages = message;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only types 2, 3 and 4 map to a layout resource, so every message must carry one of these
        // types before it reaches this list.
        int layoutId = -1;
        // 2: flower, 3: sent text, 4: received text
        switch (viewType) {
            case 2: {
                layoutId = R.layout.live_send_flowers_item;
                break;
            }
            case 3: {
                layoutId = R.layout.live_send_chat_item;
                break;
            }
            case 4: {
                layoutId = R.layout.live_reception_chat_item;
                break;
            }
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Because the message's own type is the view type, RecyclerView only reuses a holder for
        // rows of the same type, which keeps the inflated layout and the binding branch in step.
        return mMessages.get(position).getMessageType();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MessageEntity entity = mMessages.get(position);
        // A flower row gets only a composed message line, while a sent or received text row also
        // gets avatar, name and time.
        switch (entity.getMessageType()) {
            case 2: {
                // The sender's name is joined with fixed text saying that one flower was sent.
                holder.setMessage(entity.getSenderName() + "送出一朵花");
                break;
            }
            case 3:
            case 4: {
                holder.setMessage(entity.getContent());
                holder.setHead(entity.getUserPhoto());
                holder.setName(entity.getSenderName());
                holder.setTime(entity.getCreateTime());
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mMessageView;
        SimpleDraweeView mHeadView;
        TextView mName;
        TextView mTime;

        /**
         * findViewById returns null for ids that are not in the inflated layout, and each setter
         * below returns early in that case.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mHeadView = (SimpleDraweeView) itemView.findViewById(R.id.head);
            mMessageView = (TextView) itemView.findViewById(R.id.message);
            mName = (TextView) itemView.findViewById(R.id.name);
            mTime = (TextView) itemView.findViewById(R.id.time);
        }

        public void setHead(String head) {
            if(mHeadView == null) {
                return;
            }
            if(StringUtils.isEmpty(head)) {
                return;
            }
            // SimpleDraweeView loads the image from the parsed URI itself.
            Uri uri = Uri.parse(head);
            mHeadView.setImageURI(uri);
        }

        public void setMessage(String msg) {
            if(mMessageView == null) {
                return;
            }
            if(StringUtils.isEmpty(msg)) {
                return;
            }
            // Each bound message is written to the log at error level under the adapter's
            // class-name tag.
            LogUtil.e(TAG, "setMessage message:" + msg);
            // The text goes through EmoJiUtils.parseEmoJi with the adapter's context before it is
            // set.
            mMessageView.setText(EmoJiUtils.parseEmoJi(3, context, msg));
        }

        public void setName (String name) {
            if(mName == null) {
                return;
            }
            if(StringUtils.isEmpty(name)) {
                return;
            }
            mName.setText(name);
        }

        public void setTime (String time) {
            if(mTime == null) {
                return;
            }
            if(StringUtils.isEmpty(time)) {
                return;
            }
            // Drops the last three characters, so a value shaped "yyyy-MM-dd HH:mm:ss" shows as
            // "yyyy-MM-dd HH:mm". The value must be at least three characters long, or substring
            // throws StringIndexOutOfBoundsException.
            time = time.substring(0 , time.length() - 3);
            mTime.setText(time);
        }
    }
}
