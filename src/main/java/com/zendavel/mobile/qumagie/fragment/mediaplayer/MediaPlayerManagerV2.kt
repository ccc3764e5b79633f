/*
 * Coordinates one shared player across three output targets (the device itself, a cast receiver
 * and a multizone device). It keeps one controller per target in a pool and routes every command
 * to the active one. Opening a list runs a small state machine: prepareToPlay gives the list to
 * the controller, enters the waiting state and posts RequestPlayMode on an Otto bus; the player UI
 * answers with ModeChangeResponse, and only then does doReadyToPlay publish the list and jump to
 * the index. UI commands arrive as PlayerUIEvent on the same bus, and list changes go back out as
 * PlayListChangeEvent. Switching targets stops the old controller and replays the list on the new
 * one when the mini player is open.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.AsyncTask
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.TextView

import com.google.android.gms.cast.CastDevice
import com.zendavel.chromecast.ChromeCastManager
import com.zendavel.chromecast.MediaCastListenerImpl
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.fragment.mediaplayer.component.ListState
import com.zendavel.mobile.qumagie.fragment.mediaplayer.component.MiniPlayerState
import com.zendavel.mobile.qumagie.fragment.mediaplayer.component.PlayState
import com.zendavel.mobile.qumagie.fragment.mediaplayer.component.UIAction
import com.zendavel.mobile.qumagie.fragment.mediaplayer.controller.ChromecastControllerV2
import com.zendavel.mobile.qumagie.fragment.mediaplayer.controller.DevicePlayController
import com.zendavel.mobile.qumagie.fragment.mediaplayer.controller.DmcControllerV2
import com.zendavel.mobile.qumagie.fragment.mediaplayer.controller.PlayCtrl
import com.zendavel.mobile.qumagie.fragment.mediaplayer.event.PlayListChangeEvent
import com.zendavel.mobile.qumagie.fragment.mediaplayer.event.PlayStateEvent
import com.zendavel.mobile.qumagie.fragment.mediaplayer.event.PlayerUIEvent
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.ListSource
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.MediaPlayListV2
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo
import com.zendavel.mobile.qumagie.fragment.mediaplayer.util.ChromecastUtils
import com.zendavel.mobile.qumagie.fragment.mediaplayer.util.MediaPlaybackUtils
import com.zendavel.mobile.qumagie.fragment.mediaplayer.util.PlayType
import com.zendavel.mobile.qumagie.mediaplayback.VideoPlayBackUtilV2
import com.zendavel.mobile.qumagie.multizone.MultiZoneManagerV2
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageDataLoader
import com.zendavel.mobile.qumagieV2.util.Utils
import com.zendavel.qdk.qtshttp.QtsHttpCancelController
import com.lanmetro.common.library.boxremoteserver.QCL_BoxServerUtil
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.common.library.thread.QCL_EasyHandlerThread
import com.lanmetro.debugtools.DebugLog
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import com.squareup.otto.ThreadEnforcer

import java.lang.ref.WeakReference

import kotlin.annotation.AnnotationRetention
import kotlin.jvm.JvmStatic

import kotlinx.coroutines.launch

/**
 * 1. management all kinds of playlist
 * 2. switch decoder and play directly
 * 3. switch play mode
 * */
class MediaPlayerManagerV2 private constructor(context: Context) : PlayCtrl.IContentChangeCallback,
    PlayCtrl.IActivityContextCallback {

    /**
     * Process-wide singleton holder, plus the state constants and small pure helpers used by the
     * video paths.
     */
    companion object {
        const val TAG = "MediaPlayerManagerV2"

        /**
         * Values of mState. prepareToPlay moves it to 1, a matching ModeChangeResponse moves it to
         * 2, doReadyToPlay moves it to 3, and closing the player moves it back to 0.
         */
        private const val STATE_NONE = 0
        private const val STATE_WAIT_PLAY_MODE_UI_AVAILABLE = 1
        private const val STATE_CONFIRM_PLAY_MODE_AVAILABE = 2
        private const val STATE_READY_TO_PLAY = 3
        private const val STATE_PLAY_MODE_SWITCHING = 4
        private var mInstance: MediaPlayerManagerV2? = null

        /**
         * Precondition: the instance must already exist, because the !! throws otherwise. After
         * this the next access to instance builds a fresh manager with a new bus, so earlier bus
         * registrations are not carried over.
         */
        @Synchronized
        fun releaseSource() {
            mInstance!!.release()
            mInstance = null
        }

        /**
         * Same precondition as releaseSource. Unlike releaseSource, the instance is kept and only
         * its playback state is cleared.
         */
        @Synchronized
        @JvmStatic
        fun resetState() {
            mInstance!!.reset()
        }

        @JvmStatic
        val instance: MediaPlayerManagerV2
            /**
             * Builds the manager from the application context, so it holds no Activity.
             */
            @Synchronized get() {
                if (mInstance == null) {
                    mInstance =
                        MediaPlayerManagerV2(QuMagieApp.instance.applicationContext!!)
                }
                return mInstance!!
            }

        // Kotlin callers ask for getInstance() as Java callers do; Java keeps the static getter of instance.
        @JvmName("instanceForKotlin")
        fun getInstance(): MediaPlayerManagerV2 = instance

        /**
         * Picks the player for a local video. Example: a list from another app with suggested
         * player 3 and current player 1 gives 3; any other list gives 1.
         */
        internal fun localFilePlayer(
            isFromOtherApp: Boolean,
            suggestedPlayer: Int,
            currentPlayer: Int
        ): Int {
            return if (isFromOtherApp) suggestedPlayer else currentPlayer
        }

        /**
         * A pending item plays only when one exists and the app is not full screen. Example:
         * pending and not full screen gives true; pending and full screen gives false.
         */
        internal fun shouldPlayPendingOtherPlayerItem(
            hasPending: Boolean,
            isFullScreen: Boolean
        ): Boolean {
            return hasPending && !isFullScreen
        }
    }

    /**
     * The constants are used as int play-target values and as keys of the controller pool;
     * PLAY_TO_NONE has no controller.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class PlayMode {
        companion object {
            var PLAY_TO_NONE = -1
            var PLAY_TO_DEVICE = 0
            var PLAY_TO_CHROMECAST = 1
            var PLAY_TO_MULTIZONE = 2
        }
    }

    private var mContext: Context? = null
    private var mUiHandler: Handler? = null
    private var mBus: Bus? = null
    private var mHandlerThread: QCL_EasyHandlerThread? = null
    /**
     * Pool of controllers keyed by play target. Each target's controller is built once by
     * acquireController and reused on later switches.
     */
    private var mControllers: HashMap<Int, PlayCtrl?>? = null // can put multiple ctrl here.
    private var mChromeCastManager: ChromeCastManager? = null
    /**
     * Gates new work: playNewListCheck accepts a new list only in state 0 or 3, so a request made
     * while waiting for the UI is refused.
     */
    private var mState = STATE_NONE
    /**
     * The active controller, set only by checkController. It stays null until the first list is
     * prepared, which is why most delegating methods use ?.
     */
    var playerCtrl: PlayCtrl? = null
        private set

    @PlayMode
    private var mPlayTo = PlayMode.PLAY_TO_DEVICE
    private var mListOrder: String = "seq"
    private var mShowZoomUI: Boolean = true
    var playList: MediaPlayListV2? = null
    /**
     * Index of the item last handed to the controller. It is -1 when there is no list and is
     * refreshed from the controller when switching targets.
     */
    var index = -1
        private set

    private var mMenu: Menu? = null

    var updateStackCoverIndex = -1
    var isNeedUpdateStackCover = false

    /**
     * List kept for a return to device playback. switchPlayMode restores it only when playList is
     * null.
     */
    private var mLocalCachePlayList: MediaPlayListV2? = null
    /**
     * Page loader started by LOAD_MORE_LIST. It is cleared when loading finishes or reports no
     * change.
     */
    var mLoadRunnable: PSPageDataLoader.LoadDataRunnable? = null
    private var mMiniPlayerUi: MiniPlayerViewStateCtrl? = null
    private var mPlayListIndex = 0

    var player = 1

    /**
     * Sub play mode: startSlideShow sets 2 and stopSlideShow sets 0. Mode 2 hides the settings
     * icon and affects the video dialog choice.
     */
    var playMode: Int
        get() = mSubPlayMode
        set(mode) {
            mSubPlayMode = mode
        }
    var slideShowPlaySequence: String
        get() = mListOrder
        set(mode) {
            mListOrder = mode
        }

    fun start360Mode() {
        playerCtrl?.action360mode()
    }

    fun start360CardboardMode() {
        playerCtrl?.action360Cardboard()
    }

    fun get360CardboardMode(): Int {
        return playerCtrl?.get360CardboardMode() ?: 0
    }

    fun startSlideShow() {
        mSubPlayMode = 2
    }

    fun stopSlideShow() {
        mSubPlayMode = 0
    }

    fun updateSlideShowTimer(time: Int) {
        playerCtrl?.updateSlideShowTimer(time)
    }

    fun forcePlayNextSlideShow() {
        playerCtrl?.forcePlayNextSlideShow()
    }

    /**
     * With device playback there is no minimized player: minimizing closes the view. For remote
     * targets the mini player may stay minimized while the remote device plays.
     */
    private val mMiniPlayerViewStateListener = MiniPlayerViewStateCtrl.ViewStateChangeListener() { prvState, currState ->
        if (currState == MiniPlayerState.MINIMIZE && mPlayTo == PlayMode.PLAY_TO_DEVICE) {
            mMiniPlayerUi?.changeViewState(MiniPlayerState.CLOSE, null)
        }
    }

    private var mIsFromChromecastNotification: Boolean = false

    /**
     * Reacts to the cast session. Mode changes are posted to the main thread because
     * switchPlayMode touches UI state, while onDeviceConnected stops the current controller on the
     * calling thread.
     */
    private val mMediaPlayManagerCastListener = object : MediaCastListenerImpl() {

        override fun onRemoteMediaInvoke() {
            runOnUIThread(Runnable {
                switchPlayMode(PlayMode.PLAY_TO_CHROMECAST)
                postEvent(PlayCtrl.UIRequestEvent(PlayCtrl.UIRequest.UPDATE_ACTIONBAR,
                    null))
            })
        }

        override fun onDeviceConnected(device: CastDevice?) {
            playerCtrl?.let {
                it.stop()
            }
        }

        override fun onDeviceDisconnected() {
            // Falls back to device playback after the receiver drops, then turns the local-file
            // cast warning back on.
            runOnUIThread(Runnable {
                switchPlayMode(PlayMode.PLAY_TO_DEVICE)
                postEvent(PlayCtrl.UIRequestEvent(PlayCtrl.UIRequest.UPDATE_ACTIONBAR,
                    null))
                ChromecastUtils.enableCastWarningForLocalFile(mContext!!, true)
            })
        }
    }

    private var mTask: VideoPlayByOtherPlayerTask? = null

    private var mFromPhotoListToStartSlideShow = false

    private var mSubPlayMode: Int = 0

    init {
        mContext = context.applicationContext
        mUiHandler = Handler(Looper.getMainLooper())
        mBus = Bus(ThreadEnforcer.ANY)
        mBus!!.register(this)
        mHandlerThread = QCL_EasyHandlerThread()
        mControllers = HashMap()
    }

    /**
     * Takes the app-wide cast manager once, turns on its fail control and installs this class's
     * cast listener. Later calls return the cached reference.
     */
    private fun getChromeCastManager(): ChromeCastManager? {
        if (mChromeCastManager == null) {
            val castmanager = QuMagieApp.castManager.apply {
                updateFailControl(true)
                setCastListener(mMediaPlayManagerCastListener)
            }
            mChromeCastManager = castmanager
        }

        return mChromeCastManager
    }

    /**
     * Runs work on the private handler thread. A null task fails at the !! rather than being
     * skipped.
     */
    private fun runOnAsyncThread(task: Runnable?) {
        mHandlerThread!!.useHandler().post(task!!)
    }

    @Synchronized
    private fun reset() {
        playerCtrl?.reset()
        getChromeCastManager()?.disconnect()
        playList = null
        mLocalCachePlayList = null
        mPlayTo = PlayMode.PLAY_TO_DEVICE
    }

    @Synchronized
    private fun release() {
    }

    fun openDetailInfo(list: MediaPlayListV2, index: Int) {
        // Opens the item through the same flow as playback, but with player 1, auto play off and
        // the detail-info flag set in the settings sent with RequestPlayMode.
        prepareToPlay(list, index, settings = PlaySettings(1, autoPlay = false, openDetainInfo = true))
    }

    fun switchPlayModeToChromeCast() {
        switchPlayMode(PlayMode.PLAY_TO_CHROMECAST)
        postEvent(PlayCtrl.UIRequestEvent(PlayCtrl.UIRequest.UPDATE_ACTIONBAR,
            null))
    }

    fun playNewListCheck(): Boolean {
        // True when idle or fully ready; false while a play-mode handshake is still pending.
        return mState == STATE_READY_TO_PLAY || mState == STATE_NONE
    }

    fun controlStateCheck(): Boolean {
        return mState == STATE_READY_TO_PLAY
    }

    /**
     * Attaches or detaches the mini player UI. The view-state listener moves with it, so a
     * detached UI no longer triggers the minimize-to-close rule. The controller is told about a
     * detach only when a UI was actually attached.
     */
    fun setPlayerCtrl(ctrl: MiniPlayerViewStateCtrl?) {
        if (ctrl == null) {
            if (mMiniPlayerUi != null) {
                mMiniPlayerUi?.removeListener(mMiniPlayerViewStateListener)
                playerCtrl?.onPlayerUIDetached()
            }
            mMiniPlayerUi = null
        } else {
            mMiniPlayerUi = ctrl
            mMiniPlayerUi?.addListener(mMiniPlayerViewStateListener)
        }
    }

    fun detachPlayerCtrl(ctrl: MiniPlayerViewStateCtrl) {
        // Only the currently attached UI may detach itself, so a stale UI going away cannot clear
        // a newer one.
        if (mMiniPlayerUi == ctrl) {
            setPlayerCtrl(null)
        }
    }

    //region internal method

    private fun updateRemoteDeviceTittle() {
        // Stays null for device playback, so the UI receives a title request with no name.
        var deviceName: String? = null
        if (mPlayTo == PlayMode.PLAY_TO_CHROMECAST) {
            val manager = getChromeCastManager()
            deviceName = manager?.getConnectDeviceName()
        } else if (mPlayTo == PlayMode.PLAY_TO_MULTIZONE) {
            deviceName = MultiZoneManagerV2.getInstance().getFocusDevice().deviceName
        }
        postEvent(PlayCtrl.UIRequestEvent(PlayCtrl.UIRequest.SHOW_REMOTE_DEVICE_TITTLE,
            deviceName))
    }

    /**
     * Callback from a controller that wants a different list; it re-runs the normal prepare flow
     * on the current target.
     */
    override fun acquireNewList(controller: PlayCtrl, newList: MediaPlayListV2, index: Int) {
        prepareToPlay(newList, index)
    }

    private fun runOnUIThread(task: Runnable) {
        mUiHandler?.let { handler ->
            handler.post(task)
        }
    }

    /**
     * Re-selecting the same target is ignored, except multizone, which always runs the full switch
     * again.
     */
    fun switchPlayMode(@PlayMode playTo: Int) {
        if (playTo == mPlayTo && playTo != PlayMode.PLAY_TO_MULTIZONE) {
            return
        }

        // update new play mode
        mPlayTo = playTo

        // re-use local play list
        if (playTo == PlayMode.PLAY_TO_DEVICE && mLocalCachePlayList != null && playList == null) {
            playList = mLocalCachePlayList
            mLocalCachePlayList = null
        }

        // stop and reset the current ctrl
        if (playerCtrl != null) {
            // Before the old controller is reset, it records its play position and current index,
            // so the new target can start at the same item. A multizone controller also removes
            // its list from the remote device.
            if (playerCtrl!!.hasPlayList()) {
                playerCtrl!!.savePlayInfo()
                index = playerCtrl!!.getCurrentIndex()
                if (playerCtrl is DmcControllerV2)
                    (playerCtrl as DmcControllerV2).removePlayListOnDmcDevice()

                playerCtrl!!.stop()
                playerCtrl!!.reset()
            } else {
                playerCtrl!!.stop()
                playerCtrl!!.reset()
            }

            // While the mini player is open, the list (or an empty player) is prepared again on
            // the new target and the method returns early. That path reaches checkController
            // through prepareToPlay, but only if mState allows a new list.
            if (playList != null && mMiniPlayerUi != null && !mMiniPlayerUi!!.isState(MiniPlayerState.CLOSE)) {
                prepareToPlay(playList, index)
                postEvent(PlayCtrl.UIRequestEvent(PlayCtrl.UIRequest.UPDATE_ACTIONBAR,
                    null))
                return
            } else if (mMiniPlayerUi != null && !mMiniPlayerUi!!.isState(MiniPlayerState.CLOSE)) {
                prepareToPlay(null, -1)
                postEvent(PlayCtrl.UIRequestEvent(PlayCtrl.UIRequest.UPDATE_ACTIONBAR,
                    null))
                return
            }
        }

        // Mini player closed or no previous controller: just acquire and prepare the controller
        // for the new target.
        checkController()

        postEvent(PlayCtrl.UIRequestEvent(PlayCtrl.UIRequest.UPDATE_ACTIONBAR,
            null))
    }

    fun resumeSeekbarTimer(currentPos: Long, duration: Long) {
        // resume previous timer task.
        playerCtrl?.resumeSeek(currentPos.toInt(), duration.toInt())

    }

    @JvmOverloads
    fun prepareToPlay(context: Context, list: MediaPlayListV2, index: Int, playMode: Int = 0): Boolean {
        // An index with no entry stops here before any state changes.
        val info = list.get(index) ?: return false
        when (info.type) {
            // video
            PlayType.Video -> {
                Log.e(TAG, "[prepareToPlay] is local file= ${info.isLocalFile()}, index= $index")
                if (getChromeCastManager()?.isConnected() == true) {
                    // play by chrome cast
                    prepareToPlay(list, index, 1, playMode)
                } else {
                    if (info.isLocalFile()) {
                        // Source type FROM_OTHER_APP marks a list handed over by another app; only for such
                        // lists does the suggested player replace the current player field.
                        var isPlayLocalListFromOtherApp = list.getSourceType() == ListSource.FROM_OTHER_APP
                        // The phone list always offers the player selection dialog, with quality
                        // ORIGIN.
                        if (list.getName().equals("MY_PHONE_LIST", true)) {
                            // Quality ORIGIN is passed for this list; other lists read the quality
                            // setting instead.
                            return showVideoPlayerSelectDialog(context, list, index, SystemConfig.VideoQuality.ORIGIN, playMode)
                        } else {
                            var player = localFilePlayer(
                                    isPlayLocalListFromOtherApp, VideoPlayBackUtilV2.suggestedVideoPlayer(info.entry),
                                    player)
                            return prepareToPlay(list, index, player, playMode)
                        }
                    }
                    Log.e(TAG, "[prepareToPlay] mIsFromChromecastNotification= $mIsFromChromecastNotification, index= $index")

                    // The selection dialog is shown when the setting is VIDEO_PLAYBACK_ALWAYS_ASK_ME,
                    // or when it is VIDEO_PLAYBACK_OTHER_PLAYER and slideshow mode 2 is active. Lists from other apps and launches from the
                    // Chromecast notification skip it.
                    if (list.getSourceType() != ListSource.FROM_OTHER_APP && !mIsFromChromecastNotification &&
                            (SystemConfig.getPlayerIndex(mContext) == SystemConfig.VIDEO_PLAYBACK_ALWAYS_ASK_ME ||
                                    (SystemConfig.getPlayerIndex(mContext) == SystemConfig.VIDEO_PLAYBACK_OTHER_PLAYER && playMode == 2))) {
                        // show video player select dialog
                        var videoQuality = SystemConfig.getVideoQualitySetting(context)
                        // The stored quality setting is a string and is parsed as an int; a
                        // non-numeric value would throw here.
                        showVideoPlayerSelectDialog(context, list, index, Integer.parseInt(videoQuality), playMode)
                    } else {
                        // play by preset player
                        val suggestedPlayer = if (list.getSourceType() == ListSource.FROM_OTHER_APP) {
                            // A list from another app uses the player suggested for the entry
                            // rather than the app setting.
                            VideoPlayBackUtilV2.suggestedVideoPlayer(list.get(index).entry)
                        } else {
                            SystemConfig.getPlayerIndex(mContext)
                        }
                        playVideoWithPresetPlayer(list, index, context, playMode, suggestedPlayer)
                    }
                }
            }
            // Photo and LivePhoto types go straight to the internal prepare with the player chosen in the mini
            // player; unknown types are treated as handled.
            PlayType.Photo,
            PlayType.LivePhoto -> return prepareToPlay(list, index, playMode)
            else -> return true
        }
        // Reached after the dialog or preset-player path; those paths finish asynchronously, so
        // true means the request was started, not that playback began.
        return true
    }

    /**
     * The player parameter defaults to the app setting when the caller gives none.
     */
    private fun playVideoWithPresetPlayer(list: MediaPlayListV2, position: Int, context: Context, mode: Int = 0, player: Int = SystemConfig.getPlayerIndex(mContext)) {
        getClosestQualityThenPlay(list, position, MediaPlayerManagerV2PlayVideoWithPresetPlayerClosure(list, this, position, mode), player, context)
    }

    /**
     * The dialog callback chains into the quality lookup with the chosen player. Returns true as
     * soon as the dialog is requested.
     */
    private fun showVideoPlayerSelectDialog(context: Context, list: MediaPlayListV2, position: Int, videoQuality: Int, mode: Int = 0): Boolean {
        var qualitySelectListener = MediaPlayerManagerV2ShowVideoPlayerSelectDialogListenerClosure(list, this, position, mode)
        VideoPlayBackUtilV2.showVideoPlayerSelectDialog(context, videoQuality, list.get(position).entry, mode, object : VideoPlayBackUtilV2.PlayerSelectListener {
            override fun OnPlayerSelect(selectPlayer: Int) {
                getClosestQualityThenPlay(list, position, qualitySelectListener, selectPlayer, context)
            }
        })
        return true
    }

    /**
     * Launches the lookup on QuMagieApp.appScope and returns at once; the result reaches the given
     * listener.
     */
    fun getClosestQualityThenPlay(list: MediaPlayListV2, index: Int, listener: VideoPlayBackUtilV2.QualitySelectListener, selectPlayer: Int, context: Context) {
        QuMagieApp.appScope.launch(block = MediaPlayerManagerV2GetClosestQualityThenPlayClosure(list, index, context, selectPlayer, listener, this))
    }

    /**
     * Appends a page of entries on the main thread. The list's total is then set to its new size,
     * and UpdateList is posted at the stored index. Nothing happens when no controller or list
     * exists at that time.
     */
    fun updateMediaPlayList(newData: ArrayList<QCL_MediaEntry>?) {
        Handler(Looper.getMainLooper()).post {
            if (playerCtrl != null && playList != null) {
                playList!!.addContent(newData)
                playList!!.setUpdating(false)
                playList!!.pageInfo!!.setTotalItemNumber(playList!!.size())
                val index = index
                postEvent(PlayListChangeEvent(ListState.UpdateList, playList, index))
                mLoadRunnable = null
            }
        }
    }

    /**
     * Uses the player selected in MiniPlayerFragment. It returns false whatever the delegate
     * returns.
     */
    private fun prepareToPlay(list: MediaPlayListV2?,
                              position: Int,
                              mode: Int = 0
                              ): Boolean {
        prepareToPlay(list, position, MiniPlayerFragment.selectedPlayer, mode)
        return false
    }

    /**
     * Wraps the player choice in default PlaySettings: auto play on, detail info off.
     */
    internal fun prepareToPlay(list: MediaPlayListV2?,
                              position: Int,
                              selectedPlayer: Int,
                              mode: Int = 0
                              ): Boolean {
        return prepareToPlay(list, position, mode, PlaySettings(selectedPlayer))
    }

    /**
     * Core prepare step. It refuses when a handshake is pending, no mini player is attached, the
     * list cannot play on this target, or no controller is ready. Otherwise it stores the list,
     * waits for the UI's ModeChangeResponse and opens the player view.
     */
    private fun prepareToPlay(list: MediaPlayListV2?,
                              position: Int,
                              mode: Int = 0,
                              settings: PlaySettings): Boolean {
        DebugLog.log("[prepareToPlay] index= $position")
        // Any pending other-player item is dropped first, even if this call is then refused.
        mPendingOtherPlayerItem = null
        if (!playNewListCheck()) {
            return false
        }

        if (mMiniPlayerUi == null) {
            return false
        }

        if (list != null && !checkIsPlayAble(list)) {
            handleLisNotPlayable(list.getSourceType())
            return false
        }

        if (!checkController()) {
            return false
        }

        // Mode 2 turns on the slideshow sub mode. Other modes leave the current sub mode as it is.
        if (mode == 2)
            playMode = 2
        playList = list
        if (list != null) {
            index = position
            playerCtrl!!.setPlayList(list, position)
            playerCtrl!!.setAutoPlay(settings.autoPlay)
        } else {
            // A null list opens an empty player; doReadyToPlay later posts EmptyList and jumps to
            // -1.
            index = -1
        }
        // Must be set before RequestPlayMode is posted, because Otto delivers on the posting
        // thread and the answer may arrive during the post call.
        mState = STATE_WAIT_PLAY_MODE_UI_AVAILABLE

        // request play mode
        postEvent(RequestPlayMode(mPlayTo, settings))

        // request player ui to open player
        runOnUIThread(Runnable {
            // A closed player always goes full screen. A minimized one goes full screen only for
            // device playback, so remote playback stays minimized.
            if (mMiniPlayerUi!!.isState(MiniPlayerState.CLOSE) == true) {
                mMiniPlayerUi!!.changeViewState(MiniPlayerState.FULLSCREEN, null)
            } else if (mMiniPlayerUi!!.isState(MiniPlayerState.MINIMIZE) == true && mPlayTo == PlayMode.PLAY_TO_DEVICE) {
                mMiniPlayerUi!!.changeViewState(MiniPlayerState.FULLSCREEN, null)
            }
        })
        return true
    }

    fun playWithOtherPlayer() {
        // Uses the application context, so the external player is started without an Activity.
        prepareToPlayByOtherPlayer(mContext, playList, index)
    }

    //endregion

    //region play by other player

    data class PlaySettings(
            val player: Int,
            val autoPlay: Boolean = true,
            val openDetainInfo: Boolean = false
    )

    /**
     * Holds the context weakly so a queued item does not keep an Activity alive.
     */
    private class PendingOtherPlayerItem(
            val context: WeakReference<Context>,
            val list: MediaPlayListV2,
            val index: Int
    )

    private var mPendingOtherPlayerItem: PendingOtherPlayerItem? = null

    /**
     * A newer request cancels the running URL task. The item is remembered for
     * playPendingOtherPlayerItemInternally only when both context and list are given; the list
     * itself must be non-null because of the !! below.
     */
    fun prepareToPlayByOtherPlayer(context: Context?, list: MediaPlayListV2?, index: Int) {
        mTask?.let {
            it.cancelTask()
            mTask = null
        }
        mPendingOtherPlayerItem = if (context != null && list != null)
            PendingOtherPlayerItem(WeakReference(context), list, index)
        else null
        val info = list!!.get(index)
        mTask = VideoPlayByOtherPlayerTask(context)
        mTask!!.execute(info)
    }

    /**
     * One-shot: the pending item is cleared before the checks, so it can be tried only once. It
     * plays in-app with the player suggested for its entry, and only while its context is alive
     * and the app is not full screen.
     */
    fun playPendingOtherPlayerItemInternally() {
        val pending = mPendingOtherPlayerItem
        mPendingOtherPlayerItem = null
        val context = pending?.context?.get()
        if (shouldPlayPendingOtherPlayerItem(context != null, CommonResource.isFullScreen())) {
            val info = pending!!.list.get(pending.index)
            if (info != null) {
                val entry = info.entry
                if (entry != null) {
                    DebugLog.log("[playPendingOtherPlayerItemInternally] index= ${pending.index}")
                    playVideoWithPresetPlayer(pending.list, pending.index, context!!, player = VideoPlayBackUtilV2.suggestedVideoPlayer(entry))
                }
            }
        }
    }

    /**
     * Resolves a playable URL off the main thread and then hands the item to an external player.
     */
    class VideoPlayByOtherPlayerTask(context: Context?) :
        AsyncTask<PlayInfo, Void, String>() {

        private val contextReference: WeakReference<Context> = WeakReference(context)

        private var playInfo: PlayInfo? = null

        private var controller: QtsHttpCancelController? = null

        override fun doInBackground(vararg playInfos: PlayInfo): String? {
            // A collected context yields null, which onPostExecute only logs.
            val context = contextReference.get() ?: return null

            playInfo = playInfos[0]
            var vInfo = playInfo!!.vInfo
            // With no current server, the entry's own play URL is used, without a session.
            val server = QPhotoManager.getInstance().getCurrentServer() ?: run {
                if (playInfo != null) {
                    return playInfo!!.entry.getPlayUrl()
                }
                return ""
            }
            controller = QtsHttpCancelController()
            var session = Utils.acquireSession(server.uniqueID)
            playInfo?.let {
                if (it.entry.isLocalFile()) {
                    // Local files play from their real path; an empty path falls back to the play
                    // URL.
                    if (it.entry.getRealPath().isEmpty()) {
                        return it.entry.getPlayUrl()
                    } else {
                        return it.entry.getRealPath()
                    }
                }
            }
            val entry = playInfo!!.entry
            var playUrl =
                VideoPlayBackUtilV2.getVideoPlayUrlForOtherApp(
                    session,
                    entry,
                    SystemConfig.VideoQuality.ORIGIN
                )

            // Only on Android versions above P, and only for https URLs, is the URL rewritten
            // through the transfer HTTP server of the current server.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P && playUrl != null && playUrl.isNotEmpty() && playUrl.startsWith("https"))
                playUrl = CommonResource.getUrlFromTransferHttpServer(context, playUrl, server.getUniqueID())
            return playUrl
        }

        /**
         * Runs on the main thread. Because of AsyncTask behaviour, it is not called after
         * cancel(); the URL is written into the entry before the external player starts.
         */
        override fun onPostExecute(url: String?) {
            super.onPostExecute(url)
            Log.d(TAG, "[onPostExecute] url received= ${url != null}")

            if (url != null) {
                var context = contextReference.get() ?: return
                playInfo!!.entry.setPlayUrl(url)
                VideoPlayBackUtilV2.playByOtherPlayer(context, playInfo!!)
            } else {
                DebugLog.log("url is null")
            }
        }

        /**
         * Marks the HTTP controller cancelled and interrupts the background work; AsyncTask then
         * skips onPostExecute.
         */
        fun cancelTask() {
            controller?.setCancel()
            cancel(true)
        }
    }

    //endregion

    private fun checkController(): Boolean {
        // Returns true in every case, even when the pool has no controller for the target, so
        // callers of this step proceed regardless.
        DebugLog.log("[checkController]")
        playerCtrl = acquireController(mPlayTo)
        if (playerCtrl != null) {
            playerCtrl!!.prepare()
        }
        return true
    }

    /**
     * Current play mode player has done view views, and are waitting to add play list to it.
     * */
    private fun doReadyToPlay() {
        // Acts only right after a matching ModeChangeResponse. The list event goes out first so
        // the UI has the list before the controller jumps.
        if (mState == STATE_CONFIRM_PLAY_MODE_AVAILABE) {
            if (playList != null) {
                postEvent(PlayListChangeEvent(ListState.NewList, playList, index))
            } else {
                postEvent(PlayListChangeEvent(ListState.EmptyList, null, -1))
            }

            // prepare current list
            if (playerCtrl !is ChromecastControllerV2) {
                playerCtrl!!.jump(index)
                mState = STATE_READY_TO_PLAY
            } else {
                // A cast controller becomes ready only when canLoadMore reports 0 for the index;
                // otherwise mState stays at 2.
                if (playList != null && playList!!.canLoadMore(index) == 0) {
                    playerCtrl!!.jump(index)
                    mState = STATE_READY_TO_PLAY
                }
            }
        }
    }

    /**
     * Handles LEAVE: the remote list is cleared for multizone, playback data is dropped, loading
     * is cancelled and the state returns to idle so a new list can be prepared. mLoadRunnable
     * itself is not cleared here.
     */
    private fun doPlayerClose() {
        //controller release media source, and reset play list
        if (playerCtrl is DmcControllerV2) {
            val dmcControllerV2 = playerCtrl as DmcControllerV2
            if (dmcControllerV2.hasPlayList()) {
                dmcControllerV2.removePlayListOnDmcDevice()
            }
        }
        playList = null
        playerCtrl?.reset()
        mLoadRunnable?.cancelTask()
        mState = STATE_NONE
    }

    //region controller pool

    private fun createCtrlByPlayMode(@PlayMode playTo: Int): PlayCtrl? {
        // Chooses by the mPlayTo field; the only caller passes that same value as the pool key.
        // PLAY_TO_NONE yields null.
        var ctrl: PlayCtrl? = null
        if (mPlayTo == PlayMode.PLAY_TO_DEVICE) {
            ctrl = DevicePlayController(mContext!!, this, this)
        } else if (mPlayTo == PlayMode.PLAY_TO_CHROMECAST) {
            ctrl = ChromecastControllerV2(mContext, this, this)
        } else if (mPlayTo == PlayMode.PLAY_TO_MULTIZONE) {
            ctrl = DmcControllerV2(mContext, this, this)
        }
        return ctrl
    }

    private fun acquireController(@PlayMode playTo: Int): PlayCtrl? {
        // A null stored in the pool counts as missing, so creation is tried again on the next
        // acquire.
        var ctrl = mControllers!![playTo]
        if (ctrl == null) {
            ctrl = createCtrlByPlayMode(playTo)
            mControllers!![playTo] = ctrl
        }
        return ctrl
    }

    //endregion

    private fun checkIsPlayAble(list: MediaPlayListV2): Boolean {
        // PLAY_TO_NONE and any value not listed fall through to false.
        val sourceType = list.getSourceType()
        when (mPlayTo) {
            PlayMode.PLAY_TO_DEVICE, PlayMode.PLAY_TO_CHROMECAST -> return true
            // Multizone refuses lists with source type DEVICES_LOCAL_FILE; every other mode accepts all lists.
            PlayMode.PLAY_TO_MULTIZONE -> return sourceType != ListSource.DEVICES_LOCAL_FILE
        }

        return false
    }

    private fun handleLisNotPlayable(sourceType: Int) {
        // The only handled case is multizone with source type DEVICES_LOCAL_FILE. The first button clears the list
        // and reopens an empty player; the second falls back to device playback and resets
        // multizone.
        if (mPlayTo == PlayMode.PLAY_TO_MULTIZONE && sourceType == ListSource.DEVICES_LOCAL_FILE) { // current is multi zone
            // Without an activity context no dialog is shown, and the refused prepare ends
            // silently.
            if (mMiniPlayerUi != null && mMiniPlayerUi!!.getActivityContext() != null) {
                MediaPlaybackUtils.showCannotPlayLocalFileWithMultizone_LookPlayerStatus(mMiniPlayerUi!!.getActivityContext(),
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            playList = null
                            prepareToPlay(null,
                                -1)
                        }
                    },
                    DialogInterface.OnClickListener() { di, i ->
                        this@MediaPlayerManagerV2.switchPlayMode(PlayMode.PLAY_TO_DEVICE)
                        MultiZoneManagerV2.resetState()
                        postEvent(PlayCtrl.UIRequestEvent(PlayCtrl.UIRequest.UPDATE_ACTIONBAR,
                            null))
                    })
            }
        }
    }

    /**
     * Null events and a missing bus are ignored.
     */
    fun postEvent(event: Any?) {
        if (mBus != null && event != null) {
            mBus!!.post(event)
        }
    }

    /**
     * Otto throws IllegalArgumentException for invalid registrations; here it is logged instead of
     * reaching the caller. unRegister does the same, so unregistering twice does not crash.
     */
    fun register(`object`: Any?) {
        try {
            if (mBus != null && `object` != null) {
                mBus!!.register(`object`)
            }
        } catch (e: IllegalArgumentException) {
            DebugLog.logE(e.message)
        }

    }

    fun unRegister(`object`: Any?) {
        try {
            if (mBus != null && `object` != null) {
                mBus!!.unregister(`object`)
            }
        } catch (e: IllegalArgumentException) {
            DebugLog.logE(e.message)
        }

    }

    /**
     * Null when no controller has been acquired yet.
     */
    fun dispatchPlayerState(): PlayStateEvent? {
        return playerCtrl?.currentPlayState
    }

    /**
     * Posted by prepareToPlay with PlaySettings as the object; the player UI for that target
     * answers with ModeChangeResponse.
     */
    @PlayMode
    class RequestPlayMode internal constructor(
        @PlayMode
        val playMode: Int,
        val `object`: Any
    )

    /**
     * Sent back by the player UI. Only a response whose mode equals the current target moves the
     * state machine on.
     */
    class ModeChangeResponse internal constructor(val playMode: Int, val `object`: Any?)

    @Subscribe
    fun HandleControlEvent(event: PlayerUIEvent) {
        DebugLog.log("[HandleControlEvent] caller class= " + event.callerClass + ", method= " + event.callerMethod)
        if (playerCtrl == null) {
            return
        }
        val action = event.action
        DebugLog.log("[HandleControlEvent] action= $action")
        when(action) {
            UIAction.STOP -> playerCtrl!!.stop()
            UIAction.PLAY -> {
                // The object flags a user click; any non-Boolean object counts as false.
                val bUserClick = if (event.`object` is Boolean) event.`object` as Boolean else null
                playerCtrl!!.play(bUserClick ?: false)
            }
            UIAction.PAUSE -> playerCtrl!!.pause()
            UIAction.PREV -> playerCtrl!!.prev()
            UIAction.NEXT -> playerCtrl!!.next()
            // A non-Int object makes the cast fail; the exception is swallowed and the command
            // does nothing. The index field is updated before the jump.
            UIAction.JUMP -> try {
                val newIndex = event.`object` as Int
                index = newIndex
                playerCtrl!!.jump(newIndex)
            } catch (ignore: Exception) {
            }

            UIAction.SEEK -> {
                // Unlike JUMP, a bad object here is not caught.
                val progress = event.`object` as Int
                playerCtrl!!.seek(progress)
            }
            UIAction.LEAVE -> doPlayerClose()
            UIAction.VIDEO_REACH_END -> {
                playerCtrl!!.videoReachEnd()
            }
            UIAction.IMG_ROTATE_RESET -> postEvent(PlayCtrl.UIRequestEvent(
                PlayCtrl.UIRequest.IMAGE_ROTATE_RESET,
                null
            ))
            UIAction.IMG_ROTATE_RIGHT -> postEvent(PlayCtrl.UIRequestEvent(
                PlayCtrl.UIRequest.DO_ROTATE_IMAGE,
                90
            ))
            UIAction.IMG_ROTATE_LEFT -> postEvent(PlayCtrl.UIRequestEvent(
                PlayCtrl.UIRequest.DO_ROTATE_IMAGE,
                -90
            ))
            UIAction.ADV_SETTING -> playerCtrl!!.handleOptionDialog(0, event.`object` as Activity)
            UIAction.SOUND_SETTING -> playerCtrl!!.handleVolumeDialog(event.`object` as Activity)
            UIAction.ACQUIRE_PLAY_LIST_DATA -> if (playList != null) {
                val currentIndex = playerCtrl!!.getCurrentIndex()
                DebugLog.log("[HandleControlEvent] currentIndex= $currentIndex")
                postEvent(PlayListChangeEvent(ListState.UpdateListForceLayoutRefresh, playList, currentIndex))
            } else {
                postEvent(PlayListChangeEvent(ListState.EmptyList, null, -1))
            }
            UIAction.LOAD_MORE_LIST -> { // register load page runnable

                // The object's text is parsed as the page number; -1 asks for content before the
                // current items.
                val currentPage = (event.`object`).toString().toInt()
                // check need load more
                val load_page = if (playList != null) playList!!.needLoadMore(currentPage) else 0

                // check async running status
                if (playList != null && !playList!!.isContainFullData() && !playList!!.isUpdating() && load_page != 0) {

                    // register loader runnable
                    val server = QPhotoManager.getInstance().getCurrentServer() ?: return

                    // update ui holder
                    postEvent(PlayCtrl.UIRequestEvent(PlayCtrl.UIRequest.SHOW_LOAD_MORE_PROGRESS, null))
                    // The updating flag blocks a second loader until this one ends through either
                    // callback.
                    playList!!.setUpdating(true)
                    val pageInfo = playList!!.pageInfo
                    pageInfo!!.setPage(load_page)

                    val currentList = playList!!.allContents
                    mLoadRunnable = PSPageDataLoader.getRunnable(mContext,
                            currentList!!, pageInfo, server,
                            object : PSPageDataLoader.DataLoadListener {
                                override fun onDataLoadEnd(newData: ArrayList<QCL_MediaEntry>) {
                                    if (playerCtrl != null && playList != null) {
                                        // Content loaded before the current items shifts the
                                        // playing position. Example: index 5 plus 20 inserted
                                        // entries gives index 25, so the same item stays selected.
                                        if (currentPage == -1) { // for remove all playing contents
                                            playList!!.insertContent(newData)
                                            playerCtrl!!.setCurrentIndex(playerCtrl!!.getCurrentIndex() + newData.size)
                                        } else
                                            playList!!.addContent(newData)

                                        // The loaded page is recorded in sorted order so later
                                        // page checks see it.
                                        playList!!.pageInfo!!
                                            .getCurrentPages().add(pageInfo.getPage())
                                        playList!!.pageInfo!!.getCurrentPages().sort()

                                        playList!!.setUpdating(false)
                                        val index = playerCtrl!!.getCurrentIndex()
                                        postEvent(PlayListChangeEvent(ListState.UpdateList, playList, index))
                                        // update ui holder
                                        postEvent(PlayCtrl.UIRequestEvent(PlayCtrl.UIRequest.HIDE_LOAD_MORE_PROGRESS,
                                                null))
                                        mLoadRunnable = null
                                    }
                                }

                                override fun onDataNoChange() {
                                    playList?.setUpdating(false)
                                    mLoadRunnable = null
                                    postEvent(PlayCtrl.UIRequestEvent(PlayCtrl.UIRequest.HIDE_LOAD_MORE_PROGRESS,
                                            null))
                                }
                            }
                    )
                    // Loading runs on the handler thread, off the bus thread.
                    runOnAsyncThread(mLoadRunnable)
                }
            }

            // remove item.
            UIAction.DELETE_LIST_ITEM -> if (playList != null) {
                // The uid is removed from allContents before the item is removed, while removePos
                // still points at it.
                var removePos = event.`object` as Int
                for (uid in playList!!.allContents) {
                    if (uid == playList!![removePos].entry.uid) {
                        playList!!.allContents.remove(uid)
                        break
                    }
                }
                playList!!.remove(removePos)
                if (playList!!.size() == 0) {
                    postEvent(PlayListChangeEvent(ListState.EmptyList, null, -1))
                } else {
                    // Removing the last item clamps the position. Example: size 5 after removal
                    // and removePos 5 gives 4.
                    if (removePos >= playList!!.size()) {
                        removePos = playList!!.size() - 1
                        playerCtrl!!.setCurrentIndex(removePos)
                    }
                    postEvent(PlayListChangeEvent(ListState.UpdateListForceLayoutRefresh, playList, removePos))
                }
                playerCtrl?.let {
                    it.checkListConsistent()
                    it.refreshPlayerUI()
                }

            }
            UIAction.FORCE_REFRESH_LIST_FOR_STACK -> {
                // Replaces the entry at this index in both the visible list and allContents, which
                // stores it under "p" followed by its id.
                val contentIndex = event.`object` as Int
                val mediaEntry = event.object1 as QCL_MediaEntry
                playList!!.updateContent(contentIndex, mediaEntry)
                playList!!.updateAllContent(contentIndex, "p" + mediaEntry.id)
                // need update stack cover photos for slide show page.
                updateStackCoverIndex = contentIndex
                isNeedUpdateStackCover = true
                postEvent(PlayListChangeEvent(ListState.UpdateListForceLayoutRefresh, playList, contentIndex))
            }
            UIAction.RELEASE -> {
                // The Boolean object says whether the controller releases for quitting.
                val bQuit = event.`object` as Boolean
                playerCtrl!!.release(bQuit)
            }
        }
    }

    /**
     * Shuffles or restores the play list order and keeps the current media selected.
     * @param random whether to shuffle the list
     */
    fun updatePlaylist(random: Boolean) {
        //get the currently played info before rebuilding the list
        val oldPlayInfo = if (playList != null) playList!![playerCtrl!!.getCurrentIndex()] else null
        //build up  slide show list [on/off random]
        playList!!.shuffleContent(random)
        //get media position by the old play info.
        var index = playList?.let {
            // Finds the new position of the item that was playing by its id. Example: an item at
            // index 3 that lands at index 7 after shuffling makes 7 current.
            it.getList()?.let {
                it.indexOfFirst {
                    it.entry.getId() == (oldPlayInfo?.entry?.getId())
                }
            }
        }
        // An id that is not found keeps the controller's old index.
        if (index == -1)
            index = playerCtrl?.getCurrentIndex()
        Log.e(TAG, "[updatePlaylist] random=$random, ori index= ${playerCtrl?.getCurrentIndex()}, new index= $index")

        //set up new position for this list
        playerCtrl!!.setCurrentIndex(index!!)
        postEvent(PlayListChangeEvent(ListState.UpdateList, playList, index, true))
        // A video that is playing is paused and played again so playback follows the new
        // order.
        if (oldPlayInfo?.entry?.getMediaType() == "video" && getPlayState() == PlayState.PLAYING) {
            // Uses the singleton, which is this same object.
            MediaPlayerManagerV2.instance.pause()
            MediaPlayerManagerV2.instance.play()
        }
    }

    /**
     * Requires a controller; the !! throws otherwise.
     */
    fun updatePlayListToChromecast(mIndex: Int) {
        playerCtrl!!.updatePlayListToChromecast(mIndex)
    }

    @Subscribe
    fun HandlerPlayModeResponse(response: ModeChangeResponse) {
        // A stale answer from another target, or one arriving outside the waiting state, is
        // dropped so it cannot start playback.
        if (mState == STATE_WAIT_PLAY_MODE_UI_AVAILABLE && response.playMode == mPlayTo) {
            mState = STATE_CONFIRM_PLAY_MODE_AVAILABE
            doReadyToPlay()
        }
    }

    @Subscribe
    fun HandlerUIResponse(event: PlayCtrl.UIResponseEvent?) {
        // Forwards UI responses to the active controller; ignored when none exists.
        playerCtrl?.OnUIResponse(event)
    }

    fun setZoomUIVisibility(visible: Boolean) {
        mShowZoomUI = visible
    }

    /**
     * The menu is cleared every time. It is filled only for NAS page, local-file and
     * cast-notification lists, so other sources show no items. The menu is kept for
     * setVideoOptionMenuItemsVisible.
     */
    fun prepareOptionMenu(
        menu: Menu, inflater: MenuInflater) {
        mMenu = menu
        menu.clear()
        if (playList != null) {
            val sourceType = playList!!.getSourceType()
            if (sourceType == ListSource.NAS_PAGE ||
                sourceType == ListSource.DEVICES_LOCAL_FILE ||
                sourceType == ListSource.FROM_CHROMECAST_NOTIFICATION) {

                inflater.inflate(R.menu.fullscreen_player_menu_v3, menu)
                val item = menu.findItem(R.id.media_route_menu_item)

                if (canShowChromeCastIcon()) {
                    item.isVisible = true
                    getChromeCastManager()?.addMediaRouterButton(menu, R.id.media_route_menu_item)
                } else {
                    item.isVisible = false
                }

                val moreMenu = menu.findItem(R.id.action_more)
                moreMenu.isVisible = canShowSettingIcon()
                val itemZoom = menu.findItem(R.id.action_zoom_level)
                if (canShowZoomLevelIcon()) {
                    itemZoom.isVisible = true
                    val actionView = itemZoom.actionView
                    val tvZoomLevel = actionView?.findViewById<TextView>(R.id.tv_zoom_scale)
                    // Example: a zoom level of 1.5 shows "1.5x"; tapping it asks the player to
                    // reset the zoom.
                    tvZoomLevel?.text = String.format("%.1f", MiniPlayerFragment.zoomLevel) + "x"
                    tvZoomLevel?.setOnClickListener { postEvent(PlayCtrl.UIRequestEvent(PlayCtrl.UIRequest.VIDEO_OPTION_MENU_CALL_RESET_ZOOM_LEVEL, itemZoom)) }
                } else {
                    itemZoom.isVisible = false
                }
            }
        }
    }

    /**
     * Shows or hides the more-options menu item.
     * @param show
     */
    fun setVideoOptionMenuItemsVisible(show: Boolean) {
        // Works on the menu last passed to prepareOptionMenu, and does nothing before that.
        val moreMenu = mMenu?.findItem(R.id.action_more)
        moreMenu?.isVisible = show

    }

    private fun canShowSettingIcon(): Boolean {
        // Hidden on multizone, and hidden during slideshow sub mode 2.
        return (mPlayTo == PlayMode.PLAY_TO_DEVICE || mPlayTo == PlayMode.PLAY_TO_CHROMECAST) && playMode != 2
    }

    fun canShowChromeCastIcon(): Boolean {
        // Only device and cast targets, and only when QCL_BoxServerUtil.isTASDevice() is false.
        return (mPlayTo == PlayMode.PLAY_TO_DEVICE || mPlayTo == PlayMode.PLAY_TO_CHROMECAST) && !QCL_BoxServerUtil.isTASDevice()
    }

    // Option menus
    private fun canShowZoomLevelIcon(): Boolean {
        // Shown only for device playback of a video item while zoom UI is enabled. Any exception
        // while reading the list yields false.
        try {
            if (mPlayTo == PlayMode.PLAY_TO_DEVICE) {
                playList?.let {
                    val playInfos = it.getList()
                    playInfos?.let {
                        val playInfo = it.get(playerCtrl?.getCurrentIndex() ?: 0)
                        if (playInfo != null && playInfo.type == PlayType.Video && mShowZoomUI)
                            return true
                    }
                }
            }
        } catch (e: Exception) { DebugLog.logE(e.message) }

        return false
    }

    fun handleOptionsItemSelected(item: MenuItem?): Boolean {
        // False when no controller exists.
        return playerCtrl?.handleOptionItemSelect(item) ?: false
    }

    fun hasLocalCacheList(): Boolean {
        // In device mode the active list counts; in other modes only the cached local list does.
        if (mPlayTo == PlayMode.PLAY_TO_DEVICE) {
            return playList != null
        }
        return mLocalCachePlayList != null
    }

    fun getSubtitleList(): Array<String>? {
        return playerCtrl?.subtitleNameList
    }

    fun setSubtitle(index: Int) {
        playerCtrl?.setSubtitle(index)
    }

    /**
     * 0 when no controller exists; audioChannelIndex uses -1 for that case instead.
     */
    val subtitleIndex: Int
        get() = playerCtrl?.subTitleIndex ?: 0


    val audioChannel: Array<String>?
        get() = playerCtrl?.audioChannel

    val audioChannelIndex: Int
        get() = if (playerCtrl != null) playerCtrl!!.audioChannelIndex else -1

    fun changeAudioChannel(index: Int) {
        playerCtrl?.changeAudioChannel(index)
    }

    fun changePlayer(position: Int) {
        playerCtrl?.changePlayer(position)
    }

    fun getAudioChannelName(context: Context): String {
        // Without a controller, returns the app's "unavailable" string.
        return if (playerCtrl != null) playerCtrl!!.getAudioChannelName(context) else mContext!!.getString(R.string.str_unavailable)
    }

    fun changePlaySpeed(index: Int) {
        playerCtrl?.changePlaySpeed(index)
    }

    fun resetPlaySpeed() {
        playerCtrl?.resetPlaySpeed()
    }

    fun setZoomLevel(zoomLevel: Float) {
        playerCtrl?.setZoomLevel(zoomLevel)
    }

    override fun acquirePlayerAttachedActivity(): Context? {
        // Null when no mini player UI is attached; controllers use this context to show dialogs.
        return mMiniPlayerUi?.getActivityContext()
    }

    fun setFromChromecastNotification(isFromChromecastNotification: Boolean) {
        // While set, prepareToPlay skips the player selection dialog.
        this.mIsFromChromecastNotification = isFromChromecastNotification
    }

    fun onDeviceRotate() {
        playerCtrl?.onDeviceRotate()
    }

    fun reAttachVlcSurface() {
        playerCtrl?.reAttachVlcSurface()
    }

    fun setTranslation(translationX: Float, translationY: Float) {
        playerCtrl?.setTranslation(translationX, translationY)
    }

    fun setPlayQuality(quality: Int) {
        playerCtrl?.setPlayQuality(quality)
    }

    fun getCurrentPosition(): Int {
        return playerCtrl?.getCurrentPosition() ?: 0
    }

    fun getPlayState(): Int {
        // Without a controller, returns 0, the same value as STATE_NONE.
        return playerCtrl?.getPlayState() ?: STATE_NONE
    }

    fun isSlideshowPaused() : Boolean? {
        return playerCtrl?.isSlideshowPaused()
    }

    fun cancelSlideshowTimer(mediaType: String) {
        playerCtrl?.cancelSlideshowTimer(mediaType)
    }

    fun pauseSlideshow() {
        playerCtrl?.pauseSlideshow()
    }

    fun checkAutoHideState() {
        playerCtrl?.checkAutoHideState()
    }

    /**
     * The flag lets the controller keep the zoom item out of the rebuilt menu.
     */
    fun invalidateOptionMenu(showZoomUI: Boolean = true) {
        playerCtrl?.invalidateOptionMenu(showZoomUI)
    }

    fun playNext() {
        playerCtrl?.next()
    }

    fun playPrevious() {
        playerCtrl?.prev()
    }

    fun play() {
        playerCtrl?.play()
    }

    fun pause() {
        playerCtrl?.pause()
    }

    /**
     * Only records the flag; this class does not read it itself.
     */
    fun setFromPhotoListToStartSlideShow(fromPhotoListToStartSlideShow: Boolean = false) {
        mFromPhotoListToStartSlideShow = fromPhotoListToStartSlideShow
    }

    fun isFromPhotoListToStartSlideShow(): Boolean {
        return mFromPhotoListToStartSlideShow
    }
}
