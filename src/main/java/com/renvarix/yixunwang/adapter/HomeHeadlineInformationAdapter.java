/*
 * Shows headline news items with title, optional picture, publish time and view count. setData()
 * replaces the whole list and notifies. Rows come from the shared ViewHolder helper, and a click
 * on a row is passed to the registered OnItemClickListener along with its adapter position.
 */
package com.renvarix.yixunwang.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.HomeInformationBean;
import com.renvarix.yixunwang.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import me.xiaopan.java.lang.StringUtils;

//新版首页头条 adapter
public class HomeHeadlineInformationAdapter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * May stay null, in which case row clicks are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    private Context context;
    private List<HomeInformationBean.DataBean> informationBean;

    public HomeHeadlineInformationAdapter(Context context) {
        this.context = context;
        // Starts empty, so getItemCount() is zero before setData() is called.
        informationBean = new ArrayList<>();

    }


    public void setData(List<HomeInformationBean.DataBean> data) {
        // Copies the items into the adapter's own list, so later changes to the caller's list are
        // not seen. data must not be null.
        informationBean.clear();
        informationBean.addAll(data);
        notifyDataSetChanged();
    }

    public HomeInformationBean.DataBean getData(int position) {
        return informationBean.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = R.layout.home_head_lineinformation_item;
        ViewHolder viewHolder = ViewHolder.createViewHolder(context, parent, layoutId);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than bind time, so it reflects later
                // inserts and removals. It is RecyclerView.NO_POSITION (-1) while the row is being
                // removed.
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
        TextView headtext = holder.getView(R.id.head_text);
        TextView date = holder.getView(R.id.date);
        TextView browseText =  holder.getView(R.id.browse_the_number);
        SimpleDraweeView img = holder.getView(R.id.img);

        // Rows with no image URL hide the picture. Visibility is set in both branches because
        // holders are recycled.
        if (StringUtils.isEmpty(informationBean.get(position).getImgurl())){
            img.setVisibility(View.GONE);
        }else {
            img.setVisibility(View.VISIBLE);
            img.setImageURI(Uri.parse(informationBean.get(position).getImgurl()));
        }

        headtext.setText(informationBean.get(position).getTitle());

        // A null publish time is shown as empty text.
        if(informationBean.get(position).getPublishtime() == null){
            date.setText("");
        }else {
            date.setText(informationBean.get(position).getPublishtime());
        }
        // For example, a view count of 12 reads 12人浏览.
        browseText.setText(informationBean.get(position).getViewcount() + "人浏览");
    }



    @Override
    public int getItemCount() {
        return informationBean.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows the row's place, not the item, across
        // setData() calls.
        return position;
    }
}
