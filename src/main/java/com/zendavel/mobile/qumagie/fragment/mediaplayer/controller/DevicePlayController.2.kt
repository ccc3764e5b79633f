package com.zendavel.mobile.qumagie.fragment.mediaplayer.controller

import android.os.AsyncTask
import android.util.Log
import androidx.appcompat.app.AlertDialog
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.database.qumagie.media.MediaDao
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MediaPlayerManagerV2
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MiniPlayerFragment
import com.zendavel.mobile.qumagie.fragment.mediaplayer.NativePlayerFragment
import com.zendavel.mobile.qumagie.fragment.mediaplayer.PreviewSwipeViewPagerFragment
import com.zendavel.mobile.qumagie.fragment.mediaplayer.component.PeriodAsyncCountTimer
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo
import com.zendavel.mobile.qumagie.mediaplayback.VideoPlayBackUtilV2
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.threadpool.QCL_ThreadPool
import com.lanmetro.common.library.util.QCL_ABI_Helper
import com.lanmetro.debugtools.DebugLog

class DevicePlayController : BaseController() {
    private var mActivatedDialog: AlertDialog? = null
    private var mSlideshowTimer: PeriodAsyncCountTimer? = null
    private var mVLCPlay: VLCPlayHelper? = null
    private var mVideoVR: VideoVRDisplayHelper? = null
    private var mTaskList: ArrayList<AsyncTask<*, *, *>>? = ArrayList()
    private var mNewPlayListIncoming = true
    private var mAsyncThreadPool: QCL_ThreadPool? = null

    override fun savePlayInfo() {
        if (checkNoContent()) {
            return
        }
        if (MediaPlayerManagerV2.getInstance().playMode == 0) {
            // A position of zero is not saved, so the stored resume time is never overwritten with
            // 0.
            if (mCurrentMedia.type == 2 && mVLCPlay!!.position != 0L) {
                mCurrentMedia.vInfo.playTime = mVLCPlay!!.position
            }
        } else if (mCurrentMedia.type == 2) {
            // In VR mode a position of zero also leaves the saved time alone. If mVideoVR is null,
            // the `!!` on the next line throws.
            if (mVideoVR != null && mVideoVR!!.currentPosition == 0L) {
                return
            }
            mCurrentMedia.vInfo.playTime = mVideoVR?.currentPosition!!
        }
    }

    override fun play() {
        play(false)
    }

    override fun play(clickLivePhotoPlayBtn: Boolean) {
        if (checkNoContent()) {
            return
        }
        when (MediaPlayerManagerV2.getInstance().playMode) {
            0, 2 -> {
                // Handled by the player below
            }
            1 -> {
                if (mCurrentMedia.type != 2) {
                    postStateEvent()
                    return
                }
                // In VR mode only a paused video (state 5) resumes. Any other state only reposts
                // the current state.
                if (mVideoVR != null && mVideoVR?.getState() == 5) {
                    mVideoVR!!.play()
                    mState = 3
                }
                postStateEvent()
                return
            }
            else -> {
                postStateEvent()
                return
            }
        }
        // Only states 0 (stopped) and 5 (paused) can start playback. State 5 resumes VLC instead
        // of starting doPlay again.
        if (mState == 0 || mState == 5) {
            if (mState == 5) {
                mVLCPlay!!.play()
            } else {
                // A video shows the HD toast and sets state 3 before the event is posted, then
                // returns before the shared assignment below.
                if (mCurrentMedia.type == 2) {
                    VideoPlayBackUtilV2.showPlayingHDVideoToast(context, mCurrentMedia)
                    doPlay(clickLivePhotoPlayBtn)
                    mState = 3
                    postStateEvent()
                    return
                } else {
                    doPlay(clickLivePhotoPlayBtn)
                }
            }
            mState = 3
        }
        postStateEvent()
    }

    override fun pause() {
        if (checkNoContent()) {
            return
        }
        if (mState == 3) {
            when (MediaPlayerManagerV2.getInstance().playMode) {
                0, 2 -> {
                    // Handled below
                }
                1 -> {
                    when (mCurrentMedia.type) {
                        // Type 1 items cannot be paused, so pausing stops them.
                        1 -> {
                            stop()
                            return
                        }
                        2 -> {
                            mVideoVR!!.pause()
                            mState = 5
                            postStateEvent()
                        }
                        else -> {
                            mState = 5
                            postStateEvent()
                        }
                    }
                    return
                }
                else -> {
                    mState = 5
                    postStateEvent()
                    return
                }
            }

            when (mCurrentMedia.type) {
                1 -> {
                    stop()
                    return
                }
                2 -> {
                    // When selectedPlayer is 1, the native player fragment is paused instead of
                    // VLC.
                    if (MiniPlayerFragment.selectedPlayer == 1) {
                        if (NativePlayerFragment.getInstance() != null) {
                            NativePlayerFragment.getInstance()?.pause()
                        }
                    } else {
                        mVLCPlay!!.pause()
                    }
                }
            }
            mState = 5
            postStateEvent()
        }
    }

    override fun prev() {
        if (checkNoContent()) {
            return
        }
        val index = mIndex - 1
        // Wraps around: going back from index 0 lands on the last item.
        jump(if (index < 0) mPlayList.size - 1 else index)
    }

    override fun next() {
        if (checkNoContent()) {
            return
        }
        val index = mIndex + 1
        // Wraps around: going forward from the last item lands on index 0.
        jump(if (index >= mPlayList.size) 0 else index)
    }

    override fun pauseSlideshow() {
        if (mSlideshowTimer != null) {
            mSlideshowTimer?.pause()
        }
    }

    override fun isSlideshowPaused(): Boolean {
        return if (mSlideshowTimer == null) false else mSlideshowTimer!!.isSlideshowPaused
    }

    override fun videoReachEnd() {
        handleEndReach()
    }

    override fun getSlideShowPlaySequence(): String {
        return MediaPlayerManagerV2.getInstance().slideShowPlaySequence
    }

    fun handleEndReach() {
        var duration = 0
        if (mCurrentMedia != null && mCurrentMedia.type == 2 && mCurrentMedia.entry?.duration != null) {
            // The entry duration is multiplied by 1000 for the seek event, so 12 becomes 12000.
            // This assumes the stored value is in seconds.
            duration = mCurrentMedia.entry.duration.toInt() * 1000
        }
        // The end position is reported only when the video can be seeked, so that a non seekable
        // stream does not show a jump to the end.
        if (!MiniPlayerFragment.Companion.videoNotSeekable) {
            postSeekStateEvent(duration, duration, true)
        }
        if (MediaPlayerManagerV2.getInstance().playMode == 2) {
            // With a one item list, setting mIndex to -1 makes next() compute 0 as a new index.
            // Otherwise jump() would reject it as the current index and nothing would replay.
            if (mPlayList.size == 1) {
                mIndex = -1
            }
            next()
        } else {
            mVLCPlay!!.setMVideoSurface(null)
            postUIEvent(16, null)
            MiniPlayerFragment.Companion.videoEndReach = true
        }
    }

    override fun seek(seekTimeMs: Int) {
        if (checkNoContent() || mCurrentMedia == null) {
            return
        }
        var seekTime = seekTimeMs
        when (mCurrentMedia.type) {
            2 -> {
                if (MediaPlayerManagerV2.getInstance().playMode != 0 && MediaPlayerManagerV2.getInstance().playMode != 2) {
                    mVideoVR!!.seek(seekTime)
                    return
                }
                // For a ".mod" file, checked without regard to case, a seek below 300 ms is raised
                // to 300. For example, 0 becomes 300.
                if (seekTime < 300) {
                    val fileName = mCurrentMedia.entry.fileName
                    if (fileName.substringAfterLast(".").equals("mod", true)) {
                        seekTime = 300
                    }
                }
                if (mCurrentMedia.vInfo.isRealTime) {
                    mCurrentMedia.vInfo.playTime = seekTime.toLong()
                }
                // Without a native player, the read-byte baseline is reset before the VLC player
                // seeks, so the buffer progress is measured from the new position.
                if (NativePlayerFragment.getInstance() == null) {
                    updateProgressBuffer(seekTime)
                    mVLCPlay!!.seek(seekTime)
                } else {
                    NativePlayerFragment.getInstance()?.seekTo(seekTime)
                }
            }
            3 -> {
                if (mCurrentMedia.vInfo.isRealTime) {
                    mCurrentMedia.vInfo.playTime = seekTime.toLong()
                }
                if (NativePlayerFragment.getInstance() != null) {
                    NativePlayerFragment.getInstance()?.seekTo(seekTime)
                    NativePlayerFragment.getInstance()?.play()
                }
            }
        }
    }

    private fun updateProgressBuffer(seekTime: Int) {
        val fileSize = if (mVLCPlay != null) mVLCPlay!!.mFileSize else 0L
        val currentDuration = if (mVLCPlay != null) mVLCPlay!!.duration.toLong() else 0L
        // The baseline is updated only when both the file size and the duration are known and
        // positive.
        if (fileSize > 0 && currentDuration > 0) {
            // Take the bytes read so far as the new baseline
            val currentReadBytes = mVLCPlay?.mVideoPlayer?.readBytes ?: 0
            mVLCPlay?.mBaselineReadBytes = currentReadBytes
        }
    }

    override fun stop() {
        // Only a playing item (state 3) can be stopped. A video is paused rather than stopped, so
        // it keeps state 5.
        if (checkNoContent() || mState != 3) {
            return
        }
        if (mCurrentMedia != null) {
            val mode = MediaPlayerManagerV2.getInstance().playMode
            if (mode == 1) {
                if (mCurrentMedia.type == 2) {
                    pause()
                    return
                }
            } else if (mode == 0 || mode == 2) {
                when (mCurrentMedia.type) {
                    // In normal and slideshow modes, stopping an image cancels the slideshow
                    // timer, which must already exist.
                    1 -> mSlideshowTimer!!.cancel()
                    2 -> {
                        pause()
                        return
                    }
                }
            }
            mState = 0
            postStateEvent()
        }
    }

    override fun jump(index: Int) {
        DebugLog.log(("\n    [jump] caller: " + Throwable().fillInStackTrace().stackTrace[1].methodName +
                "\n    , class: " + Throwable().fillInStackTrace().stackTrace[1].className +
                "\n    ").trimIndent())
        DebugLog.log("[jump] index= " + index + ", mNewPlayListIncoming= " + mNewPlayListIncoming + ", playlistSize= " + mPlayList.size)
        // Reset autoplay failed fallback state for new content
        if (MiniPlayerFragment.Companion.selectedPlayer == 1) {
            if (MiniPlayerFragment.Companion.originSelectedPlayer == 0) {
                MiniPlayerFragment.Companion.selectedPlayer = 0
            }
        }
        MiniPlayerFragment.Companion.everAutoChangeToNativePlayer = false
        MiniPlayerFragment.Companion.videoNotSeekable = false
        MiniPlayerFragment.Companion.changePlayQuality = false
        MiniPlayerFragment.Companion.videoEndReach = false
        postSeekStateEvent(0, 0, false)
        // Nothing else runs on an index that is out of range, on an empty list, or on the current
        // index again, unless a new play list has just arrived. The player flags and the seek
        // state above are reset even when the jump is rejected.
        if (checkNoContent() || (index == mIndex && !this.mNewPlayListIncoming) || index < 0 || index >= mPlayList.size) {
            return
        }
        // Cleared here, so a second jump to the same index is skipped until the next play list
        // comes in.
        this.mNewPlayListIncoming = false
        if (mCurrentMedia != null) {
            // An old video or type 3 item is moved to state 5 so that handleContentChange takes
            // the 5 branch for the new item. In playMode 2 the state is left alone.
            if ((mCurrentMedia.type == 2 || mCurrentMedia.type == 3) && MediaPlayerManagerV2.getInstance().playMode != 2) {
                mState = 5
            }
            mCurrentMedia.reset()
        }
        mIndex = index
        mCurrentMedia = mPlayList[mIndex]
        // Tasks are cancelled and the list is cleared only when a thread pool exists. Without one,
        // the tasks stay in mTaskList.
        if (mTaskList != null && mAsyncThreadPool != null) {
            for (task in mTaskList!!) {
                task.cancel(true)
            }
            mTaskList!!.clear()
        }
        handleContentChange()
        postStateEvent()
        // Event 30 is posted after the state event, only for a video and only when autoplay is on.
        if (mCurrentMedia.type == 2 && mAutoPlay) {
            MediaPlayerManagerV2.getInstance()
                .postEvent(PlayCtrl.UIRequestEvent(30, null))
        }
    }

    private fun handleContentChange() {
        if (mActivatedDialog != null) {
            mActivatedDialog!!.dismiss()
            mActivatedDialog = null
        }
        postUIEvent(32, null)
        if (mCurrentMedia == null) {
            return
        } else {
            checkLivePhotoState()
        }
        postRestSeek()
        if (mCurrentMedia.type == 2 && !mCurrentMedia.isLocalFile && !mCurrentMedia.isFromOtherApp) {
            val funLoadDuration = Thread {
                val dao: MediaDao = QuMagieDatabase.getBackgroundThreadInstance(mContext).mediaDao()
                val media = dao.loadMedia(mCurrentMedia.entry.uid)
                if (media != null) {
                    media.duration.toInt()
                }
            }
            funLoadDuration.start()
        }
        Log.d("DevicePlayController", "[handleContentChange] mState= $mState")
        when (MediaPlayerManagerV2.getInstance().playMode) {
            0, 2 -> {}
            // PlayMode 1 is reset to 0 and the method runs again once. The 0/2 branch is then
            // taken, so the recursion stops after one level.
            1 -> {
                MediaPlayerManagerV2.getInstance().playMode = 0
                handleContentChange()
                return
            }
            else -> {
                return
            }
        }
        when (mState) {
            0 -> {
                // Switching to mode 1 needs all of these: VR content, a device without x86_64, a
                // remote file, a server that supports flag 4, the info panel hidden, and playMode
                // not 2.
                if (mCurrentMedia.isVRContent && !QCL_ABI_Helper.isSupported("x86_64") && !mCurrentMedia.isLocalFile) {
                    val server: QCL_Server? = QPhotoManager.getInstance().currentServer
                    if (server != null && server.isSupport(4L) && !PreviewSwipeViewPagerFragment.ViewerPageShowInfoByDefault && MediaPlayerManagerV2.getInstance().playMode != 2) {
                        sendDelayCheck(1, 2, mIndex)
                        MediaPlayerManagerV2.getInstance().playMode = 1
                    }
                }
                // Only an item with a saved position above zero resumes on its own. A fresh item
                // stays at state 0.
                if ((mCurrentMedia.type == 2 || mCurrentMedia.type == 3) && mCurrentMedia.vInfo.playTime > 0L) {
                    doPlay()
                    mState = 3
                    postStateEvent()
                }
            }
            3 -> sendDelayCheck(1, 1, mIndex)
            5 -> {
                // Pausing the old item set state 5, so it is reset here before the new item
                // decides whether to resume.
                mState = 0
                // Unlike the state 0 branch, currentServer is used here without a null check, and
                // playMode is not switched to 1.
                if (mCurrentMedia.isVRContent && !QCL_ABI_Helper.isSupported("x86_64") && !mCurrentMedia.isLocalFile && QPhotoManager.getInstance().currentServer
                        .isSupport(4L) && !PreviewSwipeViewPagerFragment.ViewerPageShowInfoByDefault && MediaPlayerManagerV2.getInstance().playMode != 2
                ) {
                    sendDelayCheck(1, 2, mIndex)
                }
                if (mCurrentMedia.type == 2 || mCurrentMedia.type == 3) {
                    if (mCurrentMedia.vInfo.playTime > 0L) {
                        doPlay()
                        mState = 3
                        postStateEvent()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * True only at the end of playback, and only for media of type 2 or 3. A null media gives
         * false.
         */
        internal fun shouldFinalizeEndOfPlayback(fromEnd: Boolean, media: PlayInfo?): Boolean {
            return fromEnd && (media != null && media.type == 3 || media != null && media.type == 2)
        }
    }
}
