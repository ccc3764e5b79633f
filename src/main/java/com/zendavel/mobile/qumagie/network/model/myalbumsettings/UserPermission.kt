/*
 * Carries one user's album permission across Android parcels by hand, as three strings kept in a
 * fixed order.
 */
package com.zendavel.mobile.qumagie.network.model.myalbumsettings

import android.os.Parcel
import android.os.Parcelable

/**
 * The permission ("read" or "manage") of one user on an album.
 */
data class UserPermission(
    val id: String,
    val name: String,
    val permission: String
) : Parcelable {

    /**
     * Mirrors writeToParcel's order, and any null string read back becomes "".
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    /**
     * Writes id, name, then permission; reordering either side swaps fields on the way back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(permission)
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR because Android finds a Parcelable's creator under that name.
     */
    companion object CREATOR : Parcelable.Creator<UserPermission> {
        override fun createFromParcel(parcel: Parcel) = UserPermission(parcel)
        override fun newArray(size: Int): Array<UserPermission?> = arrayOfNulls(size)
    }
}
