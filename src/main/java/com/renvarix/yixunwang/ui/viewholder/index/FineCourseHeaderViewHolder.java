/*
 * Header row for the featured-course section; its only behavior is the more button, which calls an
 * optional OnSeeMoreCoursesCallback, and bindHolder ignores its model.
 */
package com.renvarix.yixunwang.ui.viewholder.index;

import android.view.View;

import com.renvarix.live.ui.viewholder.TypeAbstractViewHolder;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.CourseListBean;

/**
 * @Description: 精品课程Header
 */

public class FineCourseHeaderViewHolder extends TypeAbstractViewHolder<CourseListBean.DataBean> {

    private OnSeeMoreCoursesCallback mCallback;

    public FineCourseHeaderViewHolder(View itemView) {
        super(itemView);
        // The callback is read on click, so the setter can be called any time after construction.
        itemView.findViewById(R.id.tv_more).setOnClickListener(v->{
            if (mCallback != null) {
                mCallback.onSeeMore();
            }
        });
    }

    @Override
    public void bindHolder(CourseListBean.DataBean model) {

    }
    public void setOnSeeMoreCoursesCallback(OnSeeMoreCoursesCallback c) {
        mCallback = c;
    }

    /**
     * Implemented by the owner to open the full course list.
     */
    public interface OnSeeMoreCoursesCallback {
        void onSeeMore();
    }
}
