/*
 * Describes one storage volume as Gson maps it from JSON, keeping every value, including flags and
 * counts, as a nullable string. The five strings go into the parcel in declaration order and come
 * back positionally in that same order, so reordering either side swaps values between properties.
 */
package com.zendavel.mobile.qumagie.network.model.mmc

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Volume(
        @SerializedName("volumeLabel")
        var volumeLabel: String? = null,
        @SerializedName("volumeValue")
        var volumeValue: String? = null,
        @SerializedName("is_default_volume")
        var isDefaultVolume: String? = null,
        @SerializedName("FolderCounter")
        var folderCounter: String? = null,
        @SerializedName("freeSize")
        var freeSize: String? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(volumeLabel)
        dest.writeString(volumeValue)
        dest.writeString(isDefaultVolume)
        dest.writeString(folderCounter)
        dest.writeString(freeSize)
    }

    companion object CREATOR : Parcelable.Creator<Volume> {
        /**
         * The reads are nullable like the properties, so a null written by writeToParcel comes
         * back as null.
         */
        override fun createFromParcel(parcel: Parcel): Volume {
            return Volume(parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Volume?> {
            return arrayOfNulls(size)
        }
    }
}
