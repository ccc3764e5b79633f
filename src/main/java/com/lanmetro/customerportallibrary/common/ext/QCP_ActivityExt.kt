package com.lanmetro.customerportallibrary.common.ext

import androidx.appcompat.app.AppCompatActivity

/**
 * Show the light or dark color of status bar , by device is Day or Night mode .
 * ex :
 *      Day Mode -> show status bar with black color
 *      Night Mode -> show status bar with white color
 */
fun AppCompatActivity.changeStatusByConfiguration() {
    // Night mode gives false, so status bar icons turn light on the dark background; day mode
    // gives dark icons.
    this.showLightSystem(!this.isNightMode())
}

/**
 * @param isShow
 *      true - the color of status bar is black
 *      false - the color of status bar is white
 */
fun AppCompatActivity.showLightSystem(isShow: Boolean) {
    this.window.showLightSystem(isShow)
}
