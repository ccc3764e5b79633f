/*
 * Holds the reply to a share-folder creation request, parsed by Gson from the `status`, `error`
 * and `ShareNum` keys, and lets it travel in a Parcel. Writing and reading must follow the same
 * order: both strings first, then a presence flag, then the nested ShareNum written inline through
 * its own methods.
 */
package com.zendavel.mobile.qumagie.network.model.mmc

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CreateShareFolder (
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("error")
    var error: String? = null,
    @SerializedName("ShareNum")
    var shareNum: ShareNum? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        // a leading 0 marks a missing ShareNum
        if (parcel.readInt() == 0) null else ShareNum.CREATOR.createFromParcel(parcel),
    )

    /**
     * Field order here must match the Parcel constructor exactly, since a Parcel holds no field
     * names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        parcel.writeString(error)
        // Copied to a local so the null check smart-casts the mutable property.
        val num = shareNum
        if (num == null) {
            parcel.writeInt(0)
            return
        }
        // A flag of 1 tells the reader that ShareNum's two strings follow.
        parcel.writeInt(1)
        num.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR: Parcelable.Creator<CreateShareFolder> {
        override fun createFromParcel(parcel: Parcel): CreateShareFolder {
            return CreateShareFolder(parcel)
        }

        override fun newArray(size: Int): Array<CreateShareFolder?> {
            return arrayOfNulls(size)
        }
    }
}
