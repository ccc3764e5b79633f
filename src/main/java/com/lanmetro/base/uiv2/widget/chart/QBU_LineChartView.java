/*
 * Draws a line chart with one or more series, each a list of integers where the newest value sits
 * at index 0. Constructors read XML attributes once and build one color and one empty data list
 * per line. onSizeChanged records the view size and can raise the number of values kept per line.
 * Setters update a field and call postInvalidate. onDraw paints a background band, optional border
 * and divider lines, then each series as segments spaced mDotInterval pixels apart, starting from
 * the left or right edge.
 */
package com.lanmetro.base.uiv2.widget.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lanmetro.base.uiv2.R;

import java.util.ArrayList;
import java.util.List;

public class QBU_LineChartView extends View
{
    public static final int DEFAULT_COLOR_CHART_BACKGROUND = Color.DKGRAY;
    public static final int DEFAULT_COLOR_DIVIDER = Color.WHITE;
    public static final int DEFAULT_COLOR_LINE = Color.GREEN;
    public static final int DEFAULT_DIVIDER_PIXEL = 1;
    //Width / DEFAULT_DOT_INTERVAL + 1 = Data display max count.
    public static final int DEFAULT_DOT_INTERVAL = 40;
    public static final int DEFAULT_DIVIDE_COUNT = 5;
    public static final int DEFAULT_LINE_PIXEL = 3;
    public static final int DEFAULT_MAX_VALUE = 100;
    public static final int DEFAULT_MIN_VALUE = 0;
    public static final int DEFAULT_LINE_COUNT = 1;
    //If there are data not enough to draw a line, add copy to itself to draw a small line.
    public static final boolean DEFAULT_DRAW_LINE_ON_ONE_DATA = false;

    public static final boolean DEFAULT_LEFT_TO_RIGHT = true;
    public static final boolean DEFAULT_VCENTER_ON_TOP_BOTTOM = false;
    public static final boolean DEFAULT_DRAW_DIVIDER_LINE = true;
    public static final boolean DEFAULT_DRAW_TOP_BOTTOM_LINE = false;

    private boolean mLeftToRight = DEFAULT_LEFT_TO_RIGHT;
    private boolean mVCenterOnTopBottom = DEFAULT_VCENTER_ON_TOP_BOTTOM;
    private boolean mDrawDividerLine = DEFAULT_DRAW_DIVIDER_LINE;
    private boolean mDrawTopBottomLine = DEFAULT_DRAW_TOP_BOTTOM_LINE;

    private int mChartBackgroundColor = DEFAULT_COLOR_CHART_BACKGROUND;
    private int mDividerColor = DEFAULT_COLOR_DIVIDER;
    private int mDividerPixel = DEFAULT_DIVIDER_PIXEL;
    private int mDotInterval = DEFAULT_DOT_INTERVAL;
    private int mDivideCount = DEFAULT_DIVIDE_COUNT; //Divide line to (divide count - 2)
    private int mLinePixel = DEFAULT_LINE_PIXEL;
    private int mMaxValue = DEFAULT_MAX_VALUE;
    private int mMinValue = DEFAULT_MIN_VALUE;
    private int mLineCount = DEFAULT_LINE_COUNT;
    private boolean mDrawLineOnOneData = DEFAULT_DRAW_LINE_ON_ONE_DATA;

    private int mWidth;
    private int mHeight;
    /**
     * Parallel lists indexed by line number: the attribute loader and setLineCount keep both sizes
     * equal to mLineCount, which onDraw relies on when it calls get(l).
     */
    private final List<Integer> mLineColorList = new ArrayList<>();
    private final List<List<Integer>> mDataListArray = new ArrayList<>();
    /**
     * Cap on values kept per line. It starts at 10 and onSizeChanged can only raise it, so it
     * never shrinks when the view gets smaller.
     */
    private int mMaxDataCount = 10;
    /**
     * One Paint is shared by every drawing step, so each step sets its own color and stroke width
     * before drawing.
     */
    private final Paint paint = new Paint();

    public QBU_LineChartView(Context context) {
        super(context);
        // Width and height stay 0 until the first onSizeChanged, so an earlier onDraw has nothing
        // to paint.
        mWidth = 0;
        mHeight = 0;

        getLineChartViewAttributeSet(context, null);
    }

    public QBU_LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWidth = 0;
        mHeight = 0;

        getLineChartViewAttributeSet(context, attrs);
    }

    public QBU_LineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mWidth = 0;
        mHeight = 0;

        getLineChartViewAttributeSet(context, attrs);
    }

    public QBU_LineChartView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mWidth = 0;
        mHeight = 0;

        getLineChartViewAttributeSet(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mWidth = w;
        mHeight = h;

        if (mWidth > 0 && mHeight > 0) {
            // Keeps enough values to span the width plus one. For example, a width of 400 with an
            // interval of 40 gives ceil(10) + 1 = 11, and max(10, 11) = 11.
            mMaxDataCount = (int) Math.max(mMaxDataCount, Math.ceil(((float)mWidth/mDotInterval)) + 1);
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With vertical centering the height splits into mDivideCount parts, otherwise into
        // mDivideCount - 1.
        final int DRAW_DIVIDE_COUNT = mVCenterOnTopBottom ? mDivideCount : mDivideCount - 1;
        // mLineTop is the margin at top and bottom. For height 100 and divide count 5 it is 100 %
        // 4 / 2 = 0 without centering. With centering it is 100 % 5 / 2 + 20 / 2 = 10, so the band
        // runs from 10 to 90.
        final int mLineTop = mVCenterOnTopBottom
                ? ((mHeight % DRAW_DIVIDE_COUNT) / 2 + (mHeight / DRAW_DIVIDE_COUNT)/2)
                : ((mHeight % DRAW_DIVIDE_COUNT) / 2);

        paint.setColor(mChartBackgroundColor);
        paint.setStyle(Paint.Style.FILL);
        // Only the band between the two margins is filled, not the whole view.
        canvas.drawRect(0, mLineTop, mWidth, mHeight - mLineTop, paint);

        if (mDrawTopBottomLine) {
            int dividerOffset = (int)Math.ceil(mDividerPixel/2f);
            paint.setStrokeWidth(dividerOffset);
            paint.setColor(mDividerColor);
            // The floor and ceil offsets move each border stroke inward so it stays inside the
            // band.
            canvas.drawLine(0, mLineTop + (int)Math.floor(dividerOffset/2f), mWidth, mLineTop + (int)Math.floor(dividerOffset/2f), paint);
            canvas.drawLine(0, mHeight - mLineTop - (int)Math.ceil(dividerOffset/2f), mWidth, mHeight - mLineTop - (int)Math.ceil(dividerOffset/2f), paint);
        }

        //Draw divider line
        if (mDrawDividerLine) {
            paint.setStrokeWidth(mDividerPixel);
            paint.setColor(mDividerColor);

            final int DERIVERLINE_INTERVAL_VALUE = mHeight / DRAW_DIVIDE_COUNT;
            // Dividers start one interval above the band's bottom edge and step upward
            // mDivideCount - 2 times. For height 100, count 5 and no centering, the interval is 25
            // and lines fall at y = 75, 50, 25. With centering the interval is 20 and lines fall
            // at 70, 50, 30.
            int deriverY = (int) Math.floor(mHeight - mLineTop - DERIVERLINE_INTERVAL_VALUE);
            for (int i = 0; i < mDivideCount - 2; i++) {
                canvas.drawLine(0, deriverY, mWidth, deriverY, paint);
                deriverY -= DERIVERLINE_INTERVAL_VALUE;
            }
        }

        //Draw Data
        final int LINE_BOTTOM = mHeight - mLineTop;
        final int LINE_VALUE_HEIGHT = LINE_BOTTOM - mLineTop;
        // Pixels per data unit. The attribute loader and setMaxMinValue both keep max above min,
        // so the divisor is not zero.
        final float DATA_INTERVAL_VALUE = (float) LINE_VALUE_HEIGHT / (mMaxValue - mMinValue);

        // Half the stroke width is reserved at each end so a line at min or max is not clipped.
        // With mLinePixel 3 and a band of 0 to 100, the min position is 98, the max position is 1
        // and the half-width is 2.
        final int MIN_VALUE_POSITION = LINE_BOTTOM - (int)Math.ceil(mLinePixel/2f);
        final int MAX_VALUE_POSITION = mLineTop + (int)Math.floor(mLinePixel/2f);
        final int HALF_LINE_PIXEL = (int)Math.ceil(mLinePixel/2f);
        paint.setStrokeWidth(mLinePixel);
        for (int l = 0; l < mLineCount; l++) {
            // Index 0, the newest value, is drawn at the starting edge, and older values move away
            // from it by mDotInterval each.
            int startX = mLeftToRight ? 0 : mWidth;
            int nextX = mLeftToRight ? startX + mDotInterval : startX - mDotInterval;

            paint.setColor(mLineColorList.get(l));
            List<Integer> dataList = mDataListArray.get(l);
            // Segment i joins value i - 1 to value i, so a list of n values gives n - 1 segments,
            // capped at mMaxDataCount - 1. A single value draws nothing unless mDrawLineOnOneData
            // has duplicated it.
            for (int i = 1; i < mMaxDataCount; i++) {
                if (i >= dataList.size()) {
                    continue;
                }

                int startY;
                {
                    int startDataValue = dataList.get(i - 1);
                    // Values equal to max or min are pinned to the exact top or bottom positions.
                    if (startDataValue == mMaxValue) {
                        startY = MAX_VALUE_POSITION;
                    } else if (startDataValue == mMinValue) {
                        startY = MIN_VALUE_POSITION;
                    } else {
                        // Values between min and max are scaled from the bottom and clamped so
                        // they never go above the max position. With the numbers above, value 50
                        // gives ceil(98 - 50) + 2 = 50.
                        startY = (int) Math.max(MAX_VALUE_POSITION, HALF_LINE_PIXEL + Math.ceil(MIN_VALUE_POSITION - ((startDataValue - mMinValue) * DATA_INTERVAL_VALUE)));
                    }
                }

                int nextY;
                {
                    int nextDataValue = dataList.get(i);
                    if (nextDataValue == mMaxValue) {
                        nextY = MAX_VALUE_POSITION;
                    } else if (nextDataValue == mMinValue) {
                        nextY = MIN_VALUE_POSITION;
                    } else {
                        nextY = (int) Math.max(MAX_VALUE_POSITION, Math.ceil(MIN_VALUE_POSITION - ((nextDataValue - mMinValue) * DATA_INTERVAL_VALUE)) + HALF_LINE_PIXEL);
                    }
                }

                canvas.drawLine(startX, startY, nextX, nextY, paint);

                // The end of this segment becomes the start of the next, keeping the series
                // continuous.
                startX = nextX;
                nextX = mLeftToRight ? nextX + mDotInterval : nextX - mDotInterval;
            }
        }
    }

    /**
     * Reads styled attributes and replaces values that are out of range with defaults. With null
     * attrs it still creates one line with the default color and an empty data list.
     */
    private void getLineChartViewAttributeSet(Context context, AttributeSet attrs) {
        {
            int lineColor = DEFAULT_COLOR_LINE;

            if (context != null && attrs != null) {
                TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LineChartView, 0, 0);
                try {
                    mLeftToRight = typedArray.getBoolean(R.styleable.LineChartView_chartLeftToRight, DEFAULT_LEFT_TO_RIGHT);
                    mVCenterOnTopBottom = typedArray.getBoolean(R.styleable.LineChartView_chartVCenterOnTopBottom, DEFAULT_VCENTER_ON_TOP_BOTTOM);
                    mDrawDividerLine = typedArray.getBoolean(R.styleable.LineChartView_chartDrawDividerLine, DEFAULT_DRAW_DIVIDER_LINE);
                    mDrawTopBottomLine = typedArray.getBoolean(R.styleable.LineChartView_chartDrawDividerLine, DEFAULT_DRAW_TOP_BOTTOM_LINE);
                    mChartBackgroundColor = typedArray.getColor(R.styleable.LineChartView_chartBackgroundColor, DEFAULT_COLOR_CHART_BACKGROUND);
                    mDividerColor = typedArray.getColor(R.styleable.LineChartView_chartDividerColor, DEFAULT_COLOR_DIVIDER);
                    mDividerPixel = typedArray.getInteger(R.styleable.LineChartView_chartDividerPixel, DEFAULT_DIVIDER_PIXEL);
                    mDividerPixel = mDividerPixel <= 0 ? DEFAULT_DIVIDER_PIXEL : mDividerPixel;
                    lineColor = typedArray.getColor(R.styleable.LineChartView_chartLineColor, DEFAULT_COLOR_LINE);
                    // getDimension converts the XML dimension to pixels, which is then truncated
                    // to int.
                    mDotInterval = (int) typedArray.getDimension(R.styleable.LineChartView_chartDotInterval, DEFAULT_DOT_INTERVAL);
                    mDotInterval = mDotInterval <= 0 ? DEFAULT_DOT_INTERVAL : mDotInterval;
                    mDivideCount = typedArray.getInteger(R.styleable.LineChartView_chartDivideCount, DEFAULT_DIVIDE_COUNT);
                    // Any count of 3 or less falls back to 5.
                    mDivideCount = mDivideCount <= 3 ? DEFAULT_DIVIDE_COUNT : mDivideCount;
                    mLinePixel = typedArray.getInteger(R.styleable.LineChartView_chartLinePixel, DEFAULT_LINE_PIXEL);
                    mLinePixel = mLinePixel <= 0 ? DEFAULT_LINE_PIXEL : mLinePixel;
                    mMaxValue = typedArray.getInteger(R.styleable.LineChartView_chartMaxValue, DEFAULT_MAX_VALUE);
                    mMaxValue = mMaxValue <= 0 ? DEFAULT_MAX_VALUE : mMaxValue;
                    mMinValue = typedArray.getInteger(R.styleable.LineChartView_chartMinValue, DEFAULT_MIN_VALUE);
                    mMinValue = mMinValue < 0 ? DEFAULT_MIN_VALUE : mMinValue;
                    // If min is not below max, max becomes min + 100. For example, min 150 and max
                    // 100 give max 250.
                    mMaxValue = mMinValue >= mMaxValue ? mMinValue + 100 : mMaxValue;
                    mLineCount = typedArray.getInteger(R.styleable.LineChartView_chartLineCount, DEFAULT_LINE_COUNT);
                    mLineCount = mLineCount <= 0 ? DEFAULT_LINE_COUNT : mLineCount;
                    mDrawLineOnOneData = typedArray.getBoolean(R.styleable.LineChartView_chartDrawLineOnOneData, DEFAULT_DRAW_LINE_ON_ONE_DATA);
                } finally {
                    typedArray.recycle();
                }
            }

            // Every line starts with the same color taken from the single line-color attribute.
            for(int i = 0; i < mLineCount; i++) {
                mLineColorList.add(lineColor);
                mDataListArray.add(new ArrayList<Integer>());
            }
        }
    }

    public boolean isLeftToRight() {
        return mLeftToRight;
    }

    //If left to right, data will add from left side.
    public void setLeftToRight(boolean mLeftToRight) {
        this.mLeftToRight = mLeftToRight;
        postInvalidate();
    }

    public boolean isDrawDividerLine() {
        return mDrawDividerLine;
    }

    public void setDrawDividerLine(boolean mDrawDividerLine) {
        this.mDrawDividerLine = mDrawDividerLine;
        postInvalidate();
    }

    public int getChartBackgroundColor() {
        return mChartBackgroundColor;
    }

    public void setChartBackgroundColor(int mChartBackgroundColor) {
        this.mChartBackgroundColor = mChartBackgroundColor;
        postInvalidate();
    }

    public int getDividerColor() {
        return mDividerColor;
    }

    public void setDividerColor(int mDividerColor) {
        this.mDividerColor = mDividerColor;
        postInvalidate();
    }

    //Default is 1
    public int getDividerPixel() {
        return mDividerPixel;
    }

    public void setDividerPixel(int mDividerPixel) {
        this.mDividerPixel = mDividerPixel;
        postInvalidate();
    }

    public int getLineColor() {
       return getLineColor(0);
    }

    public int getLineColor(int lineIndex) {
        // An index out of range returns the default color instead of throwing.
        return lineIndex < 0 || lineIndex >= mLineCount ? DEFAULT_COLOR_LINE : mLineColorList.get(lineIndex);
    }

    public void setLineColor(int lineColor) {
        setLineColor(0, lineColor);
    }

    public void setLineColor(int lineIndex, int lineColor) {
        // An index out of range is ignored silently and triggers no redraw.
        if (lineIndex < 0 || lineIndex >= mLineCount) {
            return;
        }
        this.mLineColorList.set(lineIndex, lineColor);
        postInvalidate();
    }

    public int getDotInterval() {
        return mDotInterval;
    }

    public void setDotInterval(int mDotInterval) {
        this.mDotInterval = mDotInterval;
        postInvalidate();
    }

    public int getDivideCount() {
        return mDivideCount;
    }


    //Default is 5, and divide height to (divideCount - 2).
    public void setDivideCount(int mDivideCount) {
        this.mDivideCount = mDivideCount;
        postInvalidate();
    }

    public int getLinePixel() {
        return mLinePixel;
    }

    public void setLinePixel(int mLinePixel) {
        this.mLinePixel = mLinePixel;
        postInvalidate();
    }

    public int getMaxValue() {
        return mMaxValue;
    }

    public int getMinValue() {
        return mMinValue;
    }

    //Max value will display in top of chart, and min value will display in bottom of chart.
    public void setMaxMinValue(int maxValue, int minValue) {
        // A pair with max not above min is dropped silently and the old range is kept.
        if (maxValue <= minValue) {
            return;
        }

        this.mMaxValue = maxValue;
        this.mMinValue = minValue;

        postInvalidate();
    }

    public int getLineCount() {
        return mLineCount;
    }

    public void setLineCount(int lineCount) {
        if (lineCount <= 0 || lineCount == mLineCount) {
            return;
        }

        if (lineCount < mLineCount) {
            // Shrinking removes lines from the end, together with their data.
            for (int i = mLineCount - 1; i >= lineCount; i--) {
                mLineColorList.remove(i);
                mDataListArray.remove(i);
            }
        } else {
            Integer defaultColor = mLineColorList.get(0);
            for (int i = mLineCount; i < lineCount; i++) {
                mLineColorList.add(i, defaultColor);
                mDataListArray.add(i, new ArrayList<Integer>());
            }
        }
        mLineCount = lineCount;

        postInvalidate();
    }

    public void removeAllData() {
        for (int l = 0; l < mLineCount; l++) {
            List dataList = mDataListArray.get(l);
            // Every line's list is cleared, then one redraw is requested.
            if (dataList != null) {
                dataList.clear();
            }
        }
        postInvalidate();
    }

    public void removeAllData(int lineIndex) {
        if (lineIndex < 0 || lineIndex >= mLineCount) {
            return;
        }

        List dataList = mDataListArray.get(lineIndex);
        if (dataList != null) {
            dataList.clear();
            postInvalidate();
        }
    }

    public void addDataValue(int value) {
        addDataValue(0, value);
    }

    public void addDataValue(int lineIndex, int value) {
        if (lineIndex < 0 || lineIndex >= mLineCount) {
            return;
        }

        List dataList = mDataListArray.get(lineIndex);
        if (dataList != null) {
            // New values go in at the front, so the newest value is drawn at the starting edge.
            dataList.add(0, value);
            // Values beyond the cap are cut from the end, so the oldest values are dropped.
            if (dataList.size() > mMaxDataCount) {
                dataList.subList(mMaxDataCount, dataList.size()).clear();
            }

            // When the list holds only one value it is duplicated, giving two equal entries and a
            // short flat segment.
            if (mDrawLineOnOneData && dataList.size() == 1 && mMaxDataCount >= 1) {
                dataList.add(0, dataList.get(0));
            }

            postInvalidate();
        }
    }

    public int getmMaxDataCount() {
        return mMaxDataCount;
    }
}
