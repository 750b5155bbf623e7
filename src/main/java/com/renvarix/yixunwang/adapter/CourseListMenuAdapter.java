/*
 * The caller supplies the entries with setList and the checked index with setCheckItem, and both
 * redraw the whole list. Each row shows its entry's basename and is marked selected and recoloured
 * when its index equals the checked one. Taps go to the registered OnItemClickListener with the
 * holder's current adapter position. The adapter never changes the checked entry itself, so the
 * highlight follows a tap only if the listener calls setCheckItem.
 */
package com.renvarix.yixunwang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.CourseCategoryBean;
import com.renvarix.yixunwang.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One filter group of the course list drawer (category, type or sort): each entry shows its
 * basename, and the checked entry is highlighted.
 */
public class CourseListMenuAdapter extends RecyclerView.Adapter<ViewHolder> {

    private Context context;
    private List<CourseCategoryBean.DataBean> list = new ArrayList<>();
    /**
     * -1 means no entry is checked, since no row position equals it.
     */
    private int checkItem = -1;
    private OnItemClickListener onItemClickListener;

    public CourseListMenuAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * A null list shows no entries.
     */
    public void setList(List<CourseCategoryBean.DataBean> list) {
        // A non-null list is kept as given, not copied, so later changes to it appear after the
        // next notify.
        this.list = list == null ? new ArrayList<CourseCategoryBean.DataBean>() : list;
        notifyDataSetChanged();
    }

    public void setCheckItem(int position) {
        checkItem = position;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder viewHolder = ViewHolder.createViewHolder(context, parent, R.layout.course_list_menu_item);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition can return NO_POSITION (-1) while the list is being
                    // updated; the listener receives that value unchanged.
                    onItemClickListener.onItemClick(viewHolder.getAdapterPosition(), v, viewHolder);
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TextView tvMenu = holder.getView(R.id.tv_menu);
        tvMenu.setText(list.get(position).getBasename());
        tvMenu.setSelected(position == checkItem);
        // The first colour is used for the checked entry and the second for all others.
        tvMenu.setTextColor(position == checkItem ? 0xff2887f7 : 0xff333333);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
