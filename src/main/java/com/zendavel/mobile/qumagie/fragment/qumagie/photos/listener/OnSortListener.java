/*
 * Callback for a sort choice, receiving whether ascending order was picked.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener;

public interface OnSortListener {
    void onSort(boolean isAscending);
}
