/*
 * Click handler for the subtitle sheet. It applies the chosen track and closes the sheet. It
 * toasts when subtitles switch between off and on, and keeps the previous index on the fragment
 * for the next comparison.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer

import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.ui.BasePlayerBottomSheetAdapter
import java.util.concurrent.atomic.AtomicReference

class VideoPreviewFragmentShowSubtitleBottomSheetItemClickListenerClosure(private val dialog: AtomicReference<BottomSheetDialog?>, private val fragment: VideoPreviewFragment): BasePlayerBottomSheetAdapter.OnItemClickListener {
    override fun onItemClick(position: Int) {
        // An empty list only closes the sheet. A null list is not treated as empty and falls
        // through to setSubtitle.
        if(MediaPlayerManagerV2.instance.getSubtitleList()?.isEmpty() == true){
            dialog.get()?.dismiss()
            return
        }

        MediaPlayerManagerV2.instance.setSubtitle(position)
        fragment.mPlaySubtitleIndex = position

        dialog.get()?.dismiss()
        // Index 0 means off. For example, going from 0 to 2 toasts enabled, 2 to 0 toasts
        // disabled, and 1 to 2 shows nothing.
        if (fragment.mPreviousPlaySubtitleIndex == 0 && fragment.mPlaySubtitleIndex != 0) {
            Toast.makeText(
                fragment.mContext, R.string.str_subtitle_enabled,
                Toast.LENGTH_SHORT
            ).show()
        } else if (fragment.mPreviousPlaySubtitleIndex != 0 && fragment.mPlaySubtitleIndex == 0) {
            Toast.makeText(
                fragment.mContext, R.string.str_subtitle_disabled,
                Toast.LENGTH_SHORT
            ).show()
        }
        fragment.mPreviousPlaySubtitleIndex = fragment.mPlaySubtitleIndex
    }
}
