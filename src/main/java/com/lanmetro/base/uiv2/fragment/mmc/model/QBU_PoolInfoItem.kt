/*
 * Wraps one QBU_Pool in a Parcelable item that adds no data of its own, so its parcel bytes are
 * exactly the pool's.
 */
package com.lanmetro.base.uiv2.fragment.mmc.model

import android.os.Parcel
import android.os.Parcelable

data class QBU_PoolInfoItem(var pool:QBU_Pool):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        pool.writeToParcel(dest,flags)
    }

    companion object CREATOR : Parcelable.Creator<QBU_PoolInfoItem> {
        override fun createFromParcel(parcel: Parcel): QBU_PoolInfoItem {
            // Reads back with the pool's own creator, mirroring writeToParcel.
            return QBU_PoolInfoItem(QBU_Pool.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<QBU_PoolInfoItem?> {
            return arrayOfNulls(size)
        }
    }
}
