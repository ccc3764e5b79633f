/*
 * Wraps the media entries Gson reads from the `FileItem` key and lets them travel in a Parcel. The
 * Parcel holds a count and then each entry, written with its class name.
 */
package com.zendavel.mobile.qumagie.network.model.mmc

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.lanmetro.common.library.datastruct.QCL_MediaEntry

data class ShareFolderDataList (
    @SerializedName(value = "FileItem")
    var dataList: ArrayList<QCL_MediaEntry> = arrayListOf(),
) : Parcelable {

    constructor(parcel: Parcel) : this(
            arrayListOf<QCL_MediaEntry>().apply {
                // With a count of 0 the range `1..0` is empty, so no entry is read.
                for(i in 1..parcel.readInt()) {
                    // The class loader resolves the entry class named in the Parcel; a null result
                    // is skipped, so the list can end up shorter than the count.
                    parcel.readParcelable<QCL_MediaEntry>(ShareFolderDataList::class.java.classLoader)?.let { add(it) }
                }
            }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(dataList.size)
        for(fileItem in dataList) {
            parcel.writeParcelable(fileItem, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShareFolderDataList> {
        override fun createFromParcel(parcel: Parcel): ShareFolderDataList {
            return ShareFolderDataList(parcel)
        }

        override fun newArray(size: Int): Array<ShareFolderDataList?> {
            return arrayOfNulls(size)
        }
    }
}
