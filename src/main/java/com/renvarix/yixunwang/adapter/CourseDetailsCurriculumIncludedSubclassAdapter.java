/*
 * Creates one row per entry in cpList from a fixed layout, but binds no data into it, so each row
 * shows only what the layout itself contains.
 */
package com.renvarix.yixunwang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.CourseDetailsBean;

import java.util.List;

public class CourseDetailsCurriculumIncludedSubclassAdapter extends RecyclerView.Adapter<ViewHolder> {

    private Context context;
    private List<CourseDetailsBean.CourseInfoBean.CpListBeanX> cpList;

    private CourseDetailsCurriculumIncludedSubclassChildAdapter courseDetailsCurriculumIncludedSubclassChildAdapter;
    RecyclerView coverTheCourseList;

    public CourseDetailsCurriculumIncludedSubclassAdapter(Context context, List<CourseDetailsBean.CourseInfoBean.CpListBeanX> cpList){
        this.context = context;
        // Keeps the caller's list, not a copy, so the item count follows that list; changes to it
        // still need a notify call before the view updates.
        this.cpList  = cpList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(context,parent, R.layout.course_details_curriculum_included_subclass_fragment_item);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
    }


    @Override
    public int getItemCount() {
        // Returns the same value as cpList.size(); a null list throws.
        return cpList.size()>0?cpList.size():0;
    }
}
