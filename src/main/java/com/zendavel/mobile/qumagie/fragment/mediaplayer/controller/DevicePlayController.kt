/*
 * Drives playback of a play list of photos, videos and live photos, keeping the current index and
 * a PlayState and routing play, pause, seek and stop to a VLC helper, a native player fragment,
 * 360-degree views or a slideshow timer, chosen by playMode and selectedPlayer. prepare() must run
 * first, since it builds the helpers that later calls reach with !!. jump() selects an item,
 * handleContentChange() decides whether it starts, and doPlay() plays a local file or picks a
 * quality and runs AsyncVideoPlayTask to build the stream URL. Delayed requests carry the item
 * index, and real-time HLS streams are pinged every 7000 ms until stopped.
 */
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
import com.zendavel.mobile.qumagie.fragment.mediaplayer.component.PlayState
import com.zendavel.mobile.qumagie.fragment.mediaplayer.event.PlayStateEvent
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.MediaPlayListV2
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo
import com.zendavel.mobile.qumagie.fragment.mediaplayer.util.PlayType
import com.lanmetro.base.ui.vrwidget.PhotoVRView
import com.lanmetro.base.ui.vrwidget.VideoVRView
import com.lanmetro.common.library.thread.QCL_EasyHandlerThread
import com.lanmetro.common.library.threadpool.QCL_ThreadPool
import java.util.ArrayList
import kotlinx.coroutines.Job
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.database.qumagie.media.MediaDao
import com.zendavel.mobile.qumagie.fragment.mediaplayer.NativePlayerFragment
import com.zendavel.mobile.qumagie.fragment.mediaplayer.PreviewSwipeViewPagerFragment
import com.zendavel.mobile.qumagie.mediaplayback.VideoPlayBackUtilV2
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.util.QCL_ABI_Helper
import com.lanmetro.debugtools.DebugLog
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.Utils
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil
import java.util.Arrays
import java.util.concurrent.Executor
import kotlinx.coroutines.launch
import android.os.Message
import com.zendavel.mobile.qumagie.R
import org.videolan.libvlc.util.AndroidUtil
import android.app.Activity
import android.content.DialogInterface
import android.media.AudioManager
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import com.zendavel.TransferHttpServer.RequestHandler.TransferRequestHandler
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.zendavel.mobile.qumagie.network.ApiCallback
import com.zendavel.mobile.qumagie.network.ApiErrorException
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.zendavel.mobile.qumagie.network.model.photos.detail.PhotoInfo
import com.zendavel.mobile.qumagie.wrapper.stationapi.PhotoStationAPI
import com.zendavel.qdk.qtshttp.QtsHttpCancelController
import com.zendavel.qdk.qtshttpapi.photostation.FaceItem
import java.lang.ref.WeakReference
import android.os.Build
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.zendavel.mobile.qumagie.network.model.photos.gridview.StatusData
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import kotlin.math.abs
import com.zendavel.media.component.SubtitleInfoItem
import com.zendavel.mobile.qumagie.fragment.mediaplayer.ZoomableVlcVideoPlayer
import com.zendavel.mobile.qumagieV2.util.Settings
import com.zendavel.playerlibrary.VlcVideoPlayer
import java.util.stream.Collectors
import java.util.stream.IntStream
import android.net.Uri
import android.view.View
import com.zendavel.mobile.qumagie.fragment.mediaplayer.CustomScrollView
import com.zendavel.mobile.qumagie.fragment.mediaplayer.component.PagerChildCallback
import org.videolan.libvlc.MediaPlayer

/**
 * Keeps the play list position and mState in step with whichever player is active. The state moves
 * from NONE to PREPARED in prepare(), to PLAYING in play(), handleContentChange() or the stream
 * task, to PAUSED in pause() or when an item is replaced, and back to PREPARED on stop(), reset(),
 * release() or re-preparing. Requests go to the UI through postUIEvent or
 * MediaPlayerManagerV2.instance.postEvent, and the UI answers through OnUIResponse.
 */
class DevicePlayController(context: Context, callback: PlayCtrl.IContentChangeCallback, activityContextCallback: PlayCtrl.IActivityContextCallback) : BaseController(context, callback, activityContextCallback) {

    /**
     * The stream-URL task for the current item. doPlay() cancels it before starting another and
     * reset() cancels it too, so a slow task for an older item cannot reach onPostExecute and
     * start playback of something no longer shown.
     */
    private var mTask: AsyncVideoPlayTask? = null

    /**
     * Created on the first prepare() and never cleared afterwards, so play, pause, seek and the
     * audio, subtitle and speed methods assume prepare() has already run.
     */
    private var mVLCPlay: VLCPlayHelper? = null

    /**
     * Built in prepare(). The photo VR attach and detach responses and the cardboard actions
     * dereference it with !!, so those responses must not arrive before prepare().
     */
    private var mPhotoVR: PhotoVRDisplayHelper? = null

    /**
     * Public and built in prepare(). OnUIResponse, pause(), seek() and the 360 actions reach it
     * with !! in their VR branches.
     */
    var mVideoVR: VideoVRDisplayHelper? = null

    /**
     * Counts down how long a photo stays on screen. Each tick reports progress as a seek state,
     * and a countdown that is not cancelled calls handleEndReach(), which moves to the next item
     * only in play mode 2.
     */
    private var mSlideshowTimer: PeriodAsyncCountTimer? = null

    /**
     * Keeps the server-side HLS stream of a real-time video alive. onPostExecute starts it for
     * modes 0 and 2, while the VIDEO_SURFACE_DESTROY response and reset() stop it.
     */
    private var mRealTimeVideo: RealTimeVideoDisplayHelper? = null

    /**
     * Favorite tasks started for the current item. jump() cancels each with interruption and
     * empties the list before the next item is handled, so a lookup for an old item does not
     * report into the new one.
     */
    private var mTaskList = ArrayList<AsyncTask<*, *, *>>()

    /**
     * At most one face lookup is tracked; checkFaceAlbumState() cancels the previous one before
     * starting another or hiding the rectangles.
     */
    private var mFaceTask: AsyncGetFaceRectTask? = null

    /**
     * True after setPlayList(). A jump() to the index that is already current normally returns
     * early; this flag lets the first jump into a new list go through even when the index matches.
     * jump() clears it once it proceeds.
     */
    private var mNewPlayListIncoming = true

    /**
     * The URL most recently handed to the VLC helper in setPlayLocation() or produced by the
     * stream task in onPostExecute. The native player branches of VLCPlayHelper.play() read it
     * through getMediaURL().
     */
    private var mediaURL: String = ""

    /**
     * The slideshow period read from settings on every prepare(); it is -1 only until the first
     * read.
     */
    private var slidePeriodFromSetting: Long = -1

    /**
     * The item most recently passed to AsyncVideoPlayTask, set only in its doInBackground.
     * setPlayLocation() reads its mime and vcodec to choose software decoding,
     * VLCPlayHelper.play() reads its live photo value, and handleVlcUnknownOrFormatError() reads
     * its real-time flag and resolution.
     */
    var mediaInfo: PlayInfo? = null

    @Volatile
    var isCurrentHlsSourceHttp = false

    @Volatile
    var isCurrentHlsSourceHttps = false

    /**
     * Runs mMessageCallback. Delayed play and VR requests are all queued with what 1, so
     * removeMessages(1) in doPlay() and sendDelayCheck() drops any pending request of either kind,
     * and only the newest request can fire.
     */
    private var mAsyncThread: QCL_EasyHandlerThread? = null

    /**
     * The executor passed to executeOnExecutor for the favorite lookup and toggle tasks.
     */
    private var mAsyncThreadPool: QCL_ThreadPool? = null

    /**
     * The coroutine that picks the stream quality for an online video. A new doPlay() cancels the
     * previous one before launching, and reset() cancels it first of all so it cannot start a
     * stream after the reset has run.
     */
    private var mPlayOnlineVideoJob: Job? = null

    companion object {

        const val TAG = "DevicePlayController"

        /**
         * Tick period in ms for the slideshow timer; each tick posts a seek state event.
         * updateSlideShowTimer() and the slideshow time picker use the same 500 ms value.
         */
        const val UpdateInterval: Long = 500

        /**
         * The three mode values match the playMode numbers the code tests directly: 1 is set while
         * a VR view is attached, and 2 is the mode in which doPlay() runs the slideshow timer and
         * handleEndReach() moves to the next item.
         */
        const val NORMAL_MODE = 0x0 // normal mode

        const val SLIDE_SHOW = 0x2 // slide show mode

        const val VR_360 = 0x1

        /**
         * These three keys match the map that VLCPlayHelper.play() fills for
         * REQUEST_VIDEO_SURFACE_VIEW: 0 holds the URL, 1 the live photo value and 2 the start time
         * as a string.
         */
        const val EVENT_URL = 0

        const val EVENT_LIVE_PHOTO_ID = 1

        const val EVENT_START_TIME = 2

        /**
         * ARG_PLAY and ARG_REQUEST_VR travel in Message.arg1 and select the branch in
         * mMessageCallback, while arg2 carries the item index. handleContentChange() and
         * action360mode() pass the same values as the literals 1 and 2.
         */
        private const val ARG_PLAY = 0x1

        private const val ARG_REQUEST_VR = 0x2

        /**
         * The what value of every delayed request; reset() removes pending requests by this value.
         */
        private const val MSG_DELAY_CHECK = 0x1

        /**
         * Equal to the default delay that sendDelayCheck() uses when no delay is passed.
         */
        private const val DELAY_TIME = 300L

        /**
         * Shared by every instance of the class and overwritten by each constructor with the
         * result of the tracking sensor check, so the last controller built decides its value.
         */
        private var isSupportCardboard = false;

        private const val VR_PAUSE_START_INTERVAL = 500

        /**
         * True only when playback ended on its own and the current media has type LivePhoto or Video; a null
         * media or any other type returns false, so release() then just resets the state.
         */
        internal fun shouldFinalizeEndOfPlayback(fromEnd: Boolean, media: PlayInfo?): Boolean {
            return fromEnd && (media?.type == PlayType.LivePhoto || media?.type == PlayType.Video)
        }
    
    
    
    
    
    
    
    }

    private var mBgm: BGM? = null

    private var mActivatedDialog: AlertDialog? = null

    // Handles the delayed play and VR request messages posted to mAsyncThread
    private val mMessageCallback = Handler.Callback { msg ->
        when (msg.arg1) {
            // A play request is honoured only if the index it was sent with is still current.
            // Example: a request for item 3 is queued with the default 300 ms delay and the user
            // jumps to item 4 first; arg2 is 3, mIndex is 4, and nothing plays.
            ARG_PLAY -> if (msg.arg2 == mIndex) {
                doPlay()
            }
            // A VR request does not compare the index; it asks the UI for the VR view that fits
            // the current item type, and any other type posts nothing.
            ARG_REQUEST_VR -> when (mCurrentMedia.type) {
                PlayType.Photo -> postUIEvent(PlayCtrl.UIRequest.REQUEST_VR_VIEW_PHOTO, null)
                PlayType.Video -> postUIEvent(PlayCtrl.UIRequest.REQUEST_VR_VIEW_VIDEO, null)
                PlayType.LivePhoto -> postUIEvent(PlayCtrl.UIRequest.REQUEST_VR_VIEW_LIVE_PHOTO, null)
            }
        }
        // Returning true marks every message as handled, including one whose arg1 matches neither
        // branch.
        true
    }

    init {
        // The handler thread and the thread pool are made once per controller and reused by every
        // request. The constructor needs a non-null mContext, since the sensor check dereferences
        // it with !!.
        mAsyncThread = QCL_EasyHandlerThread(mMessageCallback)
        mAsyncThreadPool = QCL_ThreadPool(DevicePlayController::class.java.name, false)
        val sensors = TrackingSensorsHelper(mContext!!.packageManager)
        isSupportCardboard = sensors.areTrackingSensorsAvailable()
    }

    fun getMediaURL(): String {
        return mediaURL
    }

    /**
     * Receives the UI's answers to earlier requests: video surfaces and VR views that became
     * available or were destroyed, plus the VLC callback and touch wiring. Each branch casts
     * event.object to the type its response carries, so a response with a different payload type
     * throws ClassCastException.
     */
    override fun OnUIResponse(event: PlayCtrl.UIResponseEvent) {
        when (event.response) {
            PlayCtrl.UIResponse.VIDEO_SURFACE_AVAILABLE -> {
                var surfaces = event.`object` as VideoPlayFragment.VideoSurfaces;
                Log.i(TAG, "OnUIResponse : VIDEO_SURFACE_AVAILABLE : " + surfaces.playSurface);
                // Attaching the surface also starts any play that VLCPlayHelper.play() deferred
                // for lack of a surface; the manager is then told the surface exists, whether or
                // not the VLC helper was there.
                if (mVLCPlay != null) {
                    mVLCPlay!!.attachSurfaceView(surfaces);
                }
                MediaPlayerManagerV2.instance.postEvent(PlayCtrl.UIRequestEvent(PlayCtrl.UIRequest.VIDEO_SURFACE_AVAILABLE, null))
            }
            PlayCtrl.UIResponse.VIDEO_SURFACE_DESTROY -> {
                var surface = event.`object` as TextureView;
                Log.i(TAG, "OnUIResponse : VIDEO_SURFACE_DESTROY : " + surface);
                // Detaching queues the VLC stop on a background thread. mRealTimeVideo exists once
                // prepare() has run, so the HLS keep-alive of a real-time stream is stopped here
                // as well.
                if (mVLCPlay != null) {
                    mVLCPlay!!.detachSurfaceView(surface);
                }
                if (mRealTimeVideo != null) {
                    mRealTimeVideo!!.detachRealTimeVideo();
                    return;
                }
            }
            PlayCtrl.UIResponse.VIDEO_VR_VIEW_AVAILABLE -> {
                var surface = event.`object` as VideoVRView;
                Log.i(TAG, "OnUIResponse : VIDEO_VR_VIEW_AVAILABLE : " + surface);
                // playMode is set to 1 before doPlay(), so doPlay() takes the VR route: a local
                // file goes straight to the VR view and an online one gets an AsyncVideoPlayTask
                // built with is360 true.
                mVideoVR!!.attachVRView(surface);
                MediaPlayerManagerV2.instance.playMode = 1
                doPlay()
                postUIEvent(PlayCtrl.UIRequest.UPDATE_ACTIONBAR, null);
            }
            PlayCtrl.UIResponse.VIDEO_VR_VIEW_DESTROY -> {
                Log.i(TAG, "OnUIResponse : VIDEO_VR_VIEW_DESTROY : ")
                mVideoVR!!.detachVRView()
                // Back in playMode 0, an item with a saved play time is replayed in the normal
                // player. The delay is 0, but the play still goes through the handler thread and
                // runs only if mIndex has not changed by then.
                MediaPlayerManagerV2.instance.playMode = 0
                postUIEvent(PlayCtrl.UIRequest.UPDATE_ACTIONBAR, null);
                if (mCurrentMedia != null && mCurrentMedia!!.vInfo != null && mCurrentMedia!!.vInfo.playTime > 0) {
                    sendDelayCheck(MSG_DELAY_CHECK, ARG_PLAY, mIndex, 0L);
                }
            }

            PlayCtrl.UIResponse.PHOTO_VR_VIEW_AVAILABLE -> {
                var surface = event.`object` as PhotoVRView;
                Log.i(TAG, "OnUIResponse : PHOTO_VR_VIEW_AVAILABLE : " + surface);
                // Entering photo VR hides the live photo overlay for a live photo, and leaving it
                // shows the overlay again. No play call is made, since a photo in VR needs none.
                mPhotoVR!!.attachVRView(surface);
                MediaPlayerManagerV2.instance.playMode = 1
                postUIEvent(PlayCtrl.UIRequest.UPDATE_ACTIONBAR, null);
                if (mCurrentMedia != null && mCurrentMedia!!.type == PlayType.LivePhoto) {
                    postUIEvent(PlayCtrl.UIRequest.HIDE_LIVE_PHOTO_OVERLAY, null);
                }
            }

            PlayCtrl.UIResponse.PHOTO_VR_VIEW_DESTROY -> {
                Log.i(TAG, "OnUIResponse : PHOTO_VR_VIEW_DESTROY : ")
                var surface = event.`object` as PhotoVRView;
                mPhotoVR!!.detachVRView()
                MediaPlayerManagerV2.instance.playMode = 0
                postUIEvent(PlayCtrl.UIRequest.UPDATE_ACTIONBAR, null);
                if (mCurrentMedia != null && mCurrentMedia!!.type == PlayType.LivePhoto) {
                    postUIEvent(PlayCtrl.UIRequest.SHOW_LIVE_PHOTO_OVERLAY, null);
                }
            }

            PlayCtrl.UIResponse.VIDEO_INIT_VLC_PLAYER_CALLBACK -> {
                val playerCallback = event.`object` as VideoPlayFragment.PlayerCallback;
                // Forwarded only once the VLC helper exists, that is after prepare(); an earlier
                // response is dropped.
                if (mVLCPlay != null) {
                    mVLCPlay!!.initVlcPlayerCallback(playerCallback.scrollView, playerCallback.mChildReplaceViewTouchListener, playerCallback.pagerChildCallback, playerCallback.vlcPlayerListener)
                }
            }

            PlayCtrl.UIResponse.VIDEO_ENABLE_VLC_TOUCH_EVENT -> {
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
        // When the list no longer matches and the state was PLAYING or PAUSED, the state falls back to PREPARED so
        // the controller is not left claiming a state for a list it can no longer trust.
        if (!inited && (mState == PlayState.PLAYING || mState == PlayState.PAUSED)) {
            mState = PlayState.PREPARED
        }
        return inited
    }

    override fun prepare(): Boolean {
        // The slideshow period is reread on every call, so a changed setting takes effect at the
        // next prepare() even when the timer was built long before.
        slidePeriodFromSetting = SystemConfig.getSlideShowDurationBySetting(mContext)
        // Helpers and the slideshow timer are built only on the first prepare (state NONE); later
        // calls keep them and only clear the index and play list.
        if (mState == PlayState.NONE) {
            mSlideshowTimer = object : PeriodAsyncCountTimer(0, slidePeriodFromSetting, UpdateInterval) {

                override fun onTick(onTick: Long, countFinishMs: Long) {
                    // onTick passes its two values straight through as the seek position and the
                    // finish time, so the seek bar follows the slideshow countdown every
                    // UpdateInterval ms.
                    postSeekStateEvent(onTick.toInt(), countFinishMs.toInt(), false)
                }

                override fun onFinish(isCancel: Boolean) {
                    Log.i("mSlideshowTimer", "isCancel : $isCancel")
                    // A countdown that runs out ends the item through handleEndReach(); a
                    // cancelled one only resets the seek bar through postRestSeek().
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
            // VLCPlayHelper.prepare() only stops the player, so nothing left from an earlier
            // session keeps playing when the controller is prepared.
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
            mState = PlayState.PREPARED
        } else {
            // Re-preparing keeps the helpers and the timer but drops the list and sets mIndex to
            // -1, so no item is current until setPlayList() and jump() run again.
            mIndex = -1
            mPlayList = null
            mState = PlayState.PREPARED
        }
        // Applied on every call with the period just read, which covers the case where the timer
        // was built on an earlier prepare() with an older setting.
        mSlideshowTimer!!.updateTimePeriod(0, slidePeriodFromSetting, UpdateInterval)
        postStateEvent()
        return true
    }

    override fun cancelSlideshowTimer(mediaType: String) {
        if (mSlideshowTimer != null) {
            mSlideshowTimer!!.cancel()
        }
        // Type "2" keeps the current state after the timer is cancelled; every other type drops
        // back to state PREPARED and announces it.
        if (mediaType != "2") {
            mState = PlayState.PREPARED
            MediaPlayerManagerV2.instance.postEvent(PlayStateEvent(mState, mIndex))
        }
    }

    @Override
    override fun checkAutoHideState() {
        postUIEvent(PlayCtrl.UIRequest.CHECK_AUTO_HIDE_STATE, null)
    }

    override fun invalidateOptionMenu(showZoomUI: Boolean) {
        postUIEvent(PlayCtrl.UIRequest.INVALIDATE_OPTION_MENU, showZoomUI)
    }

    override fun reset() {
        // The quality coroutine is cancelled before anything else is torn down, so it cannot reach
        // doVideoStreamingPlay() and start a new stream during or after the reset.
        mPlayOnlineVideoJob?.cancel()
        mPlayOnlineVideoJob = null

        super.reset();
        if (mSlideshowTimer != null) {
            mSlideshowTimer!!.cancel()
        }
        if (mAsyncThread != null) {
            // Pending delayed play and VR requests are dropped so they do not fire against the
            // reset state 300 ms later.
            mAsyncThread!!.useHandler()?.removeMessages(MSG_DELAY_CHECK);
        }
        // Cancelling the stream task aborts its HTTP request and makes AsyncTask call onCancelled
        // instead of onPostExecute, so no playback starts from it.
        mTask?.cancelTask();
        // Every helper is reset: VLC detaches its surface and clears its media info, and the VR
        // and real-time helpers also stop their HLS keep-alive.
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

        mState = PlayState.PREPARED
    }

    override fun release(fromEnd: Boolean) {
        // The state drops to PREPARED whether or not the end-of-playback steps below run.
        mState = PlayState.PREPARED
        if (shouldFinalizeEndOfPlayback(fromEnd, mCurrentMedia)) {
            // The request to pop the video fragment is delayed by 1000 ms on the main looper, so
            // the final seek state posted below reaches the UI first.
            Handler(Looper.getMainLooper()).postDelayed({
                postUIEvent(PlayCtrl.UIRequest.REQUEST_POP_VIDEO_FRAGMENT, null);
            }, 1000)
            if (!mCurrentMedia.isLocalFile && !mCurrentMedia.isFromOtherApp) {
                val mediaDao = QuMagieDatabase.getInstance(context).mediaDao()
                // The duration is read from the database on the calling thread and stored in
                // seconds. Example: a stored duration of 42 posts 42000 ms as both the current and
                // the maximum time, leaving the seek bar at the end; for a live photo both values
                // are 0.
                val loadMedia = mediaDao.loadMedia(mCurrentMedia.entry.uid)
                if (loadMedia != null && !MiniPlayerFragment.videoNotSeekable) {
                    val totalTime = if (mCurrentMedia.type == PlayType.Video) loadMedia.duration.toInt() * 1000 else 0
                    val maxPlaySize = if (mCurrentMedia.type == PlayType.Video) loadMedia.duration.toInt() * 1000 else 0
                    postSeekStateEvent(totalTime, maxPlaySize, false)
                }
            } else if (mCurrentMedia.type == PlayType.Video && mCurrentMedia.isFromOtherApp) {
                // An item from another app has no database row, so the mini panel's total time is
                // used for both values, or 0 when there is no panel.
                val totalTime = MiniPlayerFragment.panel?.totalTime ?: 0
                postSeekStateEvent(totalTime, totalTime, false)
            }
        }
    }

    override fun savePlayInfo() {
        if (checkNoContent()) {
            return
        }
        // In playMode 0 the VLC position is saved, and only when it is not 0. Every other mode
        // saves the VR view's position, which reads 0 up to 500 ms; in that case the method
        // returns and the saved time stays as it was.
        if (MediaPlayerManagerV2.instance.playMode == 0) {
            if (mCurrentMedia.type == PlayType.Video && mVLCPlay!!.getPosition() != 0L) {
                mCurrentMedia.vInfo.playTime = mVLCPlay!!.getPosition()
            }
        } else if (mCurrentMedia.type == PlayType.Video) {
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
        // playMode 1 only resumes a VR video whose view is in state 5, the value
        // VideoVRDisplayHelper.pause() sets; photos and live photos just repost the state. A mode
        // other than 0, 1 or 2 changes nothing and only reposts the state.
        when (MediaPlayerManagerV2.instance.playMode) {
            0, 2 -> {
                // Handled by the player below
            }
            1 -> {
                if (mCurrentMedia.type != PlayType.Video) {
                    postStateEvent()
                    return
                }
                if (mVideoVR != null && mVideoVR?.state == 5) {
                    mVideoVR!!.play()
                    mState = PlayState.PLAYING
                }
                postStateEvent()
                return
            }
            else -> {
                postStateEvent()
                return
            }
        }
        // Only states PREPARED (stopped) and PAUSED can start playback. PAUSED resumes VLC instead
        // of starting doPlay again.
        if (mState == PlayState.PREPARED || mState == PlayState.PAUSED) {
            if (mState == PlayState.PAUSED) {
                // A paused item is resumed through the VLC helper, whose play() also drives the
                // native player when selectedPlayer is 1.
                mVLCPlay!!.play()
            } else {
                // A video shows the HD toast and sets state PLAYING before the event is posted, then
                // returns before the shared assignment below.
                if (mCurrentMedia.type == PlayType.Video) {
                    VideoPlayBackUtilV2.showPlayingHDVideoToast(context, mCurrentMedia)
                    doPlay(clickLivePhotoPlayBtn)
                    mState = PlayState.PLAYING
                    postStateEvent()
                    return
                } else {
                    // A photo or live photo also goes through doPlay(). In mode 2 that starts the
                    // slideshow timer, and a live photo without the play-button flag then returns
                    // from doPlay() at once, yet the state still becomes PLAYING below.
                    doPlay(clickLivePhotoPlayBtn)
                }
            }
            mState = PlayState.PLAYING
        }
        postStateEvent()
    }

    override fun pause() {
        if (checkNoContent()) {
            return
        }
        // Only a PLAYING item can be paused; any other state returns without posting an event.
        if (mState == PlayState.PLAYING) {
            when (MediaPlayerManagerV2.instance.playMode) {
                0, 2 -> {
                    // Handled below
                }
                1 -> {
                    // In playMode 1 a video pauses its VR view, a photo is stopped, which in mode
                    // 1 lands on PREPARED, and a live photo only changes the state.
                    when (mCurrentMedia.type) {
                        // Photo items cannot be paused, so pausing stops them.
                        PlayType.Photo -> {
                            stop()
                            return
                        }
                        PlayType.Video -> {
                            mVideoVR!!.pause()
                            mState = PlayState.PAUSED
                            postStateEvent()
                        }
                        else -> {
                            mState = PlayState.PAUSED
                            postStateEvent()
                        }
                    }
                    return
                }
                else -> {
                    mState = PlayState.PAUSED
                    postStateEvent()
                    return
                }
            }

            // In modes 0 and 2 a photo is stopped, which cancels the slideshow timer and sets
            // PREPARED. A video pauses the native player when selectedPlayer is 1 and VLC
            // otherwise. A live photo has no case here and only becomes PAUSED.
            when (mCurrentMedia.type) {
                PlayType.Photo -> {
                    stop()
                    return
                }
                PlayType.Video -> {
                    if (MiniPlayerFragment.selectedPlayer == 1) {
                        if (NativePlayerFragment.getInstance() != null) {
                            NativePlayerFragment.getInstance()?.pause()
                        }
                    } else {
                        mVLCPlay!!.pause()
                    }
                }
            }
            mState = PlayState.PAUSED
            postStateEvent()
        }
    }

    override fun prev() {
        if (checkNoContent()) {
            return
        }
        val index = mIndex - 1
        // Wraps to the last item. Example: with 5 items at index 0, prev() jumps to 4.
        jump(if (index < 0) mPlayList.size() - 1 else index)
    }

    override fun next() {
        if (checkNoContent()) {
            return
        }
        val index = mIndex + 1
        // Wraps to the first item. Example: with 5 items at index 4, next() jumps to 0. With one
        // item the target equals mIndex, which jump() ignores unless a new list just arrived, so
        // handleEndReach() sets mIndex to -1 before calling next() in that case.
        jump(if (index >= mPlayList.size()) 0 else index)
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
        return MediaPlayerManagerV2.instance.slideShowPlaySequence
    }

    /**
     * The shared end handler for the slideshow timer, videoReachEnd() and one branch of
     * findClosestQualityAndPlay(); it either advances the list or stops the video at its end.
     */
    fun handleEndReach() {
        var duration = 0
        if (mCurrentMedia != null && mCurrentMedia.type == PlayType.Video && mCurrentMedia.entry?.duration != null) {
            // A video's duration is stored in seconds and converted to ms; for other types both
            // seek values are 0. Example: a duration of 95 posts 95000 as both the current and the
            // maximum time, unless the video is marked not seekable.
            duration = mCurrentMedia.entry.duration.toInt() * 1000
        }
        if (!MiniPlayerFragment.Companion.videoNotSeekable) {
            postSeekStateEvent(duration, duration, true)
        }
        if (MediaPlayerManagerV2.instance.playMode == 2) {
            // In play mode 2 the list advances. A one-item list has mIndex set to -1 first, so
            // next() computes index 0, which differs from -1 and passes jump()'s same-index check,
            // replaying the item.
            if (mPlayList.size() == 1) {
                mIndex = -1
            }
            next()
        } else {
            // Outside mode 2 the surface reference is cleared, which makes the next VLC play() ask
            // the UI for a new surface, and the UI is told the video stopped at its end.
            mVLCPlay!!.setMVideoSurface(null)
            postUIEvent(PlayCtrl.UIRequest.STOP_VIDEO_FROM_END, null)
            MiniPlayerFragment.Companion.videoEndReach = true
        }
    }

    override fun seek(seekTimeMs: Int) {
        if (checkNoContent() || mCurrentMedia == null) {
            return
        }
        var seekTime = seekTimeMs
        when (mCurrentMedia.type) {
            PlayType.Video -> {
                // Any mode other than 0 and 2 seeks the VR view and skips the file-type, real-time
                // and player steps below.
                if (MediaPlayerManagerV2.instance.playMode != 0 && MediaPlayerManagerV2.instance.playMode != 2) {
                    mVideoVR!!.seek(seekTime.toLong())
                    return
                }
                // For a file whose extension is mod in any case, a seek below 300 ms is raised to
                // 300. Example: seeking to 0 in a file named clip.MOD seeks to 300, while 450 is
                // left as it is.
                if (seekTime < 300) {
                    val fileName = mCurrentMedia.entry.fileName
                    if (fileName.substringAfterLast(".").equals("mod", true)) {
                        seekTime = 300
                    }
                }
                // For a real-time stream the target is also stored as the item's playTime.
                if (mCurrentMedia.vInfo.isRealTime) {
                    mCurrentMedia.vInfo.playTime = seekTime.toLong()
                }
                // The native player takes the seek whenever its fragment instance exists;
                // otherwise the buffer baseline is moved before VLC seeks, so buffer progress
                // restarts from the new point.
                if (NativePlayerFragment.getInstance() == null) {
                    updateProgressBuffer(seekTime)
                    mVLCPlay!!.seek(seekTime.toLong())
                } else {
                    NativePlayerFragment.getInstance()?.seekTo(seekTime)
                }
            }
            PlayType.LivePhoto -> {
                // A live photo seeks only through the native player and then plays it; without a
                // native instance the call changes nothing but playTime.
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
        // Runs only when both the file size and the duration are known. The bytes read so far
        // become the baseline, so calculateBufferPercent() then counts only bytes read after the
        // jump and adds the current position.
        val fileSize = if (mVLCPlay != null) mVLCPlay!!.mFileSize else 0L
        val currentDuration = if (mVLCPlay != null) mVLCPlay!!.getDuration().toLong() else 0L
        if (fileSize > 0 && currentDuration > 0) {
            // Take the bytes read so far as the new baseline
            val currentReadBytes = mVLCPlay?.mVideoPlayer?.getReadBytes() ?: 0
            mVLCPlay?.mBaselineReadBytes = currentReadBytes
        }
    }

    override fun stop() {
        // Only a playing item (state PLAYING) can be stopped. A video is paused rather than stopped, so
        // it keeps state PAUSED.
        if (checkNoContent() || mState != PlayState.PLAYING) {
            return
        }
        if (mCurrentMedia != null) {
            // playMode 1 pauses a video instead of stopping it, while any other type in mode 1
            // falls through to PREPARED. In modes 0 and 2 a photo cancels its slideshow timer and
            // a live photo simply becomes PREPARED.
            val mode = MediaPlayerManagerV2.instance.playMode
            if (mode == 1) {
                if (mCurrentMedia.type == PlayType.Video) {
                    pause()
                    return
                }
            } else if (mode == 0 || mode == 2) {
                when (mCurrentMedia.type) {
                    PlayType.Photo -> mSlideshowTimer!!.cancel()
                    PlayType.Video -> {
                        pause()
                        return
                    }
                }
            }
            mState = PlayState.PREPARED
            postStateEvent()
        }
    }

    override fun jump(index: Int) {
        // Logs the calling method and class, taken from the second frame of a freshly built stack
        // trace.
        DebugLog.log(("\n    [jump] caller: " + Throwable().fillInStackTrace().stackTrace[1].methodName +
                "\n    , class: " + Throwable().fillInStackTrace().stackTrace[1].className +
                "\n    ").trimIndent())
        DebugLog.log("[jump] index= " + index + ", mNewPlayListIncoming= " + mNewPlayListIncoming + ", playlistSize= " + mPlayList.size())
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
        // The player flags and the seek bar are cleared before the guard below, so they are reset
        // even when jump() returns early.
        postSeekStateEvent(0, 0, false)
        // Returns for an index out of range or an unchanged index on an unchanged list. Example:
        // with 3 items, jump(3) does nothing, and jump(1) while at index 1 does nothing unless
        // setPlayList() ran just before.
        if (checkNoContent() || (index == mIndex && !this.mNewPlayListIncoming) || index < 0 || index >= mPlayList.size()) {
            return
        }
        this.mNewPlayListIncoming = false
        if (mCurrentMedia != null) {
            // An old video or LivePhoto item is moved to state PAUSED so that handleContentChange takes
            // the PAUSED branch for the new item. In playMode 2 the state is left alone.
            if ((mCurrentMedia.type == PlayType.Video || mCurrentMedia.type == PlayType.LivePhoto) && MediaPlayerManagerV2.instance.playMode != 2) {
                mState = PlayState.PAUSED
            }
            // The old item's per-play info is reset before mIndex and mCurrentMedia move to the
            // new item.
            mCurrentMedia.reset()
        }
        mIndex = index
        mCurrentMedia = mPlayList[mIndex]
        if (mTaskList != null && mAsyncThreadPool != null) {
            // Pending favorite lookups for the old item are cancelled; the lookup callback checks
            // isCancelled, so their results are not applied after the switch.
            for (task in mTaskList!!) {
                task.cancel(true)
            }
            mTaskList!!.clear()
        }
        handleContentChange()
        postStateEvent()
        // START_PLAY_VIDEO is posted after the state event, only for a video and only when autoplay is on.
        if (mCurrentMedia.type == PlayType.Video && mAutoPlay) {
            MediaPlayerManagerV2.instance
                .postEvent(PlayCtrl.UIRequestEvent(PlayCtrl.UIRequest.START_PLAY_VIDEO, null))
        }
    }

    private fun handleContentChange() {
        // A slideshow time picker opened for the old item is closed before anything else happens.
        if (mActivatedDialog != null) {
            mActivatedDialog!!.dismiss()
            mActivatedDialog = null
        }
        // The menu, the live photo overlay and the seek bar are refreshed for the new item before
        // the play decision, on every call including the recursive one below.
        postUIEvent(PlayCtrl.UIRequest.INVALIDATE_OPTION_MENU, null)
        if (mCurrentMedia == null) {
            return
        } else {
            checkLivePhotoState()
        }
        postRestSeek()
        if (mCurrentMedia.type == PlayType.Video && !mCurrentMedia.isLocalFile && !mCurrentMedia.isFromOtherApp) {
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
        // Arriving in playMode 1 switches back to 0 and reruns this method once, so a new item
        // never starts inside the VR view. A mode other than 0, 1 or 2 returns before any play
        // decision.
        when (MediaPlayerManagerV2.instance.playMode) {
            0, 2 -> {}
            1 -> {
                MediaPlayerManagerV2.instance.playMode = 0
                handleContentChange()
                return
            }
            else -> {
                return
            }
        }
        // Only PREPARED, PLAYING and PAUSED are handled; in state NONE nothing starts.
        when (mState) {
            PlayState.PREPARED -> {
                // VR content from a server on which isSupport(4L) holds, on a device without
                // x86_64 support, not stored locally, with ViewerPageShowInfoByDefault off and
                // outside mode 2, gets a VR view request 300 ms later and playMode 1 at once.
                if (mCurrentMedia.isVRContent && !QCL_ABI_Helper.isSupported("x86_64") && !mCurrentMedia.isLocalFile) {
                    val server: QCL_Server? = QPhotoManager.getInstance().currentServer
                    if (server != null && server.isSupport(4L) && !PreviewSwipeViewPagerFragment.ViewerPageShowInfoByDefault && MediaPlayerManagerV2.instance.playMode != 2) {
                        sendDelayCheck(1, 2, mIndex)
                        MediaPlayerManagerV2.instance.playMode = 1
                    }
                }
                // Only an item with a saved position above zero resumes on its own. A fresh item
                // stays at state PREPARED.
                if ((mCurrentMedia.type == PlayType.Video || mCurrentMedia.type == PlayType.LivePhoto) && mCurrentMedia.vInfo.playTime > 0L) {
                    doPlay()
                    mState = PlayState.PLAYING
                    postStateEvent()
                }
            }
            // An item replacing a playing one is played 300 ms later by an ARG_PLAY message that
            // fires only if mIndex is still the same, so swiping quickly past several items does
            // not start each one; the state stays PLAYING meanwhile.
            PlayState.PLAYING -> sendDelayCheck(1, 1, mIndex)
            PlayState.PAUSED -> {
                // Pausing the old item set state PAUSED, so it is reset here before the new item
                // decides whether to resume.
                mState = PlayState.PREPARED
                // Unlike the state PREPARED branch, currentServer is used here without a null check, and
                // playMode is not switched to 1.
                if (mCurrentMedia.isVRContent && !QCL_ABI_Helper.isSupported("x86_64") && !mCurrentMedia.isLocalFile && QPhotoManager.getInstance().currentServer
                        .isSupport(4L) && !PreviewSwipeViewPagerFragment.ViewerPageShowInfoByDefault && MediaPlayerManagerV2.instance.playMode != 2
                ) {
                    sendDelayCheck(1, 2, mIndex)
                }
                if (mCurrentMedia.type == PlayType.Video || mCurrentMedia.type == PlayType.LivePhoto) {
                    if (mCurrentMedia.vInfo.playTime > 0L) {
                        doPlay()
                        mState = PlayState.PLAYING
                        postStateEvent()
                    }
                }
            }
        }
    }

    private val favoriteState: Unit
        get() {
            // A getter with a side effect: reading it starts a favorite lookup for
            // mPlayList[mIndex], only for a server item with a selected session whose app version
            // passes validQpkgVersion against "1.4.0". The task joins mTaskList so jump() can
            // cancel it.
            if (mPlayList != null && mPlayList.get(mIndex) != null && !mPlayList.get(mIndex).isLocalFile &&
                !mPlayList.get(mIndex).isFromOtherApp &&
                CommonResource.getSelectedSession() != null
            ) {
                if (QCL_FirmwareParserUtil.validQpkgVersion(
                        "1.4.0",
                        CommonResource.getSelectedSession().getNASAppVersion()
                    )
                ) {
                    mTaskList!!.add(
                        AsyncGetFavoriteTask(this).executeOnExecutor(
                            mAsyncThreadPool as Executor?,
                            mPlayList.get(mIndex)
                        )
                    )
                }
            }
        }

    private fun setFavoriteState(info: PlayInfo) {
        // Toggles the favorite of mPlayList[mIndex] on the thread pool; the task joins mTaskList
        // so jump() can cancel it.
        if (mPlayList != null && mPlayList.get(mIndex) != null) {
            mTaskList!!.add(
                AsyncSetFavoriteTask(this)
                    .executeOnExecutor(mAsyncThreadPool as Executor?, mPlayList.get(mIndex))
            )
        }
    }

    private fun checkFaceAlbumState() {
        //Cancel current task if any and start new task
        if (mFaceTask != null) mFaceTask!!.cancelTask()
        // Face rectangles are fetched only for type Photo with SHOW_FACE_RECT on. Otherwise HIDE_FACE_RECT
        // is posted, and the previous task has already been cancelled.
        if (mCurrentMedia != null && mCurrentMedia.type == PlayType.Photo && SystemConfig.SHOW_FACE_RECT) {
            mFaceTask = AsyncGetFaceRectTask()
            mFaceTask!!.execute(mCurrentMedia.entry.id)
        } else {
            postUIEvent(PlayCtrl.UIRequest.HIDE_FACE_RECT, null)
        }
    }

    private fun checkLivePhotoState() {
        // SHOW_LIVE_PHOTO_OVERLAY is posted for LivePhoto items and HIDE_LIVE_PHOTO_OVERLAY for all others, so the UI always gets
        // one of the two.
        if (mCurrentMedia != null && mCurrentMedia.type == PlayType.LivePhoto) {
            postUIEvent(PlayCtrl.UIRequest.SHOW_LIVE_PHOTO_OVERLAY, null)
        } else {
            postUIEvent(PlayCtrl.UIRequest.HIDE_LIVE_PHOTO_OVERLAY, null)
        }
    }

    private fun doPlay(clickLivePhotoPlayBtn: Boolean = false) {
        // Starts playback of mCurrentMedia. Pending delayed requests and the previous stream task
        // are cancelled first, so an earlier request cannot start a different item after this one.
        mAsyncThread!!.useHandler().removeMessages(1)
        if (mTask != null) {
            mTask!!.cancelTask()
            mTask = null
        }

        // In play mode 2, the slideshow timer keeps running for items that are not type Video. It is
        // cancelled for type Video so the slideshow does not advance while a video plays.
        if (MediaPlayerManagerV2.instance.playMode == 2) {
            if (mCurrentMedia.type != PlayType.Video) {
                mSlideshowTimer?.start()
            } else {
                mSlideshowTimer?.cancel()
            }
        }

        if (mCurrentMedia.type == PlayType.Video ||
            (mCurrentMedia.type == PlayType.LivePhoto)
        ) {
            // A LivePhoto item only plays when its play button was tapped. Selecting it alone leaves
            // playback untouched.
            if (mCurrentMedia.type == PlayType.LivePhoto && !clickLivePhotoPlayBtn) {
                return
            }

            // VLC is paused before the new source is chosen, so the previous item does not keep
            // playing while the new one loads.
            mVLCPlay!!.pause()

            if (mCurrentMedia.isLocalFile) {
                //Local video play
                doLocalVideoPlay()
            } else {
                // online video play

                mPlayOnlineVideoJob?.cancel()
                // The previous quality coroutine was cancelled and is replaced here, so only the
                // latest doPlay() decides the stream quality.
                mPlayOnlineVideoJob = null

                mPlayOnlineVideoJob = QuMagieApp.appScope.launch  {
                    //1) from other app, playback with provided quality.
                    if (mCurrentMedia.isFromOtherApp) {
                        // For an item from another app the quality it arrived with is resolved and
                        // written back to both the item and transcodeQuality, and no transcoding
                        // check is made before streaming.
                        MiniPlayerFragment.transcodeQuality =
                            VideoPlayBackUtilV2.resolveEffectiveQuality(
                                true, mCurrentMedia.vInfo.quality
                            )
                        mCurrentMedia.vInfo.quality = MiniPlayerFragment.transcodeQuality

                        DebugLog.log("[doPlay] from other app, play with quality= ${MiniPlayerFragment.transcodeQuality}")
                        doVideoStreamingPlay()
                        return@launch
                    }

                    //2) get Qumagie server capability of transcoding
                    val canTranscodeVideo = VideoPlayBackUtilV2.canTranscodeVideo(mCurrentMedia.entry.vcodec) //whether Qumagie server can transcode.
                    // HEVC on VLC follows its own rules. A real-time item on a server that can
                    // transcode it streams at once. A non-real-time item whose quality is not
                    // ORIGIN and appears in both lists streams at that quality if the user picked
                    // it, else the closest one is sought. Any other case moves to the native
                    // player once.
                    if (MiniPlayerFragment.selectedPlayer == 0 &&
                        mCurrentMedia.entry.vcodec == "HEVC"
                    ) {
                        val isRealTime = mCurrentMedia.vInfo.isRealTime
                        val currentPlayQuality = mCurrentMedia.vInfo.quality
                        val videoAvailableQuality = mCurrentMedia.vInfo.availableQualities!!
                        val availableQuality = Arrays.toString(videoAvailableQuality.toTypedArray())

                        DebugLog.log("isRealTime= $isRealTime, quality= $currentPlayQuality, availableQualities= $availableQuality, canTranscodeVideo= $canTranscodeVideo")

                        if (isRealTime && canTranscodeVideo) {
                            doVideoStreamingPlay()
                        } else if (!isRealTime && currentPlayQuality != SystemConfig.VideoQuality.ORIGIN && videoAvailableQuality.contains(currentPlayQuality) && VideoPlayBackUtilV2.getTranscode_QualityList().contains(currentPlayQuality)) {
                            if (MiniPlayerFragment.userSelectQualityManually) {
                                doVideoStreamingPlay()
                            } else {
                                findClosestQualityAndPlay(mCurrentMedia, canTranscodeVideo)
                            }
                        } else {
                            // everAutoChangeToNativePlayer prevents a second automatic switch for
                            // the same item: the first time playback moves to the native player,
                            // afterwards the closest quality is sought instead. jump() clears the
                            // flag for each new item.
                            if (!MiniPlayerFragment.everAutoChangeToNativePlayer) {
                                MiniPlayerFragment.originSelectedPlayer = 0

                                if (!videoAvailableQuality.contains(currentPlayQuality) || !VideoPlayBackUtilV2.getTranscode_QualityList().contains(currentPlayQuality)
                                ) {
                                    // When the current quality cannot be transcoded for this file,
                                    // ORIGIN is stored before switching to player 1.
                                    MiniPlayerFragment.transcodeQuality = SystemConfig.VideoQuality.ORIGIN
                                }

                                changePlayer(1)
                                MiniPlayerFragment.everAutoChangeToNativePlayer = true
                            } else {
                                findClosestQualityAndPlay(mCurrentMedia, canTranscodeVideo)
                            }
                        }
                    } else if (MiniPlayerFragment.userSelectQualityManually) { //Let user manually to change video playback quality
                        doVideoStreamingPlay()
                    } else {
                        findClosestQualityAndPlay(mCurrentMedia, canTranscodeVideo)
                    }
                }
            }
        }
    }

    /**
     * Picks a stream quality and then plays or reports why it cannot. A result without the
     * RealTimeMask bit plays at once; a result with it is checked against the server's transcoding
     * capability for the item's codec before anything plays.
     */
    private suspend fun findClosestQualityAndPlay(
        mInfo: PlayInfo,
        canTranscodeVideo: Boolean
    ) {
        // Whether Cayin Media Viewer can be offered for the given transcoding status.
        fun checkSupportCayinMediaViewer(transCodingStatus: Int): Boolean {
            var supportCMviewer = false
            // Status 1 allows it unless the NAS info for the selected server has cmv equal to -1,
            // with no info counting as allowed. Statuses 5 and 6 always allow it, and any other
            // status does not.
            when (transCodingStatus) {
                1 -> {
                    val qumagieSession = QPhotoManager.getInstance()?.nasInfoHelper?.getInfo(
                        CommonResource.getSelectedSession().server.uniqueID
                    )
                    supportCMviewer = qumagieSession == null || qumagieSession.cmv != -1
                }

                5, 6 -> supportCMviewer = true
            }
            return supportCMviewer
        }

        // findClosestTranscodeQuality receives the entry, whether the quality was picked
        // automatically (the negation of selectQualityManually), the current quality, whether the
        // server can transcode and the selected player.
        val mClosedQuality = VideoPlayBackUtilV2.findClosestTranscodeQuality(
            mContext,
            mInfo.entry, !mInfo.vInfo.selectQualityManually,
            mInfo.vInfo.quality,
            mInfo,
            canTranscodeVideo, MiniPlayerFragment.selectedPlayer
        )

        // Qualities without the RealTimeMask flag are played right away.
        if ((mClosedQuality and SystemConfig.RealTimeMask) <= 0) {
            //set transcodeQuality
            MiniPlayerFragment.transcodeQuality = mClosedQuality

            //set current quality
            mCurrentMedia.vInfo.quality = MiniPlayerFragment.transcodeQuality

            //doVideoStreamingPlay
            doVideoStreamingPlay()
        } else {
            var codec: String?
            if (mInfo.type == PlayType.LivePhoto) {
                codec = mInfo.entry.livePhotoCodec
            } else {
                codec = mInfo.entry.vcodec
            }
            if (codec == null) codec = ""

            // The license check launches its own coroutine and does not hold up the decision
            // below.
            checkCayinLicense(mInfo.vInfo.isRealTime, codec)

            // The transcoding check uses vcodec even for LivePhoto items, unlike the codec chosen
            // above.
            val ret =
                Utils.checkTranscodingCapability(CommonResource.getSelectedSession(), mInfo.entry?.vcodec)

            val helper = QPhotoManager.getInstance().nasInfoHelper
            // With real-time transcoding support, a capability result other than 2 or 4 does not
            // start playback: the UI gets request 36 with the checkSupportCayinMediaViewer result,
            // the user's player and quality or else the closest quality are restored, and without
            // a manual player choice the item ends through handleEndReach(). Results 2 and 4 play
            // at the closest quality.
            if (helper.isSupportRealTimeTranscode(getContext())) {
                if (ret != 2 && ret != 4) {
                    val support = checkSupportCayinMediaViewer(ret)
                    MediaPlayerManagerV2.instance.postEvent(PlayCtrl.UIRequestEvent(36, support))

                    if (MiniPlayerFragment.userSelectPlayerManually) {
                        MiniPlayerFragment.selectedPlayer = MiniPlayerFragment.curPlayer
                        MiniPlayerFragment.transcodeQuality = MiniPlayerFragment.curQuality
                    } else {
                        MiniPlayerFragment.transcodeQuality = mClosedQuality
                    }

                    if (!MiniPlayerFragment.userSelectPlayerManually) {
                        handleEndReach()
                    }
                } else {
                    MiniPlayerFragment.transcodeQuality = mClosedQuality
                    mCurrentMedia.vInfo.quality = MiniPlayerFragment.transcodeQuality

                    doVideoStreamingPlay()
                }
            } else if (MiniPlayerFragment.selectedPlayer == 0
                && VideoPlayBackUtilV2.isH265Codec(
                    codec
                )
                && (mClosedQuality <= 5 || mClosedQuality == SystemConfig.VideoQuality.ORIGIN)
            ) {
                // Reached when real-time transcoding is unsupported, player 0 is used, the codec
                // is H.265 and the quality is 5 or lower, or ORIGIN. The UI gets SHOW_TRANSCODE_ERROR_DIALOG instead of
                // starting playback.
                var supportCMviewer = checkSupportCayinMediaViewer(ret)
                MediaPlayerManagerV2.instance.postEvent(PlayCtrl.UIRequestEvent(PlayCtrl.UIRequest.SHOW_TRANSCODE_ERROR_DIALOG, supportCMviewer))
            } else {
                // In every other case, playback falls back to quality ORIGIN.
                MiniPlayerFragment.transcodeQuality = SystemConfig.VideoQuality.ORIGIN
                mCurrentMedia.vInfo.quality = MiniPlayerFragment.transcodeQuality

                doVideoStreamingPlay()
            }
        }
    }

    // Returns the first quality of the transcode list that the video offers, else RT_ORIGIN.
    private fun findHighestTranscodeQuality(availableQuality: IntArray?): Int {
        // RT_ORIGIN is returned when the array is null or shares no value with the transcode list.
        // Because the loop stops at the first match, the order of transcode_QualityList decides
        // which quality wins.
        var transCodeQuality = SystemConfig.VideoQuality.RT_ORIGIN
        for (quality in VideoPlayBackUtilV2.getTranscode_QualityList()) {
            if (availableQuality != null && availableQuality.contains(quality)) {
                transCodeQuality = quality
                break
            }
        }
        DebugLog.log("[findHighestTranscodeQuality] availableQuality= ${Arrays.toString(availableQuality?.toTypedArray())}, transCodeQuality= $transCodeQuality")
        return transCodeQuality
    }

    private fun doLocalVideoPlay() {
        // A saved time of zero or below starts at 0.
        val startPlayAtPosition = if (mCurrentMedia.vInfo.playTime > 0) mCurrentMedia.vInfo.playTime else 0L
        val videoFile = mCurrentMedia.entry.playUrl
        // In playMode 1 the path goes to the VR view as a URI with the start position and nothing
        // below runs. A mode other than 0, 1 or 2 does nothing at all.
        when (MediaPlayerManagerV2.instance.playMode) {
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
            // Clearing the VLC surface reference makes VLCPlayHelper.play() ask the UI for a
            // surface and wait for it; for the native player the fragment reference is cleared
            // instead.
            if (MiniPlayerFragment.selectedPlayer == 0) {
                mVLCPlay!!.mVideoSurface = null
            } else if (MiniPlayerFragment.selectedPlayer == 1) {
                NativePlayerFragment.nativePlayerFragment = null
            }
            // A motion photo embeds its video in the file, so VLC gets the whole file size with
            // the video's size and offset and a start of 0. The seek after play still goes to the
            // saved position.
            if (mCurrentMedia.entry.motionPhotoVideoSize.toLong() != 0L) {
                mVLCPlay!!.setPlayLocation(videoFile, 0, 0
                        , mCurrentMedia.entry.fileSize.toLong(), mCurrentMedia.entry.motionPhotoVideoSize.toLong(), mCurrentMedia.entry.motionPhotoVideoOffset.toLong())
            } else {
                mVLCPlay!!.setPlayLocation(videoFile, startPlayAtPosition)
            }
            mVLCPlay!!.play()
            mVLCPlay!!.seek(startPlayAtPosition)
        } else {
            doVideoStreamingPlay()
        }
    }

    // Drops any pending message of type 1 before queueing the new one.
    private fun sendDelayCheck(what: Int, arg1: Int, arg2: Int, delay: Long = 300L) {
        mAsyncThread!!.useHandler().removeMessages(1)
        val m = getMessage(what, arg1, arg2)
        mAsyncThread!!.useHandler().sendMessageDelayed(m, delay)
    }

    private fun getMessage(what: Int, arg1: Int, arg2: Int): Message {
        // Message.obtain() takes a message from the platform's global pool instead of allocating a
        // new one.
        val message = Message.obtain()
        message.what = what
        message.arg1 = arg1
        message.arg2 = arg2
        return message
    }

    private fun doVideoStreamingPlay() {
        // is360 is fixed from playMode 1 when the task is built, while onPostExecute picks VLC or
        // the VR view by the mode current at that later time. doPlay() cancels any earlier task
        // before its route reaches this point.
        mTask = AsyncVideoPlayTask(MediaPlayerManagerV2.instance.playMode == 1)
        mTask!!.execute(mCurrentMedia)
    }

    override fun action360Cardboard() {
        when (mCurrentMedia.type) {
            // Photos and live photos toggle the photo VR view and videos the video VR view; other
            // types do nothing.
            PlayType.Photo, PlayType.LivePhoto -> mPhotoVR!!.switchCardboardMode()
            PlayType.Video -> mVideoVR!!.switchCardboardMode()
        }
    }

    override fun get360CardboardMode(): Int {
        return when (mCurrentMedia.type) {
            // With no VR view attached the helper reports mode 1, and any type other than these
            // three returns 0.
            PlayType.Photo, PlayType.LivePhoto -> mPhotoVR!!.cardboardMode
            PlayType.Video -> mVideoVR!!.cardboardMode
            else -> 0
        }
    }

    override fun action360mode() {
        // From playMode 0 this enters VR: a photo's slideshow stops, a video pauses in whichever
        // player is active, and its position is saved from VLC, or from the native player when VLC
        // reports 0 or less. The VR view request is then queued with no delay. Any other mode
        // leaves VR instead.
        if (MediaPlayerManagerV2.instance.playMode == 0) {
            when (mCurrentMedia.type) {
                PlayType.Photo, PlayType.LivePhoto -> {
                    mSlideshowTimer!!.cancel()
                    mState = PlayState.PREPARED
                    postStateEvent()
                }
                PlayType.Video -> if (MiniPlayerFragment.selectedPlayer == 1 && NativePlayerFragment.getInstance() != null) {
                    NativePlayerFragment.getInstance()?.pause()
                } else {
                    mVLCPlay!!.pause()
                }
            }
            if (mCurrentMedia.type == PlayType.Video) {
                if (mVLCPlay!!.getPosition() > 0) {
                    mCurrentMedia.vInfo.playTime = mVLCPlay!!.getPosition()
                } else if (NativePlayerFragment.getInstance() != null && NativePlayerFragment.getInstance()?.getPlayTime() != 0L) {
                    mCurrentMedia.vInfo.playTime = NativePlayerFragment.getInstance()?.getPlayTime() ?: 0L
                }
            }
            sendDelayCheck(1, 2, mIndex, 0)
        } else {
            // Leaving VR pauses a playing VR video (state 3), saves its position unless it reads
            // 0, and asks the UI to leave VR mode; playMode returns to 0 when the UI reports the
            // VR view destroyed.
            if (mCurrentMedia.type == PlayType.Video) {
                if (mVideoVR != null && mVideoVR!!.state == 3) {
                    mVideoVR!!.pause()
                }
                if (mVideoVR == null || mVideoVR!!.currentPosition != 0L) {
                    mCurrentMedia.vInfo.playTime = (if (mVideoVR != null) mVideoVR!!.currentPosition else null)!!
                }
            }
            postUIEvent(PlayCtrl.UIRequest.REQUEST_LEAVE_VR_MODE, null)
        }
    }

    override fun updateSlideShowTimer(time: Int) {
        // Sets the countdown period to time with the same 500 ms tick that prepare() uses.
        mSlideshowTimer?.updateTimePeriod(0, time.toLong(), 500L)
    }

    override fun forcePlayNextSlideShow() {
        mSlideshowTimer?.forceNext()
    }

    override fun changePlayer(selectIndex: Int) {
        // Choice 2 hands the item to another player below, so neither the saved position nor
        // selectedPlayer changes for it.
        if (selectIndex != 2) {
            // State PLAYING uses the live position; otherwise the mini panel's seek time is used, or 0
            // when there is no panel.
            val playTime = if (mState == PlayState.PLAYING) currentPosition else if (MiniPlayerFragment.panel != null) MiniPlayerFragment.panel!!.seekTime else 0
            mCurrentMedia.vInfo.playTime = playTime.toLong()
            Log.d("DeviceController", "play time " + mCurrentMedia.vInfo.playTime + ", state= " + mState + ", player= " + selectIndex)
            MiniPlayerFragment.selectedPlayer = selectIndex
        }
        when (selectIndex) {
            0, 1 -> {
                // Quality ASK is lowered to ORIGIN before it is saved and applied; every other value
                // passes through unchanged.
                MiniPlayerFragment.transcodeQuality = if (MiniPlayerFragment.transcodeQuality == SystemConfig.VideoQuality.ASK) SystemConfig.VideoQuality.ORIGIN else MiniPlayerFragment.transcodeQuality
                // The quality is saved as the viewer setting and marked as chosen by hand, which
                // findClosestQualityAndPlay() passes on through the negated selectQualityManually
                // flag.
                SystemConfig.setVideoResInViewer(mContext, MiniPlayerFragment.transcodeQuality.toString())
                mCurrentMedia.vInfo.quality = MiniPlayerFragment.transcodeQuality
                mCurrentMedia.vInfo.selectQualityManually = true
                // The transfer server is stopped, VLC paused and the item restarted, so the stream
                // URL is rebuilt for the newly chosen player from the saved position.
                CommonResource.stopTransferHttpServer()
                mVLCPlay!!.pause()
                doPlay()
                mState = PlayState.PLAYING
                postStateEvent()
            }
            2 -> {
                // stop() acts only from PLAYING and pauses a video rather than stopping it; the
                // item is then handed to VideoPlayByOtherPlayerTask.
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
        // Copies VLC's track names into a nullable array; a single track, no track or a missing
        // helper all give null.
        var list: Array<String?>? = mVLCPlay?.getAudioTracks()?.let { tracks -> Array<String?>(tracks.size) { tracks[it] } }
        if (list != null && list.size < 2) {
            list = null
        }
        return list
    }

    override fun getAudioChannelIndex(): Int {
        return mVLCPlay?.getAudioTrackIndex()!!
    }

    override fun getAudioChannelName(context: Context): String {
        // Falls back to str_unavailable when the list is null or the selected entry is null.
        var str = context.getString(R.string.str_unavailable)
        if (audioChannel != null && audioChannelIndex != null && audioChannel!![audioChannelIndex!!] != null) {
            str = audioChannel!![audioChannelIndex!!]!!
        }
        return str
    }

    override fun changePlaySpeed(index: Int) {
        // The index selects a rate from PlaySpeedValue and is stored even when no player took it;
        // attachSurfaceView() passes the stored index to the manager again when a VLC surface
        // appears.
        if (MiniPlayerFragment.selectedPlayer == 0) {
            if (mVLCPlay != null) {
                mVLCPlay!!.setRate(MiniPlayerFragment.PlaySpeedValue[index])
            }
        } else if (MiniPlayerFragment.selectedPlayer == 1) {
            if (NativePlayerFragment.getInstance() != null) {
                NativePlayerFragment.getInstance()?.setPlaySpeed(MiniPlayerFragment.PlaySpeedValue[index])
            }
            // Changing the native player's speed can resume playback, so a PAUSED state pauses
            // it again.
            if (mState == PlayState.PAUSED && NativePlayerFragment.getInstance() != null) {
                NativePlayerFragment.getInstance()?.pause()
            }
        }
        MiniPlayerFragment.playSpeedIndex = index
    }

    override fun resetPlaySpeed() {
        // Both players are set back to the default rate, whichever one is selected.
        if (mVLCPlay != null) {
            mVLCPlay!!.setRate(MiniPlayerFragment.PlaySpeedValue[MiniPlayerFragment.playSpeedDefaultIndex])
        }
        if (NativePlayerFragment.getInstance() != null) {
            NativePlayerFragment.getInstance()?.setPlaySpeed(MiniPlayerFragment.PlaySpeedValue[MiniPlayerFragment.playSpeedDefaultIndex])
        }
        MiniPlayerFragment.playSpeedIndex = MiniPlayerFragment.playSpeedDefaultIndex
    }

    override fun getSubtitle(): ArrayList<String?>? {
        // Returns the names of VLC's subtitle tracks, or null when the track count is 0 or no
        // track descriptions come back.
        var subtitles: ArrayList<String?>? = null
        if (mVLCPlay?.getSubTrackCount()!! > 0) {
            DebugLog.log("DevicePlayController 1223 getSpuTracksCount: " + mVLCPlay?.getSubTrackCount())
            subtitles = ArrayList()
            val subTitleIndex = ArrayList<Int?>()
            val name = ArrayList<String?>()
            subtitles.clear()
            val objects = mVLCPlay?.getSupTrack()
            if (objects == null || objects.size == 0) {
                return null
            }
            subTitleIndex.clear()
            name.clear()
            for (n in objects.indices) {
                subtitles.add(objects[n].name)
                subTitleIndex.add(objects[n].id)
                name.add(objects[n].name)
            }
        } else {
            subtitles = null
        }
        return subtitles
    }

    override fun getSubtitleNameList(): Array<String?>? {
        return mVLCPlay?.getSubTracks()
    }

    override fun setSubtitle(index: Int) {
        mVLCPlay!!.setSubTrack(index)
    }

    override fun getSubTitleIndex(): Int {
        return mVLCPlay!!.getSubTrackIndex()
    }

    override fun setZoomLevel(zoomLevel: Float) {
        // Zoom and translation go to the native surface for player 1 and to VLC for player 0; any
        // other player value does nothing.
        if (MiniPlayerFragment.selectedPlayer == 1) {
            NativePlayerFragment.getInstance()?.surface?.setZoomLevel(zoomLevel)
        } else {
            if (MiniPlayerFragment.selectedPlayer == 0) {
                mVLCPlay!!.setZoomLevel(zoomLevel)
            }
        }
    }

    override fun onDeviceRotate() {
        // Only the VLC player is told about rotation.
        if (MiniPlayerFragment.selectedPlayer == 0) {
            mVLCPlay?.onDeviceRotate()
        }
    }

    override fun reAttachVlcSurface() {
        mVLCPlay?.reAttachSurface()
    }

    override fun setTranslation(translationX: Float, translationY: Float) {
        if (MiniPlayerFragment.selectedPlayer == 1) {
            if (NativePlayerFragment.getInstance() != null && NativePlayerFragment.getInstance()?.surface != null)
                NativePlayerFragment.getInstance()?.surface?.setTranslation(translationX, translationY)
        } else if (MiniPlayerFragment.selectedPlayer == 0) {
            mVLCPlay!!.setTranslation(translationX, translationY)
        }
    }

    override fun setPlayQuality(quality: Int) {
        // A changed quality on the native player sets changePlayQuality, which makes
        // VLCPlayHelper.play() reload the native surface with the new URL instead of resuming the
        // old stream.
        if (mCurrentMedia.vInfo.quality != quality) {
            if (MiniPlayerFragment.selectedPlayer == 1) {
                MiniPlayerFragment.changePlayQuality = true
            }
        }
        mCurrentMedia.vInfo.quality = quality
        mCurrentMedia.vInfo.selectQualityManually = true
        if (MiniPlayerFragment.selectedPlayer == 0) {
            mVLCPlay!!.pause()
        } else if (MiniPlayerFragment.selectedPlayer == 1) {
            if (NativePlayerFragment.getInstance() != null && NativePlayerFragment.getInstance()?.surface != null)
                NativePlayerFragment.getInstance()?.surface?.pause()
        }
        // The position is captured after pausing and before doPlay. The restarted stream then
        // resumes at the same point, and mState PLAYING is posted afterwards.
        mCurrentMedia.vInfo.playTime = getCurrentPosition().toLong()
        doPlay()
        mState = PlayState.PLAYING
        postStateEvent()
    }

    override fun getCurrentPosition(): Int {
        // Reads the position from the selected player; the VLC value includes startPlayAtPosition
        // for a real-time stream. Any other player value, or a missing player, gives 0.
        var position = 0L
        when (MiniPlayerFragment.selectedPlayer) {
            0 -> {
                if (mVLCPlay != null)
                    position = mVLCPlay!!.getPosition()
            }
            1 -> {
                if (NativePlayerFragment.getInstance() != null)
                    position = NativePlayerFragment.getInstance()!!.getPlayTime()
            }
        }
        return position.toInt()
    }

    override fun getPlayState(): Int {

        return mState
    }

    override fun getDuration(): Int {
        // The length comes from the selected player; any other player value, or a missing player,
        // gives 0.
        var duration = 0
        when (MiniPlayerFragment.selectedPlayer) {
            0 -> {
                if (mVLCPlay != null)
                    duration = mVLCPlay!!.getDuration().toInt()
            }
            1 -> {
                if (NativePlayerFragment.getInstance() != null)
                    duration = NativePlayerFragment.getInstance()!!.getDuration()

            }
        }
        return duration
    }

    override fun handleOptionDialog(type: Int, activity: Activity): Boolean {
        // With no current item the option is reported as not handled.
        if (mCurrentMedia == null) return false
        // Only Photo media opens the slideshow time picker. Other types still return true, so the
        // option counts as handled.
        if (mCurrentMedia.type == PlayType.Photo) {
            // hasNext records whether the slideshow was running. pause() on a photo ends in
            // stop(), which sets PREPARED, so the later play() restarts it from PREPARED.
            var hasNext = false
            if (mState == PlayState.PLAYING) {
                hasNext = true
            }
            if (mState == PlayState.PLAYING){
                pause()
            }
            // The picked value, passed as which, becomes the new period with a 500 ms tick, and
            // playback resumes only if it was running before the dialog opened.
            mActivatedDialog = PhotoDisplayUtil.showSlideshowTimePicker(activity, DialogInterface.OnClickListener { dialog, which ->    mSlideshowTimer!!.updateTimePeriod(0, which.toLong(), 500)
                if (hasNext) {
                    play()
                }
            })
        }
        return true
    }

    fun checkCayinLicense(realTime: Boolean, vcodec: String?) {
        QuMagieApp.appScope.launch {
            // Runs in the app-wide coroutine scope. The warning shows only when the setting asks
            // for it, VLC is the player, the stream is real-time with an H.265 codec and the
            // transcode status for that codec is 4.
            if (SystemConfig.getCayinLicenseCheckWarning(mContext) && MiniPlayerFragment.selectedPlayer == 0 && realTime && VideoPlayBackUtilV2.isH265Codec(vcodec)) {
                val status = VideoPlayBackUtilV2.getTransCodeStatus(vcodec)
                if (status.toInt() == 4) {
                    VideoPlayBackUtilV2.showCayinLicenseWarningDialog(mContext)
                }
            }
        }
    }

    /**
     * Posts HIDE_PROGRESS first, then picks the specific message. Any code other
     * than -1 always ends with STOP_VIDEO_VLC_ERROR. For -1, a more specific message is chosen only for
     * real-time transcoded playback that does not exceed 4K.
     */
    internal fun handleVlcUnknownOrFormatError(errorCode: Int) {
        postUIEvent(PlayCtrl.UIRequest.HIDE_PROGRESS, null)

        if (errorCode != -1) {
            postUIEvent(PlayCtrl.UIRequest.STOP_VIDEO_VLC_ERROR, null)
            return
        }

        var isRealTime = false
        if (mediaInfo != null && mediaInfo!!.vInfo != null) {
            isRealTime = mediaInfo!!.vInfo!!.isRealTime
        }
        val isVideoOver4K = VideoPlayBackUtilV2.isBeyond4KResolution(mediaInfo?.entry)

        if (!isRealTime || isVideoOver4K) {
            postUIEvent(PlayCtrl.UIRequest.STOP_VIDEO_VLC_ERROR, null)
        } else {
            // setPlayLocation() resets the last transfer status code, so a 404 here was recorded
            // while the current source was loading.
            val isH265ManualMode = TransferRequestHandler.getLastTransferStatusCode() == 404
            // Checks the HTTPS source first, so STOP_VIDEO_HIGH_BITRATE_TRANSCODE wins when both volatile source flags are
            // set. HTTP alone gives STOP_VIDEO_HTTP_PLAYBACK_ERROR, and neither gives STOP_VIDEO_VLC_ERROR.
            if (isCurrentHlsSourceHttps && VideoPlayBackUtilV2.shouldShowHighResTranscodeMessage(isH265ManualMode, isVideoOver4K)) {
                postUIEvent(PlayCtrl.UIRequest.STOP_VIDEO_HIGH_BITRATE_TRANSCODE, null)
            } else if (isCurrentHlsSourceHttp) {
                postUIEvent(PlayCtrl.UIRequest.STOP_VIDEO_HTTP_PLAYBACK_ERROR, null)
            } else {
                postUIEvent(PlayCtrl.UIRequest.STOP_VIDEO_VLC_ERROR, null)
            }
        }
    }

    override fun getCurrentPlayState(): PlayStateEvent {
        return PlayStateEvent(mState, mIndex)
    }

    override fun handleVolumeDialog(activity: Activity): Boolean {
        // ADJUST_SAME with FLAG_SHOW_UI shows the system volume panel without changing the music
        // stream volume.
        val audioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI)
        return true
    }

    override fun onPlayerUIDetached() {
        // Detaching the player UI pauses through pause(), so only a PLAYING item is affected.
        pause()
    }

    /**
     * Types Video and LivePhoto are put into state PAUSED before their playback info is reset. Content is then
     * reloaded and the new state is posted.
     */
    override fun refreshPlayerUI() {
        if (mCurrentMedia != null) {
            if (mCurrentMedia.type == PlayType.Video || mCurrentMedia.type == PlayType.LivePhoto) {
                mState = PlayState.PAUSED
            }
            mCurrentMedia.reset()
        }
        handleContentChange()
        postStateEvent()
    }

    override fun getPlayMode(): Int {
        return MediaPlayerManagerV2.instance.playMode
    }

    /**
     * The menu is left unchanged, while every option item counts as handled.
     */
    override fun adjustMenuByState(menu: Menu, inflater: MenuInflater): Boolean {
        return false
    }

    override fun handleOptionItemSelect(menuItem: MenuItem): Boolean {
        return true
    }

    override fun isEnableVolumeControl(): Boolean {
        return true
    }

    fun playContent() {}

    override fun resumeSeek(position: Int, duration: Int) {}

    override fun setPlayMode(mode: Int) {}

    override fun setSlideShowPlaySequence(mode: String) {}

    override fun updatePlayListToChromecast(index: Int) {}

    /**
     * Fetches face rectangles for one photo id in the background. onPostExecute posts them only
     * when the task was not cancelled and the current item still has the same id, so a late result
     * for a previous photo is dropped. A null result, from a missing server or an empty id, is
     * still posted when those checks pass.
     */
    private inner class AsyncGetFaceRectTask : AsyncTask<String, Void, ArrayList<FaceItem>>() {
        var mCancelController: QtsHttpCancelController? = null
        var fileId: String? = null
        var cancelFlag = false

        override fun doInBackground(vararg params: String): ArrayList<FaceItem>? {
            fileId = params[0]
            val faceList: ArrayList<FaceItem>
            val currentServer = QPhotoManager.getInstance().currentServer
            faceList = if (currentServer != null && fileId != null && !fileId!!.isEmpty()) {
                // cancelFlag is checked once before the request; a cancel during the request goes
                // through mCancelController, which exists only from this point on.
                if (cancelFlag) return null
                val api = PhotoStationAPI(mContext, currentServer)
                mCancelController = QtsHttpCancelController()
                val listFace = ArrayList<FaceItem>()
                api.getFaceInPhoto(listFace, fileId, mCancelController!!)
                listFace
            } else
                return null
            return faceList
        }

        override fun onPostExecute(faceRectList: ArrayList<FaceItem>?) {
            if (!cancelFlag && mCurrentMedia != null && mCurrentMedia.entry.id == fileId) {
                postUIEvent(PlayCtrl.UIRequest.SHOW_FACE_RECT, faceRectList)
            }
        }

        fun cancelTask() {
            cancelFlag = true
            // cancel(true) after setting the flag makes AsyncTask skip onPostExecute and interrupt
            // the background thread.
            if (mCancelController != null) mCancelController!!.setCancel()
            super.cancel(true)
        }
    }

    /**
     * Holds the controller through a WeakReference, so a pending lookup does not keep the
     * controller reachable.
     */
    private class AsyncGetFavoriteTask(controller: DevicePlayController) : AsyncTask<PlayInfo, Void, Void>() {
        var controller: WeakReference<DevicePlayController>
        var info: PlayInfo? = null

        init {
            this.controller = WeakReference(controller)
        }

        override fun onPreExecute() {
            super.onPreExecute()
            // Posts UPDATE_FAVORITE_VIEW before the fetch and again after a successful favorite update.
            controller.get()!!.postUIEvent(PlayCtrl.UIRequest.UPDATE_FAVORITE_VIEW, null)
        }

        override fun doInBackground(vararg params: PlayInfo): Void? {
            this.info = params[0]
            if (info != null && info!!.entry != null) {
                // getMediaInfo answers through the callback. The favorite is copied into the entry
                // and the view refreshed only if the task is not cancelled and the result has a
                // non-empty favorite string; errors are ignored.
                GetPhotoAPI.getMediaInfo(CommonResource.getSelectedSession(), info!!.entry, object : ApiCallback<PhotoInfo> {
                    override fun onSuccess(result: PhotoInfo) {
                        if (!isCancelled && info != null && info!!.entry != null && !TextUtils.isEmpty(result.info.favorite)) {
                            info!!.entry.setFavorite(result.info.favorite)
                            controller.get()!!.postUIEvent(PlayCtrl.UIRequest.UPDATE_FAVORITE_VIEW, null)
                        }
                    }

                    override fun onError(error: ApiErrorException?) {

                    }
                })
            }
            return null
        }
    }

    sealed class InitPlayParam {
        object MediaPlayer : InitPlayParam()
        object ExoPlayer : InitPlayParam()
        class VLCPlayer : InitPlayParam()
    }

    private sealed class AutoPlayMode {
        class VLCAutoPlayMode(val mut : MutableLiveData<Int>) : AutoPlayMode()
        class NormalAutoPlayMode : AutoPlayMode()
    }

    private var mOpenPlayQueuePos = -1

    private lateinit var mInfo: PlayInfo

    var isNeedResetControllerTimer: Boolean = false

    /**
     * Builds the stream URL for one item off the main thread and starts playback with it.
     * onPreExecute shows progress, doInBackground settles quality, start time and URL and loads
     * VLC, and onPostExecute starts VLC, the native player or the VR view along with the HLS
     * keep-alive.
     */
    private inner class AsyncVideoPlayTask(is360: Boolean) : AsyncTask<PlayInfo, Void, String>() {

        var mCancelController: QtsHttpCancelController? = null

        var mInfo: PlayInfo? = null

        /**
         * Stays empty unless a real-time URL was built; onPostExecute uses it to choose the
         * keep-alive and VR calls that take a file id and tid.
         */
        var mHlsTId = ""

        var transcodingCapability: Int = 2

        var showCayinLicenseWarning = true

        var is360: Boolean = is360

        override fun onPreExecute() {
            postUIEvent(PlayCtrl.UIRequest.SHOW_PROGRESS, null)
        }

        override fun doInBackground(vararg playInfo: PlayInfo): String? {
            // Both source flags are cleared before any early return, so a task that builds no URL
            // leaves them false.
            isCurrentHlsSourceHttp = false
            isCurrentHlsSourceHttps = false
            mInfo = playInfo[0]
            mediaInfo = mInfo
            // The item's quality is copied into transcodeQuality first, because checkPlayQuality()
            // tests that shared value against the available list.
            MiniPlayerFragment.transcodeQuality = mInfo!!.vInfo.quality
            mInfo = checkPlayQuality(mInfo)
            val vInfo = mInfo!!.vInfo
            // Resume from the panel's seek time unless it is already at the end of the video
            vInfo.playTime = if (mInfo?.type != PlayType.LivePhoto) {
                val currentTime = MiniPlayerFragment.panel?.seekTime ?: 0
                val totalTime = mInfo!!.entry.duration.toInt() * 1000
                // Example: the panel at 30000 ms of a 120 s video gives |30000 - 120000| = 90000,
                // so play resumes at 30000; at 119500 the gap is 500, below 1000, so play starts
                // from 0. A live photo always starts at 0.
                if (abs(currentTime - totalTime) >= 1000) {
                    (MiniPlayerFragment.panel?.seekTime ?: 0).toLong()
                } else 0L
            } else 0L
            Log.e("DevicePlayController", "[doInBackground] state= ${mState}, playtime= ${mInfo!!.vInfo.playTime}")
            val vinfo = mInfo!!.vInfo
            val url = if (mInfo!!.isFromOtherApp) mInfo!!.entry.playUrl else {
                val cServer = QPhotoManager.getInstance().currentServer
                // Without a current server nothing is built and the task returns null, which
                // onPostExecute ignores.
                if (cServer == null || mInfo == null) {
                    return null
                }
                // A new cancel controller per run lets cancelTask() abort the request this run
                // makes.
                mCancelController = QtsHttpCancelController()
                val session = com.zendavel.mobile.qumagieV2.util.Utils.acquireSession(cServer.uniqueID)
                val playTime = vinfo.playTime
                // A real-time item gets an HLS URL under a fresh tid, with the start position
                // appended, except for 360 playback on a server where isSupport(4L) holds, which
                // keeps the bare URL. A non-real-time item gets a direct play URL.
                var serverUrl = if (vinfo.isRealTime) {
                    mHlsTId = VideoPlayBackUtilV2.getHLSTid()
                    val tmpUrl = VideoPlayBackUtilV2.getVideoHLSUrl(session, mInfo!!.entry, mHlsTId, vinfo.quality)
                    if(cServer.isSupport(4L) && is360){
                        Log.i("AsyncVideoPlayTask","HLS url:${tmpUrl}")
                        tmpUrl
                    }else{
                        VideoPlayBackUtilV2.appendRealTimeSeekPosition(tmpUrl,playTime)
                    }
                } else VideoPlayBackUtilV2.getVideoPlayUrl(session, mInfo!!.entry, vinfo.quality)
                // The scheme flags are taken before any rewrite through the transfer server, so
                // they describe the server URL, not the local one that may replace it.
                isCurrentHlsSourceHttp = vinfo.isRealTime && serverUrl.startsWith("http://", true)
                isCurrentHlsSourceHttps = vinfo.isRealTime && serverUrl.startsWith("https://", true)
                if (is360 && serverUrl.startsWith("https://")) {
                    // For 360 playback an https URL is passed through the transfer server before
                    // the two general checks below.
                    serverUrl = CommonResource.getUrlFromTransferHttpServer(mContext, serverUrl, cServer.uniqueID)
                }
                // Route https through the transfer server on Android 10 and later
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P && !serverUrl.isNullOrEmpty() && serverUrl.startsWith("https")) {
                    serverUrl = CommonResource.getUrlFromTransferHttpServer(mContext, serverUrl, cServer.uniqueID)
                }

                // Route https through the transfer server depending on the NAS firmware version
                if (QCL_FirmwareParserUtil.compareNASFWversion(
                        "5.0.0",
                        cServer.getFWversion()
                    ) >= 0
                    && !serverUrl.isNullOrEmpty() && serverUrl.startsWith("https")
                ) {
                    serverUrl = CommonResource.getUrlFromTransferHttpServer(
                        mContext,
                        serverUrl,
                        cServer.uniqueID
                    )
                }
                serverUrl
            }
            DebugLog.log("[doInBackground] url= $url")
            // VLC is loaded here only when it is the selected player and the mode is 0 or 2. The
            // native player and the VR view get the URL in onPostExecute instead.
            if( MiniPlayerFragment.selectedPlayer== 0) {
                val mPlayMode: Int = MediaPlayerManagerV2.instance.playMode
                if (mPlayMode == 0 || mPlayMode == 2
                ) {
                    val playTime = vinfo.playTime
                    val entry = mInfo!!.entry
                    // A local motion photo passes the file size with the embedded video's size and
                    // offset and starts at 0.
                    if (mInfo!!.entry.isLocalFile && entry.motionPhotoVideoSize.toLong() != 0L) {
                        mVLCPlay!!.setPlayLocation(
                            url, 0,
                            0,
                            entry.fileSize.toLong(),
                            entry.motionPhotoVideoSize.toLong(),
                            entry.motionPhotoVideoOffset.toLong()
                        )
                    } else {
                        if (vinfo.isRealTime) {
                            val totalLength = entry.duration.toInt() * 1000
                            // A real-time stream passes its total length in ms, which makes
                            // getPosition() add the start offset to the player position.
                            mVLCPlay!!.setPlayLocation(url, playTime.toLong(), totalLength.toLong())
                        } else {
                            mVLCPlay!!.setPlayLocation(url, playTime.toLong())
                        }
                    }
                    // A file size that is missing or not a number becomes 0.
                    mVLCPlay!!.setFileSize(entry.fileSize?.toLongOrNull() ?: 0)
                }
            }
            return url
        }
    


        /**
         * On cancel, HIDE_PROGRESS is always posted; STOP_VIDEO_FROM_END is added only when
         * transcodingCapability is 0 or 1, which never holds with the initial value 2.
         */
        override fun onCancelled() {
            postUIEvent(PlayCtrl.UIRequest.HIDE_PROGRESS, null)
            when (transcodingCapability) {
                0, 1 -> postUIEvent(
                    PlayCtrl.UIRequest.STOP_VIDEO_FROM_END,
                    null
                )

                else -> {}
            }
        }

        override fun onPostExecute(url: String?) {
            // A null or empty URL, or a missing item, ends the task without starting anything.
            if (url == null || url.isEmpty() || mInfo == null) {
                return
            }
            // The state becomes PLAYING and mediaURL is updated before any player starts, so
            // VLCPlayHelper.play() reads the new URL.
            mState = PlayState.PLAYING
            mediaURL = url
            val vInfo = mInfo!!.vInfo
            val startAt = vInfo.playTime
            DebugLog.log("[onPostExecute] startAt= $startAt, mSubPlayMode= ${MediaPlayerManagerV2.instance.playMode}")
            when (MediaPlayerManagerV2.instance.playMode) {
                0, 2 -> {
                    // Real-time playback starts the HLS keep-alive, with file id and tid when
                    // mHlsTId is not empty and without them otherwise, as for an item from another
                    // app, then plays VLC and seeks to startAt. The UI is then told to keep
                    // playing across view changes.
                    if (vInfo.isRealTime) {
                        checkCayinLicense(vInfo.isRealTime, mInfo!!.entry.vcodec)
                        val duration = mInfo!!.entry.duration
                        duration.toInt()
                        if (mHlsTId.isEmpty()) {
                            mRealTimeVideo!!.startRealTimeVideo()
                        } else {
                            mRealTimeVideo!!.startRealTimeVideo(mInfo!!.fileId, mHlsTId)
                        }
                        mVLCPlay!!.play()
                        mVLCPlay!!.seek(startAt)
                        postUIEvent(
                            PlayCtrl.UIRequest.KEEP_PLAYING_WHEN_CHANGE_VIEW,
                            getCurrentPlayState().state
                        )
                    } else {
                        postUIEvent(
                            PlayCtrl.UIRequest.KEEP_PLAYING_WHEN_CHANGE_VIEW,
                            getCurrentPlayState().state
                        )
                        // Play is started only when the current state is PLAYING; the seek is skipped
                        // for selectedPlayer 1.
                        if (getCurrentPlayState().state == PlayState.PLAYING) {
                            mVLCPlay!!.play()
                        }
                        if (MiniPlayerFragment.selectedPlayer != 1) {
                            mVLCPlay!!.seek(startAt)
                        }
                    }
                }

                1 -> {
                    // Without a tid the VR view loads the URL alone; with one it also starts its
                    // own HLS keep-alive for that file id and tid.
                    if (mHlsTId.isEmpty()) {
                        mVideoVR!!.showVRVideo(url, startAt)
                        // The VR path sets mState to PLAYING again only for selectedPlayer 1; other
                        // players return without touching it.
                        if (MiniPlayerFragment.selectedPlayer != 1) {
                            return
                        }
                        mState = PlayState.PLAYING
                        return
                    }
                    mVideoVR!!.showVRVideo(url, startAt, mInfo!!.fileId, mHlsTId)
                    if (MiniPlayerFragment.selectedPlayer != 1) {
                        return
                    }
                    mState = PlayState.PLAYING
                }
            }
        }

        fun cancelTask() {
            // The cancel controller aborts a request in flight, and cancel(true) interrupts the
            // background thread, after which AsyncTask calls onCancelled rather than
            // onPostExecute.
            if (mCancelController != null) {
                mCancelController!!.setCancel()
            }
            cancel(true)
        }

        private fun checkPlayQuality(mInfo: PlayInfo?): PlayInfo? {
            // With no available qualities the quality falls back to ORIGIN and the list checks are
            // skipped.
            val availableQuality = mInfo?.vInfo?.availableQualities ?: run {
                mInfo?.vInfo?.quality = SystemConfig.VideoQuality.ORIGIN
                return mInfo
            }

            // The available qualities are copied into a mutable boxed list so real-time qualities
            // can be appended for VLC.
            val newQuality = IntStream.of(*mInfo!!.vInfo.availableQualities)
                .boxed()
                .collect(Collectors.toCollection { ArrayList() })
            // For VLC with real-time transcoding on the server, the six real-time qualities join
            // the list. Example: a transcodeQuality of RT_720p is kept even when the file does not
            // list it; without real-time support it is kept only if listed, else ORIGIN.
            if (MiniPlayerFragment.selectedPlayer == 0) {
                if (QPhotoManager.getInstance().nasInfoHelper.isSupportRealTimeTranscode(mContext)) {
                    val newTQuality = intArrayOf(
                        SystemConfig.VideoQuality.RT_ORIGIN,
                        SystemConfig.VideoQuality.RT_1080p, SystemConfig.VideoQuality.RT_720p,
                        SystemConfig.VideoQuality.RT_480p, SystemConfig.VideoQuality.RT_360p,
                        SystemConfig.VideoQuality.RT_240p
                    )
                    for (quality in newTQuality) {
                        if (!newQuality.contains(quality)) {
                            newQuality.add(quality)
                        }
                    }
                }
                DebugLog.log("[checkPlayQuality] vlc availableQuality${Arrays.toString(newQuality.toTypedArray())}, transcodeQuality= ${MiniPlayerFragment.transcodeQuality}")
                // The stored transcodeQuality is kept only if it appears in the list; otherwise
                // quality falls back to ORIGIN.
                mInfo.vInfo.quality = if (newQuality.contains(MiniPlayerFragment.transcodeQuality)) MiniPlayerFragment.transcodeQuality else SystemConfig.VideoQuality.ORIGIN
                DebugLog.log("[checkPlayQuality] availableQuality= ${mInfo.vInfo.quality}")
            } else if (MiniPlayerFragment.selectedPlayer == 1) {
                // For selectedPlayer 1, ASK becomes ORIGIN, and any quality missing from either the
                // available list or transcode_QualityList also becomes ORIGIN.
                if (mInfo.vInfo.quality == SystemConfig.VideoQuality.ASK) {
                    mInfo.vInfo.quality = SystemConfig.VideoQuality.ORIGIN
                }

                if (!newQuality.contains(mInfo.vInfo.quality) || !VideoPlayBackUtilV2.getTranscode_QualityList().contains(mInfo.vInfo.quality)) {
                    mInfo.vInfo.quality = SystemConfig.VideoQuality.ORIGIN
                }

                DebugLog.log("[checkPlayQuality] native availableQuality= ${Arrays.toString(newQuality.toTypedArray())}, quality= ${mInfo.vInfo.quality}")
            }

            // The chosen quality is written back to the shared transcodeQuality, so later quality
            // decisions start from it.
            MiniPlayerFragment.transcodeQuality = mInfo.vInfo.quality
            return mInfo
        }

        private val isHEVCLivePhoto: Boolean
            get() {
                return (mInfo!!.entry.livePhotoCodec != null
                        && mInfo!!.entry.livePhotoCodec == "HEVC")
            }
    
    }

    /**
     * Flips the favorite flag of one item on the server and, on success, in the entry and in the
     * play list's LiveData, with progress shown in the meantime.
     */
    private class AsyncSetFavoriteTask(controller: DevicePlayController) : AsyncTask<PlayInfo, Void, Void>() {
        var controller: WeakReference<DevicePlayController>
        var info: PlayInfo? = null
        override fun onPreExecute() {
            super.onPreExecute()
            controller.get()!!.postUIEvent(PlayCtrl.UIRequest.SHOW_PROGRESS, null)
        }

        override fun doInBackground(vararg playInfos: PlayInfo): Void? {
            info = playInfos[0]
            if (info != null && info!!.entry != null) {
                // Example: a favorite of "0" is sent as "1"; any other value, "1" included, is
                // sent as "0".
                val fav = if (info!!.entry.favorite == "0") "1" else "0"
                GetPhotoAPI.setFavorite(CommonResource.getSelectedSession(), fav, info!!.entry,
                    object : ApiCallback<StatusData> {

                        override fun onSuccess(result: StatusData) {
                            // HIDE_PROGRESS is posted on both success and error, matching SHOW_PROGRESS posted
                            // in onPreExecute.
                            controller.get()!!.postUIEvent(PlayCtrl.UIRequest.HIDE_PROGRESS, null)
                            // A cancelled task still posts HIDE_PROGRESS, but it skips the state update
                            // and the success event.
                            if (!this@AsyncSetFavoriteTask.isCancelled) {
                                val resultStr = result.output
                                // Only an output containing "Success" updates the entry. Otherwise
                                // neither UPDATE_FAVORITE_VIEW nor SHOW_ERROR_SNACKBAR is posted.
                                if (resultStr.contains("Success")) {
                                    info!!.entry.setFavorite(fav)
                                    // Update the favorite status in the play list as well
                                    if (controller.get()!!.mPlayList!=null && controller.get()!!.mPlayList.entryList != null) {
                                        val entryList =
                                            controller.get()!!.mPlayList.entryList.value!!
                                        val index =
                                            entryList.indexOf(info!!.entry)
                                        val playerList =
                                            controller.get()!!.mPlayList.entryList.value!!
                                        val entry: QCL_MediaEntry? = playerList[index]
                                        entry?.favorite = fav
                                        controller.get()!!.mPlayList.entryList.postValue(playerList)
                                    }
                                    controller.get()!!.postUIEvent(PlayCtrl.UIRequest.UPDATE_FAVORITE_VIEW, null)
                                }
                            }
                        }

                        override fun onError(error: ApiErrorException?) {
                            // An error closes the progress shown in onPreExecute and passes the
                            // exception to the error snackbar.
                            controller.get()!!.postUIEvent(PlayCtrl.UIRequest.HIDE_PROGRESS, null)
                            controller.get()!!.postUIEvent(PlayCtrl.UIRequest.SHOW_ERROR_SNACKBAR, error)
                        }
                    })
            }
            return null
        }

        init {
            this.controller = WeakReference(controller)
        }
    }

    /**
     * Attaches the shared listener to a 360 photo view and removes it again on detach or reset.
     */
    inner class PhotoVRDisplayHelper {
        var mVrView: PhotoVRView? = null
        var mListener: PhotoVRView.OnPhotoVRListener =
            DevicePlayControllerPhotoVRDisplayHelperMListenerClosure(this@PhotoVRDisplayHelper, this@DevicePlayController)
        fun attachVRView(vrView: PhotoVRView?) {
            mVrView = vrView
            vrView!!.setOnPhotoVRListener(mListener)
        }

        fun detachVRView() {
            mVrView?.let {
                it.setOnPhotoVRListener(null)
                mVrView = null
            }
        }

        fun switchCardboardMode() {
            mVrView?.let {
                // Toggles: any display mode other than 3 enables cardboard mode, and mode 3
                // disables it; with no view nothing happens.
                if (it.getDisplayMode() != 3) {
                    it.enableCardboardMode(true)
                } else {
                    it.enableCardboardMode(false)
                }
            }
        }

        val cardboardMode: Int
            get() = if (mVrView != null) {
                mVrView!!.getDisplayMode()
            } else {
                // With no view attached the mode reads 1.
                1
            }

        fun reset() {
            detachVRView()
        }
    }

    private inner class RealTimeVideoDisplayHelper {
        var mHlsHelper: HLSKeepAliveHelper = HLSKeepAliveHelper()

        fun detachRealTimeVideo() {
            // When Settings().isEnableDQVMode is true the stream is left running and no stop is
            // sent to the server.
            if (Settings().isEnableDQVMode) {
                return
            }
            mHlsHelper.stopHldKeepAlive()
        }

        fun startRealTimeVideo() {
            // The no-argument form keeps a stream alive under an empty file id and tid, since
            // HLSData turns nulls into empty strings.
            mHlsHelper.startHlsKeepAlive(null, null)
        }

        fun startRealTimeVideo(fileId: String?, tId: String?) {
            // Returns without starting anything when either id is null.
            if (fileId == null || tId == null) return
            mHlsHelper.startHlsKeepAlive(fileId, tId)
        }

        fun reset() {
            detachRealTimeVideo()
        }

        /**
         * Sends a keep-alive for the current stream 7000 ms after start and every 7000 ms after
         * that, and a stop request when replaced or stopped, all on its own handler thread.
         */
        private inner class HLSKeepAliveHelper : Handler.Callback {
            var MSG_KEEP_ALIVE = 0
                private set
            val MSG_STOP = 1
            val KEEP_ALIVE_DELAY = 7000L

            private val mCancelController = QtsHttpCancelController()
            @Volatile
            var mData: HLSData? = null
            var mKeepAliveThread = QCL_EasyHandlerThread(this)

            private fun getHSLMessage(what: Int, data: HLSData): Message {
                val msg = Message.obtain()
                msg.what = what
                msg.obj = data
                return msg
            }

            fun startHlsKeepAlive(fileId: String?, tId: String?) {
                // A running stream is stopped first, so the server gets a stop for the old stream
                // before keep-alives for the new one begin. The first keep-alive goes out after
                // one delay, not at once.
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
             * Synchronized with the reschedule check in handleMessage, so once this returns no
             * further keep-alive is queued for the stopped data.
             */
            @Synchronized
            fun stopHldKeepAlive() {
                mKeepAliveThread.useHandler().removeMessages(MSG_KEEP_ALIVE)
                if (mData != null) {
                    mKeepAliveThread.useHandler().sendMessage(getHSLMessage(MSG_STOP, mData!!))
                }
                mData = null
            }

            override fun handleMessage(msg: Message): Boolean {
                val server = QPhotoManager.getInstance().currentServer
                val api = PhotoStationAPI(mContext, server)
                // The shared cancel controller is reset before each request.
                mCancelController.reset()
                val data = msg.obj as HLSData
                if (msg.what == MSG_KEEP_ALIVE) {
                    api.keepHLSAlive(data.mFileId, data.mTid, mCancelController)
                    // Each keep-alive reschedules itself, giving one ping every 7000 ms while this
                    // stream is still the active one.
                    synchronized(this) {
                        // Identity check: only the HLSData that is still current is rescheduled.
                        // Example: stop runs while a ping for stream A is in flight; mData is then
                        // null, the check fails, and the chain for A ends.
                        if (mData === data) {
                            mKeepAliveThread.useHandler()
                                .sendMessageDelayed(getHSLMessage(MSG_KEEP_ALIVE, data), KEEP_ALIVE_DELAY)
                        }
                    }
                } else if (msg.what == MSG_STOP) {
                    api.stopHLSStream(data.mFileId, data.mTid, mCancelController)
                }
                return true
            }

            private inner class HLSData(fileId: String?, tid: String?) {
                /**
                 * Null ids become empty strings, so the API calls always receive a non-null value.
                 */
                val mFileId: String = fileId ?: ""
                val mTid: String = tid ?: ""
            }
        }
    }

    /**
     * Wraps one ZoomableVlcVideoPlayer, created with the helper, and tracks the start offset,
     * position, surface and buffer counts. A generation counter under mTeardownLock lets a
     * background teardown from detachSurfaceView() skip its work when new media, a play or a new
     * surface arrived after it was scheduled.
     */
    inner class VLCPlayHelper {

        var mVideoPlayer: ZoomableVlcVideoPlayer? = null

        /**
         * Null until the UI attaches a surface; while null, play() asks for one and defers
         * playback.
         */
        @JvmField var mVideoSurface: VideoPlayFragment.VideoSurfaces? = null

        @JvmField var startPlayAtPosition: Long = 0

        /**
         * Used only by calculateBufferPercent(); it is a separate field from totalLength, which
         * getPosition() uses.
         */
        @JvmField var mTotalLength: Long = 0

        @JvmField var mCurPosition: Long = 0

        @JvmField var mBaselineReadBytes = 0

        @JvmField var mFileSize: Long = 0

        /**
         * Set by setPlayLocation() and non-zero only for a real-time stream; it switches
         * getPosition() to adding startPlayAtPosition.
         */
        @JvmField var totalLength: Long = 0

        /**
         * Set when play() had to wait for a surface; attachSurfaceView() clears it and starts the
         * player.
         */
        private var waitSurfaceAndPlay = false

        private val mTeardownLock = Any()

        private var mTeardownGen = 0

        /**
         * Increments and returns the generation under the lock. Example: detachSurfaceView() takes
         * 5, then attachSurfaceView() makes it 6 before the teardown thread runs; the thread sees
         * 5 != 6 and skips both stop and detach.
         */
        private fun invalidateTeardown(): Int = synchronized(mTeardownLock) { ++mTeardownGen }

        var playLocation = ""

        var internalState = 0

        @JvmField var mediaReady = false

        /**
         * -1 until the first seek; seek() sets it to the requested time and reset() to 0.
         */
        var mPosition: Long = -1

        private val mListener: VlcVideoPlayer.VlcPlayListener =
            DevicePlayControllerVLCPlayHelperMListenerClosure(this, this@DevicePlayController)

        @JvmField var mSubtitleList: ArrayList<SubtitleInfoItem> = ArrayList()

        init {
            mVideoPlayer = ZoomableVlcVideoPlayer(mContext)
            mVideoPlayer!!.setListener(mListener)
        }
    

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

        /**
         * The plain form passes a total length of 0, so getPosition() then returns mPosition
         * without the start offset.
         */
        fun setPlayLocation(url: String?, startPlayAtPosition: Long) {
            setPlayLocation(url, startPlayAtPosition, 0)
        }

        fun setFileSize(fileSize: Long) {
            this.mFileSize = fileSize
        }

        /**
         * Returns a time, not a percent: the share of the file read, times mTotalLength, plus
         * mCurPosition once a baseline exists. Example: 250000 of 1000000 bytes with mTotalLength
         * 100000 and no baseline gives 25000; with baseline 400000, 500000 read and mCurPosition
         * 40000 it gives 10000 + 40000 = 50000.
         */
        internal fun calculateBufferPercent(): Float {
            val currentReadBytes = mVideoPlayer?.getReadBytes() ?: 0
            val totalReadBytes = currentReadBytes!! - mBaselineReadBytes
            val bufferPercent: Float
            if (mBaselineReadBytes > 0) {
                bufferPercent = (totalReadBytes.toFloat() / mFileSize) * mTotalLength + mCurPosition
            } else {
                bufferPercent = (currentReadBytes.toFloat() / mFileSize) * mTotalLength
            }
            return bufferPercent
        }

        /**
         * Passes zero motion photo values, so setMedia is called without the motion photo flags.
         */
        fun setPlayLocation(url: String?, startPlayAtPosition: Long, totalLength: Long) {
            setPlayLocation(url, startPlayAtPosition, totalLength, 0, 0, 0)
        }

        fun setPlayLocation(
            url: String?, startPlayAtPosition: Long, totalLength: Long,
            motionPhotoSize: Long, motionPhotoVideoSize: Long, motionPhotoVideoOffset: Long
        ) {
            // A new source cancels any pending background teardown and clears mediaReady.
            invalidateTeardown()
            this.startPlayAtPosition = startPlayAtPosition
            this.mediaReady = false

            // The last transfer status is cleared so handleVlcUnknownOrFormatError() only sees a
            // 404 produced while this source loads.
            TransferRequestHandler.resetLastTransferStatusCode()
            this.playLocation = url ?: ""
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
            mVideoPlayer?.let {
                val mime = this@DevicePlayController.mediaInfo?.entry?.mime
                val vcodec = this@DevicePlayController.mediaInfo?.entry?.vcodec
                // Software decoding is chosen from mediaInfo, the item last passed to the stream
                // task, not from the url argument.
                it.setForceSwDecode(shouldForceSwDecode(mime, vcodec))
            }
            // For a motion photo the player gets the sizes and offset before setMedia with the two
            // extra flags; any other source uses the plain setMedia.
            if (motionPhotoVideoSize != 0L) {
                mVideoPlayer!!.setMotionPhotoSize(motionPhotoSize)
                mVideoPlayer!!.setMotionPhotoVideoSize(motionPhotoVideoSize)
                mVideoPlayer!!.setMotionPhotoVideoOffset(motionPhotoVideoOffset)
                mVideoPlayer!!.setMedia(playLocation, false, true)
            } else {
                mVideoPlayer!!.setMedia(playLocation)
            }


            this.totalLength = totalLength

            // Imported subtitles are added again after every setMedia, so they stay with the new
            // source.
            for (subtitleInfoItem in mSubtitleList) {
                mVideoPlayer!!.addImportSubTittle(
                    subtitleInfoItem.subtitleDisplayName,
                    subtitleInfoItem.subtitleFilePath
                )
            }

        }

        private fun shouldForceSwDecode(
            mime: String?,
            vcodec: String? = null
        ): Boolean {
            // Mime and codec are compared in lower case, with null treated as empty. Example:
            // "video/MPEG" gives true; "video/quicktime" with vcodec "HEVC" gives false, and with
            // no vcodec gives true.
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
            // A null list leaves the imported subtitles empty.
            mSubtitleList.clear()
            if (subtitleInfoItems != null) {

                mSubtitleList.addAll(subtitleInfoItems)
            }
        }

        fun prepare() {
            mVideoPlayer!!.stop()
        }

        fun seek(seekTime: Long) {
            Log.e("DevicePlayController", "[seek] player= " + MiniPlayerFragment.selectedPlayer + ", seekTime= " + seekTime)

            // The seek state is posted first with the target and the player's length, then the
            // player seeks and mPosition takes the target, so getPosition() reports it at once.
            postSeekStateEvent(seekTime.toInt(), mVideoPlayer!!.getLength().toInt(), true)

            mVideoPlayer!!.seek(seekTime)
            mPosition = seekTime
        }

        fun play() {
            // A play cancels any pending teardown, so a detach scheduled earlier cannot stop the
            // player afterwards.
            invalidateTeardown()
            DebugLog.log("mediaURL = " + getMediaURL())
            if(mediaInfo!=null && mediaInfo!!.entry!=null) {
                DebugLog.log("live photo codec = " + mediaInfo!!.entry.livePhotoCodec)
                DebugLog.log("video codec = " + mediaInfo!!.entry.vcodec)
                DebugLog.log("mime type = " + mediaInfo!!.entry.mime)
                DebugLog.log("canPlayWithNativePlayer = " + (MiniPlayerFragment.selectedPlayer == 1))
                DebugLog.log("player = " + MiniPlayerFragment.selectedPlayer)
            }

            // Selected player 1 is the native player
            if (MiniPlayerFragment.selectedPlayer == 1) {
                if (NativePlayerFragment.getInstance() != null) {
                    if (NativePlayerFragment.getInstance()!!.surface != null) {
                        // changePlayQuality comes from setPlayQuality(). The native surface
                        // reloads mediaURL at its current position, or at the panel's seek time
                        // when that position is 0, and the flag is cleared.
                        if (MiniPlayerFragment.changePlayQuality) {
                            // Case 1 --> Restart playing video
                            var seekTime: Long? = null
                            if ((NativePlayerFragment.getInstance()?.surface?.currentPosition ?: 0) > 0) {
                                seekTime = NativePlayerFragment.getInstance()?.surface?.currentPosition?.toLong()
                            } else {
                                seekTime = MiniPlayerFragment.panel?.getSeekTime()?.toLong()
                            }
                            val startTime = seekTime!!
                            NativePlayerFragment.getInstance()?.surface?.updateMediaUrl(Uri.parse(getMediaURL()), startTime)
                            MiniPlayerFragment.changePlayQuality = false
                        } else {
                            // Case 2 --> Resume playing video
                            NativePlayerFragment.getInstance()?.surface?.doPauseResume()

                            // Resume keeps the native player's own position when above 0, else the
                            // panel's seek time, and stores it as the resume time.
                            var seekTime: Int? = if ((NativePlayerFragment.getInstance()?.surface?.currentPosition ?: 0) > 0) {
                                if (NativePlayerFragment.getInstance() != null) NativePlayerFragment.getInstance()?.surface?.currentPosition else 0
                            } else {
                                if (MiniPlayerFragment.panel != null) MiniPlayerFragment.panel?.getSeekTime() else 0
                            }
                            NativePlayerFragment.getInstance()?.setResumeTime((seekTime ?: 0).toLong())
                        }
                    } else {
                        // Case 3 --> Start playing video
                        var seekTime: Int? = if ((NativePlayerFragment.getInstance()?.surface?.currentPosition ?: 0) > 0) {
                            if (NativePlayerFragment.getInstance() != null) NativePlayerFragment.getInstance()?.surface?.currentPosition else 0
                        } else {
                            if (MiniPlayerFragment.panel != null) MiniPlayerFragment.panel?.getSeekTime() else 0
                        }
                        // Integer division: a gap below 1000 ms gives 0 and restarts from the
                        // beginning. Example: a seek time of 59500 in 60000 gives 500 / 1000 = 0,
                        // so seekTime becomes 0; 58000 gives 2 and is kept.
                        val diff = Math.abs(
                            seekTime!! - (if (MiniPlayerFragment.panel != null) MiniPlayerFragment.panel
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
                        // REQUEST_VIDEO_SURFACE_VIEW with the map asks the UI for the native
                        // surface, and waitSurfaceAndPlay records that playback waits for a
                        // surface.
                        postUIEventOnHanler(PlayCtrl.UIRequest.REQUEST_VIDEO_SURFACE_VIEW, sendString)
                        waitSurfaceAndPlay = true
                        NativePlayerFragment.getInstance()?.setResumeTime(seekTime!!.toLong())
                    }
                } else {
                    // Case 4 --> Native player fragment is not on screen
                    var sendString: MutableMap<Any, Any> = HashMap()
                    sendString[0] = getMediaURL()

                    var seekTime: Int? = if ((NativePlayerFragment.getInstance()?.surface?.currentPosition ?: 0) > 0) {
                        if (NativePlayerFragment.getInstance() != null) NativePlayerFragment.getInstance()?.surface?.currentPosition else 0
                    } else {
                        if (MiniPlayerFragment.panel != null) MiniPlayerFragment.panel?.getSeekTime() else 0
                    }
                    // Same one-second rule as the case above: a seek time within a second of the
                    // end restarts from 0.
                    val diff = Math.abs(
                        seekTime!! - (if (MiniPlayerFragment.panel != null) MiniPlayerFragment.panel
                            ?.getTotalTime() else 0)!!
                    ) / 1000
                    if (diff < 1) {
                        seekTime = 0
                    }
                    sendString[2] = seekTime.toString()
                    if (mediaInfo != null && mediaInfo?.entry != null && mediaInfo?.entry?.livePhoto != null) {
                        sendString[1] = mediaInfo?.entry?.livePhoto!!
                    }
                    postUIEventOnHanler(PlayCtrl.UIRequest.REQUEST_VIDEO_SURFACE_VIEW, sendString)
                    waitSurfaceAndPlay = true
                    NativePlayerFragment.getInstance()?.setResumeTime(seekTime!!.toLong())
                }
            } else {
                // If there is no surface yet, the UI is asked for one with REQUEST_VIDEO_SURFACE_VIEW. Playback is
                // deferred through waitSurfaceAndPlay instead of calling play on a player with no
                // output.
                if (mVideoSurface == null) {
                    postUIEventOnHanler(PlayCtrl.UIRequest.REQUEST_VIDEO_SURFACE_VIEW, null)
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


    
    

        fun release() {
        }

        fun setAudioTarck(index: Int) {
            mVideoPlayer!!.setAudioTrack(index)
        }

        /**
         * Example: with totalLength set and startPlayAtPosition 30000, an mPosition of 5000
         * reports 35000; with totalLength 0 the same call reports 5000.
         */
        fun getPosition(): Long {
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
            // Logs the view, then runs the same teardown as detachSurfaceView(); the view itself
            // is only logged.
            Log.i("VLCPlayHelper", "detachSurfaceView :$removeView")
            detachSurfaceView()
        }

        fun attachSurfaceView(videoSurface: VideoPlayFragment.VideoSurfaces) {
            Log.i("VLCPlayHelper", "attachSurfaceView :" + videoSurface.playSurface)
            // A new surface cancels any pending teardown before it is attached, so the old stop
            // thread cannot stop the player on the new surface.
            invalidateTeardown()
            mVideoSurface = videoSurface
            mVideoPlayer!!.attachSurfaceView(
                mVideoSurface!!.playSurface,
                mVideoSurface!!.subtitleSurface
            )
            // A play deferred for lack of a surface starts here, and the stored play speed is
            // reapplied through the manager.
            if (waitSurfaceAndPlay) {
                waitSurfaceAndPlay = false
                mVideoPlayer!!.play()
            }

            MediaPlayerManagerV2.instance.changePlaySpeed(MiniPlayerFragment.playSpeedIndex)
        }

        fun detachSurfaceView() {
            Log.i("VLCPlayHelper", "detachSurfaceView()")

            // Stop the player off the main thread, then detach the surface on the main thread
            val player = mVideoPlayer
            val gen = invalidateTeardown()
            val mainHandler = Handler(Looper.getMainLooper())
            // player.stop() runs on a separate thread, and the surface is detached on the main
            // thread only after stop returns. Both steps are skipped once new media, a play or a
            // new surface has come in meanwhile.
            Thread({
                synchronized(mTeardownLock) {
                    if (gen == mTeardownGen) player?.stop()
                }
                mainHandler.post {
                    synchronized(mTeardownLock) {
                        if (gen == mTeardownGen) player?.detachSurfaceView()
                    }
                }
            }, "vlc-teardown").start()

            // The surface and buffer fields are zeroed at once: mFileSize is 0, so the chained
            // assignments make mCurPosition and mTotalLength 0 as well.
            mVideoSurface = null
            mFileSize = 0
            mBaselineReadBytes = 0
            mCurPosition = mFileSize
            mTotalLength = mCurPosition
        }

        fun reset() {
            // Tears down the surface, clears the player's media info and zeroes the position
            // fields, so getPosition() then returns 0.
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
            // The fragment's scroll view, touch listener, pager callback and player listener are
            // wrapped in one callback object for the player.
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
            if (mVideoPlayer != null) mVideoPlayer!!.onDeviceRotate()
        }

        fun setTranslation(translationX: Float, translationY: Float) {
            mVideoPlayer!!.setTranslation(translationX, translationY)
        }
    
    }

    /**
     * Drives the 360 video view: it loads the URL, plays, pauses, seeks and reports position, and
     * runs its own HLS keep-alive for real-time streams. detachVRView() stops that keep-alive and
     * resets position, start and state.
     */
    inner class VideoVRDisplayHelper {
        var mHlsHelper = HLSKeepAliveHelper()
        var mVrView: VideoVRView? = null
        var startAtPosition: Long = 0
        var waitFirstTimeLoadSuccess = false
        var position: Long = -1
        /**
         * -1 while detached, 3 after play() and 5 after pause(); the controller's play() and
         * action360mode() test these values.
         */
        var state = -1

        fun attachVRView(vrView: VideoVRView?) {
            mVrView = vrView
            mVrView!!.setOnVideoVRListener(mListener)
        }

        fun detachVRView() {
            if (mVrView != null) {
                mVrView!!.setOnVideoVRListener(null)
            }
            mHlsHelper.stopHldKeepAlive()
            position = -1
            startAtPosition = 0
            mVrView = null
            state = -1
        }

        /**
         * With a file id and tid the keep-alive starts even without a view, and the view loads the
         * URL with arguments 2 and 1; otherwise with 1 and 1. waitFirstTimeLoadSuccess is set only
         * when a view was there to load.
         */
        @JvmOverloads
        fun showVRVideo(
            url: String?,
            startAtPosition: Long,
            fileId: String? = null,
            tId: String? = null
        ) {
            this.startAtPosition = startAtPosition
            if (fileId != null && tId != null) {
                mHlsHelper.startHlsKeepAlive(fileId, tId)
                if (mVrView != null) {
                    mVrView!!.loadVideo(url, 2, 1)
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
                1
            }

        fun play() {
            if (mVrView != null) {
                mVrView!!.playVideo()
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
                // Positions of 500 ms or less read as 0. Example: 400 reads 0 and 501 reads 501,
                // so savePlayInfo() and action360mode() leave the saved time alone near the start.
                val p = mVrView!!.currentPosition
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
            private val mCancelController = QtsHttpCancelController()
            var mData: HLSData? = null
            var mKeepAliveThread: QCL_EasyHandlerThread =
                QCL_EasyHandlerThread(this)

            fun startHlsKeepAlive(fileId: String?, tId: String?) {
                // A running stream is stopped first; the first keep-alive for the new one goes out
                // after 7000 ms.
                if (mData != null) {
                    stopHldKeepAlive()
                    mData = null
                }

                mData = HLSData(fileId, tId)

                val msg = getHSLMessage(MSG_KEEP_ALIVE, mData!!)
                mKeepAliveThread.useHandler().sendMessageDelayed(msg, KEEP_ALIVE_DELAY)
            }

            fun stopHldKeepAlive() {
                mKeepAliveThread.useHandler().removeMessages(MSG_KEEP_ALIVE)
                if (mData != null) {
                    val msg = getHSLMessage(MSG_STOP, mData!!)
                    mKeepAliveThread.useHandler().sendMessage(msg)
                }
                mData = null
            }

            override fun handleMessage(msg: Message): Boolean {
                val curServer = QPhotoManager.getInstance().getCurrentServer()
                val api = PhotoStationAPI(mContext, curServer)

                mCancelController.reset()
                val data = msg.obj as HLSData
                if (msg.what == MSG_KEEP_ALIVE) {
                    api.keepHLSAlive(data.mFileId, data.mTid, mCancelController)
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

            /**
             * Null ids become empty strings before they reach the keep-alive and stop requests.
             */
            inner class HLSData(fileId: String?, tid: String?) {
                val mFileId: String
                val mTid: String

                init {
                    mFileId = fileId ?: ""
                    mTid = tid ?: ""
                }
            }
        }
    }
}
