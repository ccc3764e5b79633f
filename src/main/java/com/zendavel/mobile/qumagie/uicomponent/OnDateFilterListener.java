/*
 * One-method callback that receives a date string for date filtering.
 */
package com.zendavel.mobile.qumagie.uicomponent;

public interface OnDateFilterListener {
    void invokeDateFilter(String date);
}
