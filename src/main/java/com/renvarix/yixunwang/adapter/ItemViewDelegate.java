/*
 * Three callbacks for one kind of row: its layout id, a test for matching items, and binding into
 * a ViewHolder.
 */
package com.renvarix.yixunwang.adapter;

//负责一类Item:
//    定义这一类Item的布局,判断某个对象是否属于这一类,
//    并把对象绑定到对应的ViewHolder上
public interface ItemViewDelegate<T>
{
    int getItemViewLayoutId();

    /**
     * The position is passed as well, so a delegate can decide by list place as well as by item.
     */
    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);

}
