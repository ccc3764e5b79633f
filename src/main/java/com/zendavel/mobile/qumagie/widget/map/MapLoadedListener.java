/*
 * Callback that a BaseMapFragment's parent fragment must implement; onAttach casts to it.
 */
package com.zendavel.mobile.qumagie.widget.map;

public interface MapLoadedListener {
    void onMapLoaded();
}
