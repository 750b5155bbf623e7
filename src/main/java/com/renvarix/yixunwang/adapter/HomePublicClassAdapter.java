/*
 * Lists public classes with cover image, name, lecturer and price. setdata() replaces the list.
 * Each row click is forwarded, with the row's current adapter position, to the optional
 * OnItemClickListener. A price above zero is shown in orange next to the struck-through sale
 * price. Zero or less counts as free.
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
import com.renvarix.yixunwang.bean.PublicClassBean;
import com.renvarix.yixunwang.listener.OnItemClickListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import me.xiaopan.java.lang.StringUtils;

public class HomePublicClassAdapter extends RecyclerView.Adapter<ViewHolder> {

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    private Context context;
    private List<PublicClassBean.DataBean> publicClassbean;

    public HomePublicClassAdapter(Context context) {
        this.context = context;
        publicClassbean = new ArrayList<>();

    }


    /**
     * Refills the adapter's own list in place. data must not be null.
     */
    public void setdata(List<PublicClassBean.DataBean> data) {
        publicClassbean.clear();
        publicClassbean.addAll(data);
        notifyDataSetChanged();
    }

    public PublicClassBean.DataBean getData(int position) {
        return publicClassbean.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        int layoutId = R.layout.home_public_class_item;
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

        SimpleDraweeView thumbImg = holder.getView(R.id.thumb_img);

        TextView lecturer = holder.getView(R.id.lecturer);

        TextView orginal = holder.getView(R.id.original_price);
        TextView price = holder.getView(R.id.price);


        // With no cover URL the image is cleared, so a recycled row does not keep the previous
        // cover.
        if (!StringUtils.isEmpty(publicClassbean.get(position).getCimage())){
            thumbImg.setImageURI(Uri.parse(publicClassbean.get(position).getCimage()));
        } else {
            thumbImg.setImageURI((Uri) null);
        }

        holder.setText(R.id.title_tv,publicClassbean.get(position).getCname());

        // compareTo is used because BigDecimal.equals also compares scale. With compareTo, 0.00
        // still counts as zero, while 9.90 gives 1 and takes the paid branch.
        BigDecimal b2 = new BigDecimal("0");
        if(publicClassbean.get(position).getPrice().compareTo(b2)==1){
            price.setText("￥" + publicClassbean.get(position).getPrice());

            price.setTextColor(context.getResources().getColor(R.color.original_price_orange));
            // String concatenation turns the sale price into text.
            orginal.setText(publicClassbean.get(position).getSaleprice()+"");
            orginal.setVisibility(View.VISIBLE);
            // setFlags replaces all paint flags with anti-aliasing plus strike-through. The flags
            // stay on the recycled view, but the free branch hides it.
            orginal.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG |Paint.STRIKE_THRU_TEXT_FLAG);
        }else{
            // Free courses hide the original price and show the price in green, as
            // CourseListAdapter does.
            price.setText("免费");
            price.setTextColor(context.getResources().getColor(R.color.original_price_green));
            orginal.setVisibility(View.GONE);
        }

        // Without a teacher name, the label shows only its prefix.
        if (StringUtils.isEmpty(publicClassbean.get(position).getTeachername())){
            lecturer.setText("主讲:");
        }else {
            lecturer.setText("主讲:"+publicClassbean.get(position).getTeachername());
        }

    }



    @Override
    public int getItemCount() {
        return publicClassbean.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows the row's place rather than the item.
        return position;
    }
}
