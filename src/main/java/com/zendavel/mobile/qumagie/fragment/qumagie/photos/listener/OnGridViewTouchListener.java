/*
 * Single-method callback that passes one int, named ViewType, to the implementer.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener;

public interface OnGridViewTouchListener {
    void onGridViewTouch(int ViewType);
}
