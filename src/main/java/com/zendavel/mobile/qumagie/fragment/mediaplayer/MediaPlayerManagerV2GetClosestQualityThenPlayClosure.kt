/*
 * Runs as a suspend block: it reads the item at index, asks VideoPlayBackUtilV2 for the nearest
 * quality, then branches on that quality and selectPlayer. Each outcome either sets
 * MiniPlayerFragment.selectedPlayer, sometimes also originSelectedPlayer, and passes a quality and
 * listener to onVideoQualitySelected, or shows a dialog whose confirmation stores a quality on the
 * item and calls manager.prepareToPlayByOtherPlayer. The listener classes shown read
 * MiniPlayerFragment.selectedPlayer when called back, so it is set before onVideoQualitySelected.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer

import android.content.Context
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.MediaPlayListV2
import com.zendavel.mobile.qumagie.mediaplayback.VideoPlayBackUtilV2
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope

/*
Finds the closest transcode quality for the selected video, then chooses
the player and quality to play it with, or shows the recommended app dialog.
*/
internal class MediaPlayerManagerV2GetClosestQualityThenPlayClosure(
    private val list: MediaPlayListV2,
    private val index: Int,
    private val context: Context,
    private val selectPlayer: Int,
    private val listener: VideoPlayBackUtilV2.QualitySelectListener,
    private val manager: MediaPlayerManagerV2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The dialog callbacks call list.get(index) again instead of reusing info, so a
        // confirmation updates whatever item is at index then.
        val info = list.get(index)
        // The false and 0 arguments are fixed; whether the codec can be transcoded is computed
        // from the same entry and passed in with the chosen player.
        val quality = VideoPlayBackUtilV2.findClosestTranscodeQuality(context,
            info.entry,
            false,
            0, info, VideoPlayBackUtilV2.canTranscodeVideo(info.entry.vcodec),
            selectPlayer)
        // The exact match on 64 must come before the bit test below: 64 is 0x40, and 0x40 and 0x20
        // is 0, so it would otherwise take the next branch.
        if (quality == 64) {
            // Player 2 starts nothing here; the quality is written and the other-player path runs
            // only if the dialog is confirmed.
            if (selectPlayer == 2) {
                VideoPlayBackUtilV2.showRecommendAppDialog(context, object : VideoPlayBackUtilV2.RecommendPlayerDialogSelectListener {
                    override fun onConfirm() {
                        list.get(index).vInfo.quality = 64
                        manager.prepareToPlayByOtherPlayer(context, list, index)
                    }
                })
            } else {
                if (selectPlayer == 0) {
                    // HEVC files are handed to player 1, remembering the original choice
                    if (info.entry?.vcodec?.contains("265") == true || info.entry?.vcodec?.contains("HEVC") == true) {
                        MiniPlayerFragment.selectedPlayer = 1
                        // selectedPlayer becomes 1 while originSelectedPlayer keeps the caller's
                        // 0; the non-HEVC branch leaves originSelectedPlayer untouched.
                        MiniPlayerFragment.originSelectedPlayer = selectPlayer
                    } else {
                        MiniPlayerFragment.selectedPlayer = selectPlayer
                    }
                } else {
                    MiniPlayerFragment.selectedPlayer = selectPlayer
                }
                // Every non-dialog path in this branch passes 64, whatever player was chosen.
                VideoPlayBackUtilV2.onVideoQualitySelected(context, 64, info, listener)
            }
        } else if ((quality and 0x20) == 0) {
            // quality without the 0x20 flag is played as found
            if (selectPlayer == 2) {
                // Unlike the 64 case, confirming stores the found quality rather than 64.
                VideoPlayBackUtilV2.showRecommendAppDialog(context, object : VideoPlayBackUtilV2.RecommendPlayerDialogSelectListener {
                    override fun onConfirm() {
                        list.get(index).vInfo.quality = quality
                        manager.prepareToPlayByOtherPlayer(context, list, index)
                    }
                })
            } else {
                // Example: quality 17 (0x11) has 17 and 0x20 equal to 0, so any player other than
                // 2 plays 17 directly, with no HEVC switch in this branch.
                MiniPlayerFragment.selectedPlayer = selectPlayer
                VideoPlayBackUtilV2.onVideoQualitySelected(context, quality, info, listener)
            }
        } else if (selectPlayer == 1) {
            // Reached only when quality has the 0x20 bit, e.g. 48 (0x30); player 1 then plays 64
            // instead of 48.
            MiniPlayerFragment.selectedPlayer = selectPlayer
            VideoPlayBackUtilV2.onVideoQualitySelected(context, 64, info, listener)
        } else if (selectPlayer == 2) {
            // As in the 64 case, confirming stores 64, not the found quality.
            VideoPlayBackUtilV2.showRecommendAppDialog(context, object : VideoPlayBackUtilV2.RecommendPlayerDialogSelectListener {
                override fun onConfirm() {
                    list.get(index).vInfo.quality = 64
                    manager.prepareToPlayByOtherPlayer(context, list, index)
                }
            })
        } else if (selectPlayer == 0) {
            // Both conditions must hold; a transcodable codec on a NAS without real-time support
            // falls through to the HEVC check.
            if (QPhotoManager.getInstance().getNasInfoHelper().isSupportRealTimeTranscode(context)
                && VideoPlayBackUtilV2.canTranscodeVideo(info.entry.vcodec)) {
                // NAS transcodes in real time: play the found quality
                MiniPlayerFragment.selectedPlayer = selectPlayer
                VideoPlayBackUtilV2.onVideoQualitySelected(context, quality, info, listener)
            } else if (info.entry?.vcodec?.contains("265") == true || info.entry?.vcodec?.contains("HEVC") == true) {
                // native HEVC file: play the original with player 1
                MiniPlayerFragment.selectedPlayer = 1
                MiniPlayerFragment.originSelectedPlayer = selectPlayer
                VideoPlayBackUtilV2.onVideoQualitySelected(context, 64, info, listener)
            } else {
                // Neither real-time transcoding nor HEVC applies, so the flagged quality is still
                // passed on as found.
                MiniPlayerFragment.selectedPlayer = selectPlayer
                VideoPlayBackUtilV2.onVideoQualitySelected(context, quality, info, listener)
            }
        }

        // Runs on every path, including dialog paths where this call did not change
        // selectedPlayer, so it may log an earlier value.
        DebugLog.log("[getClosestQualityAndPlay] quality=" + quality + ", selectedPlayer= " + MiniPlayerFragment.selectedPlayer)
    }
}
