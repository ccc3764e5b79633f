/*
 * Enumerates the two archive formats and gives each a label for display and a lowercase tag
 * string; the values cross Parcels by constant name.
 */
package com.zendavel.mobile.qumagieV2.data.file.action.compress

import android.os.Parcel
import android.os.Parcelable

enum class CompressFormat : Parcelable {
    FORMAT_ZIP,
    FORMAT_7Z;

    override fun describeContents(): Int = 0

    /**
     * Writes only the constant name, so renaming a constant breaks reading of any Parcel written
     * with the old name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CompressFormat> = object : Parcelable.Creator<CompressFormat> {
            override fun createFromParcel(dest: Parcel): CompressFormat {
                // A null string fails at !!, and a name with no matching constant makes valueOf
                // throw.
                return valueOf(dest.readString()!!)
            }

            override fun newArray(size: Int): Array<CompressFormat?> {
                return arrayOfNulls(size)
            }
        }


        fun displayName(format: CompressFormat): String {
            when(format) {
                FORMAT_ZIP -> {
                    return "ZIP"
                }
                FORMAT_7Z -> {
                    return "7Z"
                }
            }
        }
        fun cgiTag(format: CompressFormat): String {
            when(format) {
                FORMAT_ZIP -> {
                    return "zip"
                }
                FORMAT_7Z -> {
                    return "7z"
                }
            }
        }
    }
}
