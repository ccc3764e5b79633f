/*
 * Plays one video source on a SurfaceView through a platform MediaPlayer that it creates, prepares
 * asynchronously and releases itself. The player opens only once both a source is set and the
 * surface exists, so setVideoURI and surfaceCreated can come in either order. Until the prepared
 * callback runs, start and seekTo are only recorded in mStartWhenPrepared and mStartPlayTime; that
 * callback then applies them. Play, pause, end and buffering changes go to the control bar and
 * playerCb. onMeasure fits the view to the video's aspect ratio once the size is known.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer

import android.app.Activity
import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.lanmetro.debugtools.DebugLog
import java.io.FileInputStream

/**
 * The built-in player's video view: a SurfaceView that plays one address with the platform
 * MediaPlayer, like the framework VideoView, plus what the viewer needs: a start time, a motion
 * photo's video inside its JPEG (offset and size) and a control bar that follows the player.
 */
open class VideoViewCustom @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SurfaceView(context, attrs, defStyleAttr) {

    protected var mContext: Context = context
    protected var mActivity: Activity? = null
    /**
     * Video size in pixels as the player reports it; 0 until known, and onMeasure then falls back
     * to the default size.
     */
    protected var mVideoWidth = 0
    protected var mVideoHeight = 0

    /**
     * Told when playback starts, pauses, stops or reaches the end.
     */
    var playerCb: IQuMagiePlayerCallback? = null

    /** The state playback is asked to be in, as the framework VideoView's: 3 playing, 4 paused, 5 ended, 0 idle. */
    var targetState = STATE_IDLE
        private set
    /**
     * A new instance for each open; null before the first open and after release.
     */
    var mediaPlayer: MediaPlayer? = null
        private set

    /**
     * With no source, openVideo does nothing; stopPlayback clears it so a new surface does not
     * reopen the old source.
     */
    private var mUri: Uri? = null
    private var mServerId: String? = null
    /**
     * Milliseconds to seek to once prepared. Set by setVideoURI, setStartPlayTime or a seekTo
     * before preparing, and reset to 0 by a seekTo after preparing.
     */
    private var mStartPlayTime = 0
    private var mLivePhotoId: String? = null
    private var mIsLivePhoto = false
    /**
     * Used only when above 0 and the source is a local path: the player is then given the byte
     * range from the offset for this many bytes.
     */
    private var mMotionPhotoVideoSize = 0L
    private var mMotionPhotoSize = 0L
    private var mMotionPhotoVideoOffset = 0L
    /**
     * False from each open or release until onPrepared; start, pause, seek, speed, duration and
     * position all check it first.
     */
    private var mPrepared = false
    /**
     * Set by start and updateMediaUrl, cleared by pause and stopPlayback; the prepared callback
     * starts playback only when it is set.
     */
    private var mStartWhenPrepared = false
    private var mSurfaceReady = false
    private var mController: MediaControllerCustom? = null

    private var mOnPreparedListener: MediaPlayer.OnPreparedListener? = null
    private var mOnErrorListener: MediaPlayer.OnErrorListener? = null
    private var mOnCompletionListener: MediaPlayer.OnCompletionListener? = null

    /** Seeks to the start time once prepared, then tells the listener set by the page. */
    protected val mPreparedListener = MediaPlayer.OnPreparedListener { mp ->
        mPrepared = true
        // Takes the size here too, because the size-change callback may not have fired yet.
        mVideoWidth = mp.videoWidth
        mVideoHeight = mp.videoHeight
        // Seeks before starting, so playback begins at the requested time instead of jumping
        // there.
        if (mStartPlayTime > 0) {
            mp.seekTo(mStartPlayTime)
        }
        if (mStartWhenPrepared) {
            mp.start()
            playerCb?.onPlayerPlay()
        }
        // after the start, so the shown bar gives the playing state and its position goes on
        if (mController?.isShowing() == true) mController?.show() else mController?.updateProgress()
        // The size is now known, so onMeasure has to run again to apply the aspect ratio.
        requestLayout()
    }

    private val mInternalPreparedListener = MediaPlayer.OnPreparedListener { mp ->
        mPreparedListener.onPrepared(mp)
        // Skips the page's listener when it is mPreparedListener itself, so the same work does not
        // run twice.
        mOnPreparedListener?.let { if (it !== mPreparedListener) it.onPrepared(mp) }
    }

    private val mSurfaceCallback = object : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            mSurfaceReady = true
            // Reopens from the stored source and start time, not from the last position, and plays
            // at once only if mStartWhenPrepared is still set.
            openVideo()
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            mSurfaceReady = false
            // Without a surface the player has nowhere to draw, so it is released.
            release()
        }
    }

    init {
        holder.addCallback(mSurfaceCallback)
        isFocusable = true
        isFocusableInTouchMode = true
    }

    open fun setActivity(activity: Activity?) {
        mActivity = activity
    }

    fun setVideoURI(uri: Uri?) {
        // Keeps the current server id and start time.
        setVideoURI(uri, mServerId, mStartPlayTime)
    }

    fun setVideoURI(uri: Uri?, serverId: String?, startPlayTime: Int) {
        mUri = uri
        mServerId = serverId
        mStartPlayTime = startPlayTime
        openVideo()
        requestLayout()
        invalidate()
    }

    /** Replaces the address (e.g. another quality) and goes on playing from startTime. */
    fun updateMediaUrl(uri: Uri?, startTime: Long) {
        // Set before the new player is opened, so it starts as soon as it is prepared; the Long
        // time is truncated to Int milliseconds.
        mStartWhenPrepared = true
        setVideoURI(uri, mServerId, startTime.toInt())
    }

    fun setStartPlayTime(startPlayTime: Int) {
        mStartPlayTime = startPlayTime
    }

    fun setLivePhoto(livePhotoId: String?, isLivePhoto: Boolean) {
        mLivePhotoId = livePhotoId
        mIsLivePhoto = isLivePhoto
    }

    fun setMotionPhotoVideoSize(size: Long) {
        mMotionPhotoVideoSize = size
    }

    fun setMotionPhotoSize(size: Long) {
        mMotionPhotoSize = size
    }

    fun setMotionPhotoVideoOffset(offset: Long) {
        mMotionPhotoVideoOffset = offset
    }

    fun setOnPreparedListener(listener: MediaPlayer.OnPreparedListener?) {
        mOnPreparedListener = listener
    }

    fun setOnErrorListener(listener: MediaPlayer.OnErrorListener?) {
        mOnErrorListener = listener
    }

    fun setOnCompletionListener(listener: MediaPlayer.OnCompletionListener?) {
        mOnCompletionListener = listener
    }

    fun setMediaController(controller: MediaControllerCustom?) {
        // The old bar is hidden before the new one takes its place.
        mController?.hide()
        mController = controller
        controller?.setMediaPlayer(this)
        (parent as? android.view.ViewGroup)?.let { controller?.setAnchorView(it) }
    }

    fun setMediaPlayer(controller: MediaControllerCustom) {
        setMediaController(controller)
    }

    private fun openVideo() {
        val uri = mUri ?: return
        if (!mSurfaceReady) return
        // Any previous player is released first, so only one is open at a time.
        release()
        try {
            val player = MediaPlayer()
            mediaPlayer = player
            player.setOnPreparedListener(mInternalPreparedListener)
            // Changes of the video size relayout the view.
            player.setOnVideoSizeChangedListener { mp, _, _ ->
                mVideoWidth = mp.videoWidth
                mVideoHeight = mp.videoHeight
                requestLayout()
            }
            player.setOnCompletionListener { mp ->
                targetState = STATE_PLAYBACK_COMPLETED
                mController?.updatePausePlay()
                mOnCompletionListener?.onCompletion(mp)
                playerCb?.onPlayerEnd()
            }
            player.setOnErrorListener { mp, what, extra ->
                mOnErrorListener?.onError(mp, what, extra) ?: false
            }
            player.setOnBufferingUpdateListener { _, percent -> mController?.setBufferPercent(percent) }
            // A null or "file" scheme is read as a path; content, http and other schemes go
            // through setDataSource(context, uri).
            val path = if (uri.scheme == null || uri.scheme == "file") uri.path else null
            if (path != null && mMotionPhotoVideoSize > 0) {
                // A motion photo's video sits inside the JPEG: play only that part of the file.
                FileInputStream(path).use { input ->
                    player.setDataSource(input.fd, mMotionPhotoVideoOffset, mMotionPhotoVideoSize)
                }
            } else {
                player.setDataSource(context, uri)
            }
            player.setDisplay(holder)
            player.setScreenOnWhilePlaying(true)
            mPrepared = false
            // Preparing is asynchronous; mInternalPreparedListener finishes the work.
            player.prepareAsync()
        } catch (e: Exception) {
            DebugLog.log(e)
            // On any failure during setup, the player is released and the error listener gets
            // MEDIA_ERROR_UNKNOWN with extra 0.
            release()
            mOnErrorListener?.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
        }
    }

    private fun release() {
        mediaPlayer?.let {
            // Reset comes before release; mPrepared is cleared so the getters return 0 again.
            it.reset()
            it.release()
        }
        mediaPlayer = null
        mPrepared = false
    }

    fun start() {
        // The request is recorded even with no player or an unprepared one, so the prepared
        // callback starts playback later.
        targetState = STATE_PLAYING
        mStartWhenPrepared = true
        val player = mediaPlayer ?: return
        if (mPrepared) {
            player.start()
            mController?.updatePausePlay()
            playerCb?.onPlayerPlay()
        }
    }

    fun pause() {
        targetState = STATE_PAUSED
        // Clearing the flag also stops a pending prepare from starting playback.
        mStartWhenPrepared = false
        val player = mediaPlayer ?: return
        if (mPrepared && player.isPlaying) {
            player.pause()
            mController?.updatePausePlay()
            playerCb?.onPlayerPause()
        }
    }

    /** Plays when paused and pauses when playing. */
    fun doPauseResume() {
        // isPlaying is false while preparing, so a toggle at that point asks to start.
        if (isPlaying) pause() else start()
    }

    fun stopPlayback() {
        targetState = STATE_IDLE
        mStartWhenPrepared = false
        mediaPlayer?.let {
            // playerCb hears the stop only if a player exists; the source is cleared afterwards so
            // the surface callback cannot reopen it.
            it.stop()
            playerCb?.onPlayerStop()
        }
        release()
        mUri = null
    }

    fun seekTo(msec: Int) {
        if (mPrepared) {
            // The pending start time is dropped, so a later prepare does not seek back to it.
            mediaPlayer?.seekTo(msec)
            mStartPlayTime = 0
        } else {
            mStartPlayTime = msec
        }
    }

    fun setSpeed(speed: Float) {
        val player = mediaPlayer ?: return
        if (!mPrepared) return
        try {
            val playing = player.isPlaying
            // Setting the params can start a paused player, so it is paused again when it was not
            // playing. Errors such as an unsupported speed are logged and ignored.
            player.playbackParams = player.playbackParams.setSpeed(speed)
            if (!playing) player.pause()
        } catch (e: Exception) {
            DebugLog.log(e)
        }
    }

    val isPlaying: Boolean
        get() = mPrepared && mediaPlayer?.isPlaying == true

    val duration: Int
        get() = if (mPrepared) mediaPlayer?.duration ?: 0 else 0

    val currentPosition: Int
        get() = if (mPrepared) mediaPlayer?.currentPosition ?: 0 else 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // getDefaultSize uses the video size only for an unspecified spec; otherwise it uses the
        // parent's size.
        var width = getDefaultSize(mVideoWidth, widthMeasureSpec)
        var height = getDefaultSize(mVideoHeight, heightMeasureSpec)
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            // Keeps the video's aspect ratio inside the space the parent gives.
            if (mVideoWidth * height > width * mVideoHeight) {
                height = width * mVideoHeight / mVideoWidth
            } else if (mVideoWidth * height < width * mVideoHeight) {
                width = height * mVideoWidth / mVideoHeight
            }
        }
        setMeasuredDimension(width, height)
    }

    companion object {
        const val STATE_IDLE = 0
        const val STATE_PLAYING = 3
        const val STATE_PAUSED = 4
        const val STATE_PLAYBACK_COMPLETED = 5
    }
}
