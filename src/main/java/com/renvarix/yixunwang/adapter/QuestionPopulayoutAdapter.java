/*
 * Lists child channel names, one text per row, in a row layout built by the package's ViewHolder
 * helper. A row click reads the holder's current adapter position at click time and passes it,
 * with the view and holder, to an optional OnItemClickListener. The adapter keeps the list given
 * to the constructor as its data.
 */
package com.renvarix.yixunwang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.ChannelBean;
import com.renvarix.yixunwang.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import me.xiaopan.android.preference.PreferencesUtils;

public class QuestionPopulayoutAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Context context;
    private List<ChannelBean.DataBean.ChildrenBean> children = new ArrayList<>();
    private OnItemClickListener onItemClickListener = null;

    public QuestionPopulayoutAdapter(Context context, List<ChannelBean.DataBean.ChildrenBean> children) {
        this.context = context;
        this.children = children;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is built from content_itme, and its click handler is attached once here rather
        // than on every bind.
        final ViewHolder holder = ViewHolder.createViewHolder(context, parent, R.layout.content_itme);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position can be RecyclerView.NO_POSITION (-1) if the row was removed before
                // the click is handled; it is passed on unchecked.
                int mPosition = holder.getAdapterPosition();
                if (null != onItemClickListener) {
                    onItemClickListener.onItemClick(mPosition, v, holder);
                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TextView textView = (TextView) holder.getView(R.id.content_type_name);
        PreferencesUtils.getInt(context, "ContentPosition");
        // The list must hold this index; the row shows only the child's name.
        textView.setText(children.get(position).getCname());
    }

    @Override
    public int getItemCount() {
        return children.size();
    }

}
