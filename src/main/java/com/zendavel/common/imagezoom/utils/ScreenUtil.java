/*
 * Scales a dp length by the screen's density, so 8 dp at density 2.0 gives 16 pixels.
 */
package com.zendavel.common.imagezoom.utils;

import android.content.Context;

public class ScreenUtil {
	public static float convertDpToPixels(Context context, float dp) {
		return dp * context.getResources().getDisplayMetrics().density;
	}
}
