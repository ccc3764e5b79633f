/*
 * Moves touches that fall short of three quarters of the first star up to that point before the
 * base rating bar handles them, mirrored for right-to-left layouts. Indicator, disabled and
 * unsized bars, and touches already past that point, pass through unchanged.
 */
package com.lanmetro.base.uiv2.labs

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.R
import androidx.appcompat.widget.AppCompatRatingBar
import kotlin.math.max
import kotlin.math.min

class QBU_LabsRatingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ratingBarStyle,
) : AppCompatRatingBar(context, attrs, defStyleAttr) {

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val availableWidth = width - paddingLeft - paddingRight
        if (isIndicator || !isEnabled || availableWidth <= 0 || numStars <= 0) {
            return super.onTouchEvent(event)
        }

        // Keep touches from going below part of the first star, so a rating cannot drop to zero.
        val firstStarStart = availableWidth.toFloat() / numStars.toFloat() * FIRST_STAR_CLAMP_FRACTION
        val clampedX = if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            min(event.x, width - paddingRight - firstStarStart)
        } else {
            max(event.x, paddingLeft + firstStarStart)
        }
        if (clampedX == event.x) {
            return super.onTouchEvent(event)
        }

        // A copy is moved instead of the caller's event, and it is recycled even if the base class
        // throws.
        val adjustedEvent = MotionEvent.obtain(event)
        return try {
            adjustedEvent.setLocation(clampedX, event.y)
            super.onTouchEvent(adjustedEvent)
        } finally {
            adjustedEvent.recycle()
        }
    }

    private companion object {
        const val FIRST_STAR_CLAMP_FRACTION: Float = 0.75f
    }
}
