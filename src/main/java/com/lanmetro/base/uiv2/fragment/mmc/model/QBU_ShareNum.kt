/*
 * Holds a count and a maximum count, both kept as nullable strings as parsed from JSON, and writes
 * them to a Parcel as two strings.
 */
package com.lanmetro.base.uiv2.fragment.mmc.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class QBU_ShareNum(
    @SerializedName("count")
    var count:String?=null,
    @SerializedName("max_count")
    var max_count:String?=null
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(count)
        dest.writeString(max_count)
    }

    companion object CREATOR : Parcelable.Creator<QBU_ShareNum> {
        override fun createFromParcel(parcel: Parcel): QBU_ShareNum {
            // Kotlin evaluates arguments left to right, so the first string read becomes count and
            // the second becomes max_count, matching the write order.
            return QBU_ShareNum(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<QBU_ShareNum?> {
            return arrayOfNulls(size)
        }
    }
}
