/*
 * Binds the user's live course rows from GlobalUserCourseDto items, showing the title, outline,
 * cover and a count. The action button's label comes from the live state, and before the start
 * also from the time left until the scheduled start. A row can start a live room only while it is
 * live or within 30 minutes of its start. The button tap then goes to an OnCourseClickListener,
 * which also receives whole-row taps wired in onCreateViewHolder.
 */
package com.renvarix.yixunwang.adapter.mine;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renvarix.live.ui.adapter.base.CommonRcyAdapter;
import com.renvarix.live.ui.decoration.FlexibleDividerDecoration;
import com.renvarix.live.ui.viewholder.ViewHolder;
import com.renvarix.live.util.CommonUtils;
import com.renvarix.live.util.StringUtil;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.course.GlobalUserCourseDto;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GlobalUserCourseAdapter extends CommonRcyAdapter<GlobalUserCourseDto> implements FlexibleDividerDecoration.PaintProvider {

    private OnCourseClickListener mCallback;
    /**
     * Shared by all rows and reset on each bind, so it holds only the state of the row being
     * bound.
     */
    private boolean isJoinRoom;

    public GlobalUserCourseAdapter(Context context, List<GlobalUserCourseDto> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, GlobalUserCourseDto globalUserCourseDto, final int position) {
        // 直播课程名称
        TextView courseTitleTv = (TextView) viewHolder.getView(R.id.course_title_tv);

        // 直播课程图片
        SimpleDraweeView thumbIv = (SimpleDraweeView) viewHolder.getView(R.id.course_thumb_img);

        // 课程操作按钮
        TextView actionBtnTv = (TextView) viewHolder.getView(R.id.item_button);

        // 学习人数，预约人数
        TextView studyNumTv = (TextView) viewHolder.getView(R.id.progress_tv);

        // 课程大纲
        TextView outLineTv = (TextView) viewHolder.getView(R.id.outline_tv);

        if (globalUserCourseDto != null) {
            isJoinRoom = false;

            outLineTv.setText(globalUserCourseDto.getOutlineName());
            // 直播标题
            courseTitleTv.setText(globalUserCourseDto.getCourseName());
            // 直播间封面
            if (!StringUtil.isEmpty(globalUserCourseDto.getCourseImage())) {
                thumbIv.setImageURI(Uri.parse(globalUserCourseDto.getCourseImage()));
            } else {
                // Clearing the image keeps a recycled row from showing an earlier cover.
                thumbIv.setImageURI((Uri) null);
            }


            /**
             * 直播状态：0未开始1直播中2已结束
             */
            if ("2".equals(globalUserCourseDto.getZboState())) {
                //  直播结束
                actionBtnTv.setText("");
                studyNumTv.setText("已学习：" + globalUserCourseDto.getSalesNum() + "人");
            } else {
                // State 0 is handled here and state 1 below; any state other than 0, 1 or 2 sets
                // neither text.
                if ("0".equals(globalUserCourseDto.getZboState())) {//待开播状态 已开通但未到直播时间
                    studyNumTv.setText("已预约：" + globalUserCourseDto.getSalesNum() + "人");

                    String zboStartTime = globalUserCourseDto.getZboStartTime();
                    SimpleDateFormat sidf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        Date zboStatDate = sidf.parse(zboStartTime);
                        Date nowDate = new Date();
                        // Milliseconds from now until the scheduled start, which turns negative
                        // once the start has passed.
                        long between = (zboStatDate.getTime() - nowDate.getTime());

                        // 1800000 ms is 30 minutes. A start 45 minutes away gives 2700000 and
                        // shows the waiting label, while a start 10 minutes away gives 600000 and,
                        // like any start that has already passed, enables joining.
                        if (between > 1800000) {//超过30分钟
                            actionBtnTv.setText("待开播");
                        } else {
                            isJoinRoom = true;
                            actionBtnTv.setTextColor(mContext.getResources().getColorStateList(R.color.blue));
                            actionBtnTv.setText("发起直播");
                        }
                    } catch (ParseException e) {
                        // On a bad time string the button text is left unchanged and joining stays
                        // off.
                        e.printStackTrace();
                    }

                } else {
                    //直播中
                    if ("1".equals(globalUserCourseDto.getZboState())) {
                        // While live, joining is allowed at once, with no time check.
                        isJoinRoom = true;
                        actionBtnTv.setText("发起直播");
                        actionBtnTv.setTextColor(mContext.getResources().getColorStateList(R.color.blue));
                        studyNumTv.setText("已学习：" + globalUserCourseDto.getSalesNum() + "人");
                    }
                }
            }

            // 记下本条目是否可进入直播间
            final boolean canJoinRoom = isJoinRoom;
            // canJoinRoom is a per-row copy of the shared field, because the lambda runs later,
            // when the field may hold another row's value.
            actionBtnTv.setOnClickListener(view -> {
                if (mCallback != null && canJoinRoom) {
                    mCallback.onJoinLiveRoom(view, position);
                }
            });
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = ViewHolder.get(mContext, parent, mLayoutId);
        viewHolder.itemView.setOnClickListener(
                v -> {
                    // The position is read at tap time through getAdapterPosition, so it follows
                    // the row even after items move.
                    if (mCallback != null) {
                        // The clicked row's adapter position is passed here.
                        mCallback.onListItemClick(v, viewHolder.getAdapterPosition());
                    }
                }
        );
        return viewHolder;
    }


    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        // A 1 dp line in black_ddd, created anew for each divider.
        Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(mContext, R.color.black_ddd));
        paint.setStrokeWidth(CommonUtils.dp2px(mContext, 1));

        return paint;
    }

    /**
     * 拓展item 按钮点击接口
     */
    public interface OnCourseClickListener extends CommonRcyAdapter.OnListItemClickListener {

        /**
         * The interface extends the base row-click listener, so one callback object takes both row
         * taps and these join taps.
         */
        void onJoinLiveRoom(View view, int position);
    }


    public void setOnCourseClickListener(OnCourseClickListener callback) {
        this.mCallback = callback;
    }
}
