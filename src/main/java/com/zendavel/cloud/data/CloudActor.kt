/*
 * Writes the four strings in field order and reads them back in that same order; changing one
 * order without the other would mix up the fields.
 */
package com.zendavel.cloud.data

import android.os.Parcel
import android.os.Parcelable

/**
 * Who owns, created, updated or recycled a cloud object or space.
 */
data class CloudActor(
    val id: String = "",
    val name: String = "",
    val qid: String = "",
    val type: String = "user"
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(qid)
        dest.writeString(type)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CloudActor> {
        /**
         * Each read is forced non-null, which holds for parcels from writeToParcel since no field
         * can be null.
         */
        override fun createFromParcel(source: Parcel): CloudActor = CloudActor(
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!
        )

        override fun newArray(size: Int): Array<CloudActor?> = arrayOfNulls(size)
    }
}
