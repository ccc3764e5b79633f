package com.zendavel.common.imagezoom;

import android.graphics.drawable.Drawable;

/**
 * Told when a drawable is too large for the canvas, with a size it may be decoded to instead.
 */
public interface OnDrawFailedListener {
	void onDrawTooLargeError(Drawable drawable, int resizeWidth, int resizeHeight);
}
