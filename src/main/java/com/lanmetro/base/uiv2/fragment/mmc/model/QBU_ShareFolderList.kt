/*
 * Holds a share folder listing: a status, a folder count and nested data lists of media entries.
 * It writes to a Parcel as the status, the count, the list size, then each nested list through its
 * own writeToParcel, and createFromParcel reads that same order back.
 */
package com.lanmetro.base.uiv2.fragment.mmc.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class QBU_ShareFolderList(
    @SerializedName("status")
    var status:String?=null,
    var folderCount:Int=0,
    @SerializedName("DataList")
    @JvmField
    var dataList: List<QBU_ShareFolderDataList> = listOf()
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(status)
        // folderCount has no SerializedName, so Gson matches it by its field name; it is separate
        // from the list size that is also written.
        dest.writeInt(folderCount)
        dest.writeInt(dataList.size)
        dataList.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<QBU_ShareFolderList> {
        override fun createFromParcel(parcel: Parcel): QBU_ShareFolderList {
            val tmpStatus = parcel.readString()
            val tmpFolderCount = parcel.readInt()
            val tmpDataListSize = parcel.readInt()

            val tmpDataList = ArrayList<QBU_ShareFolderDataList>(tmpDataListSize)
            (0 until tmpDataListSize).forEach {
                val tmpData = QBU_ShareFolderDataList.CREATOR.createFromParcel(parcel)
                tmpDataList.add(tmpData)
            }
            return QBU_ShareFolderList(
                tmpStatus,
                tmpFolderCount,
                tmpDataList
            )
        }

        override fun newArray(size: Int): Array<QBU_ShareFolderList?> {
            return arrayOfNulls(size)
        }
    }

    // define the share folder error no.
    @JvmField
    var NO_ERROR:String =  "0"
    /**
     * These codes are instance properties outside the constructor and are not written to the
     * Parcel, so a rebuilt object holds their default values.
     */
    @JvmField
    var ERROR_NO_SOURCE:String = "-999"
}
