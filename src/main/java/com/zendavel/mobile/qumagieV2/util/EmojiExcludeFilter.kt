package com.zendavel.mobile.qumagieV2.util

import android.text.InputFilter
import android.text.Spanned

class EmojiExcludeFilter : InputFilter {
    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        // Cut the input at the first surrogate or symbol character
        for (i in start..<end) {
            // Reads one UTF-16 unit at a time; source is assumed non-null whenever the range is
            // non-empty.
            val type = Character.getType(source!![i])
            if (type == Character.SURROGATE.toInt() || type == Character.OTHER_SYMBOL.toInt()) {
                // Keeps only the text before the first surrogate or symbol, so "ab😀c" becomes
                // "ab".
                return source.substring(start until i)
            }
        }
        return null // Accept unchanged
    }
}
