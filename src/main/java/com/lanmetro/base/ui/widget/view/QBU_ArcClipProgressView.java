/*
 * Draws its image with a pie-shaped wedge erased, so only the slice matching progress out of max
 * stays visible. XML attributes and the setters store progress, max, start angle, offset and a
 * rounding step, and each change calls postInvalidate so onDraw recomputes the wedge through
 * getEraseAngle. onDraw paints the image into an offscreen layer and then clears the rest of the
 * circle with a CLEAR-mode paint. doCyclingAnimationIn drives progress from 0 to max, and every
 * public setter first cancels that animation so later frames do not overwrite the new value.
 */
package com.lanmetro.base.ui.widget.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.lanmetro.base.ui.R;

/**
 * After setting progress, the view clears the arc from the progress angle round to the
 * starting angle by using PorterDuff.Mode.CLEAR. Thus, the background can be seen
 * from the cleared area.
 */
public class QBU_ArcClipProgressView extends AppCompatImageView {

    private static final int DEFAULT_MAX = 100;
    private static final int DEFAULT_PROGRESS = 0;
    private static final int DEFAULT_START_ANGLE = 270;//Default start from 12 o'clock position (North)
    private static final int DEFAULT_ANGLE_OFFSET = 0;
    private static final boolean DEFAULT_OFFSET_WITH_CLOCKWISE = true;
    private static final int DEFAULT_ROUND_ANGLE = 0;

    private int progress = DEFAULT_PROGRESS;
    private int max = DEFAULT_MAX;
    private int startAngle = DEFAULT_START_ANGLE;
    private int offSetAngle = DEFAULT_ANGLE_OFFSET;
    private boolean isOffSetClockwise = DEFAULT_OFFSET_WITH_CLOCKWISE;

    private Paint mCropPaint;

    private ValueAnimator mRunningAnimation = null;
    /**
     * Step in degrees to which the progress angle is snapped; views built in code keep 6, views
     * inflated with attributes default to 0, and any value of 1 or less turns snapping off.
     */
    private int mAngleRoundDegree = 6;

    private int mViewWidth = 0;
    private int mViewHeight = 0;

    public QBU_ArcClipProgressView(Context context) {
        super(context);
        init(context,null);
    }

    public QBU_ArcClipProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public QBU_ArcClipProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mViewWidth = w;
        mViewHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The arc is drawn in the oval inscribed in this rect, so the corners outside that oval
        // are never cleared.
        RectF drawRect = new RectF(-1,-1,mViewWidth+1,mViewHeight+1);
        // The separate layer confines CLEAR to the pixels the image draws here; restore then
        // composites the layer, letting whatever lies behind the view show through the cleared
        // wedge.
        canvas.saveLayer(drawRect,null,Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        int[] eraseAngle = getEraseAngle();
        canvas.drawArc(drawRect,eraseAngle[0],eraseAngle[1],true,mCropPaint);
        canvas.restore();
    }

    private void init(Context context, AttributeSet attrs) {
        if(attrs != null) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ArcClipProgressView, 0, 0);
            try {
                progress = typedArray.getInt(R.styleable.ArcClipProgressView_progress, DEFAULT_PROGRESS);
                max = typedArray.getInt(R.styleable.ArcClipProgressView_max, DEFAULT_MAX);
                // Start and offset angles are reduced modulo 360, so 450 becomes 90, while
                // negative values keep their sign, for example -90 stays -90.
                startAngle = degreeNormalize(typedArray.getInt(R.styleable.ArcClipProgressView_startAngle, DEFAULT_START_ANGLE));
                offSetAngle = degreeNormalize(typedArray.getInt(R.styleable.ArcClipProgressView_offsetAngle, DEFAULT_ANGLE_OFFSET));
                isOffSetClockwise = typedArray.getBoolean(R.styleable.ArcClipProgressView_applyOffsetClockWise, DEFAULT_OFFSET_WITH_CLOCKWISE);
                mAngleRoundDegree = typedArray.getInt(R.styleable.ArcClipProgressView_roundAngle,DEFAULT_ROUND_ANGLE);
            } finally {
                typedArray.recycle();
            }
        }
        mCropPaint = new Paint();
        mCropPaint.setAntiAlias(true);
        mCropPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    private int degreeNormalize(int degree){
        if(degree < 0 || degree >= 360){
            return degree%360;
        }
        return degree;
    }

    /**
     * Calculation the angle range to remove.
     * @return array of two int, the first one is start clear angle, second one is sweep clear angle
     */
    private int[] getEraseAngle(){
        float progressRatio = (float)progress/(float)max;
        int computedStartAngle = startAngle;
        //offset is applied clockwise or counter-clockwise
        computedStartAngle += offSetAngle * (isOffSetClockwise?1:-1);
        // Example with start 270, no offset and step 6: progress 33 of 100 gives 118.8, rounded to
        // 119 and snapped to 120, so the sweep is 240 and the erase starts at (270 + 120) % 360 =
        // 30; canvas angles grow clockwise from three o'clock, so the visible slice runs from 270
        // to 30.
        int progressAngle = roundAngle(Math.round(progressRatio*360));
        // Progress equal to max gives a sweep of 0, so nothing is erased; progress 0 gives 360 and
        // clears the whole oval.
        int clearSweepAngle = 360 - progressAngle;
        return new int[]{(computedStartAngle+progressAngle)%360,clearSweepAngle};
    }

    private int roundAngle(int angle){
        if(mAngleRoundDegree > 1){
            return Math.round((float)angle/(float)mAngleRoundDegree) * mAngleRoundDegree;
        }
        return angle;
    }

    public void setProgress(int progress){
        checkAnimationRunning();
        setProgressInterval(progress);
    }

    private void setProgressInterval(int progress) {
        // Clamps into 0..max, so with max 100 a value of 150 stores 100 and -5 stores 0;
        // postInvalidate may be called from any thread.
        this.progress = progress<max?(progress<0?0:progress):max;
        postInvalidate();
    }

    public void setMax(int max){
        checkAnimationRunning();
        this.max = max;
        // Progress is only lowered to fit a smaller max; a larger max leaves it unchanged, so the
        // visible share shrinks.
        if(progress > max){
            progress = max;
        }
        postInvalidate();
    }

    public void setStartAngle(int startAngle){
        checkAnimationRunning();
        this.startAngle = degreeNormalize(startAngle);
        postInvalidate();
    }

    public void setOffSetAngle(int offSetAngle,boolean isOffSetClockWise){
        checkAnimationRunning();
        this.offSetAngle = degreeNormalize(offSetAngle);
        this.isOffSetClockwise = isOffSetClockWise;
        postInvalidate();
    }

    private void checkAnimationRunning(){
        if(mRunningAnimation != null && (mRunningAnimation.isRunning() || mRunningAnimation.isStarted())){
            // Detaching the update listener and cancelling stops further frames from writing
            // progress over the value the setter is about to store.
            mRunningAnimation.removeUpdateListener(mAnimationUpdateListener);
            mRunningAnimation.cancel();
        }
    }

    private ValueAnimator.AnimatorUpdateListener mAnimationUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int cycValue = (int) animation.getAnimatedValue();
            if(cycValue != progress){
                setProgressInterval(cycValue);
            }
        }
    };

    /**
     * Do One time cycling animation with inner ValueAnimator
     * @param duration cycling duration
     */
    public void doCyclingAnimationIn(long duration) {
        checkAnimationRunning();
        // The range is fixed to max at call time, and each frame passes through
        // setProgressInterval, so values are clamped like manual progress and the run ends with
        // the whole image shown.
        mRunningAnimation = ValueAnimator.ofInt(0,max);
        mRunningAnimation.addUpdateListener(mAnimationUpdateListener);
        mRunningAnimation.setDuration(duration);
        mRunningAnimation.start();
    }
}
