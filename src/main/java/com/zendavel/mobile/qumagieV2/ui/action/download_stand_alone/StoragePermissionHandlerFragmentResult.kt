/*
 * Parcelable outcome of a storage permission request: whether access was granted, an optional path
 * and the action code. writeToParcel and createFromParcel share one field order.
 */
package com.zendavel.mobile.qumagieV2.ui.action.download_stand_alone

import android.os.Parcel
import android.os.Parcelable

data class StoragePermissionHandlerFragmentResult(
    val isGrant: Boolean,
    val path: String?,
    val action: Int
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoragePermissionHandlerFragmentResult> = Creator()
    }

    class Creator : Parcelable.Creator<StoragePermissionHandlerFragmentResult> {
        /**
         * Reads isGrant, then path, then action, mirroring writeToParcel. A written 1 gives
         * isGrant true and 0 gives false.
         */
        override fun createFromParcel(source: Parcel): StoragePermissionHandlerFragmentResult = StoragePermissionHandlerFragmentResult(
            source.readInt() != 0,
            source.readString(),
            source.readInt()
        )
        override fun newArray(size: Int): Array<StoragePermissionHandlerFragmentResult?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt((if (isGrant) 1 else 0))
        writeString(path)
        writeInt(action)
    }
}
