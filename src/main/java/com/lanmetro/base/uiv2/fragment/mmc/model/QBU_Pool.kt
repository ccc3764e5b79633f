/*
 * Holds one pool's ID and byte counts as strings, parcelled as three strings in field order. On
 * read, a null string becomes empty so the non-null fields stay filled.
 */
package com.lanmetro.base.uiv2.fragment.mmc.model

import android.os.Parcel
import android.os.Parcelable

data class QBU_Pool(
	var poolID: String,

	var capacity_bytes: String,

	var freesize_bytes: String
) : Parcelable {
	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<QBU_Pool> {
			override fun createFromParcel(parcel: Parcel): QBU_Pool = QBU_Pool(
				parcel.readString() ?: "",
				parcel.readString() ?: "",
				parcel.readString() ?: ""
			)
			override fun newArray(size: Int): Array<QBU_Pool?> = arrayOfNulls(size)
		}
	}
	override fun describeContents() = 0
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(poolID)
		parcel.writeString(capacity_bytes)
		parcel.writeString(freesize_bytes)
	}
}
