/*
 * Generic RecyclerView holder that inflates a layout and finds child views by id. Each lookup is
 * cached in a SparseArray, so repeated binds of a recycled row skip findViewById. Every setter
 * helper goes through getView and so works on the cached child.
 */
package com.renvarix.live.ui.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvarix.live.util.CommonUtils;

/**
 * 通用ViewHolder
 */

public class ViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;

    private SparseArray<View> mViews;

    public View mConvertView;

    public ViewHolder(Context context, View itemView, ViewGroup parent) {
        super(itemView);
        this.mContext = context;
        this.mConvertView = itemView;
        // 按id缓存已查找过的控件
        mViews = new SparseArray<View>();
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches item views itself. The parent
     * is passed so the layout params resolve.
     */
    public static ViewHolder get(Context context, ViewGroup parent, int layoutId) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);

        return new ViewHolder(context, itemView, parent);
    }

    /**
     * 通过一个id值来获取到填充到界面上的控件。
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) { //如果缓存中没有该控件
            view = mConvertView.findViewById(viewId);
            //缓存该控件
            mViews.put(viewId, view);
        }
        //最终都返回一个view控件
        return (T) view;
    }

    public void setTextViewText(int id, String text) {
        TextView tv = getView(id);
        tv.setText(text);
    }

    public void setTextViewTextAnddrawableLeft(int id, String text, int leftid) {
        TextView tv = getView(id);
        tv.setText(text);
        Drawable drawable= mContext.getResources().getDrawable(leftid);
        // setCompoundDrawables draws using the drawable's own bounds. The icon is therefore sized
        // here to 12dp square, or it would not appear.
        drawable.setBounds(0, 0, CommonUtils.dp2px(mContext, 12), CommonUtils.dp2px(mContext, 12));
        ((TextView) getView(id)).setCompoundDrawables(drawable, null, null, null);               //设置左侧图标
    }

    public void setViewOnClickListener(int id, View.OnClickListener listener) {
        View tv = getView(id);
        tv.setClickable(true); //让其可点击
        tv.setOnClickListener(listener);
    }

    public void setImageViewResource(int id, int resId) {
        ImageView iv = getView(id);
        iv.setImageResource(resId);
    }
}
