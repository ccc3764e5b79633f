/*
 * Enumerates two path policies, each mapped to a string resource id for its label and to a tag
 * string, "full" or "none"; Parcel transport stores the constant name.
 */
package com.zendavel.mobile.qumagieV2.data.file.action.extract

import android.os.Parcel
import android.os.Parcelable
import com.zendavel.media.R

enum class ExtractPathPolicy : Parcelable {
    RULE_EXTRACT_PATHS,
    RULE_NO_EXTRACT_PATHS;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExtractPathPolicy> = object : Parcelable.Creator<ExtractPathPolicy> {
            // A Parcel holding a null string fails at !!, and one holding a name not in this enum
            // makes valueOf throw IllegalArgumentException.
            override fun createFromParcel(dest: Parcel): ExtractPathPolicy {
                return valueOf(dest.readString()!!)
            }

            override fun newArray(size: Int): Array<ExtractPathPolicy?> {
                return arrayOfNulls(size)
            }
        }

        fun displayName(policy: ExtractPathPolicy): Int {
            when(policy) {
                RULE_EXTRACT_PATHS -> {
                    return R.string.str_extract_full_paths
                }
                RULE_NO_EXTRACT_PATHS -> {
                    return  R.string.str_do_not_extract_paths
                }
            }
        }
        fun cgiTag(policy: ExtractPathPolicy): String  {
            when(policy) {
                RULE_EXTRACT_PATHS -> {
                    return "full"
                }
                RULE_NO_EXTRACT_PATHS -> {
                    return "none"
                }
            }
        }
    }
}
