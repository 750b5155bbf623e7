/*
 * Lets a row expand or collapse its own model: the adapter injects itself when it creates the row,
 * each bind remembers the model, and doExpandOrUnexpand finds that model's current position and
 * asks the adapter to toggle it.
 */
package com.lansavio.expandablerecycleradapter.viewholder;

import com.lansavio.expandablerecycleradapter.adapter.BaseExpandableAdapter;
import com.lansavio.expandablerecycleradapter.model.ExpandableListItem;

/**
 * Row for a model that implements {@link ExpandableListItem}: {@link #doExpandOrUnexpand()} shows
 * or hides its children in the list and then calls {@link #onExpansionToggled(boolean)}.
 */
public abstract class AbstractExpandableAdapterItem extends AbstractAdapterItem<Object> {

    private BaseExpandableAdapter adapter;
    private Object model;

    /**
     * Set by the adapter when it creates the row.
     */
    public void setAdapter(BaseExpandableAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Called after the row's model was expanded (true) or collapsed (false).
     */
    public abstract void onExpansionToggled(boolean expanded);

    @Override
    public void onUpdateViews(Object model, int position) {
        // A subclass that overrides this should call super, or getItemIndex and doExpandOrUnexpand
        // work on an old or null model.
        this.model = model;
    }

    public ExpandableListItem getExpandableListItem() {
        return (ExpandableListItem) model;
    }

    /**
     * Current position of the bound model in the adapter's list.
     */
    public int getItemIndex() {
        // Looked up on each call because rows above may have been inserted or removed; indexOf
        // compares with equals and gives -1 once the model is no longer listed.
        return adapter.getDataList().indexOf(model);
    }

    public void doExpandOrUnexpand() {
        int index = getItemIndex();
        if (index < 0) {
            return;
        }
        if (getExpandableListItem().isExpanded()) {
            adapter.collapse(index);
        } else {
            adapter.expand(index);
        }
        onExpansionToggled(getExpandableListItem().isExpanded());
    }
}
