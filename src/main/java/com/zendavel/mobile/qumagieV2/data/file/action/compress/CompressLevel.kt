/*
 * Enumerates three compression levels, mapping each to a string resource id for display and to a
 * short tag string; Parcel transport stores the constant name and rebuilds it with valueOf.
 */
package com.zendavel.mobile.qumagieV2.data.file.action.compress

import android.os.Parcel
import android.os.Parcelable
import com.zendavel.media.R

enum class CompressLevel : Parcelable {
    LEVEL_NORMAL,
    LEVEL_MOST,
    LEVEL_FAST;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CompressLevel> = object : Parcelable.Creator<CompressLevel> {
            override fun createFromParcel(dest: Parcel): CompressLevel {
                return valueOf(dest.readString()!!)
            }

            override fun newArray(size: Int): Array<CompressLevel?> {
                return arrayOfNulls(size)
            }
        }


        /**
         * Returns a resource id, not text, so callers must resolve it through a Context or
         * Resources.
         */
        fun displayName(level: CompressLevel): Int {
            when(level) {
                LEVEL_NORMAL -> {
                    return R.string.str_zip_level_normal
                }
                LEVEL_MOST -> {
                    return R.string.str_zip_level_maximum

                }
                LEVEL_FAST -> {
                    return R.string.str_zip_level_fast
                }
            }
        }
        /**
         * Each constant has its own branch, so adding a level needs a branch here and in
         * displayName.
         */
        fun cgiTag(level: CompressLevel):String {
            when(level) {
                LEVEL_NORMAL -> {
                    return "normal"
                }
                LEVEL_MOST -> {
                    // LEVEL_MOST maps to "large", not to a word matching its constant or its
                    // maximum label.
                    return "large"

                }
                LEVEL_FAST -> {
                    return "fast"
                }
            }
        }
    }
}
