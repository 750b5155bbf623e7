/*
 * Binds one featured-course card: the cover image loaded through GlideUtils, the course name, the
 * teacher, the sales count and the price. A tap anywhere on the card sends the holder's current
 * adapter position to an optional OnSeeCourseDetailCallback. The callback is read at click time,
 * so it can be set after construction.
 */
package com.renvarix.yixunwang.ui.viewholder.index;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvarix.live.ui.viewholder.TypeAbstractViewHolder;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.CourseListBean;
import com.renvarix.yixunwang.utils.GlideUtils;

/**
 * @Description: 精品课程Body显示
 */

public class FineCourseBodyViewHolder extends TypeAbstractViewHolder<CourseListBean.DataBean> {

    private final RoundedImageView riv;
    private final TextView tvCourseName;
    private final TextView tvTeacherName;
    private final TextView tvCourseTime;
    private final TextView tvBuyNum;
    private final TextView tvPrice;

    private OnSeeCourseDetailCallback mCallback;

    public FineCourseBodyViewHolder(View itemView) {
        super(itemView);
        riv = itemView.findViewById(R.id.riv_img);
        tvCourseName = itemView.findViewById(R.id.tv_course_name);
        tvTeacherName = itemView.findViewById(R.id.tv_teacher_name);
        tvCourseTime = itemView.findViewById(R.id.tv_time);
        tvBuyNum = itemView.findViewById(R.id.tv_buy_num);
        tvPrice = itemView.findViewById(R.id.tv_price);

        // The position is looked up at tap time, not bind time, so it stays correct after items
        // move.
        itemView.setOnClickListener(v->{
            int pos = getAdapterPosition();
            if (mCallback != null) {
                mCallback.onSeeSomeCourseDetail(pos);
            }
        });
    }

    @Override
    public void bindHolder(CourseListBean.DataBean model) {

        String cImage = model.getCimage();
        // Image and text fields update only when non-empty, so a recycled card keeps the previous
        // course's value for any missing field.
        if (!TextUtils.isEmpty(cImage)) {
            GlideUtils.loadImageAsBitmap(mContext, cImage, riv);
        }

        String cname = model.getCname();
        if (!TextUtils.isEmpty(cname)) {
            tvCourseName.setText(cname);
        }

        String teachername = model.getTeachername();
        if (!TextUtils.isEmpty(teachername)) {
            tvTeacherName.setText(teachername);
        }

        int num = model.getSalesNum();
        // For example, 35 sales show as 35人购买.
        String buyNum = "" + num + "人购买";
        tvBuyNum.setText(buyNum );

        // The empty-string prefix converts the price to text before it is shown.
        tvPrice.setText("" + model.getSaleprice());
    }

    public void setOnSeeCourseDetailCallback(OnSeeCourseDetailCallback c) {
        mCallback = c;
    }

    /**
     * Implemented by the owner to open the course at the given adapter position.
     */
    public interface OnSeeCourseDetailCallback {
        void onSeeSomeCourseDetail(int position);
    }
}
