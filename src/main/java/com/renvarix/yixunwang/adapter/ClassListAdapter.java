/*
 * RecyclerView adapter that lists question-bank subjects, one name per row, from its own list.
 * setList replaces the contents of that list, and getData exposes the live list. A row click
 * reports the holder's current adapter position to the optional OnItemClickListener.
 */
package com.renvarix.yixunwang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.QuestionBankSubjectsBean;
import com.renvarix.yixunwang.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ClassListAdapter extends RecyclerView.Adapter<ClassListAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Owned by the adapter and never replaced. Changes made through getData show on screen only
     * after a notify call.
     */
    private List<QuestionBankSubjectsBean> data;

    /**
     * Stores the value and redraws every row.
     */
    public void setDefSelect(int defItem) {
        this.defItem = defItem;
        notifyDataSetChanged();
    }

    private int defItem;
    private OnItemClickListener onItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Clears the list before copying, so passing the list returned by getData leaves the adapter
     * empty.
     */
    public void setList(List<QuestionBankSubjectsBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public ClassListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        data = new ArrayList<>();

    }

    public List<QuestionBankSubjectsBean> getData() {
        return data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.question_bank_class_list_item, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        // Attached once per holder, not on every bind. The position is read at click time, so it
        // follows moves; it can be RecyclerView.NO_POSITION (-1) while the row is being removed,
        // and the listener receives that value unfiltered.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = viewHolder.getAdapterPosition();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, v, viewHolder);
                }
            }


        });
        return viewHolder;
    }

    /**
     * Null means no row is checked.
     */
    private Integer checkItemPosition;

    public void setCheckItem(int checkItemPosition) {
        this.checkItemPosition = checkItemPosition;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.typeNameTv.setText(data.get(position).getName());
    }
    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The checked row gets colorPrimary and every other row gets black; with no check, every row
     * is black. For example, with checkItemPosition = 2, row 2 is primary and rows 0, 1 and 3 are
     * black.
     */
    private void fillValue(int position, ViewHolder holder) {
        if (checkItemPosition != null) {
            if (checkItemPosition == position) {
                holder.typeNameTv.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            } else {
                holder.typeNameTv.setTextColor(context.getResources().getColor(R.color.black));
            }
        } else {
            holder.typeNameTv.setTextColor(context.getResources().getColor(R.color.black));
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.typeNameTv)
        TextView typeNameTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
