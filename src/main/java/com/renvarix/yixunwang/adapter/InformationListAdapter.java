/*
 * Lists information articles with title, optional image, publish time and view count, using the
 * shared ViewHolder helper. Unlike the other list adapters, it works directly on the list passed
 * to its constructor. setData() therefore clears and refills the caller's own list, and that list
 * must not be null.
 */
package com.renvarix.yixunwang.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.InformationListBean;
import com.renvarix.yixunwang.listener.OnItemClickListener;

import java.util.List;

import me.xiaopan.java.lang.StringUtils;

public class InformationListAdapter extends RecyclerView.Adapter<ViewHolder>{

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    private Context context;
    private List<InformationListBean.DataBean> data;

    /**
     * Keeps the caller's list itself, so outside changes appear after the next notify.
     */
    public InformationListAdapter(Context context, List<InformationListBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<InformationListBean.DataBean> data) {
        // If called with the very list given to the constructor, clear() empties it first and
        // nothing is added back.
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public InformationListBean.DataBean getData(int position) {
        return data.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = R.layout.information_list_fragment_item;
        ViewHolder viewHolder = ViewHolder.createViewHolder(context, parent, layoutId);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so the position reflects inserts and removals made since
                // binding.
                int position = viewHolder.getAdapterPosition();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position,v,viewHolder);
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TextView headtext = holder.getView(R.id.head_text);

        TextView date = holder.getView(R.id.date);
        TextView browseText = holder.getView(R.id.browse_the_number);
        SimpleDraweeView img = holder.getView(R.id.img);

        // Rows with no image URL hide the picture. Both branches set visibility because holders
        // are recycled.
        if (StringUtils.isEmpty(data.get(position).getImgurl())){
            img.setVisibility(View.GONE);
         }else {
            img.setVisibility(View.VISIBLE);
            img.setImageURI(Uri.parse(data.get(position).getImgurl()));
        }

        headtext.setText(data.get(position).getTitle());
        // A null publish time is shown as empty text.
        date.setText(data.get(position).getPublishtime());
        // For example, a view count of 12 reads 12人浏览.
        browseText.setText(data.get(position).getViewcount() + "人浏览");
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

}
