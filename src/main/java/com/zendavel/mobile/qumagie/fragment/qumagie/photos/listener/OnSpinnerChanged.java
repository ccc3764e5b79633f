/*
 * Single-method callback that reports one selected int index to the implementer.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener;

public interface OnSpinnerChanged {
    void itemSelected(int itemIndex);
}
