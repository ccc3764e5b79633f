/*
 * Chooses how many grid items to show per row from the current screen orientation: portrait gets
 * 4, and any other orientation value gets 7.
 */
package com.zendavel.mobile.qumagieV2.common

import android.content.Context
import android.content.res.Configuration

object GridItemNumberHelper {
    const val portraitItemNumber = 4
    const val landscapeItemNumber = 7

    fun getItemNumber(ctx: Context): Int {
        return when (ctx.resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> portraitItemNumber
            else -> landscapeItemNumber
        }
    }
}
