/*
 * RecyclerView adapter that shows the nested course entries of an order with the same row layout
 * and binding as the order confirmation list. Unlike ConfirmOrderAdapter, it owns its list, starts
 * empty, and is filled through setdata, which copies the given items and refreshes every row.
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

import java.util.ArrayList;
import java.util.List;

import me.xiaopan.java.lang.StringUtils;

public class ConfirmOrderCoverAdapter extends RecyclerView.Adapter<ConfirmOrderCoverAdapter.ViewHolder> {
    /**
     * Created in the constructor and never replaced; only setdata changes its contents.
     */
    private List<SubmitCourseBean.ShopCourseBean.CoursesBean> mShopCourseBeans;
    private Context context;

    /**
     * A null argument is ignored and the current rows stay; any other list replaces the contents,
     * and an empty list clears the display.
     */
    public void setdata(List<SubmitCourseBean.ShopCourseBean.CoursesBean> shopCourseBeans){
        if(shopCourseBeans==null){
            return;
        }
        mShopCourseBeans.clear();
        mShopCourseBeans.addAll(shopCourseBeans);
        notifyDataSetChanged();
    }

    public ConfirmOrderCoverAdapter(Context context) {
        this.context = context;
        mShopCourseBeans=new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.confirm_order_fragment_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // When the URL is empty the image is cleared, so a recycled row does not show an older
        // thumbnail.
        if (!StringUtils.isEmpty(mShopCourseBeans.get(position).getCimage())) {
            Uri uri = Uri.parse(mShopCourseBeans.get(position).getCimage());
            holder.thumbImg.setImageURI(uri);
        } else {
            holder.thumbImg.setImageURI((Uri) null);
        }
        holder.courseName.setText(mShopCourseBeans.get(position).getCoursename());
        // A creditnum of 8 is displayed as "8课时".
        holder.period.setText(mShopCourseBeans.get(position).getCreditnum() + "课时");
        holder.preferentialPrice.setText("￥" + mShopCourseBeans.get(position).getCprice());
        holder.originalPrice.setText("￥" + mShopCourseBeans.get(position).getPrice());
        // Setting the flags on every bind keeps the strike-through on recycled rows, because the
        // call replaces the whole flag set.
        holder.originalPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    public int getItemCount() {
        return mShopCourseBeans.size();
    }

    /**
     * Declared static, so each holder keeps no reference to the adapter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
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
