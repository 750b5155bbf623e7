/*
 * Base holder for typed RecyclerView rows. It keeps the item view's Context for subclasses and
 * requires each subclass to bind one item of type T.
 */
package com.renvarix.live.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView的ViewHolder的父类
 */

public abstract class TypeAbstractViewHolder<T> extends RecyclerView.ViewHolder {

    protected final Context mContext;

    public TypeAbstractViewHolder(View itemView) {
        super(itemView);

        mContext = itemView.getContext();
    }

    public abstract void bindHolder(T t);
}
