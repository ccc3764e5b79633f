/*
 * Watches the create-album name field and enables or disables the dialog's positive button each
 * time the text changes.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.addalbum

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button

class QuMagieAlbumAddFragmentShowCreateAlbumDialogClosure3(private val positiveBtn: Button) : TextWatcher {
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // Disabled only for non-empty text made entirely of characters at or below space. For
        // example, "   " disables the button, while "" and "Trip" both enable it.
        positiveBtn.isEnabled = !(charSequence.isNotEmpty() && charSequence.toString().trim { it <= ' ' }.isEmpty())
    }

    override fun afterTextChanged(editable: Editable) {
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
    }
}
