/*
 * Plays a media play list on a cast receiver through ChromeCastManager and mirrors the receiver's
 * state into the shared controller fields mState, mIndex and mCurrentMedia, posting state, seek
 * and UI events for the player screens. The first jump after a reset builds the whole cast item
 * list off the main thread, loads it into the manager and only then registers
 * mControllerCastListener. Later jumps, next and prev are delegated to the manager, and each
 * resyncs through updateNowPlayingInfo. Receiver callbacks update local state and release the
 * control lock that is set while loading. A PeriodAsyncCountTimer drives slideshow timing for
 * items the receiver does not play itself. prepare must run first, because it fetches the manager
 * and creates that timer.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer.controller

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.Toast
import com.google.android.gms.cast.MediaStatus
import com.google.gson.Gson
import com.zendavel.chromecast.CastMediaItem
import com.zendavel.chromecast.ChromeCastManager
import com.zendavel.chromecast.MediaCastListenerImpl
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MediaPlayerManagerV2
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MiniPlayerFragment
import com.zendavel.mobile.qumagie.fragment.mediaplayer.component.PeriodAsyncCountTimer
import com.zendavel.mobile.qumagie.fragment.mediaplayer.event.PlayStateEvent
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.MediaPlayListV2
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo
import com.zendavel.mobile.qumagie.fragment.mediaplayer.util.ChromecastUtils
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

class ChromecastControllerV2(context: Context?, contextChangeCallback: PlayCtrl.IContentChangeCallback, activityContextCallback: PlayCtrl.IActivityContextCallback) : BaseController(context,contextChangeCallback,activityContextCallback) {

    companion object {
        private const val TAG = "ChromeCastControllerV2"
        /**
         * Message code for the deferred unlock in mUnlockDelayHandler. lockControl(false) posts it
         * 300 ms later.
         */
        private const val UNLOCK_DELAY_MSG = 8068
    }

    private var mChromeCastManager: ChromeCastManager? = null
    private var mSlideshowTimer: PeriodAsyncCountTimer? = null
    private var mVolumeValue = 0
    private var mIsEndReached = false
    /**
     * Set by lockControl(true) and cleared by the handler message or by onFailed. While it is
     * true, canControl fails, so play, pause, stop, jump and seek return without doing anything.
     */
    @Volatile private var mIsControlLocked = false
    /**
     * The last contentChange value from the metadata callback. onMediaPlayEnd ignores the end of
     * playback when this is 1 or 3.
     */
    private var mContentChange = 0
    /**
     * Cleared when the deferred unlock runs. While it is true, the idle branch of the metadata
     * callback does not request another unlock.
     */
    private var isIdleUnlockMsgFired = false
    /**
     * Null means no list has been loaded on the receiver yet, and jump uses this to choose between
     * a full load and a jump within the receiver's queue. reset sets it back to null.
     */
    var mCastMediaItemList: ArrayList<CastMediaItem>? = null
    /**
     * True at start and after setPlayList. It makes the next jump reload even when the index
     * equals mIndex.
     */
    private var mNewPlayListIncoming = true
    /**
     * Runs on the main dispatcher, so events posted from launched blocks reach listeners on the
     * main thread.
     */
    private val mCoroutineScope = CoroutineScope(Dispatchers.Main + Job())
    private var mLoadPlayMediaContentsJob: Job? = null
    /**
     * Stays -1 until prepare reads the setting. The timer is first built with this value and then
     * updated right after.
     */
    private var slidePeriodFromSetting : Long  = -1

    override fun prepare(): Boolean {

        // A state of -1 marks an unprepared controller. Only then are the manager and timer
        // created, so repeated prepare calls keep the same timer.
        if (mState == -1) {
            if (mChromeCastManager == null) {
                mChromeCastManager = QuMagieApp.castManager
            }
            // Ticks every 500 ms and reports elapsed time and period as seek events, so a slide
            // shows progress like a video.
            mSlideshowTimer = object : PeriodAsyncCountTimer(0, slidePeriodFromSetting, 500) {
                override fun onTick(tick: Long, countFinishMs: Long) {
                    postSeekStateEvent(tick.toInt(), countFinishMs.toInt(), false)
                }

                // A natural finish runs the end-of-item handling. A cancel only resets the seek
                // bar.
                override fun onFinish(isCancel: Boolean) {
                    Log.i("mSlideshowTimer", "isCancel : $isCancel")
                    if (!isCancel) {
                        handleEndReach()
                    } else {
                        postRestSeek()
                    }
                }

                override fun onStart() {}
            }
        }
        // The duration setting is read again on each prepare, so changes made since the last
        // prepare apply.
        slidePeriodFromSetting = SystemConfig.getSlideShowDurationBySetting(mContext)
        mSlideshowTimer!!.updateTimePeriod(0, slidePeriodFromSetting, 500)
        mVolumeValue = if(mChromeCastManager!=null) mChromeCastManager!!.deviceVolume.toInt() else 0
        // The unlock only takes effect 300 ms later, so control calls made straight after prepare
        // can still be refused if a lock was active.
        lockControl(false)
        mState = 0
        postStateEvent()
        return true
    }

    fun handleEndReach() {
        // In play mode 2 the controller advances. In any other mode it posts UI event 16 and flags
        // the mini player that the end was reached.
        if (MediaPlayerManagerV2.instance.playMode == 2) next()
        if (MediaPlayerManagerV2.instance.playMode != 2) {
            postUIEvent(16, null)
            MiniPlayerFragment.videoEndReach = true
        }
    }

    override fun OnUIResponse(event: PlayCtrl.UIResponseEvent?) {

    }

    override fun checkAutoHideState() {
    }

    override fun play() {
        play(false)
    }

    override fun play(clickLivePhotoPlayBtn: Boolean) {
        if (!canControl()) return
        // After the end was reached, play reloads the current index through jump instead of
        // resuming.
        if (mIsEndReached) {
            jump(mIndex)
            return
        }
        // The slideshow timer starts before the state check, so in play mode 2 it is started for
        // non-type-2 items even when mState is already 3.
        if (MediaPlayerManagerV2.instance.playMode == 2 && mCurrentMedia.type != 2) mSlideshowTimer?.start() //slide play
        if (mState != 0 && mState != 5){
            return
        }
        when (mCurrentMedia.type) {
            // Type 2 is only told to play on the receiver. The new state comes back through
            // updateMediaStatus.
            2 -> {
                        mChromeCastManager?.play()
            }
            // These types need no receiver call. The local state simply moves to 3.
            1, 3 -> {
                mState = 3
                postStateEvent()
            }
        }
    }

    override fun pause() {
        if (!canControl()) return
        // The receiver is paused only for a playing type 2 item, but the local state becomes 5 in
        // every case that passes canControl.
        if (mState == 3 && mCurrentMedia.type == 2) mChromeCastManager?.pause()
        mState = 5
        postStateEvent()
    }

    override fun stop() {
        if (!canControl()) return
        // Video is stopped remotely from state 0, 3 or 5; the local state is always reset to 0.
        if (mState == 0 || mState == 3 || mState == 5) when (mCurrentMedia?.type) {
            1, 3 -> {}
            2 -> {
                // The refresh timer is cancelled first so that no later position update overwrites
                // the seek reset posted below.
                mChromeCastManager?.cancelRefreshTimer()
                mChromeCastManager?.stop()
                postRestSeek()
            }
        }
        mState = 0
        postStateEvent()
    }

    override fun jump(index: Int) {
        // The notification flag blocks jump completely, before the lock is even checked.
        if(CommonResource.IsFromChromecastNotification) {
            DebugLog.log("IsFromChromecastNotification true, return jump")
            return
        }
        if (!canControl()) return
        // A new play list or replaying the last item after the end forces a reload
        var isContentChangeNeeded = mNewPlayListIncoming
        mNewPlayListIncoming = false
        // Example: with 5 items, the end reached on index 4 and then jump(4), this sets the flag,
        // so the item is loaded again even though the index is unchanged.
        if (mIsEndReached && index == mIndex && mIndex == mPlayList.size() - 1) isContentChangeNeeded = true
        // The end state is cleared before the range check, so an out-of-range jump still clears it
        // and also consumes mNewPlayListIncoming.
        mIsEndReached = false
        if (index != mIndex || isContentChangeNeeded) {
            if (index >= 0 && index < mPlayList.size()) {
                mCurrentMedia?.reset()
                mIndex = index
                mCurrentMedia = mPlayList[mIndex]
                if(mCurrentMedia?.type==3){
                    postUIEvent(21, null)
                }
                // With no list on the receiver, the whole list is built and loaded starting at
                // index. Controls stay locked until the load call is issued, and the unlock
                // follows 300 ms later.
                if(mCastMediaItemList==null){
                    lockControl(true)
                    // The job is kept so that reset can cancel a load that is still pending. Item
                    // generation switches to the IO dispatcher inside.
                    mLoadPlayMediaContentsJob = mCoroutineScope.launch {
                        // UI events 2 and 3 bracket the loading work.
                        postUIEvent(2, null)
                        postRestSeek()
                        val playInfoList = mPlayList.list
                        val castMediaItemList: ArrayList<CastMediaItem> = generateCastMediaItems(playInfoList)
                        loadCastMediaItemsToCastManager(index, castMediaItemList)
                        postUIEvent(3, null)
                        lockControl(false)
                    }
                }else{
                    // The callback resyncs the index from the receiver even when the jump failed.
                    mChromeCastManager?.jump(mIndex){
                        isSuccess -> if(!isSuccess){ DebugLog.log("ChromeCastControllerV2 jump media failed") }
                        updateNowPlayingInfo()
                    }
                }
                // The state event is posted at once. Receiver results arrive later through the
                // callbacks.
                postStateEvent()
            }
        }
    }

    /**
     * Stores the list and hands it to the manager, then loads starting at index, position 0. The
     * list is stored before the load result is known, so after a failure later jumps go through
     * the manager's jump. The listener is registered only after a successful load, and a failure
     * posts UI event 34 instead.
     */
    private fun loadCastMediaItemsToCastManager(index: Int, castMediaItems: ArrayList<CastMediaItem>){
        mCastMediaItemList = castMediaItems
        mChromeCastManager?.setPlayMediaContentList(castMediaItems)
        mChromeCastManager?.loadMedia(true, index, 0L, 1) {
                isSuccess ->
            if (!isSuccess) {
                DebugLog.log("ChromeCastControllerV2 load media failed")
                postUIEvent(34, null)
                return@loadMedia
            }
            mChromeCastManager?.setCastListener(mControllerCastListener)
        }
    }

    override fun prev() {
        // prev and next skip canControl. Both resync through updateNowPlayingInfo whatever
        // isSuccess is.
        mChromeCastManager?.previous { isSuccess -> updateNowPlayingInfo() }
    }

    override fun next() {
        mChromeCastManager?.next { isSuccess -> updateNowPlayingInfo() }
    }

    override fun pauseSlideshow() {
        mSlideshowTimer?.pause()
    }

    override fun isSlideshowPaused(): Boolean {
        return mSlideshowTimer?.isSlideshowPaused ?: false
    }

    override fun cancelSlideshowTimer(mediaType : String) { //cancel slideshow self timer
        mSlideshowTimer?.cancel()
        // When mediaType is "2" the state is left alone. For any other value it is reset to 0.
        if (mediaType != "2") mState = 0
    }

    override fun seek(seekTimeMs: Int) {
        if (!canControl()) return
        // The target position is posted before the receiver confirms it. The refresh timer is
        // stopped so stale positions do not overwrite it; the metadata callback restarts it once
        // playing.
        postSeekStateEvent(seekTimeMs, getDuration(),true)
        mChromeCastManager?.cancelRefreshTimer()
        mChromeCastManager?.seek(seekTimeMs.toLong())
    }

    override fun getCurrentPlayState(): PlayStateEvent {
        return PlayStateEvent(mState, mIndex)
    }

    override fun adjustMenuByState(menu: Menu?, inflater: MenuInflater?): Boolean {
        // Reports menu changes only while the state is 3.
        return mState == 3
    }

    override fun handleOptionDialog(type: Int, activity: Activity?): Boolean {
        return mCurrentMedia != null
    }

    override fun handleOptionItemSelect(menuItem: MenuItem?): Boolean {
        return false
    }

    override fun getAudioChannel(): Array<String> {
        return arrayOf()
    }

    override fun getAudioChannelName(context: Context?): String {
        return ""
    }

    override fun changeAudioChannel(index: Int) {

    }

    override fun setSubtitle(index: Int) {
    }

    override fun getSubtitle(): ArrayList<String> {
        return ArrayList()
    }

    override fun getPlayMode(): Int {
        return MediaPlayerManagerV2.instance.playMode
    }

    override fun setPlayMode(mode: Int) {
    }

    override fun updateSlideShowTimer(time: Int) {
        mSlideshowTimer?.updateTimePeriod(0, time.toLong(), 500)
    }

    override fun getSlideShowPlaySequence(): String {
        return MediaPlayerManagerV2.instance.slideShowPlaySequence
    }

    override fun setSlideShowPlaySequence(mode: String?) {
    }

    override fun forcePlayNextSlideShow() {
    }

    override fun getCurrentPosition(): Int {
        // Falls back to 0 when there is no manager. The duration below does the same.
        return mChromeCastManager?.currentMediaPosition?.toInt() ?: 0
    }

    override fun getDuration(): Int {
        return mChromeCastManager?.mediaDuration?.toInt() ?: 0
    }

    override fun getSubTitleIndex(): Int {
        return -1
    }

    override fun getSubtitleNameList(): Array<String> {
        return arrayOf()
    }

    override fun setTranslation(translationX: Float, translationY: Float) {

    }

    override fun isEnableVolumeControl(): Boolean {
        return true
    }

    override fun getAudioChannelIndex(): Int {
        return -1
    }

    override fun handleVolumeDialog(activity: Activity?): Boolean {
        return false
    }

    override fun getPlayState(): Int {
        return mState
    }

    override fun reset() {
        // The listener is removed first so that no callback changes state during the reset.
        // Clearing the list makes the next jump load the full list again.
        mChromeCastManager?.removeCastListener(mControllerCastListener)
        mLoadPlayMediaContentsJob?.cancel()
        mCastMediaItemList = null
        lockControl(false)
        mSlideshowTimer?.cancel()
    }

    override fun savePlayInfo() {

    }

    override fun setPlayList(playList: MediaPlayListV2, index: Int) {
        // The base class stores the list first. The flag then forces the next jump to reload.
        super.setPlayList(playList, index)
        mNewPlayListIncoming = true
    }

    override fun resetPlaySpeed() {

    }

    override fun changePlaySpeed(index: Int) {

    }

    override fun get360CardboardMode(): Int {
        return 0
    }

    override fun action360Cardboard() {
    }

    override fun action360mode() {
    }

    override fun release(fromEnd: Boolean) {

    }

    override fun setPlayQuality(quality: Int) {

    }

    override fun onPlayerUIDetached() {
        // A playing type 1 item is marked paused when the player UI goes away. Type 2 keeps
        // running on the receiver.
        if(canControl() && mState == 3 && mCurrentMedia.type == 1){
            mState = 5
            postStateEvent()
        }
    }

    override fun setZoomLevel(zoomLevel: Float) {
    }

    override fun refreshPlayerUI() {
    }

    override fun changePlayer(position: Int) {
    }

    override fun videoReachEnd() {
    }

    private val mControllerCastListener: MediaCastListenerImpl = object : MediaCastListenerImpl() {
        override fun onFailed(msg: String?, statusCode: Int, operation: Int) {
            DebugLog.log("ChromeCastControllerV2 onFailed msg $msg, status $statusCode, operation $operation")
            // Clears the lock at once, without the 300 ms delay, so the user can retry right after
            // the failure toast.
            mIsControlLocked = false
            Toast.makeText(mContext, R.string.failed_to_load, Toast.LENGTH_SHORT).show()
        }

        override fun updateSeekbar(position: Int, duration: Int) {
            DebugLog.log("ChromeCastControllerV2 updateSeekbar position $position duration $duration")
            // Only type 2 takes its position from the receiver. Other types get their progress
            // from the slideshow timer.
            if (mCurrentMedia.type == 2) {
                mCurrentMedia.vInfo.playTime = position.toLong()
                postSeekStateEvent(position, duration, true)
            }
            // Position 0 while the receiver is neither buffering nor idle is treated as the start
            // of playback, so the state becomes 3.
            if(position==0 && mChromeCastManager!=null && mChromeCastManager!!.playerState != MediaStatus.PLAYER_STATE_BUFFERING&& mChromeCastManager!!.playerState != MediaStatus.PLAYER_STATE_IDLE){
                mState = 3
                postStateEvent()
            }

        }

        override fun updateMediaStatus(mediaStatus: Int) {
            DebugLog.log("ChromeCastControllerV2 updateMediaStatus mediaStatus " + ChromecastUtils.getPlayStateString(mediaStatus))
            // The receiver status is mapped to a controller state. Events are posted only when the
            // state or the now-playing index differs, which avoids duplicate events. The receiver
            // index is used directly as an index into mPlayList.
            val playState = ChromecastUtils.getPlayState(mediaStatus)
            val nowPlayingCastItemIndex = mChromeCastManager!!.nowPlayingCastItemIndex
            if (!(mState == playState && mIndex == nowPlayingCastItemIndex)) {
                mState = playState
                mIndex = nowPlayingCastItemIndex
                mCurrentMedia = mPlayList[mIndex]
                postStateEvent()
            }
        }

        override fun onMediaPlayEnd() {
            DebugLog.log("ChromeCastControllerV2 onMediaPlayEnd called")
            if (mContentChange == 1 || mContentChange == 3) {
                DebugLog.log("ChromeCastControllerV2 onMediaPlayEnd not my device")
                return
            }
            // Only the end of the last item is handled here. Outside play mode 2 the controller
            // stops and marks the end, so the next play reloads through jump.
            if (mIndex == mPlayList.size() - 1) {
                if (MediaPlayerManagerV2.instance.playMode == 2) {
                    next()
                } else {
                    stop()
                    mIsEndReached = true
                }
            }
        }

        override fun onRemoteMediaPlayerMetadataUpdated(contentChange: Int) {
            DebugLog.log("ChromeCastControllerV2 onRemoteMediaPlayerMetadataUpdated contentChange $contentChange")
            mContentChange = contentChange
            // With no current media, the callback only closes the loading UI.
            if(mCurrentMedia==null){
                postUIEvent(3, null)
                return
            }
            if (mChromeCastManager == null) return
            val playState = mChromeCastManager!!.playerState
            if (mCurrentMedia.type == 2) {
                DebugLog.log("ChromeCastControllerV2 video content change " + ChromecastUtils.getContentChangeString(contentChange))
                DebugLog.log("ChromeCastControllerV2 video playState " + ChromecastUtils.getPlayStateString(playState))
                // For type 2, values 1 and 3 stop locally unless the receiver is idle. Value 2
                // restarts position refresh and resyncs once the receiver is playing.
                when (contentChange) {
                    1 -> if (playState != MediaStatus.PLAYER_STATE_IDLE) {
                        postUIEvent(3, null)
                        lockControl(false)
                        stop()
                    }
                    2 -> if (playState == MediaStatus.PLAYER_STATE_PLAYING) {
                        postUIEvent(3, null)
                        mChromeCastManager?.startRefreshTimer()
                        lockControl(false)
                        updateNowPlayingInfo()
                    }
                    3 -> if (playState != MediaStatus.PLAYER_STATE_IDLE) {
                        postUIEvent(3, null)
                        lockControl(false)
                        stop()
                    }
                    else -> if (mChromeCastManager!!.remoteMediaPlayer.mediaStatus != null && mChromeCastManager!!.remoteMediaPlayer.mediaStatus!!.idleReason == MediaStatus.IDLE_REASON_INTERRUPTED) {
                        postUIEvent(3, null)
                        lockControl(false)
                    } else {
                        if (playState == MediaStatus.PLAYER_STATE_PLAYING) {
                            mChromeCastManager?.startRefreshTimer()
                            postUIEvent(3, null)
                            updateNowPlayingInfo()
                            lockControl(false)
                        } else if (playState == MediaStatus.PLAYER_STATE_IDLE && !canControl() && !isIdleUnlockMsgFired) lockControl(false)
                        if (mState == 5 || mState == 0) {
                            postUIEvent(3, null)
                            lockControl(false)
                        }
                    }
                }
            } else {
                DebugLog.log("ChromeCastControllerV2 photo content change " + ChromecastUtils.getContentChangeString(contentChange))
                DebugLog.log("ChromeCastControllerV2 photo playState " + ChromecastUtils.getPlayStateString(playState))
                // For non-video items, 1 and 3 stop and every other value resyncs. The controls
                // unlock unless the receiver is buffering.
                when (contentChange) {
                    1 -> stop()
                    2 -> updateNowPlayingInfo()
                    3 -> stop()
                    else -> updateNowPlayingInfo()
                }
                if(playState != MediaStatus.PLAYER_STATE_BUFFERING) {
                    postUIEvent(3, null)
                    lockControl(false)
                }
            }
        }

        override fun onVolumeChanged(volume: Double) {
            // The volume is truncated to an Int, for example 0.8 becomes 0.
            mVolumeValue = volume.toInt()
        }
    }

    /**
     * Runs on the main looper and clears both the lock and the idle flag together.
     */
    private val mUnlockDelayHandler = Handler(Looper.getMainLooper()) { msg ->
        when (msg.what) {
            UNLOCK_DELAY_MSG -> {
                mIsControlLocked = false
                isIdleUnlockMsgFired = false
                true
            }
            else -> false
        }
    }

    // Unlocking is deferred through the handler; locking takes effect at once
    private fun lockControl(isLock: Boolean) {
        if (!isLock) {
            // Removing any pending message before posting restarts the delay, so repeated unlock
            // calls become one unlock 300 ms after the last call.
            mUnlockDelayHandler.removeMessages(UNLOCK_DELAY_MSG)
            mUnlockDelayHandler.sendEmptyMessageDelayed(UNLOCK_DELAY_MSG, 300)
        } else {
            mIsControlLocked = true
        }
    }

    private fun canControl(): Boolean {
        // Control needs both an unlocked state and a play list.
        return !mIsControlLocked && mPlayList != null
    }

    private fun updateNowPlayingInfo() {
        // Needs a manager, because the !! throws without one. Trace: mState is set to 3, so play()
        // can only start the slideshow timer for a non-type-2 item in play mode 2 and then returns
        // at its state check.
        mIndex = mChromeCastManager?.nowPlayingCastItemIndex!!
        mCurrentMedia = mPlayList[mIndex]
        mState = 3
        postStateEvent()
        play()
    }

    private suspend fun generateCastMediaItems(playInfoList: List<PlayInfo>): ArrayList<CastMediaItem> {
        // Building the items suspends the calling coroutine while the closure runs on the IO
        // dispatcher with the list and this controller.
        return withContext(Dispatchers.IO, ChromecastControllerV2GenerateCastMediaItemsClosure2(playInfoList, this))
    }

    @Throws(JSONException::class)
    internal fun convertMediaEntryToJsonObject(entry: QCL_MediaEntry): JSONObject? {
        val gson = Gson()
        // Serializes the entry with Gson and parses the string back as an org.json object. A parse
        // error surfaces as JSONException.
        val jsonString = gson.toJson(entry)
        return JSONObject(jsonString)
    }

    override fun resumeSeek(position: Int, duration: Int) {
        // Posts the position without the true flag that receiver updates and seeks pass.
        postSeekStateEvent(position,duration,false)
    }

    override fun updatePlayListToChromecast(index: Int) {
        // Rebuilds and reloads the list at index without locking or loading UI events, unlike
        // jump. The job is not stored, so reset cannot cancel it.
        mCoroutineScope.launch {
            val playInfoList = mPlayList.list
            val castMediaItemList: ArrayList<CastMediaItem> = generateCastMediaItems(playInfoList)
            loadCastMediaItemsToCastManager(index, castMediaItemList)
        }
    }
}
