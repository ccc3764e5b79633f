/*
 * Describes one storage volume as five nullable strings mapped from JSON keys by Gson and carried
 * across components as a Parcelable. The Parcel constructor reads the strings in exactly the order
 * writeToParcel writes them.
 */
package com.lanmetro.base.uiv2.fragment.mmc.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class QBU_Volume (
    @SerializedName("volumeLabel")
    var volumeLabel: String? = null,
    @SerializedName("volumeValue")
    var volumeValue: String? = null,
    @SerializedName("is_default_volume")
    var isDefaultVolume: String? = null,
    @SerializedName("FolderCounter")
    var folderCounter: String? = null,
    @SerializedName("freeSize")
    var freeSize: String? = null
) : Parcelable {
    /**
     * Nulls are kept as null here, because a null written by writeString reads back as null, so a
     * missing JSON key survives the round trip unchanged.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(volumeLabel)
        parcel.writeString(volumeValue)
        parcel.writeString(isDefaultVolume)
        parcel.writeString(folderCounter)
        parcel.writeString(freeSize)
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QBU_Volume> {
        override fun createFromParcel(parcel: Parcel): QBU_Volume {
            return QBU_Volume(parcel)
        }

        override fun newArray(size: Int): Array<QBU_Volume?> {
            return arrayOfNulls(size)
        }
    }
}
