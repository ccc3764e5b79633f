/*
 * Carries the media entries from a "FileItem" JSON array. It writes them to a Parcel as a count
 * followed by each entry through writeParcelable, which records the entry's class so that the
 * reading side can rebuild it.
 */
package com.lanmetro.base.uiv2.fragment.mmc.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.lanmetro.common.library.datastruct.QCL_MediaEntry

data class QBU_ShareFolderDataList(
    @SerializedName("FileItem")
    var dataList: List<QCL_MediaEntry> = listOf()
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(dataList.size)
        dataList.forEach {
            dest.writeParcelable(it, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<QBU_ShareFolderDataList> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel) : QBU_ShareFolderDataList {
            val dataListSize = parcel.readInt()
            // entries read back as null are kept in the list
            val mutableDataList = ArrayList<QCL_MediaEntry?>(dataListSize)
            (0 until dataListSize).forEach {
                // The class loader lets readParcelable find the entry class that writeParcelable
                // recorded.
                val tmpFileItem = parcel.readParcelable<QCL_MediaEntry>(QBU_ShareFolderDataList::class.java.classLoader)
                mutableDataList.add(tmpFileItem)
            }

            // The unchecked cast is erased at runtime, so the list passes through without any
            // per-element check.
            return QBU_ShareFolderDataList(mutableDataList as List<QCL_MediaEntry>)
        }

        override fun newArray(size: Int): Array<QBU_ShareFolderDataList?> {
            return arrayOfNulls(size)
        }
    }
}
