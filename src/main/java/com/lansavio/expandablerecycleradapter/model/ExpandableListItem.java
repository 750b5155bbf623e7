/*
 * Contract for a list item that holds child items and an expanded/collapsed flag.
 */
package com.lansavio.expandablerecycleradapter.model;

import java.util.List;

public interface ExpandableListItem<T> {

    List<T> getChildItemList();

    boolean isExpanded();

    void setExpanded(boolean expanded);
}
