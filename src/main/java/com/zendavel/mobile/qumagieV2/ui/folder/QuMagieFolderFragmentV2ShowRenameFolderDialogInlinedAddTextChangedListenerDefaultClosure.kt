/*
 * Validates a folder's new name on every keystroke like the create dialog does, but also keeps the
 * positive button off while the trimmed name equals the fragment's current title.
 */
package com.zendavel.mobile.qumagieV2.ui.folder

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.common.ext.isValidateFileName

class QuMagieFolderFragmentV2ShowRenameFolderDialogInlinedAddTextChangedListenerDefaultClosure(
    private val tvError : TextView,
    private val positiveBtn : Button,
    private val fragment: QuMagieFolderFragmentV2
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Trimming first means leading or trailing spaces never count toward the 255 limit or the
        // title comparison.
        val name = s.toString().trim()
        val isInvalidateFileNameLength = name.length > 255
        val isInvalidateFileNameContains = name.isNotEmpty() && !name.isValidateFileName()
        // Too-long wins over illegal characters, so only one message is shown at a time.
        if (isInvalidateFileNameLength) {
            tvError.setText(R.string.str_name_too_long)
            tvError.visibility = View.VISIBLE
        } else if (isInvalidateFileNameContains) {
            tvError.setText(R.string.str_name_contains_illegal_characters)
            tvError.visibility = View.VISIBLE
        } else {
            tvError.visibility = View.GONE
        }

        positiveBtn.isEnabled = name.isNotEmpty()
                && name != fragment.mTitle
                && !isInvalidateFileNameLength
                && !isInvalidateFileNameContains
    }

    override fun afterTextChanged(s: Editable?) {

    }
}
