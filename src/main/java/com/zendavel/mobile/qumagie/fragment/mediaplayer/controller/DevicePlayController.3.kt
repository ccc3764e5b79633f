package com.zendavel.mobile.qumagie.fragment.mediaplayer.controller

import android.os.AsyncTask
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MediaPlayerManagerV2
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MiniPlayerFragment
import com.zendavel.mobile.qumagie.fragment.mediaplayer.component.PeriodAsyncCountTimer
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo
import com.zendavel.mobile.qumagie.mediaplayback.VideoPlayBackUtilV2
import com.lanmetro.common.library.thread.QCL_EasyHandlerThread
import com.lanmetro.common.library.threadpool.QCL_ThreadPool
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil
import com.lanmetro.debugtools.DebugLog
import java.util.Arrays
import java.util.concurrent.Executor
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DevicePlayController : BaseController() {
    private var mFaceTask: AsyncGetFaceRectTask? = null
    private var mPlayOnlineVideoJob: Job? = null
    private var mSlideshowTimer: PeriodAsyncCountTimer? = null
    private var mTask: AsyncVideoPlayTask? = null
    private var mVLCPlay: VLCPlayHelper? = null
    private var mTaskList: ArrayList<AsyncTask<*, *, *>>? = ArrayList()
    private var mAsyncThread: QCL_EasyHandlerThread? = null
    private var mAsyncThreadPool: QCL_ThreadPool? = null

    private val favoriteState: Unit
        get() {
            // Reading this property starts a background favorite lookup, so each read queues
            // another task. Local files, media from other apps and a missing session are skipped.
            if (mPlayList != null && mPlayList.get(mIndex) != null && !mPlayList.get(mIndex).isLocalFile &&
                !mPlayList.get(mIndex).isFromOtherApp &&
                CommonResource.getSelectedSession() != null
            ) {
                // The lookup runs only when validQpkgVersion accepts the session's NAS app version
                // against 1.4.0.
                if (QCL_FirmwareParserUtil.validQpkgVersion(
                        "1.4.0",
                        CommonResource.getSelectedSession().getNASAppVersion()
                    )
                ) {
                    // This throws if mTaskList has been set to null.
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
        // Face rectangles are fetched only for type 1 with SHOW_FACE_RECT on. Otherwise event 12
        // is posted, and the previous task has already been cancelled.
        if (mCurrentMedia != null && mCurrentMedia.type == 1 && SystemConfig.SHOW_FACE_RECT) {
            mFaceTask = AsyncGetFaceRectTask()
            mFaceTask!!.execute(mCurrentMedia.entry.id)
        } else {
            postUIEvent(12, null)
        }
    }

    private fun checkLivePhotoState() {
        // Event 20 is posted for type 3 items and event 21 for all others, so the UI always gets
        // one of the two.
        if (mCurrentMedia != null && mCurrentMedia.type == 3) {
            postUIEvent(20, null)
        } else {
            postUIEvent(21, null)
        }
    }

    private fun doPlay(clickLivePhotoPlayBtn: Boolean = false) {
        // Drops any pending message 1 on the worker handler so a play request queued earlier
        // cannot fire after this new one.
        mAsyncThread!!.useHandler().removeMessages(1)
        if (mTask != null) {
            mTask!!.cancelTask()
            mTask = null
        }

        // In play mode 2, the slideshow timer keeps running for items that are not type 2. It is
        // cancelled for type 2 so the slideshow does not advance while a video plays.
        if (MediaPlayerManagerV2.getInstance().playMode == 2) {
            if (mCurrentMedia.type != 2) {
                mSlideshowTimer?.start()
            } else {
                mSlideshowTimer?.cancel()
            }
        }

        if (mCurrentMedia.type == 2 ||
            (mCurrentMedia.type == 3)
        ) {
            // A type 3 item only plays when its play button was tapped. Selecting it alone leaves
            // playback untouched.
            if (mCurrentMedia.type == 3 && !clickLivePhotoPlayBtn) {
                return
            }

            // The current player is paused before the new source starts, so two streams never play
            // at once.
            mVLCPlay!!.pause()

            if (mCurrentMedia.isLocalFile) {
                //Local video play
                doLocalVideoPlay()
            } else {
                // online video play

                mPlayOnlineVideoJob?.cancel()
                // The previous online job is cancelled and dropped first, so only the newest
                // request writes transcodeQuality and the media quality.
                mPlayOnlineVideoJob = null

                mPlayOnlineVideoJob = QuMagieApp.appScope.launch  {
                    //1) from other app, playback with provided quality.
                    if (mCurrentMedia.isFromOtherApp) {
                        // The resolved quality is written back into vInfo, so later steps read the
                        // quality that is actually played.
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
                    if (MiniPlayerFragment.selectedPlayer == 0 &&
                        mCurrentMedia.entry.vcodec == "HEVC"
                    ) {
                        val isRealTime = mCurrentMedia.vInfo.isRealTime
                        val currentPlayQuality = mCurrentMedia.vInfo.quality
                        // This throws if availableQualities is null. The HEVC path with player 0
                        // expects the list to be filled.
                        val videoAvailableQuality = mCurrentMedia.vInfo.availableQualities!!
                        val availableQuality = Arrays.toString(videoAvailableQuality.toTypedArray())

                        DebugLog.log("isRealTime= $isRealTime, quality= $currentPlayQuality, availableQualities= $availableQuality, canTranscodeVideo= $canTranscodeVideo")

                        if (isRealTime && canTranscodeVideo) {
                            doVideoStreamingPlay()
                        } else if (!isRealTime && currentPlayQuality != 64 && videoAvailableQuality.contains(currentPlayQuality) && VideoPlayBackUtilV2.transcode_QualityList.contains(currentPlayQuality)) {
                            if (MiniPlayerFragment.userSelectQualityManually) {
                                doVideoStreamingPlay()
                            } else {
                                findClosestQualityAndPlay(mCurrentMedia, canTranscodeVideo)
                            }
                        } else {
                            // The automatic switch to player 1 happens once. After that, HEVC
                            // falls back to the closest-quality search instead.
                            if (!MiniPlayerFragment.everAutoChangeToNativePlayer) {
                                MiniPlayerFragment.originSelectedPlayer = 0

                                if (!videoAvailableQuality.contains(currentPlayQuality) || !VideoPlayBackUtilV2.transcode_QualityList.contains(currentPlayQuality)
                                ) {
                                    // When the current quality cannot be transcoded for this file,
                                    // 64 is stored before switching to player 1.
                                    MiniPlayerFragment.transcodeQuality = 64
                                }

                                changePlayer(1)
                                // Set after changePlayer so the switch is never repeated in a
                                // loop.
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

    private suspend fun findClosestQualityAndPlay(
        mInfo: PlayInfo,
        canTranscodeVideo: Boolean
    ) {
        // Whether Cayin Media Viewer can be offered for the given transcoding status.
        fun checkSupportCayinMediaViewer(transCodingStatus: Int): Boolean {
            var supportCMviewer = false
            when (transCodingStatus) {
                1 -> {
                    val qumagieSession = QPhotoManager.getInstance()?.nasInfoHelper?.getInfo(
                        CommonResource.getSelectedSession().server.uniqueID
                    )
                    // A missing NAS info entry counts as support. Only a cmv of -1 rules the
                    // viewer out.
                    supportCMviewer = qumagieSession == null || qumagieSession.cmv != -1
                }

                5, 6 -> supportCMviewer = true
            }
            return supportCMviewer
        }

        // The flag passed in is the inverse of selectQualityManually, so a manual choice is not
        // replaced by the automatic search.
        val mClosedQuality = VideoPlayBackUtilV2.findClosestTranscodeQuality(
            mContext,
            mInfo.entry, !mInfo.vInfo.selectQualityManually,
            mInfo.vInfo.quality,
            mInfo,
            canTranscodeVideo, MiniPlayerFragment.selectedPlayer
        )

        // Qualities without the 0x20 flag are played right away.
        if ((mClosedQuality and 0x20) <= 0) {
            //set transcodeQuality
            MiniPlayerFragment.transcodeQuality = mClosedQuality

            //set current quality
            mCurrentMedia.vInfo.quality = MiniPlayerFragment.transcodeQuality

            //doVideoStreamingPlay
            doVideoStreamingPlay()
        } else {
            var codec: String?
            if (mInfo.type == 3) {
                codec = mInfo.entry.livePhotoCodec
            } else {
                codec = mInfo.entry.vcodec
            }
            // A null codec becomes an empty string so the license and H.265 checks always get a
            // value.
            if (codec == null) codec = ""

            checkCayinLicense(mInfo.vInfo.isRealTime, codec)

            // The transcoding check uses vcodec even for type 3 items, unlike the codec chosen
            // above.
            val ret =
                Utils.checkTranscodingCapability(CommonResource.getSelectedSession(), mInfo.entry?.vcodec)

            val helper = QPhotoManager.getInstance().nasInfoHelper
            if (helper.isSupportRealTimeTranscode(getContext())) {
                // For results 2 and 4, the closest quality streams directly. Any other result asks
                // the UI about the viewer with event 36.
                if (ret != 2 && ret != 4) {
                    val support = checkSupportCayinMediaViewer(ret)
                    MediaPlayerManagerV2.getInstance().postEvent(PlayCtrl.UIRequestEvent(36, support))

                    // A manual player choice restores the current player and quality instead of
                    // applying the computed one.
                    if (MiniPlayerFragment.userSelectPlayerManually) {
                        MiniPlayerFragment.selectedPlayer = MiniPlayerFragment.curPlayer
                        MiniPlayerFragment.transcodeQuality = MiniPlayerFragment.curQuality
                    } else {
                        MiniPlayerFragment.transcodeQuality = mClosedQuality
                    }

                    // handleEndReach runs only when the player was not chosen manually.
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
                && (mClosedQuality <= 5 || mClosedQuality == 64)
            ) {
                // Reached when real-time transcoding is unsupported, player 0 is used, the codec
                // is H.265 and the quality is 5 or lower, or 64. The UI gets event 35 instead of
                // starting playback.
                var supportCMviewer = checkSupportCayinMediaViewer(ret)
                MediaPlayerManagerV2.getInstance().postEvent(PlayCtrl.UIRequestEvent(35, supportCMviewer))
            } else {
                // In every other case, playback falls back to quality 64.
                MiniPlayerFragment.transcodeQuality = 64
                mCurrentMedia.vInfo.quality = MiniPlayerFragment.transcodeQuality

                doVideoStreamingPlay()
            }
        }
    }

    // Returns the first quality of the transcode list that the video offers, else 37.
    private fun findHighestTranscodeQuality(availableQuality: IntArray?): Int {
        // 37 is returned when the array is null or shares no value with the transcode list.
        // Because the loop stops at the first match, the order of transcode_QualityList decides
        // which quality wins.
        var transCodeQuality = 37
        for (quality in VideoPlayBackUtilV2.transcode_QualityList) {
            if (availableQuality != null && availableQuality.contains(quality)) {
                transCodeQuality = quality
                break
            }
        }
        DebugLog.log("[findHighestTranscodeQuality] availableQuality= ${Arrays.toString(availableQuality?.toTypedArray())}, transCodeQuality= $transCodeQuality")
        return transCodeQuality
    }

    companion object {
        /**
         * True only when fromEnd is set and the media is type 2 or 3. For example, (true, type 2)
         * gives true, while (true, null) and (false, type 3) give false.
         */
        internal fun shouldFinalizeEndOfPlayback(fromEnd: Boolean, media: PlayInfo?): Boolean =
            fromEnd && (media?.type == 3 || media?.type == 2)
    }
}
