/*
 * Flattens a tree of models into the one list a RecyclerView shows, keeping each expanded
 * ExpandableListItem's shown descendants right after it. The constructor and expand both build
 * those runs with visibleChildren, and collapse removes as many rows as visibleChildren counts, so
 * the expanded flags and dataList must agree before either call. View types are the subclass's
 * type objects, turned into int indexes by getItemViewType(int) and turned back in
 * onCreateViewHolder. Each expandable row item gets the adapter when it is created, so its toggle
 * can call expand or collapse.
 */
package com.lansavio.expandablerecycleradapter.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lansavio.expandablerecycleradapter.model.ExpandableListItem;
import com.lansavio.expandablerecycleradapter.viewholder.AbstractAdapterItem;
import com.lansavio.expandablerecycleradapter.viewholder.AbstractExpandableAdapterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a tree: the shown list holds the top items and, after each expanded
 * {@link ExpandableListItem}, its children (recursively). Subclasses say which type a model is
 * ({@link #getItemViewType(Object)}) and which row item shows that type ({@link #getItemView(Object)}).
 */
public abstract class BaseExpandableAdapter extends RecyclerView.Adapter<BaseExpandableAdapter.ItemHolder> {

    /**
     * Flat, in shown order, so an index here is an adapter position; getDataList hands out this
     * same list, not a copy.
     */
    private final List<Object> dataList = new ArrayList<>();
    /**
     * The subclass's type objects; RecyclerView gets their index here as its int view type.
     */
    private final List<Object> types = new ArrayList<>();

    /**
     * A null list gives an empty adapter; items already marked expanded start with their shown
     * descendants inserted right after them.
     */
    public BaseExpandableAdapter(List data) {
        if (data != null) {
            for (Object item : data) {
                dataList.add(item);
                dataList.addAll(visibleChildren(item));
            }
        }
    }

    @NonNull
    public abstract AbstractAdapterItem<Object> getItemView(Object type);

    public abstract Object getItemViewType(Object t);

    /**
     * The list as shown, top items and expanded children in order.
     */
    public List<Object> getDataList() {
        return dataList;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Indexes are handed out in the order types are first met and are never removed, so a type
        // keeps its int for the adapter's life; types are compared with equals. Example: types A,
        // B, A at positions 0, 1, 2 give 0, 1, 0.
        Object type = getItemViewType(dataList.get(position));
        int index = types.indexOf(type);
        if (index < 0) {
            types.add(type);
            index = types.size() - 1;
        }
        return index;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is an index from getItemViewType(int), because RecyclerView asks for a
        // position's type before it creates a holder for it.
        AbstractAdapterItem<Object> item = getItemView(types.get(viewType));
        View view = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutResId(), parent, false);
        if (item instanceof AbstractExpandableAdapterItem) {
            ((AbstractExpandableAdapterItem) item).setAdapter(this);
        }
        // View lookup and model-free setup happen once here, so onBindViewHolder only has to push
        // the model.
        item.onBindViews(view);
        item.onSetViews();
        return new ItemHolder(view, item);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        holder.item.onUpdateViews(dataList.get(position), position);
    }

    /**
     * Marks the item at position expanded and shows its children (and theirs, where expanded).
     */
    public void expand(int position) {
        Object item = dataList.get(position);
        if (!(item instanceof ExpandableListItem)) {
            return;
        }
        ((ExpandableListItem) item).setExpanded(true);
        // Computed after setting the flag, because visibleChildren returns nothing for a collapsed
        // item; children that are still expanded bring their own rows too.
        List<Object> children = visibleChildren(item);
        dataList.addAll(position + 1, children);
        // The parent row is rebound so it can show its new state, and the inserted run starts
        // right below it.
        notifyItemChanged(position);
        notifyItemRangeInserted(position + 1, children.size());
    }

    /**
     * Marks the item at position collapsed and hides everything shown under it.
     */
    public void collapse(int position) {
        Object item = dataList.get(position);
        if (!(item instanceof ExpandableListItem)) {
            return;
        }
        // Counted before clearing the flag, since visibleChildren of a collapsed item is empty;
        // nested children keep their own expanded flags, so expanding again brings them back.
        int count = visibleChildren(item).size();
        ((ExpandableListItem) item).setExpanded(false);
        for (int i = 0; i < count; i++) {
            // Removing at the same index again and again shifts the next row up; e.g. count 3 at
            // position 2 removes what were rows 3, 4 and 5.
            dataList.remove(position + 1);
        }
        notifyItemChanged(position);
        notifyItemRangeRemoved(position + 1, count);
    }

    /**
     * The rows shown under an item while it is expanded: each child, followed by its own shown
     * rows.
     */
    private List<Object> visibleChildren(Object item) {
        List<Object> result = new ArrayList<>();
        // Recursion stops at any collapsed or non-expandable model, and a null child list counts
        // as empty.
        if (item instanceof ExpandableListItem && ((ExpandableListItem) item).isExpanded()) {
            List<?> children = ((ExpandableListItem) item).getChildItemList();
            if (children != null) {
                for (Object child : children) {
                    result.add(child);
                    result.addAll(visibleChildren(child));
                }
            }
        }
        return result;
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {

        /**
         * Created with the holder and reused for every model later bound to it.
         */
        final AbstractAdapterItem<Object> item;

        ItemHolder(View itemView, AbstractAdapterItem<Object> item) {
            super(itemView);
            this.item = item;
        }
    }
}
