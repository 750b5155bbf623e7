/*
 * Shows the sections of one chapter as rows, each with a two-digit serial number, a type label
 * taken from resType, a shortened title, and colours chosen by the section's play flag. Rows of
 * type "02" also show a live status derived from the courseware's zbostate. A row click passes the
 * bind-time position, the row view and that row's holder to the OnItemClickListener, and setData
 * replaces the whole list.
 */
package com.renvarix.yixunwang.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.course.AttrSection;
import com.renvarix.yixunwang.bean.course.CoursewareEntity;
import com.renvarix.yixunwang.bean.course.SectionEntity;
import com.renvarix.yixunwang.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class CourseCoursewareAdapter extends RecyclerView.Adapter<CourseCoursewareAdapter.ViewHolder> {

    /**
     * Filled only by setData, which copies the entries, so the adapter owns this list.
     */
    private List<SectionEntity> children;
    private Context context;


    private OnItemClickListener onItemClickListener;
    private LayoutInflater inflater;
    /**
     * Holds the last bound holder; the click callback passes the clicked row's own holder.
     */
    ViewHolder mHolder;


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public CourseCoursewareAdapter(Context context) {
        this.context = context;
        this.children = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // The parent is passed for layout params only; attaching the row is left to RecyclerView.
        View mView = inflater.inflate(R.layout.item_course_courseware, parent, false);

        return new ViewHolder(mView);
    }

    public void setData(List<SectionEntity> list) {
        children.clear();
        children.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        mHolder = holder;

        // Pads to two digits: positions 0 to 8 become "01" to "09", and from position 9 on the
        // plain number is shown, so position 12 gives "13".
        if (position != 0) {
            if (position < 9) {
                holder.serialNumber.setText("0" + (position + 1));
            } else {
                holder.serialNumber.setText(position + 1 + "");
            }
        } else {
            holder.serialNumber.setText("01");
        }

        SectionEntity sectionEntity = children.get(position);

        // A missing section or missing attributes returns before any other view or the click
        // listener is set for this position.
        if (sectionEntity == null) {
            return;
        }


        AttrSection section = sectionEntity.getAttributes();

        if (section == null) {
            return;
        }


        CoursewareEntity courseware = section.getCourseware();

        String releaseDir = null;
        if (courseware != null) {
            releaseDir = courseware.getCwreleasedir();
        }


        String resType = section.getResType();


        // The free icon is shown only for playable types whose permit is "y".
        if ("02".equals(resType) || "01".equals(resType) || "03".equals(resType)) {

            if ("y".equals(section.getPermit())) {
                holder.mfIcon.setVisibility(View.VISIBLE);

            } else {
                holder.mfIcon.setVisibility(View.GONE);
            }
        } else {
            holder.mfIcon.setVisibility(View.GONE);
        }

        String type = resType;
        // All live-status views are hidden first, so a recycled row does not carry them over; only
        // the "02" case turns them back on.
        holder.line_live_state.setVisibility(View.GONE);
        holder.liveState.setVisibility(View.GONE);
        holder.liveImg.setVisibility(View.GONE);
        holder.date.setVisibility(View.GONE);
        // A null resType throws NullPointerException here, because the switch is on a String.
        switch (type) {
            case "01":
                holder.videoType.setText("【录播】");
                holder.videoType.setTextColor(ContextCompat.getColor(context,
                        sectionEntity.isPlayFlag() ? R.color.themeColor : R.color.black_333));
                break;
            case "02":
                holder.videoType.setText("【直播】");
                holder.videoType.setTextColor(ContextCompat.getColor(context,
                        sectionEntity.isPlayFlag() ? R.color.themeColor : R.color.black_333));
                // With no courseware, a live row keeps its status views hidden.
                if (courseware == null) {
                    break;
                }
                String zbostate = courseware.getZbostate();
                int state = -1;

                // Maps zbostate "0", "1" and "2" to states 2, 1 and 0; any other value keeps -1,
                // no case matches and the live views stay hidden. A null zbostate throws.
                switch (zbostate) {

                    case "0":
                        state = 2;
                        break;
                    case "1":
                        state = 1;
                        break;
                    case "2":
                        state = 0;
                        break;
                }


                // State 0 shows the ended label, 1 shows the live label with the animated image,
                // and 2 shows the not-started label with the start date, while the container stays
                // hidden.
                switch (state) {
                    case 0:
                        holder.line_live_state.setVisibility(View.VISIBLE);
                        holder.liveState.setVisibility(View.VISIBLE);
                        holder.liveState.setText("已结束");
                        holder.liveImg.setVisibility(View.GONE);
                        holder.date.setVisibility(View.GONE);


                        break;
                    case 1:
                        holder.line_live_state.setVisibility(View.VISIBLE);
                        holder.liveState.setVisibility(View.VISIBLE);
                        holder.liveState.setText("直播中");
                        holder.date.setVisibility(View.GONE);
                        holder.liveImg.setVisibility(View.VISIBLE);


                        break;
                    case 2:
                        holder.line_live_state.setVisibility(View.GONE);
                        holder.liveState.setVisibility(View.VISIBLE);
                        holder.liveImg.setVisibility(View.GONE);
                        holder.date.setVisibility(View.VISIBLE);
                        holder.liveState.setText("未开始");
                        String zboStartTime = courseware.getZboStartTime();

                        // A null start time leaves the date text unchanged.
                        if (zboStartTime != null) {
                            holder.date.setText(zboStartTime);
                        }
                }

                break;
            case "03":
                holder.videoType.setText("【回放】");
                holder.videoType.setTextColor(ContextCompat.getColor(context,
                        sectionEntity.isPlayFlag() ? R.color.themeColor : R.color.black_333));
                break;
            case "04":
                holder.videoType.setText("【试卷】");
                break;
            case "05":
                holder.videoType.setText("【资料】");
                break;
        }
        String trainName = section.getName();

        // Names longer than 15 characters are cut to 13 plus "...", so a 20-character name becomes
        // 16 characters; a null name throws.
        if (trainName.length() > 15) {
            trainName = trainName.substring(0, 13) + "...";
        }
        holder.courseTitleTv.setText(trainName);
        holder.courseTitleTv.setTextColor(ContextCompat.getColor(context,
                sectionEntity.isPlayFlag() ? R.color.themeColor : R.color.black_333));

        holder.serialNumber.setTextColor(ContextCompat.getColor(context,
                sectionEntity.isPlayFlag() ? R.color.themeColor : R.color.black_333));

        // A new listener is set on each bind, capturing the position and holder of this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, v, holder);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return children.size();
    }


    /**
     * ButterKnife.bind fills the annotated fields through
     * CourseCoursewareAdapter$ViewHolder_ViewBinding, which throws if any listed id is missing
     * from the row layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.serial_number)
        TextView serialNumber;
        @BindView(R.id.video_type)
        TextView videoType;

        @BindView(R.id.course_title_tv)
        TextView courseTitleTv;
        @BindView(R.id.date)
        TextView date;

        @BindView(R.id.line_live_state)
        LinearLayout line_live_state;

        @BindView(R.id.live_img)
        GifImageView liveImg;
        @BindView(R.id.live_state)
        TextView liveState;
        @BindView(R.id.mfIcon)
        ImageView mfIcon;

        public ViewHolder(View mView) {
            super(mView);
            ButterKnife.bind(this, mView);

        }
    }
}
