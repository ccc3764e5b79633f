/*
 * Decodes image files from disk into bitmaps scaled to fit a requested box, and picks a grid
 * column count from screen size and orientation. Decoding takes two passes: the file is opened
 * once to read only its dimensions and closed, then reopened and decoded with a sample size worked
 * out against a box 1.2 times the target. The decoded bitmap is then scaled down to fit the
 * target, keeping its aspect ratio. An out-of-memory error during the full decode starts a retry
 * with a sample size one larger. Streams are opened and closed by helpers that log or drop their
 * failures.
 */
package com.lanmetro.common.library.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.lanmetro.debugtools.DebugLog;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class QCL_PhotoUtil {
	public static final int GRID_NUMBER_NORMAL_LANDSCAPE = 5;
	public static final int GRID_NUMBER_NORMAL_PORTRAIT = 3;
	public static final int GRID_NUMBER_LARGE_LANDSCAPE = 6;
	public static final int GRID_NUMBER_LARGE_PORTRAIT = 4;
	public static final int GRID_NUMBER_XLARGE_LANDSCAPE = 7;
	public static final int GRID_NUMBER_XLARGE_PORTRAIT = 5;
	
	final private static String TAG = "PhotoUtil";

	/**
	 * Width and height are the largest allowed size. Returns null when the file cannot be opened,
	 * its bounds cannot be read, or any exception is thrown; exceptions are logged.
	 */
	public static Bitmap decodeImageBitmap(String path, int width, int height) {
		Bitmap bm = null;
		try {
			InputStream fis = openFileInputStream(path);
			if (fis == null)
				return null;
			int[] bounds = new int[2];
			boolean boundsSuccess = decodeImageBounds(fis, bounds);
			// The bounds pass uses up this stream, so decodeBitmap opens a fresh one from the
			// path.
			closeFileInputStream(fis);
			if (boundsSuccess) {
				// Example: a 4000x3000 file with a target of 800x600 gives a 960x720 box; both
				// ratios are about 4.17, so the sample size is 5.
				int sampleSize = computeSampleSize(bounds[0], bounds[1], (int) (width * 1.2),
						(int) (height * 1.2));
				BitmapFactory.Options opt = getDefaultOptions();
				opt.inSampleSize = sampleSize;
				bm = decodeBitmap(path, opt, width, height);
			}
		} catch (Exception e) {
			DebugLog.log(e);
		}
		return bm;
	}

	/**
	 * Reads only the image header. Bounds needs at least two slots; it is left untouched and false
	 * is returned when the decoder reports no positive size.
	 */
	public static boolean decodeImageBounds(final InputStream in, int[] bounds) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, opts);
		if (opts.outHeight > 0 && opts.outWidth > 0) {
			bounds[0] = opts.outWidth;
			bounds[1] = opts.outHeight;
			return true;
		}
		return false;
	}
	
	/**
	 * Taking the ceiling of the larger ratio makes the sampled image fit inside w by h. An image
	 * already smaller than the box gives 1.
	 */
	public static int computeSampleSize(final int width, final int height, final int w, final int h) {
		final double ratio = Math.max((double) width / w, (double) height / h);

		return (int) Math.ceil(ratio);
	}

	/**
	 * Uses integer division. Example: a 1000x800 image with a 300x300 limit gives max(3, 2) = 3.
	 * The width check keeps 3 because 1000/3 = 333 is not below 300. The height check lowers it to
	 * 2 because 800/3 = 266 is below 300, so the result is 2 (500x400).
	 */
	public static int computeSampleSize(BitmapFactory.Options options,
			final int maxW, final int maxH) {
		final int originalWidth = options.outWidth;
		final int originalHeight = options.outHeight;
		int roundedSize;

		int computedSize = Math.max(originalWidth / maxW, originalHeight
				/ maxH);

		if (computedSize == 0) {
			return 1;
		}

		roundedSize = computedSize;
		if (roundedSize > 1 && originalWidth > maxW
				&& originalWidth / roundedSize < maxW) {
			roundedSize--;
		}

		if (roundedSize > 1 && originalHeight > maxH
				&& originalHeight / roundedSize < maxH) {
			roundedSize--;
		}

		Log.v(TAG, "for w/h " + originalWidth + "/" + originalHeight 
				+ " returning " + roundedSize + "(" + originalWidth/roundedSize + " / " + originalHeight/roundedSize);

		return roundedSize;
	}
	
	/**
	 * inScaled is false so no density scaling is applied, and inTempStorage supplies a 16 KB
	 * decode buffer.
	 */
	public static BitmapFactory.Options getDefaultOptions() {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inScaled = false;
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		opts.inDither = false;
		opts.inJustDecodeBounds = false;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		opts.inTempStorage = new byte[16384];
		return opts;
	}
	
	/**
	 * Failing to open the file returns null. Each out-of-memory retry recurses with inSampleSize
	 * one higher, so every attempt decodes a smaller image.
	 */
	static Bitmap decodeBitmap(String path, BitmapFactory.Options opts, int width, int height) {
		InputStream fis = openFileInputStream(path);
		if (fis == null)
			return null;
		Bitmap bm = null;
		try {
			bm = BitmapFactory.decodeStream(fis, null, opts);
			closeFileInputStream(fis);
			if (null != bm) {
				Bitmap resBitmap = resizeBitmap(bm, width, height);
				// resizeBitmap returns the source itself when no scaling is needed, so the source
				// is recycled only when a new bitmap was made.
				if (bm != resBitmap) {
					bm.recycle();
				}
				bm = resBitmap;
			}
		} catch (OutOfMemoryError e) {
			closeFileInputStream(fis);
			if (bm != null) {
				bm.recycle();
			}
			// Retry with a larger sample size when out of memory.
			opts.inSampleSize = opts.inSampleSize + 1;
			bm = decodeBitmap(path, opts, width, height);
		}
		return bm;
	}
	
	public static Bitmap resizeBitmap(final Bitmap source, int width, int height)
			throws OutOfMemoryError {
		int displayWidth = width;
		int displayHeight = height;

		int bw = source.getWidth();
		int bh = source.getHeight();

		boolean needScale = bw > displayWidth || bh > displayHeight;

		if (needScale) {
			// The side that overflows its limit by the larger factor is fitted to that limit and
			// the other side follows, keeping the aspect ratio, so the result fits inside the box.
			if ((float) bw / (float) displayWidth > (float) bh / (float) displayHeight) {
				// Example: 1000x500 into 400x400 gives ratios 2.5 and 1.25, so the width becomes
				// 400 and the height 500 * 0.4 = 200.
				displayHeight = (int) (bh * ((float) displayWidth / (float) bw));
			} else {
				displayWidth = (int) (bw * ((float) displayHeight / (float) bh));
			}
		} else {
			displayWidth = bw;
			displayHeight = bh;
		}

		if (needScale) {
			return Bitmap.createScaledBitmap(source, displayWidth, displayHeight, true);
		}

		return source;
	}

	/**
	 * A missing file is logged and gives null instead of an exception.
	 */
	public static InputStream openFileInputStream(String path) {
		InputStream is = null;
		try {
			is = new FileInputStream(path);
		} catch (FileNotFoundException e) {
			DebugLog.log(e);
		}

		return is;
	}
	
	/**
	 * Null is ignored and any error from close is dropped.
	 */
	public static void closeFileInputStream(final Closeable is) {
		if (is != null) {
			try {
				is.close();
			} catch (Throwable t) {
			}
		}
	}

	public static Drawable decodeImageDrawable(String path, int width, int height) {
		InputStream fis = openFileInputStream(path);
		Bitmap bm = null;
		if (fis == null)
			return null;
		int[] bounds = new int[2];
		boolean boundsSuccess = decodeImageBounds(fis, bounds);
		closeFileInputStream(fis);
		if (boundsSuccess) {
			int sampleSize = computeSampleSize(bounds[0], bounds[1], (int) (width * 1.2),
					(int) (height * 1.2));
			BitmapFactory.Options opt = getDefaultOptions();
			opt.inSampleSize = sampleSize;
			bm = decodeBitmap(path, opt, width, height);
		}
		// When the bounds cannot be read, the drawable wraps a null bitmap instead of the method
		// returning null.
		return new BitmapDrawable(bm);
	}
	
	public static int getGridNumber(Context c, boolean isLandscape) {
		// Masking keeps only the screen-size bucket. Small and normal share the smallest counts,
		// and xlarge or any unknown size falls to the default with the largest counts; for
		// example, a large screen in landscape gives 6.
		int deviceSizeType = c.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;

		int result = GRID_NUMBER_NORMAL_PORTRAIT;
		if (isLandscape) {
			switch (deviceSizeType) {
			case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			case Configuration.SCREENLAYOUT_SIZE_SMALL:
				result = QCL_PhotoUtil.GRID_NUMBER_NORMAL_LANDSCAPE; 
				break;
			case Configuration.SCREENLAYOUT_SIZE_LARGE:
				result = QCL_PhotoUtil.GRID_NUMBER_LARGE_LANDSCAPE;
				break;
			case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			default:
				result = QCL_PhotoUtil.GRID_NUMBER_XLARGE_LANDSCAPE;
				break;
			}
		} else {
			switch (deviceSizeType) {
			case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			case Configuration.SCREENLAYOUT_SIZE_SMALL:
				result = QCL_PhotoUtil.GRID_NUMBER_NORMAL_PORTRAIT;
				break;
			case Configuration.SCREENLAYOUT_SIZE_LARGE:
				result = QCL_PhotoUtil.GRID_NUMBER_LARGE_PORTRAIT;
				break;
			case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			default:
				result = QCL_PhotoUtil.GRID_NUMBER_XLARGE_PORTRAIT;
			}
		}
		return result;
	}
}
