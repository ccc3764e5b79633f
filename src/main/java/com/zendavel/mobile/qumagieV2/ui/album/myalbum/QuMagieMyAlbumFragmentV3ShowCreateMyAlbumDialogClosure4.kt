/*
 * Enables the create-album dialog's positive button unless the typed name is made only of blanks,
 * checking again on every text change.
 */
package com.zendavel.mobile.qumagieV2.ui.album.myalbum

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.Button

class QuMagieMyAlbumFragmentV3ShowCreateMyAlbumDialogClosure4 internal constructor(
    private val positiveBtn: Button
) : TextWatcher {
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // Disabled only when the text is non-empty but consists solely of blanks/control chars
        positiveBtn.isEnabled =
            !(charSequence.isNotEmpty() && TextUtils.isEmpty(charSequence.toString().trim { it <= ' ' }))
    }

    /**
     * The other two callbacks are left empty.
     */
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(editable: Editable) {}
}
