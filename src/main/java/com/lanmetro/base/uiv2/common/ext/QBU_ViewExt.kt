/*
 * Installs an insets listener that turns system bar, display cutout and, optionally, keyboard
 * insets into the view's margins. Each side takes its inset unless its keep flag retains the
 * current margin. The listener recomputes margins on every insets dispatch and consumes the
 * insets.
 */
package com.lanmetro.base.uiv2.common.ext

import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * 套用 WindowInsets, 讓UI不會被 notch或系統功能列擋住
 */
@JvmOverloads
fun View.ApplyWindowInsect(
    keepLeft: Boolean = false,
    keepTop: Boolean = false,
    keepRight: Boolean = false,
    keepBottom: Boolean = false,
    includeIme: Boolean = false
) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        //如果需要把IME也一起設定, 全部都加總
        var typeMask = WindowInsetsCompat.Type.systemBars() or
                WindowInsetsCompat.Type.displayCutout()

        // Adding ime to the mask makes each side report the combined inset of all requested types,
        // so the bottom margin grows while the keyboard is shown.
        if (includeIme) {
            typeMask = typeMask or WindowInsetsCompat.Type.ime()
        }
        val insets = windowInsets.getInsets(typeMask)
        Log.i("View.ApplyWindowInsect", "Left: ${insets.left}, Top: ${insets.top}, Right:${insets.right}, Bottom:${insets.bottom}")
        // The view's layout params must be MarginLayoutParams, or this cast throws.
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(
            if (keepLeft) params.leftMargin else insets.left,
            if (keepTop) (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0 else insets.top,
            if (keepRight) (layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0 else insets.right,
            if (keepBottom) (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0 else insets.bottom
        )
        view.layoutParams = params
        // Consuming stops these insets from reaching child views.
        WindowInsetsCompat.CONSUMED
    }
}
