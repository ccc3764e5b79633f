/*
 * Lists the ways a name clash can be handled: overwrite, skip or rename. Each rule maps to a
 * display string and to a stored preference int from 0 to 2. Rules are parcelled by constant name
 * and read back with valueOf.
 */
package com.zendavel.mobile.qumagieV2.data

import android.os.Parcel
import android.os.Parcelable
import com.zendavel.media.R

enum class DuplicatedRule : Parcelable {

    Overwrite {

        override fun stringId(): Int = R.string.rule_overwirte
        override fun toPreferenceValue(): Int = 0
    },

    Skip {

        override fun stringId(): Int = R.string.str_skip_existing_files
        override fun toPreferenceValue(): Int = 1
    },

    Rename {

        override fun stringId(): Int = R.string.rename
        override fun toPreferenceValue(): Int = 2
    };

    abstract fun stringId(): Int

    abstract fun toPreferenceValue(): Int

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DuplicatedRule> = object : Parcelable.Creator<DuplicatedRule> {

            // Reads back the name that writeToParcel wrote. An unknown name makes valueOf throw
            // IllegalArgumentException, and a null string fails at the !!.
            override fun createFromParcel(parcel: Parcel): DuplicatedRule = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<out DuplicatedRule?> = arrayOfNulls(size)
        }

        /**
         * Inverse of toPreferenceValue. Any other value, such as -1 or 3, yields null.
         */
        fun getRulesByPreference(conflictStrategy: Int): DuplicatedRule? = when (conflictStrategy) {
            0 -> Overwrite
            1 -> Skip
            2 -> Rename
            else -> null
        }

        /**
         * Skip and Rename resolve to strings from a different R class than stringId uses. Any
         * value outside 0 to 2 gives the always-ask string instead of failing.
         */
        fun getRuleStringResByPreference(conflictStrategy: Int): Int = when (conflictStrategy) {
            0 -> R.string.rule_overwirte
            1 -> com.zendavel.mobile.qumagie.R.string.str_upload_duplicate_skip
            2 -> com.zendavel.mobile.qumagie.R.string.str_upload_duplicate_rename
            else -> R.string.always_ask_me
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }
}
