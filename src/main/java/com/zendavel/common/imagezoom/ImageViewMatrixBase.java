package com.zendavel.common.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zendavel.common.imagezoom.easing.Cubic;
import com.zendavel.common.imagezoom.easing.Easing;
import com.zendavel.common.imagezoom.graphics.IBitmapDrawable;

/**
 * An ImageView that fits its drawable into the view, turned by rotateDegree (mBaseMatrix), and
 * zooms and pans on top of that (mSuppMatrix). The view shows base then supplementary. Scale 1
 * is the fitted image; the image never pans past its edges and stays centred while smaller
 * than the view. Without fit-to-screen an image smaller than the view keeps its own size; without
 * fit-to-center the fitted image starts at the view's top left.
 */
public abstract class ImageViewMatrixBase extends ImageView {
	/** maxZoom for _setImageDrawable: work it out from the image and view sizes */
	protected static final float ZOOM_INVALID = -1f;
	private static final float DEFAULT_MAX_ZOOM = 4f;

	protected Matrix mBaseMatrix = new Matrix();
	protected Matrix mSuppMatrix = new Matrix();
	private final Matrix mDisplayMatrix = new Matrix();
	private final float[] mMatrixValues = new float[9];
	private final Easing mEasing = new Cubic();
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	protected int rotateDegree = 0;
	private float mMaxZoom = ZOOM_INVALID;
	private boolean mFitToScreen = true;
	private boolean mFitToCenter = true;

	public ImageViewMatrixBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	protected void init() {
		setScaleType(ScaleType.MATRIX);
	}

	/** called once a new drawable is shown */
	protected void onBitmapChanged(Drawable drawable) {
	}

	/** called after each change of the zoom, with the new scale */
	protected void onZoom(float scale) {
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		// ImageView's own constructor may set its src before this class's fields exist.
		if (mBaseMatrix == null) {
			super.setImageDrawable(drawable);
			return;
		}
		_setImageDrawable(drawable, true, null, ZOOM_INVALID);
	}

	/**
	 * Shows drawable; reset drops the zoom and pan, initial_matrix (if any) starts from that zoom
	 * and pan instead.
	 */
	protected void _setImageDrawable(final Drawable drawable, final boolean reset, final Matrix initial_matrix,
									 final float maxZoom) {
		super.setImageDrawable(drawable);
		if (reset) {
			mSuppMatrix.reset();
		}
		if (initial_matrix != null) {
			mSuppMatrix.set(initial_matrix);
		}
		mMaxZoom = maxZoom;
		updateBaseMatrix();
		onBitmapChanged(drawable);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			updateBaseMatrix();
		}
	}

	public void setRotateDegree(int degree) {
		rotateDegree = ((degree % 360) + 360) % 360;
		updateBaseMatrix();
		invalidate();
	}

	/** whether an image smaller than the view is scaled up to fill it */
	public void setFitToScreen(boolean value) {
		if (mFitToScreen != value) {
			mFitToScreen = value;
			updateBaseMatrix();
		}
	}

	/** whether the fitted image is centred in the view (else it starts at the top left) */
	public void setFitToCenter(boolean value) {
		if (mFitToCenter != value) {
			mFitToCenter = value;
			updateBaseMatrix();
		}
	}

	/** the bitmap shown; null without one */
	public Bitmap getBitmap() {
		Drawable drawable = getDrawable();
		if (drawable instanceof BitmapDrawable)
			return ((BitmapDrawable) drawable).getBitmap();
		if (drawable instanceof IBitmapDrawable)
			return ((IBitmapDrawable) drawable).getBitmap();
		return null;
	}

	private void updateBaseMatrix() {
		Drawable drawable = getDrawable();
		mBaseMatrix.reset();
		if (drawable != null && getWidth() > 0 && getHeight() > 0) {
			float drawableWidth = drawable.getIntrinsicWidth();
			float drawableHeight = drawable.getIntrinsicHeight();
			boolean turned = rotateDegree % 180 != 0;
			float width = turned ? drawableHeight : drawableWidth;
			float height = turned ? drawableWidth : drawableHeight;
			float scale = (width > 0 && height > 0) ? Math.min(getWidth() / width, getHeight() / height) : 1f;
			if (!mFitToScreen)
				scale = Math.min(scale, 1f);
			mBaseMatrix.postTranslate(-drawableWidth / 2f, -drawableHeight / 2f);
			mBaseMatrix.postRotate(rotateDegree);
			mBaseMatrix.postScale(scale, scale);
			if (mFitToCenter)
				mBaseMatrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
			else
				mBaseMatrix.postTranslate(width * scale / 2f, height * scale / 2f);
		}
		setImageMatrix(getImageViewMatrix());
	}

	public Matrix getImageViewMatrix() {
		mDisplayMatrix.set(mBaseMatrix);
		mDisplayMatrix.postConcat(mSuppMatrix);
		return mDisplayMatrix;
	}

	/** the drawable's own bounds, in image pixels; null without a drawable */
	protected RectF getRawBitmapRect() {
		Drawable drawable = getDrawable();
		if (drawable == null)
			return null;
		return new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
	}

	/** the image as it shows on the view; null without a drawable */
	private RectF getBitmapRect() {
		RectF rect = getRawBitmapRect();
		if (rect != null)
			getImageViewMatrix().mapRect(rect);
		return rect;
	}

	/** the pan of the shown image: {x, y} in view pixels */
	public float[] getTranslatedOffset() {
		getImageViewMatrix().getValues(mMatrixValues);
		return new float[]{mMatrixValues[Matrix.MTRANS_X], mMatrixValues[Matrix.MTRANS_Y]};
	}

	public float getScale() {
		mSuppMatrix.getValues(mMatrixValues);
		return mMatrixValues[Matrix.MSCALE_X];
	}

	/**
	 * The given maximum, or else 4 times the zoom that shows the image at its own size.
	 */
	public float getMaxZoom() {
		if (mMaxZoom >= 1f)
			return mMaxZoom;
		Drawable drawable = getDrawable();
		if (drawable == null || getWidth() <= 0 || getHeight() <= 0)
			return DEFAULT_MAX_ZOOM;
		float fullSize = Math.max((float) drawable.getIntrinsicWidth() / getWidth(),
				(float) drawable.getIntrinsicHeight() / getHeight());
		return Math.max(1f, fullSize) * DEFAULT_MAX_ZOOM;
	}

	public void zoomTo(float scale, float centerX, float centerY) {
		scale = Math.min(scale, getMaxZoom());
		float delta = scale / getScale();
		mSuppMatrix.postScale(delta, delta, centerX, centerY);
		keepInView();
		setImageMatrix(getImageViewMatrix());
		onZoom(getScale());
	}

	public void zoomTo(float scale, float durationMs) {
		zoomTo(scale, getWidth() / 2f, getHeight() / 2f, durationMs);
	}

	public void zoomTo(final float scale, final float centerX, final float centerY, final float durationMs) {
		final long startTime = System.currentTimeMillis();
		final float oldScale = getScale();
		final float change = Math.min(scale, getMaxZoom()) - oldScale;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				float elapsed = Math.min(durationMs, System.currentTimeMillis() - startTime);
				zoomTo((float) mEasing.easeOut(elapsed, oldScale, change, durationMs), centerX, centerY);
				if (elapsed < durationMs) {
					mHandler.post(this);
				}
			}
		});
	}

	/** pans by (x, y) view pixels, as far as the image edges allow */
	public void scrollBy(float x, float y) {
		RectF rect = getBitmapRect();
		if (rect == null)
			return;
		mSuppMatrix.postTranslate(limit(x, rect.left, rect.right, getWidth()), limit(y, rect.top, rect.bottom, getHeight()));
		keepInView();
		setImageMatrix(getImageViewMatrix());
	}

	public void scrollBy(final float x, final float y, final double durationMs) {
		final long startTime = System.currentTimeMillis();
		mHandler.post(new Runnable() {
			double doneX = 0;
			double doneY = 0;

			@Override
			public void run() {
				double elapsed = Math.min(durationMs, System.currentTimeMillis() - startTime);
				double toX = mEasing.easeOut(elapsed, 0, x, durationMs);
				double toY = mEasing.easeOut(elapsed, 0, y, durationMs);
				scrollBy((float) (toX - doneX), (float) (toY - doneY));
				doneX = toX;
				doneY = toY;
				if (elapsed < durationMs) {
					mHandler.post(this);
				}
			}
		});
	}

	/** how much of a pan by delta keeps the image edges (start, end) outside the view (size) */
	private static float limit(float delta, float start, float end, float size) {
		if (end - start <= size)
			return 0;
		if (delta > 0)
			return Math.min(delta, -start);
		return Math.max(delta, size - end);
	}

	/** centres an image smaller than the view, and pulls a larger one back to the view's edges */
	private void keepInView() {
		RectF rect = getBitmapRect();
		if (rect == null)
			return;
		mSuppMatrix.postTranslate(correction(rect.left, rect.right, getWidth()), correction(rect.top, rect.bottom, getHeight()));
	}

	private static float correction(float start, float end, float size) {
		if (end - start < size)
			return (size - (end - start)) / 2f - start;
		if (start > 0)
			return -start;
		if (end < size)
			return size - end;
		return 0;
	}
}
