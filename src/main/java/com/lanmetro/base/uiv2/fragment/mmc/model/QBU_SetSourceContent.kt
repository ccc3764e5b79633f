/*
 * Holds a status string and a task list that Gson fills from the "status" and "task" keys. It
 * writes them to a Parcel as the status, then the task count, then each task in turn, and
 * createFromParcel reads back that same sequence.
 */
package com.lanmetro.base.uiv2.fragment.mmc.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class QBU_SetSourceContent(
    @SerializedName("status")
    var status:String?=null,
    @SerializedName("task")
    @JvmField
    var dataList: List<QBU_TaskList> = listOf()
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(status)
        // The count must come before the tasks so the reader knows how many to rebuild; an empty
        // list writes just 0.
        dest.writeInt(dataList.size)
        dataList.forEach {
            it.writeToParcel(dest,flags)
        }
    }


    companion object CREATOR : Parcelable.Creator<QBU_SetSourceContent> {
        override fun createFromParcel(parcel: Parcel): QBU_SetSourceContent {
            val tmpStatus = parcel.readString()
            val tmpSize = parcel.readInt()
            val tmpDataList = ArrayList<QBU_TaskList>(tmpSize)
            (0 until tmpSize).forEach {
                 tmpDataList.add(QBU_TaskList.CREATOR.createFromParcel(parcel))
            }
            return QBU_SetSourceContent(tmpStatus, tmpDataList)
        }

        override fun newArray(size: Int): Array<QBU_SetSourceContent?> {
            return arrayOfNulls(size)
        }

        @JvmField
        var NO_ERROR = "0"
        @JvmField
        var ERROR_NO_SOURCE = "-999"
    }

}
