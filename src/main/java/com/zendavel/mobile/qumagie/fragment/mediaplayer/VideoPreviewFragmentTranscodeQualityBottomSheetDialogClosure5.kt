/*
 * Click handler for the transcode quality sheet. It stores the quality in MiniPlayerFragment's
 * shared state, applies it to the player manager, then closes the dialog.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zendavel.mobile.qumagieV2.ui.adapter.TranscodeQualityListAdapter

class VideoPreviewFragmentTranscodeQualityBottomSheetDialogClosure5(private val dialog: BottomSheetDialog): TranscodeQualityListAdapter.OnItemClickListener {

    override fun onItemClick(quality: Int) {
        MiniPlayerFragment.transcodeQuality = quality
        MediaPlayerManagerV2.instance.setPlayQuality(quality)

        dialog.dismiss()
    }
}
