package com.zendavel.mobile.qumagie.fragment.mediaplayer.controller

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.media.AudioManager
import android.os.AsyncTask
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import com.zendavel.TransferHttpServer.RequestHandler.TransferRequestHandler
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MediaPlayerManagerV2
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MiniPlayerFragment
import com.zendavel.mobile.qumagie.fragment.mediaplayer.NativePlayerFragment
import com.zendavel.mobile.qumagie.fragment.mediaplayer.component.PeriodAsyncCountTimer
import com.zendavel.mobile.qumagie.fragment.mediaplayer.event.PlayStateEvent
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.zendavel.mobile.qumagie.mediaplayback.VideoPlayBackUtilV2
import com.zendavel.mobile.qumagie.network.ApiCallback
import com.zendavel.mobile.qumagie.network.ApiErrorException
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.zendavel.mobile.qumagie.network.model.photos.detail.PhotoInfo
import com.zendavel.mobile.qumagie.wrapper.stationapi.PhotoStationAPI
import com.zendavel.qdk.qtshttp.QtsHttpCancelController
import com.zendavel.qdk.qtshttpapi.photostation.FaceItem
import java.lang.ref.WeakReference
import java.util.ArrayList
import kotlinx.coroutines.launch

class DevicePlayController : BaseController() {
    private var mediaInfo: PlayInfo? = null
    private var mVLCPlay: VLCPlayHelper? = null
    private var mSlideshowTimer: PeriodAsyncCountTimer? = null
    private var mActivatedDialog: AlertDialog? = null
    @Volatile
    private var isCurrentHlsSourceHttp: Boolean = false
    @Volatile
    private var isCurrentHlsSourceHttps: Boolean = false

    companion object {
        // Playback of media types 2 and 3 is finalized when it reaches the end.
        internal fun shouldFinalizeEndOfPlayback(fromEnd: Boolean, media: PlayInfo?): Boolean {
            return fromEnd && (media?.type == 3 || media?.type == 2)
        }
    }

    override fun onDeviceRotate() {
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
            // Assumes the VLC helper exists whenever player 0 is selected. It throws if mVLCPlay
            // is null.
            mVLCPlay!!.setTranslation(translationX, translationY)
        }
    }

    override fun setPlayQuality(quality: Int) {
        // Only a real change of quality while player 1 is active sets changePlayQuality.
        // Re-selecting the same quality still restarts playback.
        if (mCurrentMedia.vInfo.quality != quality) {
            if (MiniPlayerFragment.selectedPlayer == 1) {
                MiniPlayerFragment.changePlayQuality = true
            }
        }
        mCurrentMedia.vInfo.quality = quality
        mCurrentMedia.vInfo.selectQualityManually = true
        // selectedPlayer picks the backend. 0 uses the VLC helper and 1 uses the
        // NativePlayerFragment singleton. Any other value leaves both untouched.
        if (MiniPlayerFragment.selectedPlayer == 0) {
            mVLCPlay!!.pause()
        } else if (MiniPlayerFragment.selectedPlayer == 1) {
            if (NativePlayerFragment.getInstance() != null && NativePlayerFragment.getInstance()?.surface != null)
                NativePlayerFragment.getInstance()?.surface?.pause()
        }
        // The position is captured after pausing and before doPlay. The restarted stream then
        // resumes at the same point, and mState 3 is posted afterwards.
        mCurrentMedia.vInfo.playTime = getCurrentPosition()
        doPlay()
        mState = 3
        postStateEvent()
    }

    /**
     * Returns 0 when no player is selected or the active one is missing. The Long position is
     * narrowed to Int.
     */
    override fun getCurrentPosition(): Int {
        var position = 0L
        when (MiniPlayerFragment.selectedPlayer) {
            0 -> {
                if (mVLCPlay != null)
                    position = mVLCPlay!!.position
            }
            1 -> {
                if (NativePlayerFragment.getInstance() != null)
                    position = NativePlayerFragment.getInstance()!!.playTime
            }
        }
        return position.toInt()
    }

    override fun getPlayState(): Int {

        return mState
    }

    override fun getDuration(): Int {
        var duration = 0
        when (MiniPlayerFragment.selectedPlayer) {
            0 -> {
                if (mVLCPlay != null)
                    duration = mVLCPlay!!.duration.toInt()
            }
            1 -> {
                if (NativePlayerFragment.getInstance() != null)
                    duration = NativePlayerFragment.getInstance()!!.duration

            }
        }
        return duration
    }

    override fun handleOptionDialog(type: Int, activity: Activity): Boolean {
        if (mCurrentMedia == null) return false
        // Only type 1 media opens the slideshow time picker. Other types still return true, so the
        // option counts as handled.
        if (mCurrentMedia.type == 1) {
            var hasNext = false
            if (mState == 3) {
                hasNext = true
            }
            if (mState == 3){
                pause()
            }
            // hasNext remembers whether a slideshow was running before the picker paused it.
            // Playback resumes after a choice only in that case. The chosen index goes to the
            // timer with a 500 step.
            mActivatedDialog = PhotoDisplayUtil.showSlideshowTimePicker(activity, DialogInterface.OnClickListener { dialog, which ->    mSlideshowTimer!!.updateTimePeriod(0, which, 500)
                if (hasNext) {
                    play()
                }
            })
        }
        return true
    }

    /**
     * Runs in the application scope, so the check can outlive this controller. The warning appears
     * only when the app setting allows it, VLC is active, playback is real-time, the codec is
     * H.265, and the transcode status is 4.
     */
    fun checkCayinLicense(realTime: Boolean, vcodec: String?) {
        QuMagieApp.appScope.launch {
            if (SystemConfig.getCayinLicenseCheckWarning(mContext) && MiniPlayerFragment.selectedPlayer == 0 && realTime && VideoPlayBackUtilV2.isH265Codec(vcodec)) {
                val status = VideoPlayBackUtilV2.getTransCodeStatus(vcodec)
                if (status.toInt() == 4) {
                    VideoPlayBackUtilV2.showCayinLicenseWarningDialog(mContext)
                }
            }
        }
    }

    /**
     * Shows the generic message (UI event 3) first, then picks the specific one. Any code other
     * than -1 always ends with event 24. For -1, a more specific message is chosen only for
     * real-time transcoded playback that does not exceed 4K.
     */
    internal fun handleVlcUnknownOrFormatError(errorCode: Int) {
        postUIEvent(3, null)

        if (errorCode != -1) {
            postUIEvent(24, null)
            return
        }

        var isRealTime = false
        if (mediaInfo != null && mediaInfo!!.vInfo != null) {
            isRealTime = mediaInfo!!.vInfo!!.isRealTime
        }
        val isVideoOver4K = VideoPlayBackUtilV2.isBeyond4KResolution(mediaInfo?.entry)

        if (!isRealTime || isVideoOver4K) {
            postUIEvent(24, null)
        } else {
            // A last transfer status of 404 from TransferRequestHandler is read here as H.265
            // manual mode. It feeds the decision on the high-resolution transcode message.
            val isH265ManualMode = TransferRequestHandler.getLastTransferStatusCode() == 404
            // Checks the HTTPS source first, so event 44 wins when both volatile source flags are
            // set. HTTP alone gives event 45, and neither gives event 24.
            if (isCurrentHlsSourceHttps && VideoPlayBackUtilV2.shouldShowHighResTranscodeMessage(isH265ManualMode, isVideoOver4K)) {
                postUIEvent(44, null)
            } else if (isCurrentHlsSourceHttp) {
                postUIEvent(45, null)
            } else {
                postUIEvent(24, null)
            }
        }
    }

    override fun getCurrentPlayState(): PlayStateEvent {
        return PlayStateEvent(mState, mIndex)
    }

    override fun handleVolumeDialog(activity: Activity): Boolean {
        val audioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI)
        return true
    }

    override fun onPlayerUIDetached() {
        pause()
    }

    /**
     * Types 2 and 3 are put into state 5 before their playback info is reset. Content is then
     * reloaded and the new state is posted.
     */
    override fun refreshPlayerUI() {
        if (mCurrentMedia != null) {
            if (mCurrentMedia.type == 2 || mCurrentMedia.type == 3) {
                mState = 5
            }
            mCurrentMedia.reset()
        }
        handleContentChange()
        postStateEvent()
    }

    override fun getPlayMode(): Int {
        return MediaPlayerManagerV2.getInstance().playMode
    }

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

    private inner class AsyncGetFaceRectTask : AsyncTask<String, Void, ArrayList<FaceItem>>() {
        var mCancelController: QtsHttpCancelController? = null
        var fileId: String? = null
        var cancelFlag = false

        /**
         * Returns null when there is no server, the id is empty, or the task was cancelled before
         * the request. The cancel controller is created just before the call so that cancelTask
         * can abort it.
         */
        override fun doInBackground(vararg params: String): ArrayList<FaceItem>? {
            fileId = params[0]
            val faceList: ArrayList<FaceItem>
            val currentServer = QPhotoManager.getInstance().currentServer
            faceList = if (currentServer != null && fileId != null && !fileId!!.isEmpty()) {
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
            // Drops the result when the task was cancelled or the shown media changed while it
            // ran. This keeps stale faces off the current item.
            if (!cancelFlag && mCurrentMedia != null && mCurrentMedia.entry.id == fileId) {
                postUIEvent(11, faceRectList)
            }
        }

        /**
         * Sets the flag first, so a task that has not reached the request yet returns early. An
         * in-flight HTTP call is stopped through its controller.
         */
        fun cancelTask() {
            cancelFlag = true
            if (mCancelController != null) mCancelController!!.setCancel()
            super.cancel(true)
        }
    }

    /**
     * Holds the controller weakly so a pending request does not keep it alive. The get()!! calls
     * still assume the controller is reachable.
     */
    private class AsyncGetFavoriteTask(controller: DevicePlayController) : AsyncTask<PlayInfo, Void, Void>() {
        var controller: WeakReference<DevicePlayController>
        var info: PlayInfo? = null

        init {
            this.controller = WeakReference(controller)
        }

        override fun onPreExecute() {
            super.onPreExecute()
            // Posts event 22 before the fetch and again after a successful favorite update.
            controller.get()!!.postUIEvent(22, null)
        }

        override fun doInBackground(vararg params: PlayInfo): Void? {
            this.info = params[0]
            if (info != null && info!!.entry != null) {
                GetPhotoAPI.getMediaInfo(CommonResource.getSelectedSession(), info!!.entry, object : ApiCallback<PhotoInfo> {
                    override fun onSuccess(result: PhotoInfo) {
                        // Applies the favorite only when the task is not cancelled and the server
                        // returned a non-empty value. Errors are ignored, so the old state stays.
                        if (!isCancelled && info != null && info!!.entry != null && !TextUtils.isEmpty(result.info.favorite)) {
                            info!!.entry.setFavorite(result.info.favorite)
                            controller.get()!!.postUIEvent(22, null)
                        }
                    }

                    override fun onError(error: ApiErrorException?) {

                    }
                })
            }
            return null
        }
    }
}
