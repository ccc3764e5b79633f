/*
 * Wraps an optional TaskItem under the JSON key item and parcels it behind a leading int flag, 1
 * for present and 0 for absent, followed by the item's own fields.
 */
package com.zendavel.mobile.qumagie.network.model.mmc

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TaskList(
        @SerializedName("item")
        var item: TaskItem? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (item != null) {
            dest.writeInt(1)
            item!!.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<TaskList> {
        override fun createFromParcel(parcel: Parcel): TaskList {
            // The flag must be read first; when it is 1, the TaskItem creator consumes the next
            // six strings.
            val item: TaskItem? = if (parcel.readInt() == 0) null else TaskItem.CREATOR.createFromParcel(parcel)
            return TaskList(item)
        }

        override fun newArray(size: Int): Array<TaskList?> {
            return arrayOfNulls(size)
        }
    }
}
