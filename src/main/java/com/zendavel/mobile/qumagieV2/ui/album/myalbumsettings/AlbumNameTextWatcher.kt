/*
 * Tints an album-name field with the primary color once its text holds any non-blank character.
 * The watcher's other two callbacks do nothing.
 */
package com.zendavel.mobile.qumagieV2.ui.album.myalbumsettings

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import androidx.core.content.ContextCompat

import com.zendavel.mobile.qumagie.R

internal class AlbumNameTextWatcher(private val editText: EditText, private var fragment: MyAlbumSettingFragment) :
    TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // The trim with it <= ' ' also strips control characters. This watcher only sets the tint
        // and never restores it when the text becomes blank.
        if (s.toString().trim { it <= ' ' }.isNotEmpty()) {
            editText.backgroundTintList = ContextCompat.getColorStateList(fragment.requireContext(), R.color.primary_color)
        }
    }

    override fun afterTextChanged(s: Editable) {
    }
}
