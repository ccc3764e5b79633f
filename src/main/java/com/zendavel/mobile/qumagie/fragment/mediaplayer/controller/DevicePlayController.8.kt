package com.zendavel.mobile.qumagie.fragment.mediaplayer.controller

import android.net.Uri
import android.util.Log
import com.zendavel.TransferHttpServer.RequestHandler.TransferRequestHandler
import com.zendavel.media.component.SubtitleInfoItem
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MiniPlayerFragment
import com.zendavel.mobile.qumagie.fragment.mediaplayer.NativePlayerFragment
import com.zendavel.mobile.qumagie.fragment.mediaplayer.VideoPlayFragment
import com.zendavel.mobile.qumagie.fragment.mediaplayer.ZoomableVlcVideoPlayer
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo
import com.lanmetro.debugtools.DebugLog

class DevicePlayController : BaseController() {
    private var mediaInfo: PlayInfo?=null

    private var mediaURL: String = ""


    inner class VLCPlayHelper {

        private var startPlayAtPosition: Long = 0
        private var playLocation: String = ""
        private var totalLength: Long = 0
        private var mVideoSurface: VideoPlayFragment.VideoSurfaces? = null
        private var waitSurfaceAndPlay: Boolean = false
        private var mediaReady: Boolean = false
        private var mFileSize: Long = 0
        private var mBaselineReadBytes: Int = 0 // read bytes when play
        private var mCurPosition: Long = 0 // position when play
        private var mTotalLength: Long = 0
        private var mPosition: Long = -1
        private var mSubtitleList = java.util.ArrayList<SubtitleInfoItem>()
        private var mVideoPlayer: ZoomableVlcVideoPlayer? = null

        fun setStartPlayAtPosition(startPlayAtPosition: Long) {
            this.startPlayAtPosition = startPlayAtPosition
        }

        fun getTotalLength(): Long {
            return totalLength
        }

        fun setTotalLength(totalLength: Long) {
            this.totalLength = totalLength
        }

        fun getMVideoSurface(): VideoPlayFragment.VideoSurfaces? {
            return mVideoSurface
        }

        fun setMVideoSurface(mVideoSurface: VideoPlayFragment.VideoSurfaces?) {
            this.mVideoSurface = mVideoSurface
        }

        fun getWaitSurfaceAndPlay(): Boolean {
            return waitSurfaceAndPlay
        }

        fun setWaitSurfaceAndPlay(waitSurfaceAndPlay: Boolean) {
            this.waitSurfaceAndPlay = waitSurfaceAndPlay
        }

        fun getMediaReady(): Boolean {
            return mediaReady
        }

        fun setMediaReady(mediaReady: Boolean) {
            this.mediaReady = mediaReady
        }

        fun getMFileSize(): Long {
            return mFileSize
        }

        fun setMFileSize(mFileSize: Long) {
            this.mFileSize = mFileSize
        }

        fun getMBaselineReadBytes(): Int {
            return mBaselineReadBytes
        }

        fun setMBaselineReadBytes(mBaselineReadBytes: Int) {
            this.mBaselineReadBytes = mBaselineReadBytes
        }

        fun getMCurPosition(): Long {
            return mCurPosition
        }

        fun setMCurPosition(mCurPosition: Long) {
            this.mCurPosition = mCurPosition
        }

        fun getMTotalLength(): Long {
            return mTotalLength
        }

        fun setMTotalLength(mTotalLength: Long) {
            this.mTotalLength = mTotalLength
        }

        protected fun getMSubtitleList(): java.util.ArrayList<SubtitleInfoItem> {
            return mSubtitleList
        }

        protected fun setMSubtitleList(mSubtitleList: java.util.ArrayList<SubtitleInfoItem>) {
            this.mSubtitleList = mSubtitleList
        }


        fun reAttachSurface() {
            mVideoPlayer?.reAttachSurfaceIfVoutLost()
        }

        fun setPlayLocation(url: String?, startPlayAtPosition: Long) {
            setPlayLocation(url, startPlayAtPosition, 0)
        }

        fun setFileSize(fileSize: Long) {
            this.mFileSize = fileSize
        }

        /**
         * Estimates how far playback is covered by bytes read so far, in the player's time units.
         * Read bytes are scaled to time by mFileSize and mTotalLength, so both must be set and
         * mFileSize must be nonzero, or the division yields Infinity or NaN.
         */
        internal fun calculateBufferPercent(): Float {
            val currentReadBytes = mVideoPlayer?.getReadBytes() ?: 0
            // A missing player counts as 0 read bytes, so with a positive baseline the difference
            // goes negative.
            val totalReadBytes = currentReadBytes!! - mBaselineReadBytes
            val bufferPercent: Float
            // With a baseline, only bytes read since play began are counted and added to the
            // position at that moment. Example: baseline 1000, current 6000, file 100000 bytes,
            // length 60000, position 30000 gives 5000/100000*60000+30000 = 33000.
            if (mBaselineReadBytes > 0) {
                bufferPercent = (totalReadBytes.toFloat() / mFileSize) * mTotalLength + mCurPosition
            } else {
                // Without a baseline, every byte read is counted from the start. Example: 25000 of
                // 100000 bytes with length 60000 gives 15000.
                bufferPercent = (currentReadBytes.toFloat() / mFileSize) * mTotalLength
            }
            return bufferPercent
        }

        fun setPlayLocation(url: String?, startPlayAtPosition: Long, totalLength: Long) {
            setPlayLocation(url, startPlayAtPosition, totalLength, 0, 0, 0)
        }

        fun setPlayLocation(
            url: String?, startPlayAtPosition: Long, totalLength: Long,
            motionPhotoSize: Long, motionPhotoVideoSize: Long, motionPhotoVideoOffset: Long
        ) {
            this.startPlayAtPosition = startPlayAtPosition
            // The media is marked not ready before the new location is loaded, so callers never
            // see the old ready state for the new URL.
            this.mediaReady = false

            TransferRequestHandler.resetLastTransferStatusCode()
            this.playLocation = url ?: ""
            // The outer mediaURL is kept in step with this location, because play() reads it
            // through getMediaURL().
            mediaURL = playLocation
            DebugLog.log(
                "[setPlayLocation] url= " + playLocation + ", mime= " +
                        this@DevicePlayController.mediaInfo?.entry?.mime +
                        ", vcodec= " +
                        this@DevicePlayController.mediaInfo?.entry?.vcodec +
                        ", motionPhotoVideoSize= " + motionPhotoVideoSize +
                        ", motionPhotoSize= " + motionPhotoSize +
                        ", motionPhotoVideoOffset= " + motionPhotoVideoOffset +
                        ", startPlayAtPosition= " + startPlayAtPosition +
                        ", totalLength= " + totalLength
            )
            // Software decoding is chosen before setMedia so it already applies when the new media
            // opens.
            mVideoPlayer?.let {
                val mime = this@DevicePlayController.mediaInfo?.entry?.mime
                val vcodec = this@DevicePlayController.mediaInfo?.entry?.vcodec
                it.setForceSwDecode(shouldForceSwDecode(mime, vcodec))
            }
            // A nonzero video size means the video sits inside a motion photo. Size, video size
            // and offset are set before setMedia so the player opens only that byte range.
            if (motionPhotoVideoSize != 0L) {
                mVideoPlayer!!.setMotionPhotoSize(motionPhotoSize)
                mVideoPlayer!!.setMotionPhotoVideoSize(motionPhotoVideoSize)
                mVideoPlayer!!.setMotionPhotoVideoOffset(motionPhotoVideoOffset)
                mVideoPlayer!!.setMedia(playLocation, false, true)
            } else {
                mVideoPlayer!!.setMedia(playLocation)
            }


            this.totalLength = totalLength

            // Subtitles are added again after each setMedia, so every item in the current list is
            // attached to the new media.
            for (subtitleInfoItem in mSubtitleList) {
                mVideoPlayer!!.addImportSubTittle(
                    subtitleInfoItem.subtitleDisplayName,
                    subtitleInfoItem.subtitleFilePath
                )
            }

        }

        /**
         * Only MPEG, AVI and DLNA MPEG transport stream types are always software decoded.
         * QuickTime files are software decoded unless the codec is h264, hevc or h265. A null mime
         * or codec is treated as an empty string.
         */
        private fun shouldForceSwDecode(
            mime: String?,
            vcodec: String? = null
        ): Boolean {
            val mimeStr = mime?.lowercase() ?: ""
            val codecStr = vcodec?.lowercase() ?: ""
            return when {
                mimeStr == "video/mpeg" || mimeStr == "video/x-msvideo" ||
                        mimeStr == "video/vnd.dlna.mpeg-tts" -> true
                mimeStr == "video/quicktime" -> {
                    // mov 只從 codec 判斷：非 H.264 / H.265 才走 SW
                    codecStr != "h264" && codecStr != "hevc" && codecStr != "h265"
                }
                else -> false
            }
        }

        fun updateSubtitleList(subtitleInfoItems: List<SubtitleInfoItem>?) {
            // The list is always emptied, so a null argument leaves no subtitles.
            mSubtitleList.clear()
            if (subtitleInfoItems != null) {

                mSubtitleList.addAll(subtitleInfoItems)
            }
        }


        fun prepare() {
            mVideoPlayer!!.stop()
        }

        fun seek(seekTime: Long) {
            Log.e("DevicePlayController", "[seek] player= " + MiniPlayerFragment.getSelectedPlayer() + ", seekTime= " + seekTime)

            // The seek event is posted before the player seeks, with time and length narrowed to
            // Int.
            postSeekStateEvent(seekTime.toInt(), mVideoPlayer!!.getLength().toInt(), true)

            mVideoPlayer!!.seek(seekTime)
            mPosition = seekTime
        }

        fun play() {
            DebugLog.log("mediaURL = " + getMediaURL())
            if(mediaInfo!=null && mediaInfo!!.entry!=null) {
                DebugLog.log("live photo codec = " + mediaInfo!!.entry.livePhotoCodec)
                DebugLog.log("video codec = " + mediaInfo!!.entry.vcodec)
                DebugLog.log("mime type = " + mediaInfo!!.entry.mime)
                DebugLog.log("canPlayWithNativePlayer = " + (MiniPlayerFragment.getSelectedPlayer() == 1))
                DebugLog.log("player = " + MiniPlayerFragment.getSelectedPlayer())
            }

            // Selected player 1 is the native player
            if (MiniPlayerFragment.getSelectedPlayer() == 1) {
                if (NativePlayerFragment.getInstance() != null) {
                    if (NativePlayerFragment.getInstance()!!.getSurface() != null) {
                        if (MiniPlayerFragment.getChangePlayQuality()) {
                            // Case 1 --> Restart playing video
                            var seekTime: Long? = null
                            // A positive surface position wins; otherwise the panel's seek time is
                            // used, and a missing panel makes startTime null and throws.
                            if ((NativePlayerFragment.getInstance()?.getSurface()?.currentPosition ?: 0) > 0) {
                                seekTime = NativePlayerFragment.getInstance()?.getSurface()?.currentPosition?.toLong()
                            } else {
                                seekTime = MiniPlayerFragment.getPanel()?.getSeekTime()?.toLong()
                            }
                            val startTime = seekTime!!
                            NativePlayerFragment.getInstance()?.getSurface()?.updateMediaUrl(Uri.parse(getMediaURL()), startTime)
                            // The quality flag is cleared after the URL is swapped, so the next
                            // play resumes instead of restarting.
                            MiniPlayerFragment.setChangePlayQuality(false)
                        } else {
                            // Case 2 --> Resume playing video
                            NativePlayerFragment.getInstance()?.getSurface()?.doPauseResume()

                            var seekTime: Int? = if ((NativePlayerFragment.getInstance()?.getSurface()?.currentPosition ?: 0) > 0) {
                                if (NativePlayerFragment.getInstance() != null) NativePlayerFragment.getInstance()?.getSurface()?.currentPosition else 0
                            } else {
                                if (MiniPlayerFragment.getPanel() != null) MiniPlayerFragment.getPanel()?.getSeekTime() else 0
                            }
                            NativePlayerFragment.getInstance()?.setResumeTime((seekTime ?: 0).toLong())
                        }
                    } else {
                        // Case 3 --> Start playing video
                        var seekTime: Int? = if ((NativePlayerFragment.getInstance()?.getSurface()?.currentPosition ?: 0) > 0) {
                            if (NativePlayerFragment.getInstance() != null) NativePlayerFragment.getInstance()?.getSurface()?.currentPosition else 0
                        } else {
                            if (MiniPlayerFragment.getPanel() != null) MiniPlayerFragment.getPanel()?.getSeekTime() else 0
                        }
                        // This is the gap in whole seconds between the seek time and the panel's
                        // total time. A gap under one second means the seek time is at the end, so
                        // playback starts again from 0. Example: 59500 against 60000 gives
                        // 500/1000 = 0.
                        val diff = Math.abs(
                            seekTime!! - (if (MiniPlayerFragment.getPanel() != null) MiniPlayerFragment.getPanel()
                                ?.getTotalTime() else 0)!!
                        ) / 1000
                        if (diff < 1) {
                            seekTime = 0
                        }

                        // Keys: 0 = url, 2 = play time, 1 = live photo
                        var sendString: MutableMap<Any, Any>? = HashMap()
                        sendString?.put(0, getMediaURL())
                        sendString?.put(2, seekTime.toString())
                        if (mediaInfo != null && mediaInfo?.entry != null && mediaInfo?.entry?.livePhoto != null) {
                            sendString?.put(1, mediaInfo?.entry?.livePhoto!!)
                        }
                        postUIEventOnHanler(1024, sendString)
                        waitSurfaceAndPlay = true
                        NativePlayerFragment.getInstance()?.setResumeTime(seekTime!!.toLong())
                    }
                } else {
                    // Case 4 --> Native player fragment is not on screen
                    var sendString: MutableMap<Any, Any> = HashMap()
                    sendString[0] = getMediaURL()

                    // Same start time rule as Case 3: the surface position if positive, otherwise
                    // the panel's seek time, reset to 0 within a second of the end.
                    var seekTime: Int? = if ((NativePlayerFragment.getInstance()?.getSurface()?.currentPosition ?: 0) > 0) {
                        if (NativePlayerFragment.getInstance() != null) NativePlayerFragment.getInstance()?.getSurface()?.currentPosition else 0
                    } else {
                        if (MiniPlayerFragment.getPanel() != null) MiniPlayerFragment.getPanel()?.getSeekTime() else 0
                    }
                    val diff = Math.abs(
                        seekTime!! - (if (MiniPlayerFragment.getPanel() != null) MiniPlayerFragment.getPanel()
                            ?.getTotalTime() else 0)!!
                    ) / 1000
                    if (diff < 1) {
                        seekTime = 0
                    }
                    sendString[2] = seekTime.toString()
                    if (mediaInfo != null && mediaInfo?.entry != null && mediaInfo?.entry?.livePhoto != null) {
                        sendString[1] = mediaInfo?.entry?.livePhoto!!
                    }
                    postUIEventOnHanler(1024, sendString)
                    waitSurfaceAndPlay = true
                    NativePlayerFragment.getInstance()?.setResumeTime(seekTime!!.toLong())
                }
            } else {
                // If there is no surface yet, the UI is asked for one with event 1024. Playback is
                // deferred through waitSurfaceAndPlay instead of calling play on a player with no
                // output.
                if (mVideoSurface == null) {
                    postUIEventOnHanler(1024, null)
                    waitSurfaceAndPlay = true
                } else {
                    mVideoPlayer!!.play()
                }
            }
        }

        fun pause() {
            mVideoPlayer!!.pause()
        }

        fun importSubTittle(subTitleName: String?, subtitlePath: String?) {
            mVideoPlayer!!.addImportSubTittle(subTitleName, subtitlePath)
        }


    }

    companion object {
        /**
         * This is true only when playback ended from the end and the media type is 2 or 3. A null
         * media gives false.
         */
        internal fun shouldFinalizeEndOfPlayback(
            fromEnd: Boolean,
            media: PlayInfo?
        ): Boolean =
            fromEnd && (
                (media?.type == 3) ||
                    (media?.type == 2)
            )
    }
}
