/*
 * Carries the options for a storage permission request as a Parcelable. writeToParcel and the
 * Creator must use the same field order.
 */
package com.zendavel.mobile.qumagieV2.ui.action.download_stand_alone

import android.os.Parcel
import android.os.Parcelable

data class StoragePermissionHandlerFragmentArgs(
    var targetPath: String? = null,
    var isCheckDownloadFolder: Boolean = false,
    var checkWriteAbility: Boolean = false,
    var ignoreManageAllNotification: Boolean = false,
    var action: Int = -1,
    var includeMediaLocation: Boolean = false
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoragePermissionHandlerFragmentArgs> = Creator()
    }

    class Creator : Parcelable.Creator<StoragePermissionHandlerFragmentArgs> {
        /**
         * Fields are read back in declaration order. Any non-zero int becomes true, and action is
         * restored exactly, so -1 stays -1.
         */
        override fun createFromParcel(source: Parcel): StoragePermissionHandlerFragmentArgs = StoragePermissionHandlerFragmentArgs(
            source.readString(),
            source.readInt() != 0,
            source.readInt() != 0,
            source.readInt() != 0,
            source.readInt(),
            source.readInt() != 0
        )
        override fun newArray(size: Int): Array<StoragePermissionHandlerFragmentArgs?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    /**
     * Each boolean is written as 1 or 0. Reordering or adding a field here needs the same change
     * in createFromParcel, or later fields are read from the wrong slots.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(targetPath)
        writeInt((if (isCheckDownloadFolder) 1 else 0))
        writeInt((if (checkWriteAbility) 1 else 0))
        writeInt((if (ignoreManageAllNotification) 1 else 0))
        writeInt(action)
        writeInt(if (includeMediaLocation) 1 else 0)
    }
}
