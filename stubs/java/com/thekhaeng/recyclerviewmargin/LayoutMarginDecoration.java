// Stand-in for RecyclerViewMargin's LayoutMarginDecoration (com.thekhaeng.recyclerviewmargin, a
// library that no registry serves): an equal gap between the items of a grid (or a list, with one
// column), none at the outer edges.
package com.thekhaeng.recyclerviewmargin;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LayoutMarginDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int margin;

    public LayoutMarginDecoration(int spanCount, int marginPx) {
        this.spanCount = Math.max(1, spanCount);
        this.margin = marginPx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int column = position % spanCount;
        outRect.left = column * margin / spanCount;
        outRect.right = margin - (column + 1) * margin / spanCount;
        outRect.top = position >= spanCount ? margin : 0;
        outRect.bottom = 0;
    }
}
