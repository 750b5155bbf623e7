/*
 * Shows the courses a user has applied to, each with a title, a thumbnail, a study status and a
 * progress bar, all taken from processRatio. Row clicks go to an optional OnItemClickListener with
 * the position read at click time. reloadData either swaps in a new list (refresh) or appends to
 * the current one (load more). getData returns that same list.
 */
package com.renvarix.yixunwang.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.MyApplyCourseBean;
import com.renvarix.yixunwang.listener.OnItemClickListener;

import java.util.List;

import me.xiaopan.java.lang.StringUtils;

public class StudyListAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Context context;
    private List<MyApplyCourseBean> data;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public StudyListAdapter(Context context, List<MyApplyCourseBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder viewHolder = ViewHolder.createViewHolder(context, parent, R.layout.study_list_fragment_item);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = viewHolder.getAdapterPosition();
                if (null != onItemClickListener) {
                    onItemClickListener.onItemClick(position, v, viewHolder);
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setText(R.id.my_live_title_tv, data.get(position).getCname());
        SimpleDraweeView thumbImg = (SimpleDraweeView) holder.getView(R.id.my_live_thumb_img);
        // An empty image URL sets a null URI, clearing any image left from a recycled row.
        if (!StringUtils.isEmpty(data.get(position).getCimage())) {
            Uri uri = Uri.parse(data.get(position).getCimage());
            thumbImg.setImageURI(uri);
        } else {
            thumbImg.setImageURI((Uri) null);
        }
        // A ratio of 0 reads 未学习 in gray, and 100 or more reads 完成学习. Anything else, including
        // negative values, reads 已学习 followed by the ratio as Java prints it and a percent sign;
        // for example, 45 gives 已学习45%.
        if (data.get(position).getProcessRatio() == 0) {
            holder.setText(R.id.tv_status, "未学习");
            holder.setTextColor(R.id.tv_status, R.color.gray_969696);
        } else if (data.get(position).getProcessRatio() >= 100) {
            holder.setText(R.id.tv_status, "完成学习");
            holder.setTextColor(R.id.tv_status, R.color.blue_2887f71);
        } else {
            holder.setText(R.id.tv_status, "已学习" + data.get(position).getProcessRatio() + "%");
            holder.setTextColor(R.id.tv_status, R.color.blue_2887f71);

        }
        // The progress gets the raw ratio, with no clamping to 0..100.
        holder.setProgress(R.id.tv_process, data.get(position).getProcessRatio());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Returns the list the adapter renders from, so changes to it show only after a notify.
     */
    public List<MyApplyCourseBean> getData() {
        return data;
    }

    public void reloadData(List<MyApplyCourseBean> data, boolean isRefresh) {
        // Null or empty input is ignored in both modes, so a refresh that returns no items keeps
        // the old rows on screen.
        if (data == null || data.isEmpty()) {
            return;
        }
        if (isRefresh) { // 刷新
            // On refresh the adapter adopts the caller's list, and later load-more calls append
            // into that same list.
            this.data = data;
            notifyDataSetChanged();
        } else { // 加载更多
            // Load more does nothing if the adapter never received a list.
            if (this.data != null) {
                this.data.addAll(data);
                notifyDataSetChanged();
            }
        }
    }
}
