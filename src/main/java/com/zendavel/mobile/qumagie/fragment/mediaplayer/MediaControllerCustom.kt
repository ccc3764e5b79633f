/*
 * Shows a video player's controls over the bottom of its container and mirrors the player's state.
 * Clicks and seek-bar drags call the VideoViewCustom set by setMediaPlayer, and updateProgress
 * reads that player's position and duration back into the bar and the time labels. A main-thread
 * runnable repeats updateProgress each second while the bar is visible and the player plays; show,
 * the play button and the end of a drag restart it, and hide stops it. Previous and next appear
 * only when a listener is set and mini mode is off.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.SeekBar
import com.lanmetro.common.library.util.QCL_HelperUtil
import com.zendavel.mobile.qumagie.databinding.MediaControllerCustom2Binding

/**
 * The built-in player's control bar (layout media_controller_custom2): play/pause, ten-second
 * rewind and forward, previous/next when the page allows them, a seek bar with the times and the
 * title. It sits at the bottom of the video's container and follows the VideoViewCustom it
 * controls; the mini mode shows only the play button.
 */
class MediaControllerCustom(context: Context?) : FrameLayout(context!!) {

    fun interface PlayPreviousListener {
        fun onPlayPrevious()
    }

    fun interface PlayNextListener {
        fun onPlayNext()
    }

    interface VideoQualitySelectListener {
        fun onSelectQualityItem(index: Int)
    }

    private val binding = MediaControllerCustom2Binding.inflate(LayoutInflater.from(context), this, true)
    private var mPlayer: VideoViewCustom? = null
    private var mAnchor: ViewGroup? = null
    private var mPreviousListener: PlayPreviousListener? = null
    private var mNextListener: PlayNextListener? = null
    private var mQualityListener: VideoQualitySelectListener? = null
    private var mQualityItems: Array<String>? = null
    private var mMiniMode = false
    private var mDragging = false
    private val mHandler = Handler(Looper.getMainLooper())

    var qualityIndex = 0
    var title: String? = null
        set(value) {
            field = value
            binding.playerOverlayTitle.text = value ?: ""
        }

    /**
     * Stops rescheduling itself once the bar is hidden or playback pauses, so each restart needs a
     * new post.
     */
    private val mProgressUpdater = object : Runnable {
        override fun run() {
            updateProgress()
            if (isShowing() && mPlayer?.isPlaying == true) {
                mHandler.postDelayed(this, 1000)
            }
        }
    }

    init {
        binding.pause.setOnClickListener {
            mPlayer?.doPauseResume()
            updatePausePlay()
            // The runnable may have stopped while playback was paused; posting it resumes the
            // once-a-second refresh after play resumes.
            mHandler.post(mProgressUpdater)
        }
        binding.rew.setOnClickListener { seekBy(-SEEK_STEP_MS) }
        binding.ffwd.setOnClickListener { seekBy(SEEK_STEP_MS) }
        binding.prev.setOnClickListener { mPreviousListener?.onPlayPrevious() }
        binding.next.setOnClickListener { mNextListener?.onPlayNext() }
        // Progress is in thousandths of the duration: with a 120000 ms video, progress 250 seeks
        // to 30000 ms.
        binding.mediacontrollerProgress.max = 1000
        binding.mediacontrollerProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (!fromUser) return
                val duration = mPlayer?.duration ?: 0
                // Multiplying as Long avoids Int overflow: a 3,000,000 ms video times 1000 would
                // pass Int's limit.
                val position = (duration.toLong() * progress / 1000L).toInt()
                mPlayer?.seekTo(position)
                binding.timeCurrent.text = formatTime(position)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // While dragging, updateProgress returns early so the timer does not pull the
                // thumb back.
                mDragging = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                mDragging = false
                updateProgress()
                mHandler.post(mProgressUpdater)
            }
        })
        // Starts hidden, with previous and next gone until a listener is given.
        setPreviousBtnStatus(null)
        setNextBtnStatus(null)
        visibility = View.GONE
    }

    fun setMediaPlayer(player: VideoViewCustom?) {
        mPlayer = player
        updatePausePlay()
    }

    /** Puts the bar at the bottom of the given container (the video's parent). */
    fun setAnchorView(anchor: ViewGroup) {
        // Returns if the bar is already in this container; otherwise the bar leaves its old parent
        // first, since a view can have only one parent.
        if (mAnchor === anchor && parent === anchor) return
        (parent as? ViewGroup)?.removeView(this)
        mAnchor = anchor
        anchor.addView(this, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
    }

    fun show() {
        visibility = View.VISIBLE
        updatePausePlay()
        // Removing first keeps repeated show calls from running two refresh loops.
        mHandler.removeCallbacks(mProgressUpdater)
        mHandler.post(mProgressUpdater)
    }

    fun hide() {
        visibility = View.GONE
        mHandler.removeCallbacks(mProgressUpdater)
    }

    fun isShowing(): Boolean = visibility == View.VISIBLE

    fun setMiniMode(miniMode: Boolean) {
        mMiniMode = miniMode
        val full = if (miniMode) View.GONE else View.VISIBLE
        binding.timelineOverlay.visibility = full
        binding.playerOverlayTitle.visibility = full
        binding.rew.visibility = full
        binding.ffwd.visibility = full
        // Re-applies the stored listeners so previous and next hide in mini mode and come back
        // when it ends.
        setPreviousBtnStatus(mPreviousListener)
        setNextBtnStatus(mNextListener)
    }

    /** A null listener hides the button (no previous item). */
    fun setPreviousBtnStatus(listener: PlayPreviousListener?) {
        mPreviousListener = listener
        binding.prev.visibility = if (listener != null && !mMiniMode) View.VISIBLE else View.GONE
    }

    fun setNextBtnStatus(listener: PlayNextListener?) {
        mNextListener = listener
        binding.next.visibility = if (listener != null && !mMiniMode) View.VISIBLE else View.GONE
    }

    fun setVideoQualitySelectListener(listener: VideoQualitySelectListener?, qualityItems: Array<String>?) {
        mQualityListener = listener
        mQualityItems = qualityItems
    }

    fun updateSpeed(speed: Float) {
        mPlayer?.setSpeed(speed)
    }

    /** Keeps the bar at the bottom of its container after the container's size changed. */
    fun updateControlBarPos() {
        val lp = layoutParams as? FrameLayout.LayoutParams ?: return
        lp.gravity = Gravity.BOTTOM
        // Assigning the params back makes the view lay out again with the new gravity.
        layoutParams = lp
    }

    fun updatePausePlay() {
        // The button's selected state and its icon both follow isPlaying; with no player it shows
        // play.
        binding.pause.isSelected = mPlayer?.isPlaying == true
        binding.pause.setImageResource(
            if (mPlayer?.isPlaying == true) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play)
    }

    fun setBufferPercent(percent: Int) {
        // The buffer percent is scaled to the bar's 0–1000 range: 45 becomes 450.
        binding.mediacontrollerProgress.secondaryProgress = percent * 10
    }

    fun updateProgress() {
        val player = mPlayer ?: return
        if (mDragging) return
        val position = player.currentPosition
        val duration = player.duration
        // With no duration yet (zero or less) the bar is left alone, which also avoids dividing by
        // zero; the labels are still set.
        if (duration > 0) {
            binding.mediacontrollerProgress.progress = (1000L * position / duration).toInt()
        }
        binding.time.text = formatTime(duration)
        binding.timeCurrent.text = formatTime(position)
        updatePausePlay()
    }

    private fun seekBy(deltaMs: Int) {
        val player = mPlayer ?: return
        // Clamps the target to the video's span: at 5000 ms, a rewind of 10000 lands on 0. maxOf
        // keeps the upper bound from dropping below zero, which coerceIn would reject.
        val target = (player.currentPosition + deltaMs).coerceIn(0, maxOf(player.duration, 0))
        player.seekTo(target)
        updateProgress()
    }

    private fun formatTime(ms: Int): String = QCL_HelperUtil.convertMsToDisplayTime(ms.toLong())

    companion object {
        private const val SEEK_STEP_MS = 10_000
    }
}
