/*
 * Resolves a fragment Config's toolbar title and subtitle, preferring a string resource id over a
 * plain string. Also tints a drawable with a single color.
 */
package com.lanmetro.base.uiv2.common.ext

import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment

/**
 * 取得設定檔的字串, 無論使用 ID值 或 字串
 */
fun QBU_BaseFragment.Config.getTitleString(ctx: Context):String {
    return if (this.toolbarTitleRes != 0) {
        ctx.getString(this.toolbarTitleRes)
    } else {
        // A zero resource id falls back to the plain title, or to an empty string. The subtitle
        // below may stay null.
        this.toolbarTitle ?: ""
    }
}

/**
 * 取得設定檔的字串, 無論使用 ID值 或 字串
 */
fun QBU_BaseFragment.Config.getSubtitleString(ctx: Context):String? {
    return if (this.toolbarSubtitleRes != 0) {
        ctx.getString(this.toolbarSubtitleRes)
    } else {
        this.toolbarSubtitle
    }
}

/**
 * 設定辨識圖示的顏色
 */
fun Drawable.setColorFilter(color:Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        this.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
    } else {
        // This resolves to Drawable's two-argument member, not a recursive call to this extension.
        // SRC_ATOP paints the color only where the drawable is opaque.
        this.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }
}
