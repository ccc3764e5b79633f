/*
 * Wraps one optional volume under the JSON key "volume" and parcels it as a presence flag
 * followed, when present, by the volume's five strings.
 */
package com.lanmetro.base.uiv2.fragment.mmc.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class QBU_VolumeInfoItem (
    @SerializedName("volume")
    var qbuVolume : QBU_Volume? = null) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else QBU_Volume.CREATOR.createFromParcel(parcel)) {
    }

    /**
     * Writes 1 before delegating so the Parcel constructor knows to call the volume creator;
     * writing 0 alone makes it return a null volume.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (qbuVolume == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            qbuVolume?.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QBU_VolumeInfoItem> {
        override fun createFromParcel(parcel: Parcel): QBU_VolumeInfoItem {
            return QBU_VolumeInfoItem(parcel)
        }

        override fun newArray(size: Int): Array<QBU_VolumeInfoItem?> {
            return arrayOfNulls(size)
        }
    }
}
