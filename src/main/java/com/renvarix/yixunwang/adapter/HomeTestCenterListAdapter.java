/*
 * Lists exercise sets for the home-page test center, showing each set's name, difficulty and
 * question count. setData() replaces the list. A click on a row reaches the optional
 * OnItemClickListener with the row's current adapter position.
 */
package com.renvarix.yixunwang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.ExerciseTypeEntity;
import com.renvarix.yixunwang.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

//新版首页试题中心list  adapter
public class HomeTestCenterListAdapter extends RecyclerView.Adapter<ViewHolder> {
    /**
     * May stay null, in which case row clicks are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private Context context;
    private List<ExerciseTypeEntity.DataBean> homepagepaperBean;

    public HomeTestCenterListAdapter(Context context) {
        this.context = context;
        homepagepaperBean = new ArrayList<>();

    }


    public void setData(List<ExerciseTypeEntity.DataBean> data) {
        // Copies the given items into the adapter's own list, which starts empty. A null argument
        // fails in addAll.
        homepagepaperBean.clear();
        homepagepaperBean.addAll(data);
        notifyDataSetChanged();
    }


    public ExerciseTypeEntity.DataBean getData(int position) {
        return homepagepaperBean.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = R.layout.home_test_center_list_item;
        ViewHolder viewHolder = ViewHolder.createViewHolder(context, parent, layoutId);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so the position reflects inserts and removals made since
                // binding.
                int position = viewHolder.getAdapterPosition();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position,v,viewHolder);
                }
            }
        });
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TextView infortionText = holder.getView(R.id.infortion_text);
        TextView theTestDifficulty = holder.getView(R.id.the_test_difficulty);
        TextView browseTheNumber =  holder.getView(R.id.browse_the_number);

        infortionText.setText(homepagepaperBean.get(position).getName());

        // A null difficulty shows as 难度 0. Otherwise the value is appended with no space, so 3
        // gives 难度3.
        if (homepagepaperBean.get(position).getDifficuteVal()!=null){
            theTestDifficulty.setText("难度"+homepagepaperBean.get(position).getDifficuteVal());
        }else {
            theTestDifficulty.setText("难度 0");
        }


        // The count is followed by the label, so 20 gives 20已做.
        browseTheNumber.setText(homepagepaperBean.get(position).getQueCount()+"已做");

    }



    @Override
    public int getItemCount() {
        return homepagepaperBean.size();
    }


}
