/*
 * Holds a create-share-folder reply: status, error and an optional share count, filled by Gson
 * through the SerializedName keys. The "ShareNum" key lands in QBUShareNum. It is a Parcelable so
 * it can pass between components. writeToParcel and createFromParcel use one order: status, error,
 * then an int flag (0 absent, 1 present) followed by the nested share data.
 */
package com.lanmetro.base.uiv2.fragment.mmc.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class QBU_CreateShareFolder(
	@field:SerializedName("status")
	var status: String? = null,
	@field:SerializedName("error")
	var error: String? = null,
	@field:SerializedName("ShareNum")
	var QBUShareNum: QBU_ShareNum? = null
) : Parcelable {
	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<QBU_CreateShareFolder> {
			// Reads in exactly the order writeToParcel writes.
			override fun createFromParcel(parcel: Parcel) = QBU_CreateShareFolder(
				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt() == 0) null else QBU_ShareNum.CREATOR.createFromParcel(parcel)

			)

			override fun newArray(size: Int): Array<QBU_CreateShareFolder?> = arrayOfNulls(size)
		}
	}

	override fun describeContents() = 0

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(status)
		parcel.writeString(error)
		// The local copy allows the smart cast on the mutable property.
		val shareNum = QBUShareNum
		if(shareNum == null)
			parcel.writeInt(0)
		else {
			parcel.writeInt(1)
			shareNum.writeToParcel(parcel, flags)
		}
	}
}
