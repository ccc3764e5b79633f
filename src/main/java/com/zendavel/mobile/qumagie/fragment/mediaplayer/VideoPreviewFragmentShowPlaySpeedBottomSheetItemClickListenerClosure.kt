/*
 * Click handler for the playback speed sheet. It passes the clicked row position to the player
 * manager as the speed choice, then closes the sheet.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zendavel.mobile.qumagieV2.ui.BasePlayerBottomSheetAdapter
import java.util.concurrent.atomic.AtomicReference

class VideoPreviewFragmentShowPlaySpeedBottomSheetItemClickListenerClosure(private val dialog: AtomicReference<BottomSheetDialog?>): BasePlayerBottomSheetAdapter.OnItemClickListener {
    override fun onItemClick(position: Int) {
        MediaPlayerManagerV2.instance.changePlaySpeed(position)

        // The reference is read at click time. If it is still empty, nothing is dismissed.
        dialog.get()?.dismiss()
    }
}
