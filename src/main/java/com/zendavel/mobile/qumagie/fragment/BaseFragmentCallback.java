/*
 * Two notifications a host implements, marking the start and completion of data work.
 */
package com.zendavel.mobile.qumagie.fragment;

public interface BaseFragmentCallback {
    void onDataStart();
    void onDataComplete();
}
