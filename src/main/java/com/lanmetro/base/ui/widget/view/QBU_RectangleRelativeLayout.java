/*
 * Measures a RelativeLayout so that one side is a percentage of the other, as set by XML
 * attributes; by default width follows height at 100%, which gives a square. onMeasure takes the
 * base side from the parent's spec size, derives the other side, and hands both to RelativeLayout
 * as exact sizes so that children are laid out inside that box.
 */
package com.lanmetro.base.ui.widget.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.lanmetro.base.ui.R;

public class QBU_RectangleRelativeLayout extends RelativeLayout {

    public static final boolean DEFAULT_BASE_ON_HEIGHT_SLIDE = true;
    public static final int DEFAULT_PERCENT_ON_BASE_SIDE = 100;
    private boolean mBaseOnHeightSide = DEFAULT_BASE_ON_HEIGHT_SLIDE;
    private int mPercentOnBaseSide = DEFAULT_PERCENT_ON_BASE_SIDE;

    /**
     * Without attributes the defaults apply, so width equals height.
     */
    public QBU_RectangleRelativeLayout(Context context) {
        super(context);
    }

    public QBU_RectangleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        getRectangleAttributeSet(context, attrs);
    }

    public QBU_RectangleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        getRectangleAttributeSet(context, attrs);
    }

    public QBU_RectangleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        getRectangleAttributeSet(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rectWidth = MeasureSpec.getSize(widthMeasureSpec);
        int rectHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Example: height 200 at 50% gives width 100; with the width as base, width 300 at 150%
        // gives height 450.
        if(mBaseOnHeightSide) {
            rectWidth = (int)((float)rectHeight * mPercentOnBaseSide / 100);
        }else {
            rectHeight = (int)((float)rectWidth * mPercentOnBaseSide / 100);
        }

        setMeasuredDimension(rectWidth, rectHeight);

        // The spec modes are dropped, so the base side always takes the parent's spec size, even
        // under AT_MOST.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(rectWidth, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(rectHeight, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void getRectangleAttributeSet(Context context, AttributeSet attrs) {
        if(context == null) {return;}
        if(attrs == null) {return;}

        Resources.Theme theme = context.getTheme();
        TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.RectangleRelativeLayout, 0, 0);
        try{
            mBaseOnHeightSide = a.getBoolean(R.styleable.RectangleRelativeLayout_rectBaseOnHeightSide, DEFAULT_BASE_ON_HEIGHT_SLIDE);
            mPercentOnBaseSide = a.getInteger(R.styleable.RectangleRelativeLayout_rectPercentOnBaseSide, DEFAULT_PERCENT_ON_BASE_SIDE);
            // A non-positive percentage would give a zero or negative side, so it falls back to
            // 100.
            if(mPercentOnBaseSide <= 0) {
                mPercentOnBaseSide = DEFAULT_PERCENT_ON_BASE_SIDE;
            }
        }finally{
            a.recycle();
        }
    }
}
