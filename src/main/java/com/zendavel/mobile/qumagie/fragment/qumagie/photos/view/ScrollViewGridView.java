/*
 * GridView that, inside a scrolling parent, takes enough height for all its rows instead of
 * scrolling by itself.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class ScrollViewGridView extends GridView {

    public ScrollViewGridView(Context context) {
        super(context);
    }

    public ScrollViewGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The four-argument GridView constructor exists only from API 21, hence the NewApi
     * suppression.
     */
    @SuppressLint("NewApi")
    public ScrollViewGridView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with an unbounded height so every row is laid out inside a scrolling parent.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        // The shift keeps the size within the 30 bits a MeasureSpec leaves beside its two mode
        // bits, and AT_MOST lets the grid report its full content height.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
