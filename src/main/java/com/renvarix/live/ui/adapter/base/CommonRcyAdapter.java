/*
 * Supplies a base RecyclerView adapter for lists whose rows all share one layout, plus a
 * LinearLayoutManager that can size itself to its content. The adapter holds a caller-given list
 * by reference. The reload, add and update methods change that list in place and then refresh all
 * rows, while refreshListWithNewData swaps in a new list and dispatches only the computed
 * differences. Subclasses fill each row in convert; the adapter listens for row clicks itself and
 * forwards the row's position to an optional listener. FullyLinearLayoutManager measures children
 * one by one in onMeasure, so a list with no exact size still reports a real one.
 */
package com.renvarix.live.ui.adapter.base;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvarix.live.ui.viewholder.ViewHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses implement convert, which onBindViewHolder calls with the holder, the item at that
 * position and the position itself.
 */
public abstract class CommonRcyAdapter<T> extends RecyclerView.Adapter<ViewHolder> implements
        View.OnClickListener {

    protected List<T> mData;
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected int mLayoutId;

    /**
     * Optional; while it is null, row clicks are ignored.
     */
    protected OnListItemClickListener mOnListItemClickListener;


    @Override
    public void onClick(View v) {
        if (mOnListItemClickListener != null) {
            // The position is the row's layout position, which follows inserts and removals once
            // laid out and stays the bind position while a full refresh waits for layout; the tag
            // set in onBindViewHolder is used only when the row has no RecyclerView parent.
            int position = (int) v.getTag();
            if (v.getParent() instanceof RecyclerView) {
                position = ((RecyclerView) v.getParent()).getChildLayoutPosition(v);
            }
            mOnListItemClickListener.onListItemClick(v, position);
        }
    }

    public void setOnListItemClickListener(
            OnListItemClickListener onListItemClickListener) {
        mOnListItemClickListener = onListItemClickListener;
    }

    /**
     * The list must be non-null, else a NullPointerException is thrown after the fields are set.
     * The adapter keeps this list object, and later methods mutate it directly.
     */
    public CommonRcyAdapter(Context context, List<T> data, int layoutId) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
        mData = data;
        if (mData == null) {
            throw new NullPointerException("数据集不能为空");
        }
    }

    /**
     * Replaces the list without any notification, unlike the other data methods, so the caller
     * must refresh the view itself.
     */
    public void setData(List<T> data) {
        this.mData = data;
    }

    /**
     * @param clearBeforeData 是否清除原有的数据
     */
    public void reloadData(List<T> list, boolean clearBeforeData) {

        if (list == null) {
            return;
        }

        // When clearBeforeData is false the new items are appended, e.g. 3 rows plus 2 items gives
        // 5 rows. All rows are redrawn rather than animated.
        if (mData != null) {
            if (clearBeforeData) {
                mData.clear();
            }
            mData.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends without clearing, the same as reloadData(list, false).
     */
    public void addItems(List<T> list) {
        if (list == null) {
            return;
        }
        if (mData != null) {
            mData.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the contents in place, the same as reloadData(list, true); the list object held
     * stays the same.
     */
    public void updateItems(List<T> list) {
        if (list == null) {
            return;
        }
        if (mData != null) {
            mData.clear();
            mData.addAll(list);
            notifyDataSetChanged();
        }

    }


    /**
     * Animates only the differences, then keeps list itself as the data rather than a copy (an
     * empty list for null).
     */
    public void refreshListWithNewData(List<T> list){
        // The diff must be taken against the current mData before it is replaced, because the
        // dispatched inserts, removals and moves describe the change from that old list. A null
        // list on either side counts as size 0, so passing null removes every row.
        DiffUtil.DiffResult result=DiffUtil.calculateDiff(new DiffUtilCallback(mData,list));
        result.dispatchUpdatesTo(CommonRcyAdapter.this);
        mData=list==null?new ArrayList<T>():list;
    }

    /**
     * Both checks use equals. An item that equals its counterpart keeps its row without a rebind,
     * while any change that breaks equals shows as a removal plus an insertion rather than an
     * in-place update. E.g. old [a,b,c] and new [a,c,d] give b removed, d inserted, and a and c
     * untouched.
     */
    private class DiffUtilCallback extends DiffUtil.Callback{

        List<T> oldList;
        List<T> newList;

        public DiffUtilCallback(List<T> oldList, List<T> newList){
            this.oldList=oldList;
            this.newList=newList;
        }

        @Override
        public int getOldListSize() {
            return oldList==null?0:oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList==null?0:newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
        }
    }

    /**
     * 取得数据
     */
    public List<T> getData() {
        // Returns the live list, so changes made through it reach the adapter without any notify
        // call. With mData null, a fresh empty list is returned and not stored.
        return mData == null ? new ArrayList<T>() : mData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder.get uses mLayoutId for every row and viewType is not consulted, so all rows
        // share one layout.
        ViewHolder viewHolder = ViewHolder.get(mContext, parent, mLayoutId);
        // The adapter itself handles row clicks and works out the position in onClick.
        viewHolder.itemView.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The tag stores the bind position, which onClick falls back to when the row has no
        // RecyclerView parent.
        holder.itemView.setTag(position);
        convert(holder, mData.get(position), position);
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public int getItemCount() {
        // The row count is simply the size of mData.
        return mData.size();
    }

    //View ViewHolder Data position
    public abstract void convert(ViewHolder h, T t, int position);

    /**
     * Receives the clicked row view and the position worked out in onClick.
     */
    public interface OnListItemClickListener {
        void onListItemClick(View v, int position);
    }


    /**
     * Measures its children itself whenever either spec is not exact. The reported size is then
     * the sum of child sizes along the scroll axis, plus padding, capped by the parent's limit.
     */
    public static class FullyLinearLayoutManager extends LinearLayoutManager{

        /**
         * Scratch space reused between children: index 0 holds a width and index 1 a height.
         * measureChild writes the last measured child's size here and onMeasure adds it up, so a
         * child that cannot be measured adds the previous child's size again.
         */
        private final int[] childDimensions = new int[2];
        private static final int DEFAULT_CHILD_SIZE = 100;
        private static final int CHILD_WIDTH = 0;
        private static final int CHILD_HEIGHT = 1;
        /**
         * Fixed length per child along the scroll axis, used instead of measuring only while
         * hasChildSize is true.
         */
        private int childSize;
        private int overScrollMode;
        private final Rect tmpRect;
        /**
         * Null when built from a Context; only the RecyclerView constructors allow overscroll
         * control.
         */
        private final RecyclerView view;
        private boolean hasChildSize;

        public FullyLinearLayoutManager(Context context) {
            super(context);
            this.childSize = 100;
            this.overScrollMode = 0;
            this.tmpRect = new Rect();
            this.view = null;
        }

        public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
            this.childSize = 100;
            this.overScrollMode = 0;
            this.tmpRect = new Rect();
            this.view = null;
        }

        public FullyLinearLayoutManager(RecyclerView view) {
            super(view.getContext());
            this.childSize = 100;
            this.overScrollMode = 0;
            this.tmpRect = new Rect();
            this.view = view;
            // Starts from the view's own current overscroll mode, replacing the 0 set just above.
            this.overScrollMode = ViewCompat.getOverScrollMode(view);
        }

        public FullyLinearLayoutManager(RecyclerView view, int orientation, boolean reverseLayout) {
            super(view.getContext(), orientation, reverseLayout);
            this.childSize = 100;
            this.overScrollMode = 0;
            this.tmpRect = new Rect();
            this.view = view;
            this.overScrollMode = ViewCompat.getOverScrollMode(view);
        }

        public void setOverScrollMode(int overScrollMode) {
            // Accepts only the three platform modes 0 to 2 (always, if content scrolls, never),
            // and only when a RecyclerView was passed in.
            if(overScrollMode >= 0 && overScrollMode <= 2) {
                if(this.view == null) {
                    throw new IllegalStateException("view == null");
                } else {
                    this.overScrollMode = overScrollMode;
                    ViewCompat.setOverScrollMode(this.view, overScrollMode);
                }
            } else {
                throw new IllegalArgumentException("Unknown overscroll mode: " + overScrollMode);
            }
        }

        public static int makeUnspecifiedSpec() {
            return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }


        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            int widthMode = View.MeasureSpec.getMode(widthSpec);
            int heightMode = View.MeasureSpec.getMode(heightSpec);
            int widthSize = View.MeasureSpec.getSize(widthSpec);
            int heightSize = View.MeasureSpec.getSize(heightSpec);
            boolean hasWidth = widthMode != 0;
            boolean hasHeight = heightMode != 0;
            // 1073741824 is View.MeasureSpec.EXACTLY (1 << 30). Mode 0 is UNSPECIFIED, so hasWidth
            // and hasHeight mean there is some limit, exact or at-most.
            boolean exactWidth = widthMode == 1073741824;
            boolean exactHeight = heightMode == 1073741824;
            int unspecified = makeUnspecifiedSpec();
            boolean vertical;
            // When the parent fixes both sides, the normal LinearLayoutManager measuring is
            // enough.
            if(exactWidth && exactHeight) {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
            } else {
                // Orientation 1 is LinearLayoutManager.VERTICAL.
                vertical = this.getOrientation() == 1;
                this.initChildDimensions(widthSize, heightSize, vertical);
                recycler.clear();
                // Positions at or past the state's item count are not measured, and
                // logMeasureWarning does nothing, so they count with the last size left in
                // childDimensions.
                int stateItemCount = state.getItemCount();
                int childCount = this.getItemCount();
                int width = 0;
                int height = 0;

                for(int i = 0; i < childCount; ++i) {
                    if(vertical) {
                        if(!this.hasChildSize) {
                            if(i < stateItemCount) {
                                this.measureChild(recycler, i, widthSize, unspecified, this.childDimensions);
                            } else {
                                this.logMeasureWarning(i);
                            }
                        } else {
                            this.childDimensions[1] = this.childSize;
                        }

                        // In a vertical list the heights are summed and the width is taken from
                        // the first child only. E.g. under an at-most height of 500 with 120-pixel
                        // rows, the loop stops at the fifth child with 600, which is later capped
                        // to 500.
                        height += this.childDimensions[1];
                        if(i == 0) {
                            width = this.childDimensions[0];
                        }

                        // Stops once the limit is reached, since more children cannot change the
                        // capped result.
                        if(hasHeight && height >= heightSize) {
                            break;
                        }
                    } else {
                        if(!this.hasChildSize) {
                            if(i < stateItemCount) {
                                this.measureChild(recycler, i, unspecified, heightSize, this.childDimensions);
                            } else {
                                this.logMeasureWarning(i);
                            }
                        } else {
                            this.childDimensions[0] = this.childSize;
                        }

                        width += this.childDimensions[0];
                        if(i == 0) {
                            height = this.childDimensions[1];
                        }

                        if(hasWidth && width >= widthSize) {
                            break;
                        }
                    }
                }

                // An exact side keeps the parent's size; otherwise padding is added to the summed
                // children before the cap below.
                width = exactWidth?widthSize:width + this.getPaddingLeft() + this.getPaddingRight();
                height = exactHeight?heightSize:height + this.getPaddingTop() + this.getPaddingBottom();
                width = hasWidth?Math.min(width, widthSize):width;
                height = hasHeight?Math.min(height, heightSize):height;
                this.setMeasuredDimension(width, height);
                // In mode 1 (if content scrolls), overscroll is set to never (2) when there is no
                // limit or the content stays under it, and to always (0) once it fills it. E.g.
                // with no padding and three 120-pixel rows under a 500 limit, the height is 360,
                // so overscroll is turned off.
                if(this.view != null && this.overScrollMode == 1) {
                    boolean updateOverScrollMode;
                    if(vertical) {
                        updateOverScrollMode = !hasHeight || height < heightSize;
                    } else {
                        updateOverScrollMode = !hasWidth || width < widthSize;
                    }

                    ViewCompat.setOverScrollMode(this.view, updateOverScrollMode?2:0);
                }
            }

        }
        /**
         * Seeds childDimensions only when both entries are zero, that is, on first use or after
         * setOrientation cleared them. The cross-axis entry gets the parent's size and the
         * scroll-axis entry gets childSize.
         */
        private void initChildDimensions(int width, int height, boolean vertical) {
            if(this.childDimensions[0] == 0 && this.childDimensions[1] == 0) {
                if(vertical) {
                    this.childDimensions[0] = width;
                    this.childDimensions[1] = this.childSize;
                } else {
                    this.childDimensions[0] = this.childSize;
                    this.childDimensions[1] = height;
                }

            }
        }
        public void setOrientation(int orientation) {
            // Clears the stored sizes only on a real orientation change, so they are seeded again
            // for the new axis. The null check matters if this runs before the field initializers,
            // such as from the superclass constructor.
            if(this.childDimensions != null && this.getOrientation() != orientation) {
                this.childDimensions[0] = 0;
                this.childDimensions[1] = 0;
            }

            super.setOrientation(orientation);
        }
        /**
         * setChildSize sets hasChildSize to true, so the flag must be cleared after it. The result
         * is the default size 100 with measuring turned back on.
         */
        public void clearChildSize() {
            this.setChildSize(100);
            this.hasChildSize = false;
            this.requestLayout();
        }
        /**
         * Turns off measuring even when the size is unchanged, but requests a layout only when the
         * size differs.
         */
        public void setChildSize(int childSize) {
            this.hasChildSize = true;
            if(this.childSize != childSize) {
                this.childSize = childSize;
                this.requestLayout();
            }

        }

        private void measureChild(RecyclerView.Recycler recycler, int position, int widthSize, int heightSize, int[] dimensions) {
            View child;
            try {
                // If the recycler cannot supply this position, the method returns and dimensions
                // are left as they were.
                child = recycler.getViewForPosition(position);
            } catch (IndexOutOfBoundsException e) {
                return;
            }

            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams)child.getLayoutParams();
            int hPadding = this.getPaddingLeft() + this.getPaddingRight();
            int vPadding = this.getPaddingTop() + this.getPaddingBottom();
            int hMargin = p.leftMargin + p.rightMargin;
            int vMargin = p.topMargin + p.bottomMargin;
            // Insets are marked stale before calculating decorations so this child's decoration
            // sizes are read fresh. They are marked stale again after measuring so the real layout
            // pass recomputes them.
            makeInsetsDirty(p);
            this.calculateItemDecorationsForChild(child, this.tmpRect);
            int hDecoration = this.getRightDecorationWidth(child) + this.getLeftDecorationWidth(child);
            int vDecoration = this.getTopDecorationHeight(child) + this.getBottomDecorationHeight(child);
            // Each child spec is built from the given size less padding, margins and decorations,
            // together with the child's own layout size and whether the list scrolls along that
            // axis.
            int childWidthSpec = getChildMeasureSpec(widthSize, hPadding + hMargin + hDecoration, p.width, this.canScrollHorizontally());
            int childHeightSpec = getChildMeasureSpec(heightSize, vPadding + vMargin + vDecoration, p.height, this.canScrollVertically());
            child.measure(childWidthSpec, childHeightSpec);
            // The stored sizes include decorations and margins, which is what onMeasure sums.
            dimensions[0] = this.getDecoratedMeasuredWidth(child) + p.leftMargin + p.rightMargin;
            dimensions[1] = this.getDecoratedMeasuredHeight(child) + p.bottomMargin + p.topMargin;
            makeInsetsDirty(p);
            // The measured view goes back to the recycler so the later layout pass can reuse it.
            recycler.recycleView(child);
        }

        /**
         * Static, so once the reflective access fails in any instance, every later call skips it.
         */
        private static boolean canMakeInsetsDirty = true;
        private static Field insetsDirtyField = null;

        // Marks the layout params' decoration insets as stale via reflection so they get recalculated
        private static void makeInsetsDirty(RecyclerView.LayoutParams p) {
            if(canMakeInsetsDirty) {
                try {
                    // The field lookup happens once and is cached in the static field.
                    if(insetsDirtyField == null) {
                        insetsDirtyField = RecyclerView.LayoutParams.class.getDeclaredField("mInsetsDirty");
                        insetsDirtyField.setAccessible(true);
                    }

                    insetsDirtyField.set(p, Boolean.valueOf(true));
                } catch (NoSuchFieldException e) {
                    onMakeInsertDirtyFailed();
                } catch (IllegalAccessException e) {
                    onMakeInsertDirtyFailed();
                }

            }
        }

        private static void onMakeInsertDirtyFailed() {
            canMakeInsetsDirty = false;
        }
        private void logMeasureWarning(int child) {
        }

    }
}
