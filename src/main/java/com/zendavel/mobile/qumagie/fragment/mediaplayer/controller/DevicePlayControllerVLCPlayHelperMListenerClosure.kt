/*
 * Turns VLC player events into DevicePlayController state and events for one VLCPlayHelper.
 * onSeekChange keeps the helper's mPosition, mCurPosition and mTotalLength current and posts seek
 * state. It takes the total length from the helper, from VLC, or from the media entry's duration.
 * onPlaying sets mediaReady, which unlocks VLC-reported progress, and then seeks to a resume point
 * chosen from startPlayAtPosition, MiniPlayerFragment's panel and end-reach flag, or the manager's
 * current position. Buffering, end of media and errors go to the controller. onStop requires the
 * helper's player to be non-null.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer.controller

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MediaPlayerManagerV2
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MiniPlayerFragment
import com.zendavel.playerlibrary.VlcVideoPlayer
import com.lanmetro.debugtools.DebugLog

/**
 * VLC player callback listener for VLCPlayHelper.
 * Handles seek position updates, end reach, playback state changes,
 * audio format errors, and buffering events.
 */
class DevicePlayControllerVLCPlayHelperMListenerClosure(
    private val helper: DevicePlayController.VLCPlayHelper,
    private val controller: DevicePlayController
) : VlcVideoPlayer.VlcPlayListener {

    override fun onSeekChange(curPosMs: Long, totalLengthMs: Long, isSeekable: Boolean) {
        // Repeated reports of the same position are dropped, so seek state is posted only when the
        // position moves.
        if (helper.mPosition == curPosMs) {
            return
        }

        helper.mPosition = curPosMs
        // Buffer percent is computed once and used by the first and third branches. The branch
        // with an unknown length posts 0 instead.
        val bufferPercent = helper.calculateBufferPercent().toInt()
        // When the helper's own totalLength is nonzero it wins, and the report is posted as
        // seekable whatever isSeekable says.
        if (helper.totalLength != 0L) {
            helper.mCurPosition = curPosMs.toInt().toLong()
            helper.mTotalLength = helper.totalLength
            controller.postSeekStateEvent(
                helper.mCurPosition.toInt(),
                helper.totalLength.toInt(),
                bufferPercent,
                true
            )
        } else {
            // When neither the helper nor VLC knows the length, the entry's duration is scaled by
            // 1000, so a duration of 90 gives 90000. With no duration, mCurPosition keeps its
            // previous value and a total of 0 is posted.
            if (totalLengthMs <= 0) {
                // VLC cannot return total length, using mediaInfo's duration.
                var duration = controller.mediaInfo?.entry?.duration?.toInt() ?: 0
                duration *= 1000
                // The global flag is updated only on this branch, so it reflects isSeekable only
                // for media whose length is unknown.
                MiniPlayerFragment.videoNotSeekable = !isSeekable
                if (duration != 0) {
                    helper.mCurPosition = curPosMs
                    helper.mTotalLength = duration.toLong()
                }
                controller.postSeekStateEvent(
                    helper.mCurPosition.toInt(),
                    duration,
                    0, isSeekable
                )
            } else {
                // VLC-reported progress is ignored until onPlaying has set mediaReady, so reports
                // that arrive earlier post nothing.
                if (helper.mediaReady) {
                    helper.mCurPosition = curPosMs
                    helper.mTotalLength = totalLengthMs
                    controller.postSeekStateEvent(
                        curPosMs.toInt(),
                        totalLengthMs.toInt(),
                        bufferPercent, true
                    )
                }
            }
        }
    }

    override fun onEndReach() {
        Log.i("VLCPlayHelper", "onEndReach()")
        controller.handleEndReach()
    }

    override fun onPause() {
        // no-op
    }

    override fun onStop() {
        helper.mVideoPlayer!!.stop()
    }

    /**
     * Setting mediaReady here unlocks the VLC-length branch of onSeekChange. If the controller is
     * in state 5, the player is paused right after it starts, but the resume seek below still
     * runs.
     */
    override fun onPlaying() {
        helper.mediaReady = true
        controller.postUIEvent(3, null)
        if (controller.mState == 5) {
            helper.mVideoPlayer!!.pause()
        }
        val panel = MiniPlayerFragment.panel
        val seekTime = panel?.seekTime ?: 0
        val currentPosition = MediaPlayerManagerV2.instance.getCurrentPosition()

        DebugLog.log(
            "[onPlaying] startPlayAtPosition= " +
                helper.startPlayAtPosition +
                ", totalLength= " +
                helper.totalLength +
                ", panel time= " +
                seekTime +
                ", endReach= " +
                MiniPlayerFragment.videoEndReach +
                ", media currPos= " +
                currentPosition
        )
        // A pending startPlayAtPosition is used only while the helper has no totalLength. It is
        // then cleared, so later onPlaying calls do not seek back to it.
        if (helper.startPlayAtPosition > 0 && helper.totalLength == 0L) {
            helper.mVideoPlayer!!.seek(helper.startPlayAtPosition)
            helper.startPlayAtPosition = 0
        } else {
            // After end reach, the panel's seek time is used even when it is 0. The flag is then
            // reset, so this path runs once.
            if (MiniPlayerFragment.videoEndReach) {
                helper.mVideoPlayer!!.seek(seekTime.toLong())
                MiniPlayerFragment.videoEndReach = false
            } else {
                // Sync the player with the panel's seek time, falling back to the manager's position
                if (seekTime != currentPosition) {
                    // For example, a panel at 12000 with the manager at 8000 seeks to 12000. A
                    // panel at 0 with the manager at 8000 seeks to 8000. Equal values skip the
                    // seek.
                    if (seekTime > 0) {
                        helper.mVideoPlayer!!.seek(seekTime.toLong())
                    } else {
                        helper.mVideoPlayer!!.seek(currentPosition.toLong())
                    }
                }
            }
        }

        // Log the current audio channel
        DebugLog.log(
            "[onPlaying] audioChannelName= " +
                MediaPlayerManagerV2.instance.getAudioChannelName(controller.mContext) +
                ", index= " +
                MediaPlayerManagerV2.instance.audioChannelIndex
        )
    }

    override fun onMediaChange() {
        // no-op
    }

    /**
     * Only exactly 100 posts event 31. Every other value, including values above 100, posts 33.
     */
    override fun onBuffering(buffering: Float) {
        controller.postUIEvent(
            if (buffering == 100f)
                31
            else
                33,
            null
        )
    }

    /**
     * Error codes other than -1, -2 and -3 are ignored.
     */
    override fun onError(error: Int) {
        when (error) {
            -2 -> {
                // AUDIOOUT_ERROR
                val handler = Handler(Looper.getMainLooper())
                // The toast is posted to the main looper, so it is created on the main thread
                // whichever thread delivered the error.
                handler.post { Toast.makeText(controller.mContext, R.string.unsupported_audio_format, Toast.LENGTH_SHORT).show() }
            }
            -1, -3 -> {
                // UNKNOWN_ERROR, FORMAT_ERROR
                controller.handleVlcUnknownOrFormatError(error)
            }
        }
    }
}
