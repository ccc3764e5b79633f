package com.zendavel.mobile.qumagie.fragment.mediaplayer.controller

import android.content.Context
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.TextureView
import androidx.appcompat.app.AlertDialog
import com.google.vr.sdk.widgets.common.TrackingSensorsHelper
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagie.fragment.mediaplayer.BGM
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MediaPlayerManagerV2
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MiniPlayerFragment
import com.zendavel.mobile.qumagie.fragment.mediaplayer.VideoPlayFragment
import com.zendavel.mobile.qumagie.fragment.mediaplayer.component.PeriodAsyncCountTimer
import com.zendavel.mobile.qumagie.fragment.mediaplayer.event.PlayStateEvent
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.MediaPlayListV2
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo
import com.lanmetro.base.ui.vrwidget.PhotoVRView
import com.lanmetro.base.ui.vrwidget.VideoVRView
import com.lanmetro.common.library.thread.QCL_EasyHandlerThread
import com.lanmetro.common.library.threadpool.QCL_ThreadPool
import java.util.ArrayList
import kotlinx.coroutines.Job

class DevicePlayController(context: Context, callback: PlayCtrl.IContentChangeCallback, activityContextCallback: PlayCtrl.IActivityContextCallback) : BaseController(context, callback, activityContextCallback) {

    private var mTask: AsyncVideoPlayTask? = null
    private var mVLCPlay: VLCPlayHelper? = null
    private var mPhotoVR: PhotoVRDisplayHelper? = null
    var mVideoVR: VideoVRDisplayHelper? = null
    private var mSlideshowTimer: PeriodAsyncCountTimer? = null
    private var mRealTimeVideo: RealTimeVideoDisplayHelper? = null
    private var mTaskList = ArrayList<AsyncTask<*, *, *>>()
    private var mFaceTask: AsyncGetFaceRectTask? = null
    private var mNewPlayListIncoming = true
    private var mediaURL: String = ""
    private var slidePeriodFromSetting: Long = -1
    var mediaInfo: PlayInfo? = null

    @Volatile
    private var isCurrentHlsSourceHttp = false

    @Volatile
    private var isCurrentHlsSourceHttps = false
    private var mAsyncThread: QCL_EasyHandlerThread? = null
    private var mAsyncThreadPool: QCL_ThreadPool? = null

    private var mPlayOnlineVideoJob: Job? = null

    companion object {
        const val TAG = "DevicePlayController"

        const val UpdateInterval: Long = 500

        const val NORMAL_MODE = 0x0 // normal mode
        const val SLIDE_SHOW = 0x2 // slide show mode
        const val VR_360 = 0x1

        const val EVENT_URL = 0
        const val EVENT_LIVE_PHOTO_ID = 1
        const val EVENT_START_TIME = 2

        private const val ARG_PLAY = 0x1
        private const val ARG_REQUEST_VR = 0x2

        private const val MSG_DELAY_CHECK = 0x1

        private const val DELAY_TIME = 300L

        private var isSupportCardboard = false;

        private const val VR_PAUSE_START_INTERVAL = 500

        /**
         * True only when playback ended on its own and the current media has type 3 or 2; a null
         * media or any other type returns false, so release() then just resets the state.
         */
        internal fun shouldFinalizeEndOfPlayback(fromEnd: Boolean, media: PlayInfo?): Boolean {
            return fromEnd && (media?.type == 3 || media?.type == 2)
        }
    }

    private var mBgm: BGM? = null
    private var mActivatedDialog: AlertDialog? = null

    // Handles the delayed play and VR request messages posted to mAsyncThread
    private val mMessageCallback = Handler.Callback { msg ->
        when (msg.arg1) {
            // The play message carries the index it was queued for in arg2, so a delayed play that
            // arrives after the user has moved to another item is dropped instead of playing the
            // wrong one.
            ARG_PLAY -> if (msg.arg2 == mIndex) {
                doPlay()
            }
            ARG_REQUEST_VR -> when (mCurrentMedia.type) {
                1 -> postUIEvent(1026, null)
                2 -> postUIEvent(1025, null)
                3 -> postUIEvent(1028, null)
            }
        }
        true
    }

    init {
        mAsyncThread = QCL_EasyHandlerThread(mMessageCallback)
        mAsyncThreadPool = QCL_ThreadPool(DevicePlayController::class.java.name, false)
        // Cardboard support is kept in a companion field, so the latest controller built sets it
        // for every instance.
        val sensors = TrackingSensorsHelper(mContext!!.packageManager)
        isSupportCardboard = sensors.areTrackingSensorsAvailable()
    }

    fun getMediaURL(): String {
        return mediaURL
    }

    override fun OnUIResponse(event: PlayCtrl.UIResponseEvent) {
        when (event.response) {
            1 -> {
                var surfaces = event.`object` as VideoPlayFragment.VideoSurfaces;
                Log.i(TAG, "OnUIResponse : VIDEO_SURFACE_AVAILABLE : " + surfaces.playSurface);
                if (mVLCPlay != null) {
                    mVLCPlay!!.attachSurfaceView(surfaces);
                }
                MediaPlayerManagerV2.getInstance().postEvent(PlayCtrl.UIRequestEvent(41, null))
            }
            2 -> {
                var surface = event.`object` as TextureView;
                Log.i(TAG, "OnUIResponse : VIDEO_SURFACE_DESTROY : " + surface);
                if (mVLCPlay != null) {
                    mVLCPlay!!.detachSurfaceView(surface);
                }
                if (mRealTimeVideo != null) {
                    mRealTimeVideo!!.detachRealTimeVideo();
                    // Real-time video only needs its own detach, so the method returns here right
                    // after it.
                    return;
                }
            }
            3 -> {
                var surface = event.`object` as VideoVRView;
                Log.i(TAG, "OnUIResponse : VIDEO_VR_VIEW_AVAILABLE : " + surface);
                // This assumes prepare() has already created the VR helper; a null helper here
                // throws.
                mVideoVR!!.attachVRView(surface);
                MediaPlayerManagerV2.getInstance().setPlayMode(1)
                doPlay()
                postUIEvent(6, null);
            }
            4 -> {
                Log.i(TAG, "OnUIResponse : VIDEO_VR_VIEW_DESTROY : ")
                mVideoVR!!.detachVRView()
                MediaPlayerManagerV2.getInstance().setPlayMode(0)
                postUIEvent(6, null);
                // Returning from the VR view queues a replay of the current index only when the
                // video has a play time above zero.
                if (mCurrentMedia != null && mCurrentMedia!!.vInfo != null && mCurrentMedia!!.vInfo.playTime > 0) {
                    sendDelayCheck(MSG_DELAY_CHECK, ARG_PLAY, mIndex, 0L);
                }
            }

            5 -> {
                var surface = event.`object` as PhotoVRView;
                Log.i(TAG, "OnUIResponse : PHOTO_VR_VIEW_AVAILABLE : " + surface);
                mPhotoVR!!.attachVRView(surface);
                MediaPlayerManagerV2.getInstance().setPlayMode(1)
                postUIEvent(6, null);
                if (mCurrentMedia != null && mCurrentMedia!!.type == 3) {
                    postUIEvent(21, null);
                }
            }

            6 -> {
                Log.i(TAG, "OnUIResponse : PHOTO_VR_VIEW_DESTROY : ")
                var surface = event.`object` as PhotoVRView;
                mPhotoVR!!.detachVRView()
                MediaPlayerManagerV2.getInstance().setPlayMode(0)
                postUIEvent(6, null);
                if (mCurrentMedia != null && mCurrentMedia!!.type == 3) {
                    postUIEvent(20, null);
                }
            }

            9 -> {
                val playerCallback = event.`object` as VideoPlayFragment.PlayerCallback;
                if (mVLCPlay != null) {
                    mVLCPlay!!.initVlcPlayerCallback(playerCallback.scrollView, playerCallback.mChildReplaceViewTouchListener, playerCallback.pagerChildCallback, playerCallback.vlcPlayerListener)
                }
            }

            10 -> {
                var enable = event.`object` as Boolean
                if (mVLCPlay != null) {
                    mVLCPlay!!.enableVLCTouchEvent(enable)
                }
            }
        }
    }

    override fun setPlayList(playList: MediaPlayListV2, index: Int) {
        super.setPlayList(playList, index)
        mNewPlayListIncoming = true
    }

    override fun checkListConsistent(): Boolean {
        var inited = super.checkListConsistent()
        // When the list no longer matches and the state was 3 or 5, the state falls back to 0 so
        // the controller is not left claiming a state for a list it can no longer trust.
        if (!inited && (mState == 3 || mState == 5)) {
            mState = 0
        }
        return inited
    }

    override fun prepare(): Boolean {
        slidePeriodFromSetting = SystemConfig.getSlideShowDurationBySetting(mContext)
        // Helpers and the slideshow timer are built only on the first prepare (state -1); later
        // calls keep them and only clear the index and play list.
        if (mState == -1) {
            mSlideshowTimer = object : PeriodAsyncCountTimer(0, slidePeriodFromSetting, UpdateInterval) {

                override fun onTick(onTick: Long, countFinishMs: Long) {
                    postSeekStateEvent(onTick.toInt(), countFinishMs.toInt(), false)
                }

                // A cancelled countdown resets the seek bar; only a countdown that runs to the end
                // advances to the next item.
                override fun onFinish(isCancel: Boolean) {
                    Log.i("mSlideshowTimer", "isCancel : $isCancel")
                    if (!isCancel) {
                        handleEndReach()
                    } else {
                        postRestSeek()
                    }

                }

                override fun onStart() {

                }

            }
            if (mVLCPlay == null) {
                mVLCPlay = VLCPlayHelper();
            }
            mVLCPlay!!.prepare();
            if (mPhotoVR == null) {
                mPhotoVR = PhotoVRDisplayHelper()
            }
            if (mVideoVR == null) {
                mVideoVR = VideoVRDisplayHelper()
            }
            if (mRealTimeVideo == null) {
                mRealTimeVideo = RealTimeVideoDisplayHelper()
            }
            mState = 0
        } else {
            mIndex = -1
            mPlayList = null
            mState = 0
        }
        // The period is refreshed on every prepare, so a changed slideshow duration setting takes
        // effect without rebuilding the timer; this relies on the timer having been built by the
        // first prepare.
        mSlideshowTimer!!.updateTimePeriod(0, slidePeriodFromSetting, UpdateInterval)
        postStateEvent()
        return true
    }

    override fun cancelSlideshowTimer(mediaType: String) {
        if (mSlideshowTimer != null) {
            mSlideshowTimer!!.cancel()
        }
        // Type "2" keeps the current state after the timer is cancelled; every other type drops
        // back to state 0 and announces it.
        if (mediaType != "2") {
            mState = 0
            MediaPlayerManagerV2.getInstance().postEvent(PlayStateEvent(mState, mIndex))
        }
    }

    @Override
    override fun checkAutoHideState() {
        postUIEvent(42, null)
    }

    override fun invalidateOptionMenu(showZoomUI: Boolean) {
        postUIEvent(32, showZoomUI)
    }

    override fun reset() {
        // The online play job is cancelled before the base reset so it cannot start playback on a
        // list that has just been cleared.
        mPlayOnlineVideoJob?.cancel()
        mPlayOnlineVideoJob = null

        super.reset();
        if (mSlideshowTimer != null) {
            mSlideshowTimer!!.cancel()
        }
        if (mAsyncThread != null) {
            // Queued delayed plays are removed so a play posted before the reset does not fire
            // afterwards.
            mAsyncThread!!.useHandler()?.removeMessages(MSG_DELAY_CHECK);
        }
        mTask?.cancelTask();
        if (mVLCPlay != null) {
            mVLCPlay!!.reset()
        }
        if (mPhotoVR != null) {
            mPhotoVR!!.reset()
        }
        if (mVideoVR != null) {
            mVideoVR!!.reset()
        }
        if (mRealTimeVideo != null) {
            mRealTimeVideo!!.reset()
        }
        if (mBgm != null) {
            mBgm!!.dispose()
        }

        mState = 0
    }

    override fun release(fromEnd: Boolean) {
        mState = 0
        if (shouldFinalizeEndOfPlayback(fromEnd, mCurrentMedia)) {
            // The end-of-playback UI event is posted one second later on the main thread rather
            // than sent at once.
            Handler(Looper.getMainLooper()).postDelayed({
                postUIEvent(1029, null);
            }, 1000)
            // Only server media is looked up in the database; media from other apps takes its
            // length from the mini player panel instead.
            if (!mCurrentMedia.isLocalFile && !mCurrentMedia.isFromOtherApp) {
                val mediaDao = QuMagieDatabase.getInstance(context).mediaDao()
                val loadMedia = mediaDao.loadMedia(mCurrentMedia.entry.uid)
                if (loadMedia != null && !MiniPlayerFragment.videoNotSeekable) {
                    // The duration is stored in seconds and scaled to milliseconds, e.g. 90
                    // becomes 90000; non-video types report 0, and the seek state is set to its
                    // end.
                    val totalTime = if (mCurrentMedia.type == 2) loadMedia.duration.toInt() * 1000 else 0
                    val maxPlaySize = if (mCurrentMedia.type == 2) loadMedia.duration.toInt() * 1000 else 0
                    postSeekStateEvent(totalTime, maxPlaySize, false)
                }
            } else if (mCurrentMedia.type == 2 && mCurrentMedia.isFromOtherApp) {
                // A missing panel gives 0 for both values.
                val totalTime = MiniPlayerFragment.panel?.totalTime ?: 0
                postSeekStateEvent(totalTime, totalTime, false)
            }
        }
    }
}
