/*
 * Draws a circular progress indicator: a back circle, as a ring or a filled disc, under one or
 * more front arcs. Each arc's sweep is its progress divided by mMaxProgress, times 360 degrees.
 * init reads XML attributes, replaces invalid values with defaults and sizes the parallel color
 * and progress lists to mFrontCircleCount, and setFrontCircleCount keeps them that length.
 * onSizeChanged records the view size that onDraw uses to fit the circle into the square around
 * the center. Most setters return early on invalid or unchanged values and otherwise request a
 * redraw with postInvalidate.
 */
package com.lanmetro.base.uiv2.widget.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.lanmetro.base.uiv2.R;

import java.util.ArrayList;
import java.util.List;

public class QBU_ArcProgressView extends QBU_RectangleRelativeLayout
{
    /**
     * Also the default maximum progress, so progress then maps one to one onto degrees.
     */
    public static final int CIRCLE_ANGLE = 360;
    public static final boolean DEFAULT_CLOCKWISE = true;
    public static final boolean DEFAULT_FILL_CIRCLE = false;
    public static final int DEFAULT_FRONT_CIRCLE_PERCENTAGE = 100;
    public static final boolean DEFAULT_FIX_STROKE_WIDTH = true;
    public static final int DEFAULT_STROKE_WIDTH = 8;
    public static final int DEFAULT_STROKE_WIDTH_PERCENTAGE = 20;
    public static final int DEFAULT_FRONT_CIRCLE_COUNT = 1;
    public static final int DEFAULT_START_ANGLE = 270;
    public static final int DEFAULT_COLOR_BACK = Color.DKGRAY;
    public static final int DEFAULT_COLOR_FRONT = Color.BLUE;
    /**
     * Negative, so init's range check skips applying it unless the XML sets a progress.
     */
    public static final int DEFAULT_PROGRESS = -1;

    private boolean mClockwise = DEFAULT_CLOCKWISE;
    private boolean mFillCircle = DEFAULT_FILL_CIRCLE;
    private int mFrontCirclePercentage = DEFAULT_FRONT_CIRCLE_PERCENTAGE;
    private boolean mFixStrokeWidth = DEFAULT_FIX_STROKE_WIDTH;
    private int mStrokeWidth = DEFAULT_STROKE_WIDTH;
    private int mStrokeWidthPercentage = DEFAULT_STROKE_WIDTH_PERCENTAGE;
    private int mFrontCircleCount = DEFAULT_FRONT_CIRCLE_COUNT;
    /**
     * Uses Canvas.drawArc degrees: 0 is three o'clock and angles grow clockwise, so 270 is the
     * top.
     */
    private int mStartAngle = DEFAULT_START_ANGLE; // angle
    private int mBackColor = DEFAULT_COLOR_BACK;
    private int mProgress = DEFAULT_PROGRESS;
    private int mMaxProgress = CIRCLE_ANGLE;
    private Paint mPaintCircle = null;
    private int mViewWidth = 0;
    private int mViewHeight = 0;

    /**
     * Index i of this list and of mProgressList describe front circle i.
     */
    private final List<Integer> mFrontColorList = new ArrayList<>();// color
    private final List<Integer> mProgressList = new ArrayList<>(); // progress per front circle

    public QBU_ArcProgressView(Context context)
    {
        super(context);
        init(context, null);
    }

    public QBU_ArcProgressView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs);
    }

    public QBU_ArcProgressView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public QBU_ArcProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);

        // Cached because onDraw reads the size from these fields.
        mViewWidth = w;
        mViewHeight = h;
    }

    /**
     * Reused on every frame so that onDraw does not allocate.
     */
    private RectF frontRectF = new RectF();

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        int centerX = mViewWidth / 2;
        int centerY = mViewHeight / 2;
        // The smaller half of the view bounds the circle; a 200x100 view gives radius 50.
        int radius = Math.min(centerX, centerY);

        int strokeWidth = 0;
        boolean fillCircle = mFillCircle;

        if (false == mFillCircle)
        {
            if (mFixStrokeWidth)
            {
                // A fixed width is capped at the radius; radius 50 with width 8 stays 8.
                strokeWidth = Math.min(radius, mStrokeWidth);
            }
            else
            {
                // Integer arithmetic: 20 percent of radius 50 gives 10 pixels.
                strokeWidth = mStrokeWidthPercentage * radius / 100;
            }

            // A stroke as thick as the radius leaves no ring, so this frame is drawn in fill mode.
            if (strokeWidth >= radius)
            {
                fillCircle = true;
                strokeWidth = 0;
            }
        }

        // Radius 50 with stroke 8 gives 41.
        int backCircleRadius =  radius - strokeWidth - 1;
        // Above 100 percent the back circle shrinks while the front arcs keep their full bounds;
        // 41 at 200 percent becomes 20.
        if (mFrontCirclePercentage > 100)
        {
            backCircleRadius = (backCircleRadius * 100) / mFrontCirclePercentage;
        }

        // draw back circle
        mPaintCircle.setColor(mBackColor);
        // The local fillCircle is used, so the frame-only fill fallback applies here as well.
        mPaintCircle.setStyle(fillCircle ? Style.FILL : Style.STROKE);
        // Stroke width matters only in stroke mode.
        if (false == fillCircle)
        {
            mPaintCircle.setStrokeWidth(strokeWidth);
        }
        canvas.drawCircle(centerX, centerY, backCircleRadius, mPaintCircle);

        // draw front circle(s)
        int frontCircleInset = mFrontCirclePercentage >= 100 ? 0 : (backCircleRadius * (100 - mFrontCirclePercentage) / 100);
        // The arc bounds use the square of radius around the center, so they match the back
        // circle in a non-square view.
        frontRectF.set(centerX - radius + strokeWidth + frontCircleInset + 1, centerY - radius + strokeWidth + frontCircleInset + 1, centerX + radius - strokeWidth - frontCircleInset - 1, centerY + radius - strokeWidth - frontCircleInset - 1);

        // Below 100 percent the arc bounds were inset by the remaining share of backCircleRadius;
        // 41 at 50 percent gives 20 pixels. A local copy lets each arc advance the start without
        // changing mStartAngle.
        float startAngle = mStartAngle;

        for(int index = 0; index < mFrontCircleCount; index++)
        {
            // Progress 50 with maximum 200 gives 90 degrees.
            float sweepAngle = CIRCLE_ANGLE * mProgressList.get(index) / (float)mMaxProgress;
            // An arc with zero progress draws nothing and leaves the start where it is.
            if(sweepAngle > 0)
            {
                // Counter-clockwise, the start moves back by the sweep so that the positive sweep
                // ends at the old start.
                if(false == mClockwise)
                    startAngle -= sweepAngle;
                // Wraps into 0 to 359: a start of 10 moved back by 90 is -80, which becomes 280.
                startAngle = Math.abs(startAngle + CIRCLE_ANGLE) % CIRCLE_ANGLE;

                mPaintCircle.setColor(mFrontColorList.get(index));
                // With useCenter set to fillCircle, fill mode draws pie wedges and stroke mode
                // draws open arcs.
                canvas.drawArc(frontRectF, startAngle, sweepAngle, fillCircle, mPaintCircle);
                // The next start is this arc's end; clockwise, the following arc continues from
                // it.
                startAngle = (startAngle + sweepAngle) % CIRCLE_ANGLE;
            }
        }
    }

    private void init(Context context, AttributeSet attrs)
    {
        // Clears the will-not-draw flag so that the framework calls onDraw for this view.
        setWillNotDraw(false);

        int defaultFrontColor = DEFAULT_COLOR_FRONT;

        if (null != attrs)
        {
            // Read through the theme so themed values apply; recycled in finally even if a read
            // throws.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ProgressArcView, 0, 0);

            try
            {
                mClockwise = a.getBoolean(R.styleable.ProgressArcView_arcClockwise, DEFAULT_CLOCKWISE);

                mFillCircle = a.getBoolean(R.styleable.ProgressArcView_arcFillCircle, DEFAULT_FILL_CIRCLE);

                mFrontCirclePercentage = a.getInt(R.styleable.ProgressArcView_arcFrontCirclePercentage, DEFAULT_FRONT_CIRCLE_PERCENTAGE);
                // Zero or negative values here and below fall back to their defaults.
                if (mFrontCirclePercentage <= 0)
                {
                    mFrontCirclePercentage = DEFAULT_FRONT_CIRCLE_PERCENTAGE;
                }

                mFixStrokeWidth = a.getBoolean(R.styleable.ProgressArcView_arcFixStrokeWidth, DEFAULT_FIX_STROKE_WIDTH);

                // getDimension returns pixels, which the cast truncates.
                mStrokeWidth = (int) a.getDimension(R.styleable.ProgressArcView_arcStrokeWidth, (float) DEFAULT_STROKE_WIDTH);
                if (mStrokeWidth <= 0)
                {
                    mStrokeWidth = DEFAULT_STROKE_WIDTH;
                }

                mStrokeWidthPercentage = a.getInt(R.styleable.ProgressArcView_arcStrokeWidthPercentage, DEFAULT_STROKE_WIDTH_PERCENTAGE);
                if (mStrokeWidthPercentage <= 0)
                {
                    mStrokeWidthPercentage = DEFAULT_STROKE_WIDTH_PERCENTAGE;
                }
                else if(mStrokeWidthPercentage >= 100)// full-width stroke means a filled circle
                {
                    mFillCircle = true;
                }

                mFrontCircleCount = a.getInt(R.styleable.ProgressArcView_arcFrontCircleCount, DEFAULT_FRONT_CIRCLE_COUNT);
                if (mFrontCircleCount <= 0)
                {
                    mFrontCircleCount = DEFAULT_FRONT_CIRCLE_COUNT;
                }

                mStartAngle = a.getInt(R.styleable.ProgressArcView_arcStartAngle, DEFAULT_START_ANGLE);
                // Angles from 0 to 360 inclusive are accepted.
                if ((mStartAngle < 0) || (mStartAngle > 360))
                {
                    mStartAngle = DEFAULT_START_ANGLE;
                }

                mBackColor = a.getColor(R.styleable.ProgressArcView_arcBackColor, DEFAULT_COLOR_BACK);
                // A single XML color serves as the starting color of every front circle.
                defaultFrontColor = a.getColor(R.styleable.ProgressArcView_arcFrontColor, DEFAULT_COLOR_FRONT);

                mMaxProgress = a.getInt(R.styleable.ProgressArcView_arcMaxProgress, CIRCLE_ANGLE);
                if (mMaxProgress <= 0)
                {
                    mMaxProgress = CIRCLE_ANGLE;
                }

                // Stored only so that it can be range-checked and applied after the lists exist.
                mProgress = a.getInt(R.styleable.ProgressArcView_arcProgress, DEFAULT_PROGRESS);
            }
            finally
            {
                a.recycle();
            }
        }

        // initial front color list
        for(int index = 0; index < mFrontCircleCount; index++)
        {
            // Both lists are filled only after mFrontCircleCount is final, so their sizes match
            // it.
            mFrontColorList.add(defaultFrontColor);
        }
        // initial progress list
        for(int index = 0; index < mFrontCircleCount; index++)
        {
            mProgressList.add(Integer.valueOf(0));
        }

        // Applies to the first circle only; the default of -1 skips this.
        if ((mProgress >= 0) && (mProgress <= mMaxProgress))
        {
            setProgress(mProgress);
        }

        // Created last; the fill flag may have been forced on by the stroke percentage.
        mPaintCircle = new Paint();
        mPaintCircle.setAntiAlias(true);
        mPaintCircle.setStyle(mFillCircle ? Style.FILL : Style.STROKE);
    }

    public boolean isClockwise()
    {
        return mClockwise;
    }

    public void setClockwise(boolean clockwise)
    {
        // Unchanged values return early, which avoids redundant redraws.
        if (mClockwise == clockwise)
            return;

        mClockwise = clockwise;

        postInvalidate();

    }

    public boolean isFillCircle()
    {
        return mFillCircle;
    }

    public void setFillCircle(boolean fillCircle)
    {
        if (mFillCircle == fillCircle)
            return;

        mFillCircle = fillCircle;

        // Kept in step for consistency, although onDraw sets the style itself on each frame.
        mPaintCircle.setStyle(mFillCircle ? Style.FILL : Style.STROKE);

        postInvalidate();

    }

    public int getFrontCirclePercentage()
    {
        return mFrontCirclePercentage;
    }

    public void setFrontCirclePercentage(int percentage)
    {
        if (percentage <= 0)
            return;

        if (percentage == mFrontCirclePercentage)
            return;

        mFrontCirclePercentage = percentage;

        postInvalidate();

    }

    public boolean isFixStrokeWidth()
    {
        return mFixStrokeWidth;
    }

    public void setFixStrokeWidth(boolean fixStrokeWidth)
    {
        if (mFixStrokeWidth == fixStrokeWidth)
            return;

        mFixStrokeWidth = fixStrokeWidth;

        postInvalidate();
    }

    public int getStrokeWidthPixels()
    {
        return mStrokeWidth;
    }

    public void setStrokeWidthPixels(int width)
    {
        if (width <= 0)
            return;

        if (mStrokeWidth == width)
            return;

        mStrokeWidth = width;

        // Redraws only when this width is in use, that is in stroke mode with a fixed width;
        // otherwise the value is only stored.
        if (false == mFillCircle)
        {
            if (mFixStrokeWidth)
            {
                postInvalidate();
            }
        }
    }

    public int getStrokeWidthPercentage()
    {
        return mStrokeWidthPercentage;
    }

    public void setStrokeWidthPercentage(int percentage)
    {
        if (percentage <= 0)
            return;

        if (percentage == mStrokeWidthPercentage)
            return;

        mStrokeWidthPercentage = percentage;

        // Redraws only in stroke mode with a percentage width.
        if (false == mFillCircle)
        {
            if (false == mFixStrokeWidth)
            {
                postInvalidate();
            }
        }
    }

    public int getFrontCircleCount()
    {
        return mFrontCircleCount;
    }

    public void setFrontCircleCount(int count)
    {
        if (count <= 0)
            return;

        if (count == mFrontCircleCount)
            return;

        // Both lists lose their trailing entries, from the end down to the new count, so indexes
        // below count keep their values.
        if(count < mFrontCircleCount)// less
        {
            for(int index = mFrontCircleCount - 1; index >= count; index--)
            {
                mFrontColorList.remove(index);
            }

            for(int index = mFrontCircleCount - 1; index >= count; index--)
            {
                mProgressList.remove(index);
            }

        }
        else //more than
        {
            for(int index = mFrontCircleCount; index < count; index++)
            {
                // New circles copy the first circle's color and start with progress 0.
                mFrontColorList.add(mFrontColorList.get(0));
            }

            for(int index = mFrontCircleCount; index < count; index++)
            {
                mProgressList.add(0);
            }
        }

        mFrontCircleCount = count;

        postInvalidate();
    }

    public int getStartAngle()
    {
        return mStartAngle;
    }

    public void setStartAngle(int angle)
    {
        if ((angle < 0) || (angle > 360))
            return;

        if (mStartAngle == angle)
            return;

        mStartAngle = angle;

        postInvalidate();
    }

    public int getArcBackColor()
    {
        return mBackColor;
    }

    public void setArcBackColor(int color)
    {
        mBackColor = color;

        postInvalidate();

    }

    public int getArcFrontColor()
    {
        return getArcFrontColor(0);
    }

    public void setArcFrontColor(int color)
    {
        setArcFrontColor(0, color);
    }

    public int getArcFrontColor(int index)
    {
        // Out-of-range indexes read as color 0.
        if(index < 0 || index >= mFrontCircleCount)
            return 0;

        return mFrontColorList.get(index);
    }

    public void setArcFrontColor(int index, int color)
    {
        // A color equal to the current one returns before any change or redraw.
        if(color == getArcFrontColor(index))
            return;

        mFrontColorList.set(index, color);

        postInvalidate();
    }

    public int getMaxProgress()
    {
        return mMaxProgress;
    }

    public void setMaxProgress(int maxProgress)
    {
        // Zero or negative is ignored, as in init.
        if (maxProgress <= 0)
            return;

        // Stored progress is not rescaled: 90 at a maximum of 360 sweeps 90 degrees, and at a
        // maximum of 180 it sweeps 180 degrees.
        mMaxProgress = maxProgress;

        postInvalidate();
    }

    public int getProgress()
    {
        return getProgress(0);
    }

    public void setProgress(int progress)
    {
        setProgress(0, progress);
    }

    public int getProgress(int index)
    {
        // -1 signals an invalid index; setProgress relies on that value.
        if(index < 0 || index >= mFrontCircleCount)
            return -1;

        return mProgressList.get(index);
    }

    public void setProgress(int index, int progress)
    {
        // The range check uses mMaxProgress.
        if (progress < 0 || progress > mMaxProgress)
            return;

        // Valid progress is never negative, so a negative read can only mean a bad index.
        if (getProgress(index) < 0)// invalid index
            return;

        if (getProgress(index) == progress)
            return;

        mProgressList.set(index, progress);

        postInvalidate();
    }
}
