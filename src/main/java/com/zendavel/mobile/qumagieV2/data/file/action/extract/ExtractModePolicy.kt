/*
 * Enumerates two extraction modes with a tag string each and no display label; Parcel transport
 * stores the constant name and restores it with valueOf, which throws on an unknown name.
 */
package com.zendavel.mobile.qumagieV2.data.file.action.extract

import android.os.Parcel
import android.os.Parcelable

enum class ExtractModePolicy : Parcelable {
    MODE_ALL,
    MODE_PART;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExtractModePolicy> = object : Parcelable.Creator<ExtractModePolicy> {
            override fun createFromParcel(dest: Parcel): ExtractModePolicy {
                return valueOf(dest.readString()!!)
            }

            override fun newArray(size: Int): Array<ExtractModePolicy?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * The tags are fixed literals, so renaming a constant leaves them unchanged, while adding
         * one needs a new branch.
         */
        fun cgiTag(mode: ExtractModePolicy): String {
            when(mode) {
                MODE_ALL -> {
                    return "extract_all"
                }
                MODE_PART -> {
                    return "extract_part"
                }
            }
        }
    }
}
