/*
 * Holds a status, a folder count and the `DataList` groups of media entries, filled by Gson and
 * sent through a Parcel. Each ShareFolderDataList is written inline after a count and read back
 * through its CREATOR in the same order.
 */
package com.zendavel.mobile.qumagie.network.model.mmc

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ShareFolderList (
    @SerializedName("status")
    var status: String? = null,
    var folderCount: Int = 0,
    @SerializedName("DataList")
    var dataList: ArrayList<ShareFolderDataList> = arrayListOf()

) : Parcelable {
    /**
     * These are per-instance fields outside the primary constructor, so they are not parceled and
     * are left out of `equals`, `hashCode` and `toString`.
     */
    @JvmField
    var ERROR_NO_SOURCE = "-999"
    @JvmField
    var NO_ERROR = "0"

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        ArrayList<ShareFolderDataList>().apply {
            for(i in 1..parcel.readInt()) {
                add(ShareFolderDataList.CREATOR.createFromParcel(parcel))
            }
        },
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        // `folderCount` has no `@SerializedName`, so Gson matches it by its own field name; it is
        // parceled apart from the list size.
        parcel.writeInt(folderCount)
        parcel.writeInt(dataList.size)
        for(list in dataList){
            list.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShareFolderList> {
        override fun createFromParcel(parcel: Parcel): ShareFolderList {
            return ShareFolderList(parcel)
        }

        override fun newArray(size: Int): Array<ShareFolderList?> {
            return arrayOfNulls(size)
        }
    }

}
