/*
 * Describes a playback target device, optionally with its current PlayerStatus, and carries it
 * through Android Parcels. writeToParcel writes six fields, then a 0/1 marker and, when a status
 * is present, the PlayerStatus fields inline. Creator.createFromParcel reads them in that same
 * order, so both sides must change together. isActive decides from the nested status whether the
 * device counts as active. The getIcon extension combines that flag with the device type to pick
 * an on or off drawable.
 */
package com.zendavel.qfile.model.media.multizone

import android.os.Parcel
import android.os.Parcelable
import com.zendavel.media.R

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
            // The int after maxVolume is a presence marker. 0 yields a null playerStatus; any
            // other value means PlayerStatus fields follow and are read from the same parcel.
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

        // The marker must come before the nested fields so the reader knows whether to read them.
        if (playerStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            playerStatus.writeToParcel(dest, flags)
        }
    }

    /**
     * With a null playerStatus, the STOP check passes (null differs from "STOP") but the appType
     * check fails, so the result is false. Unlike hasPlaylist, it ignores the playlist title.
     */
    fun isActive(): Boolean =
        playerStatus?.playerState != "STOP" && playerStatus?.appType == "FileStation"
}

fun RenderDevice.getIcon(): Int {
    // Only ALSA devices add their subtype, and matching is case-insensitive. For example, "alsa"
    // with subtype "USB" becomes "alsa_usb" and picks the USB audio icon. Any type not listed
    // falls to the unknown icon.
    val type = if (deviceType.equals("ALSA", true)) "$deviceType${'_'}$deviceSubType" else deviceType
    return when (type.lowercase()) {
        "DLNA".lowercase() -> if (isActive()) R.drawable.qbu_ic_multizone_dlna_on else R.drawable.qbu_ic_multizone_dlna_off
        "Airplay".lowercase() -> if (isActive()) R.drawable.qbu_ic_multizone_airplay_on else R.drawable.qbu_ic_multizone_airplay_off
        "Chromecast".lowercase() -> if (isActive()) R.drawable.qbu_ic_multizone_chromecast_on else R.drawable.qbu_ic_multizone_chromecast_off
        "ALSA_HDMI".lowercase() -> if (isActive()) R.drawable.qbu_ic_multizone_hdmi_audio_on else R.drawable.qbu_ic_multizone_hdmi_audio_off
        "ALSA_USB".lowercase() -> if (isActive()) R.drawable.qbu_ic_multizone_usb_audio_on else R.drawable.qbu_ic_multizone_usb_audio_off
        "ALSA_ANALOG".lowercase() -> if (isActive()) R.drawable.qbu_ic_multizone_earphone_audio_on else R.drawable.qbu_ic_multizone_earphone_audio_off
        "HDPLAYER".lowercase() -> if (isActive()) R.drawable.qbu_ic_multizone_hdplayer_on else R.drawable.qbu_ic_multizone_hdplayer_off
        else -> if (isActive()) R.drawable.qbu_ic_multizone_unknown_on else R.drawable.qbu_ic_multizone_unknown_off
    }
}
