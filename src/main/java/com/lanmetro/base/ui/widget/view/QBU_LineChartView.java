/*
 * Draws a scrolling line chart with one or more series as a custom Android view: a background
 * band, optional border, divider and axis lines, then one polyline per series. Styling comes from
 * XML attributes read once in every constructor, and setters can change it later, each scheduling
 * a redraw. mLineColorList and mDataListArray are parallel lists holding one color and one value
 * list per series, kept at mLineCount entries by the constructor and setLineCount. addDataValue
 * inserts each new value at the front of its list and trims the list to mMaxDataCount, which
 * onSizeChanged raises to cover the view width. onDraw then joins consecutive values with segments
 * mDotInterval pixels apart, starting from the left or right edge.
 */
package com.lanmetro.base.ui.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lanmetro.base.ui.R;

import java.util.ArrayList;
import java.util.List;

public class QBU_LineChartView extends View {
    /**
     * Fallback values for the fields below; the XML reader substitutes several of them when an
     * attribute is out of range, and DEFAULT_COLOR_LINE is also returned for an invalid series
     * index.
     */
    public static final boolean DEFULT_LEFT_TO_RIGHT = true;
    public static final boolean DEFAULT_VCENTER_ON_TOP_BOTTOM = false;
    public static final boolean DEFAULT_DRAW_DIVIDER_LINE = true;
    public static final boolean DEFAULT_DRAW_TOP_BOTTOM_LINE = false;
    public static final int DEFAULT_COLOR_CHART_BACKGROUND = 0xFF444444;
    public static final int DEFAULT_COLOR_DIVIDER = 0xFFFFFFFF;
    public static final int DEFAULT_DIVIDER_PIXEL = 1;
    public static final int DEFAULT_COLOR_LINE = 0xFF00FF00;
    public static final int DEFAULT_DOT_INTERVAL = 40;
    public static final int DEFAULT_DIVIDE_COUNT = 5;
    public static final int DEFAULT_LINE_PIXEL = 3;
    public static final int DEFAULT_MAX_VALUE = 100;
    public static final int DEFAULT_MIN_VALUE = 0;
    public static final int DEFAULT_LINE_COUNT = 1;
    public static final boolean DEFAULT_DRAW_LINE_ON_ONE_DATA = false;
    public static final int DEFAULT_COLOR_X_AXIS = 0xFFFFFFFF;
    public static final int DEFAULT_COLOR_Y_AXIS = 0xFFFFFFFF;
    public static final int DEFAULT_WIDTH_X_AXIS = 0;
    public static final int DEFAULT_WIDTH_Y_AXIS = 0;

    private boolean mLeftToRight = DEFULT_LEFT_TO_RIGHT;
    private boolean mVCenterOnTopBottom = DEFAULT_VCENTER_ON_TOP_BOTTOM;
    private boolean mDrawDividerLine = DEFAULT_DRAW_DIVIDER_LINE;
    private boolean mDrawTopBottomLine = DEFAULT_DRAW_TOP_BOTTOM_LINE;
    private int mChartBackgroundColor = DEFAULT_COLOR_CHART_BACKGROUND;
    private int mDividerColor = DEFAULT_COLOR_DIVIDER;
    private int mDividerPixel = DEFAULT_DIVIDER_PIXEL;
    private int mDotInterval = DEFAULT_DOT_INTERVAL;
    private int mDivideCount = DEFAULT_DIVIDE_COUNT;
    private int mLinePixel = DEFAULT_LINE_PIXEL;
    private int mMaxValue = DEFAULT_MAX_VALUE;
    private int mMinValue = DEFAULT_MIN_VALUE;
    private int mLineCount = DEFAULT_LINE_COUNT;
    private boolean mDrawLineOnOneData = DEFAULT_DRAW_LINE_ON_ONE_DATA;
    private int mXAxisColor = DEFAULT_COLOR_X_AXIS;
    private int mYAxisColor = DEFAULT_COLOR_Y_AXIS;
    private int mXAxisWidth = DEFAULT_WIDTH_X_AXIS;
    private int mYAxisWidth = DEFAULT_WIDTH_Y_AXIS;

    /**
     * Last size reported by onSizeChanged; both stay 0 until the first layout pass.
     */
    private int mWidth = 0;
    private int mHeight = 0;

    /**
     * Parallel per-series lists indexed by series number; onDraw reads indexes 0 to mLineCount - 1
     * from both, so each must hold at least mLineCount entries. Each value list keeps the newest
     * value at index 0.
     */
    private List<Integer> mLineColorList = new ArrayList<Integer>();
    private List<List<Integer>> mDataListArray = new ArrayList<List<Integer>>();

    /**
     * Capacity of each value list; it starts at 10 and only grows, through onSizeChanged.
     */
    private int mMaxDataCount = 10;

    /**
     * Every constructor reads attributes after super; with no AttributeSet only the defaults apply
     * and a single empty series is created.
     */
    public QBU_LineChartView(Context context) {
        super(context);
        getLineChartViewAttributeSet(context, null);
    }

    public QBU_LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getLineChartViewAttributeSet(context, attrs);
    }

    public QBU_LineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getLineChartViewAttributeSet(context, attrs);
    }

    public QBU_LineChartView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        getLineChartViewAttributeSet(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mWidth = w;
        mHeight = h;

        // Zero sizes are skipped. The capacity becomes enough points to span the width plus one:
        // width 1080 and interval 40 give ceil(27) + 1 = 28 points, that is 27 segments reaching
        // the far edge. Math.max means a smaller size never lowers it.
        if (mWidth > 0 && mHeight > 0) {
            mMaxDataCount = (int) Math.max(mMaxDataCount, Math.ceil((float)mWidth / (float)mDotInterval) + 1);
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Without top/bottom centering the height is split into mDivideCount - 1 bands; with it,
        // into mDivideCount bands, and half a band is trimmed at top and bottom.
        int divideCount = (mVCenterOnTopBottom ? mDivideCount : mDivideCount - 1);
        // The offset centers the leftover pixels and, in centered mode, adds half a band. Example:
        // height 403 and mDivideCount 5 give 4 bands, 403 % 4 = 3 and an offset of 1 when not
        // centered; when centered, 403 % 5 = 3 gives 1, plus 80 / 2 = 40, for an offset of 41.
        int vCenterOffset = (mHeight % divideCount) / 2 + (mVCenterOnTopBottom ? (mHeight / divideCount) / 2 : 0);
        // One Paint serves every section, so each section sets its own color and stroke width
        // before it draws.
        Paint painter = new Paint();
        // draw background
        painter.setColor(mChartBackgroundColor);
        painter.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, vCenterOffset, mWidth, mHeight - vCenterOffset, painter);
        // draw top/bottom border line
        if (mDrawTopBottomLine) {
            // The border uses half the divider width rounded up, e.g. 1 for a divider of 1 or 2
            // pixels.
            float topBottonLineWidth = (int)Math.ceil(mDividerPixel / 2f);
            painter.setStrokeWidth(topBottonLineWidth);
            painter.setColor(mDividerColor);

            // Each border is moved inward by half its stroke so it stays inside the band; a
            // 1-pixel border lands on the band's first row and on the row just above its bottom
            // edge.
            float top = ((int)(Math.floor(topBottonLineWidth / 2f))) + vCenterOffset;
            canvas.drawLine(0, top, mWidth, top, painter);
            float bottom = mHeight - vCenterOffset - ((int)(Math.ceil(topBottonLineWidth / 2f)));
            canvas.drawLine(0, bottom, mWidth, bottom, painter);
        }
        // line divider
        if (mDrawDividerLine) {
            painter.setStrokeWidth(mDividerPixel);
            painter.setColor(mDividerColor);

            // Dividers are drawn upward one band height at a time, starting one band above the
            // bottom edge, mDivideCount - 2 of them. Example: height 403, 4 bands, offset 1 gives
            // y = 302, 202, 102.
            int currentY = mHeight;
            int diffY = mHeight / divideCount;
            currentY = currentY - vCenterOffset - diffY;
            for (int l2dCountInx = 0; l2dCountInx < mDivideCount - 2; ++l2dCountInx) {
                canvas.drawLine(0, currentY, mWidth, currentY, painter);
                currentY = currentY - diffY;
            }
        }

        //y axis
        if (mYAxisWidth > 0) {
            // Both axes sit on the band's left and bottom edges whatever mLeftToRight is, and a
            // width of 0 hides them.
            painter.setColor(mYAxisColor);
            painter.setStrokeWidth(mYAxisWidth);
            canvas.drawLine(0, vCenterOffset, 0, mHeight - vCenterOffset, painter);
        }
        // x axis
        if (mXAxisWidth > 0) {
            painter.setColor(mXAxisColor);
            painter.setStrokeWidth(mXAxisWidth);
            canvas.drawLine(0, mHeight - vCenterOffset, mWidth, mHeight - vCenterOffset, painter);
        }

        // Values map linearly onto the band height, with unitValue as pixels per value unit;
        // height 403, offset 1 and range 0..100 give 401 / 100 = 4.01.
        int l2dEnableHeight = mHeight - vCenterOffset - vCenterOffset;
        float unitValue = (float)(l2dEnableHeight) / (float)(mMaxValue - mMinValue);
        // widthDiffRange is half the line stroke rounded up and is added to each computed y below.
        // maxBottomY and minTopY are the band edges inset by half the stroke; a 3-pixel line with
        // height 403 and offset 1 gives 2, 400 and 2.
        int widthDiffRange = (int) Math.ceil(mLinePixel / 2f);
        // keep the line stroke inside the chart area
        int maxBottomY = mHeight - vCenterOffset - ((int)Math.ceil(mLinePixel / 2f));
        int minTopY = vCenterOffset + ((int)Math.floor(mLinePixel / 2f));

        painter.setStrokeWidth(mLinePixel);
        for (int chartIDInx = 0; chartIDInx < mLineCount; ++chartIDInx) {
            // Each series restarts at the start edge, x = 0 stepping right or x = mWidth stepping
            // left, so index 0, the newest value, sits at that edge.
            int startX = (mLeftToRight ? 0 : mWidth)
                    , nextStartX = startX + (mLeftToRight ? mDotInterval : -mDotInterval);
            // set line color
            int lineColor = mLineColorList.get(chartIDInx);
            painter.setColor(lineColor);

            // get throws if either per-series list is shorter than mLineCount.
            List<Integer> tmpDataList = mDataListArray.get(chartIDInx);
            int dataIndex = 1;
            // Each pass draws one segment from value dataIndex - 1 to value dataIndex, so n values
            // give n - 1 segments and a single value draws nothing. mMaxDataCount also caps how
            // many values are used.
            while (dataIndex < mMaxDataCount && dataIndex < tmpDataList.size()) {
                int startY = 1, nextStartY = 1;

                // The value minus mMinValue is compared to the bounds; when it equals the max the
                // point is pinned to the top limit, and when it is zero it is pinned to
                // the bottom limit, so the stroke stays inside the chart.
                if ((tmpDataList.get(dataIndex - 1) - mMinValue) == mMaxValue) {
                    startY = minTopY;
                } else if ((tmpDataList.get(dataIndex - 1) - mMinValue) == 0) {
                    startY = maxBottomY;
                } else {
                    // A value in between is measured up from the bottom limit by value times
                    // unitValue, rounded up, then moved down by widthDiffRange, and held no higher
                    // than minTopY. With the numbers above, value 50 gives ceil(400 - 200.5) + 2 =
                    // 202.
                    int tmpNum = (int)Math.max(minTopY, Math.ceil(maxBottomY - ((tmpDataList.get(dataIndex - 1) - mMinValue) * unitValue)) + widthDiffRange);
                    startY = tmpNum;
                }
                if ((tmpDataList.get(dataIndex) - mMinValue) == mMaxValue) {
                    nextStartY = minTopY;
                } else if ((tmpDataList.get(dataIndex) - mMinValue) == 0) {
                    nextStartY = maxBottomY;
                } else {
                    int tmpNum = (int)Math.max(minTopY, Math.ceil(maxBottomY - ((tmpDataList.get(dataIndex) - mMinValue) * unitValue)) + widthDiffRange);
                    nextStartY = tmpNum;
                }

                canvas.drawLine(startX, startY, nextStartX, nextStartY, painter);
                // The next segment begins where this one ended, one mDotInterval further along.
                startX = nextStartX;
                nextStartX = startX + (mLeftToRight ? mDotInterval : -mDotInterval);
                ++dataIndex;
            }
        }
    }

    private void getLineChartViewAttributeSet(Context context, AttributeSet attrs) {
        int lineColor = DEFAULT_COLOR_LINE;
        if (context != null && attrs != null) {
            // The TypedArray is recycled in finally even if a read throws.
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LineChartView, 0, 0);
            try {
                mLeftToRight = typedArray.getBoolean(R.styleable.LineChartView_chartLeftToRight, DEFULT_LEFT_TO_RIGHT);
                mVCenterOnTopBottom = typedArray.getBoolean(R.styleable.LineChartView_chartVCenterOnTopBottom, DEFAULT_VCENTER_ON_TOP_BOTTOM);
                mDrawDividerLine = typedArray.getBoolean(R.styleable.LineChartView_chartDrawDividerLine, DEFAULT_DRAW_DIVIDER_LINE);
                mDrawTopBottomLine = typedArray.getBoolean(R.styleable.LineChartView_chartDrawDividerLine, DEFAULT_DRAW_TOP_BOTTOM_LINE);
                mChartBackgroundColor = typedArray.getColor(R.styleable.LineChartView_chartBackgroundColor, DEFAULT_COLOR_CHART_BACKGROUND);
                mDividerColor = typedArray.getColor(R.styleable.LineChartView_chartDividerColor, DEFAULT_COLOR_DIVIDER);
                mDividerPixel = typedArray.getInteger(R.styleable.LineChartView_chartDividerPixel, DEFAULT_DIVIDER_PIXEL);
                // Non-positive divider widths, intervals, line widths and line counts fall back to
                // their defaults; mDivideCount must exceed 3 or it becomes 5.
                mDividerPixel = (mDividerPixel > 0 ? mDividerPixel : DEFAULT_DIVIDER_PIXEL);
                lineColor = typedArray.getColor(R.styleable.LineChartView_chartLineColor, DEFAULT_COLOR_LINE);
                // The interval is read as a dimension, so units such as dp become pixels and the
                // cast drops the fraction.
                mDotInterval = (int)typedArray.getDimension(R.styleable.LineChartView_chartDotInterval, DEFAULT_DOT_INTERVAL);
                mDotInterval = (mDotInterval > 0 ? mDotInterval : DEFAULT_DOT_INTERVAL);
                mDivideCount = typedArray.getInteger(R.styleable.LineChartView_chartDivideCount, DEFAULT_DIVIDE_COUNT);
                mDivideCount = (mDivideCount > 3 ? mDivideCount : DEFAULT_DIVIDE_COUNT);
                mLinePixel = typedArray.getInteger(R.styleable.LineChartView_chartLinePixel, DEFAULT_LINE_PIXEL);
                mLinePixel = (mLinePixel > 0 ? mLinePixel : DEFAULT_LINE_PIXEL);
                mMaxValue = typedArray.getInteger(R.styleable.LineChartView_chartMaxValue, DEFAULT_MAX_VALUE);
                mMaxValue = (mMaxValue > 0 ? mMaxValue : DEFAULT_MAX_VALUE);
                // A negative minimum becomes 0. If the minimum is then not below the maximum, the
                // maximum becomes minimum + 100, so min 150 with max 100 gives 250.
                mMinValue = typedArray.getInteger(R.styleable.LineChartView_chartMinValue, DEFAULT_MIN_VALUE);
                mMinValue = (mMinValue >= 0 ? mMinValue : DEFAULT_MIN_VALUE);
                mMaxValue = (mMinValue < mMaxValue ? mMaxValue : mMinValue + DEFAULT_MAX_VALUE);
                mLineCount = typedArray.getInteger(R.styleable.LineChartView_chartLineCount, DEFAULT_LINE_COUNT);
                mLineCount = (mLineCount > 0 ? mLineCount : DEFAULT_LINE_COUNT);
                mDrawLineOnOneData = typedArray.getBoolean(R.styleable.LineChartView_chartDrawLineOnOneData, DEFAULT_DRAW_LINE_ON_ONE_DATA);
                mXAxisColor = typedArray.getColor(R.styleable.LineChartView_chartXAxisColor, DEFAULT_COLOR_X_AXIS);
                mYAxisColor = typedArray.getColor(R.styleable.LineChartView_chartYAxisColor, DEFAULT_COLOR_Y_AXIS);
                // Axis widths are pixel dimensions; the default of 0 means onDraw skips the axis.
                mXAxisWidth = typedArray.getDimensionPixelSize(R.styleable.LineChartView_chartXAxisWidth, DEFAULT_WIDTH_X_AXIS);
                mYAxisWidth = typedArray.getDimensionPixelSize(R.styleable.LineChartView_chartYAxisWidth, DEFAULT_WIDTH_Y_AXIS);
            } finally {
                typedArray.recycle();
            }
        }

        // init line properties
        for (int lineInx = 0; lineInx < mLineCount; ++lineInx) {
            mLineColorList.add(lineColor);
            mDataListArray.add(new ArrayList<Integer>());
        }
    }


    public int getXAxisColor() {
        return mXAxisColor;
    }

    /**
     * Setters store the value without range checks and call postInvalidate, which schedules a
     * redraw and may be called off the UI thread.
     */
    public void setXAxisColor(int xAxisColor) {
        mXAxisColor = xAxisColor;
        postInvalidate();
    }

    public int getYAxisColor() {
        return mYAxisColor;
    }

    public void setYAxisColor(int yAxisColor) {
        mYAxisColor = yAxisColor;
        postInvalidate();
    }

    public int getXAxisWidth() {
        return mXAxisWidth;
    }

    public void setXAxisWidth(int xAxisWidth) {
        mXAxisWidth = xAxisWidth;
        postInvalidate();
    }

    public int getYAxisWidth() {
        return mYAxisWidth;
    }

    public void setYAxisWidth(int yAxisWidth) {
        mYAxisWidth = yAxisWidth;
        postInvalidate();
    }

    public boolean isLeftToRight() {
        return mLeftToRight;
    }

    public void setLeftToRight(boolean leftToRight) {
        mLeftToRight = leftToRight;
        postInvalidate();
    }

    public boolean isDrawDividerLine() {
        return mDrawDividerLine;
    }

    public void setDrawDividerLine(boolean drawDividerLine) {
        mDrawDividerLine = drawDividerLine;
        postInvalidate();
    }

    public int getChartBackgroundColor() {
        return mChartBackgroundColor;
    }

    public void setChartBackgroundColor(int chartBackgroundColor) {
        mChartBackgroundColor = chartBackgroundColor;
        postInvalidate();
    }

    public int getDividerColor() {
        return mDividerColor;
    }

    public void setDividerColor(int dividerColor) {
        mDividerColor = dividerColor;
        postInvalidate();
    }

    public int getDividerPixel() {
        return mDividerPixel;
    }

    public void setDividerPixel(int dividerPixel) {
        mDividerPixel = dividerPixel;
        postInvalidate();
    }

    public int getLineColor() {
        return getLineColor(0);
    }

    /**
     * An out-of-range index returns DEFAULT_COLOR_LINE instead of throwing.
     */
    public int getLineColor(int inx) {
        if (inx >= 0 && inx < mLineCount) {
            return mLineColorList.get(inx);
        }
        return DEFAULT_COLOR_LINE;
    }

    public void setLineColor(int lineColor) {
        setLineColor(0, lineColor);
    }

    /**
     * An out-of-range index is ignored, with no redraw.
     */
    public void setLineColor(int inx, int lineColor) {
        if (inx >= 0 && inx < mLineCount) {
            mLineColorList.set(inx, lineColor);
            postInvalidate();
        }
    }

    public int getDotInterval() {
        return mDotInterval;
    }

    /**
     * mMaxDataCount is recomputed only in onSizeChanged, so a new interval changes spacing but not
     * list capacity until the view is resized.
     */
    public void setDotInterval(int dotInterval) {
        mDotInterval = dotInterval;
        postInvalidate();
    }

    public int getDivideCount() {
        return mDivideCount;
    }

    /**
     * onDraw uses this as a band count and a divisor; the greater-than-3 rule applied to the XML
     * value is not applied here.
     */
    public void setDivideCount(int divideCount) {
        mDivideCount = divideCount;
        postInvalidate();
    }

    public int getLinePixel() {
        return mLinePixel;
    }

    public void setLinePixel(int linePixel) {
        mLinePixel = linePixel;
        postInvalidate();
    }

    public int getMaxValue() {
        return mMaxValue;
    }

    public int getMinValue() {
        return mMinValue;
    }

    /**
     * Arguments come max first, then min. A pair whose max is not above its min is ignored, and
     * unlike the XML path a negative minimum is accepted.
     */
    public void setMaxMinValue(int maxValue, int minValue) {
        if (maxValue <= minValue) return ;

        mMaxValue = maxValue;
        mMinValue = minValue;
        postInvalidate();
    }

    public int getLineCount() {
        return mLineCount;
    }

    /**
     * Shrinking removes series from the end, walking downward so earlier indexes stay valid.
     * Growing adds series colored like series 0, with empty data. Kept series keep their data and
     * colors; zero, negative or unchanged counts do nothing.
     */
    public void setLineCount(int lineCount) {
        if (lineCount > 0) {
            if (lineCount != mLineCount) {
                if (lineCount < mLineCount) {
                    for (int lineInx = mLineCount - 1; lineInx >= lineCount; --lineInx) {
                        mLineColorList.remove(lineInx);
                        mDataListArray.remove(lineInx);
                    }
                } else {
                    Integer currentLineColor = mLineColorList.get(0);
                    for (int lineInx = mLineCount; lineInx < lineCount; ++lineInx) {
                        mLineColorList.add(lineInx, new Integer(currentLineColor));
                        mDataListArray.add(lineInx, new ArrayList<Integer>());
                    }
                }

                mLineCount = lineCount;
                postInvalidate();
            }
        }
    }

    /**
     * Clears every series' values but keeps the series, their colors and the count.
     */
    public void removeAllData() {
        for (int dataInx = 0; dataInx < mLineCount; ++dataInx) {
            List<Integer> tmpDataList = mDataListArray.get(dataInx);
            if (tmpDataList != null) {
                tmpDataList.clear();
            }
        }
        postInvalidate();
    }

    /**
     * Redraws only when an in-range series was cleared.
     */
    public void removeAllData(int inx) {
        if (inx >= 0 && inx < mLineCount) {
            List<Integer> tmpDataList = mDataListArray.get(inx);
            if (tmpDataList != null) {
                tmpDataList.clear();
                postInvalidate();
            }
        }
    }

    public void addDataValue(int dataValue) {
        addDataValue(0, dataValue);
    }

    /**
     * New values go to index 0, so a list runs from newest to oldest, and entries from
     * mMaxDataCount on are dropped. Example: with capacity 28 and 28 stored values, the insert
     * makes 29 and index 28, the oldest, is removed.
     */
    public void addDataValue(int inx, int dataValue) {
        if (inx >= 0 && inx < mLineCount) {
            List<Integer> tmpDataList = mDataListArray.get(inx);
            if (tmpDataList != null) {
                tmpDataList.add(0, dataValue);
                // remove out of range data
                for (int dataInx = tmpDataList.size() - 1; dataInx >= mMaxDataCount; --dataInx) {
                    tmpDataList.remove(dataInx);
                }
                // With mDrawLineOnOneData set, a lone first value is duplicated so that onDraw,
                // which needs two values per segment, draws a flat segment. The copy stays in the
                // list as the older neighbour of later values.
                if (mDrawLineOnOneData && tmpDataList.size() == 1 && mMaxDataCount >= 1) {
                    tmpDataList.add(0, tmpDataList.get(0));
                }
                postInvalidate();
            }
        }
    }

    /**
     * Returns the current per-series capacity, which depends on the largest width seen by
     * onSizeChanged.
     */
    public int getmMaxDataCount() {
        return mMaxDataCount;
    }
}
