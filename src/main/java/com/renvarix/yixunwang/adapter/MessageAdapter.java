/*
 * Inflates message_list_item for each row and copies the title, content and createtime of the bean
 * at that position into three text views. The count reads the caller's list on every call, and a
 * null list gives no rows.
 */
package com.renvarix.yixunwang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.MessageListBean;

import java.util.List;

/**
 * Rows of the message list: title, content and time of each message.
 */
public class MessageAdapter extends RecyclerView.Adapter<ViewHolder> {

    private Context context;
    private List<MessageListBean> data;

    /**
     * The caller's list is kept and refilled by the caller, which then notifies this adapter.
     */
    public MessageAdapter(Context context, List<MessageListBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(context, parent, R.layout.message_list_item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Values go straight to setText, so a null field shows as empty text.
        MessageListBean bean = data.get(position);
        holder.setText(R.id.tv_message_title, bean.getTitle());
        holder.setText(R.id.tv_message_content, bean.getContent());
        holder.setText(R.id.tv_message_time, bean.getCreatetime());
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
