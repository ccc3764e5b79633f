package com.lanmetro.base.uiv2.widget.recyclerview.widget;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * A staggered grid layout manager that can keep its state when its RecyclerView leaves the window,
 * as a page of a ViewPager2 does while it is paged out.
 */
public class QBU_StaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    private boolean mSkipDetachedFromWindow = false;

    public QBU_StaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    /**
     * With skip set, leaving the window keeps the span assignments and scroll state.
     */
    public void setSkipDetachedFromWindow(boolean skip) {
        mSkipDetachedFromWindow = skip;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        if (!mSkipDetachedFromWindow) {
            super.onDetachedFromWindow(view, recycler);
        }
    }
}
