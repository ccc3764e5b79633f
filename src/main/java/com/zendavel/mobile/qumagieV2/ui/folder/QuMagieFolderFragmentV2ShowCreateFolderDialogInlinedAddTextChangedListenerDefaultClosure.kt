/*
 * Validates a new folder name on every keystroke, showing at most one error message and enabling
 * the positive button only for a usable name; the other callbacks are empty.
 */
package com.zendavel.mobile.qumagieV2.ui.folder

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.common.ext.isValidateFileName

class QuMagieFolderFragmentV2ShowCreateFolderDialogInlinedAddTextChangedListenerDefaultClosure(
    private val tvError : TextView,
    private val positiveBtn : Button
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val name = s.toString().trim()
        // Length is measured after trimming, so 300 spaces around "a" count as 1 character.
        val isInvalidateFileNameLength = name.length > 255
        val isInvalidateFileNameContains = name.isNotEmpty() && !name.isValidateFileName()
        // Length is checked first, so a 300-character name with illegal characters shows only the
        // too-long message.
        if (isInvalidateFileNameLength) {
            tvError.setText(R.string.str_name_too_long)
            tvError.visibility = View.VISIBLE
        } else if (isInvalidateFileNameContains) {
            tvError.setText(R.string.str_name_contains_illegal_characters)
            tvError.visibility = View.VISIBLE
        } else {
            // An empty name shows no error yet still leaves the button disabled below.
            tvError.visibility = View.GONE
        }

        // Example: "New Folder" passes all three checks and enables it; "" or a 256-character name
        // disables it.
        positiveBtn.isEnabled = name.isNotEmpty()
                && !isInvalidateFileNameLength
                && !isInvalidateFileNameContains
    }

    override fun afterTextChanged(s: Editable?) {

    }
}
