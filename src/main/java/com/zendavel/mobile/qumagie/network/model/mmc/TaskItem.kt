/*
 * Holds one task entry that Gson fills from JSON, with each property bound to its key through
 * SerializedName, and lets it travel between Android components as a Parcelable. writeToParcel
 * writes the six strings in declaration order, and CREATOR reads them back in that same order
 * straight into the constructor, so the two sides must change together.
 */
package com.zendavel.mobile.qumagie.network.model.mmc

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TaskItem(
        @SerializedName("status")
        var status: String = "",
        @SerializedName("output")
        var output: String = "",
        @SerializedName("commands")
        var commands: String = "",
        @SerializedName("Queries")
        var queries: String = "",
        @SerializedName("name")
        var name: String = "",
        @SerializedName("mask")
        var mask: String = "") : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of these writes is the parcel layout that createFromParcel reads positionally.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(status)
        dest.writeString(output)
        dest.writeString(commands)
        dest.writeString(queries)
        dest.writeString(name)
        dest.writeString(mask)
    }

    companion object CREATOR : Parcelable.Creator<TaskItem> {
        override fun createFromParcel(parcel: Parcel): TaskItem {
            return TaskItem(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                    parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TaskItem?> {
            return arrayOfNulls(size)
        }
    }
}
