/*
 * Holds one album's settings and writes them to and reads them back from an Android Parcel. The
 * private constructor reads fields in exactly the order writeToParcel writes them, because a
 * Parcel carries no field names. Each permission list is stored as a count followed by its
 * elements, and each element is written and read by its own permission type. The optional
 * smart-album config is stored as a presence flag, then a size and key/value pairs. The CREATOR
 * companion is the entry point that both Android and MyAlbumSettingsResult use to rebuild an
 * instance.
 */
package com.zendavel.mobile.qumagieV2.data.album.myalbumsettings

import android.os.Parcel
import android.os.Parcelable

import com.zendavel.mobile.qumagie.network.model.myalbumsettings.GroupPermission
import com.zendavel.mobile.qumagie.network.model.myalbumsettings.UserPermission

/*
 * Settings of a user's album: owner, name, sharing permissions and, for smart albums, their config.
 */

data class MyAlbumSettings(
    val albumOwnerId: String,
    val albumName: String,
    val albumPermissionType: Int,
    val albumExpiration: String,
    val albumPassword: String?,
    val grantedUserPermissions: List<UserPermission>,
    val revokedUserPermissions: List<UserPermission>,
    val grantedGroupPermissions: List<GroupPermission>,
    val revokedGroupPermissions: List<GroupPermission>,
    val albumType: String,
    val smartAlbumConfig: Map<String, String>? = null
) : Parcelable {

    /**
     * The reads follow writeToParcel's order exactly, and the !! calls throw if a string written
     * as null is read into a non-null field.
     */
    @Suppress("UNCHECKED_CAST")
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt().let { size ->
            ArrayList<UserPermission>(size).apply {
                // Elements carry no null markers, so the count read just before must equal the
                // number of elements actually written, or later reads go out of step.
                repeat(size) { add(UserPermission.CREATOR.createFromParcel(parcel)) }
            }
        },
        parcel.readInt().let { size ->
            ArrayList<UserPermission>(size).apply {
                repeat(size) { add(UserPermission.CREATOR.createFromParcel(parcel)) }
            }
        },
        parcel.readInt().let { size ->
            ArrayList<GroupPermission>(size).apply {
                repeat(size) { add(GroupPermission.CREATOR.createFromParcel(parcel)) }
            }
        },
        parcel.readInt().let { size ->
            ArrayList<GroupPermission>(size).apply {
                repeat(size) { add(GroupPermission.CREATOR.createFromParcel(parcel)) }
            }
        },
        parcel.readString()!!,
        if (parcel.readInt() != 0) {
            // The size is only present when the flag before it was nonzero.
            val size = parcel.readInt()
            // readString returns nullable strings, so the map is built with nullable types and
            // then cast to the declared non-null type.
            LinkedHashMap<String?, String?>(size).apply {
                repeat(size) {
                    // Key then value, matching the write loop, and LinkedHashMap keeps the entries
                    // in the order they were written.
                    put(parcel.readString(), parcel.readString())
                }
            } as Map<String, String>
        } else null
    )

    /**
     * Any change in order or type here must be mirrored in the private constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(albumOwnerId)
        parcel.writeString(albumName)
        parcel.writeInt(albumPermissionType)
        parcel.writeString(albumExpiration)
        // albumPassword may be null, and the constructor reads it back without !!.
        parcel.writeString(albumPassword)
        // Lists are written as a size followed by the bare elements, without per-element markers
        parcel.writeInt(grantedUserPermissions.size)
        grantedUserPermissions.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(revokedUserPermissions.size)
        revokedUserPermissions.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(grantedGroupPermissions.size)
        grantedGroupPermissions.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(revokedGroupPermissions.size)
        revokedGroupPermissions.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(albumType)
        // For example, a config {a=1, b=2} writes 1, 2, "a", "1", "b", "2", while null writes only
        // 0.
        if (smartAlbumConfig == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(smartAlbumConfig.size)
            smartAlbumConfig.forEach { (k, v) ->
                parcel.writeString(k)
                parcel.writeString(v)
            }
        }
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * A companion named CREATOR gives the class the static CREATOR field Android looks up when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<MyAlbumSettings> {
        override fun createFromParcel(parcel: Parcel) = MyAlbumSettings(parcel)
        override fun newArray(size: Int): Array<MyAlbumSettings?> = arrayOfNulls(size)
    }
}
