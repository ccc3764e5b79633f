/*
 * Hosts a native video surface inside a fragment and forwards playback control, errors and
 * end-of-playback to an IQuMagiePlayerCallback. The factory methods put per-item values into the
 * arguments Bundle, but write the URL and start time into companion fields that every instance
 * shares. init wires the surface from those values and attaches the prepared, error, completion
 * and touch listeners. playLocation, changeLocation and setLocation rewrite the Bundle; load then
 * re-reads it through updateVideoInfo and restarts the surface. End of playback is posted by
 * videoOut as an event message, which the handler turns into endReached and the callback's
 * onPlayerEnd.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog

import com.zendavel.media.IPlayerCallback
import com.zendavel.media.MultiZoneParam
import com.zendavel.media.PlayerPanel
import com.zendavel.media.util.WeakHandler
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.fragment.mediaplayer.event.PlayerError
import com.zendavel.mobile.qumagie.mediaplayback.VideoPlayBackUtilV2
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.lanmetro.base.ui.activity.fragment.QBU_BaseFragment
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogManagerV2
import com.lanmetro.debugtools.DebugLog

import kotlin.jvm.JvmStatic

class NativePlayerFragment : QBU_BaseFragment(){

    companion object {
        /**
         * Values stored in multiZoneStatus: videoOut sets PlayEnd, pause sets Pause and play sets
         * Play, and only on the multi-zone branches.
         */
        private const val MultiZoneStop = 0
        private const val MultiZonePlay = 1
        private const val MultiZonePause = 2
        private const val MultiZonePlayEnd = 3
        const val TAG = "QNAP NativePlayer"
        /**
         * Kept in the companion object, so it is shared by all instances. newInstance,
         * updateVideoInfo, setVideoURI and clearPlaylistData write it; init and load read it.
         */
        private var mediaUrl: String? = ""
        /**
         * Holds the fragment made by the callback-taking newInstance. onDestroy clears it only
         * while it still points to that same fragment.
         */
        var nativePlayerFragment: NativePlayerFragment? = null

        @JvmStatic
        fun getInstance(): NativePlayerFragment? {
            return nativePlayerFragment
        }

        /**
         * The callback is cast with a nullable `as`, so it must be null or implement
         * IQuMagiePlayerCallback, or a ClassCastException is thrown. Unlike the other overload,
         * motionPhotoVideoOffset has no default here.
         */
        fun newInstance(callback: IPlayerCallback?, panel: PlayerPanel?, location: String?,
                        title: String?, qualityItem: Array<String>?, qualityIndex: Int, serverId: String?,isRTT: Boolean,
                        multiZoneParam: MultiZoneParam?, startPlayTime: Int, livePhotoID: String?, isLivePhoto: Boolean,
                        motionPhotoVideoSize:Long=0, motionPhotoSize: Long=0,
                        motionPhotoVideoOffset: Long): NativePlayerFragment {

            // Delegates every argument except the callback, which is set afterwards on the
            // returned fragment.
            val fragment = newInstance(panel,location,title,qualityItem,qualityIndex,serverId,isRTT,multiZoneParam,startPlayTime,
                    livePhotoID,isLivePhoto,motionPhotoVideoSize,motionPhotoSize,motionPhotoVideoOffset)
            fragment.playerCb = callback as IQuMagiePlayerCallback?
            nativePlayerFragment = fragment

            return fragment
        }

        /**
         * Builds the fragment and its arguments Bundle without a callback or registering the
         * static instance. dontParse, fromStart and itemPosition always get the fixed values
         * false, true and 0.
         */
        fun newInstance(panel: PlayerPanel?, location: String?, title: String?, qualityItem: Array<String>?, qualityIndex: Int,serverId: String?,isRTT: Boolean,
                        multiZoneParam: MultiZoneParam?, startPlayTime: Int, livePhotoID: String?, isLivePhoto: Boolean,
                        motionPhotoVideoSize:Long = 0, motionPhotoSize: Long=0 , motionPhotoVideoOffset: Long = 0): NativePlayerFragment {

            DebugLog.log("[NativePlayerFragment] newInstance")

            val f = NativePlayerFragment()

            var args = Bundle()
            args.putString("itemLocation", location)
            // location goes both into the Bundle and into the shared companion field, so creating
            // a second fragment changes the URL any earlier one would use in init.
            mediaUrl = location
            // `this` is the companion object here, so the start time is not stored in the Bundle
            // and is shared by all instances.
            this.mStartPlayTime = startPlayTime
            args.putString("itemTitle", title)
            args.putBoolean("dontParse", false)
            args.putBoolean("fromStart", true)
            args.putInt("itemPosition", 0)
            args.putSerializable("multiZoneParam", multiZoneParam)
            args.putStringArray("qualityItem", qualityItem)
            args.putInt("qualityIndex", qualityIndex)
            args.putString("serverId",serverId)
            args.putBoolean("isRTT",isRTT)
            args.putString("livephotoID",livePhotoID)
            args.putBoolean("isLivePhoto",isLivePhoto)
            args.putLong("motionPhotoVideoSize",motionPhotoVideoSize)
            args.putLong("motionPhotoSize",motionPhotoSize)
            args.putLong("motionPhotoVideoOffset",motionPhotoVideoOffset)
            f.arguments = args
            return f
        }

        /**
         * Shared start time handed to the surface in both init and load.
         */
        private var mStartPlayTime=0
    }

    /**
     * Turns posted event messages into calls on the owning fragment. When owner is null, the
     * message is dropped.
     */
    private class VideoPlayerEventHandler(owner: NativePlayerFragment) :
            WeakHandler<NativePlayerFragment>(owner) {

        override fun handleMessage(msg: Message) {
            val fragment = owner
            if (fragment != null) {
                try {
                    // 265 is the value videoOut posts. Any other value is logged as unhandled, and
                    // exceptions thrown while handling are only logged.
                    when (msg.data.getInt("event")) {
                        // end reached
                        265 -> {
                            // In multi-zone mode mEndReached is not set, but the callback is still
                            // told that playback ended.
                            if (!fragment.isMultiZoneMode) {
                                fragment.endReached()

                            }

                            // A positive seek offset marks the next playback for reset, so an item
                            // started with an offset is not resumed from that offset.
                            if(fragment.seekOffsetPos>0){
                                fragment.resetPlayback = true
                            }
                            // If playerCb is null, the `!!` throws; the catch below logs it and
                            // onPlayerEnd is not reached.
                            fragment.playerCb!!.onPlayerEnd()
                        }
                        else -> Log.e(TAG, String.format("Event not handled (0x%x)", msg.data.getInt("event")))

                    }
                } catch (e: Exception) {
                    DebugLog.log(e)
                }

            }

        }
    }

    private fun endReached() {
        Log.i(TAG,"endReached")


        mEndReached = true

    }

    private var mRootView: View? = null
    /**
     * Taken from R.id.CurrentVideo in init and stays null until init runs.
     */
    var surface: ZoomableNativePlayerSurfaceView? = null
    private set

    var multiZoneImg: ImageView? = null
    private set


    /**
     * Kept at zero or above by updateSeekOffset and the playLocation overloads; for example, -300
     * becomes 0.
     */
    private var seekOffsetPos =0L
    /**
     * Set only by the playLocation overload that takes totalTime, truncated with toInt.
     */
    private var totalLength : Int = 0

    /**
     * initComplete is called at the end of init, and only if no earlier step in init threw.
     */
    interface InitCompleteListener {
        fun initComplete()
    }

    private var mInitCompleteListener: InitCompleteListener? = null

    fun setInitCompleteListener(initCompleteListener: InitCompleteListener) {
        mInitCompleteListener = initCompleteListener
    }

    private val mOnVideoQualitySelectListener = OnVideoQualitySelectListener()

    /**
     * Ignores selections when no quality list was loaded. It remembers the previous selection so
     * resetQualityToLastSelectValue can roll back. It passes the current position, or -1 when
     * getPlayTime fails, to the callback, which does the actual switch.
     */
    inner class OnVideoQualitySelectListener : MediaControllerCustom.VideoQualitySelectListener {
        override fun onSelectQualityItem(index: Int) {
            try {
                if (qualityList == null || qualityList!!.isEmpty())
                    return

                mLastQualitySelectedItem = mQualitySelectedItem
                mQualitySelectedItem = index
                mQualityIndex = index
                val curtime = getPlayTime()
                DebugLog.log("onSelectQualityItem : index>$index, current time > $curtime")
                playerCb!!.onSelectQualityItem(index, curtime)
            } catch (e: Exception) {
                DebugLog.log(e)
            }

        }
    }

    fun updatePlayerTitle(title: String?) {

    }

    private var mMediaCtrlCustom: MediaControllerCustom? = null
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    var handler = Handler()

    /**
     * The same looper applies here, so messages from videoOut are handled on that thread after the
     * current message finishes.
     */
    private val eventHandler : Handler = VideoPlayerEventHandler(this)

    private var playerCb: IQuMagiePlayerCallback? = null
    private var mLastQualitySelectedItem: Int = 0 // quality item selected before the current one
    private var mTitle: String? = ""
    private var mQualitySelectedItem: Int = 0
    private var qualityList: Array<String>? = null
    private var mQualityIndex: Int = 0
    private var isStreamingFile = false
    private var serverId: String? = ""
    private var isRTT: Boolean = false
    private var mCurrentDuration: Int = 0
    private var isMultiZoneMode: Boolean = false
    private var mMultiZoneParam: MultiZoneParam? = null
    /**
     * Set by endReached when the end event arrives outside multi-zone mode.
     */
    private var mEndReached: Boolean = false
    /**
     * Set in onAttach; the dialogs and string lookups need it non-null.
     */
    private var mContext: Context? = null

    private var multiZoneStatus: Int = 0
    /**
     * Non-null while the play-failure dialog exists. It blocks a second dialog and is reset by
     * that dialog's dismiss listener.
     */
    private var playFailDialog: AlertDialog? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


    }

    /**
     * Listeners are detached before stopPlayback so that stopping cannot fire error or prepared
     * callbacks into a fragment whose views are gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        surface?.setOnErrorListener(null)
        surface?.setOnPreparedListener(null)
        surface?.setOnCompletionListener(null)
        surface?.stopPlayback()
        // Dismissing runs the dismiss listener, which also nulls the field; the explicit null
        // covers a dialog that was never shown.
        playFailDialog?.dismiss()
        playFailDialog = null


    }

    override fun onDestroy() {
        super.onDestroy()
        // The identity check keeps a newer instance, registered by a later newInstance, from being
        // cleared by an older one's destruction.
        if (nativePlayerFragment === this) nativePlayerFragment = null
    }
    private var mActivity: Activity? = null
    private var isMiniMode: Boolean = false
    private var isShowPanel: Boolean = false
    private var resetPlayback: Boolean = false

    override fun getActionBarTitleString(): String?{
        return null
    }

    override fun getActionBarSubtitleString(): String?{
        return null
    }

    override fun hasFragmentOptionsMenu(): Boolean{
        return false
    }

    override fun doConfigurationChanged(newConfig: Configuration) {

    }

    override fun processBackPressed(): Boolean {
        return false
    }

    override fun doPrepareOptionsMenu(menu: Menu) {

    }

    override fun doCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

    }

    override fun doOptionsItemSelected(item: MenuItem): Boolean {

        return false
    }

    /**
     * The layout must contain CurrentVideo and videoViewContainer, because init looks up both and
     * casts them to non-null types.
     */
    override fun getIdFragmentContentLayout(): Int{
        return R.layout.native_video_player
    }

    protected override fun deinit() {

    }
    /**
     * The whole setup runs in one try block. Any exception, such as missing arguments or a null
     * root view failing the non-null cast, skips the remaining wiring and initComplete. init still
     * returns true.
     */
    protected override fun init(containerView: ViewGroup): Boolean {
        try {
            mActivity = activity
            mRootView = containerView
            surface = (if (mRootView != null) mRootView!!.findViewById<View>(R.id.CurrentVideo) else null) as ZoomableNativePlayerSurfaceView

            surface?.setActivity(mActivity)
            surface?.playerCb = playerCb

            // Uses the shared mediaUrl from the most recent newInstance or setVideoURI; a null
            // value passes a null Uri.
            surface?.setVideoURI(if (null == mediaUrl) null else Uri.parse(mediaUrl))
            surface?.setStartPlayTime(mStartPlayTime)

            surface?.setActivity(mActivity)
            surface?.setZOrderMediaOverlay(true)
            // Requires arguments. The live photo and motion photo values come from the Bundle
            // written by newInstance, with sizes and offset defaulting to 0.
            surface?.setLivePhoto(getBundle()!!.getString("livephotoID"), getBundle()!!.getBoolean("isLivePhoto"))
            surface?.setMotionPhotoVideoSize( getBundle()!!.getLong("motionPhotoVideoSize"))
            surface?.setMotionPhotoSize(getBundle()!!.getLong("motionPhotoSize"))
            surface?.setMotionPhotoVideoOffset(getBundle()!!.getLong("motionPhotoVideoOffset"))



            mMediaCtrlCustom = MediaControllerCustom(mActivity)
            // Touches on the container are forwarded to the surface's own touch listener; without
            // one they are reported as not consumed.
            val listener = surface?.MyTouchListeners()

            (mRootView?.findViewById<View>(R.id.videoViewContainer) as FrameLayout)
                    .setOnTouchListener { v, event ->
                        if (null != listener) {
                            listener.onTouch(v, event)
                        } else {
                            false
                        }
                    }

            DebugLog.log("0826  setAnchorView ADDDDD !!!!!!")
            // The control panel starts hidden; load shows it again unless in mini mode.
            showPanel(false)

            // Once prepared, the surface seeks to the stored resume time. If MiniPlayerFragment
            // holds a zoom above 1.0, that zoom and translation are reapplied through the manager.
            surface?.setOnPreparedListener {
                Log.e(TAG,"[onPrepared]")

                changeSeekPosition();
                if(MiniPlayerFragment.zoomLevel>1.0f) {
                    MediaPlayerManagerV2.instance.setZoomLevel(MiniPlayerFragment.zoomLevel)
                    MediaPlayerManagerV2.instance.setTranslation(MiniPlayerFragment.translationX,MiniPlayerFragment.translationY)
                }
                MediaPlayerManagerV2.instance.invalidateOptionMenu()


            }

            // Returning true reports every error as handled to the surface, whichever branch ran.
            surface?.setOnErrorListener(MediaPlayer.OnErrorListener{ mp, what, extra ->

                DebugLog.logE("what = $what, extra = $extra")

                // In playMode 2 no dialog is shown: a snackbar is posted on the main activity, if
                // it is one, and the manager moves on to the next slideshow item.
                if(MediaPlayerManagerV2.instance.playMode==2){

                    (activity as? QuMagieMainActivity)?.apply{
                        setSnackbar(mContext!!.getString(R.string.encountered_error))
                    }
                    MediaPlayerManagerV2.instance.forcePlayNextSlideShow()


                }else{

                    // Int.MIN_VALUE and MEDIA_ERROR_UNKNOWN route to the "choose another player" dialog;
                    // VIDEO_NOT_EXIST gets a not-found message; any other code shows nothing.
                    if (what == Int.MIN_VALUE || what == MediaPlayer.MEDIA_ERROR_UNKNOWN || extra == Int.MIN_VALUE) {
                        showPlayWithOtherPlayerDialog(true)
                    } else if (what == PlayerError.VIDEO_NOT_EXIST) {
                        showErrorDialog(mContext!!.getString(R.string.str_video_not_found))
                    }
                }


                true
            })

            // Completion only logs; the end-of-playback path runs through videoOut instead.
            surface?.setOnCompletionListener { mp -> DebugLog.log("[onCompletion]") }

            // The controller created above is attached as the surface's media player control.
            mMediaCtrlCustom?.let { surface?.setMediaPlayer(it) }

             mInitCompleteListener?.initComplete()
        } catch (e: Exception) {
            DebugLog.log(e)
        }

        return true
    }

    /**
     * Shows the dialog only while the fragment is added, a context exists and no dialog is already
     * open. OK ends playback and opens the player chooser, but only when a callback is set. Cancel
     * just ends playback. Touches outside the dialog do not close it.
     */
    private fun showPlayWithOtherPlayerDialog(playError: Boolean) {
        if (isAdded()) {
            if (mContext == null || playFailDialog != null) {
                return
            }
            playFailDialog = AlertDialog.Builder(mContext!!, R.style.AlertDialogTheme)
                    .setTitle(R.string.warning)
                    .setMessage("""
                    ${getString(R.string.encountered_error)}
                    ${getString(R.string.str_select_other_player)}
                    """.trimIndent())
                    .setPositiveButton(R.string.ok) { dialog, which ->
                        playerCb?.let {
                            it.onPlayerEnd()
                            VideoPlayBackUtilV2.showSelectPlayerDialog(mContext!!, playError)
                        }
                        dialog.dismiss()
                    }
                    .setNegativeButton(R.string.cancel) { dialog, which ->
                        playerCb?.onPlayerEnd()
                        dialog.dismiss()
                    }.create()
            playFailDialog?.let {
                it.setOnDismissListener { playFailDialog = null }
                it.setCanceledOnTouchOutside(false)
                it.show()
            }
        }
    }

    /**
     * Skipped when the fragment is detached or has no context. Its single button dismisses the
     * dialog and ends playback through the callback.
     */
    private fun showErrorDialog(msg: String) {
        if (isAdded() && mContext != null) {
            QBU_DialogManagerV2.showMessageDialog_1Btn(mContext!!,
                    0,
                    mContext!!.getString(R.string.warning),
                    msg,
                    false,
                    null,
                    R.string.ok) { dialog, which ->
                dialog.dismiss()
                playerCb?.onPlayerEnd()
            }
        }
    }

    /**
     * Returns the fragment arguments, or null when none were set.
     */
    private fun getBundle(): Bundle? {
        var b: Bundle? = null
        if (arguments != null) {
            b = arguments
        }

        return b
    }

    /**
     * Pulls location, title, quality and server values from the arguments into fields. An empty
     * location returns false before any field changes; load ignores that result and plays the
     * previous URL. An empty title is only logged.
     */
    protected fun updateVideoInfo(): Boolean {
        var location: String? = ""
        if (getBundle() != null) {
            location = getBundle()!!.getString("itemLocation")
            if (TextUtils.isEmpty(location)) {
                DebugLog.log("updateVideoInfo() mLocation is empty")
                return false
            }

            mTitle = getBundle()!!.getString("itemTitle")
            if (TextUtils.isEmpty(mTitle)) {
                DebugLog.log("updateVideoInfo() itemTitle is empty")
            }
        }
        mediaUrl = location
        DebugLog.log(" mediaUrl: $mediaUrl")
        DebugLog.log(" mTitle: $mTitle")

        qualityList = null
        mQualityIndex = 0
        qualityList = getBundle()!!.getStringArray("qualityItem")
        // The Bundle's qualityIndex seeds both the current and the last selection, so a rollback
        // right after loading stays on it.
        mLastQualitySelectedItem = getBundle()!!.getInt("qualityIndex").also { mQualityIndex = it }
        mQualitySelectedItem = mQualityIndex
        this.serverId = getBundle()!!.getString("serverId")
        this.isRTT = getBundle()!!.getBoolean("isRTT")

        return true
    }

    fun stop(){

    }

    /**
     * Stores the mode and passes it to the controller if it exists; load reapplies it to the
     * controller.
     */
    fun setMiniMode(isMiniMode: Boolean){
        this.isMiniMode = isMiniMode
        mMediaCtrlCustom?.setMiniMode(isMiniMode)
    }

    fun setSettingBtnStatus(isEable: Boolean){

    }

    fun showOverlay(){

    }

    fun setListMode(mode: Boolean){

    }

    /**
     * Only hides the control panel; isMultiZoneMode is left as it is.
     */
    fun disableMultiZoneMode(){
        showControlBarLayout(false)
    }

    fun setSeekBarStatus(isEable: Boolean){

    }

    fun enableMultiZoneMode(multiZoneParam: MultiZoneParam?){

    }

    fun enableVolumeControl(enable: Boolean){

    }

    /**
     * A non-null listener enables the previous button and routes taps to the callback's
     * previous(); null disables it. Nothing happens before init creates the controller.
     */
    fun setPreviousBtnStatus(isEable: Boolean){
        if (mMediaCtrlCustom != null) {
            if (isEable) {
                mMediaCtrlCustom!!.setPreviousBtnStatus(MediaControllerCustom.PlayPreviousListener { playerCb?.previous() })
            } else {
                mMediaCtrlCustom!!.setPreviousBtnStatus(null)
            }
        }
    }

    fun setNextBtnStatus(isEable: Boolean){
        if (mMediaCtrlCustom != null) {
            if (isEable) {
                mMediaCtrlCustom!!.setNextBtnStatus(MediaControllerCustom.PlayNextListener { playerCb?.next() })
            } else {
                mMediaCtrlCustom!!.setNextBtnStatus(null)
            }
        }
    }

    /**
     * Has no effect until init has set the surface.
     */
    fun initNativePlayerCallback(playerCallback: VideoPreviewFragment.PlayerCallback){
        surface?.setPlayerCallback(NativePlayerFragmentInitNativePlayerCallbackClosure(playerCallback))

    }


    fun setPlayPauseBtnStatus(isEable: Boolean){

    }

    fun setQuailtyVisible(isVisible: Boolean){

    }

    fun setSubtitleCharSetVisible(isVisible: Boolean){

    }

    fun setPlayerState(playerState: Int){
        Log.i("QNAP","[QNAP]---setPlayerState playerState:$playerState")
    }

    fun setPlaySpeed(speedFloat: Float){
        mMediaCtrlCustom?.updateSpeed(speedFloat)
    }

    fun showControlBarLayout(isShow: Boolean){
        showPanel(isShow)
    }


    fun getControllBarHeight(): Int{
        return 0
    }


    fun keepControlPanelDisplay(keepDisplay: Boolean){

    }

    fun updateSurfaceSize(){

    }

    fun setVolumeSeekBarValue(progress: Int){

    }

    fun updateSeekControl(lockSeek: Boolean, seekCallback: Boolean){

    }

    fun updateChromecastUIStatus(isOtherDeviceChange: Boolean){

    }

    /**
     * Null until init has found the surface.
     */
    fun getZoomScale(): Float?{
        surface?.apply{
           return this.zoomScale
        }

        return null
    }

    fun updateMultiZonePlayTime(playtime: Long){

    }

    fun updateMultiZonePlayTime(playtime: Long,totalTime: Long){

    }

    /**
     * Restores the selection recorded by the quality listener or updateVideoInfo, for example
     * after a quality switch fails, and pushes it to the controller.
     */
    fun resetQualityToLastSelectValue() {
        mQualityIndex = mLastQualitySelectedItem

        mMediaCtrlCustom?.qualityIndex = mQualityIndex
    }


    /**
     * Returns -1 instead of throwing when the position cannot be read.
     */
    fun getPlayTime(): Long {
        val time :Long

        try {
            time = getPlayTimeWithSeekTime()
        } catch (e: Exception) {
            DebugLog.log(e)
            return -1
        }

        return time
    }

    /**
     * Returns 0 when there is no surface or reading the duration throws.
     */
    fun getDuration(): Int {
        var duration = 0
        try {
            duration = if (surface != null && surface != null) surface!!.duration else 0
        } catch (e: Exception) {
            DebugLog.log(e)
            return 0
        }

        return duration
    }



    /**
     * Posting through eventHandler defers end handling to that handler's looper, instead of
     * running it inside the caller.
     */
    fun videoOut() {
        multiZoneStatus = MultiZonePlayEnd

        val message = eventHandler.obtainMessage()
        // end reached
        message.data.putInt("event", 265)
        eventHandler.sendMessage(message)
    }

    /**
     * The requested state is recorded even when no controller exists yet; controller failures are
     * only logged.
     */
    fun showPanel(isShown: Boolean) {
        isShowPanel = isShown
        try {
            if (mMediaCtrlCustom != null) {
                if (isShown) {
                    DebugLog.log("0826  mMediaCtrlCustom.show()")
                    mMediaCtrlCustom!!.show()
                } else {
                    DebugLog.log("0826  mMediaCtrlCustom.hide()")
                    mMediaCtrlCustom!!.hide()
                }
            }
        } catch (e: Exception) {
            DebugLog.log(e)
        }

    }

    fun updateSeekOffset(offsetTime:Long) {
        seekOffsetPos = if(offsetTime<=0) 0 else offsetTime

    }

    /**
     * Only rewrites the Bundle. The new URL takes effect on the next load, through
     * updateVideoInfo.
     */
    fun setLocation(location: String?) {
        arguments?.apply{
            putString("itemLocation", location)

        }
    }

    fun isPlaying(): Boolean {
        return if (surface != null && surface != null) surface!!.isPlaying else false
    }

    /**
     * Non-positive offsets are ignored. In multi-zone mode the offset goes into the multi-zone
     * parameters. Otherwise it becomes the resume time and is applied now: 5000 seeks to 5000 ms,
     * or to 0 for RTT.
     */
    fun seekFromOutside(offsetTime: Long) {
        if(offsetTime>0) {
            if (isMultiZoneMode) {
                val totalLength = if (surface != null) surface!!.duration else 0
                val time = if (surface != null) surface!!.currentPosition.toLong() else seekOffsetPos
                mMultiZoneParam!!.itemTime=offsetTime
            }else{
                mCurrentDuration = offsetTime.toInt()
                changeSeekPosition()
            }
        }
    }

    /**
     * In multi-zone mode pausing is delegated to the callback. Otherwise the surface pauses only
     * when it has a media player.
     */
    fun pause() {
        if (isMultiZoneMode) {
            playerCb!!.pause()
            multiZoneStatus = MultiZonePause
        } else {
            if (surface != null && surface!!.mediaPlayer != null) surface!!.pause()
        }
    }

    /**
     * Outside multi-zone mode this uses the surface's doPauseResume rather than a plain start.
     */
    fun play() {
        if(isMultiZoneMode) {
            multiZoneStatus = MultiZonePlay
            playerCb!!.play()
        }else{
            surface?.apply{
                doPauseResume()
            }

        }
    }

    /**
     * isReset wins: any resumeTime with isReset true leaves 0. toInt keeps the low 32 bits, so
     * values past Int.MAX_VALUE wrap.
     */
    fun setResumeTime(resumeTime: Long, isReset: Boolean) {
        mCurrentDuration = resumeTime.toInt()
        if (isReset)
            mCurrentDuration = 0
    }

    fun setResumeTime(resumeTime: Long) {
        mCurrentDuration = resumeTime.toInt()
    }

    /**
     * Replaces only the location; title, quality and other Bundle values stay, and load reloads
     * from them.
     */
    fun changeLocation(location:String?, time: Long, resume:Boolean){

        arguments?.apply{
            putString("itemLocation", location)

        }
        load()
    }

    fun isMiniMode():Boolean{
        return isMiniMode
    }

    fun setStartWithMiniMode(isMiniMode: Boolean){
        this.isMiniMode = isMiniMode
    }

    /**
     * Clears the Bundle keys and matching fields so the next load finds no location. The surface
     * is not stopped here.
     */
    fun clearPlaylistData() {
       if(arguments!=null) {
            arguments!!.apply {  
                putString("itemLocation", "")
                putString("itemTitle", "")
                putSerializable("multiZoneParam", null)
                putStringArray("qualityItem", null)
                putInt("qualityIndex", 0)

            }
        }
        mediaUrl = ""
        mTitle = ""
        qualityList = null
        mQualityIndex = 0
        isRTT = false
    }

     /**
      * Writes the new item into the fragment's arguments, then load re-reads them and restarts the
      * surface.
      */
     fun playLocation(location: String, title: String, qualityItem: Array<String>?, qualityIndex: Int,multiZoneParam: MultiZoneParam?){
        var args = arguments;
        if (args == null) {
            args = Bundle()
        }
        DebugLog.log("[QNAP]---playLocation location:$location")
        DebugLog.log("[QNAP]---playLocation title:$title")

        args!!.putString("itemLocation", location)
        args!!.putString("itemTitle", title)
        args!!.putSerializable("multiZoneParam", multiZoneParam)
        args!!.putStringArray("qualityItem", qualityItem)
        args!!.putInt("qualityIndex", qualityIndex)


        this.load()
    }

     /**
      * Clamps the offset the same way as updateSeekOffset, then plays as without an offset.
      */
     fun playLocation(location: String, title: String, qualityItem: Array<String>?, qualityIndex: Int,multiZoneParam: MultiZoneParam?, offsetTime: Long){
         seekOffsetPos = if(offsetTime<=0) 0 else offsetTime
         playLocation(location,title,qualityItem,qualityIndex,multiZoneParam);

    }

    /**
     * Also records totalTime in totalLength before starting the item.
     */
    fun playLocation(location: String, title: String, qualityItem: Array<String>?, qualityIndex: Int,multiZoneParam: MultiZoneParam?, offsetTime: Long, totalTime: Long){
        seekOffsetPos = if(offsetTime<=0) 0 else offsetTime
        totalLength =totalTime.toInt()

        playLocation(location,title,qualityItem,qualityIndex,multiZoneParam);
    }

    /**
     * Returns the surface's current position, or 0 without a surface.
     */
    fun getPlayTimeWithSeekTime(): Long{
        var time = 0L;
        if (surface != null && surface != null)
            time += surface!!.currentPosition.toLong()
        DebugLog.log("0824 time:$time")
        return time
    }

    /**
     * Only sets the shared field. load overwrites it from the Bundle's location, so it lasts only
     * until the next load, or is used by init.
     */
    fun setVideoURI(url: String?){
        mediaUrl = url
    }



    /**
     * Reloads from the arguments. It clears the quality listener on the controller, applies mini
     * mode and title, sets the URI with serverId and the shared start time, and starts playback.
     * The panel is shown unless in mini mode.
     */
    protected fun load() {
        updateVideoInfo()
        try {
            if (mMediaCtrlCustom != null) {

                mMediaCtrlCustom!!.setVideoQualitySelectListener(null, null)

                mMediaCtrlCustom!!.setMiniMode(isMiniMode)
                mMediaCtrlCustom!!.title = mTitle
                // This step runs only when the controller exists, so before init the surface keeps
                // its old URI and start() replays it.
                surface?.setVideoURI(if (null == mediaUrl) null else Uri.parse(mediaUrl),serverId,mStartPlayTime)

                surface?.setMediaController(mMediaCtrlCustom)
            }
            surface?.requestFocus()
            surface?.start()
            if (isMiniMode) {
                showPanel(false)
            } else {
                showPanel(true)
            }
        } catch (e: Exception) {
            DebugLog.log(e)
        }

    }

    fun seekTo(msec: Int) {
        surface?.seekTo(msec)
    }


    /**
     * Chooses the seek target from the stored resume time. With mCurrentDuration 12000, it seeks
     * to 12000, or to 0 when isRTT is set. A value of 0 or below always seeks to 0.
     */
    private fun changeSeekPosition() {
        if (mCurrentDuration > 0) {
            if (isRTT) {
                if (surface != null) {
                    surface!!.seekTo(0)
                }
            } else {
                if (surface != null) {
                    surface!!.seekTo(mCurrentDuration)
                }
            }
        } else {
            if (surface != null)
                surface!!.seekTo(0)
        }
    }



    /**
     * Repositions the control bar and re-lays out the surface for the new configuration; failures
     * are only logged.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        try {
            if (mMediaCtrlCustom != null) {
                mMediaCtrlCustom!!.updateControlBarPos()
            }
            if (surface != null) {
                surface!!.requestLayout()
            }
        } catch (e: Exception) {
            DebugLog.log(e)
        }

    }

}
