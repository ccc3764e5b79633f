/*
 * Displays a bitmap that can be pinched, double-tapped, panned, flung and rotated, and draws tag
 * regions over it: rounded face rectangles, filled OCR quadrilaterals, and optional label bubbles.
 * Each touch event goes first to a scale detector, and to a gesture detector only while no pinch
 * is running; their listeners call zoomTo and scrollBy and run tap hit tests. Regions are kept in
 * bitmap coordinates and are mapped through mBaseMatrix and then mSuppMatrix both for drawing and
 * for hit testing, so they follow zoom and pan. Pinch, double tap and reset share
 * mCurrentScaleFactor and mDoubleTapDirection. Tap results and oversized-bitmap draw failures are
 * reported through listeners.
 */
package com.zendavel.common.imagezoom;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

import java.util.ArrayList;

import com.zendavel.common.imagezoom.AddFaceTagImageView.OnTouchDoubleTapListener;

public class TagableImageViewMatrix extends ImageViewMatrixBase {
	static final String LOG_TAG = "TagableImageViewMatirx";

	static final float TAG_POSITION_PADDING = 5.0f;//The padding from tage to tag rect
	static final float TAG_TRIANGLE_SIDE_LENGTH = 15;// Length of 3 side of triangle(isosceles triangle)
	static final float TAG_TRIANGLE_HEIGHT = 7.5f;// triangle height
	static final int RectStrokeWidth = 2;
	static final int RectStrokeWidthHighLight = 3;
	/**
	 * Pinch may shrink the image to 0.9, below fit size; onTouchEvent animates it back to 1 when
	 * the finger lifts.
	 */
	static final float MIN_ZOOM = 0.9f;

	/**
	 * Horizontal padding on each side of the tag text.
	 */
	static final float TAG_TEXT_PADDING = 20f;

	/**
	 * Double-tap zoom step, reset to half of the max zoom each time a drawable is set.
	 */
	protected float mScaleFactor;
	/**
	 * Scale that the next pinch multiplies from. Pinch, double tap, bitmap change and reset keep
	 * it in step with the real matrix scale.
	 */
	protected float mCurrentScaleFactor;

	/**
	 * 1 means the next double tap zooms in; -1 means it returns to scale 1.
	 */
	protected int mDoubleTapDirection;
	protected GestureDetector mGestureDetector;
	protected ScaleGestureDetector mScaleDetector;

	protected int mTouchSlop;
	private OnTouchDoubleTapListener doubleTapListener;

	protected boolean mDoubleTapToZoomEnabled = true;
	protected boolean mScaleEnabled = true;
	protected boolean mScrollEnabled = true;

	private OnZoomChangeListener zoomChangeListener;

	protected volatile boolean mShowTag = false;
	/**
	 * Tag regions in bitmap coordinates, used for both drawing and tap hit tests, in list order.
	 */
	protected ArrayList<TAGRectF> singelTapResponseArea = new ArrayList<>();
	/**
	 * Indices into singelTapResponseArea of the regions whose label was marked shown;
	 * onSingleTapConfirmed hides these before marking new hits.
	 */
	protected ArrayList<Integer> showList = new ArrayList<>();
	protected PostOnTouchListener mListener = null;
	protected OnDrawFailedListener mDrawFailedListener = null;
	protected GestureDetector.OnGestureListener mGestureListener;
	protected ScaleGestureDetector.OnScaleGestureListener mScaleListener;
	/**
	 * These paints are static, so every instance shares them and each init() replaces them.
	 * drawTagRect sets color, width and shadow on mRectPaint before each region, so state left by
	 * the previous region does not carry over.
	 */
	protected static Paint mRectPaint; //Paint of the face rect  mode.
	protected static Paint mTextPaint;
	protected static Paint mTextTAGRectPaint;//Paint to rect of tag, eg: triangle rect.
	static int TEXT_Height;
	static int TEXT_SIZE = 14;


	Matrix initMatrix = new Matrix();
	int faceRectRadius = 0;

	public TagableImageViewMatrix(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setZoomScaleChangeListener(OnZoomChangeListener zoomChangeListener) {
		this.zoomChangeListener = zoomChangeListener;
	}

	@Override
	protected void init() {
		super.init();
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		mGestureListener = getGestureListener();
		mScaleListener = getScaleListener();

		mScaleDetector = new ScaleGestureDetector(getContext(), mScaleListener);
		mGestureDetector = new GestureDetector(getContext(), mGestureListener, null, true);

		mCurrentScaleFactor = 1f;
		mDoubleTapDirection = 1;
		initTagePainter(getContext());
	}

	public ScaleGestureDetector getScaleDetector() {
		return mScaleDetector;
	}

	protected void initTagePainter(Context context){
		mRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mRectPaint.setColor(Color.WHITE);
		mRectPaint.setStyle(Paint.Style.STROKE);
		mRectPaint.setStrokeWidth(RectStrokeWidth);

		mTextTAGRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);;
		mTextTAGRectPaint.setColor(Color.WHITE);
		mTextTAGRectPaint.setStyle(Paint.Style.FILL);
		mTextTAGRectPaint.setStrokeWidth(RectStrokeWidth);

		// Text height is the 14dp text size in pixels, truncated to an int; for example 14dp at
		// 480dpi gives 42.
		TEXT_Height=(int)convertDpToPixel(TEXT_SIZE,context);
		mTextPaint =  new Paint(Paint.ANTI_ALIAS_FLAG);;
		mTextPaint.setColor(Color.BLACK);
		mTextPaint.setTextSize(convertDpToPixel(TEXT_SIZE,context));
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setStyle(Paint.Style.FILL);
		mTextPaint.setStrokeWidth(RectStrokeWidth);
		mTextPaint.getFontMetricsInt();
	}

	public void setDoubleTapListener(OnTouchDoubleTapListener listener) {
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

	public void setShowTagRectEnabled(boolean value) {
		// Skips the redraw when the flag is unchanged.
		if (mShowTag == value)
			return;
		mShowTag = value;
		invalidate();
	}

	public void setPostOnTouchListener(PostOnTouchListener listener) {
		mListener = listener;
	}

	public void setOnDrawFailedListener(OnDrawFailedListener listener) {
		mDrawFailedListener = listener;
	}
	
	public boolean getDoubleTapEnabled() {
		return mDoubleTapToZoomEnabled;
	}

	protected GestureDetector.OnGestureListener getGestureListener() {
		return new GestureListener();
	}

	protected ScaleGestureDetector.OnScaleGestureListener getScaleListener() {
		return new ScaleListener();
	}

	@Override
	protected void onBitmapChanged(Drawable drawable) {
		super.onBitmapChanged(drawable);

		getDrawable();

		float[] values = new float[9];
		// Takes the X scale of the supplementary matrix so the next pinch starts from the scale
		// actually shown for the new bitmap.
		mSuppMatrix.getValues(values);

		mCurrentScaleFactor = values[Matrix.MSCALE_X];
	}

	@Override
	protected void _setImageDrawable(Drawable drawable, boolean reset, Matrix initial_matrix, float maxZoom) {
		super._setImageDrawable(drawable, reset, initial_matrix, maxZoom);

		// With maxZoom 4 the double-tap step is 2.
		mScaleFactor = getMaxZoom() / 2;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
	    // Let the ScaleGestureDetector inspect all events.
	    mScaleDetector.onTouchEvent(event);
	    
	    // The gesture detector is fed only outside a pinch, so scrolls, taps and long presses do
	    // not fire while two fingers are scaling.
	    if (!mScaleDetector.isInProgress())
	    	mGestureDetector.onTouchEvent(event);
	    
	    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
			// When a pinch ends between MIN_ZOOM and 1, the image is animated back to fit size
			// with a duration argument of 50.
			if (getScale() < 1f) { 
				zoomTo(1f, 50);
			}
		}
		// Returning true keeps the rest of the touch stream coming to this view.
		return true;
	}

	@Override
	protected void onZoom(float scale) {
		// pass on the zoom in the base class
		super.onZoom(scale);

		// only track the scale here while no pinch gesture is in progress
		if (!mScaleDetector.isInProgress()) {
			// During a pinch, ScaleListener writes its own clamped value here instead.
			mCurrentScaleFactor = scale;
		}

		if (zoomChangeListener != null) {
			zoomChangeListener.onZoomChange(scale);
		}
	}

	protected float onDoubleTapPost(float scale, float maxZoom) {
		// Alternates between zooming in and going back to 1. Example: scale 1, maxZoom 4,
		// mScaleFactor 2 gives 1 + 4 = 5 > 4, so it returns 4 and sets the direction to -1; the
		// next double tap returns 1 and sets it back to 1.
		if (mDoubleTapDirection == 1) {
			if ((scale + (mScaleFactor * 2)) <= maxZoom) {
				return scale + mScaleFactor;
			} else {
				mDoubleTapDirection = -1;
				return maxZoom;
			}
		} else {
			mDoubleTapDirection = 1;
			return 1f;
		}
	}

	public void setTouchResponseArea(TAGRectF region){
		if(singelTapResponseArea!=null){
			singelTapResponseArea.add(region);
		}
	}
	public void setTouchResponseArea(ArrayList<? extends TAGRectF> region){
		// Replaces the region list. Every region whose tag name is non-empty has its index
		// appended to showList.
		singelTapResponseArea.clear();
		if(singelTapResponseArea!=null){
			singelTapResponseArea.addAll(region);
			for (int index=0;index<singelTapResponseArea.size();index++) {
				if(!singelTapResponseArea.get(index).getTagName().isEmpty()){
					showList.add(index);
				}
			}
		}
	}

	public void clearTouchResponseArea(){
		if(singelTapResponseArea!=null){
			singelTapResponseArea.clear();
			showList.clear();
		}
	}
	public void setFaceRectRadius(int radius){
		faceRectRadius = radius;
	}

	public static interface PostOnTouchListener{
		public void onSingleTabConfirm(boolean isTouchOnPic, boolean isTouchOnResponseArea,Integer index);
	}

	protected boolean clickRegionRect(RectF rawRectF, Matrix BaseMatrix, Matrix SuppMatrix,float x,float y){
		// A quadrilateral is tested vertex by vertex after mapping, so a rotated or skewed OCR box
		// is matched exactly rather than by its bounding rectangle.
		if (rawRectF instanceof TAGQuadF) {
			TAGQuadF quad = (TAGQuadF) rawRectF;
			PointF[] vertices = quad.getVertices();
			float[] transformedPoints = new float[8];
			for (int j = 0; j < 4; j++) {
				float[] point = {vertices[j].x, vertices[j].y};
				BaseMatrix.mapPoints(point);
				SuppMatrix.mapPoints(point);
				transformedPoints[j * 2] = point[0];
				transformedPoints[j * 2 + 1] = point[1];
			}
			return isPointInQuad(x, y, transformedPoints);
		} else {
			return getTransformedRectF(rawRectF,BaseMatrix,SuppMatrix).contains(x,y);
		}
	}
	// Ray casting: count crossings of a horizontal ray from the point with the quad's edges
	private boolean isPointInQuad(float px, float py, float[] quad) {
		// The straddle test in the loop ensures y1 differs from y2, so the division cannot be by
		// zero. Half-open comparisons count a shared vertex once. Example: square
		// (0,0),(10,0),(10,10),(0,10) and point (5,5) cross only the x=10 edge, giving 1, which is
		// odd, so the point is inside.
		int crosses = 0;
		for (int i = 0; i < 4; i++) {
			float x1 = quad[i * 2];
			float y1 = quad[i * 2 + 1];
			float x2 = quad[(i + 1) % 4 * 2];
			float y2 = quad[(i + 1) % 4 * 2 + 1];
			if ((y1 > py) != (y2 > py)) {
				if (px < (x2 - x1) * (py - y1) / (y2 - y1) + x1) {
					crosses++;
				}
			}
		}
		return crosses % 2 == 1;
	}
	protected RectF getTransformedRectF(RectF rect, Matrix baseMatrix, Matrix suppMatrix) {
		// Works on a copy so the stored region is not changed. mapRect returns axis-aligned
		// bounds, so a rotated view yields the enclosing box.
		RectF transformedRect = new RectF(rect);
		baseMatrix.mapRect(transformedRect);
		suppMatrix.mapRect(transformedRect);
		return transformedRect;
	}

	public interface OnZoomChangeListener {
		void onZoomChange(float scale);
	}


	@Override
	public void onDraw(Canvas canvas) {
		try {
			super.onDraw(canvas);
		}catch(Exception e){	
			String errorString=(e.toString());       	
			// The byte count is read from between the first '(' and "bytes)" in the message. Each
			// side is divided by sqrt(bytes / 100 MiB). Example: 419430400 bytes gives sqrt(4) =
			// 2, so a 4000x3000 drawable is resized to 1999x1499.
			if(errorString.contains("Canvas: trying to draw too large") 
					&&mDrawFailedListener!=null){
				Drawable mCurDrawable=getDrawable();
				double decodeLimit = 0.0;
				// retrive bitmap size
				int startIndex=errorString.indexOf('(');
				int endIndex=errorString.indexOf("bytes)");
				int resizeW=this.getContext().getResources().getDisplayMetrics().widthPixels;
				int resizeH=this.getContext().getResources().getDisplayMetrics().heightPixels;
				if(startIndex!=-1 &&endIndex!=-1){
					if(startIndex<endIndex){
						String errorSize=errorString.substring(startIndex+1,endIndex);
						double decodeSize=-1;
						try
						  {
							decodeSize=Double.parseDouble(errorSize);
						  }
						catch (NumberFormatException nfe)
						  {
							e.printStackTrace();
						  }
						if(decodeSize!=-1){
							decodeLimit=Math.sqrt(decodeSize/(100*1024*1024));
							resizeW=(int)((double)mCurDrawable.getIntrinsicWidth()/decodeLimit)-1;
							resizeH=(int)((double)mCurDrawable.getIntrinsicHeight()/decodeLimit)-1;
						}
					}
				}

				// if we can't retrive correct size. use screen size to get new one.
				if(decodeLimit==0){
					if(mCurDrawable.getIntrinsicWidth()>mCurDrawable.getIntrinsicHeight()){
						resizeH=resizeW*mCurDrawable.getIntrinsicHeight()/mCurDrawable.getIntrinsicWidth();
					}else{
						resizeW=resizeH*mCurDrawable.getIntrinsicWidth()/mCurDrawable.getIntrinsicHeight();
					}
				}

				mDrawFailedListener.onDrawTooLargeError(mCurDrawable,resizeW, resizeH);
			}
			Log.e(LOG_TAG, e.toString());
		}
		// Tags are drawn even if the bitmap draw above threw.
		if (mShowTag) {
			if (singelTapResponseArea != null) {
				if(!singelTapResponseArea.isEmpty()) {
					// tag view
					for (int i = 0; i < singelTapResponseArea.size(); i++) {
						TAGRectF region = singelTapResponseArea.get(i);
						RectF displayRect = getTransformedRectF(region, mBaseMatrix, mSuppMatrix);

						drawTagRect(canvas, region, displayRect);

						if (region.getIsShow()) {
							// The bubble's pointer tip sits TAG_POSITION_PADDING below the region.
							// The text baseline is placed the triangle height plus one text height
							// below that tip, inside the box built by getTagTextFrame.
							canvas.drawPath(getTagTextFrame(region.getTagName(), displayRect.centerX(),
									displayRect.bottom + TAG_POSITION_PADDING), mTextTAGRectPaint);
							canvas.drawText(region.getTagName(), displayRect.centerX(), displayRect.bottom +
									TAG_TRIANGLE_HEIGHT + TEXT_Height +TAG_POSITION_PADDING, mTextPaint);
						}
					}
				}
			}
		}

	}
	private void drawTagRect(Canvas canvas, TAGRectF region, RectF displayRect) {
		boolean isHighLight = region.isHighLight();

		if (region instanceof TAGQuadF) {
			// OCR
			TAGQuadF quad = (TAGQuadF) region;
			// An OCR quad is drawn from its mapped vertices, not from displayRect, so rotation and
			// skew are kept.
			setOCRTagHighlightQuad(canvas, quad, isHighLight);
		} else {
			// Face
			setFaceHighlightRect(isHighLight);
			// faceRectRadius is used as the corner radius for both x and y.
			canvas.drawRoundRect(displayRect, faceRectRadius, faceRectRadius, mRectPaint);
		}

	}

	private void setOCRTagHighlightQuad(Canvas canvas, TAGQuadF quad, boolean isHighLight) {
		// 1. Get transformed vertex coordinates
		PointF[] vertices = quad.getVertices();
		float[] transformedPoints = new float[8];
		for (int j = 0; j < 4; j++) {
			float[] point = {vertices[j].x, vertices[j].y};
			mBaseMatrix.mapPoints(point);
			mSuppMatrix.mapPoints(point);
			transformedPoints[j * 2] = point[0];
			transformedPoints[j * 2 + 1] = point[1];
		}

		// 2. Set colors and line width based on highlight status
		int borderColor = isHighLight ? getContext().getColor(R.color.ocr_tag_rect_high_light) :
				getContext().getColor(R.color.ocr_tag_rect_normal);
		int fillColor = isHighLight ? getContext().getColor(R.color.ocr_tag_bg_high_light) :
				getContext().getColor(R.color.ocr_tag_bg_normal);
		// The border is 3 pixels wide when highlighted and 2 otherwise. The shadow below is set in
		// both cases.
		int borderWidth = isHighLight ? RectStrokeWidthHighLight : RectStrokeWidth;

		// 3. Set up border paint
		mRectPaint.setColor(borderColor);
		mRectPaint.setStrokeWidth(borderWidth);
		mRectPaint.setStyle(Paint.Style.STROKE);
		mRectPaint.setShadowLayer(2.0f, 0.0f, 2.0f, Color.GRAY); // Border shadow

		// 4. Draw filled background
		Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setColor(fillColor);
		fillPaint.setStyle(Paint.Style.FILL);

		// Create a path to draw the quadrilateral background
		Path bgPath = new Path();
		bgPath.moveTo(transformedPoints[0], transformedPoints[1]);
		for (int j = 1; j < 4; j++) {
			bgPath.lineTo(transformedPoints[j * 2], transformedPoints[j * 2 + 1]);
		}
		bgPath.close();
		canvas.drawPath(bgPath, fillPaint);

		// 5. Draw border edge by edge
		for (int j = 0; j < 4; j++) {
			int nextIndex = (j + 1) % 4;
			canvas.drawLine(transformedPoints[j * 2],
					transformedPoints[j * 2 + 1],
					transformedPoints[nextIndex * 2],
					transformedPoints[nextIndex * 2 + 1],
					mRectPaint);
		}
	}

	private void setFaceHighlightRect(boolean isHighLight){
		if(isHighLight){
			mRectPaint.setColor(getContext().getColor(R.color.face_high_light));
			// A highlighted face rect reuses the corner radius as the shadow blur. The
			// non-highlighted branch clears the shadow so a later plain rect does not keep it.
			mRectPaint.setShadowLayer(faceRectRadius, 0.0f, 2.0f, Color.BLACK);
			mRectPaint.setStrokeWidth(RectStrokeWidthHighLight);
		}else {
			mRectPaint.setColor(Color.WHITE);
			mRectPaint.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
			mRectPaint.setStrokeWidth(RectStrokeWidth);
		}
	}

	/**
	 *
	 * @param dp
	 * @param context
	 * @return float converted Pixels from DP
	 */
	public static float convertDpToPixel(float dp, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Scales by densityDpi / 160; for example 14dp at 480dpi is 42px. convertPixelsToDp below
		// divides by the same ratio.
		return dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
	}

	/**
	 *
	 * @param px
	 * @param context
	 * @return float converted dp from pixels
	 */
	public static float convertPixelsToDp(float px, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		return px / ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
	}

	private Path getTagTextFrame(String text,float startX,float startY){
		// The box is the text width plus 20 on each side; 60 pixels of text gives 100, spanning
		// startX-50 to startX+50.
		float tagTextLength = mTextPaint.measureText(text) + TAG_TEXT_PADDING * 2;
		Path tagFrame = new Path();
		tagFrame.moveTo(startX, startY);
		// The path runs from the pointer tip down to a triangle base of half-width
		// TAG_TRIANGLE_HEIGHT, then around a box whose height is TEXT_Height plus TEXT_Height/3 in
		// integer math (42 gives 56), and closes back at the tip.
		tagFrame.lineTo(startX-TAG_TRIANGLE_HEIGHT, startY + TAG_TRIANGLE_HEIGHT);
		tagFrame.lineTo(startX-tagTextLength/2,startY + TAG_TRIANGLE_HEIGHT);
		tagFrame.lineTo(startX-tagTextLength/2,startY + TAG_TRIANGLE_HEIGHT+TEXT_Height+TEXT_Height/3);
		tagFrame.lineTo(startX+tagTextLength/2, startY + TAG_TRIANGLE_HEIGHT+TEXT_Height+TEXT_Height/3);
		tagFrame.lineTo(startX+tagTextLength/2,startY + TAG_TRIANGLE_HEIGHT);
		tagFrame.lineTo(startX + TAG_TRIANGLE_HEIGHT, startY + TAG_TRIANGLE_HEIGHT);
		tagFrame.lineTo(startX, startY);
		return tagFrame;
	}

	/**
	 *
	 * @param isClockwise true to rotate clockwise, false to rotate counter-clockwise.
	 */
	public void rotate90(boolean isClockwise){
		// Adds or subtracts 90 from the current rotateDegree; from 0, clockwise gives 90 and
		// counter-clockwise gives -90.
		setRotateDegree(rotateDegree+(isClockwise?1:-1)*90);
		invalidate();
	}

	/**
	 * Reset rotation
	 */
	public void resetRotate(boolean updateImage){
		if(rotateDegree!=0){
			setRotateDegree(0);
			if(updateImage)
				invalidate();
		}	
	}

	/**
	 * Reset scale and move
	 */
	public void resetScaleAndMove(){
		// Runs only when scaled; it clears pan and zoom by resetting the supplementary matrix and
		// applying the combined matrix again.
		if(mSuppMatrix!=null&&mCurrentScaleFactor!=1){
			mSuppMatrix.reset();
			setImageMatrix(getImageViewMatrix());
			mCurrentScaleFactor = 1f;
		}
	}
	
	public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			detector.getCurrentSpan();
			detector.getPreviousSpan();

			// The detector's factor is relative to the previous event, so accumulate it onto the current scale
			float targetScale = mCurrentScaleFactor * detector.getScaleFactor();

			if (mScaleEnabled) {
				targetScale = Math.min(getMaxZoom(), Math.max(targetScale, MIN_ZOOM));

				zoomTo(targetScale, detector.getFocusX(), detector.getFocusY());

				mCurrentScaleFactor = Math.min(getMaxZoom(), Math.max(targetScale, MIN_ZOOM));

				// After a pinch, the next double tap returns to scale 1 instead of zooming
				// further.
				mDoubleTapDirection = -1;
				invalidate();

				return true;
			}
			// Returning false tells the detector the event was not handled, so it keeps measuring
			// from the last accepted span.
			return false;
		}
	}

	public class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDoubleTap(MotionEvent e) {

			Log.i("ImageViewMatrix", "onDoubleTap. double tap enabled? " + mDoubleTapToZoomEnabled);

			if (mDoubleTapToZoomEnabled) {
				float scale = getScale();
				float targetScale = scale;

				// The result is clamped to the same [MIN_ZOOM, maxZoom] range as a pinch before it
				// is stored and animated with a duration argument of 200 around the tap point.
				targetScale = onDoubleTapPost(scale, getMaxZoom());
				targetScale = Math.min(getMaxZoom(), Math.max(targetScale, MIN_ZOOM));
				mCurrentScaleFactor = targetScale;
				
				zoomTo(targetScale, e.getX(), e.getY(), 200);
				invalidate();
			}
			
			// The listener is told about every double tap, even when zoom on double tap is off.
			if(doubleTapListener != null) {
				doubleTapListener.onDoubleTap();
			}

			return super.onDoubleTap(e);
		}

		@Override
		public void onLongPress(MotionEvent e) {
			if (isLongClickable()) {
				// A long press is not performed while a pinch is in progress.
				if (!mScaleDetector.isInProgress()) {
					setPressed(true);
					performLongClick();
				}
			}
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if (!mScrollEnabled)
				return false;

			if (e1 == null || e2 == null) {
				return false;
			}

			if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1) {
				return false;
			}

			if (mScaleDetector.isInProgress()) {
				return false;
			}

			// Panning is refused at exactly fit scale, where the image is not zoomed.
			if (getScale() == 1f) {
				return false;
			}

			// distanceX and distanceY are the previous position minus the current one, so they are
			// negated to move the image along with the finger.
			scrollBy(-distanceX, -distanceY);
			invalidate();
			return super.onScroll(e1, e2, distanceX, distanceY);
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if (!mScrollEnabled)
				return false;

			if (e1 == null || e1.getPointerCount() > 1 || e2.getPointerCount() > 1) {
				return false;
			}

			if (mScaleDetector.isInProgress()) {
				return false;
			}

			float diffX = e2.getX() - e1.getX();
			float diffY = e2.getY() - e1.getY();

			// Only flings faster than 800 pixels per second on either axis move the image. It is
			// animated by half of the total drag, so a 200-pixel drag moves it 100 pixels, with a
			// duration argument of 300.
			if (Math.abs(velocityX) > 800 || Math.abs(velocityY) > 800) {
				scrollBy(diffX / 2, diffY / 2, 300);
				invalidate();
			}
			return super.onFling(e1, e2, velocityX, velocityY);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			Log.i(LOG_TAG, "Click on Screen X:" + e.getX() + " Y:" + e.getY());
			boolean hitResponseArea = false;
			boolean tapOnBitmap = false;
			// Check if Screen Click's position is on Bitmap's region.
			tapOnBitmap = clickRegionRect(getRawBitmapRect(), mBaseMatrix, mSuppMatrix, e.getX(), e.getY());

			if (tapOnBitmap) {
				boolean firstTagAreaFound = false;
				// Every region containing the tap is marked shown, so overlapping regions can all
				// show labels. The first hit in a tap hides the labels shown before it.
				for (int i = 0; i < singelTapResponseArea.size(); i++) {

					// Check if tap pos is on specific TAG's area.
					if (clickRegionRect(singelTapResponseArea.get(i), mBaseMatrix, mSuppMatrix, e.getX(), e.getY())) {
						Log.i(LOG_TAG, "Region Index "+i+" Clicked");

						if (!firstTagAreaFound) {
							//set tag invisible
							for (int index : showList) {
								//avoid cross check index than area size
								if(index<singelTapResponseArea.size()) {
									singelTapResponseArea.get(index).setShowTag(false);
								}
							}
							showList.clear();
							firstTagAreaFound = true;
						}
						singelTapResponseArea.get(i).setShowTag(true);
						hitResponseArea = true;
						showList.add(i);
					}
				} 
				if(hitResponseArea){
					invalidate();
					if(mListener!=null){
						// The listener gets the lowest-indexed region hit by this tap, since
						// showList was cleared before the first hit was added.
						mListener.onSingleTabConfirm(tapOnBitmap,true,
								!showList.isEmpty()?showList.get(0):-1);
					}
				}else {
					if(mListener!=null){
						mListener.onSingleTabConfirm(tapOnBitmap,false,-1);
					}
				}
			} else {
				if(mListener!=null){
					mListener.onSingleTabConfirm(tapOnBitmap,false,-1);
				}
			}
			return super.onSingleTapConfirmed(e);
		}
	}
}
