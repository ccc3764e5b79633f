package com.lanmetro.customerportallibrary.common.ext

import android.view.Window
import androidx.core.view.WindowInsetsControllerCompat

/**
 * @param isShow
 *      true - the color of status bar is black
 *      false - the color of status bar is white
 */
fun Window.showLightSystem(isShow: Boolean) {
    // The decor view is what the compat controller applies the flag to.
    val windowInsetController  = WindowInsetsControllerCompat(this, this.decorView)
    // True asks for dark status bar icons, meant for a light bar background.
    windowInsetController.isAppearanceLightStatusBars = isShow
}
