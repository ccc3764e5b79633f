/*
 * Watches the album-name field of a create-album dialog and enables its positive button to match
 * the text.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button

class PreviewSwipeViewPagerFragmentChildPageFragmentShowCreateAlbumDialogClosure4(
        private val positiveBtn: Button
) : TextWatcher {

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // Empty text enables the button. Other text needs a character above code 32, so "   "
        // disables it and " a " enables it.
        val hasValidInput = if (charSequence.isNotEmpty()) {
            val charStr = charSequence.toString()
            charStr.trim { it <= ' ' }.isNotEmpty() // Not allow input space only
        } else true

        positiveBtn.isEnabled = hasValidInput
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(editable: Editable) {
    }
}
