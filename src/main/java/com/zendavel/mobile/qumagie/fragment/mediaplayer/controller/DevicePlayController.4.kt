package com.zendavel.mobile.qumagie.fragment.mediaplayer.controller

import android.content.Context
import android.os.Message
import android.util.Log
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MediaPlayerManagerV2
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MiniPlayerFragment
import com.zendavel.mobile.qumagie.fragment.mediaplayer.NativePlayerFragment
import com.zendavel.mobile.qumagie.fragment.mediaplayer.component.PeriodAsyncCountTimer
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo
import com.lanmetro.common.library.thread.QCL_EasyHandlerThread
import com.lanmetro.debugtools.DebugLog
import java.util.ArrayList
import org.videolan.libvlc.util.AndroidUtil

class DevicePlayController : BaseController() {
    private var mVLCPlay: VLCPlayHelper? = null
    private var mSlideshowTimer: PeriodAsyncCountTimer? = null
    private var mPhotoVR: PhotoVRDisplayHelper? = null
    private var mTask: AsyncVideoPlayTask? = null
    internal var mVideoVR: VideoVRDisplayHelper? = null
    private var mAsyncThread: QCL_EasyHandlerThread? = null


    private fun doLocalVideoPlay() {
        // A non-positive saved play time, such as an unset value, restarts from the beginning.
        val startPlayAtPosition = if (mCurrentMedia.vInfo.playTime > 0) mCurrentMedia.vInfo.playTime else 0L
        val videoFile = mCurrentMedia.entry.playUrl
        // Mode 1 hands the file to the VR video helper and returns; modes 0 and 2 fall through to
        // the flat player, and any other mode plays nothing.
        when (MediaPlayerManagerV2.getInstance().playMode) {
            1 -> {
                val videoUri = AndroidUtil.PathToUri(videoFile)
                mVideoVR!!.showVRVideo(videoUri.toString(), startPlayAtPosition)
                return
            }
            0, 2 -> {
            }

            else -> return
        }
        DebugLog.log("[doLocalVideoPlay] $videoFile, startPlayAtPosition= $startPlayAtPosition")
        if (!videoFile.startsWith("content://")) {
            // The surface or fragment of the currently selected player is dropped before VLC
            // starts again.
            if (MiniPlayerFragment.selectedPlayer == 0) {
                mVLCPlay!!.mVideoSurface = null
            } else if (MiniPlayerFragment.selectedPlayer == 1) {
                NativePlayerFragment.nativePlayerFragment = null
            }
            // A non-zero motion-photo video size means the video is embedded in the photo file, so
            // VLC is given the file size, the embedded size and its offset instead of a start
            // position.
            if (mCurrentMedia.entry.motionPhotoVideoSize.toLong() != 0L) {
                mVLCPlay!!.setPlayLocation(videoFile, 0, 0
                        , mCurrentMedia.entry.fileSize.toLong(), mCurrentMedia.entry.motionPhotoVideoSize.toLong(), mCurrentMedia.entry.motionPhotoVideoOffset.toLong())
            } else {
                mVLCPlay!!.setPlayLocation(videoFile, startPlayAtPosition)
            }
            mVLCPlay!!.play()
            // The seek runs after play() for both branches, so a motion-photo video also honours
            // the saved play time.
            mVLCPlay!!.seek(startPlayAtPosition)
        } else {
            doVideoStreamingPlay()
        }
    }

    // Drops any pending message of type 1 before queueing the new one.
    private fun sendDelayCheck(what: Int, arg1: Int, arg2: Int, delay: Long = 300L) {
        // Only what==1 messages are cleared, whatever the what of the new message, so the latest
        // check replaces a pending one and repeated calls within the delay collapse into one.
        mAsyncThread!!.useHandler().removeMessages(1)
        val m = getMessage(what, arg1, arg2)
        mAsyncThread!!.useHandler().sendMessageDelayed(m, delay)
    }

    private fun getMessage(what: Int, arg1: Int, arg2: Int): Message {
        val message = Message.obtain()
        message.what = what
        message.arg1 = arg1
        message.arg2 = arg2
        return message
    }

    private fun doVideoStreamingPlay() {
        // The VR flag is fixed when the task is created, so a later change of play mode does not
        // affect a task already running.
        mTask = AsyncVideoPlayTask(MediaPlayerManagerV2.getInstance().playMode == 1)
        mTask!!.execute(mCurrentMedia)
    }


    companion object {
        /**
         * True only when playback ended by reaching the end and the media type is 2 or 3; a null
         * media gives false.
         */
        internal fun shouldFinalizeEndOfPlayback(fromEnd: Boolean, media: PlayInfo?): Boolean {
            return fromEnd && (media?.type == 3 || media?.type == 2)
        }
    }

    override fun action360Cardboard() {
        when (mCurrentMedia.type) {
            1, 3 -> mPhotoVR!!.switchCardboardMode()
            2 -> mVideoVR!!.switchCardboardMode()
        }
    }

    override fun get360CardboardMode(): Int {
        return when (mCurrentMedia.type) {
            1, 3 -> mPhotoVR!!.cardboardMode
            2 -> mVideoVR!!.cardboardMode
            else -> 0
        }
    }

    override fun action360mode() {
        // Before a mode-0 switch the current item is paused and its position saved, so the next
        // view can resume from the same point.
        if (MediaPlayerManagerV2.getInstance().playMode == 0) {
            when (mCurrentMedia.type) {
                1, 3 -> {
                    mSlideshowTimer!!.cancel()
                    mState = 0
                    postStateEvent()
                }
                2 -> if (MiniPlayerFragment.selectedPlayer == 1 && NativePlayerFragment.getInstance() != null) {
                    NativePlayerFragment.getInstance()?.pause()
                } else {
                    mVLCPlay!!.pause()
                }
            }
            if (mCurrentMedia.type == 2) {
                // A VLC position above zero wins; the native player's play time is used only when
                // VLC reports none and the native time is non-zero.
                if (mVLCPlay!!.position > 0) {
                    mCurrentMedia.vInfo.playTime = mVLCPlay!!.position
                } else if (NativePlayerFragment.getInstance() != null && NativePlayerFragment.getInstance()?.playTime != 0L) {
                    mCurrentMedia.vInfo.playTime = NativePlayerFragment.getInstance()?.playTime ?: 0L
                }
            }
            // Zero delay, but any pending type-1 check is still dropped first.
            sendDelayCheck(1, 2, mIndex, 0)
        } else {
            if (mCurrentMedia.type == 2) {
                if (mVideoVR != null && mVideoVR!!.state == 3) {
                    mVideoVR!!.pause()
                }
                if (mVideoVR == null || mVideoVR!!.currentPosition != 0L) {
                    // This throws when mVideoVR is null, because the null branch reaches !!.
                    mCurrentMedia.vInfo.playTime = (if (mVideoVR != null) mVideoVR!!.currentPosition else null)!!
                }
            }
            postUIEvent(1027, null)
        }
    }

    override fun updateSlideShowTimer(time: Int) {
        mSlideshowTimer?.updateTimePeriod(0, time, 500L)
    }

    override fun forcePlayNextSlideShow() {
        mSlideshowTimer?.forceNext()
    }

    override fun changePlayer(selectIndex: Int) {
        // Index 2 hands off to another player, so the current position and the selected player are
        // kept only for the in-app players 0 and 1.
        if (selectIndex != 2) {
            // Type 3 uses the live position; otherwise the mini panel's seek time is used, or 0
            // when there is no panel.
            val playTime = if (mState == 3) currentPosition else if (MiniPlayerFragment.panel != null) MiniPlayerFragment.panel!!.seekTime else 0
            mCurrentMedia.vInfo.playTime = playTime.toLong()
            Log.d("DeviceController", "play time " + mCurrentMedia.vInfo.playTime + ", state= " + mState + ", player= " + selectIndex)
            MiniPlayerFragment.selectedPlayer = selectIndex
        }
        when (selectIndex) {
            0, 1 -> {
                // Quality 128 is lowered to 64 before it is saved and applied; every other value
                // passes through unchanged.
                MiniPlayerFragment.transcodeQuality = if (MiniPlayerFragment.transcodeQuality == 128) 64 else MiniPlayerFragment.transcodeQuality
                SystemConfig.setVideoResInViewer(mContext, MiniPlayerFragment.transcodeQuality.toString())
                mCurrentMedia.vInfo.quality = MiniPlayerFragment.transcodeQuality
                mCurrentMedia.vInfo.selectQualityManually = true
                CommonResource.stopTransferHttpServer()
                mVLCPlay!!.pause()
                doPlay()
                mState = 3
                postStateEvent()
            }
            2 -> {
                stop()
                var mVideoPlayByOtherPlayerTask = MediaPlayerManagerV2.VideoPlayByOtherPlayerTask(mContext)
                mVideoPlayByOtherPlayerTask.execute(mCurrentMedia)
            }
        }
    }

    override fun changeAudioChannel(selectIndex: Int) {
        mVLCPlay!!.setAudioTarck(selectIndex)
    }

    override fun getAudioChannel(): Array<String?>? {
        var list = mVLCPlay?.audioTracks
        // A single track is treated as no choice, so null is returned and the caller has nothing
        // to offer.
        if (list != null && list.size < 2) {
            list = null
        }
        return list
    }

    override fun getAudioChannelIndex(): Int {
        // Throws when mVLCPlay is null.
        return mVLCPlay?.audioTrackIndex!!
    }

    override fun getAudioChannelName(context: Context): String {
        var str = context.getString(R.string.str_unavailable)
        // Falls back to the unavailable string when the list, the index or the named entry is
        // null.
        if (audioChannel != null && audioChannelIndex != null && audioChannel!![audioChannelIndex!!] != null) {
            str = audioChannel!![audioChannelIndex!!]!!
        }
        return str
    }

    override fun changePlaySpeed(index: Int) {
        if (MiniPlayerFragment.selectedPlayer == 0) {
            if (mVLCPlay != null) {
                mVLCPlay!!.setRate(MiniPlayerFragment.PlaySpeedValue[index])
            }
        } else if (MiniPlayerFragment.selectedPlayer == 1) {
            if (NativePlayerFragment.getInstance() != null) {
                NativePlayerFragment.getInstance()?.setPlaySpeed(MiniPlayerFragment.PlaySpeedValue[index])
            }
            // Changing the native player's speed can resume playback, so a paused state (5) pauses
            // it again.
            if (mState == 5 && NativePlayerFragment.getInstance() != null) {
                NativePlayerFragment.getInstance()?.pause()
            }
        }
        MiniPlayerFragment.playSpeedIndex = index
    }

    override fun resetPlaySpeed() {
        if (mVLCPlay != null) {
            mVLCPlay!!.setRate(MiniPlayerFragment.PlaySpeedValue[MiniPlayerFragment.playSpeedDefaultIndex])
        }
        if (NativePlayerFragment.getInstance() != null) {
            NativePlayerFragment.getInstance()?.setPlaySpeed(MiniPlayerFragment.PlaySpeedValue[MiniPlayerFragment.playSpeedDefaultIndex])
        }
        MiniPlayerFragment.playSpeedIndex = MiniPlayerFragment.playSpeedDefaultIndex
    }

    override fun getSubtitle(): ArrayList<String?>? {
        var subtitles: ArrayList<String?>? = null
        // Throws when mVLCPlay is null, since the comparison goes through !!.
        if (mVLCPlay?.subTrackCount!! > 0) {
            DebugLog.log("DevicePlayController 1223 getSpuTracksCount: " + mVLCPlay?.subTrackCount)
            subtitles = ArrayList()
            val subTitleIndex = ArrayList<Int?>()
            val name = ArrayList<String?>()
            subtitles.clear()
            val objects = mVLCPlay?.supTrack
            // Tracks counted but not returned also give null rather than an empty list.
            if (objects == null || objects.size == 0) {
                return null
            }
            subTitleIndex.clear()
            name.clear()
            for (n in objects.indices) {
                subtitles.add(objects[n].name)
                // The index and name lists are filled but never returned; only the names leave
                // this method.
                subTitleIndex.add(objects[n].id)
                name.add(objects[n].name)
            }
        } else {
            subtitles = null
        }
        return subtitles
    }

    override fun getSubtitleNameList(): Array<String?>? {
        return mVLCPlay?.subTracks
    }

    override fun setSubtitle(index: Int) {
        mVLCPlay!!.setSubTrack(index)
    }

    override fun getSubTitleIndex(): Int {
        return mVLCPlay!!.subTrackIndex
    }

    override fun setZoomLevel(zoomLevel: Float) {
        if (MiniPlayerFragment.selectedPlayer == 1) {
            NativePlayerFragment.getInstance()?.surface?.setZoomLevel(zoomLevel)
        } else {
            if (MiniPlayerFragment.selectedPlayer == 0) {
                mVLCPlay!!.setZoomLevel(zoomLevel)
            }
        }
    }
}
