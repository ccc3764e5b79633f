/*
 * Wraps one optional Volume under the JSON key volume and parcels it behind an int flag, so an
 * absent volume takes only a single 0 in the parcel.
 */
package com.zendavel.mobile.qumagie.network.model.mmc

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class VolumeInfoItem(
        @SerializedName("volume")
        var volume: Volume? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

        if (volume != null) {
            dest.writeInt(1)
            volume!!.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<VolumeInfoItem> {

        override fun createFromParcel(parcel: Parcel): VolumeInfoItem {

            // The flag is read before anything else to keep the parcel position aligned; a 1 means
            // the next five strings belong to the Volume.
            val volume: Volume? = if (parcel.readInt() == 0) null else Volume.CREATOR.createFromParcel(parcel)

            return VolumeInfoItem(volume)
        }

        override fun newArray(size: Int): Array<VolumeInfoItem?> {
            return arrayOfNulls(size)
        }
    }
}
