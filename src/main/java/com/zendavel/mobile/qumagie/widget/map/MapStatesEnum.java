/*
 * Line styles for the map, each holding the colour resource that setMapStateTo resolves to draw
 * the lines between markers.
 */
package com.zendavel.mobile.qumagie.widget.map;

import androidx.annotation.ColorRes;

import com.zendavel.mobile.qumagie.R;

/**
 * Enum of possible map states
 */
public enum MapStatesEnum {
    SOLID_LINE(R.color.c5_red), DASHED_LINE(R.color.c9_dusty_gray);

    private final int mLineColorResId;

    MapStatesEnum(@ColorRes int lineColorResId) {
        mLineColorResId = lineColorResId;
    }

    public int getLineColorResId() {
        return mLineColorResId;
    }
}
