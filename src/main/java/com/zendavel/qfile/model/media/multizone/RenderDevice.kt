package com.zendavel.qfile.model.media.multizone

import android.os.Parcel
import android.os.Parcelable

data class RenderDevice(
    val deviceName: String,
    val deviceId: String,
    val deviceType: String,
    val deviceSubType: String,
    val supportType: String,
    val maxVolume: Int,
    val playerStatus: PlayerStatus? = null,
) : Parcelable {
    class Creator : Parcelable.Creator<RenderDevice> {

        override fun createFromParcel(parcel: Parcel): RenderDevice {
            // Field order must mirror writeToParcel: five strings, the max volume, then the status
            // flag.
            return RenderDevice(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                if (parcel.readInt() == 0) null else PlayerStatus.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<RenderDevice?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        const val TYPE_AUDIO = "audio"
        const val TYPE_VIDEO = "video"
        const val TYPE_PHOTO = "photo"

        @JvmField
        val CREATOR: Parcelable.Creator<RenderDevice> = Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(deviceName)
        dest.writeString(deviceId)
        dest.writeString(deviceType)
        dest.writeString(deviceSubType)
        dest.writeString(supportType)
        dest.writeInt(maxVolume)

        // A flag of 0 or 1 precedes the optional status so the reader knows whether nested fields
        // follow.
        if (playerStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            playerStatus.writeToParcel(dest, flags)
        }
    }

    /**
     * With a null status the first test is true and the second false, so a device without status
     * is never active.
     */
    fun isActive(): Boolean =
        playerStatus?.playerState != "STOP" && playerStatus?.appType == "FileStation"
}
