/*
 * Holds a `count` and `max_count` pair as strings from JSON; both are parceled in that order and
 * read back the same way.
 */
package com.zendavel.mobile.qumagie.network.model.mmc

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ShareNum (
    @SerializedName("count")
    var count: String? = null,
    @SerializedName("max_count")
    var max_count: String? = null
): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(count)
        parcel.writeString(max_count)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShareNum> {
        override fun createFromParcel(parcel: Parcel): ShareNum {
            return ShareNum(parcel)
        }

        override fun newArray(size: Int): Array<ShareNum?> {
            return arrayOfNulls(size)
        }
    }
}
