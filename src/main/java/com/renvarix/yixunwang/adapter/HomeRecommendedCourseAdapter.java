package com.renvarix.yixunwang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.RecommendedCourseBean;
import com.renvarix.yixunwang.listener.OnItemClickListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Recommended courses grid on the old home page: cover and name. Clicks go to the
 * OnItemClickListener (with no RecyclerView holder).
 */
public class HomeRecommendedCourseAdapter extends BaseAdapter {

    private Context context;
    private List<RecommendedCourseBean.DataBean> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public HomeRecommendedCourseAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<RecommendedCourseBean.DataBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public RecommendedCourseBean.DataBean getData(int position) {
        return data.get(position);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.home_recommended_course_item, parent, false);
        }
        RecommendedCourseBean.DataBean bean = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_course_name)).setText(bean.getCname());
        ImageView cover = (ImageView) convertView.findViewById(R.id.iv_course_cover);
        if (!TextUtils.isEmpty(bean.getCimage())) {
            Picasso.with(context).load(bean.getCimage()).into(cover);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, v, null);
                }
            }
        });
        return convertView;
    }
}
