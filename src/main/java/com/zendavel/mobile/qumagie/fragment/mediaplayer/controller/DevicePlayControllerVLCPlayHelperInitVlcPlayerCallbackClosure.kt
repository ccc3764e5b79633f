/*
 * Passes ZoomableVlcVideoPlayer callbacks on to the four collaborators given at construction: the
 * scroll view, the pager child callback, a touch listener and the VlcPlayerListener. It keeps no
 * state of its own, and each callback makes a single delegated call. The player's gestures
 * therefore reach the scroll view, the pager and the fragment's listener without the player
 * holding any of them.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer.controller

import android.view.MotionEvent
import android.view.View

import com.zendavel.mobile.qumagie.fragment.mediaplayer.CustomScrollView
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MediaPlayerManagerV2
import com.zendavel.mobile.qumagie.fragment.mediaplayer.VideoPlayFragment
import com.zendavel.mobile.qumagie.fragment.mediaplayer.ZoomableVlcVideoPlayer
import com.zendavel.mobile.qumagie.fragment.mediaplayer.component.PagerChildCallback
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo

/**
 * Callback listener for the ZoomableVlcVideoPlayer component.
 * Handles scrolling, pager swipe, touch events, zoom scale, and rotation callbacks.
 */
class DevicePlayControllerVLCPlayHelperInitVlcPlayerCallbackClosure(
    private val customScrollView: CustomScrollView,
    private val pagerChildCallback: PagerChildCallback<PlayInfo>,
    private val childReplaceViewTouchListener: View.OnTouchListener,
    private val vlcPlayerListener: VideoPlayFragment.VlcPlayerListener
) : ZoomableVlcVideoPlayer.PlayerCallback {

    override fun enableScrolling(enable: Boolean) {
        // Scrolling is allowed only when the player asks for it and the manager's playMode is not
        // 2. In play mode 2 the scroll view stays locked even when enable is true.
        customScrollView.setEnableScrolling(enable && MediaPlayerManagerV2.instance.playMode != 2)
    }

    override fun enablePagerSwipe(enable: Boolean) {
        // The pager method takes a disable flag, so the request is inverted: enable=true passes
        // false.
        pagerChildCallback.disablePagerWipe(!enable)
    }

    override fun setTouchEvent(v: View, event: MotionEvent) {
        // The touch listener's Boolean result is dropped, because this callback returns nothing.
        childReplaceViewTouchListener.onTouch(v, event)
    }

    override fun setZoomScale(scale: Float) {
        vlcPlayerListener.onZoomScaleChanged(scale)
    }

    override fun resetZoomScale() {
        vlcPlayerListener.onZoomScaleReset()
    }

    override fun onSurfaceTextureAvailable() {
        vlcPlayerListener.onSurfaceCreated()
    }

    override fun onRotateComplete() {
        pagerChildCallback.onRotateComplete()
    }
}
