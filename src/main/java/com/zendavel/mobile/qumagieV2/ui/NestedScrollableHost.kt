/*
 * Lets a horizontally scrolling child inside a ViewPager2 keep horizontal swipes until it cannot
 * scroll further that way. It only observes touches in onInterceptTouchEvent and steers the
 * nearest ViewPager2 ancestor by calling requestDisallowInterceptTouchEvent on its direct parent,
 * which passes the request up the chain. A down event blocks the pager. A move past the touch slop
 * sends mostly vertical gestures away from the pager and hands horizontal ones over once the child
 * is at its edge. Up or cancel releases the block, and vertical pagers get no blocking on move.
 */
package com.zendavel.mobile.qumagieV2.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.AbsListView
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue

class NestedScrollableHost : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Minimum finger travel, in pixels, before a move is judged.
     */
    private var touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop

    private var initialX: Float = 0f
    private var initialY: Float = 0f

    /**
     * A move counts as vertical when its vertical distance exceeds 0.7 times its horizontal
     * distance.
     */
    private var verticalScrollThreshold: Float  = 0.7f // 70 %

    /**
     * Walks up the ancestors to the nearest ViewPager2; when there is none this property is null
     * and touches are left alone.
     */
    private val parentViewPager: ViewPager2?
        get() {
            var v: View? = parent as? View
            while (v != null && v !is ViewPager2) {
                v = v.parent as? View
            }
            return v as? ViewPager2
        }

    /**
     * The first RecyclerView or AbsListView child, else the first child; null when the host is
     * empty, which counts as unable to scroll.
     */
    private val child: View?
        get() {
            for (i in 0 until childCount) {
                val view = getChildAt(i)
                if (view is RecyclerView || view is AbsListView) return view
            }
            return if (childCount > 0) getChildAt(0) else null
        }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // Always returns the default interception result; this method only adjusts the parents.
        handleInterceptTouchEvent(e)
        return super.onInterceptTouchEvent(e)
    }

    private fun handleInterceptTouchEvent(e: MotionEvent) {
        val parentViewPager = parentViewPager ?: return

        val orientation = parentViewPager.orientation

        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                initialX = e.x
                initialY = e.y
                // Block interception of a horizontal pager at first touch so it cannot take the
                // gesture before its direction is known.
                if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = e.x - initialX
                val absDx = dx.absoluteValue
                val absDy = (e.y - initialY).absoluteValue

                // Only horizontal pagers past the touch slop are handled
                if ((absDx > touchSlop || absDy > touchSlop) && orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                    // Example: dx -40 and dy 20 are past the slop, and 20 is not above 28, so the
                    // gesture is horizontal and the child is asked about direction 1.
                    if (absDy > absDx * verticalScrollThreshold) {
                        // Mostly vertical gesture: keep it away from the pager
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        // Horizontal gesture: the pager may take it once the child can't scroll further
                        val childCanScroll = child?.canScrollHorizontally(
                            if (dx > 0f) -1 else 1
                        ) ?: false
                        parent.requestDisallowInterceptTouchEvent(childCanScroll)
                    }
                }
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
    }
}
