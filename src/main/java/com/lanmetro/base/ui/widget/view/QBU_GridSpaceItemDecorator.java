package com.lanmetro.base.ui.widget.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class QBU_GridSpaceItemDecorator extends RecyclerView.ItemDecoration{
    private int spanCount;
    private int spacing;
    private boolean includeEdge;
    /**
     * Uniform spacing
     * @param spanCount span count
     * @param includeEdge space on edge or not
     */
    public QBU_GridSpaceItemDecorator(int spanCount, boolean includeEdge) {
        this.spanCount = spanCount;
        // Spacing equals spanCount, so each span gets one pixel of uniform spacing.
        this.spacing = spanCount;
        this.includeEdge = includeEdge;
    }

    /**
     *
     * @param spanCount span count
     * @param spacing space for each item to keep uniform, if not a multiple of spanCount, this will be adjusted.
     * @param includeEdge space on edge or not
     */
    public QBU_GridSpaceItemDecorator(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        /*
         * Ensure space is uniform for x or y
         * */
        if(spacing%spanCount == 0){
            this.spacing = spacing;
        }else{
            float computed = (float)spacing/(float)spanCount;
            if(computed < 1){
                //Keep at least one unit of spacing per span
                this.spacing = spanCount;
            }else{
                this.spacing = Math.round((float)spacing/(float)spanCount)*spanCount;
            }
        }
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // This requires a StaggeredGridLayoutManager; other layout params make the cast throw.
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams)view.getLayoutParams();
        int position = parent.getChildAdapterPosition(view);

        int spanIndex = params.getSpanIndex();


        if(includeEdge){
            // Each span gives up an equal share, so the left and right gaps sum to the same
            // amount. Example: 3 spans with spacing 9 gives left/right of 9/3, 6/6 and 3/9.
            outRect.left = spacing - (spanIndex * spacing / spanCount);
            outRect.right = (spanIndex + 1) * spacing / spanCount;

            // Assumes the first spanCount adapter positions form the top row.
            if(position < spanCount){
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        }else{
            outRect.left = spanIndex * spacing / spanCount;
            outRect.right = spacing - ((spanIndex + 1) * spacing / spanCount);

            if(position >= spanCount){
                outRect.top = spacing;
            }
        }
    }
}
