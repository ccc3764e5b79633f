/*
 * Click handler for a player list sheet. It switches the player manager to the clicked player
 * index and dismisses the dialog.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zendavel.mobile.qumagieV2.ui.adapter.PlayerListAdapter

class VideoPreviewFragmentTranscodeQualityBottomSheetDialogClosure(private val dialog: BottomSheetDialog): PlayerListAdapter.OnItemClickListener {

    override fun onItemClick(player: Int) {

        // Choosing player 0 also sets everAutoChangeToNativePlayer.
        if(player == 0){
            MiniPlayerFragment.everAutoChangeToNativePlayer = true
        }

        MediaPlayerManagerV2.instance.changePlayer(player)

        dialog.dismiss()
    }

}
