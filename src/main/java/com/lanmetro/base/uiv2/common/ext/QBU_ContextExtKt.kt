/*
 * Reports whether the current configuration is in night mode by masking uiMode down to its night
 * bits, so the mode-type bits do not affect the comparison.
 */
@file:JvmName("QBU_ContextExtKt")

package com.lanmetro.base.uiv2.common.ext

import android.content.Context
import android.content.res.Configuration

fun Context.isNightMode():Boolean{
    val nightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK;
    return nightMode == Configuration.UI_MODE_NIGHT_YES;
}
