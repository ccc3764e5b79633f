/*
 * Watches the create-album dialog's name field and sets its positive button after each text
 * change.
 */
package com.zendavel.mobile.qumagieV2.ui.photo

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button

// Enables the positive button only when the entered name is not blank.
class QuMagiePhotoFragmentV3ShowCreateAlbumDialogClosure4 internal constructor(val positiveBtn: Button): TextWatcher{
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // Only non-empty text that is all whitespace disables the button, and trim drops chars at
        // or below space. For example, "  " gives false, while "" and " a" give true.
        val result = if(charSequence.isNotEmpty() && charSequence.toString().trim { it <= ' ' }.isEmpty()) {
            false
        } else {
            true
        }
        positiveBtn.isEnabled = result
    }

    override fun afterTextChanged(editable: Editable) {

    }

}
