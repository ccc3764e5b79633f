/*
 * Handles a pick in the slideshow-timer bottom sheet. It saves the chosen value in preferences,
 * applies it to the media player manager and then closes the sheet.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer

import android.content.SharedPreferences

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zendavel.mobile.qumagieV2.ui.BasePlayerBottomSheetAdapter

import java.util.concurrent.atomic.AtomicReference

class PreviewSwipeViewPagerFragmentChildPageFragmentShowSlideShowTimerItemClickListenerClosure(private val preference: SharedPreferences, private val valueList: Array<String>, private val dialog: AtomicReference<BottomSheetDialog?>) : BasePlayerBottomSheetAdapter.OnItemClickListener {
    override fun onItemClick(position: Int) {
        val editor: SharedPreferences.Editor = preference.edit()
        valueList[position]?.let {
            // apply() writes asynchronously; the in-memory value is visible to readers at once.
            editor.putString("slideshow_timer", it)
            editor.apply()
        }
        // The same entry is parsed as an integer, so entries must be numeric text.
        MediaPlayerManagerV2.instance.updateSlideShowTimer(valueList[position].toInt())
        // If the holder is still empty, nothing is dismissed.
        dialog.get()?.dismiss()
    }

}
