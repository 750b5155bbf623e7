/*
 * RecyclerView adapter for the order confirmation list. Each row shows a course thumbnail, its
 * name, its credit count as lessons, a discounted price, and the original price struck through. It
 * uses the list handed to the constructor as is, with no copy and no setter, so the caller must
 * notify the adapter after changing that list.
 */
package com.renvarix.yixunwang.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.SubmitCourseBean;

import java.util.List;

import me.xiaopan.java.lang.StringUtils;

public class ConfirmOrderAdapter extends RecyclerView.Adapter<ConfirmOrderAdapter.ViewHolder> {
    private List<SubmitCourseBean.ShopCourseBean> shopCourseBeans;
    private Context context;

    /**
     * The list is kept by reference; a null list makes getItemCount throw.
     */
    public ConfirmOrderAdapter(Context context, List<SubmitCourseBean.ShopCourseBean> shopCourseBeans) {
        this.context = context;
        this.shopCourseBeans = shopCourseBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.confirm_order_fragment_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The image is set only when a URL exists; a recycled row with an empty URL has the
        // previous row's image cleared.
        if (!StringUtils.isEmpty(shopCourseBeans.get(position).getCimage())) {
            Uri uri = Uri.parse(shopCourseBeans.get(position).getCimage());
            holder.thumbImg.setImageURI(uri);
        } else {
            holder.thumbImg.setImageURI((Uri) null);
        }
        holder.courseName.setText(shopCourseBeans.get(position).getCoursename());
        // A creditnum of 12 is shown as "12课时".
        holder.period.setText(shopCourseBeans.get(position).getCreditnum() + "课时");
        // Prices are shown with a "￥" prefix, for example a cprice of 99 gives "￥99".
        holder.preferentialPrice.setText("￥" + shopCourseBeans.get(position).getCprice());
        holder.originalPrice.setText("￥" + shopCourseBeans.get(position).getPrice());
        // setFlags replaces the paint's flags with anti-aliasing plus strike-through. It runs on
        // every bind, so recycled rows always keep the strike.
        holder.originalPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    public int getItemCount() {
        return shopCourseBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.thumb_img)
        SimpleDraweeView thumbImg;
        @BindView(R.id.course_name)
        TextView courseName;
        @BindView(R.id.period)
        TextView period;
        @BindView(R.id.preferential_price)
        TextView preferentialPrice;
        @BindView(R.id.original_price)
        TextView originalPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
