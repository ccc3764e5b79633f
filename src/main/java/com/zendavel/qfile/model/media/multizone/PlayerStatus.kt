/*
 * Holds a snapshot of one player's state and carries it through Android Parcels. writeToParcel
 * writes all eighteen fields in a fixed order, and Creator.createFromParcel reads them back in
 * that same order. Adding, removing or reordering a field must therefore change both methods
 * together. hasPlaylist derives a flag from appType, playlistTitle and playerState.
 */
package com.zendavel.qfile.model.media.multizone

import android.os.Parcel
import android.os.Parcelable

data class PlayerStatus(
    val deviceId: String = "",
    val deviceName: String = "",
    val playerType: String = "",
    val playerState: String = "",
    val playMode: String = "",
    val playlistTitle: String = "",
    val appType: String = "",
    val trackType: String = "",
    val trackContentType: String = "",
    val trackContent: String = "",
    val currTrack: Int = 0,
    val totalTracks: Int = 0,
    val currTime: Long = 0,
    val totalTime: Long = 0,
    val playlistOwner: String = "",
    val playlistTag: String = "",
    val volume: Int = 0,
    val isMute: Boolean = false
) : Parcelable {
    // Write PlayerStatus to Parcel
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(deviceId)
        dest.writeString(deviceName)
        dest.writeString(playerType)
        dest.writeString(playerState)
        dest.writeString(playMode)
        dest.writeString(playlistTitle)
        dest.writeString(appType)
        dest.writeString(trackType)
        dest.writeString(trackContentType)
        dest.writeString(trackContent)
        dest.writeInt(currTrack)
        dest.writeInt(totalTracks)
        dest.writeLong(currTime)
        dest.writeLong(totalTime)
        dest.writeString(playlistOwner)
        dest.writeString(playlistTag)
        dest.writeInt(volume)
        // isMute is stored as an int, 1 or 0, and createFromParcel maps any non-zero value back to
        // true.
        dest.writeInt(if (isMute) 1 else 0)
    }

    override fun describeContents(): Int = 0

    /**
     * True only when appType is "FileStation", the title is non-empty and the state is anything
     * but "STOP". For example, "FileStation", "Mix" and "PLAY" give true, while the same values
     * with "STOP" give false.
     */
    fun hasPlaylist(): Boolean =
        (appType == "FileStation" && playlistTitle.isNotEmpty() && playerState != "STOP")

    // Creates PlayerStatus from Parcel, reading fields in the order writeToParcel wrote them
    class Creator : Parcelable.Creator<PlayerStatus> {
        // Each readString()!! throws if its slot holds null. writeToParcel never writes null,
        // because every String field is non-nullable.
        override fun createFromParcel(parcel: Parcel): PlayerStatus = PlayerStatus(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<PlayerStatus?> = arrayOfNulls(size)
    }

    // CREATOR to allow this data class to be used in Android Intents and Bundles
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlayerStatus> = Creator()
    }
}
