package com.zendavel.mobile.qumagie.fragment.mediaplayer

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.ScrollView

/**
 * The viewer page's vertical scroll view (photo or video on top, the info sheet below). Scrolling
 * can be switched off, e.g. while a photo is zoomed or for entries that have no info sheet, and the
 * page's gesture detector sees the start of every gesture, even one that a child view takes, so a
 * later fling can be measured from it.
 */
class CustomScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    var gestureDetector: GestureDetector? = null

    private var enableScrolling = true

    fun setEnableScrolling(enable: Boolean) {
        enableScrolling = enable
    }

    fun isEnableScrolling(): Boolean = enableScrolling

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            gestureDetector?.onTouchEvent(ev)
        }
        return enableScrolling && super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return enableScrolling && super.onTouchEvent(ev)
    }
}
