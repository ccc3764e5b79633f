package com.zendavel.mobile.qumagie.fragment.mediaplayer.controller

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.TextureView
import android.view.View
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.fragment.mediaplayer.CustomScrollView
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MediaPlayerManagerV2
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MiniPlayerFragment
import com.zendavel.mobile.qumagie.fragment.mediaplayer.VideoPlayFragment
import com.zendavel.mobile.qumagie.fragment.mediaplayer.ZoomableVlcVideoPlayer
import com.zendavel.mobile.qumagie.fragment.mediaplayer.component.PagerChildCallback
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo
import com.zendavel.mobile.qumagie.wrapper.stationapi.PhotoStationAPI
import com.zendavel.qdk.qtshttp.QtsHttpCancelController
import com.lanmetro.base.ui.vrwidget.VideoVRView
import com.lanmetro.common.library.thread.QCL_EasyHandlerThread

import org.videolan.libvlc.MediaPlayer

// The VLC playback helper and the VR video helper of DevicePlayController,
// including the keep-alive worker for HLS streams.
class DevicePlayController : BaseController() {

    inner class VLCPlayHelper {
        private var totalLength: Long = 0
        private var mediaReady = false
        private var mVideoPlayer: ZoomableVlcVideoPlayer? = null
        private var mTotalLength: Long = 0
        private var mCurPosition: Long = 0
        private var mPosition: Long = -1
        private var mVideoSurface: VideoPlayFragment.VideoSurfaces? = null
        private var mFileSize: Long = 0
        private var startPlayAtPosition: Long = 0L
        private var waitSurfaceAndPlay = false
        private var mBaselineReadBytes = 0

        fun release() {
        }

        fun setAudioTarck(index: Int) {
            mVideoPlayer!!.setAudioTrack(index)
        }

        fun getPosition(): Long {
            // With no total length known, the raw position is returned. Otherwise it is offset by
            // the start point, e.g. start 30000 and mPosition 5000 give 35000.
            if (totalLength == 0L) {
                Log.e(
                    "MiniPlayerFragment",
                    "[getPosition] mPosition= $mPosition"
                )
                return mPosition
            } else {
                Log.e(
                    "MiniPlayerFragment",
                    "[getPosition] mPosition= $mPosition, startPlayAtPosition= $startPlayAtPosition"
                )
                return startPlayAtPosition + mPosition
            }
        }

        fun getDuration(): Long {
            return mVideoPlayer!!.length
        }

        fun getAudioTrackIndex(): Int {
            return mVideoPlayer!!.audioTrackIndex
        }

        fun setSubTrack(index: Int) {
            mVideoPlayer!!.setSubTittleTrack(index)
        }

        fun getAudioTracks(): Array<String>? {
            return mVideoPlayer!!.getAudioTrackNameList()
        }

        fun getSubTrackIndex(): Int {
            return mVideoPlayer!!.getSubTrackIndex()
        }

        fun getSubTracks(): Array<String?>? {
            return mVideoPlayer!!.getSubTittleNameList()
        }

        fun getSupTrack(): Array<MediaPlayer.TrackDescription>? {
            return mVideoPlayer!!.getSubTracks()
        }

        fun getSubTrackCount(): Int {
            return mVideoPlayer!!.getSubTracksCount()
        }

        fun getRate(): Float {
            return mVideoPlayer!!.getRate()
        }

        fun setRate(rate: Float) {
            mVideoPlayer!!.setRate(rate)
        }

        fun stop() {
            mVideoPlayer!!.stop()
        }

        fun detachSurfaceView(removeView: TextureView) {
            Log.i("VLCPlayHelper", "detachSurfaceView :$removeView")
            detachSurfaceView()
        }

        fun attachSurfaceView(videoSurface: VideoPlayFragment.VideoSurfaces) {
            Log.i("VLCPlayHelper", "attachSurfaceView :" + videoSurface.playSurface)
            mVideoSurface = videoSurface
            mVideoPlayer!!.attachSurfaceView(
                mVideoSurface!!.playSurface,
                mVideoSurface!!.subtitleSurface
            )
            // A play requested before a surface existed is deferred until here, then run once.
            if (waitSurfaceAndPlay) {
                waitSurfaceAndPlay = false
                mVideoPlayer!!.play()
            }

            // The saved speed is applied again after each attach.
            MediaPlayerManagerV2.instance.changePlaySpeed(MiniPlayerFragment.playSpeedIndex)
        }

        fun detachSurfaceView() {
            Log.i("VLCPlayHelper", "detachSurfaceView()")

            // Stop the player off the main thread, then detach the surface on the main thread
            val player = mVideoPlayer
            val mainHandler = Handler(Looper.getMainLooper())
            // player.stop() runs on a separate thread, and the surface is detached on the main
            // thread only after stop returns.
            Thread({
                player?.stop()
                mainHandler.post {
                    player?.detachSurfaceView()
                }
            }, "vlc-teardown").start()

            // These fields are cleared at once on the calling thread, without waiting for the
            // teardown thread to finish.
            mVideoSurface = null
            mFileSize = 0
            mBaselineReadBytes = 0
            // mFileSize was just set to 0, so the position and the total length both end up as 0.
            mCurPosition = mFileSize
            mTotalLength = mCurPosition
        }

        fun reset() {
            // The surface is detached before the media info is cleared, and the positions return
            // to their start values so the next media begins fresh.
            detachSurfaceView()
            mVideoPlayer!!.clearMediaInfo()
            mPosition = 0
            totalLength = 0
            startPlayAtPosition = 0
            mediaReady = false
        }

        fun enableVLCTouchEvent(enable: Boolean) {
            mVideoPlayer!!.enableTouchEvent(enable)
        }

        fun initVlcPlayerCallback(
            customScrollView: CustomScrollView,
            mChildReplaceViewTouchListener: View.OnTouchListener,
            pagerChildCallback: PagerChildCallback<PlayInfo>,
            vlcPlayerListener: VideoPlayFragment.VlcPlayerListener
        ) {
            mVideoPlayer!!.setPlayerCallback(
                DevicePlayControllerVLCPlayHelperInitVlcPlayerCallbackClosure(
                    customScrollView,
                    pagerChildCallback, mChildReplaceViewTouchListener, vlcPlayerListener
                )
            )
        }

        fun setZoomLevel(zoomLevel: Float) {
            mVideoPlayer!!.setZoomLevel(zoomLevel)
        }

        fun onDeviceRotate() {
            // This is the only method here that tolerates a missing player. The others assert it
            // exists.
            if (mVideoPlayer != null) mVideoPlayer!!.onDeviceRotate()
        }

        fun setTranslation(translationX: Float, translationY: Float) {
            mVideoPlayer!!.setTranslation(translationX, translationY)
        }
    }

    inner class VideoVRDisplayHelper {
        var mHlsHelper = HLSKeepAliveHelper()
        var mVrView: VideoVRView? = null
        var startAtPosition: Long = 0
        var waitFirstTimeLoadSuccess = false
        var position: Long = -1
        var state = -1

        fun attachVRView(vrView: VideoVRView?) {
            mVrView = vrView
            mVrView!!.setOnVideoVRListener(mListener)
        }

        fun detachVRView() {
            if (mVrView != null) {
                mVrView!!.setOnVideoVRListener(null)
            }
            // The keep-alive is stopped on every detach, which also sends the stop request for an
            // active stream.
            mHlsHelper.stopHldKeepAlive()
            position = -1
            startAtPosition = 0
            mVrView = null
            state = -1
        }

        @JvmOverloads
        fun showVRVideo(
            url: String?,
            startAtPosition: Long,
            fileId: String? = null,
            tId: String? = null
        ) {
            this.startAtPosition = startAtPosition
            // When both fileId and tId are given, the video is loaded as a stream under keep-alive
            // with mode 2. Otherwise mode 1 is used.
            if (fileId != null && tId != null) {
                mHlsHelper.startHlsKeepAlive(fileId, tId)
                if (mVrView != null) {
                    mVrView!!.loadVideo(url, 2, 1)
                    // Set only when a view was present to load into.
                    waitFirstTimeLoadSuccess = true
                }
            } else {
                if (mVrView != null) {
                    mVrView!!.loadVideo(url, 1, 1)
                    waitFirstTimeLoadSuccess = true
                }
            }
        }

        var mListener: VideoVRView.OnVideoVRListener =
            DevicePlayControllerVideoVRDisplayHelperMListenerClosure(this@DevicePlayController, this)

        fun switchCardboardMode() {
            if (mVrView != null) {
                // Toggles cardboard mode: display mode 3 turns it off, and any other mode turns it
                // on.
                if (mVrView!!.displayMode != 3) {
                    mVrView!!.enableCardboardMode(true)
                } else {
                    mVrView!!.enableCardboardMode(false)
                }
            }
        }

        val cardboardMode: Int
            get() = if (mVrView != null) {
                mVrView!!.displayMode
            } else {
                // Reports mode 1 when no VR view is attached.
                1
            }

        fun play() {
            if (mVrView != null) {
                mVrView!!.playVideo()
                // The state value is 3 while playing and 5 while paused, and -1 after a detach.
                state = 3
            }
        }

        fun pause() {
            if (mVrView != null) {
                mVrView!!.pauseVideo()
                state = 5
            }
        }

        fun seek(position: Long) {
            if (mVrView != null) {
                mVrView!!.seekTo(position)
            }
        }

        val currentPosition: Long
            get() = if (mVrView != null) {
                val p = mVrView!!.currentPosition
                // Positions of 500 or less are reported as 0, e.g. 400 gives 0 and 600 gives 600.
                if (p > 500) p else 0
            } else {
                0
            }

        fun reset() {
            detachVRView()
        }

        // Periodically pings the server so an HLS stream stays alive, and stops it when done
        inner class HLSKeepAliveHelper : Handler.Callback {
            var MSG_KEEP_ALIVE: Int = 0
                private set
            val MSG_STOP: Int = 1
            val KEEP_ALIVE_DELAY: Long = 7000
            /**
             * Keep-alive and stop requests for one stream share this controller, and each request
             * resets it first, so a cancel only reaches the request in flight.
             */
            private val mCancelController = QtsHttpCancelController()
            var mData: HLSData? = null
            var mKeepAliveThread: QCL_EasyHandlerThread =
                QCL_EasyHandlerThread(this)

            fun startHlsKeepAlive(fileId: String?, tId: String?) {
                // A second start first stops the previous stream, so only one keep-alive loop runs
                // at a time.
                if (mData != null) {
                    stopHldKeepAlive()
                    mData = null
                }

                mData = HLSData(fileId, tId)

                val msg = getHSLMessage(MSG_KEEP_ALIVE, mData!!)
                // The first ping waits a full delay, so a freshly started stream gets no request
                // for 7 seconds.
                mKeepAliveThread.useHandler().sendMessageDelayed(msg, KEEP_ALIVE_DELAY)
            }

            fun stopHldKeepAlive() {
                // Pending keep-alives are dropped before the stop is queued, so no further ping
                // for this stream is sent once the stop request is queued.
                mKeepAliveThread.useHandler().removeMessages(MSG_KEEP_ALIVE)
                if (mData != null) {
                    // The stop carries the current HLSData, so the server is told to end the same
                    // file and tId that were being kept alive.
                    val msg = getHSLMessage(MSG_STOP, mData!!)
                    mKeepAliveThread.useHandler().sendMessage(msg)
                }
                mData = null
            }

            /**
             * Runs on the keep-alive thread, so the server calls below block that thread and never
             * the main thread.
             */
            override fun handleMessage(msg: Message): Boolean {
                val curServer = QPhotoManager.getInstance().getCurrentServer()
                val api = PhotoStationAPI(mContext, curServer)

                mCancelController.reset()
                val data = msg.obj as HLSData
                if (msg.what == MSG_KEEP_ALIVE) {
                    api.keepHLSAlive(data.mFileId, data.mTid, mCancelController)
                    // Each keep-alive reschedules itself, so pings repeat every 7 seconds until
                    // stopHldKeepAlive removes the pending message.
                    val msg = getHSLMessage(MSG_KEEP_ALIVE, data)
                    mKeepAliveThread.useHandler().sendMessageDelayed(msg, 7000L)
                } else if (msg.what == MSG_STOP) {
                    api.stopHLSStream(data.mFileId, data.mTid, mCancelController)
                }
                return true
            }

            private fun getHSLMessage(what: Int, data: HLSData): Message {
                val msg = Message.obtain()
                msg.what = what
                msg.obj = data
                return msg
            }

            inner class HLSData(fileId: String?, tid: String?) {
                val mFileId: String
                val mTid: String

                init {
                    // Null ids become empty strings so the non-null fields can be passed to the
                    // API calls.
                    mFileId = fileId ?: ""
                    mTid = tid ?: ""
                }
            }
        }
    }
}
