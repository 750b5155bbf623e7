/*
 * Lists live-course sessions, binding each MyLiveCourseBean into a row with a thumbnail, title,
 * lesson number, outline name, time range and a live-state block. A row click goes to an optional
 * OnItemClickListener along with the holder's current adapter position. onBindViewHolder reads
 * every field from the bean at that position, and its null checks set fallback text so a reused
 * row does not show the previous course. The state string then decides which of the start and end
 * views is shown and whether the animated icon appears. The bean list is stored as passed, not
 * copied.
 */
package com.renvarix.yixunwang.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.MyLiveCourseBean;
import com.renvarix.yixunwang.listener.OnItemClickListener;

import java.util.List;

import me.xiaopan.java.lang.StringUtils;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 学习讲堂列表adapter
 */
public class MyLiveCourseListAdapter extends RecyclerView.Adapter<MyLiveCourseListAdapter.ViewHolder> {
    private List<MyLiveCourseBean> data;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Stays null until setOnItemClickListener is called, and clicks are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public MyLiveCourseListAdapter(Context context, List<MyLiveCourseBean> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= inflater.inflate(R.layout.study_live_list_fragment_item, parent, false);
        final ViewHolder viewHolder=new ViewHolder(view);
        // The click handler is attached once per created holder, not on each bind. Reading
        // getAdapterPosition at click time gives the row's current place, which is
        // RecyclerView.NO_POSITION (-1) if the item is gone; that value is passed to the listener
        // unchanged.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = viewHolder.getAdapterPosition();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position,v,viewHolder);
                }
            }
        });
        return  viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // No image URL clears the recycled thumbnail.
        if (!StringUtils.isEmpty(data.get(position).getCimage())) {
            Uri uri=Uri.parse(data.get(position).getCimage());
            holder.simpleDraweeView.setImageURI(uri);
        } else {
            holder.simpleDraweeView.setImageURI((Uri) null);
        }
        if (data.get(position).getCname() ==null){
            holder.courseTitleTv.setText("");
        }else {
            holder.courseTitleTv.setText(data.get(position).getCname());
        }
        //直播时间
        String stringEndTime = data.get(position).getZboinvaliddate();
        String stringStartTime = data.get(position).getZbostarttime();
        // Only the end time is cut, from index 11 on, while the start time is shown whole. For an
        // end value "yyyy-MM-dd HH:mm" this leaves "HH:mm", giving "<start>~HH:mm". An end value
        // shorter than 11 characters makes substring throw.
        if (stringEndTime !=null){
            String substringEndTime = stringEndTime.substring(11, stringEndTime.length());
            holder.study_time_tv.setText(stringStartTime +"~"+ substringEndTime);
        }else {
            // With no end time, a fixed zero range is shown, and the start time is not used.
            holder.study_time_tv.setText("00:00~" + "00:00");
        }
        //课时
        if (data.get(position).getPeriod() !=null){
            // The period is placed into the lesson label "第N课时", so 3 gives "第3课时" and null gives
            // "第0课时".
            holder.progress_tv.setText("第"+data.get(position).getPeriod()+"课时");
        }else {
            holder.progress_tv.setText("第"+"0"+"课时");
        }
        if (data.get(position).getOutlineName() ==null){
            holder.courseware_name.setText("");
        }else {
            holder.courseware_name.setText(data.get(position).getOutlineName());
        }
        //直播状态
        String sate = data.get(position).getZbostate();
        // A switch on a String throws NullPointerException when zbostate is null. Values other
        // than "0", "1" and "2" leave the state views as the reused row last had them.
        switch (sate){
            case "0":
                holder.study_time_state.setText("未开始");
                holder.start_txt.setVisibility(View.VISIBLE);
                holder.end_txt.setVisibility(View.GONE);
                // INVISIBLE hides the icon but keeps its space in the layout.
                holder.gifImageView.setVisibility(View.INVISIBLE);
                break;
            case "1":
                holder.start_txt.setVisibility(View.VISIBLE);
                holder.end_txt.setVisibility(View.GONE);
                holder.study_time_state.setText("直播中");
                try {
                    // Each bind decodes a new GifDrawable from the resource. If that throws, the
                    // catch falls back to loading the same resource as an ordinary drawable, which
                    // does not animate.
                    GifDrawable gifDrawable = new GifDrawable(context.getResources(),R.drawable.icon_live_active);
                    holder.gifImageView.setImageDrawable(gifDrawable);
                } catch (Exception e) {
                    holder.gifImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_live_active));
                }
                holder.gifImageView.setVisibility(View.VISIBLE);
                // Only this state sets the state text's color.
                holder.study_time_state.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                break;
            case "2":
                holder.study_time_state.setText("结束");
                holder.start_txt.setVisibility(View.GONE);
                holder.end_txt.setVisibility(View.VISIBLE);
                holder.gifImageView.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The annotated fields are filled by ButterKnife.bind in the constructor. They are
     * package-private so that the binder in this package can assign and clear them.
     */
    class ViewHolder extends  RecyclerView.ViewHolder {
        @BindView(R.id.course_title_tv)
        TextView courseTitleTv;

        @BindView(R.id.course_thumb_img)
        SimpleDraweeView simpleDraweeView;

        @BindView(R.id.courseware_name)
        TextView courseware_name;

        @BindView(R.id.progress_tv)
        TextView progress_tv;

        @BindView(R.id.study_time_tv)
        TextView study_time_tv;

        @BindView(R.id.start_txt)
        RelativeLayout start_txt;

        @BindView(R.id.end_txt)
        TextView end_txt;

        @BindView(R.id.study_time_state)
        TextView study_time_state;

        @BindView(R.id.acv)
        GifImageView gifImageView;
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
