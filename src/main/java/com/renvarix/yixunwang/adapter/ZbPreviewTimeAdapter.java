/*
 * Shows preview items grouped by time. Each group row has a time label and a nested
 * ZbpreviewItemAdapter listing that group's MyLiveCourseBean items. A click on a nested item
 * stores the group's position in positionchil, then forwards the item's position within the group
 * to the outer listener. getChilDrenBean uses that stored group position to find the clicked item,
 * so it depends on a click having happened first; until then it reads group 0.
 */
package com.renvarix.yixunwang.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.MyLiveCourseBean;
import com.renvarix.yixunwang.bean.course.ZbPreviewDto;
import com.renvarix.yixunwang.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ZbPreviewTimeAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Context context;
    private List<ZbPreviewDto> children;
    private OnItemClickListener onItemClickListener;
    /**
     * These fields are overwritten on every bind, so they refer only to the most recently bound
     * group row.
     */
    RecyclerView courseCatalogList;
    ZbpreviewItemAdapter zbpreviewItemAdapter;

    /**
     * After a click on child 2 of group 1, positionchil is 1 and this returns
     * children.get(1).getPcws().get(2).
     */
    public MyLiveCourseBean getChilDrenBean(int childPosition) {
        return children.get(positionchil).getPcws().get(childPosition);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ZbPreviewTimeAdapter(Context context) {
        this.context = context;
        this.children = new ArrayList<>();
    }

    /**
     * Copies the given list into the adapter's own list, replacing rather than adding to the
     * groups; a null list makes addAll throw.
     */
    public void setData(List<ZbPreviewDto> pcws) {
        this.children.clear();
        this.children.addAll(pcws);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = ViewHolder.createViewHolder(context, parent, R.layout.zb_preview_item);
        return holder;
    }
    // position of the group whose child item was clicked last
    int positionchil;
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        courseCatalogList = (RecyclerView) holder.getView(R.id.course_catalog_list);
        holder.setText(R.id.time, children.get(position).getTime());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        courseCatalogList.setLayoutManager(layoutManager);
        // Each bind creates a new nested adapter and gives it the group's list of items.
        zbpreviewItemAdapter = new ZbpreviewItemAdapter(context);
        courseCatalogList.setAdapter(zbpreviewItemAdapter);
        final List<MyLiveCourseBean> pcws = children.get(position).getPcws();
        zbpreviewItemAdapter.setData(pcws);
        zbpreviewItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int itemPosition, View view, RecyclerView.ViewHolder holder) {
                // The group position is saved before the outer listener runs, so a getChilDrenBean
                // call made from inside the listener already sees the right group.
                positionchil = position;
                // setOnItemClickListener must be called before any child click, as this listener
                // is invoked without a null check.
                onItemClickListener.onItemClick(itemPosition, view, holder);
            }
        });

    }

    @Override
    public int getItemCount() {
        return children.size();
    }

}
