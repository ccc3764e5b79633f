/*
 * Provides a video view that the user can pinch to zoom between 1x and 5x and drag to pan, keeping
 * the pan inside limits worked out from the fitted video size. The touch listener feeds a
 * ScaleGestureDetector whose listener scales the view, and it moves the view itself with raw
 * screen deltas. Zoom changes go to PlayerCallback, which switches scrolling and pager swiping off
 * while zoomed. After a configuration change the zoom resets, and the next layout works out the
 * video size again and reports onRotateComplete.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.FrameLayout

import com.lanmetro.common.library.util.QCL_ScreenUtil

import kotlin.math.max
import kotlin.math.min

/**
 * Zoomable NativePlayerSurfaceView class
 */
class ZoomableNativePlayerSurfaceView : VideoViewCustom {

    private val TAG = "ZoomableSurfaceView"
    private var scale = 1f
    private val minScale = 1f
    private val maxScale = 5f
    /**
     * Last raw screen position of the tracked finger, which each pan step measures its delta from.
     */
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    private var scaleGestureDetector: ScaleGestureDetector? = null

    private var isTouchEnabled = true
    private var mPlayerCallback: PlayerCallback? = null

    // Define a variable to keep track of the active pointer
    private var activePointerId = MotionEvent.INVALID_POINTER_ID


    constructor(context: Context) : super(context) {
        mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        mContext = context
        init()
    }

    fun setPlayerCallback(callback: PlayerCallback?) {
        mPlayerCallback = callback
    }

    fun enableTouch(enable:Boolean){
        isTouchEnabled = enable
    }

    /**
     * Exposes the same value held in scale.
     */
    val zoomScale: Float?
        get() = scale


    /**
     * A level of exactly 1 goes through resetProperty, which also turns scrolling and swiping back
     * on; any other level only reports the scale and leaves the translation and the scrolling
     * flags as they are.
     */
    fun setZoomLevel(zoomLevel: Float) {
        scale = zoomLevel
        scaleX = scale
        scaleY = scale
        if(scale == 1.0f){
            resetProperty()
        }else {
            mPlayerCallback?.setZoomScale(scale)
        }
    }

    /**
     * The clamps read the current scale, so at a scale of 1 or less both offsets become 0.
     */
    fun setTranslation(x:Float, y:Float){
        translationX = clampTranslationX(x)
        translationY = clampTranslationY(y)
    }

    /**
     * The callback is dereferenced with !!, so it has to be set before a configuration change or a
     * reset to 1x.
     */
    private fun resetProperty(){
        mPlayerCallback!!.enableScrolling(true)
        mPlayerCallback!!.enablePagerSwipe(true)
        scale = 1f
        mPlayerCallback?.setZoomScale(scale)
        scaleX = scale
        scaleY = scale
        translationX = 0f
        translationY = 0f
    }

    private fun init() {
        scaleGestureDetector = ScaleGestureDetector(mContext, ScaleListener())
        setOnPreparedListener(mPreparedListener)
    }

    override fun setActivity(activity: Activity?){
        mActivity = activity
    }

    /**
     * Fitted video size in pixels; while both stay 0, onLayout keeps trying to work it out.
     */
    private var width = 0f
    private var height = 0f
    /**
     * Example: a 1080x1920 container with 1920x1080 video gives an aspect of 1.778, which is above
     * 0.5625, so the height becomes 1080/1.778 = 607 and the width stays 1080. If the video size
     * is not known yet, nothing changes.
     */
    private fun calculateVideoSize() {
        val surfaceView = this
        var surfaceViewWidth = QCL_ScreenUtil.getContainerWidth(surfaceView)
        var surfaceViewHeight = QCL_ScreenUtil.getContainerHeight(surfaceView)

        if (mVideoWidth > 0 && mVideoHeight > 0) {
            val aspectRatio = mVideoWidth.toFloat() / mVideoHeight.toFloat()

            // Fit the video into the container, keeping its aspect ratio
            if (aspectRatio > (surfaceViewWidth.toFloat() / surfaceViewHeight.toFloat())) {
                surfaceViewHeight = (surfaceViewWidth.toFloat() / aspectRatio).toInt()
            } else {
                surfaceViewWidth = (surfaceViewHeight.toFloat() * aspectRatio).toInt()
            }

            // Store the fitted video size
            width = surfaceViewWidth.toFloat()
            height = surfaceViewHeight.toFloat()
        }
    }


    /**
     * Set by onConfigurationChanged and cleared by the next onLayout once the size has been worked
     * out again.
     */
    private var isCongifChanged = false
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        isCongifChanged = true
        resetProperty()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Calculate the video size on first layout or after a configuration change
        if((width == 0f && height == 0f) || isCongifChanged) {
            calculateVideoSize()
            // reset translation offsets
            translationX = 0f
            translationY = 0f
            if(isCongifChanged) {
                mPlayerCallback?.onRotateComplete()
                isCongifChanged = false
            }
        }
    }

    interface PlayerCallback {
        fun enableScrolling(boolean: Boolean)
        fun enablePagerSwipe(boolean: Boolean)

        fun setZoomScale(value:Float)

        fun onRotateComplete()
        fun setTouchEvent(view:View, ev: MotionEvent)
    }

    private inner class ScaleListener :
        ScaleGestureDetector.SimpleOnScaleGestureListener() {
        /**
         * Example: scale 4 multiplied by a factor of 1.5 gives 6, which is clamped to 5; a factor
         * that drives it below 1 stops at 1.
         */
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            if(!isTouchEnabled){
                return true
            }

            scale *= detector.scaleFactor
            scale = max(minScale.toDouble(), min(scale.toDouble(), maxScale.toDouble())).toFloat()
            scaleX = scale
            scaleY = scale

            // The allowed pan range depends on the scale, so a pinch that shrinks the video has to
            // pull the current offsets back inside it.
            translationX = clampTranslationX(translationX)
            translationY = clampTranslationY(translationY)

            mPlayerCallback?.setZoomScale(scale)

            // Checks if the scale is greater than 1 and disables pager
            mPlayerCallback!!.enableScrolling( scale <= 1f)
            mPlayerCallback!!.enablePagerSwipe(scale <= 1f)
            return true
        }
    }

    /**
     * Example: a parent width of 1080, a fitted width of 1080 and scaleX 2 give a border of
     * (1080-2160)/2 = -540, and min/max order the bounds as [-540, 540]. The parent has to be a
     * FrameLayout or the cast throws.
     */
    private fun clampTranslationX(x: Float): Float {
        if(scale <= 1){
           return 0f
        }
        val parent = parent as FrameLayout
        val borderSize = (parent.width-(width * scaleX))/2
        val minTranslation = -borderSize
        val maxTranslation = borderSize
        return x.coerceIn(minOf(minTranslation, maxTranslation), maxOf(minTranslation, maxTranslation))
    }

    /**
     * Same clamp on the vertical axis, using the parent height and the fitted height.
     */
    private fun clampTranslationY(y: Float): Float {
        if(scale <= 1){
            return 0f
        }
        val parent = parent as FrameLayout
        val borderSize = (parent.height-(height * scaleY))/2
        val minTranslation = -borderSize
        val maxTranslation = borderSize
        return y.coerceIn(minOf(minTranslation, maxTranslation), maxOf(minTranslation, maxTranslation))
    }

    /**
     * Returns true for every event, including while touch is disabled, so events never reach later
     * handlers.
     */
    inner class MyTouchListeners : OnTouchListener {

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            if(!isTouchEnabled){
                return true
            }

            // The detector sees each event first, so a pinch is recognised before the pan logic
            // runs.
            scaleGestureDetector!!.onTouchEvent(event)
            // While two fingers are down, scrolling is blocked; lifting the last finger turns it
            // back on only at a scale of 1 or less.
            if (event.pointerCount > 1) {
                mPlayerCallback!!.enableScrolling(false)
            } else if (event.action == MotionEvent.ACTION_UP) {
                mPlayerCallback!!.enableScrolling(scale <= 1f)
            }

            when(event.actionMasked){
                MotionEvent.ACTION_DOWN -> {
                    lastTouchX = event.rawX
                    lastTouchY = event.rawY
                    // Remember the active pointer
                    activePointerId = event.getPointerId(0)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    activePointerId = MotionEvent.INVALID_POINTER_ID
                }

                MotionEvent.ACTION_POINTER_UP -> {
                    // Reset the active pointer if it was lifted
                    val pointerIndex = event.actionIndex
                    val pointerId = event.getPointerId(pointerIndex)
                    if (pointerId == activePointerId) {
                        // Of the first two pointers, takes the one that did not lift as the new
                        // tracked finger.
                        val newPointerIndex = if (pointerIndex == 0) 1 else 0
                        // Raw screen position of the remaining finger, taken from its offset to
                        // pointer 0 at the touched view's scale, to match the raw ones used by
                        // ACTION_MOVE.
                        lastTouchX = event.rawX + (event.getX(newPointerIndex) - event.getX(0)) * v.scaleX
                        lastTouchY = event.rawY + (event.getY(newPointerIndex) - event.getY(0)) * v.scaleY
                        activePointerId = event.getPointerId(newPointerIndex)
                    }
                }

                // Raw screen coordinates are used because the view moves with each translation,
                // which would shift coordinates measured relative to it.
                MotionEvent.ACTION_MOVE -> {

                    // In case multiple pointers are down
                    if(event.pointerCount > 1) {
                        return true
                    }

                    val pointerIndex = event.findPointerIndex(activePointerId)
                    val x = event.rawX
                    val y = event.rawY
                    // Panning pauses while a pinch is in progress, so scale and pan do not act on
                    // the same motion.
                    if (scaleGestureDetector != null && !scaleGestureDetector!!.isInProgress) {
                        val dx = x - lastTouchX
                        val dy = y - lastTouchY
                        translationX = clampTranslationX(translationX + dx)
                        translationY = clampTranslationY(translationY + dy)
                        // Storing the new position keeps each move relative to the previous event,
                        // not to the initial touch.
                        lastTouchX = x
                        lastTouchY = y
                    }
                }
            }
            return true
        }
    }
}
