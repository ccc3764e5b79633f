/*
 * Defines four file sort orders as a closed set. Each order maps to a localized label and to a
 * preference int from 0 to 3, and parseReferenceInt turns that int back into an order.
 */
package com.zendavel.mobile.qumagieV2.data

import android.content.Context
import com.zendavel.media.R
import com.zendavel.mobile.qumagie.QuMagieApp

sealed class Sort {
    object FileName : Sort()
    object ModifiedDate : Sort()
    object FileSize : Sort()
    object FileType : Sort()

    fun toString(ctx: Context) = when (this) {
        is FileName -> ctx.getString(R.string.sorting_by_name)
        is ModifiedDate -> ctx.getString(R.string.sorting_by_date_modified)
        is FileSize -> ctx.getString(R.string.sorting_by_size)
        is FileType -> ctx.getString(R.string.sorting_by_type)
    }

    override fun toString(): String {
        // Uses the application context from QuMagieApp.instance, so that instance must exist
        // before this is called.
        return toString(QuMagieApp.instance.applicationContext)
    }

    fun toPreferenceInt(): Int = when (this) {
        is FileName -> 0
        is ModifiedDate -> 1
        is FileSize -> 2
        is FileType -> 3
    }

    companion object {
        /**
         * Inverse of toPreferenceInt. Unknown values such as 7 fall back to FileName rather than
         * failing.
         */
        fun parseReferenceInt(referenceValue: Int): Sort = when (referenceValue) {
            0 -> FileName
            1 -> ModifiedDate
            2 -> FileSize
            3 -> FileType
            else -> FileName
        }
    }


}
