/*
 * Watches an input field: after each edit it hides the error label and enables the positive button
 * only while the text has non-whitespace content.
 */
package com.zendavel.mobile.qumagieV2.ui.upload.aitag

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible

class UploadAiReviewActivityShowTagInputDialogInlinedAddTextChangedListenerDefaultClosure(
        private val tvError: TextView,
        private val positiveBtn: Button
):TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        tvError.isVisible = false
        // For example, null or "   " disables the button, while " a" enables it.
        positiveBtn.isEnabled = !s.isNullOrBlank()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

}
