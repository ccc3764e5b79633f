/*
 * A DatePicker that, on every touch-down, asks its parent chain not to intercept the rest of the
 * gesture. This keeps an enclosing scrolling container from taking over drags meant for the
 * picker's wheels.
 */
package com.lanmetro.base.ui.widget.timepicker

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewParent
import android.widget.DatePicker

/**
 * DatePicker that keeps its parent from intercepting touch events
 */
class QBU_CustomDatePicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : DatePicker(context, attrs) {
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        val action = ev!!.actionMasked
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                val parent: ViewParent? = parent
                // The request is made only on ACTION_DOWN because parents clear the disallow flag
                // at the start of each new gesture.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
        }
        // Returning false means the picker itself never intercepts, so events still reach its
        // child views.
        return false
    }
}
