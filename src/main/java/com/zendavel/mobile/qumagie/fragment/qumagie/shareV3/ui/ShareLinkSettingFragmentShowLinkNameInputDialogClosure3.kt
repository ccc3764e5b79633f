/*
 * Watches an EditText and, on each change, trims characters up to and including ' ' from both ends
 * of the text. If anything remains, it tints the field with the primary color. The before and
 * after callbacks do nothing.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.zendavel.mobile.qumagie.R

class ShareLinkSettingFragmentShowLinkNameInputDialogClosure3 internal constructor(val editText: EditText, val fragment:ShareLinkSettingFragment) : TextWatcher {
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        val str = charSequence.toString()
        var startIndex = 0
        var endIndex = str.length - 1
        var isStart = false

        // The loop first advances startIndex past blanks, then walks endIndex back; for "  ab " it
        // ends at start 2 and end 3, giving "ab". An all-blank string pushes startIndex past
        // endIndex, leaving an empty result.
        while (startIndex <= endIndex) {
            val startChar = if (!isStart) str[startIndex] else str[endIndex]
            if (!isStart) {
                if (startChar <= ' ') {
                    startIndex++
                } else {
                    isStart = true
                }
            } else {
                if (startChar <= ' ') {
                    endIndex--
                } else {
                    break
                }
            }
        }
        val actualStr = str.subSequence(startIndex, endIndex + 1).toString()
        // Blank text leaves the current tint unchanged, because this method never resets it.
        if (actualStr.isNotEmpty()) {
            editText.backgroundTintList =
                ContextCompat.getColorStateList(fragment.mContext!!, R.color.primary_color)
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun afterTextChanged(editable: Editable) {

    }
}
