/*
 * Sets a FrameLayout's width to a percentage of the device screen width, taken in portrait, in
 * landscape or in the current orientation, as an XML attribute chooses. onMeasure asks
 * getBaseScreenWidth for the base width, scales it, and caps it at the parent's offered width when
 * that is positive. It then lets FrameLayout measure its children with that exact width and an
 * unbounded height.
 */
package com.lanmetro.base.ui.widget.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lanmetro.base.ui.R;

public class QBU_ScreenWidthWeightFrameLayout extends FrameLayout {

    /**
     * Modes: 0 follows the current orientation, 1 uses the screen's shorter side, 2 its longer
     * side; COUNT bounds the valid range.
     */
    static final int DEFAULT_BASE_ON_SCREEN_MODE_NONE = 0;
    static final int DEFAULT_BASE_ON_SCREEN_MODE_PORTRAIT = 1;
    static final int DEFAULT_BASE_ON_SCREEN_MODE_LANDSCAPE = 2;
    static final int DEFAULT_BASE_ON_SCREEN_MODE_COUNT = 3;
    static final int DEFAULT_SCREEN_WIDTH_WEIGHT_PERCENTAGE = 100;
    private int mBaseOnScreenMode = DEFAULT_BASE_ON_SCREEN_MODE_PORTRAIT;
    private int mScreenWidthWeightPercentage = DEFAULT_SCREEN_WIDTH_WEIGHT_PERCENTAGE;

    public QBU_ScreenWidthWeightFrameLayout(Context context) {
        super(context);
    }

    public QBU_ScreenWidthWeightFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        getScreenWidthWeightAttributeSet(context, attrs);
    }

    public QBU_ScreenWidthWeightFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        getScreenWidthWeightAttributeSet(context, attrs);
    }

    public QBU_ScreenWidthWeightFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        getScreenWidthWeightAttributeSet(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defineWidth = MeasureSpec.getSize(widthMeasureSpec);
        int defineHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Example: on a 1080x2340 screen in portrait mode the base is 1080; at 50% that is 540,
        // and if the parent offers 400 the width becomes 400.
        int rectWidth = (int)((float)getBaseScreenWidth() * mScreenWidthWeightPercentage / 100);
        // A zero spec size leaves the width uncapped; percentages above 100 are limited only by
        // this cap.
        if(defineWidth > 0) {
            if(rectWidth > defineWidth) {
                rectWidth = defineWidth;
            }
        }

        setMeasuredDimension(rectWidth, defineHeight);

        widthMeasureSpec = MeasureSpec.makeMeasureSpec(rectWidth, MeasureSpec.EXACTLY);
        // Children get an unbounded height; FrameLayout's own measure then sets the final size,
        // replacing the height set above.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(defineHeight, MeasureSpec.UNSPECIFIED);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void getScreenWidthWeightAttributeSet(Context context, AttributeSet attrs) {
        if(context == null) {return;}
        if(attrs == null) {return;}

        Resources.Theme theme = context.getTheme();
        TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.ScreenWidthWeightFrameLayout, 0, 0);
        try{
            mBaseOnScreenMode = a.getInteger(R.styleable.ScreenWidthWeightFrameLayout_weightBaseOnScreenMode, DEFAULT_BASE_ON_SCREEN_MODE_PORTRAIT);
            // Unknown modes and non-positive percentages fall back to portrait and 100%.
            if(mBaseOnScreenMode < 0 || mBaseOnScreenMode >= DEFAULT_BASE_ON_SCREEN_MODE_COUNT) {
                mBaseOnScreenMode = DEFAULT_BASE_ON_SCREEN_MODE_PORTRAIT;
            }

            mScreenWidthWeightPercentage = a.getInteger(R.styleable.ScreenWidthWeightFrameLayout_weightScreenWidthPercentage, DEFAULT_SCREEN_WIDTH_WEIGHT_PERCENTAGE);
            if(mScreenWidthWeightPercentage <= 0) {
                mScreenWidthWeightPercentage = DEFAULT_SCREEN_WIDTH_WEIGHT_PERCENTAGE;
            }
        }finally{
            a.recycle();
        }
    }

    private int getBaseScreenWidth() {
        // The system-wide display metrics are used rather than this view's size, and the min or
        // max below picks a side whichever way the device is held.
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        int height = Resources.getSystem().getDisplayMetrics().heightPixels;

        switch (mBaseOnScreenMode) {
            case DEFAULT_BASE_ON_SCREEN_MODE_NONE:
                //automatic detect current mode
                int orientation = getResources().getConfiguration().orientation;
                if(orientation == Configuration.ORIENTATION_PORTRAIT) {
                    width = Math.min(width, height);
                }else {
                    width = Math.max(width, height);
                }
                break;
            case DEFAULT_BASE_ON_SCREEN_MODE_PORTRAIT:
                width = Math.min(width, height);
                break;
            case DEFAULT_BASE_ON_SCREEN_MODE_LANDSCAPE:
                width = Math.max(width, height);
                break;
            default:
                width = Math.min(width, height);
                break;
        }

        return width;
    }
}
