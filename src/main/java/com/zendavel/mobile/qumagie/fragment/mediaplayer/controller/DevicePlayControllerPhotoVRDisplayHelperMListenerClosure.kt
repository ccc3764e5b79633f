/*
 * Forwards PhotoVRView events to the DevicePlayController as numbered UI events, using the
 * helper's mVrView to decide whether a click counts. Load success and load error are only logged.
 * Clicks and display mode changes are the only callbacks that reach the controller.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer.controller

import android.util.Log

import com.zendavel.mobile.qumagie.fragment.mediaplayer.PreviewSwipeViewPagerFragment
import com.lanmetro.base.ui.vrwidget.PhotoVRView

/**
 * PhotoVRView callback listener for PhotoVRDisplayHelper.
 */
class DevicePlayControllerPhotoVRDisplayHelperMListenerClosure(
    private val helper: DevicePlayController.PhotoVRDisplayHelper,
    private val controller: DevicePlayController
) : PhotoVRView.OnPhotoVRListener {
    override fun onPhotoVRLoadSuccess() {
        Log.i("PhotoVRDisplayHelper", "onPhotoVRLoadSuccess()")
    }

    override fun onPhotoVRLoadError(errorMessage: String) {
        Log.i("PhotoVRDisplayHelper", "onPhotoVRLoadError()")
    }

    override fun onPhotoVRClick() {
        // A click is ignored when no view is attached, when the view is in cardboard mode, or when
        // the viewer page shows info by default. Otherwise event 9 is posted.
        if (helper.mVrView != null) {
            if (helper.mVrView!!.isCardboardMode) return
            if (!PreviewSwipeViewPagerFragment.ViewerPageShowInfoByDefault) {
                controller.postUIEvent(9, null)
            }
        }
    }

    override fun onPhotoVRDisplayModeChanged(newDisplayMode: Int) {
        Log.i("PhotoVRDisplayHelper", "onPhotoVRDisplayModeChanged: " + newDisplayMode)
        // Modes 1 and 3 each post a pair of events in a fixed order. Any other mode produces only
        // the log line.
        when (newDisplayMode) {
            1 -> {
                controller.postUIEvent(7, null)
                controller.postUIEvent(1031, null)
            }
            3 -> {
                controller.postUIEvent(8, null)
                controller.postUIEvent(1030, null)
            }
        }
    }
}
