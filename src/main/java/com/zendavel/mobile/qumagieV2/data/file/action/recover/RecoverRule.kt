/*
 * Defines two recover rules, overwrite and skip, each giving a string resource id for display. A
 * rule is parceled as its constant name and read back with valueOf.
 */
package com.zendavel.mobile.qumagieV2.data.file.action.recover

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.zendavel.media.R

enum class RecoverRule: Parcelable {
    OVERWRITE {
        @StringRes
        override fun displayStringId(): Int {
            return R.string.rule_overwirte
        }
    },
    SKIP {
        @StringRes
        override fun displayStringId(): Int {
            return R.string.rule_skip
        }
    };

    @StringRes
    abstract fun displayStringId(): Int

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    override fun describeContents(): Int = 0
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecoverRule> = object: Parcelable.Creator<RecoverRule> {
            override fun createFromParcel(parcel: Parcel): RecoverRule {
                // A null string, or a name with no matching constant, throws here, so this reader
                // relies on writeToParcel having written exactly name.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<RecoverRule?> = arrayOfNulls(size)

        }
    }
}
