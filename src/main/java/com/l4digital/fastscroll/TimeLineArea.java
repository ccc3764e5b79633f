/*
 * Keeps vertically stacked children from overlapping on screen: each time a child is added it is
 * compared with the child just before it, and whichever is not the designated last item is
 * removed. Each child's tag must hold its integer index, and setSize must give the total count
 * before children arrive so the last index can be recognised; that last child is kept, and earlier
 * children it overlaps are dropped one after another.
 */
package com.l4digital.fastscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class TimeLineArea extends FrameLayout {
    /**
     * Total item count; with the default 0 no child counts as the last item.
     */
    private int mSize = 0;

    public TimeLineArea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeLineArea(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);

        // The tag is cast and unboxed to int, so every added child needs an Integer tag.
        int childIndex = (int) child.getTag();
        // Index 0 never counts as last, so with a size of 1 the single child is treated like any
        // other.
        boolean checkLastItem = childIndex == (mSize - 1);
        //the key is the last child
        if (checkLastItem && childIndex > 0) {
            checkLastItem = true;
        } else {
            checkLastItem = false;
        }

        if (getChildCount() > 1) {
            int childIndexInTimeLineArea = indexOfChild(child);
            View currentLastView = getChildAt(childIndexInTimeLineArea - 1);

            // On overlap the last item wins and its predecessor goes; any other new child is
            // itself removed, keeping the earlier one.
            boolean isOverlapping = isViewOverlapping(currentLastView, child);
            if (isOverlapping) {
                if (checkLastItem) {
                    removeView(currentLastView);
                } else {
                    removeView(child);
                }
            }

            if (checkLastItem) {
                lastItemVisible();
            }
        }
    }

    /**
     * Walks backwards from the final child, removing each predecessor that overlaps it, until one
     * does not or none is left (getChildAt returns null below index 0).
     */
    private void lastItemVisible() {
        int childCount = getChildCount();
        View currentLastView = getChildAt(childCount - 1);
        View prevLastView = getChildAt(indexOfChild(currentLastView) - 1);
        if (prevLastView != null) {
            boolean isOverlapping = isViewOverlapping(prevLastView, currentLastView);
            if (isOverlapping) {
                removeView(prevLastView);
                lastItemVisible();
            }
        }
    }

    private boolean isViewOverlapping(View firstView, View secondView) {
        int[] firstPosition = new int[2];
        int[] secondPosition = new int[2];

        // Measured with unspecified specs (0) to get the view's own height.
        firstView.measure(0, 0);
        int height = firstView.getMeasuredHeight();
        firstView.getLocationOnScreen(firstPosition);
        secondView.getLocationOnScreen(secondPosition);
        int r1 = firstPosition[1] + height;
        int r2 = secondPosition[1];

        // Overlap means the first view's bottom reaches the second's top: a top of 100 with height
        // 40 against a top of 140 gives 140 >= 140, so they overlap.
        boolean overLap = (r1 >= r2);
        // A zero on either side counts as no overlap.
        if (r1 == 0 || r2 == 0) {
            overLap = false;
        }
        return overLap;
    }

    public void setSize(int size) {
        mSize = size;
    }
}
