/*
 * Window helpers for the system bars. One toggles light-background status bar appearance, and the
 * other sets bar colors and chooses whether content draws behind the bars.
 */
package com.lanmetro.base.uiv2.common.ext

import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * 設定系統狀態列顏色是否使用白色
 */
fun Window.showLightSystem(isShow: Boolean) {
    // True requests dark status bar icons, suited to a light bar background.
    WindowInsetsControllerCompat(
        this,
        this.decorView
    ).isAppearanceLightStatusBars = isShow
}

/**
 * 設定系統狀態列與系統功能列是否使用透明
 *
 * @param isTranslucent 是否需要將系統狀態列與系統功能列設定為透明
 * @param statsBarColorId 系統狀態列顏色套用物件 ID(此欄位應給予顏色 Resource ID)
 * @param navigationBarColorId 系統功能列顏色套用物件 ID(此欄位應將給予顏色 Resource ID)
 */

fun Window.setSystemBarTranslucent(
    isTranslucent: Boolean,
    statsBarColorId : Int = 0,
    navigationBarColorId : Int = 0) {
    // Zero leaves that bar's color unchanged. A non-zero value must be a color resource id.
    if (statsBarColorId != 0) {
        setStatusBarColor(context.getColor(statsBarColorId))
    }
    if (navigationBarColorId != 0) {
        setNavigationBarColor(context.getColor(navigationBarColorId))
    }

    if (isTranslucent) {
        // With decor fitting disabled, content extends under the bars, and views must apply insets
        // themselves.
        WindowCompat.setDecorFitsSystemWindows(this, false)
    } else {
        WindowCompat.setDecorFitsSystemWindows(this, true)
    }
}
