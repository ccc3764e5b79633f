/*
 * A zoomable image view that lets the user place one square face rectangle on the photo, drag it
 * within the photo's on-screen bounds, and see it drawn with rounded corners. onTouchEvent drives
 * the rectangle: a down either creates it, sized from the visible photo, or grabs the existing
 * one; a move re-centres it while holding whichever axis would push it off the photo; an up
 * releases it. The photo's on-screen bounds come from mapping the raw bitmap rectangle through
 * mBaseMatrix and then mSuppMatrix. The rectangle's centre, width and integer left/top are kept in
 * step by applyRectGeometry. The gesture and scale listener classes handle double-tap zoom, pinch,
 * pan, fling and tapping on tag regions.
 */
package com.zendavel.common.imagezoom;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

import com.zendavel.common.imagezoom.utils.ScreenUtil;

import java.util.ArrayList;

public class AddFaceTagImageView extends ImageViewMatrixBase
{
	/**
	 * Share of the smaller side of the on-screen photo used for a new rectangle; a 1000x600 photo
	 * region gives 600 * 0.3 = 180 px.
	 */
	public static final float NEW_RECT_RATIO = 0.3f; // used for addtag, calculate the rect width in proportion of photo width

	/**
	 * Square area in view pixels. Its int left and top hide RectF's float fields of the same name,
	 * so code typed as RectangleArea reads the ints. RectF's own methods and its right/bottom
	 * fields use the inherited floats.
	 */
	public static class RectangleArea extends RectF
	{
		int centerX;
		int centerY;
		int width;
		int startX;
		int startY;

		int left; // top-left position x
		int top; // top-left position y

		/**
		 * Takes the centre and side length; (200, 300, 120) gives left 140 and top 240. The
		 * inherited RectF bounds stay at zero until touch handling sets right and bottom.
		 */
		RectangleArea(int x, int y, int width)
		{
			super();
			this.width = width;
			this.centerX = x;
			this.centerY = y;

			this.top = y - width / 2;
			this.left = x - width / 2;
		}

		/**
		 * Sets only the inherited RectF bounds; the int centre, width, left and top stay zero.
		 */
		public RectangleArea(float left, float top, float right, float bottom) {
			super(left, top, right, bottom);
		}

		@Override
		public String toString()
		{
			return "Retangle[" + startX + ", " + startY + ", " + width + "]";
		}

		public int getCenterX()
		{
			return centerX;
		}

		public int getCenterY()
		{
			return centerY;
		}

		public int getLeft() {
			return left;
		}

		public int getTop() {
			return top;
		}

		public int getWidth() {
			return width;
		}
	}

	/**
	 * Results of checkTouchOutSidePhotoRange, which names the side of the photo that a candidate
	 * rectangle crosses. That method also returns 0 when only one corner is outside, and
	 * ACTION_MOVE sends 0 to its default branch.
	 */
	static final int TOUCH_OUTSIDE_LEFT = 1;
	static final int TOUCH_OUTSIDE_TOP = 2;
	static final int TOUCH_OUTSIDE_RIGHT = 3;
	static final int TOUCH_OUTSIDE_BOTTOM = 4;
	static final int TOUCH_OUTSIDE_CORNER = 5;
	static final int TOUCH_INSIDE_RANGE = 10;

	static final String LOG_TAG = "TagableImageViewMatirx";
	static final int MIN_RECT_WIDTH = 1; // minimum rectangle width
	/**
	 * Lower bound for double-tap and pinch zoom; ACTION_UP brings any scale below 1 back to 1.
	 */
	static final float MIN_ZOOM = 0.9f;
	/**
	 * Pixel sizes for the tag label outline in getTagTextFrame; the pointer triangle is half as
	 * tall as its side, 7.5 px.
	 */
	static final float 
		TAG_TRIANGLE_SIDE_LENGTH = 15,
		TAG_TRIANGLE_HEIGHT = TAG_TRIANGLE_SIDE_LENGTH / 2,
		TAG_TEXT_PADDING = 20,
		TAG_POSITION_PADDING = 5;

	/**
	 * TEXT_SIZE is in dp; initTagePainter sets TEXT_Height to its pixel size.
	 */
	static int TEXT_SIZE = 14,
		TEXT_Height;

	/**
	 * Static, so every instance shares these paints and each init replaces them.
	 */
	protected static Paint mRectPaint, mTextPaint;
	protected static Paint mTextTAGRectPaint;
	protected static Paint mTextTAGRectStrokePaint;

	/**
	 * Double-tap zoom step, set to half the maximum zoom whenever a drawable is set.
	 */
	protected float mScaleFactor;
	/**
	 * Scale that pinch steps multiply from; pinch, double tap, onZoom and onBitmapChanged keep it
	 * in sync.
	 */
	protected float mCurrentScaleFactor;


	/**
	 * 1 means the next double tap zooms in; -1 means it returns to scale 1.
	 */
	protected int mDoubleTapDirection;
	private OnTouchDoubleTapListener doubleTapListener;
	private OnZoomChangeListener zoomChangeListener;

	protected GestureDetector mGestureDetector;
	protected ScaleGestureDetector mScaleDetector;
	protected int mTouchSlop;
	
	// configurations
	protected boolean mDoubleTapToZoomEnabled = false;
	protected boolean mScaleEnabled = false;
	protected boolean mScrollEnabled = true;
	protected volatile boolean mShowTag = false;

	// interal listener
	protected GestureDetector.OnGestureListener mGestureListener;
	protected ScaleGestureDetector.OnScaleGestureListener mScaleListener;

	// callback
	protected ArrayList<TAGRectF> singelTapResponseArea = new ArrayList<>();
	protected ArrayList<Integer> showList = new ArrayList<>();
	protected PostOnTouchListener mListener = null; // post on touch listener
	OnSliderVisibleListener mSliderVisibleListener;
	OnFaceRectChangeListener mFaceRectChangeListener;

	/**
	 * The only add is in obtainTouchedRect, and only when the list is empty, so it holds at most
	 * one rectangle. mRectPointer maps a pointer id to the rectangle that pointer drags.
	 */
	private ArrayList<RectangleArea> mRect = new ArrayList<RectangleArea>(1);
	private SparseArray<RectangleArea> mRectPointer = new SparseArray<RectangleArea>(
			1);

	/**
	 * Last bounds that fitted inside the photo; onDraw draws these when the current bounds stick
	 * out.
	 */
	float oldLeft;
	float oldRight;
	float oldTop;
	float oldBottom;
	/**
	 * Set by rotateDeviceRedrawRect so that the next onDraw centres the rectangle in the view.
	 */
	boolean moveRectToCenter = false;
	private Paint mRectanglePaint;
	/**
	 * Width used when no photo region is available; updateRectSize also stores its last width
	 * here.
	 */
	int mDefaultRectWidth = 120;
	/**
	 * Last accepted rectangle centre in view pixels; ACTION_MOVE, updateRectSize and centring
	 * write it.
	 */
	int xTouch, yTouch;
	/**
	 * x and y radii of 4 px for each of the four corners, in the order Path.addRoundRect expects.
	 */
	float[] rectCorners = new float[]{4f, 4f,4f, 4f,4f, 4f,4f, 4f};
	
	public AddFaceTagImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getRectSize(){
		return mRect.size();
	}

	public boolean hasFaceRect(){
		return !mRect.isEmpty();
	}

	/**
	 * Truncates toward zero, so 120.9 becomes 120.
	 */
	public void setDefaultRectWidth(float rectWidth){
		mDefaultRectWidth = (int) rectWidth;
	}

	public void setSliderVisibleListener(OnSliderVisibleListener mCallback){
		this.mSliderVisibleListener = mCallback;
	}

	public void setFaceRectChangeListener(OnFaceRectChangeListener mCallback){
		this.mFaceRectChangeListener = mCallback;
	}

	/**
	 * Returns the live rectangle, not a copy, so a caller's changes show up on the next draw.
	 */
	public RectangleArea getFaceRect(){
		if(mRect.isEmpty()){
			return null;
		}

		return mRect.get(0);
	}

	public void setZoomScaleChangeListener(OnZoomChangeListener mCallback)
	{
		this.zoomChangeListener = mCallback;
	}

	/**
	 * Sets the starting state: scale factor 1, direction 1 so the first double tap zooms in, and
	 * fresh paints.
	 */
	@Override
	protected void init() {
		super.init();
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		mCurrentScaleFactor = 1f;
		mDoubleTapDirection = 1;
		initTagePainter(getContext());

		// mRectanglePaint
		mRectanglePaint = new Paint();
		mRectanglePaint.setColor(Color.WHITE);
		mRectanglePaint.setStrokeWidth(10);
		mRectanglePaint.setStyle(Paint.Style.STROKE);
	}

	/**
	 * init tag paint
	 * @param context
	 */
	protected void initTagePainter(Context context) 
	{
		mRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mRectPaint.setColor(Color.WHITE);
		mRectPaint.setStyle(Paint.Style.STROKE);
		mRectPaint.setStrokeWidth(ScreenUtil.convertDpToPixels(context,3));
		mRectPaint.setShadowLayer(10, 0, 0, 0x4D000000);
		// This call is required to shadow effect work.
		setLayerType(LAYER_TYPE_SOFTWARE, mRectPaint);

		mTextTAGRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextTAGRectPaint.setColor(Color.parseColor("#80000000"));
		mTextTAGRectPaint.setStyle(Paint.Style.FILL);
		mTextTAGRectPaint.setStrokeWidth(2);

		mTextTAGRectStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextTAGRectStrokePaint.setColor(Color.parseColor("#99FFFFFF"));
		mTextTAGRectStrokePaint.setStyle(Paint.Style.STROKE);
		mTextTAGRectStrokePaint.setStrokeWidth(2);

		// Converts the text size to pixels; 14 dp at 320 dpi gives 28 px.
		TEXT_Height = (int) convertDpToPixel(TEXT_SIZE, context);
		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setColor(Color.WHITE);
		mTextPaint.setTextSize(convertDpToPixel(TEXT_SIZE, context));
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setStyle(Paint.Style.FILL);
		mTextPaint.setStrokeWidth(2);

		mTextPaint.getFontMetricsInt();
	}

	public void setDoubleTapListener(OnTouchDoubleTapListener listener)
	{
		this.doubleTapListener = listener;
	}

	public void setDoubleTapToZoomEnabled(boolean value) {
		mDoubleTapToZoomEnabled = value;
	}

	public void setScaleEnabled(boolean value) {
		mScaleEnabled = value;
	}

	public void setScrollEnabled(boolean value) {
		mScrollEnabled = value;
	}

	/**
	 * set show tag rectangle
	 * @param showTag show or hide
	 */
	public void setShowTagRectEnabled(boolean showTag)
	{
		// Skips the redraw when the value is unchanged.
		if (mShowTag == showTag) return;

		mShowTag = showTag;
		invalidate();
	}

	public void setPostOnTouchListener(PostOnTouchListener mCallback)
	{
		mListener = mCallback;
	}

	public boolean getDoubleTapEnabled()
	{
		return mDoubleTapToZoomEnabled;
	}

	protected GestureDetector.OnGestureListener getGestureListener()
	{
		return new GestureListener();
	}

	protected ScaleGestureDetector.OnScaleGestureListener getScaleListener()
	{
		return new ScaleListener();
	}

	public class GestureListener extends GestureDetector.SimpleOnGestureListener
	{
		@Override
		public boolean onDoubleTap(MotionEvent e)
		{

			Log.i("ImageViewMatrix", "onDoubleTap. double tap enabled? " + mDoubleTapToZoomEnabled);
			// zoom in then zoom out
			if (mDoubleTapToZoomEnabled)
			{

				// Gets the next target from onDoubleTapPost, clamps it to [MIN_ZOOM, max zoom] and
				// zooms about the tap point. The listener is told of the double tap even when zoom
				// is off.
				float scale = getScale();
				float targetScale = scale;
				targetScale = onDoubleTapPost(scale, getMaxZoom());
				targetScale = Math.min(getMaxZoom(), Math
						.max(targetScale, MIN_ZOOM));
				mCurrentScaleFactor = targetScale;
				zoomTo(targetScale, e.getX(), e.getY(), 200f);
				invalidate();
			}
			if (doubleTapListener != null) { doubleTapListener.onDoubleTap(); }

			return super.onDoubleTap(e);
		}

		@Override
		public void onLongPress(MotionEvent e)
		{
			// Long press counts only when no pinch is running, so two fingers don't fire a long
			// click.
			if (isLongClickable()) {
				if (!mScaleDetector.isInProgress()) {
					setPressed(true);
					performLongClick();
				}
			}
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
								float distanceX, float distanceY)
		{
			// Pans only with one finger, outside a pinch, and when the image is not at scale
			// exactly 1. GestureDetector reports distance as previous minus current position, so
			// it is negated to move the image with the finger.
			if(!mScrollEnabled) return false;

			if (e1 == null || e2 == null) return false;
			if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1)
				return false;
			if (mScaleDetector.isInProgress()) return false;
			if (getScale() == 1f) return false;

			scrollBy(-distanceX, -distanceY);
			invalidate();
			return super.onScroll(e1, e2, distanceX, distanceY);
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
							   float velocityY)
		{
			// Flings faster than 800 px/s on either axis scroll by half the total drag; a 400 px
			// drag to the right scrolls 200 px.
			if(!mScrollEnabled) return false;

			if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1)
				return false;
			if (mScaleDetector.isInProgress()) return false;

			float diffX = e2.getX() - e1.getX();
			float diffY = e2.getY() - e1.getY();

			if (Math.abs(velocityX) > 800 || Math.abs(velocityY) > 800)
			{
				scrollBy(diffX / 2, diffY / 2, 300.0);
				invalidate();
			}
			return super.onFling(e1, e2, velocityX, velocityY);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e)
		{
			// Tag regions are tested only when the tap falls inside the mapped photo. The first
			// hit hides every label listed in showList, skipping indexes past the list's end, and
			// clears showList. Each hit, including overlapping ones, is then shown and listed. The
			// listener gets whether the tap was on the photo and whether any tag was hit.
			Log.i(LOG_TAG, "Click on Screen X:" + e.getX() + " Y:" + e.getY());
			boolean inRegion = clickRegionRect(getRawBitmapRect(),
					mBaseMatrix,
					mSuppMatrix,
					e.getX(),
					e.getY());

			boolean isTagged = false;
			boolean firstClick = false;
			if (inRegion)
			{
				for (int i = 0; i < singelTapResponseArea.size(); i++)
				{
					boolean clickOnTAGRegin = clickRegionRect(singelTapResponseArea.get(i),
							mBaseMatrix,
							mSuppMatrix,
							e.getX(),
							e.getY());
					if (clickOnTAGRegin)
					{
						Log.i(LOG_TAG, "Region Index " + i + " Clicked");

						isTagged = true;
						if (!firstClick){
							for (int x : showList) {
								if (x < singelTapResponseArea.size())
									singelTapResponseArea.get(x).setShowTag(false);
							}
							showList.clear();
							firstClick = true;
						}


						singelTapResponseArea.get(i).setShowTag(true);
						showList.add(i);
					}
				}
			}
			if (isTagged)
			{
				invalidate();
				if (mListener != null)
				{
					mListener.onSingleTabConfirm(inRegion, true);
				}
			}
			else if (mListener != null)
			{
				mListener.onSingleTabConfirm(inRegion, false);
			}

			return super.onSingleTapConfirmed(e);
		}
	}

	/**
	 * Pinch zoom multiplies the current factor by the detector's step; at 2.0 with a step of 1.1
	 * it targets 2.2, clamped to max zoom. Returning false while scaling is off leaves
	 * ScaleGestureDetector measuring from the last accepted event. A pinch sets the direction to
	 * -1, so the next double tap returns to scale 1.
	 */
	public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
	{
		@Override
		public boolean onScale(ScaleGestureDetector detector)
		{
			detector.getCurrentSpan();
			detector.getPreviousSpan();
			float targetScale = mCurrentScaleFactor * detector.getScaleFactor();

			if (mScaleEnabled){
				
				targetScale = Math.min(getMaxZoom(), Math
						.max(targetScale, MIN_ZOOM));
				zoomTo(targetScale, detector.getFocusX(), detector.getFocusY());
				
				mCurrentScaleFactor = Math.min(getMaxZoom(), Math
						.max(targetScale, MIN_ZOOM));
				mDoubleTapDirection = -1;
				invalidate();
				return true;
			}
			return false;
		}
	}

	@Override
	protected void onBitmapChanged(Drawable drawable)
	{
		// Reads the support matrix's x scale so pinch steps start from the scale actually shown.
		super.onBitmapChanged(drawable);
		float[] values = new float[9];
		mSuppMatrix.getValues(values);
		mCurrentScaleFactor = values[Matrix.MSCALE_X];
	}

	@Override
	protected void _setImageDrawable(final Drawable drawable,
									 final boolean reset, final Matrix initial_matrix,
									 final float maxZoom)
	{
		super._setImageDrawable(drawable, reset, initial_matrix, maxZoom);
		// Sets the double-tap step to half the maximum zoom; with max 4 the step is 2.
		mScaleFactor = getMaxZoom() / 2;
	}

	/**
	 * A square of side 2 * newW around the last centre is tested against the photo. If it fits,
	 * the rectangle is simply re-centred there with the new width. Otherwise each edge that would
	 * cross the mapped photo is pinned to it, rounding up for left and top and down for right and
	 * bottom, and the centre and xTouch/yTouch move to match. With the photo's left at 50, xTouch
	 * 80 and newW 100, left becomes 50 and the centre becomes 100.
	 */
	public void updateRectSize(int newW) {
		if (mRect.size() == 0)
			return;
		RectF histroyRectF = getRegionRect(getRawBitmapRect(),
				mBaseMatrix,
				mSuppMatrix);

		RectangleArea faceRect = mRect.get(0);
		if (checkTouchInPhoto(xTouch - newW, yTouch - newW, xTouch + newW, yTouch + newW)){
			faceRect.width = newW;
			faceRect.centerX = xTouch;
			faceRect.centerY = yTouch;
			faceRect.left = xTouch - (newW /2);
			faceRect.top = yTouch - (newW /2);
		} else{
			float histroyLeft = Math.max(histroyRectF.left, 0);
			float histroyTop = histroyRectF.top;
			float histroyRight = histroyRectF.right;
			float histroyBottom = histroyRectF.bottom;

			if (xTouch - (newW /2) < histroyLeft) {
				faceRect.left = (int) Math.ceil(histroyLeft);
				faceRect.right = faceRect.left + newW;
				faceRect.centerX = faceRect.left + (newW /2);
				xTouch = faceRect.centerX;
			}
			if (yTouch - (newW /2) < histroyTop) {
				faceRect.top = (int) Math.ceil(histroyTop);
				faceRect.bottom = faceRect.top + newW;
				faceRect.centerY = faceRect.top + (newW /2);
				yTouch = faceRect.centerY;
			}
			if (xTouch + (newW /2) > histroyRight) {
				faceRect.right = (float) Math.floor(histroyRight);
				faceRect.left = (int) (faceRect.right - newW);
				faceRect.centerX = (int) (faceRect.right - (newW /2));
				xTouch = faceRect.centerX;
			}
			if (yTouch + (newW /2) > histroyBottom) {
				faceRect.bottom = (float) Math.floor(histroyBottom);
				faceRect.top = (int) (faceRect.bottom - newW);
				faceRect.centerY = (int) (faceRect.bottom - (newW /2));
				yTouch = faceRect.centerY;
			}

			faceRect.width = newW;
		}

		applyRectGeometry(faceRect);
		mRect.set(0, faceRect);
		mDefaultRectWidth = newW;
		invalidate();
	}

	/**
	 * Derives the int left/top from the centre and width using integer halves; width 121 and
	 * centre 200 give left 140.
	 */
	private void applyRectGeometry(RectangleArea faceRect){
		faceRect.left = faceRect.centerX - (faceRect.width / 2);
		faceRect.top = faceRect.centerY - (faceRect.width / 2);
	}
	/**
	 * Called only from ACTION_DOWN, after the first rectangle is created.
	 */
	private void notifyFaceRectAvailabilityChanged() {
		if (mFaceRectChangeListener != null) {
			mFaceRectChangeListener.onFaceRectAvailabilityChanged(hasFaceRect());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Only the first pointer is tracked; its id keys the drag in mRectPointer.
		int pointerLeft = event.getPointerId(0);
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		switch (action) {
			case MotionEvent.ACTION_DOWN:
                int x = (int) event.getX(0);
                int y = (int) event.getY(0);
				boolean contitionOk = false;
				// When a rectangle already exists, only the touch point must be on the photo.
				// Otherwise the whole new rectangle centred on the touch must fit.
				boolean hasFaceRect = hasFaceRect();
				if (hasFaceRect){
					//Do not go outside with center of FaceRect
					contitionOk = checkPointInPhoto(x, y);
				}

				else{
					//Do not go outside with new rectangle
					int halfNewRectWidth = newRectWidth() /2;
					contitionOk = checkTouchInPhoto(x - halfNewRectWidth, y - halfNewRectWidth,
							x + halfNewRectWidth, y + halfNewRectWidth);

				}
                if (contitionOk) {
                    RectangleArea faceRect = null;
					xTouch = x;
					yTouch = y;

                    faceRect = obtainTouchedRect(x, y);

                    if (mSliderVisibleListener != null) {
                        mSliderVisibleListener.onSliderVisible(true);
                    }

                    // A non-null result here is either a rectangle that was just created or one
                    // whose box was hit. Either way it jumps to centre on the touch.
                    if (faceRect != null) {
                        faceRect.centerX = xTouch;
                        faceRect.centerY = yTouch;
                        faceRect.right = xTouch + faceRect.width / 2;
                        faceRect.bottom = yTouch + faceRect.width / 2;
                        applyRectGeometry(faceRect);

                        mRectPointer.put(pointerLeft, faceRect);
                        invalidate();

						if (!hasFaceRect){
							notifyFaceRectAvailabilityChanged();
						}
                    } else {
						// The touch missed the existing rectangle, but it is still bound to this
						// pointer, so the next move pulls it under the finger.
						if (hasFaceRect) {
							mRectPointer.put(pointerLeft, mRect.get(0));
						}
					}
                }
                else{
					mRectPointer.remove(event.getPointerId(0));
				}
				break;
			// A candidate box of the current width centred on the finger is classified. Inside,
			// both axes follow the finger. Crossing the top or bottom, only x follows. Crossing
			// left or right, only y follows. At a corner, neither follows. With the photo spanning
			// x 0..1000 and width 200, a finger at x 950 crosses the right side, so only y
			// follows. The local oldLeft..oldBottom hide the fields that onDraw uses.
			case MotionEvent.ACTION_MOVE: {
                int pointerRight = event.getPointerId(0);


				x = (int) event.getX(0);
				y = (int) event.getY(0);
				RectangleArea faceRect = null;
				if (mRect != null && mRect.size() > 0) {
				    RectangleArea rectRange = mRect.get(0);
                    float oldLeft = x - rectRange.width / 2;
                    float oldRight = x + rectRange.width / 2;
                    float oldTop = y - rectRange.width / 2;
                    float oldBottom = y + rectRange.width / 2;
                    int result = checkTouchOutSidePhotoRange(oldLeft, oldTop, oldRight, oldBottom);

				    switch(result){
                        case TOUCH_INSIDE_RANGE:
                            xTouch = x;
                            yTouch = y;
                            break;
                        case TOUCH_OUTSIDE_BOTTOM:
                            xTouch = x;
                            break;
                        case TOUCH_OUTSIDE_TOP:
                            xTouch = x;
                            break;
                        case TOUCH_OUTSIDE_CORNER:
                            // keep the previous touch position
                            break;
                        case TOUCH_OUTSIDE_LEFT:
                            yTouch = y;
                            break;
                        case TOUCH_OUTSIDE_RIGHT:
                            yTouch = y;
                            break;
                        default:
                            xTouch = x;
                            yTouch = y;
                            break;
                    }

				}

                // Only a rectangle bound at ACTION_DOWN moves; without one, xTouch/yTouch still
                // update.
                faceRect = mRectPointer.get(pointerRight);
				if (faceRect != null) {
					faceRect.centerX = xTouch;
					faceRect.centerY = yTouch;
					faceRect.right = xTouch + faceRect.width / 2;
					faceRect.bottom = yTouch + faceRect.width / 2;
					applyRectGeometry(faceRect);
				}
                invalidate();
			}
				break;
			case MotionEvent.ACTION_UP:
                // Zoom may drop to MIN_ZOOM while pinching; on lift it returns to 1 and every drag
                // binding is released.
                if (getScale() < 1) {
                    zoomTo(1, 50);
                }
				mRectPointer.clear();
				break;

			default:
				break;
		}

		// Always consumes the event, so the view receives the rest of the gesture.
		return true;
	}

	/**
	 * Returns the rectangle under the point. When none exists yet it creates one there; when the
	 * point misses the existing rectangle it returns null.
	 */
	private RectangleArea obtainTouchedRect(final int x, final int y) {
		RectangleArea faceRect = getTouchedRect(x, y);

		if (faceRect == null && mRect.size() == 0) {
			faceRect = new RectangleArea(x, y, newRectWidth());
			mRect.add(faceRect);
		}
		return faceRect;
	}

	/**
	 * Edges are inclusive; returns the first rectangle that matches.
	 */
	private RectangleArea getTouchedRect(final int x, final int y) {
		for (RectangleArea rect : mRect) {
			// Hit testing uses the integer left/top kept in step with the centre and width.
			if (x >= rect.left && x <= rect.left + rect.width
					&& y >= rect.top && y <= rect.top + rect.width) {
				return rect;
			}
		}
		return null;
	}


	@Override
	protected void onZoom(float scale)
	{
		super.onZoom(scale);
		// During a pinch onScale sets the factor itself, so the value is only synced here at other
		// times.
		if (mScaleDetector == null || !mScaleDetector.isInProgress()) mCurrentScaleFactor = scale;
	}

	/**
	 * Zooms in by mScaleFactor while the scale plus two steps still fits under maxZoom. Otherwise
	 * it jumps to maxZoom and flips the direction. From max 4 and step 2 at scale 1, 1 + 4 > 4
	 * gives 4, and the next tap gives 1.
	 */
	protected float onDoubleTapPost(float scale, float maxZoom)
	{
		if (mDoubleTapDirection == 1)
		{
			if ((scale + (mScaleFactor * 2)) <= maxZoom)
			{
				return scale + mScaleFactor;
			}
			else
			{
				mDoubleTapDirection = -1;
				return maxZoom;
			}
		}
		else
		{
			mDoubleTapDirection = 1;
			return 1f;
		}
	}



	/**
	 * Appends one region without changing showList.
	 */
	public void setTouchResponseArea(TAGRectF tagRectF){
		if (singelTapResponseArea != null)
			singelTapResponseArea.add(tagRectF);
	}
	/**
	 * Replaces the regions, then appends to showList the index of each tag with a non-empty name;
	 * showList is not cleared here.
	 */
	public void setTouchResponseArea(ArrayList<TAGRectF> tagRectFArrayList){
		singelTapResponseArea.clear();

		if (singelTapResponseArea != null)
		{
			singelTapResponseArea.addAll(tagRectFArrayList);
			for (int i = 0; i < singelTapResponseArea.size(); i++){
				if(!singelTapResponseArea.get(i).getTagName().isEmpty())
					showList.add(i);
			}
		}
	}
	public void clearTouchResponseArea(){
		if (singelTapResponseArea != null)
		{
			singelTapResponseArea.clear();
			showList.clear();
		}
	}

	/**
	 * RectF.contains includes the left and top edges, excludes the right and bottom edges, and is
	 * false for an empty rect.
	 */
	protected boolean clickRegionRect(RectF region, final Matrix baseM,
									  final Matrix suppM, float x, float y){
		RectF r = getTransformedRectF(region, baseM, suppM);
		if (r.contains(x, y)) return true;
		return false;
	}

	protected RectF getRegionRect(RectF region, final Matrix baseM,
								  final Matrix suppM){
		return getTransformedRectF(region, baseM, suppM);
	}

	/**
	 * Works on a copy so the caller's region is unchanged; base first, then support. Under
	 * rotation mapRect yields the bounding box.
	 */
	protected RectF getTransformedRectF(RectF region, final Matrix baseM,
										final Matrix suppM){
        RectF r = new RectF(region);
		baseM.mapRect(r);
		suppM.mapRect(r);
		return r;
	}

	public void rotateDeviceRedrawRect() {
		moveRectToCenter = true;
		invalidate();
	}

	/**
	 * Draws the face rect in the center of the view and moves it there
	 * 
	 * @param canvas
	 */
	public void moveRectToCenter(Canvas canvas) {
		if (canvas != null) {
			for (RectangleArea faceRect : mRect) {
				try {
					float moveRectToLeft = (this.getWidth() / 2) - ((faceRect.width) / 2);
					float moveRectToRight = (this.getWidth() / 2) + ((faceRect.width) / 2);
					float moveRectToTop = (this.getHeight() / 2) - ((faceRect.width) / 2);
					float moveRectToBottom = (this.getHeight() / 2) + ((faceRect.width) / 2);
					RectF bounds = new RectF((int) (moveRectToLeft), (int) (moveRectToTop), (int) moveRectToRight,
							(int) moveRectToBottom);
					Path rectPath = new Path();
					rectPath.addRoundRect(bounds,rectCorners,Path.Direction.CW);
					canvas.drawPath(rectPath, mRectPaint);
					mRect.get(0).centerX = this.getWidth() / 2;
					xTouch = this.getWidth() / 2;
					mRect.get(0).centerY = this.getHeight() / 2;
					yTouch = this.getHeight() / 2;
					applyRectGeometry(mRect.get(0));
				} catch (Exception e) {
					Log.e("ImageViewMatrix", e.getMessage());
				}
			}
		}

		moveRectToCenter = false;

	}

	/**
	 * Null when there is no bitmap rectangle or its mapped size is not positive; every photo
	 * bounds check then fails.
	 */
	public RectF getPhotoRegion() {
        RectF bounds = getRawBitmapRect();
        if (null == bounds) {
            return null;
        }
        RectF regional = getRegionRect(bounds, mBaseMatrix, mSuppMatrix);
        if (regional.width() <= 0 || regional.height() <= 0) {
            return null;
        } else {
            return regional;
        }
    }

	/**
	 * Uses the default width without a photo region and never returns less than MIN_RECT_WIDTH.
	 */
	private int newRectWidth() {
		RectF regional = getPhotoRegion();
		if (regional == null)
			return mDefaultRectWidth;
		int newRectWidth = (int) (Math.min(regional.width(), regional.height()) * NEW_RECT_RATIO);

		return Math.max(MIN_RECT_WIDTH, newRectWidth);
	}

	private boolean checkPointInPhoto(float touchX, float touchY) {
		RectF photoRegion = getPhotoRegion();
		return photoRegion != null
				&& photoRegion.contains(touchX, touchY);
	}

	/**
	 * RectF.contains(l, t, r, b) is true only when this region is non-empty and fully encloses the
	 * given rectangle, edges included.
	 */
	private boolean checkTouchInPhoto(float left, float top, float right,
			float bottom) {
		RectF photoRegion = getPhotoRegion();
		return photoRegion != null
				&& photoRegion.contains(left, top, right, bottom);
	}

	/**
	 * Returns TOUCH_OUTSIDE_CORNER when there is no photo region. The four OR groups each leave
	 * out one corner, so together they hold only when at least two corners are inside. All four
	 * inside gives TOUCH_INSIDE_RANGE, two adjacent ones inside give the side code (top checked
	 * first), three inside give 0, and fewer than two give TOUCH_OUTSIDE_CORNER.
	 */
	private int checkTouchOutSidePhotoRange(float left, float top, float right,
									  float bottom) {
		RectF photoRegion = getPhotoRegion();

		int resultCode = TOUCH_OUTSIDE_CORNER;

		if (photoRegion != null) {
			boolean containLeftTop = photoRegion.contains(left, top);
			boolean containRightTop = photoRegion.contains(right, top);
			boolean containRightBottom = photoRegion.contains(right, bottom);
			boolean containLeftBottom = photoRegion.contains(left, bottom);

			boolean isInsideRange = containLeftTop && containRightTop && containLeftBottom && containRightBottom;

			if (isInsideRange) {
				resultCode = TOUCH_INSIDE_RANGE;
			} else if ((containLeftTop || containRightTop || containLeftBottom) &&
					(containLeftTop || containRightTop || containRightBottom) &&
					(containRightTop || containRightBottom || containLeftBottom) &&
					(containRightBottom || containLeftBottom || containLeftTop)) {

				if (!containLeftTop && !containRightTop) {
					resultCode = TOUCH_OUTSIDE_TOP;
				} else if (!containLeftTop && !containLeftBottom) {
					resultCode = TOUCH_OUTSIDE_LEFT;
				} else if (!containRightTop && !containRightBottom) {
					resultCode = TOUCH_OUTSIDE_RIGHT;
				} else if (!containLeftBottom && !containRightBottom) {
					resultCode = TOUCH_OUTSIDE_BOTTOM;
				} else {
					// only a single corner is outside
					resultCode = 0;
				}
			}
		}
		return resultCode;
	}

	/**
	 * Bounds are rebuilt from the centre and width, with left/top rounded up and right/bottom
	 * rounded down; centre 100 and width 121 give 40..160. Bounds that leave the photo are swapped
	 * for the last ones that fitted, so the rectangle looks held at the edge.
	 */
	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		if(moveRectToCenter){
			moveRectToCenter = false;
			moveRectToCenter(canvas);
		}else {
			for (RectangleArea faceRect : mRect) {
				RectF bounds = null;
				float left = (float) Math.ceil(faceRect.centerX - faceRect.width / 2);
				float right = (float) Math.floor(faceRect.centerX + faceRect.width / 2);
				float top = (float) Math.ceil(faceRect.centerY - faceRect.width / 2);
				float bottom = (float) Math.floor(faceRect.centerY + faceRect.width / 2);

				if (checkTouchInPhoto(left, top, right, bottom)) {

					oldLeft = left;
					oldTop = top;
					oldRight = right;
					oldBottom = bottom;

					bounds = new RectF((int) (left), (int) (top), (int) right,
							(int) bottom);
				} else {
					bounds = new RectF((int) (oldLeft), (int) (oldTop),
							(int) oldRight, (int) oldBottom);
				}
				Path rectPath = new Path();
				rectPath.addRoundRect(bounds,rectCorners,Path.Direction.CW);
				canvas.drawPath(rectPath, mRectPaint);
			}
		}
	}

	/**
	 * Scales by densityDpi / 160; 14 dp at 480 dpi gives 42 px.
	 */
	public static float convertDpToPixel(float dp, Context context){
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float px = dp * (metrics.densityDpi / 160f);
		return px;
	}

	/**
	 * Inverse of convertDpToPixel; 42 px at 480 dpi gives 14 dp.
	 */
	public static float convertPixelsToDp(float px, Context context){
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float dp = px / (metrics.densityDpi / 160f);
		return dp;
	}

	/**
	 * Outlines a label: a pointer apex at the offset, then a box below it as wide as the text plus
	 * padding on both sides. Text 60 px wide gives a box spanning offsetX ± 50. The box height is
	 * TEXT_Height plus a third of it, with the third taken by integer division.
	 */
	private Path getTagTextFrame(String tagText, float offsetX, float offsetY)
	{
		float tagTextWidth =  mTextPaint.measureText(tagText) + TAG_TEXT_PADDING * 2;
		Path tagTextRectPath = new Path();
		tagTextRectPath.moveTo(offsetX, offsetY);
		tagTextRectPath.lineTo(offsetX - TAG_TRIANGLE_HEIGHT, offsetY + TAG_TRIANGLE_HEIGHT);
		tagTextRectPath.lineTo(offsetX - tagTextWidth / 2, offsetY + TAG_TRIANGLE_HEIGHT);
		tagTextRectPath.lineTo(offsetX - tagTextWidth / 2, offsetY + TEXT_Height + TAG_TRIANGLE_HEIGHT + TEXT_Height / 3);
		tagTextRectPath.lineTo(offsetX + tagTextWidth / 2, offsetY + TEXT_Height + TAG_TRIANGLE_HEIGHT + TEXT_Height / 3);
		tagTextRectPath.lineTo(offsetX + tagTextWidth / 2, offsetY + TAG_TRIANGLE_HEIGHT);
		tagTextRectPath.lineTo(offsetX + TAG_TRIANGLE_HEIGHT, offsetY + TAG_TRIANGLE_HEIGHT);
		tagTextRectPath.lineTo(offsetX, offsetY);
		return tagTextRectPath;
	}

	// rotation
	/**
	 * rotate (step of 90 degree)
	 * @param clockwise
	 */
	public void rotate90(boolean clockwise)
	{
		// Adds or subtracts 90 from the current rotateDegree.
		int direction = clockwise? 1 : -1;
		setRotateDegree(rotateDegree + direction * 90);
		invalidate();
	}

	public void resetRotate(boolean invalidate)
	{
		// Does nothing when there is no rotation; the redraw is left to the caller's flag.
		if (rotateDegree != 0)
		{
			setRotateDegree(0);
			if (invalidate) invalidate();
		}
	}

	/**
	 * reset canvas scale and position (but not reset rotation)
	 */
	public void resetScaleAndMove()
	{
		// Skipped when the scale factor is exactly 1.
		if (mSuppMatrix != null && mCurrentScaleFactor != 1.0)
		{
			mSuppMatrix.reset();
			setImageMatrix(getImageViewMatrix());
		}
	}

	@Override
	public float[] getTranslatedOffset()
	{
		return super.getTranslatedOffset();
	}
	
	/**
	 * isInRegion tells whether the tap hit the photo; tagMatched tells whether it hit any tag
	 * region.
	 */
	public interface PostOnTouchListener
	{
		void onSingleTabConfirm(boolean isInRegion, boolean tagMatched);
	}


	/**
	 * Called after every double tap, whether or not double-tap zoom is on.
	 */
	public interface OnTouchDoubleTapListener {
		public void onDoubleTap();
	}
	
	public interface OnZoomChangeListener
	{
		void onZoomChange(float scale);
	}

	/**
	 * Receives true on each accepted ACTION_DOWN.
	 */
	public interface OnSliderVisibleListener {
		public void onSliderVisible(
				boolean visible);
	}

	/**
	 * Receives true when the first rectangle is created.
	 */
	public interface OnFaceRectChangeListener{
		public void onFaceRectAvailabilityChanged(boolean hasFaceRect);	
	}
}
