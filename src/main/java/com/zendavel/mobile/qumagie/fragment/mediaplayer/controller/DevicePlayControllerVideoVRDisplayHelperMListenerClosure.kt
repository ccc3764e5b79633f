/*
 * Relays VideoVRView events to the DevicePlayController and keeps the VideoVRDisplayHelper's
 * position and state in step. The first successful load applies any pending startAtPosition, then
 * plays or pauses according to the controller's mState. It clears waitFirstTimeLoadSuccess, so
 * later loads only post their events. New frames send seek state to the controller whenever the
 * position changes. Completion rewinds to 0, pauses, and sets both the helper and the controller
 * to state 5.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer.controller

import android.widget.Toast

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.fragment.mediaplayer.PreviewSwipeViewPagerFragment
import com.lanmetro.base.ui.vrwidget.VideoVRView
import com.lanmetro.debugtools.DebugLog

/**
 * VideoVRView callback listener for VideoVRDisplayHelper.
 * Handles load success/error, click, display mode changes, frame updates, and completion.
 */
class DevicePlayControllerVideoVRDisplayHelperMListenerClosure(
    private val controller: DevicePlayController,
    private val helper: DevicePlayController.VideoVRDisplayHelper
) : VideoVRView.OnVideoVRListener {

    override fun onVideoVRLoadSuccess() {
        DebugLog.log("onVideoVRLoadSuccess()")
        controller.postUIEvent(3, null)
        controller.postUIEvent(31, null)
        // Only the first load does the resume work, and startAtPosition is reset after seeking so
        // it applies once. In state 3 playback resumes; any other state is reported through event
        // 26 and the view is paused.
        if (helper.waitFirstTimeLoadSuccess) {
            helper.waitFirstTimeLoadSuccess = false
            if (helper.startAtPosition > 0) {
                helper.seek(helper.startAtPosition)
                helper.startAtPosition = 0
            }
            DebugLog.log("play state= " + controller.mState)
            if (controller.mState == 3) {
                controller.postUIEvent(26, 3)
                helper.play()
            } else {
                controller.postUIEvent(26, controller.mState)
                helper.pause()
            }
        }
    }

    override fun onVideoVRLoadError(errorMessage: String?) {
        DebugLog.log("onVideoVRLoadError() :" + errorMessage)
        Toast.makeText(controller.mContext, R.string.encountered_error_title, Toast.LENGTH_SHORT).show()
        controller.postUIEvent(3, null)
        helper.state = -1
    }

    override fun onVideoVRClick() {
        if (this.helper!!.mVrView == null) return
        if (PreviewSwipeViewPagerFragment.ViewerPageShowInfoByDefault) return
        // In cardboard mode a tap toggles play and pause based on the view's paused flag. Outside
        // cardboard mode the tap posts event 9. Nothing happens when there is no view or when info
        // is shown by default.
        if (this.helper!!.mVrView!!.isCardboardMode) {
            if (this.helper!!.mVrView!!.isVideoPaused) {
                this.controller!!.play()
            } else {
                this.controller!!.pause()
            }
        } else {
            this.controller!!.postUIEvent(9, null)
        }
    }

    override fun onVideoVRDisplayModeChanged(newDisplayMode: Int) {
        when (newDisplayMode) {
            1 -> {
                this.controller!!.postUIEvent(7, null)
                this.controller!!.postUIEvent(1031, null)
            }

            3 -> {
                this.controller!!.postUIEvent(8, null)
                this.controller!!.postUIEvent(1030, null)
            }
        }
    }

    override fun onVideoVRNewFrame() {
        // The position comes from the controller's mVideoVR and must be non-null there. A seek
        // event is posted only when the position differs from the last frame's value, so repeated
        // positions post nothing.
        if (this.helper!!.mVrView != null) {
            val position = this.controller.mVideoVR?.currentPosition!!
            if (helper!!.position != position) {
                helper!!.position = position
                val pos = position.toInt()
                controller!!.postSeekStateEvent(
                    pos,
                    this.helper!!.mVrView!!.duration.toInt(),
                    true
                )
            }
        }
    }

    override fun onVideoVRCompletion() {
        // The rewind to 0 comes before the pause. The seek state posted afterwards reports
        // position 0 with the view's full duration. State 5 is set on both the helper and the
        // controller before postStateEvent runs, so that call sees the new state.
        this.helper!!.position = 0L
        this.helper!!.seek(this.helper!!.position!!)
        this.helper!!.mVrView!!.pauseVideo()
        this.helper!!.state = 5
        this.controller!!.mState = 5
        this.controller!!.postSeekStateEvent(
            this.helper!!.position!!.toInt(),
            this.helper!!.mVrView!!.duration.toInt(),
            true
        )
        this.controller!!.postStateEvent()
    }
}
