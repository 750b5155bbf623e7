/*
 * Defines one kind of row: the adapter inflates getLayoutResId, calls onBindViews and onSetViews
 * once per inflated view, and calls onUpdateViews on every bind.
 */
package com.lansavio.expandablerecycleradapter.viewholder;

import android.view.View;

/**
 * One row kind of a {@link com.lansavio.expandablerecycleradapter.adapter.BaseExpandableAdapter}:
 * its layout, the lookup of its views (once per row view) and the binding of a model.
 */
public abstract class AbstractAdapterItem<T> {

    /**
     * The adapter inflates this into the RecyclerView parent without attaching it.
     */
    public abstract int getLayoutResId();

    /**
     * Called once, right after the row view is inflated.
     */
    public abstract void onBindViews(View root);

    /**
     * Called once after {@link #onBindViews(View)}, to set up views that don't depend on the model.
     */
    public abstract void onSetViews();

    /**
     * Called on each bind with the model and its position in the adapter's list.
     */
    public abstract void onUpdateViews(T model, int position);
}
