/*
 * Shows the course rows of one order, each with an image, a name, an order time and two prices.
 * The prices come from the constructor and are the same on every row. setdata copies a given list
 * into the adapter's own list and refreshes. onBindViewHolder reads each course from that list, so
 * setdata must be called before any rows appear.
 */
package com.renvarix.yixunwang.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SpanUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.OrderListBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import me.xiaopan.java.lang.StringUtils;

public class OrderListItemAdapter extends RecyclerView.Adapter<OrderListItemAdapter.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * The adapter owns this list and never replaces it; setdata only changes its contents, so the
     * caller's list is not kept.
     */
    List<OrderListBean.ResListBean.CourseBean> courseBeans;
    private BigDecimal price;
    private BigDecimal saleprice;
    private BigDecimal period;

    public OrderListItemAdapter(Context context, BigDecimal price, BigDecimal saleprice, BigDecimal period) {
        this.inflater = LayoutInflater.from(context);
        this.courseBeans = new ArrayList<>();
        this.price = price;
        this.saleprice = saleprice;
        this.period = period;
    }

    /**
     * Clears the list before copying, so each call replaces the rows rather than adding to them.
     * An empty list gives zero rows, and a null list makes addAll throw.
     */
    public void setdata(List<OrderListBean.ResListBean.CourseBean> resList) {
        this.courseBeans.clear();
        this.courseBeans.addAll(resList);
        notifyDataSetChanged();
    }

    @Override
    public OrderListItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.confirm_order_fragment_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderListItemAdapter.ViewHolder holder, int position) {
        OrderListBean.ResListBean.CourseBean courseBean = courseBeans.get(position);
        // An empty image url skips the load and clears the previous course's image from a
        // recycled row.
        if (!StringUtils.isEmpty(courseBean.getCimage())) {
            Uri uri = Uri.parse(courseBean.getCimage());
            holder.thumbImg.setImageURI(uri);
        } else {
            holder.thumbImg.setImageURI((Uri) null);
        }
        holder.courseName.setText(courseBean.getCname());
        String orderTime = courseBean.getOrderTime();
        // An empty or null order time leaves the period view unchanged, showing its layout default
        // or text from an earlier bind.
        if (!TextUtils.isEmpty(orderTime)) {
            holder.period.setText(orderTime);
        }
        // String concatenation uses BigDecimal.toString, so a price of 99.50 shows as ￥99.50, and
        // a null price shows as ￥null.
        holder.preferentialPrice.setText("￥" + price);
        String price1 = "￥" + saleprice;
        // The struck-through text is the saleprice value, shown in the originalPrice view.
        SpannableStringBuilder spannableString = new SpanUtils().append(price1).setStrikethrough().create();
        holder.originalPrice.setText(spannableString);
    }

    @Override
    public int getItemCount() {
        return courseBeans.size();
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
