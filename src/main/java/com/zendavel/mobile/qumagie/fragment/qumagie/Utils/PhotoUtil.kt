package com.zendavel.mobile.qumagie.fragment.qumagie.Utils

import android.content.Context
import android.content.res.Resources

/**
 * Screen sizes and dp conversion for laying out the photo grids and the viewer. The variants
 * without a context read the system display metrics.
 */
object PhotoUtil {

    /** Whole pixels for dp on this screen, rounded to the nearest (e.g. 7 dp at density 3 is 21). */
    @JvmStatic
    fun dip2px(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    @JvmStatic
    fun getScreenWidth(context: Context?): Int =
        (context?.resources ?: Resources.getSystem()).displayMetrics.widthPixels

    @JvmStatic
    fun getStatusBarHeight(): Int = systemDimension(Resources.getSystem(), "status_bar_height")

    @JvmStatic
    fun getNavigationBarHeight(context: Context?): Int =
        systemDimension(context?.resources ?: Resources.getSystem(), "navigation_bar_height")

    private fun systemDimension(resources: Resources, name: String): Int {
        val id = resources.getIdentifier(name, "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }
}
