package com.zendavel.mobile.qumagie.fragment.qumagie.photos.view;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavel.mobile.qumagie.common.util.Utils;
import com.lanmetro.debugtools.DebugLog;

/**
 * A grid that fits as many columns of the given width (in dp) as the list's width allows, at
 * least one, and recounts them when the list is resized (e.g. on rotation).
 */
public class GridAutofitLayoutManager extends GridLayoutManager {
    private static final String TAG = "GridAutofitLayoutManager";
    private int mColumnWidth;
    private boolean isColumnWidthChanged = true;
    private int lastWidth;
    private int lastHeight;

    public GridAutofitLayoutManager(Context context, int columnWidth) {
        super(context, 1);
        setColumnWidth(checkedColumnWidth(context, columnWidth));
    }

    /** Non-positive widths fall back to 48dp; positive values are dp. */
    private int checkedColumnWidth(Context context, int columnWidth) {
        if (columnWidth <= 0) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                    context.getResources().getDisplayMetrics());
        }
        return Utils.convertDpToPixels(context, columnWidth);
    }

    /** Takes pixels; a non-positive width keeps the current one. */
    public void setColumnWidth(int columnWidth) {
        if (columnWidth > 0 && columnWidth != mColumnWidth) {
            mColumnWidth = columnWidth;
            isColumnWidthChanged = true;
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            int width = getWidth();
            int height = getHeight();
            if (mColumnWidth > 0 && width > 0 && height > 0
                    && (isColumnWidthChanged || lastWidth != width || lastHeight != height)) {
                int totalSpace;
                if (getOrientation() == RecyclerView.VERTICAL) {
                    totalSpace = width - getPaddingRight() - getPaddingLeft();
                } else {
                    totalSpace = height - getPaddingTop() - getPaddingBottom();
                }
                setSpanCount(Math.max(1, totalSpace / mColumnWidth));
                isColumnWidthChanged = false;
            }
            lastWidth = width;
            lastHeight = height;
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, "meet a IOOBE in RecyclerView");
            DebugLog.log(e);
        }
    }
}
