/*
 * Shows live-course previews in a RecyclerView, with one inflated zb_preview_course_item row per
 * MyLiveCourseBean. setData replaces the adapter's own list and refreshes every row.
 * onBindViewHolder fills in the image, name, booking count, a badge chosen by state and a
 * start-end time range, and passes row clicks to the optional OnItemClickListener. Holders come
 * from ViewHolder, whose fields ButterKnife fills in its constructor.
 */
package com.renvarix.yixunwang.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renvarix.live.util.StringUtil;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.MyLiveCourseBean;
import com.renvarix.yixunwang.listener.OnItemClickListener;

import me.xiaopan.java.lang.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ZbpreviewItemAdapter extends RecyclerView.Adapter<ZbpreviewItemAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<MyLiveCourseBean> children;
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
    public ZbpreviewItemAdapter(Context context) {
        this.context = context;
        children = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.zb_preview_course_item, parent, false);
        return new ViewHolder(view);
    }
    /**
     * Copies the items into the adapter's own list rather than keeping the caller's list, so later
     * changes to data show only after another setData. addAll throws on a null list.
     */
    public void setData(List<MyLiveCourseBean> data) {
        children.clear();
        children.addAll(data);

        notifyDataSetChanged();
    }
    /**
     * Holds whichever holder was bound most recently. The click listener reads it when the click
     * happens, not when its row was bound.
     */
    ViewHolder mHolder;
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        mHolder = holder;
        MyLiveCourseBean data = children.get(position);
        SimpleDraweeView tv_courseImg = holder.tv_courseImg;
        // With no image address the image a recycled holder showed before is cleared.
        if (!StringUtils.isEmpty(data.getCimage())){
            tv_courseImg.setImageURI(Uri.parse(data.getCimage()));
        } else {
            tv_courseImg.setImageURI((Uri) null);
        }
        holder.tv_courseName.setText(data.getCname());
        holder.tv_saleNum.setText(data.getSalesNum()+"人预约");

        // State "0" shows the booking label and hides the live badge, and "1" does the reverse.
        // Any other value leaves both views as the recycled holder last had them.
        if ("0".equals(data.getZbostate())){
            holder.ll_living.setVisibility(View.GONE);
            holder.tv_yuyue.setVisibility(View.VISIBLE);
        }else if ("1".equals(data.getZbostate())){
            holder.ll_living.setVisibility(View.VISIBLE);
            holder.tv_yuyue.setVisibility(View.GONE);

        }

        // Builds "HH:mm" of the start and "-HH:mm" of the end from "yyyy-MM-dd HH:mm:ss" strings.
        // A start at 09:30:00 and an end at 11:00:00 give "09:30-11:00", a blank start gives
        // "-11:00", and two blanks give empty text.
        String time ="";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");

            String startTime = data.getZbostarttime();
            String endTime = data.getZboinvaliddate();
            if (StringUtil.isNotBlank(startTime)) {
                Date date1 = sdf.parse(startTime);
                time += sdf1.format(date1);
            }
            if (StringUtil.isNotBlank(endTime)) {
                Date date2 = sdf.parse(endTime);
                time += "-" + sdf1.format(date2);
            }
            // Reached only when every time that is present parses. A ParseException skips this
            // line, and the row keeps the time text it showed before.
            holder.tv_zbo_time.setText(time);
        } catch (ParseException e) {
        }
        // position is fixed when the row is bound, so a new listener is set on every bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null){
                    onItemClickListener.onItemClick(position,v,mHolder);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return children.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.thumb_img)
        SimpleDraweeView tv_courseImg;
        @BindView(R.id.tv_course_name)
        TextView tv_courseName;
        @BindView(R.id.tv_course_interval)
        TextView tv_zbo_time;

        @BindView(R.id.tv_num)
        TextView tv_saleNum;
        @BindView(R.id.tv_yuyue)
        TextView tv_yuyue;
        @BindView(R.id.ll_living)
        LinearLayout ll_living;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
