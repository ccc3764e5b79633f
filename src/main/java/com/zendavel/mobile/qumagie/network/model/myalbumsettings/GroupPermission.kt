/*
 * Carries one group's album permission across Android parcels by hand, writing and reading its
 * three strings in one fixed order.
 */
package com.zendavel.mobile.qumagie.network.model.myalbumsettings

import android.os.Parcel
import android.os.Parcelable

/**
 * The permission ("read" or "manage") of one user group on an album.
 */
data class GroupPermission(
    val groupId: String,
    val groupName: String,
    val permission: String
) : Parcelable {

    /**
     * Reads in the order writeToParcel wrote, and a null string comes back as "".
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    /**
     * The order here must match the private constructor: id, name, then permission.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(groupId)
        parcel.writeString(groupName)
        parcel.writeString(permission)
    }

    override fun describeContents(): Int = 0

    /**
     * The companion is named CREATOR, the field Android looks up to rebuild this type from a
     * parcel.
     */
    companion object CREATOR : Parcelable.Creator<GroupPermission> {
        override fun createFromParcel(parcel: Parcel) = GroupPermission(parcel)
        override fun newArray(size: Int): Array<GroupPermission?> = arrayOfNulls(size)
    }
}
