/*
 * Handles a tap on a transcode quality item in the preview's bottom sheet, running as a suspend
 * lambda that takes a CoroutineScope. It reads the current page's PlayInfo, may store the chosen
 * quality in MiniPlayerFragment depending on the player state, then uses the transcode status of
 * the entry's video codec to choose between a dialog and a quality change, and finally dismisses
 * the sheet.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer

import android.util.Log

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo
import com.zendavel.mobile.qumagie.mediaplayback.VideoPlayBackUtilV2
import com.zendavel.qdk.qtshttp.qumagiestation.QuMagieLoginInfo

import kotlinx.coroutines.CoroutineScope

internal class VideoPreviewFragmentTranscodeQualityBottomSheetDialogOnItemClickClosure6x1(
    private val fragment: VideoPreviewFragment,
    private val quality: Int,
    private val dialog: BottomSheetDialog
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The item at pageNum must be a PlayInfo, otherwise the cast throws before the sheet is
        // dismissed.
        val playData = fragment.mCallback.childGetItemAtPosition(fragment.pageNum) as PlayInfo
        Log.e(fragment.TAG, "[transcodingQualityAdapter] player state= " + MediaPlayerManagerV2.instance.getPlayState())
        val playState = MediaPlayerManagerV2.instance.getPlayState()
        if (playState == -1 || playState == 0) {
            // Only apply the selected quality here while the player is idle or ready
            MiniPlayerFragment.transcodeQuality = quality
        }
        // Each status shows either a dialog or applies the quality; any status not listed changes
        // nothing but still closes the sheet.
        val transCodeStatus = VideoPlayBackUtilV2.getTransCodeStatus(playData.entry.vcodec)
        when(transCodeStatus){
            3, 5 ->{
                // Status 5 passes true and status 3 passes false, so one dialog serves both cases.
                VideoPlayBackUtilV2.showCayinPlayerWarningDialog(fragment.mContext!!, transCodeStatus == 5)
            }
            0, 6 ->{
                VideoPlayBackUtilV2.showMediaFormatCannotOpenDialog(fragment.mContext!!, (transCodeStatus == 6))
            }
            1 ->{
                var isLteMedia = false
                val info : QuMagieLoginInfo? = QPhotoManager.getInstance().nasInfoHelper.getInfo(CommonResource.getSelectedSession().server.uniqueID)
                // A null info makes the comparison false, so isLteMedia stays false and the dialog
                // receives true.
                if(info?.cmv == -1) {
                    isLteMedia = true
                }
                VideoPlayBackUtilV2.showMediaFormatCannotOpenDialog(fragment.mContext!!, !isLteMedia)
            }
            2, 4 ->{
                // These statuses store the quality whatever the player state, mark it as chosen by
                // the user and hand it to the player.
                MiniPlayerFragment.transcodeQuality = quality
                MiniPlayerFragment.userSelectQualityManually = true
                MediaPlayerManagerV2.instance.setPlayQuality(quality)
            }
        }
        dialog.dismiss()
    }
}
