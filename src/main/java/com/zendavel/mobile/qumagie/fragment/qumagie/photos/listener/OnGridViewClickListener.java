/*
 * Single-method callback that passes one int section to the implementer.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener;

public interface OnGridViewClickListener {
    void onGridViewClick(int section);
}
