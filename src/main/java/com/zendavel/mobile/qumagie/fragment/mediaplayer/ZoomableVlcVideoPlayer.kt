package com.zendavel.mobile.qumagie.fragment.mediaplayer

import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.SurfaceTexture
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.Surface
import android.view.SurfaceView
import android.view.TextureView
import android.view.View

import com.zendavel.media.util.ViewSizeUtil
import com.zendavel.media.vlc.VLCInstance
import com.zendavel.playerlibrary.VlcVideoPlayer
import com.lanmetro.debugtools.DebugLog

import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.interfaces.IVLCVout

import kotlin.math.abs

class ZoomableVlcVideoPlayer(val mContext: Context) : VlcVideoPlayer(mContext) {

    companion object {
        private const val TAG = "VlcVideoPlayerTextureView"

        // Touch gesture states
        private const val GESTURE_NONE = 0
        private const val GESTURE_DRAG = 1
        private const val GESTURE_ZOOM = 2
    }

    private val logTag: String = "ZoomableVlcVideoPlayer"
    private var mSurfaceView: TextureView? = null
    private var mSurfaceTexture: SurfaceTexture? = null
    private var mSubTittleSurfaceView: SurfaceView? = null
    private var surfaceRootView: View? = null
    private var voutCount: Int = 0
    private var mPlayerCallback: PlayerCallback? = null

    // Matrix transformation management
    /** Base matrix representing aspect ratio and initial scaling.
     * Controls how the video fits the screen (maintaining aspect ratio without stretching) and centers it.
     * Only recalculated when video size, rotation, or window size changes. */
    private val baseMatrix = Matrix()
    /** User gesture matrix representing pinch zoom and drag translations.
     * Controls user interactions like pinch-to-zoom and swipe panning.
     * Only transformation matrix affected by touch events and thus carries zoom and pan values. */
    private val gestureMatrix = Matrix()
    /** Composite matrix combining base and gesture transformations for final display.
     * Computed as baseMatrix * gestureMatrix and applied to SurfaceView. */
    private val finalMatrix = Matrix()

    // Matrix values array for position and scale queries
    private var m = FloatArray(9)

    // Store current video display dimensions for boundary calculations
    private var mVideoDisplayWidth = 0f
    private var mVideoDisplayHeight = 0f

    // Touch gesture state
    private var mode = GESTURE_NONE
    private val last = PointF()

    // Scaling limits
    private val minScale = 1f
    private val maxScale = 5f
    private var saveScale = 1f

    // Touch enable/disable control
    private var isTouchEnabled = true

    // Gesture detectors
    private val mScaleDetector: ScaleGestureDetector

    private val mLibVlc: LibVLC
    init {
        // The shared VLC instance is cast to LibVLC, and a new player is created on it for this
        // view.
        mLibVlc = VLCInstance.init(mContext) as LibVLC
        mVLCMediaPlayer = MediaPlayer(mLibVlc)

        // Initialize gesture detectors
        mScaleDetector = ScaleGestureDetector(mContext, ScaleListener())

        mVoutCallback = object: IVLCVout.Callback{
            override fun onSurfacesCreated(vlcVout: IVLCVout?) {
                DebugLog.log("[mVoutCallback] onSurfacesCreated -> changeSurfaceSize()")
                // A new surface may have a different size, so the display size and fit are
                // recalculated.
                changeSurfaceSize()
            }

            override fun onSurfacesDestroyed(vlcVout: IVLCVout?) {
            }
        }

        val mPlayerEventListener = this.mPlayerEventListener
        val player = this
        // The listener the base class installed is captured before it is replaced, so every event
        // still reaches it first; only Vout events add work here.
        this.mPlayerEventListener = MediaPlayer.EventListener { event ->
            mPlayerEventListener.onEvent(event)
            if (event.type == MediaPlayer.Event.Vout) {
                // A Vout event reports how many video outputs are alive.
                // reAttachSurfaceIfVoutLost() reads this count to decide whether the surface must
                // be reattached.
                player.voutCount = event.voutCount
                DebugLog.log("[mPlayerEventListener] Vout count=${player.voutCount} -> changeSurfaceSize()")
                player.changeSurfaceSize()
            }
        }
    }


    /**
     * The result is null when no media is loaded.
     */
    fun getReadBytes(): Int? {
        return currentMedia?.readBytes
    }

    /**
     * Interface for callback communication with Activity
     */
    interface PlayerCallback {
        fun enableScrolling(enable: Boolean)
        fun enablePagerSwipe(enable: Boolean)
        fun setZoomScale(scale: Float)
        fun resetZoomScale()
        fun onSurfaceTextureAvailable()
        fun setTouchEvent(view: View, event: MotionEvent)
        fun onRotateComplete()
    }

    /**
     * Enable or disable touch events for zoom and pan gestures
     */
    fun enableTouchEvent(enable: Boolean) {
        isTouchEnabled = enable
    }

    /**
     * Set zoom level programmatically and apply transformation around screen center.
     *
     * The zoom is applied relative to the window center, consistent with pinch zoom behavior.
     */
    fun setZoomLevel(zoomLevel: Float) {
        DebugLog.log("[setZoomLevel] Setting zoom level: $zoomLevel (previous: $saveScale)")
        saveScale = zoomLevel
        gestureMatrix.reset()

        // Apply scaling transformation around window center
        if (saveScale > 1f) {
            val centerX = windowWidth / 2f
            val centerY = windowHeight / 2f
            gestureMatrix.postScale(saveScale, saveScale, centerX, centerY)
            DebugLog.log("[setZoomLevel] Applied scale around center: ($centerX, $centerY)")
        }
        updateFinalMatrix()

        checkAndFixBoundaries()

        // The outer scrolling and pager swipe are allowed only while unzoomed, so drags while
        // zoomed pan the video instead.
        mPlayerCallback?.enableScrolling(saveScale == 1f)
        mPlayerCallback?.enablePagerSwipe(saveScale == 1f)
        mPlayerCallback?.setZoomScale(saveScale)
    }

    /**
     * Reset all transformations when device orientation changes.
     *
     * Calls resetMatrix() which performs two critical operations:
     * 1. Setting saveScale to 1.0f (orientation change is not a zoom action)
     * 2. Calculating new baseMatrix for the current aspect ratio
     *
     * updateFinalMatrix() is automatically called by resetMatrix() to apply the
     * transform to the SurfaceView.
     */
    fun onDeviceRotate() {
        DebugLog.log("[onDeviceRotate] ===== START ===== saveScale: $saveScale, windowSize: ${windowWidth}x${windowHeight}")
        // resetMatrix() recalculates the base fit for the new window size and clears the zoom.
        resetMatrix()
        // Tell child fragment to scroll again
        mPlayerCallback?.enableScrolling(true)
        mPlayerCallback?.enablePagerSwipe(true)
        mPlayerCallback?.onRotateComplete()
        DebugLog.log("[onDeviceRotate] ===== END ===== saveScale: $saveScale")
    }

    /**
     * Update translation of the video in view when user touch move.
     */
    fun setTranslation(translationX: Float, translationY: Float) {
        DebugLog.log("[setTranslation] translation: ($translationX, $translationY), saveScale: $saveScale")

        // The translation is given in view pixels because the gesture matrix is applied after the
        // base fit.
        gestureMatrix.postTranslate(translationX, translationY)
        updateFinalMatrix()

        // Validate and fix boundaries after translation
        checkAndFixBoundaries()
        DebugLog.log("[setTranslation] Complete")
    }

    fun setPlayerCallback(callback: PlayerCallback?) {
        DebugLog.log("[setPlayerCallback] Setting callback: ${callback != null}")
        mPlayerCallback = callback
    }

    fun attachSurfaceView(surfaceView: TextureView, subtitleSurface: SurfaceView?) {
        DebugLog.log("[attachSurfaceView] START - mSurfaceAttached: $mSurfaceAttached")

        mVLCMediaPlayer?.setEventListener(mPlayerEventListener)

        if (!mSurfaceAttached) {
            mSurfaceView = surfaceView
            mSubTittleSurfaceView = subtitleSurface

            mSurfaceView?.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
                    DebugLog.log("[onSurfaceTextureAvailable] size: ${width}x${height}")
                    mSurfaceTexture = surfaceTexture
                    attachSurfaceToWindow()
                    changeSurfaceSize()
                    // If playback was interrupted when the surface was destroyed, seeking to the
                    // saved time with the video track enabled redraws a fresh frame instead of
                    // leftover artifacts.
                    if (currentMedia != null && (currentMedia?.surfaceDestroyResumeTime ?: 0L) >= 1L && currentMedia?.canSeek == true) {
                        logInfo("mSurfaceCallback has resumeTime, try to seek to avoid video artifact")
                        mVLCMediaPlayer?.setVideoTrackEnabled(true)
                        mVLCMediaPlayer?.setTime(currentMedia?.surfaceDestroyResumeTime ?: 0L)
                    }
                    // Listeners are told only about a surface with a real size; a zero-sized
                    // surface is still attached to VLC above.
                    if (width != 0 && height != 0) {
                        mPlayerCallback?.onSurfaceTextureAvailable()
                    }
                }

                override fun onSurfaceTextureSizeChanged(
                    surfaceTexture: SurfaceTexture,
                    width: Int,
                    height: Int
                ) {
                    DebugLog.log("[onSurfaceTextureSizeChanged] size: ${width}x${height}")
                }

                override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
                    DebugLog.log("[onSurfaceTextureDestroyed]")
                    mSurfaceTexture = null
                    InternalDetachVlcSurface()
                    // Returning true tells TextureView to release the SurfaceTexture itself, so
                    // the reference is cleared here first.
                    return true
                }

                override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {

                }
            }

            // The cast assumes the TextureView already has a parent view; without one, this line
            // throws. Layout changes of that parent are then forwarded to the base class listener.
            surfaceRootView = mSurfaceView?.parent as View
            surfaceRootView?.addOnLayoutChangeListener(mParentOnLayoutListener)

            // The flag makes repeat calls skip listener setup. Only the event listener and touch
            // listener are reinstalled on each call.
            mSurfaceAttached = true
        }

        mSurfaceView?.setOnTouchListener(CustomTouchListener())
        DebugLog.log("[attachSurfaceView] END")
    }

    fun attachSurfaceToWindow() {
        DebugLog.log("[attachSurfaceToWindow] START - mSurfaceTexture: ${mSurfaceTexture != null}")

        // Attaching is postponed until onSurfaceTextureAvailable supplies a texture, which calls
        // this method again.
        if (mSurfaceTexture == null) {
            DebugLog.log("mSurfaceTexture is null, deferring surface attachment")
            return
        }

        val vout = mVLCMediaPlayer?.vlcVout
        if (vout != null) {
            // Any previous views are detached before a new Surface is built from the current
            // texture. This keeps VLC from holding two outputs.
            vout.detachViews()
            val surface = Surface(mSurfaceTexture)
            vout.setVideoSurface(surface, null)
            vout.setSubtitlesView(mSubTittleSurfaceView)
            vout.addCallback(mVoutCallback)
            vout.attachViews(mNewVideoLayoutListener)
            DebugLog.log("[attachSurfaceToWindow] VLC surface attached")
        }

        // Check for resume time
        val media = currentMedia
        if (media != null && media.surfaceDestroyResumeTime >= 1L && media.canSeek) {
            logInfo("mSurfaceCallback has resumeTime, try to seek to avoid video artifact")
            mVLCMediaPlayer?.setVideoTrackEnabled(true)
            mVLCMediaPlayer?.setTime(media.surfaceDestroyResumeTime)
        }

        DebugLog.log("[attachSurfaceToWindow] END")
    }

    fun reAttachSurfaceIfVoutLost() {
        // While at least one vout is alive the surface is kept; it is reattached only after the
        // count drops to zero.
        if (voutCount > 0) {
            DebugLog.log("[reAttachSurfaceIfVoutLost] vout alive ($voutCount), skip")
            return
        }
        attachSurfaceToWindow()
    }

    override fun detachSurfaceView() {
        DebugLog.log("[detachSurfaceView] START")
        // Passing false clears zoom and pan but keeps the base fit, which is not recalculated
        // while the view is going away.
        resetMatrix(false)
        InternalDetachVlcSurface()

        if (mSurfaceView != null) {
            mSurfaceView?.let {
                it.surfaceTextureListener = null
            }
        }
        mSurfaceView = null
        if (surfaceRootView != null) {
            surfaceRootView!!.removeOnLayoutChangeListener(mParentOnLayoutListener)
        }
        mSurfaceAttached = false
        surfaceRootView = null
        DebugLog.log("[detachSurfaceView] END")
    }

    /**
     * Reset video matrix to initial state, optionally recalculating base matrix.
     *
     * @param initSurfaceToScreen If true, recalculates base matrix for new aspect ratio.
     *                            If false, only resets gesture matrix without recalculating base.
     *
     * Resets saveScale to 1.0f to match gestureMatrix.reset() and prevent scale/matrix mismatch,
     * which would cause boundaries to block movement.
     * The baseMatrix handles aspect ratio scaling separately, so saveScale tracks user zoom only.
     */
    fun resetMatrix(initSurfaceToScreen: Boolean = true) {
        DebugLog.log("[resetMatrix] START - initSurfaceToScreen: $initSurfaceToScreen, saveScale: $saveScale -> 1.0")
        saveScale = 1f
        gestureMatrix.reset()
        // A fresh array replaces the old values so no stale translation is read before the next
        // getValues call.
        m = FloatArray(9)
        if (initSurfaceToScreen) {
            initSurfaceToScreen()
        } else {
            updateFinalMatrix()
        }
        DebugLog.log("[resetMatrix] END")
    }

    fun initSurfaceToScreen(){
        // The display size is computed lazily. If it is still zero after computing, no valid fit
        // exists yet, so the zoom is reset and the matrices are left unchanged.
        if (mVideoDisplayWidth == 0f || mVideoDisplayHeight == 0f) {
            calculateVideoDisplaySize()
        }

        if (mVideoDisplayWidth == 0f || mVideoDisplayHeight == 0f) {
            DebugLog.log("[initSurfaceToScreen] videoDisplaySize is 0, skipping matrix update")
            saveScale = 1f
            mPlayerCallback?.resetZoomScale()
            return
        }

        // Base matrix: fit video to screen maintaining aspect ratio without stretching
        val scaleX = mVideoDisplayWidth / windowWidth
        val scaleY = mVideoDisplayHeight / windowHeight
        // centered translation values for x and y
        val redundantXSpace = windowWidth - mVideoDisplayWidth
        val tx = redundantXSpace / 2
        val redundantYSpace = windowHeight - mVideoDisplayHeight
        val ty = redundantYSpace / 2

        DebugLog.log("[initSurfaceToScreen] windowSize: ${windowWidth}x${windowHeight}, videoDisplaySize: ${mVideoDisplayWidth}x${mVideoDisplayHeight}, scale: ${scaleX}x${scaleY}, translate: ($tx, $ty)")

        baseMatrix.reset()
        baseMatrix.setScale(scaleX, scaleY)
        baseMatrix.postTranslate(tx, ty)

        // Reset gesture matrix for new base configuration
        gestureMatrix.reset()
        updateFinalMatrix()

        saveScale = 1f
        mPlayerCallback?.resetZoomScale()
    }

    private fun updateFinalMatrix() {
        // Compose base matrix (aspect ratio/fit) with gesture matrix (zoom/pan)
        finalMatrix.set(baseMatrix)
        // postConcat applies the gesture after the base fit, so gesture scale and translation act
        // in view pixels, not video pixels. That is why the boundary checks compare the final
        // translation directly against windowWidth and windowHeight.
        finalMatrix.postConcat(gestureMatrix)

        mSurfaceView?.setTransform(finalMatrix)

        // Force a redraw to ensure transform changes are visible
        mSurfaceView?.invalidate()
    }

    override fun changeSurfaceSize() {
        DebugLog.log("[changeSurfaceSize] ===== START ===== mContext: ${mContext != null}, mSurfaceView: ${mSurfaceView != null}")

        if (mContext == null || mSurfaceView == null) {
            DebugLog.log("[changeSurfaceSize] mContext or mSurfaceView is NULL")
            DebugLog.log("[changeSurfaceSize] ===== END =====")
            return
        }

        DebugLog.log("[changeSurfaceSize] mWidth: $mWidth, mHeight: $mHeight, product: ${mWidth * mHeight}")

        // Video size not known yet
        if (mWidth * mHeight == 0) {
            if (windowWidth != 0 && windowHeight != 0) {
                DebugLog.log("[changeSurfaceSize] Video size not ready (mWidth * mHeight = 0), set window size: ${windowWidth}x${windowHeight}")

                // 1. Update window size for consistent measurement space
                mVLCMediaPlayer?.vlcVout?.setWindowSize(windowWidth, windowHeight)

                // 2. Clear sizes - don't use old video size
                mVideoDisplayWidth = 0f
                mVideoDisplayHeight = 0f

                // 3. Clear matrices
                baseMatrix.reset()
                gestureMatrix.reset()
                saveScale = 1f

                updateFinalMatrix()
                mPlayerCallback?.resetZoomScale()
            } else {
                DebugLog.log("[changeSurfaceSize] Both video size and window size are 0")
            }
            DebugLog.log("[changeSurfaceSize] ===== END =====")
            return
        }

        val properSize = calculateVideoDisplaySize()
        DebugLog.log("[changeSurfaceSize] calculateVideoDisplaySize result: ${properSize?.get(0)}x${properSize?.get(1)}")

        if (properSize != null) {
            // The sizes are truncated to whole pixels for the buffer size and the VLC window size.
            val screenW = properSize[0].toInt()
            val screenH = properSize[1].toInt()

            DebugLog.log("[changeSurfaceSize] Final values - videoSize: ${mWidth}x${mHeight}, displaySize: ${screenW}x${screenH}, windowSize: ${windowWidth}x${windowHeight}, saveScale: $saveScale")

            // 1. Update buffer size for higher resolution rendering
            mSurfaceTexture?.setDefaultBufferSize(screenW, screenH)

            // 2. Use actual display size for consistent measurement space
            mVLCMediaPlayer?.vlcVout?.setWindowSize(screenW, screenH)
            DebugLog.log("[changeSurfaceSize] Buffer and window size set")

            // 3. Update matrices only when not zoomed
            if (saveScale == 1f) {
                DebugLog.log("[changeSurfaceSize] saveScale == 1.0, calling initSurfaceToScreen()")
                initSurfaceToScreen()
            } else {
                DebugLog.log("[changeSurfaceSize] saveScale != 1.0 ($saveScale), skipping initSurfaceToScreen()")
            }
        } else {
            DebugLog.log("[changeSurfaceSize] calculateVideoDisplaySize returned NULL")
        }
        DebugLog.log("[changeSurfaceSize] ===== END =====")
    }

    /**
     * Check and fix image boundaries for zoomed video.
     *
     * Ensures panned video cannot:
     * 1. Trapped images: Move so far that image disappears entirely
     * 2. Exposed background: Show edges that are too empty
     */
    private fun checkAndFixBoundaries() {
        // Get current matrix values and translation
        finalMatrix.getValues(m)
        val transX = m[Matrix.MTRANS_X]
        val transY = m[Matrix.MTRANS_Y]

        DebugLog.log("[checkAndFixBoundaries] Start - currentPos: ($transX, $transY), saveScale: $saveScale")

        // Reset if zoom level is at minimum
        if (saveScale <= 1f) {
            DebugLog.log("[checkAndFixBoundaries] Scale <= 1.0, reset gesture matrix")

            // Reset gesture matrix to center video
            gestureMatrix.reset()

            updateFinalMatrix()
            return
        }

        // Get video display size and current zoom scale
        val videoDisplaySize = calculateVideoDisplaySize() ?: return
        val videoWidth = videoDisplaySize[0]
        val videoHeight = videoDisplaySize[1]
        val scaledWidth = videoWidth * saveScale
        val scaledHeight = videoHeight * saveScale

        DebugLog.log("[checkAndFixBoundaries] videoDisplaySize: ${videoWidth}x${videoHeight}, scaledSize: ${scaledWidth}x${scaledHeight}, windowSize: ${windowWidth}x${windowHeight}")

        var deltaX = 0f
        var deltaY = 0f

        // When the scaled video is wider than the window, transX must stay within [windowWidth -
        // scaledWidth, 0]. For a 1080 window and a 2160 scaled width, that range is [-1080, 0].
        if (scaledWidth > windowWidth) {
            if (transX > 0) {
                // Out of left boundary
                deltaX = -transX
                DebugLog.log("[checkAndFixBoundaries] Left boundary out, fix deltaX: $deltaX")
            } else if (transX < windowWidth - scaledWidth) {
                // Out of right boundary
                deltaX = windowWidth - scaledWidth - transX
                DebugLog.log("[checkAndFixBoundaries] Right boundary out, fix deltaX: $deltaX")
            }
        } else {
            // Center horizontally if image is narrow
            deltaX = (windowWidth - scaledWidth) / 2f - transX
            DebugLog.log("[checkAndFixBoundaries] Image narrower than screen, center deltaX: $deltaX")
        }

        if (scaledHeight > windowHeight) {
            if (transY > 0) {
                // Out of top boundary
                deltaY = -transY
                DebugLog.log("[checkAndFixBoundaries] Top boundary out, fix deltaY: $deltaY")
            } else if (transY < windowHeight - scaledHeight) {
                // Out of bottom boundary
                deltaY = windowHeight - scaledHeight - transY
                DebugLog.log("[checkAndFixBoundaries] Bottom boundary out, fix deltaY: $deltaY")
            }
        } else {
            // Center vertically if image is short
            deltaY = (windowHeight - scaledHeight) / 2f - transY
            DebugLog.log("[checkAndFixBoundaries] Image shorter than screen, center deltaY: $deltaY")
        }

        // Apply correction if position needs to be adjusted
        // Use threshold to avoid floating-point precision errors causing infinite micro-movements
        val threshold = 0.01f
        if (abs(deltaX) > threshold || abs(deltaY) > threshold) {
            DebugLog.log("[checkAndFixBoundaries] Apply fix - delta: ($deltaX, $deltaY)")
            gestureMatrix.postTranslate(deltaX, deltaY)
            updateFinalMatrix()
        } else {
            DebugLog.log("[checkAndFixBoundaries] No fix needed")
        }
    }

    /**
     * Calculate the display dimensions of the video based on current window size,
     * video size, visible size, and SAR (sample aspect ratio).
     */
    private fun calculateVideoDisplaySize(): FloatArray? {
        DebugLog.log("[calculateVideoDisplaySize] Input - windowSize: ${windowWidth}x${windowHeight}, videoSize: ${mWidth}x${mHeight}, visibleSize: ${mVisibleWidth}x${mVisibleHeight}, SAR: ${mSarNum}:${mSarDen}")

        val dimensions = ViewSizeUtil.getProperViewSize(
            mContext,
            0,
            windowWidth,
            windowHeight,
            mWidth,
            mHeight,
            mVisibleWidth,
            mVisibleHeight,
            mSarNum,
            mSarDen
        ) ?: run {
            DebugLog.log("[calculateVideoDisplaySize] Result: NULL")
            return null
        }

        mVideoDisplayWidth = dimensions[0].toFloat()
        mVideoDisplayHeight =  dimensions[1].toFloat()
        DebugLog.log("[calculateVideoDisplaySize] Result: ${mVideoDisplayWidth}x${mVideoDisplayHeight}")
        return floatArrayOf(mVideoDisplayWidth, mVideoDisplayHeight)
    }

    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            if (!isTouchEnabled) return true

            var scaleFactor = detector.scaleFactor
            val originScale = saveScale
            saveScale *= scaleFactor

            if (saveScale > maxScale) {
                saveScale = maxScale
                // The applied factor is recomputed so the matrix scale keeps tracking saveScale.
                // For example, at 4x a pinch factor of 1.5 would give 6, so saveScale becomes 5
                // and the factor becomes 5 / 4 = 1.25.
                scaleFactor = maxScale / originScale
            } else if (saveScale < minScale) {
                saveScale = minScale
                scaleFactor = minScale / originScale
            }

            DebugLog.log("onScale: $saveScale")
            // At the minimum scale the gesture matrix is cleared instead of scaled, which also
            // drops any pan. The video snaps back to the centred base fit.
            if (saveScale == minScale) {
                gestureMatrix.reset()
            } else {
                gestureMatrix.postScale(
                    scaleFactor,
                    scaleFactor,
                    detector.focusX,
                    detector.focusY
                )
            }

            mPlayerCallback?.enableScrolling(saveScale == minScale)
            mPlayerCallback?.enablePagerSwipe(saveScale == minScale)
            mPlayerCallback?.setZoomScale(saveScale)
            return true
        }
    }

    private inner class CustomTouchListener : View.OnTouchListener {
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            if (!isTouchEnabled) return true

            // Every event is passed to the scale detector first, so pinch scaling updates the
            // gesture matrix before any drag logic runs on the same event.
            mScaleDetector.onTouchEvent(event)

            // With two or more fingers, outer scrolling is blocked so the pinch is not taken by
            // the parent.
            if(event.pointerCount > 1){
                mPlayerCallback?.enableScrolling(false)
            }else{
                mPlayerCallback?.enableScrolling(saveScale == minScale)
            }

            gestureMatrix.getValues(m)
            val curr = PointF(event.x, event.y)

            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    last.set(event.x, event.y)
                    mode = GESTURE_DRAG
                }

                // A second finger switches the mode to zoom, so later MOVE events do not pan while
                // pinching.
                MotionEvent.ACTION_POINTER_DOWN -> {
                    mode = GESTURE_ZOOM
                    checkAndFixBoundaries()
                }

                // The drag delta is clamped against the current final translation so that no empty
                // edge is exposed while the scaled video is larger than the window. On an axis
                // where the video fits, the delta is zeroed to keep it centred.
                MotionEvent.ACTION_MOVE -> {
                    if (mode == GESTURE_DRAG) {
                        var deltaX = curr.x - last.x
                        var deltaY = curr.y - last.y

                        // Get current scaled video dimensions
                        val videoDisplaySize = calculateVideoDisplaySize()
                        if (videoDisplaySize != null) {
                            val videoDisplayWidth = videoDisplaySize[0]
                            val videoDisplayHeight = videoDisplaySize[1]
                            val scaledWidth = videoDisplayWidth * saveScale
                            val scaledHeight = videoDisplayHeight * saveScale

                            // Get current matrix values and translation
                            finalMatrix.getValues(m)
                            var transX = m[Matrix.MTRANS_X]
                            var transY = m[Matrix.MTRANS_Y]

                            // Current right and bottom edges of the video
                            val newRightEdge = transX + scaledWidth
                            val newBottomEdge = transY + scaledHeight

                            // Horizontal boundary check
                            if (scaledWidth > windowWidth) {
                                // Video wider than screen - enforce edge boundaries
                                if (deltaX > 0 && transX + deltaX > 0) {
                                    // Trying to move right, would expose left edge - clamp
                                    deltaX = -transX
                                }
                                if (deltaX < 0 && newRightEdge + deltaX < windowWidth) {
                                    // Trying to move left, would expose right edge - clamp
                                    deltaX = windowWidth - newRightEdge
                                }
                            } else {
                                // Video narrower than screen - stay centered
                                deltaX = 0f
                            }

                            // Vertical boundary check
                            if (scaledHeight > windowHeight) {
                                // Video taller than screen - enforce edge boundaries
                                if (deltaY > 0 && transY + deltaY > 0) {
                                    // Trying to move down, would expose top edge - clamp
                                    deltaY = -transY
                                }
                                if (deltaY < 0 && newBottomEdge + deltaY < windowHeight) {
                                    // Trying to move up, would expose bottom edge - clamp
                                    deltaY = windowHeight - newBottomEdge
                                }
                            } else {
                                // Video shorter than screen - stay centered
                                deltaY = 0f
                            }
                        }

                        // Smooth translation - apply constrained delta
                        gestureMatrix.postTranslate(deltaX, deltaY)
                        // The last point is updated after each applied move, so deltas are
                        // measured between consecutive events.
                        last.set(curr.x, curr.y)
                    }
                }

                // Lifting one finger of a pinch ends the gesture; panning resumes only after a new
                // ACTION_DOWN resets the last point.
                MotionEvent.ACTION_POINTER_UP -> {
                    mode = GESTURE_NONE
                }

                MotionEvent.ACTION_UP -> {
                    mode = GESTURE_NONE
                }
            }

            // The matrix is pushed to the view on every event, covering changes from both the
            // scale detector and drag.
            updateFinalMatrix()
            return true
        }
    }
}
