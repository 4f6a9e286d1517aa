package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), not served by any registry: only the
 * members this project calls. A row of a multi-type list tells its view type.
 */
public interface MultiItemEntity {

    int getItemType();
}
