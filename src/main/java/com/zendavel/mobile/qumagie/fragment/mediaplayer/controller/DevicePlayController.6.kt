package com.zendavel.mobile.qumagie.fragment.mediaplayer.controller

import android.content.Context
import android.os.AsyncTask
import android.os.Build
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MediaPlayerManagerV2
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MiniPlayerFragment
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayList
import com.zendavel.mobile.qumagie.mediaplayback.VideoPlayBackUtilV2
import com.zendavel.mobile.qumagie.network.ApiCallback
import com.zendavel.mobile.qumagie.network.ApiErrorException
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.zendavel.mobile.qumagie.network.model.photos.gridview.StatusData
import com.zendavel.qdk.qtshttp.QtsHttpCancelController
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil
import com.lanmetro.debugtools.DebugLog
import java.lang.ref.WeakReference
import kotlin.math.abs

class DevicePlayController(mLifecycleOwner: LifecycleOwner, mContext: Context, mPlayList: PlayList) : BaseController(mLifecycleOwner, mContext) {

    sealed class InitPlayParam {
        object MediaPlayer : InitPlayParam()
        object ExoPlayer : InitPlayParam()
        class VLCPlayer : InitPlayParam()
    }

    private sealed class AutoPlayMode {
        class VLCAutoPlayMode(val mut : MutableLiveData<Int>) : AutoPlayMode()
        class NormalAutoPlayMode : AutoPlayMode()
    }

    private var mVLCPlay: VLCPlayHelper? = null
    private var mOpenPlayQueuePos = -1
    private lateinit var mInfo: PlayInfo
    var isNeedResetControllerTimer: Boolean = false
    @Volatile
    var isCurrentHlsSourceHttp: Boolean = false
    @Volatile
    var isCurrentHlsSourceHttps: Boolean = false
    var mediaInfo: PlayInfo? = null

    private inner class AsyncVideoPlayTask(is360: Boolean) : AsyncTask<PlayInfo, Void, String>() {
        var mCancelController: QtsHttpCancelController? = null
        var mInfo: PlayInfo? = null
        var mHlsTId = ""
        var transcodingCapability: Int = 2
        var showCayinLicenseWarning = true
        var is360: Boolean = is360

        override fun onPreExecute() {
            postUIEvent(2, null)
        }

        override fun doInBackground(vararg playInfo: PlayInfo): String? {
            // Both HLS flags are cleared before any early return, so a failed lookup never leaves
            // the previous source's scheme set.
            isCurrentHlsSourceHttp = false
            isCurrentHlsSourceHttps = false
            mInfo = playInfo[0]
            mediaInfo = mInfo
            MiniPlayerFragment.transcodeQuality = mInfo!!.vInfo.quality
            // The quality shown by the mini player is taken before checkPlayQuality may replace
            // mInfo, so it records the requested quality.
            mInfo = checkPlayQuality(mInfo)
            val vInfo = mInfo!!.vInfo
            // Resume from the panel's seek time unless it is already at the end of the video
            vInfo.playTime = if (mInfo?.type != 3) {
                val currentTime = MiniPlayerFragment.panel?.seekTime ?: 0
                // duration is in seconds and seekTime is compared in milliseconds, so the duration
                // is scaled by 1000.
                val totalTime = mInfo!!.entry.duration.toInt() * 1000
                // Resuming within one second of the end would finish at once, so that case
                // restarts from 0. Example: a 90 s video gives totalTime 90000, and seekTime 89500
                // differs by 500, so playTime becomes 0.
                if (abs(currentTime - totalTime) >= 1000) {
                    (MiniPlayerFragment.panel?.seekTime ?: 0).toLong()
                } else 0L
            } else 0L
            Log.e("DevicePlayController", "[doInBackground] state= ${mState}, playtime= ${mInfo!!.vInfo.playTime}")
            val vinfo = mInfo!!.vInfo
            val url = if (mInfo!!.isFromOtherApp) mInfo!!.entry.playUrl else {
                val cServer = QPhotoManager.getInstance().currentServer
                // Returning null here skips the player setup below, and the task's result is null.
                if (cServer == null || mInfo == null) {
                    return null
                }
                mCancelController = QtsHttpCancelController()
                val session = com.zendavel.mobile.qumagieV2.util.Utils.acquireSession(cServer.uniqueID)
                val playTime = vinfo.playTime
                var serverUrl = if (vinfo.isRealTime) {
                    mHlsTId = VideoPlayBackUtilV2.getHLSTid()
                    val tmpUrl = VideoPlayBackUtilV2.getVideoHLSUrl(session, mInfo!!.entry, mHlsTId, vinfo.quality)
                    // For 360 video on a server that supports capability 4, the HLS url is used
                    // without the seek position.
                    if(cServer.isSupport(4L) && is360){
                        Log.i("AsyncVideoPlayTask","HLS url:${tmpUrl}")
                        tmpUrl
                    }else{
                        VideoPlayBackUtilV2.appendRealTimeSeekPosition(tmpUrl,playTime)
                    }
                } else VideoPlayBackUtilV2.getVideoPlayUrl(session, mInfo!!.entry, vinfo.quality)
                // At most one of the two flags is true, and both stay false for non-realtime urls.
                isCurrentHlsSourceHttp = vinfo.isRealTime && serverUrl.startsWith("http://", true)
                isCurrentHlsSourceHttps = vinfo.isRealTime && serverUrl.startsWith("https://", true)
                // The https rewrites below can each apply in turn, so the 360, Android and
                // firmware checks may rewrite a url that an earlier step already rewrote.
                if (is360 && serverUrl.startsWith("https://")) {
                    serverUrl = CommonResource.getUrlFromTransferHttpServer(mContext, serverUrl, cServer.uniqueID)
                }
                // Route https through the transfer server on Android 10 and later
                if (Build.VERSION.SDK_INT > 28 && !serverUrl.isNullOrEmpty() && serverUrl.startsWith("https")) {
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
            // The VLC helper is set up only when player 0 is selected and the play mode is 0 or 2.
            // mVLCPlay must be non-null on that path, or the !! throws.
            if( MiniPlayerFragment.getSelectedPlayer()== 0) {
                val mPlayMode: Int = MediaPlayerManagerV2.instance.playMode
                if (mPlayMode == 0 || mPlayMode == 2
                ) {
                    val playTime = vinfo.playTime
                    val entry = mInfo!!.entry
                    // A local motion photo plays only the embedded video, given by its size and
                    // offset inside the file, and always starts at 0.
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
                            // A realtime stream also gets the total length in milliseconds, so the
                            // player can map the seek offset onto the whole video.
                            val totalLength = entry.duration.toInt() * 1000
                            mVLCPlay!!.setPlayLocation(url, playTime.toLong(), totalLength.toLong())
                        } else {
                            mVLCPlay!!.setPlayLocation(url, playTime.toLong())
                        }
                    }
                    // A missing or non-numeric fileSize falls back to 0.
                    mVLCPlay!!.setFileSize(entry.fileSize?.toLongOrNull() ?: 0)
                }
            }
            return url
        }
    }


    /**
     * This holds the controller weakly so the task does not keep it alive. Each get()!! still
     * throws once the controller has been collected.
     */
    private class AsyncSetFavoriteTask(controller: DevicePlayController) : AsyncTask<PlayInfo, Void, Void>() {
        var controller: WeakReference<DevicePlayController>
        var info: PlayInfo? = null
        override fun onPreExecute() {
            super.onPreExecute()
            controller.get()!!.postUIEvent(2, null)
        }

        override fun doInBackground(vararg playInfos: PlayInfo): Void? {
            info = playInfos[0]
            if (info != null && info!!.entry != null) {
                // This toggles the favorite: "0" becomes "1", and any other value becomes "0".
                val fav = if (info!!.entry.favorite == "0") "1" else "0"
                GetPhotoAPI.setFavorite(CommonResource.getSelectedSession(), fav, info!!.entry,
                    object : ApiCallback<StatusData> {

                        override fun onSuccess(result: StatusData) {
                            // Event 3 is posted on both success and error, matching event 2 posted
                            // in onPreExecute.
                            controller.get()!!.postUIEvent(3, null)
                            // A cancelled task still posts event 3, but it skips the state update
                            // and the success event.
                            if (!this@AsyncSetFavoriteTask.isCancelled) {
                                val resultStr = result.output
                                // Only an output containing "Success" updates the entry. Otherwise
                                // neither event 22 nor 23 is posted.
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
                                        // postValue is used because the callback may not run on
                                        // the main thread.
                                        controller.get()!!.mPlayList.entryList.postValue(playerList)
                                    }
                                    controller.get()!!.postUIEvent(22, null)
                                }
                            }
                        }

                        override fun onError(error: ApiErrorException?) {
                            controller.get()!!.postUIEvent(3, null)
                            controller.get()!!.postUIEvent(23, error)
                        }
                    })
            }
            return null
        }

        init {
            this.controller = WeakReference(controller)
        }
    }

   companion object {

        /**
         * Playback is finalized only when it reached the end and the media type is 2 or 3. A null
         * media always gives false.
         */
        internal fun shouldFinalizeEndOfPlayback(fromEnd: Boolean, media: PlayInfo?) =
            fromEnd && (media?.type == 3 ||
                    media?.type == 2)
    }


}
