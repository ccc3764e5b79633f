/*
 * View helpers for a rotation toggle, a 200 ms scale-and-fade show and hide, and collapsing
 * expanded floating buttons on an outside touch. Show cancels the running animation, so a pending
 * hide's end action cannot later set the view GONE.
 */
package com.zendavel.mobile.qumagieV2.common.ext

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator

/**
 * 旋轉動畫
 */
fun View.rotate(open: Boolean) {
    // The angle is absolute, so calling this twice with the same flag leaves the view where it is.
    val rotation = if (open) 45f else 0f
    this.animate()
        .rotation(rotation)
        .setDuration(200)
        .setInterpolator(DecelerateInterpolator())
        .start()
}

/**
 * 顯示並執行淡入動畫
 */
fun View.showWithAnimation() {
    // An already visible view animates on from its current state; restarting from zero scale would
    // make it flash.
    animate().cancel()

    if (visibility != View.VISIBLE) {
        scaleX = 0f
        scaleY = 0f
        alpha = 0f
        visibility = View.VISIBLE
    }

    animate()
        .scaleX(1f)
        .scaleY(1f)
        .alpha(1f)
        .setDuration(200)
        .start()
}

/**
 * 隱藏並執行淡出動畫
 */
fun View.hideWithAnimation() {
    // An INVISIBLE view still animates down and ends GONE.
    if (visibility == View.GONE) return

    animate()
        .scaleX(0f)
        .scaleY(0f)
        .alpha(0f)
        .setDuration(200)
        .withEndAction {
            visibility = View.GONE
        }
        .start()
}

/**
 * Returns true only when the touch missed every button and the menu was expanded, in which case it
 * has been collapsed first.
 */
fun View.setupFabOverlayTouchHandling(
    fabViews: List<View?>,
    event: MotionEvent,
    isFabExpanded: () -> Boolean,
    onCollapseFab: () -> Unit
): Boolean {
    val touchedFab = isTouchWithinFabBounds(fabViews, event)
    if (touchedFab) {
        return false
    }
    if (isFabExpanded()) {
        onCollapseFab()
        return true
    }
    return false
}

private fun View.isTouchWithinFabBounds(
    fabViews: List<View?>,
    event: MotionEvent
): Boolean {
    // Null or non-visible views never count as hit.
    return fabViews.any { fabView ->
        if (fabView == null || fabView.visibility != View.VISIBLE) return@any false

        val location = IntArray(2)
        fabView.getLocationOnScreen(location)

        val fabRect = Rect(
            location[0],
            location[1],
            location[0] + fabView.width,
            location[1] + fabView.height
        )

        // Screen coordinates match rawX and rawY. For a 56x56 button at (100, 200), x covers
        // 100..155 because Rect excludes its right and bottom edges.
        fabRect.contains(event.rawX.toInt(), event.rawY.toInt())
    }
}
