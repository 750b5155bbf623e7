/*
 * Binds each recommended-course DataBean to a row showing a rounded cover image and the course
 * name. convert is the per-row hook overridden from CommonRcyAdapter.
 */
package com.renvarix.yixunwang.adapter.index;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvarix.live.ui.adapter.base.CommonRcyAdapter;
import com.renvarix.live.ui.viewholder.ViewHolder;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.RecommendedCourseBean;
import com.renvarix.yixunwang.utils.GlideUtils;

import java.util.List;

/**
 * 课程列表的适配器
 */
public class CourseAdapter extends CommonRcyAdapter<RecommendedCourseBean.DataBean> {

    public CourseAdapter(Context context, List<RecommendedCourseBean.DataBean> data, int itemLayoutResId) {
        super(context, data, itemLayoutResId);
    }

    @Override
    public void convert(ViewHolder holder, RecommendedCourseBean.DataBean dataBean, int position) {
        RoundedImageView rivImg = (RoundedImageView) holder.getView(R.id.riv_img);
        TextView tvCourseName = (TextView) holder.getView(R.id.tv_course_name);

        String imgUrl = dataBean.getCimage();
        // The image load through GlideUtils starts only for a non-empty URL. Otherwise the image
        // view keeps whatever it showed before.
        if (!TextUtils.isEmpty(imgUrl)){

            GlideUtils.loadImageAsBitmap(mContext,imgUrl,rivImg);
        }
        String courseName = dataBean.getCname();
        // A null or empty course name leaves the text view unchanged.
        if (!TextUtils.isEmpty(courseName)){
            tvCourseName.setText(courseName);
        }
    }
}
