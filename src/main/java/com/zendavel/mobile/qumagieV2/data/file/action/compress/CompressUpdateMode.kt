/*
 * Enumerates four update modes, each mapped to a string resource id for its label and to a numeric
 * tag string from "1" to "4" in declaration order; Parcel transport stores the constant name.
 */
package com.zendavel.mobile.qumagieV2.data.file.action.compress

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.zendavel.media.R

enum class CompressUpdateMode : Parcelable {
    MODE_ADD_OVERWRITE,
    MODE_ADD_UPDATE,
    MODE_UPDATE_EXISTING,
    MODE_SYNCHRONIZED;

    override fun describeContents(): Int = 0

    /**
     * Storing the name rather than the ordinal keeps Parcels readable if constants are reordered,
     * but not if one is renamed.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CompressUpdateMode> = object : Parcelable.Creator<CompressUpdateMode> {
            override fun createFromParcel(dest: Parcel): CompressUpdateMode {
                return valueOf(dest.readString()!!)
            }

            override fun newArray(size: Int): Array<CompressUpdateMode?> {
                return arrayOfNulls(size)
            }
        }

        @StringRes
        fun displayName(updateMode: CompressUpdateMode): Int {
            when(updateMode) {
                MODE_ADD_OVERWRITE -> {
                    return R.string.str_add_and_replace_files
                }
                MODE_ADD_UPDATE -> {
                    return R.string.str_update_and_add_files

                }
                MODE_UPDATE_EXISTING -> {
                    return R.string.str_update_existing_files
                }
                MODE_SYNCHRONIZED -> {
                    return R.string.str_synchronize_files
                }
            }
        }
        /**
         * Tags follow declaration order, "1" for MODE_ADD_OVERWRITE through "4" for
         * MODE_SYNCHRONIZED, but each is written out in its own branch, so reordering constants
         * does not change them.
         */
        fun cgiTag(updateMode: CompressUpdateMode): String {
            when(updateMode) {
                MODE_ADD_OVERWRITE -> {
                    return "1"
                }
                MODE_ADD_UPDATE -> {
                    return "2"

                }
                MODE_UPDATE_EXISTING -> {
                    return "3"
                }
                MODE_SYNCHRONIZED -> {
                    return "4"
                }
            }
        }
    }
}
