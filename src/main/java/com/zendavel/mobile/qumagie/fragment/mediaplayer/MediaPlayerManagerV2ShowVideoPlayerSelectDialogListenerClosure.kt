/*
 * Handles the quality picked in the player-selection flow: it logs the quality and current player,
 * writes selectQuality to each type-2 item, and restarts playback from index through
 * manager.prepareToPlay.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer

import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.MediaPlayListV2
import com.zendavel.mobile.qumagie.mediaplayback.VideoPlayBackUtilV2
import com.lanmetro.debugtools.DebugLog

class MediaPlayerManagerV2ShowVideoPlayerSelectDialogListenerClosure(private val list: MediaPlayListV2,
                                       private val manager: MediaPlayerManagerV2,
                                       private val index: Int,
                                       private val playMode: Int)
    : VideoPlayBackUtilV2.QualitySelectListener {
    override fun OnQualitySelect(selectQuality: Int, isChangeSaved: Boolean) {
        DebugLog.log("[OnQualitySelect] selectQuality= " + selectQuality + ", selectedPlayer= " + MiniPlayerFragment.selectedPlayer)
        // Items of other types keep their own quality.
        list.list.forEach { info ->
            if (info.type == 2) { // apply to all video type
                info.vInfo.quality = selectQuality
            }
        }
        // The player is whatever MiniPlayerFragment.selectedPlayer holds at callback time, so it
        // must have been set before this listener is called.
        manager.prepareToPlay(list, index, MiniPlayerFragment.selectedPlayer, playMode)
    }
}
