/*
 * Callback for a chosen quality: it copies selectQuality onto every type-2 item in the list, then
 * asks the manager to play from index with the player in MiniPlayerFragment.selectedPlayer and the
 * stored playMode.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer

import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.MediaPlayListV2
import com.zendavel.mobile.qumagie.mediaplayback.VideoPlayBackUtilV2

class MediaPlayerManagerV2PlayVideoWithPresetPlayerClosure(private val list: MediaPlayListV2,
                                  private val manager: MediaPlayerManagerV2,
                                  private val index: Int,
                                  private val playMode: Int) : VideoPlayBackUtilV2.QualitySelectListener {
    override fun OnQualitySelect(selectQuality: Int, isChangeSaved: Boolean) {
        list.list.forEach { info ->
            if (info.type == 2) { // apply to all video type
                info.vInfo.quality = selectQuality
            }
        }
        // selectedPlayer is read when the callback fires, not captured when this object was built.
        manager.prepareToPlay(list, index, MiniPlayerFragment.selectedPlayer, playMode)
    }
}
