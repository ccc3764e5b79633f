package com.lanmetro.base.ui.widget.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A grid that lays out all its rows at once, for a list inside a scrolling page: it does not
 * scroll itself, so the page's scroll view scrolls it.
 */
public class QBU_FullyGridLayoutManager extends GridLayoutManager {
    public QBU_FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public QBU_FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
