/*
 * Shows the courses of an order as rows with a thumbnail, name, lesson count, discounted price and
 * a struck-through original price. The adapter owns its list: it starts empty, so getItemCount is
 * 0 before the first setdata call. setdata copies the given courses in and tells RecyclerView to
 * redraw every row.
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
import com.renvarix.yixunwang.bean.OrderDetailsBean;

import java.util.ArrayList;
import java.util.List;

import me.xiaopan.java.lang.StringUtils;

public class OrderDetailsAdapter extends RecyclerView.Adapter<OrderDetailsAdapter.ViewHolder> {
    private LayoutInflater inflater;
    List<OrderDetailsBean.CoursesBean> courses;

    public OrderDetailsAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        courses=new ArrayList<>();
    }

    /**
     * Clearing and refilling keeps the same list object, so the caller's list is never held. A
     * null argument makes addAll throw after the old rows were already cleared.
     */
    public void setdata(List<OrderDetailsBean.CoursesBean> courses) {
        this.courses.clear();
        this.courses.addAll(courses);
        notifyDataSetChanged();
    }

    @Override
    public OrderDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= inflater.inflate(R.layout.confirm_order_fragment_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderDetailsAdapter.ViewHolder holder, int position) {
        if (!StringUtils.isEmpty(courses.get(position).getCimage())) {
            // The bean's image value is used as a path appended to a fixed upload base URL.
            Uri uri=Uri.parse("http://newstatic.course-site.example/upload/img/"+courses.get(position).getCimage());
            holder.thumbImg.setImageURI(uri);
        } else {
            holder.thumbImg.setImageURI((Uri) null);
        }
        holder.courseName.setText(courses.get(position).getCname());
        // stripTrailingZeros followed by toPlainString drops trailing zeros without switching to
        // exponent notation: 2.50 becomes "2.5课时", and 10.00 becomes "10课时" rather than "1E+1".
        holder.period.setText(courses.get(position).getCreditnum().stripTrailingZeros().toPlainString()+"课时");
        holder.preferentialPrice.setText("￥"+courses.get(position).getCprice());
        holder.originalPrice.setText("￥"+courses.get(position).getCcost());
        // setFlags replaces all of this view's paint flags with strike-through plus anti-alias,
        // and it runs again on every bind.
        holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    /**
     * The annotated fields are filled by ButterKnife.bind in the constructor, and the binder in
     * this package assigns and clears them.
     */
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

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
