/*
 * Maps true to 1 and false to 0, so a flag can be stored as an Int.
 */
package com.zendavel.mobile.qumagieV2.common.ext

fun Boolean.toPreferenceInt(): Int  =
    if (this) 1 else 0
