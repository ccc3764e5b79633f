/*
 * Forwards gesture, zoom and rotation signals from the zoomable surface view to the holders
 * exposed by the wrapped callback: its scroll view, pager child callback and replacement view. A
 * call does nothing when its target is null.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer

import android.view.MotionEvent
import android.view.View

/**
 * Adapter that bridges the PlayerCallback interface to ZoomableNativePlayerSurfaceView.PlayerCallback.
 */
class NativePlayerFragmentInitNativePlayerCallbackClosure(
    private val playerCallback: VideoPreviewFragment.PlayerCallback
) : ZoomableNativePlayerSurfaceView.PlayerCallback {

    override fun enableScrolling(enable: Boolean) {
        // Scrolling stays off while the player is in play mode 2
        playerCallback.scrollView?.setEnableScrolling(
            enable && MediaPlayerManagerV2.instance.playMode != 2
        )
    }

    /**
     * The flag is inverted for disablePagerWipe, so enable=true passes false and lets the pager
     * swipe.
     */
    override fun enablePagerSwipe(enable: Boolean) {
        playerCallback.pagerChildCallback?.disablePagerWipe(!enable)
    }

    /**
     * The view argument is ignored, and the event goes only to mChildReplaceView.
     */
    override fun setTouchEvent(view: View, event: MotionEvent) {
        playerCallback.mChildReplaceView?.onTouchEvent(event)
    }

    override fun setZoomScale(scale: Float) {
        playerCallback.pagerChildCallback?.setZoomLevel(scale)
    }

    override fun onRotateComplete() {
        playerCallback.pagerChildCallback?.onRotateComplete()
    }
}
