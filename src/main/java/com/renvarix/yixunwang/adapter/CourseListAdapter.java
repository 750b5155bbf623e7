/*
 * Shows a growing list of courses with title, lecturer, thumbnail and pricing; setData appends
 * each batch to the list passed to the constructor instead of replacing it. Clicks report the
 * holder's adapter position at tap time to the OnItemClickListener.
 */
package com.renvarix.yixunwang.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.CourseListBean;
import com.renvarix.yixunwang.listener.OnItemClickListener;

import java.util.List;

import me.xiaopan.java.lang.StringUtils;

public class CourseListAdapter extends RecyclerView.Adapter<ViewHolder> {

    private Context context;
    private List<CourseListBean.DataBean> data;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public CourseListAdapter(Context context, List<CourseListBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<CourseListBean.DataBean> courseList) {
        // Appends, so calling it once per page adds up all pages; to start over, the caller must
        // clear the list it passed in.
        data.addAll(courseList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder viewHolder = ViewHolder.createViewHolder(context, parent, R.layout.course_list_fragment_itme);
        //将创建的view注册点击事件
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taken when clicked rather than when created, so the position stays right after
                // inserts; it can be RecyclerView.NO_POSITION during layout changes.
                int position = viewHolder.getAdapterPosition();//得到被点击的item的位置
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, view, viewHolder);
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setText(R.id.title_tv, data.get(position).getCname());
        TextView lecturer = holder.getView(R.id.lecturer);
        TextView price = holder.getView(R.id.price);
        TextView originalPrice = holder.getView(R.id.original_price);


        // A null or empty teacher name shows only the "主讲:" prefix, which also overwrites the text
        // left from a recycled row.
        if (StringUtils.isEmpty(data.get(position).getTeachername())) {
            lecturer.setText("主讲:");
        } else {
            lecturer.setText("主讲:" + data.get(position).getTeachername());
        }


        SimpleDraweeView courseThumbImg = holder.getView(R.id.thumb_img);
        // With no image, a recycled row's previous picture is cleared.
        if (!StringUtils.isEmpty(data.get(position).getCimage())) {
            courseThumbImg.setImageURI(Uri.parse(data.get(position).getCimage()));
        } else {
            courseThumbImg.setImageURI((Uri) null);
        }
        // A positive price shows the sale price in orange with the original price struck through;
        // for price 100 and sale price 80 this gives "￥80" and a struck "100".
        if (data.get(position).getPrice() > 0) {
            price.setText("￥" + data.get(position).getSaleprice());
            price.setTextColor(context.getResources().getColor(R.color.original_price_orange));
            originalPrice.setText(data.get(position).getPrice() + "");

            originalPrice.setVisibility(View.VISIBLE);
            // Both flags are set together because setFlags replaces the paint's existing flags.
            originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // When the sale price equals the original price, the struck-through value is hidden
            // again.
            if (data.get(position).getSaleprice() == data.get(position).getPrice()) {
                originalPrice.setVisibility(View.GONE);
            }
        } else {
            // A price of zero or less is shown as "免费" in green, with no original price.
            price.setText("免费");
            price.setTextColor(context.getResources().getColor(R.color.original_price_green));
            originalPrice.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
