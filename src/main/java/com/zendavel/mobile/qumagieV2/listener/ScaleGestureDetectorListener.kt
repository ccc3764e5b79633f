/*
 * Turns pinch gestures into single zoom steps on a ScaleListener. onScaleBegin forwards to
 * scaleBegin, and each onScale call either requests a zoom step or hands over a bounce animation
 * when the zoom limit is reached. onScaleEnd unlocks and calls scaleEnd one second later on the
 * main thread. A lock lets only one step fire per gesture: once it is set, later onScale calls
 * return false until onScaleEnd.
 */
package com.zendavel.mobile.qumagieV2.listener

import android.os.Handler
import android.os.Looper
import android.view.ScaleGestureDetector
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation

class ScaleGestureDetectorListener(private val scaleListener: ScaleListener):
    ScaleGestureDetector.SimpleOnScaleGestureListener() {
    /**
     * Set as soon as a step or bounce fires and cleared only in onScaleEnd, so one pinch yields at
     * most one zoom change.
     */
    private var mTouchLock = false

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        if (!mTouchLock) {
            // Acts only when the fingers are some distance apart and more than 10 ms have passed
            // since the previous scale event.
            if (detector.currentSpan > 0 && detector.timeDelta > 10) {
                mTouchLock = true
                val s = detector.scaleFactor
                // A factor below 1 means the fingers moved together, which here asks for a zoom
                // in. For example, 0.8 checks canZoomIn, and at the limit a 90% shrink about the
                // centre is handed over and false is returned.
                if (s < 1) {
                    if (!scaleListener.canZoomIn()) {
                        val scaleAnimation = ScaleAnimation(1f, 0.9f, 1f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                        scaleAnimation.interpolator = DecelerateInterpolator()
                        scaleAnimation.duration = 400
                        scaleListener.zoomInOutBoundReach(scaleAnimation)
                        return false
                    } else {
                        scaleListener.startZoomIn()
                    }
                } else if (s > 1) {
                    if (!scaleListener.canZoomOut()) {
                        val scaleAnimation = ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                        scaleAnimation.interpolator = DecelerateInterpolator()
                        scaleAnimation.duration = 400
                        scaleListener.zoomInOutBoundReach(scaleAnimation)
                        return false
                    } else {
                        scaleListener.startZoomOut()
                    }
                }
                return true
            } else {
                mTouchLock = false
            }
        }
        return false
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        scaleListener.scaleBegin()
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        mTouchLock = false
        // Delayed by 1000 ms and posted to the main looper, so scaleEnd runs on the UI thread even
        // if the detector is driven elsewhere.
        Handler(Looper.getMainLooper()).postDelayed({scaleListener.scaleEnd()}, 1000)
    }

    interface ScaleListener {
        fun scaleBegin()
        fun scaleEnd()
        fun canZoomIn(): Boolean
        fun canZoomOut(): Boolean
        fun startZoomIn()
        fun startZoomOut()
        fun zoomInOutBoundReach(animation: ScaleAnimation)
    }
}
