/*
 * Groups a status, an optional share-number object and a list of volume entries decoded from JSON.
 * It flattens them into a Parcel as the status, then a presence flag plus the share data, then an
 * item count followed by each item. The constructor must read these in the same sequence, because
 * every nested creator reads from the shared Parcel position.
 */
package com.lanmetro.base.uiv2.fragment.mmc.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class QBU_VolumeInfo (
    @SerializedName("status")
    var status : String? = null,
    @SerializedName("ShareNum")
    var QBUShareNum: QBU_ShareNum? = null,
    @SerializedName("volume_info")
    var volumeInfo : List<QBU_VolumeInfoItem> = listOf()) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else QBU_ShareNum.CREATOR.createFromParcel(parcel),
        mutableListOf<QBU_VolumeInfoItem>().apply {
            // Runs the item creator once per written count, so a count of 0 gives an empty list
            // and a count of 2 reads two consecutive items.
            repeat(parcel.readInt())
            { add(QBU_VolumeInfoItem.CREATOR.createFromParcel(parcel)) }
        }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        if (QBUShareNum == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            QBUShareNum?.writeToParcel(parcel, flags)
        }
        parcel.writeInt(volumeInfo.size)
        volumeInfo.toMutableList().forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QBU_VolumeInfo> {
        override fun createFromParcel(parcel: Parcel): QBU_VolumeInfo {
            return QBU_VolumeInfo(parcel)
        }

        override fun newArray(size: Int): Array<QBU_VolumeInfo?> {
            return arrayOfNulls(size)
        }
    }
}
