/*
 * Holds one task record with six string fields, filled from JSON by Gson through the
 * SerializedName keys and passed between Android components as a Parcelable. writeToParcel writes
 * the fields in declaration order, and the Parcel constructor reads them back in that same order.
 * Adding or reordering a field means changing both together.
 */
package com.lanmetro.base.uiv2.fragment.mmc.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class QBU_TaskItem (
    @SerializedName("status")
    var status : String = "",
    @SerializedName("output")
    var output : String ="",
    @SerializedName("commands")
    var commands : String ="",
    @SerializedName("Queries")
    var queries : String ="",
    @SerializedName("name")
    var name : String ="",
    @SerializedName("mask")
    var mask : String ="") : Parcelable {

    /**
     * Maps a null read to an empty string so every field stays non-null, matching the defaults.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "") {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        parcel.writeString(output)
        parcel.writeString(commands)
        parcel.writeString(queries)
        parcel.writeString(name)
        parcel.writeString(mask)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QBU_TaskItem> {
        override fun createFromParcel(parcel: Parcel): QBU_TaskItem {
            return QBU_TaskItem(parcel)
        }

        override fun newArray(size: Int): Array<QBU_TaskItem?> {
            return arrayOfNulls(size)
        }
    }
}
