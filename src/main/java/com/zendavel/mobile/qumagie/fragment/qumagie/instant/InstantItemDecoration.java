/*
 * Adds spacing between the cells of a grid. Every cell except those in the last column gets a
 * right gap, and every row except the first gets a top gap.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.instant;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class InstantItemDecoration extends RecyclerView.ItemDecoration {
    private int space, spanCount;

    public InstantItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanCount = this.spanCount;
        // With spanCount 3, position 4 sits in column 1 of the second row, so it gets both a top
        // and a right offset of space. Position 2 is the last column of the top row and gets
        // neither. The decrements work on a local copy, so the field keeps its value.
        int column = position % spanCount;
        if (position < spanCount) { // top edge
            if (column != --spanCount){
                outRect.right = space;
            }
        } else { // item
            outRect.top = space;
            if (column != --spanCount){
                outRect.right = space;
            }
        }
    }
}
