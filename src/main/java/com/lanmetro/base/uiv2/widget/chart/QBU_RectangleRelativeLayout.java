/*
 * Forces a RelativeLayout into a rectangle whose free side is a percentage of the other side. The
 * ratio and the base side come from XML attributes, and onMeasure applies them on each measure
 * pass.
 */
package com.lanmetro.base.uiv2.widget.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.lanmetro.base.uiv2.R;

public class QBU_RectangleRelativeLayout extends RelativeLayout {

    public static final boolean DEFAULT_BASE_ON_HEIGHT_SLIDE = true;

    //Default will base on 100% height, and width = height.
    public static final int DEFAULT_PERCENT_ON_BASE_SIDE = 100;

    /**
     * If true, width is derived from height; otherwise height is derived from width.
     */
    private boolean mBaseOnHeightSide = DEFAULT_BASE_ON_HEIGHT_SLIDE;
    private int mPercentOnBaseSide = DEFAULT_PERCENT_ON_BASE_SIDE;

    public QBU_RectangleRelativeLayout(Context context) {
        super(context);
    }

    public QBU_RectangleRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        getRectangleAttributeSet(context, attributeSet);
    }

    public QBU_RectangleRelativeLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        getRectangleAttributeSet(context, attributeSet);
    }

    public QBU_RectangleRelativeLayout(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        getRectangleAttributeSet(context, attributeSet);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the sizes from the specs are used and their modes are ignored, so the base side
        // takes whatever size the parent offers.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        if (mBaseOnHeightSide) {
            // For example, a height of 200 with percent 50 gives width (int) (200 * 0.5) = 100.
            width = (int) (height * (float) mPercentOnBaseSide / 100f);
        } else {
            height = (int) (width * (float) mPercentOnBaseSide / 100f);
        }

        setMeasuredDimension(width, height);
        // Passing EXACTLY specs makes RelativeLayout measure itself and its children at the
        // computed rectangle.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    private void getRectangleAttributeSet(Context context, AttributeSet attrs) {
        // The context-only constructor never calls this, so that path keeps the defaults.
        if (context == null || attrs == null) {
            return;
        }

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RectangleRelativeLayout, 0, 0);
        try {
            mBaseOnHeightSide = typedArray.getBoolean(R.styleable.RectangleRelativeLayout_rectBaseOnHeightSide, DEFAULT_BASE_ON_HEIGHT_SLIDE);
            mPercentOnBaseSide = typedArray.getInteger(R.styleable.RectangleRelativeLayout_rectPercentOnBaseSide, DEFAULT_PERCENT_ON_BASE_SIDE);
            // Zero or a negative percent falls back to 100, a square.
            mPercentOnBaseSide = mPercentOnBaseSide <= 0 ? DEFAULT_PERCENT_ON_BASE_SIDE : mPercentOnBaseSide;
        } finally {
            typedArray.recycle();
        }
    }
}
