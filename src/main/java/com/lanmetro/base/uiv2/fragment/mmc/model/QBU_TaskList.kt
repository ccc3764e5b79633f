/*
 * Wraps an optional single task item, keyed "item" for Gson, and parcels it as a presence flag
 * ahead of the item's own fields.
 */
package com.lanmetro.base.uiv2.fragment.mmc.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class QBU_TaskList (@SerializedName("item")
                         var item : QBU_TaskItem? = null) : Parcelable {
    /**
     * Reads the flag written by writeToParcel: 0 yields a null item, and any other value delegates
     * to the item's creator, which consumes the following six strings.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else QBU_TaskItem.CREATOR.createFromParcel(parcel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (item == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            item?.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QBU_TaskList> {
        override fun createFromParcel(parcel: Parcel): QBU_TaskList {
            return QBU_TaskList(parcel)
        }

        override fun newArray(size: Int): Array<QBU_TaskList?> {
            return arrayOfNulls(size)
        }
    }
}
