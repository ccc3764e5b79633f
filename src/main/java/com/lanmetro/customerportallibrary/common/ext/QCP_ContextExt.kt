/*
 * Checks night mode by masking uiMode's night bits; undefined or NO both give false.
 */
package com.lanmetro.customerportallibrary.common.ext

import android.content.Context
import android.content.res.Configuration

fun Context.isNightMode() : Boolean {
    return (this.resources.configuration.uiMode and
            Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}
