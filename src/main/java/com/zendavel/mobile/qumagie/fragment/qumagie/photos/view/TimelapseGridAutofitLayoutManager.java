/*
 * Grid layout manager for a RecyclerView that starts with one span and keeps two column widths,
 * mPhotoWidth and mVideoWidth, in pixels. Widths arrive in dp through the constructors or
 * setNewColumnWidth, pass through checkedColumnWidth, and are stored by setColumnWidth, which
 * marks them changed. Each layout pass checks that flag against the current size, remembers the
 * size, and then lets GridLayoutManager lay out the children, logging and swallowing three runtime
 * exception types. Vertical scrolling can be switched off with setScrollEnabled.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos.view;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavel.mobile.qumagie.common.util.Utils;
import com.lanmetro.debugtools.DebugLog;

public class TimelapseGridAutofitLayoutManager extends GridLayoutManager {
    private static final String TAG = "TimelapseGridAutofitLayoutManager";
    /**
     * Both widths are in pixels and stay 0 until setColumnWidth accepts a positive pair.
     */
    private int mPhotoWidth;
    private int mVideoWidth;
    private int mSpanCount;
    /**
     * Starts true, so the first layout pass with positive widths and a measured size takes the
     * changed branch.
     */
    private boolean isColumnWidthChanged = true;
    /**
     * Size seen on the previous layout pass; any difference from the current size also takes the
     * changed branch, for example after the RecyclerView is resized.
     */
    private int lastWidth;
    private int lastHeight;
    private boolean isScrollEnabled = true;

    public TimelapseGridAutofitLayoutManager(Context context, int photoColumnWidth, int videoColumnWidth) {
        // The span count starts at 1 and is changed later through setSpanCountInternal.
        super(context, 1);
        setColumnWidth(checkedColumnWidth(context, photoColumnWidth), checkedColumnWidth(context, videoColumnWidth));
    }

    public TimelapseGridAutofitLayoutManager(Context context, int photoColumnWidth, int videoColumnWidth, int orientation, boolean reverseLayout) {
        super(context, 1, orientation, reverseLayout);
        setColumnWidth(checkedColumnWidth(context, photoColumnWidth), checkedColumnWidth(context, videoColumnWidth));
    }

    /**
     * Turns a dp width into pixels; zero or negative input falls back to 48dp, which on a display
     * with density 2.0 gives 96 px.
     */
    private int checkedColumnWidth(Context context, int columnWidth) {
        if (columnWidth <= 0) {
            /* Set default columnWidth value (48dp here). It is better to move this constant
            to static constant on top, but we need context to convert it to dp, so can't really
            do so. */
            columnWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                    context.getResources().getDisplayMetrics());
        } else {
            //Always convert DP to pixel
            columnWidth = Utils.convertDpToPixels(context, columnWidth);
        }
        return columnWidth;
    }

    public void setNewColumnWidth(Context context, int photoColumnWidth, int videoColumnWidth) {
        setColumnWidth(checkedColumnWidth(context, photoColumnWidth), checkedColumnWidth(context, videoColumnWidth));
    }

    /**
     * Takes pixel widths directly; if either is zero or negative the whole call is ignored,
     * leaving both old widths and the changed flag as they were.
     */
    public void setColumnWidth(int photoColumnWidth, int videoColumnWidth) {
        if (photoColumnWidth > 0 && videoColumnWidth > 0) {
            this.mPhotoWidth = photoColumnWidth;
            this.mVideoWidth = videoColumnWidth;
            isColumnWidthChanged = true;
        }
    }

    /**
     * Keeps its own copy of the count in mSpanCount alongside the one held by GridLayoutManager.
     */
    public void setSpanCountInternal(int spanCount) {
        this.mSpanCount = spanCount;
        setSpanCount(spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            int width = getWidth();
            int height = getHeight();
            // Nothing is compared until both widths are positive and the view has a non-zero size,
            // so passes made before measurement skip this block.
            if (mPhotoWidth > 0 && mVideoWidth > 0 && width > 0 && height > 0) {
                if (isColumnWidthChanged
                        || lastWidth != width || lastHeight != height) {
                    int totalSpace;
                    if (getOrientation() == RecyclerView.VERTICAL) {
                        totalSpace = width - getPaddingRight() - getPaddingLeft();
                    } else {
                        totalSpace = height - getPaddingTop() - getPaddingBottom();
                    }
                    // Once cleared, the flag sends a later pass into this block again only after
                    // setColumnWidth accepts new widths or the size changes.
                    isColumnWidthChanged = false;
                }
            }
            // The size is recorded on every pass, even when the block above was skipped.
            lastWidth = width;
            lastHeight = height;
            // Catching the exceptions below ends this layout pass with a log entry instead of
            // letting them propagate out of onLayoutChildren.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, "meet a IOOBE in RecyclerView");
            DebugLog.log(e);
        } catch (IllegalArgumentException | NegativeArraySizeException e) {
            Log.e(TAG, e.toString());
            DebugLog.log(e);
        }

    }

    /**
     * Only vertical scrolling is affected, since canScrollHorizontally is not overridden.
     */
    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
        return isScrollEnabled && super.canScrollVertically();
    }
}
