/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), interface
 * entity.MultiItemEntity: an item of a BaseMultiItemQuickAdapter reports its view type.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    /** The view type this item is shown with; chooses the layout registered by addItemType. */
    int getItemType();
}
