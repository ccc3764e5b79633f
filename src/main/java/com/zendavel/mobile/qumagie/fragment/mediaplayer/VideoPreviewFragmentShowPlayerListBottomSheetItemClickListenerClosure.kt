/*
 * Click handler for the player choice sheet. It records the choice in MiniPlayerFragment's shared
 * companion state, switches the player manager to the clicked position and closes the sheet.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zendavel.mobile.qumagieV2.ui.BasePlayerBottomSheetAdapter
import java.util.concurrent.atomic.AtomicReference

class VideoPreviewFragmentShowPlayerListBottomSheetItemClickListenerClosure(private val dialog: AtomicReference<BottomSheetDialog?>): BasePlayerBottomSheetAdapter.OnItemClickListener {
    override fun onItemClick(position: Int) {
        // Picking position 0 also sets the everAutoChangeToNativePlayer flag.
        if(position == 0){
            MiniPlayerFragment.everAutoChangeToNativePlayer = true
        }
        // Copies selectedPlayer and transcodeQuality into the current values and marks the choice
        // as manual, all before changePlayer runs.
        MiniPlayerFragment.Companion.curPlayer = MiniPlayerFragment.Companion.selectedPlayer
        MiniPlayerFragment.Companion.curQuality = MiniPlayerFragment.Companion.transcodeQuality
        MiniPlayerFragment.Companion.userSelectPlayerManually = true
        MediaPlayerManagerV2.instance.changePlayer(position)

        dialog.get()?.dismiss()
    }
}
