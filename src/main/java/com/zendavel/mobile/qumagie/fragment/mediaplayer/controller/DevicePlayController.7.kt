package com.zendavel.mobile.qumagie.fragment.mediaplayer.controller

import android.os.AsyncTask
import android.os.Handler
import android.os.Message
import com.zendavel.media.component.SubtitleInfoItem
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MediaPlayerManagerV2
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MiniPlayerFragment
import com.zendavel.mobile.qumagie.fragment.mediaplayer.VideoPlayFragment
import com.zendavel.mobile.qumagie.fragment.mediaplayer.ZoomableVlcVideoPlayer
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo
import com.zendavel.mobile.qumagie.mediaplayback.VideoPlayBackUtilV2
import com.zendavel.mobile.qumagie.wrapper.stationapi.PhotoStationAPI
import com.zendavel.mobile.qumagieV2.util.Settings
import com.zendavel.playerlibrary.VlcVideoPlayer
import com.zendavel.qdk.qtshttp.QtsHttpCancelController
import com.lanmetro.base.ui.vrwidget.PhotoVRView
import com.lanmetro.common.library.thread.QCL_EasyHandlerThread
import com.lanmetro.debugtools.DebugLog
import java.util.Arrays
import java.util.stream.Collectors
import java.util.stream.IntStream

class DevicePlayController : BaseController() {

    private var mVLCPlay: VLCPlayHelper? = null

    internal var mVideoVR: VideoVRDisplayHelper? = null
    private var mRealTimeVideo: RealTimeVideoDisplayHelper? = null

    private var mediaURL = ""

    inner class PhotoVRDisplayHelper {
        var mVrView: PhotoVRView? = null
        var mListener: PhotoVRView.OnPhotoVRListener =
            DevicePlayControllerPhotoVRDisplayHelperMListenerClosure(this@PhotoVRDisplayHelper, this@DevicePlayController)
        /**
         * vrView must be non-null; a null throws at the listener call.
         */
        fun attachVRView(vrView: PhotoVRView?) {
            mVrView = vrView
            vrView!!.setOnPhotoVRListener(mListener)
        }

        /**
         * The listener is cleared before the reference is dropped, so the view no longer calls
         * back into this helper.
         */
        fun detachVRView() {
            mVrView?.let {
                it.setOnPhotoVRListener(null)
                mVrView = null
            }
        }

        fun switchCardboardMode() {
            mVrView?.let {
                // Display mode 3 is treated as cardboard mode, so this toggles it on or off.
                if (it.getDisplayMode() != 3) {
                    it.enableCardboardMode(true)
                } else {
                    it.enableCardboardMode(false)
                }
            }
        }

        /**
         * Returns 1 when no view is attached.
         */
        val cardboardMode: Int
            get() = if (mVrView != null) {
                mVrView!!.getDisplayMode()
            } else {
                1
            }

        fun reset() {
            detachVRView()
        }
    }

    private inner class AsyncVideoPlayTask :
        AsyncTask<PlayInfo?, Void?, String?>() {
        private var mHlsTId: String = ""
        private var mInfo: PlayInfo? = null
        private var mCancelController: QtsHttpCancelController? = null
        private var transcodingCapability = 2
        override fun doInBackground(vararg params: PlayInfo?): String? {
            if (params.isEmpty()) {
                return ""
            }
            mInfo = params[0]
            return ""
        }

        /**
         * On cancel, UI event 3 is always posted; event 16 is added only when
         * transcodingCapability is 0 or 1, which never holds with the initial value 2.
         */
        override fun onCancelled() {
            postUIEvent(3, null)
            when (transcodingCapability) {
                0, 1 -> postUIEvent(
                    16,
                    null
                )

                else -> {}
            }
        }

        override fun onPostExecute(url: String?) {
            // A null or empty url, or no stored PlayInfo, means nothing to play; doInBackground
            // always returns "", so this path always exits here.
            if (url == null || url.isEmpty() || mInfo == null) {
                return
            }
            mState = 3
            mediaURL = url
            val vInfo = mInfo!!.vInfo
            val startAt = vInfo.playTime
            DebugLog.log("[onPostExecute] startAt= $startAt, mSubPlayMode= ${MediaPlayerManagerV2.getInstance().playMode}")
            when (MediaPlayerManagerV2.getInstance().playMode) {
                0, 2 -> {
                    if (vInfo.isRealTime) {
                        checkCayinLicense(vInfo.isRealTime, mInfo!!.entry.vcodec)
                        val duration = mInfo!!.entry.duration
                        duration.toInt()
                        // With no transcoding id the keep-alive runs with empty ids; otherwise it
                        // targets this file and transcoding id.
                        if (mHlsTId.isEmpty()) {
                            mRealTimeVideo!!.startRealTimeVideo()
                        } else {
                            mRealTimeVideo!!.startRealTimeVideo(mInfo!!.fileId, mHlsTId)
                        }
                        mVLCPlay!!.play()
                        // Playback starts before seeking to the saved play time.
                        mVLCPlay!!.seek(startAt)
                        postUIEvent(
                            26,
                            getCurrentPlayState().state
                        )
                    } else {
                        postUIEvent(
                            26,
                            getCurrentPlayState().state
                        )
                        // Play is started only when the current state is 3; the seek is skipped
                        // for selectedPlayer 1.
                        if (getCurrentPlayState().state == 3) {
                            mVLCPlay!!.play()
                        }
                        if (MiniPlayerFragment.selectedPlayer != 1) {
                            mVLCPlay!!.seek(startAt)
                        }
                    }
                }

                1 -> {
                    if (mHlsTId.isEmpty()) {
                        mVideoVR!!.showVRVideo(url, startAt)
                        // The VR path sets mState to 3 again only for selectedPlayer 1; other
                        // players return without touching it.
                        if (MiniPlayerFragment.selectedPlayer != 1) {
                            return
                        }
                        mState = 3
                        return
                    }
                    mVideoVR!!.showVRVideo(url, startAt, mInfo!!.fileId, mHlsTId)
                    if (MiniPlayerFragment.selectedPlayer != 1) {
                        return
                    }
                    mState = 3
                }
            }
        }

        fun cancelTask() {
            // The HTTP cancel is set before cancelling the task so a running request can stop as
            // well.
            if (mCancelController != null) {
                mCancelController!!.setCancel()
            }
            cancel(true)
        }

        private fun checkPlayQuality(mInfo: PlayInfo?): PlayInfo? {
            // With no available qualities the quality falls back to 64 and the list checks are
            // skipped.
            val availableQuality = mInfo?.vInfo?.availableQualities ?: run {
                mInfo?.vInfo?.quality = 64
                return mInfo
            }

            val newQuality = IntStream.of(*mInfo!!.vInfo.availableQualities)
                .boxed()
                .collect(Collectors.toCollection { ArrayList() })
            if (MiniPlayerFragment.selectedPlayer == 0) {
                if (QPhotoManager.getInstance().nasInfoHelper.isSupportRealTimeTranscode(mContext)) {
                    // When the server supports real-time transcoding, these qualities are appended
                    // without duplicates. For example, available [64, 36] becomes [64, 36, 37, 35,
                    // 34, 33, 32].
                    val newTQuality = intArrayOf(
                        37,
                        36, 35,
                        34, 33,
                        32
                    )
                    for (quality in newTQuality) {
                        if (!newQuality.contains(quality)) {
                            newQuality.add(quality)
                        }
                    }
                }
                DebugLog.log("[checkPlayQuality] vlc availableQuality${Arrays.toString(newQuality.toTypedArray())}, transcodeQuality= ${MiniPlayerFragment.transcodeQuality}")
                // The stored transcodeQuality is kept only if it appears in the list; otherwise
                // quality falls back to 64.
                mInfo.vInfo.quality = if (newQuality.contains(MiniPlayerFragment.transcodeQuality)) MiniPlayerFragment.transcodeQuality else 64
                DebugLog.log("[checkPlayQuality] availableQuality= ${mInfo.vInfo.quality}")
            } else if (MiniPlayerFragment.selectedPlayer == 1) {
                // For selectedPlayer 1, 128 becomes 64, and any quality missing from either the
                // available list or transcode_QualityList also becomes 64.
                if (mInfo.vInfo.quality == 128) {
                    mInfo.vInfo.quality = 64
                }

                if (!newQuality.contains(mInfo.vInfo.quality) || !VideoPlayBackUtilV2.transcode_QualityList.contains(mInfo.vInfo.quality)) {
                    mInfo.vInfo.quality = 64
                }

                DebugLog.log("[checkPlayQuality] native availableQuality= ${Arrays.toString(newQuality.toTypedArray())}, quality= ${mInfo.vInfo.quality}")
            }

            // The chosen quality is written back so the next call starts from it.
            MiniPlayerFragment.transcodeQuality = mInfo.vInfo.quality
            return mInfo
        }

        private val isHEVCLivePhoto: Boolean
            get() {
                // True only for a live photo codec of exactly "HEVC"; this needs mInfo to be set.
                return (mInfo!!.entry.livePhotoCodec != null
                        && mInfo!!.entry.livePhotoCodec == "HEVC")
            }
    }

    private inner class RealTimeVideoDisplayHelper {
        var mHlsHelper: HLSKeepAliveHelper = HLSKeepAliveHelper()

        fun detachRealTimeVideo() {
            // With DQV mode enabled the keep-alive is left running and no stop is sent.
            if (Settings().isEnableDQVMode) {
                return
            }
            mHlsHelper.stopHldKeepAlive()
        }

        fun startRealTimeVideo() {
            mHlsHelper.startHlsKeepAlive(null, null)
        }

        fun startRealTimeVideo(fileId: String?, tId: String?) {
            if (fileId == null || tId == null) return
            mHlsHelper.startHlsKeepAlive(fileId, tId)
        }

        fun reset() {
            detachRealTimeVideo()
        }

        private inner class HLSKeepAliveHelper : Handler.Callback {
            var MSG_KEEP_ALIVE = 0
                private set
            val MSG_STOP = 1
            val KEEP_ALIVE_DELAY = 7000L

            private val mCancelController = QtsHttpCancelController()
            var mData: HLSData? = null
            var mKeepAliveThread = QCL_EasyHandlerThread(this)

            private fun getHSLMessage(what: Int, data: HLSData): Message {
                val msg = Message.obtain()
                msg.what = what
                msg.obj = data
                return msg
            }

            /**
             * Any running keep-alive is stopped first, so at most one stream is kept alive at a
             * time and the old stream receives its stop message.
             */
            fun startHlsKeepAlive(fileId: String?, tId: String?) {
                if (mData != null) {
                    stopHldKeepAlive()
                    mData = null
                }
                mData = HLSData(fileId, tId)
                mKeepAliveThread.useHandler()
                    .sendMessageDelayed(
                        getHSLMessage(MSG_KEEP_ALIVE, mData!!),
                        KEEP_ALIVE_DELAY
                    )
            }

            /**
             * Pending keep-alives are removed before the stop message is queued, so no ping for
             * this stream is sent after the stop. With no active data, nothing is sent.
             */
            fun stopHldKeepAlive() {
                mKeepAliveThread.useHandler().removeMessages(MSG_KEEP_ALIVE)
                if (mData != null) {
                    mKeepAliveThread.useHandler().sendMessage(getHSLMessage(MSG_STOP, mData!!))
                }
                mData = null
            }

            /**
             * Runs on the keep-alive handler thread, so the network calls here never block the UI.
             * The cancel controller is reset first so a previous cancel does not abort this
             * request.
             */
            override fun handleMessage(msg: Message): Boolean {
                val server = QPhotoManager.getInstance().currentServer
                val api = PhotoStationAPI(mContext, server)
                mCancelController.reset()
                val data = msg.obj as HLSData
                if (msg.what == MSG_KEEP_ALIVE) {
                    api.keepHLSAlive(data.mFileId, data.mTid, mCancelController)
                    // Each keep-alive reschedules itself, giving one ping every 7000 ms until
                    // stopHldKeepAlive removes the pending MSG_KEEP_ALIVE.
                    mKeepAliveThread.useHandler()
                        .sendMessageDelayed(getHSLMessage(MSG_KEEP_ALIVE, data), KEEP_ALIVE_DELAY)
                } else if (msg.what == MSG_STOP) {
                    api.stopHLSStream(data.mFileId, data.mTid, mCancelController)
                }
                return true
            }

            private inner class HLSData(fileId: String?, tid: String?) {
                /**
                 * A null id becomes an empty string, so the API calls always receive non-null
                 * values.
                 */
                val mFileId: String = fileId ?: ""
                val mTid: String = tid ?: ""
            }
        }
    }

    inner class VLCPlayHelper {
        var mVideoPlayer: ZoomableVlcVideoPlayer? = null

        private var mVideoSurface: VideoPlayFragment.VideoSurfaces? = null
        var startPlayAtPosition: Long = 0
            private set
        private var mTotalLength: Long = 0
        private var mCurPosition: Long = 0
        private var mBaselineReadBytes = 0
        private var mFileSize: Long = 0
        private var totalLength: Long = 0
        private var waitSurfaceAndPlay = false
        var playLocation = ""
        var internalState = 0
        var mediaReady = false
        var mPosition: Long = -1

        private val mListener: VlcVideoPlayer.VlcPlayListener =
            DevicePlayControllerVLCPlayHelperMListenerClosure(this, this@DevicePlayController)
        var mSubtitleList: ArrayList<SubtitleInfoItem> = ArrayList()

        /**
         * A player is created and given its listener for each helper, so the helper must be built
         * where mContext is already available.
         */
        init {
            mVideoPlayer = ZoomableVlcVideoPlayer(mContext)
            mVideoPlayer!!.setListener(mListener)
        }
    }

    companion object {

        /**
         * Returns true when playback reached its end and the media is of type 3 or 2.
         */
        internal fun shouldFinalizeEndOfPlayback(
            fromEnd: Boolean,
            media: PlayInfo?
        ): Boolean {
            return fromEnd
                && (
                    media?.type == 3
                    || media?.type == 2
                    )
        }
    }
}
