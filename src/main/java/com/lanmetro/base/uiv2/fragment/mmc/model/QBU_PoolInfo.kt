/*
 * Bundles a pool-list reply: status, optional share count and pool items, parcelled for passing
 * between components. writeToParcel writes status, a 0/1 presence flag and then the share data,
 * then the item count followed by each item. createFromParcel reads in that order and uses the
 * count to know how many items to rebuild. An empty list writes 0 and reads back empty.
 */
package com.lanmetro.base.uiv2.fragment.mmc.model

import android.os.Parcel
import android.os.Parcelable

data class QBU_PoolInfo(
	var status: String? = null,
	var ShareNum: QBU_ShareNum? = null,
	var pool_info: List<QBU_PoolInfoItem> = emptyList()
) : Parcelable {
	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<QBU_PoolInfo> {
			override fun createFromParcel(parcel: Parcel): QBU_PoolInfo {
				val status = parcel.readString()
				val shareNum = if (parcel.readInt() == 0) null else QBU_ShareNum.CREATOR.createFromParcel(parcel)
				val poolInfoItemSize = parcel.readInt()
				val poolInfoItems = ArrayList<QBU_PoolInfoItem>(poolInfoItemSize)
				for (i in 0 until poolInfoItemSize) {
					poolInfoItems.add(QBU_PoolInfoItem.CREATOR.createFromParcel(parcel))
				}
				return QBU_PoolInfo(status, shareNum, poolInfoItems)
			}

			override fun newArray(size: Int): Array<QBU_PoolInfo?> = arrayOfNulls(size)
		}
	}

	override fun describeContents() = 0
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(status)
		if(ShareNum == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			// The safe call is needed because a mutable property cannot be smart-cast after the
			// null check.
			ShareNum?.writeToParcel(parcel, flags)
		}
		parcel.writeInt(pool_info.size)
		pool_info.forEach {
			it.writeToParcel(parcel, flags)
		}
	}
}
