/*
 * Builds the featured-course list from one list of CourseListBean.DataBean, where each bean's
 * getType chooses its row. Type 0 becomes a header holder with a see-more action, and type 1
 * becomes a course body holder. Click events from both holder kinds are relayed through
 * OnOperateFineCourseCallback to whoever registered it. A list that was never set counts as empty,
 * and binding hands each bean to the holder's bindHolder.
 */
package com.renvarix.yixunwang.adapter.index;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvarix.live.ui.viewholder.TypeAbstractViewHolder;
import com.renvarix.live.util.CommonUtils;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.CourseListBean;
import com.renvarix.yixunwang.ui.viewholder.index.FineCourseBodyViewHolder;
import com.renvarix.yixunwang.ui.viewholder.index.FineCourseHeaderViewHolder;

import java.util.List;

/**
 * 首页精品课程的适配器
 */
public class IndexFineCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header and body rows share this single list, so adapter positions index it directly.
     */
    private List<CourseListBean.DataBean> courses;

    private LayoutInflater mLayoutInflater;

    /**
     * May be null. Each relay checks it at click time, so clicks with no callback registered are
     * ignored.
     */
    private OnOperateFineCourseCallback mCallback;

    private Context mContext;

    public IndexFineCourseAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setFineCourses(List<CourseListBean.DataBean> courses) {
        // Keeps the caller's reference and makes no notify call, so the list shows only after the
        // RecyclerView is told to refresh.
        this.courses = courses;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder result = null;
        switch (viewType) {
            case 0:
                View view0 = mLayoutInflater.inflate(R.layout.item_index_fine_course_header, parent, false);
                FineCourseHeaderViewHolder viewHolder0 = new FineCourseHeaderViewHolder(view0);
                // The header holder's see-more event is forwarded unchanged as onSeeMore.
                viewHolder0.setOnSeeMoreCoursesCallback(new FineCourseHeaderViewHolder.OnSeeMoreCoursesCallback() {
                    @Override
                    public void onSeeMore() {
                        if (mCallback != null) {
                            mCallback.onSeeMore();
                        }
                    }
                });
                result = viewHolder0;
                break;
            case 1:
                View view1 = mLayoutInflater.inflate(R.layout.item_index_fine_course_body, parent, false);
                FineCourseBodyViewHolder viewHolder1 = new FineCourseBodyViewHolder(view1);
                // The position reported by the body holder is passed through unchanged to
                // onSeeCourseDetail.
                viewHolder1.setOnSeeCourseDetailCallback(new FineCourseBodyViewHolder.OnSeeCourseDetailCallback() {
                    @Override
                    public void onSeeSomeCourseDetail(int position) {
                        if (mCallback != null) {
                            mCallback.onSeeCourseDetail(position);
                        }
                    }
                });
                result = viewHolder1;
                break;
        }
        return result;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TypeAbstractViewHolder) holder).bindHolder(courses.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so getItemViewType and onBindViewHolder are not called
        // before setFineCourses supplies data.
        return courses == null ? 0 : courses.size();
    }

    @Override
    public int getItemViewType(int position) {
        return courses.get(position).getType();
    }

    /**
     * Builds a new transparent Paint on each call, with a stroke width of CommonUtils.dp2px of 15.
     */
    public Paint dividerPaint(int position, RecyclerView parent) {
        Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(mContext, R.color.transparent));
        paint.setStrokeWidth(CommonUtils.dp2px(mContext, 15));
        return paint;
    }

    /**
     * Returns the stored reference itself, or null if no list has been set.
     */
    public List<CourseListBean.DataBean> getFineCourses() {
        return courses;
    }

    public void setOnOperateFineCourseCallback(OnOperateFineCourseCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Implemented by the hosting screen to receive the header's see-more click and the body rows'
     * detail clicks.
     */
    public interface OnOperateFineCourseCallback {

        /**
         * 查看更多
         */
        void onSeeMore();

        /**
         * 查看某节课程详情
         * @param position 某节课程在接口那则集合中的位置
         */
        void onSeeCourseDetail(int position);
    }

}
