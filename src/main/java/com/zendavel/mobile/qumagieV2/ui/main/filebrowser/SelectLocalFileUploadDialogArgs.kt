/*
 * Carries the settings for a local-file upload dialog through a Parcel. writeToParcel writes the
 * two nullable strings and then the two flags, and the nested Creator, exposed as CREATOR, reads
 * them back in the same order to rebuild an equal instance.
 */
package com.zendavel.mobile.qumagieV2.ui.main.filebrowser

import android.os.Parcel
import android.os.Parcelable

data class SelectLocalFileUploadDialogArgs(
    val uploadToString: String?,
    val albumId: String?,
    val videoOnly: Boolean,
    val downloadFolderAsRoot: Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uploadToString)
        dest.writeString(albumId)
        // Each Boolean is stored as an Int, 1 for true and 0 for false.
        dest.writeInt(if (videoOnly) 1 else 0)
        dest.writeInt(if (downloadFolderAsRoot) 1 else 0)
    }
    class Creator : Parcelable.Creator<SelectLocalFileUploadDialogArgs> {
        override fun createFromParcel(parcel: Parcel): SelectLocalFileUploadDialogArgs {
            // Reads must follow the write order exactly; swapping either pair would mix up the two
            // ids or the two flags.
            return SelectLocalFileUploadDialogArgs(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SelectLocalFileUploadDialogArgs?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectLocalFileUploadDialogArgs> =
            Creator()
    }
}
