/*
 * One-method callback that receives a sort type and a sort rule.
 */
package com.zendavel.mobile.qumagie.uicomponent;

public interface OnSortItemListener {
    void invokeSort(int sortType, int sortRule);
}
