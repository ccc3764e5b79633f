/*
 * Holds a status string and the list Gson fills from the `task` key, and lets both travel in a
 * Parcel. Each TaskList is written inline after a count, and the reader expects exactly that
 * count.
 */
package com.zendavel.mobile.qumagie.network.model.mmc

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SetSourceContent (
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("task")
    @JvmField
    var dataList: ArrayList<TaskList> = arrayListOf()
    ): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        ArrayList<TaskList>().apply {
            // `parcel.readInt()` is read once to set the range; a count of 0 reads no items.
            for(i in 0 until parcel.readInt()) {
                add(TaskList.CREATOR.createFromParcel(parcel))
            }
        },
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        // The count goes before the items so the reader knows how many TaskList entries to pull
        // back out.
        parcel.writeInt(dataList.size)
        for(list in dataList){
            list.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SetSourceContent> {
        override fun createFromParcel(parcel: Parcel): SetSourceContent {
            return SetSourceContent(parcel)
        }

        override fun newArray(size: Int): Array<SetSourceContent?> {
            return arrayOfNulls(size)
        }

        @JvmField
        var ERROR_NO_SOURCE = "-999"
        @JvmField
        var NO_ERROR = "0"
    }
}
