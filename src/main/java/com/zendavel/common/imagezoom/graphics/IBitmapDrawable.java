/*
 * Exposes the Bitmap that an implementing drawable holds.
 */
package com.zendavel.common.imagezoom.graphics;

import android.graphics.Bitmap;

public interface IBitmapDrawable {
    Bitmap getBitmap();
}
