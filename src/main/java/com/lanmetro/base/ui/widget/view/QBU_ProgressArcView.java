/*
 * Draws a circular progress indicator: a background circle plus one or more front arcs laid end to
 * end, inside a layout that inherits QBU_RectangleRelativeLayout's aspect-ratio measuring. init
 * reads the XML attributes and replaces bad values with defaults. It then builds two parallel
 * lists, one color and one progress value per front arc, each with exactly mFrontCircleCount
 * entries; setFrontCircleCount keeps both lists at that length. onSizeChanged records the size
 * that onDraw uses to find the radius and stroke. Each setter checks its input, skips unchanged
 * values and calls postInvalidate so the next onDraw shows the change.
 */
package com.lanmetro.base.ui.widget.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.lanmetro.base.ui.R;

import java.util.ArrayList;
import java.util.List;

public class QBU_ProgressArcView extends QBU_RectangleRelativeLayout {

    public static final boolean DEFAULT_CLOCKWISE = true;
    public static final boolean DEFAULT_FILL_CIRCLE = false;
    public static final boolean DEFAULT_FIX_STROKE_WIDTH = true;
    public static final int DEFAULT_STROKE_WIDTH = 8;
    public static final int DEFAULT_STROKE_WIDTH_PERCENTAGE = 20;
    public static final int DEFAULT_FRONT_CIRCLE_PERCENTAGE = 100;
    public static final int DEFAULT_FRONT_CIRCLE_COUNT = 1;
    public static final int DEFAULT_START_ANGLE = 270;
    public static final int DEFAULT_COLOR_BACK = Color.DKGRAY;
    public static final int DEFAULT_COLOR_FRONT = Color.BLUE;
    /**
     * -1 means no initial progress; init applies mProgress only when it lies in 0..mMaxProgress.
     */
    public static final int DEFAULT_PROGRESS = -1;
    public static final int CIRCLE_ANGLE = 360;
    private boolean mClockwise = DEFAULT_CLOCKWISE;
    private boolean mFillCircle = DEFAULT_FILL_CIRCLE;
    private int mFrontCirclePercentage = DEFAULT_FRONT_CIRCLE_PERCENTAGE;
    private boolean mFixStrokeWidth = DEFAULT_FIX_STROKE_WIDTH;
    private int mStrokeWidth = DEFAULT_STROKE_WIDTH;
    private int mStrokeWidthPercentage = DEFAULT_STROKE_WIDTH_PERCENTAGE;
    private int mFrontCircleCount = DEFAULT_FRONT_CIRCLE_COUNT;
    private int mStartAngle = DEFAULT_START_ANGLE;
    private int mBackColor = DEFAULT_COLOR_BACK;
    /**
     * Holds only the attribute's initial value; after init the per-arc values live in
     * mProgressList, which getProgress reads.
     */
    private int mProgress = DEFAULT_PROGRESS;
    /**
     * Defaults to 360 so that a progress value equals its arc in degrees.
     */
    private int mMaxProgress = CIRCLE_ANGLE;
    private Paint mPaintCircle = null;
    /**
     * Zero until the first onSizeChanged; onDraw halves both to find the center and the largest
     * radius that fits.
     */
    private int mViewWidth = 0;
    private int mViewHeight = 0;
    /**
     * Parallel lists indexed by arc: entry i is the color and the progress of front arc i, and
     * arcs are drawn in index order.
     */
    private List<Integer> mFrontColorList = new ArrayList<>();
    private List<Integer> mProgressList = new ArrayList<>();

    public QBU_ProgressArcView(Context context) {
        super(context);
        init(context, null);
    }

    public QBU_ProgressArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public QBU_ProgressArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public QBU_ProgressArcView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mViewWidth = w;
        mViewHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With a 200x100 view, halfWidth is 100, halfHeight 50 and minRadius 50, so the drawing
        // fits the smaller side.
        int halfWidth = mViewWidth / 2;
        int halfHeight = mViewHeight / 2;
        int minRadius = Math.min(halfWidth, halfHeight);
        // Local copies: the stroke width and fill mode decided here hold only for this draw and
        // never change the fields.
        int realStrikeWidth = 0;
        boolean fillCircle = mFillCircle;
        if(!mFillCircle) {
            // Fixed mode uses the pixel width capped at minRadius; percentage mode takes that
            // share of minRadius, e.g. 20% of 50 is 10.
            if(mFixStrokeWidth) {
                //fixed
                realStrikeWidth = Math.min(minRadius, mStrokeWidth);
            }else {
                //percentage
                realStrikeWidth = (minRadius * mStrokeWidthPercentage) / 100;
            }
            // A stroke as wide as the radius leaves no hole, so this draw uses a filled circle
            // instead.
            if(realStrikeWidth >= minRadius) {
                realStrikeWidth = 0;
                fillCircle = true;
            }
        }

        // The background radius sits inside the stroke with one pixel to spare: 50 - 8 - 1 = 41
        // with an 8-pixel stroke. A percentage above 100 shrinks only this circle, e.g. 200% gives
        // 41 * 100 / 200 = 20, while the front arcs keep radius 41.
        int r = minRadius - realStrikeWidth - 1;
        if(mFrontCirclePercentage > 100) {
            r = r * 100 / mFrontCirclePercentage;
        }
        mPaintCircle.setColor(mBackColor);
        // The style is set on every draw because the arc loop reuses this paint and fillCircle may
        // differ from mFillCircle.
        mPaintCircle.setStyle(fillCircle?Paint.Style.FILL:Paint.Style.STROKE);
        if(!fillCircle) {
            mPaintCircle.setStrokeWidth(realStrikeWidth);
        }
        // Centered in the view, so on a non-square view the extra space along the longer side
        // stays empty.
        canvas.drawCircle(halfWidth, halfHeight, r, mPaintCircle);


        // A percentage below 100 moves the front arcs inward: at 50% with r = 41, r2 is 20, so the
        // oval's inset is 20 + 8 + 1 = 29 and its radius 50 - 29 = 21.
        int r2 = 0;
        if(mFrontCirclePercentage < 100) {
            r2 = (r * (100 -mFrontCirclePercentage)) / 100;
        }
        // The oval spans the square of minRadius around the center less the inset, so it stays
        // round and matches the background circle when width and height differ.
        RectF oval = new RectF(halfWidth - minRadius + r2 + realStrikeWidth + 1, halfHeight - minRadius + r2 + realStrikeWidth + 1, halfWidth + minRadius - (r2 + realStrikeWidth + 1), halfHeight + minRadius - (r2 + realStrikeWidth + 1));

        // maxAngle tracks where the next arc begins; clockwise from 270, a 90-degree arc covers
        // 270 to 360 and leaves maxAngle at 0 for the next arc.
        float maxAngle = mStartAngle;
        for(int i=0;i<mFrontCircleCount;i++) {
            // Float math: with progress 90 and max 360 the arc spans 90 degrees, and progress 1 of
            // max 1000 gives 0.36 degrees.
            float drawAngle = mProgressList.get(i) * (float) CIRCLE_ANGLE / mMaxProgress;
            // Arcs with zero progress draw nothing and leave maxAngle unchanged.
            if(drawAngle > 0) {
                // drawArc sweeps with a positive angle, so a counterclockwise arc is drawn from
                // maxAngle minus its sweep up to maxAngle: from 270, a 90-degree arc is drawn from
                // 180 to 270.
                if(!mClockwise) {
                    maxAngle = maxAngle - drawAngle;
                }
                // Adding 360 before the modulo brings negative angles such as -30 into range as
                // 330.
                float realStartAngle = Math.abs(maxAngle + 360) % 360f;
                mPaintCircle.setColor(mFrontColorList.get(i));
                // When filled, useCenter is true, so each arc is drawn as a pie wedge rather than
                // as a stroke.
                canvas.drawArc(oval, realStartAngle, drawAngle, fillCircle, mPaintCircle);

                // The end angle is wrapped into 0..360 so that the next clockwise arc starts where
                // this one stopped.
                maxAngle = (realStartAngle + drawAngle) % 360f;
            }
        }
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        // A ViewGroup skips onDraw by default; without this call the circle and arcs would never
        // be drawn.
        setWillNotDraw(false);

        int frontColor = DEFAULT_COLOR_FRONT;

        if(attrs != null) {
            Resources.Theme theme = context.getTheme();
            // Attributes are read only when inflated from XML; the one-argument constructor keeps
            // every default.
            TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.ProgressArcView, 0, 0);
            try{
                mClockwise = a.getBoolean(R.styleable.ProgressArcView_arcClockwise, DEFAULT_CLOCKWISE);
                mFillCircle = a.getBoolean(R.styleable.ProgressArcView_arcFillCircle, DEFAULT_FILL_CIRCLE);
                mFrontCirclePercentage = a.getInt(R.styleable.ProgressArcView_arcFrontCirclePercentage, DEFAULT_FRONT_CIRCLE_PERCENTAGE);
                // Each non-positive or out-of-range attribute below falls back to its default
                // rather than failing.
                if(mFrontCirclePercentage <= 0) {
                    mFrontCirclePercentage = DEFAULT_FRONT_CIRCLE_PERCENTAGE;
                }
                mFixStrokeWidth = a.getBoolean(R.styleable.ProgressArcView_arcFixStrokeWidth, DEFAULT_FIX_STROKE_WIDTH);
                // getDimension converts the XML dimension to pixels; when the attribute is absent
                // the default 8 is used as pixels.
                mStrokeWidth = (int)a.getDimension(R.styleable.ProgressArcView_arcStrokeWidth, DEFAULT_STROKE_WIDTH);
                if(mStrokeWidth <= 0) {
                    mStrokeWidth = DEFAULT_STROKE_WIDTH;
                }
                mStrokeWidthPercentage = a.getInt(R.styleable.ProgressArcView_arcStrokeWidthPercentage, DEFAULT_STROKE_WIDTH_PERCENTAGE);
                if(mStrokeWidthPercentage <= 0) {
                    mStrokeWidthPercentage = DEFAULT_STROKE_WIDTH_PERCENTAGE;
                }else if(mStrokeWidthPercentage >= 100) {
                    mFillCircle = true;
                }
                mFrontCircleCount = a.getInt(R.styleable.ProgressArcView_arcFrontCircleCount, DEFAULT_FRONT_CIRCLE_COUNT);
                if(mFrontCircleCount <= 0) {
                    mFrontCircleCount = 1;
                }
                mStartAngle = a.getInt(R.styleable.ProgressArcView_arcStartAngle, DEFAULT_START_ANGLE);
                // 360 is accepted; onDraw's modulo treats it the same as 0.
                if(mStartAngle < 0 || mStartAngle > CIRCLE_ANGLE) {
                    mStartAngle = 270;
                }
                mBackColor = a.getColor(R.styleable.ProgressArcView_arcBackColor, DEFAULT_COLOR_BACK);
                frontColor = a.getColor(R.styleable.ProgressArcView_arcFrontColor, DEFAULT_COLOR_FRONT);
                mMaxProgress = a.getInt(R.styleable.ProgressArcView_arcMaxProgress, 360);
                if(mMaxProgress <= 0) {
                    mMaxProgress = CIRCLE_ANGLE;
                }
                mProgress = a.getInt(R.styleable.ProgressArcView_arcProgress, DEFAULT_PROGRESS);
            }finally{
                a.recycle();
            }
        }

        // Every arc starts with the one attribute color and progress 0, giving one entry per arc
        // in each list.
        for(int i=0;i<mFrontCircleCount;i++) {
            mFrontColorList.add(frontColor);
        }
        for(int i=0;i<mFrontCircleCount;i++) {
            mProgressList.add(0);
        }

        // The attribute progress goes to arc 0; setProgress repeats the range check itself.
        if(mProgress >= 0 && mProgress <= mMaxProgress) {
            setProgress(mProgress);
        }

        // The paint is created last, so nothing called earlier in init may touch it.
        mPaintCircle = new Paint();
        mPaintCircle.setAntiAlias(true);
        mPaintCircle.setStyle(mFillCircle?Paint.Style.FILL:Paint.Style.STROKE);
    }

    public boolean isClockwise() {
        return mClockwise;
    }

    public void setClockwise(boolean clockwise) {
        if(mClockwise == clockwise) {
            return;
        }
        this.mClockwise = clockwise;
        postInvalidate();
    }

    public boolean isFillCircle() {
        return mFillCircle;
    }

    public void setFillCircle(boolean fillCircle) {
        if(mFillCircle == fillCircle) {
            return;
        }
        this.mFillCircle = fillCircle;
        // onDraw sets the style again on each draw; updating it here keeps the paint in step with
        // the field.
        mPaintCircle.setStyle(fillCircle?Paint.Style.FILL:Paint.Style.STROKE);
        postInvalidate();
    }

    public int getFrontCirclePercentage() {
        return mFrontCirclePercentage;
    }

    public void setFrontCirclePercentage(int frontCirclePercentage) {
        if(frontCirclePercentage <= 0) {
            return;
        }
        if(frontCirclePercentage != mFrontCirclePercentage) {
            this.mFrontCirclePercentage = frontCirclePercentage;
            postInvalidate();
        }
    }

    public boolean isFixStrokeWidth() {
        return mFixStrokeWidth;
    }

    public void setFixStrokeWidth(boolean fixStrokeWidth) {
        if(mFixStrokeWidth == fixStrokeWidth) {
            return;
        }
        this.mFixStrokeWidth = fixStrokeWidth;
        postInvalidate();
    }

    public int getStrokeWidthPixels() {
        return mStrokeWidth;
    }

    public void setStrokeWidthPixels(int strokeWidth) {
        if(strokeWidth <= 0) {
            return;
        }
        if(mStrokeWidth != strokeWidth) {
            this.mStrokeWidth = strokeWidth;
            // The pixel width affects drawing only in stroked, fixed mode, so in other modes no
            // redraw is requested.
            if (!mFillCircle && mFixStrokeWidth) {
                postInvalidate();
            }
        }
    }

    public int getStrokeWidthPercentage() {
        return mStrokeWidthPercentage;
    }

    public void setStrokeWidthPercentage(int strokeWidthPercentage) {
        if(strokeWidthPercentage <= 0) {
            return;
        }
        if(strokeWidthPercentage != mStrokeWidthPercentage) {
            this.mStrokeWidthPercentage = strokeWidthPercentage;
            // Unlike in init, a value of 100 or more does not switch on fill mode here; onDraw
            // then fills the circle because the stroke reaches minRadius.
            if (!mFillCircle && !mFixStrokeWidth) {
                postInvalidate();
            }
        }
    }

    public int getFrontCircleCount() {
        return mFrontCircleCount;
    }

    public void setFrontCircleCount(int frontCircleCount) {
        if(frontCircleCount <= 0) {
            return;
        }
        if(frontCircleCount != mFrontCircleCount) {
            // Shrinking removes entries from the end of both lists, so from 3 to 1 indices 2 and
            // then 1 go; growing appends arcs that copy arc 0's color, with progress 0.
            if(frontCircleCount < mFrontCircleCount) {
                //remove list data
                for(int i=mFrontCircleCount-1;i>=frontCircleCount;i--) {
                    mFrontColorList.remove(i);
                }
                for(int i=mFrontCircleCount-1;i>=frontCircleCount;i--) {
                    mProgressList.remove(i);
                }
            }else {
                //add list data
                for (int i = mFrontCircleCount; i < frontCircleCount; i++) {
                    mFrontColorList.add(mFrontColorList.get(0));
                }
                for (int i = mFrontCircleCount; i < frontCircleCount; i++) {
                    mProgressList.add(0);
                }
            }
            mFrontCircleCount = frontCircleCount;
            postInvalidate();
        }
    }

    public int getStartAngle() {
        return mStartAngle;
    }

    public void setStartAngle(int startAngle) {
        if(startAngle < 0 || startAngle > CIRCLE_ANGLE) {
            return;
        }
        if(mStartAngle != startAngle) {
            this.mStartAngle = startAngle;
            postInvalidate();
        }
    }

    public int getArcBackColor() {
        return mBackColor;
    }

    public void setArcBackColor(int backColor) {
        this.mBackColor = backColor;
        postInvalidate();
    }

    public int getArcFrontColor() {
        return getArcFrontColor(0);
    }

    public void setArcFrontColor(int frontColor) {
        setArcFrontColor(0, frontColor);
    }

    /**
     * Returns 0 for an index outside 0..count-1, which is also a valid color value (transparent).
     */
    public int getArcFrontColor(int circleIndex) {
        if (circleIndex < 0 || circleIndex >= mFrontCircleCount) {
            return 0;
        }
        return mFrontColorList.get(circleIndex);
    }

    public void setArcFrontColor(int circleIndex, int frontColor) {
        // circleIndex must lie in 0..count-1; an unchanged color causes no redraw.
        if(getArcFrontColor(circleIndex) == frontColor) {
            return;
        }

        mFrontColorList.set(circleIndex, frontColor);
        postInvalidate();
    }

    public int getMaxProgress() {
        return mMaxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        // zero would divide by zero when drawing
        if(maxProgress <= 0) {
            return;
        }

        // Stored progress values are kept as they are when the maximum changes.
        this.mMaxProgress = maxProgress;
        postInvalidate();
    }

    public int getProgress() {
        return getProgress(0);
    }

    public void setProgress(int progress) {
        setProgress(0, progress);
    }

    public int getProgress(int circleIndex) {
        if (circleIndex < 0 || circleIndex >= mFrontCircleCount) {
            // -1 marks a bad index, since stored values are never negative.
            return -1;
        }
        return mProgressList.get(circleIndex);
    }

    public void setProgress(int circleIndex, int progress) {
        // Progress must lie between 0 and mMaxProgress.
        if(progress < 0 || progress > mMaxProgress) {
            return;
        }
        // The index check relies on getProgress returning -1 for an index outside the lists.
        if (getProgress(circleIndex) < 0) {
            return;
        }

        if(getProgress(circleIndex) != progress) {
            mProgressList.set(circleIndex, progress);
            postInvalidate();
        }
    }
}
