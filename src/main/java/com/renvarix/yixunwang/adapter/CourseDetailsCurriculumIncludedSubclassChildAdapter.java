/*
 * Shows course entries from cpList with a thumbnail, title, class hours, sign-up count, sale price
 * and a struck-through original price. Clicks are handled by one listener per holder, which reads
 * the holder's current adapter position when tapped, and getdata returns the entry at that
 * position.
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
import com.renvarix.yixunwang.bean.CourseDetailsBean;
import com.renvarix.yixunwang.listener.OnItemClickListener;

import java.util.List;

import me.xiaopan.java.lang.StringUtils;

public class CourseDetailsCurriculumIncludedSubclassChildAdapter extends RecyclerView.Adapter<ViewHolder> {

    private Context context;
    private List<CourseDetailsBean.CourseInfoBean.CpListBeanX> cpList;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public CourseDetailsCurriculumIncludedSubclassChildAdapter(Context context, List<CourseDetailsBean.CourseInfoBean.CpListBeanX> cpList){
        this.context = context;
        // Keeps the caller's list object; setData later clears and refills this same object, so
        // the caller sees those changes.
        this.cpList = cpList;
    }
    public void setData(List<CourseDetailsBean.CourseInfoBean.CpListBeanX> cpList){
        // A null list is ignored and the current rows stay.
        if(cpList==null){
            return;
        }
        this.cpList.clear();;
        this.cpList.addAll(cpList);
        notifyDataSetChanged();
    }

    public CourseDetailsBean.CourseInfoBean.CpListBeanX getdata(int postison){
        // Throws IndexOutOfBoundsException for a position outside the list, including
        // RecyclerView.NO_POSITION.
        return  cpList.get(postison);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder viewHolder = ViewHolder.createViewHolder(context,parent,R.layout.course_details_curriculum_included_subclass_child_item);
        //将创建的view注册点击事件
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at click time, so the position stays correct after items move; it can be
                // RecyclerView.NO_POSITION while the layout is changing.
                int position = viewHolder.getAdapterPosition();//得到被点击的item的位置
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick(position, view,viewHolder);
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SimpleDraweeView courseThumbImg =  holder.getView(R.id.course_thumb_img);
        // Views are filled only for entries with a non-null cname; getPc() must then be non-null,
        // or the calls below throw.
        if (cpList.get(position).getCname()!=null){
            if(!StringUtils.isEmpty(cpList.get(position).getPc().getCimage())) {
                courseThumbImg.setImageURI(Uri.parse(cpList.get(position).getPc().getCimage()));
            } else {
                // A null URI clears the picture, so a recycled row does not show the previous
                // course's image.
                courseThumbImg.setImageURI((Uri) null);
            }
            holder.setText(R.id.course_title_tv, cpList.get(position).getCname());
            holder.setText(R.id.class_hour, cpList.get(position).getPc().getPeriod() + "课时");
            holder.setText(R.id.registration_number, cpList.get(position).getPc().getSalesNum() + "人报名数");
            holder.setText(R.id.course_price, "￥" + cpList.get(position).getPc().getSaleprice());
            TextView original_price = holder.getView(R.id.original_price);
            original_price.setText("￥" + cpList.get(position).getPc().getPrice());
            // setFlags replaces every paint flag with strike-through alone, so anti-aliasing is
            // not kept.
            original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }


    @Override
    public int getItemCount() {
        return cpList.size();
    }
}
