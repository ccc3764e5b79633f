/*
 * Text watcher for the create-album dialog that re-enables or disables the positive button on
 * every change; the other two callbacks do nothing.
 */
package com.zendavel.mobile.qumagieV2.ui.folder

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button

class QuMagieFolderFragmentV2ShowCreateAlbumDialogClosure4 internal constructor(private val positiveBtn : Button) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Only non-empty text made wholly of characters at or below space disables it: "" enables,
        // "   " disables, " a" enables.
        positiveBtn.isEnabled = s.isEmpty() || s.toString().trim { it <= ' ' }.isNotEmpty()
    }
}
