/*
 * Holds a volume-info response from JSON: a status string, an optional ShareNum and a list of
 * VolumeInfoItem entries. Parceling writes status, then a 1 or 0 presence flag with the ShareNum
 * data, then the list length followed by each item. createFromParcel reads back in exactly that
 * sequence, so a change to one side must be mirrored in the other.
 */
package com.zendavel.mobile.qumagie.network.model.mmc

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class VolumeInfo(
        @SerializedName("status")
        var status: String? = null,
        @SerializedName("ShareNum")
        var shareNum: ShareNum? = null,
        @SerializedName("volume_info")
        var volumeInfo: ArrayList<VolumeInfoItem> = arrayListOf()) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(status)

        if (shareNum != null) {
            dest.writeInt(1)
            shareNum!!.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }

        // For example, two items where the second has no volume write 2, then 1 and the first
        // volume's five strings, then 0.
        volumeInfo.apply {
            dest.writeInt(volumeInfo.size)
            for (i in 0 until size) {
                get(i).writeToParcel(dest, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<VolumeInfo> {
        override fun createFromParcel(parcel: Parcel): VolumeInfo {

            val status = parcel.readString()
            val shareNum = if (parcel.readInt() == 0) null else ShareNum.CREATOR.createFromParcel(parcel)

            val tmpVolumeInfo = arrayListOf<VolumeInfoItem>()
            parcel.run {
                val infoSize = parcel.readInt()
                for (i in 0 until infoSize) {
                    tmpVolumeInfo.add(VolumeInfoItem.CREATOR.createFromParcel(parcel))
                }
            }

            return VolumeInfo(status, shareNum, tmpVolumeInfo)
        }

        override fun newArray(size: Int): Array<VolumeInfo?> {
            return arrayOfNulls(size)
        }
    }
}
