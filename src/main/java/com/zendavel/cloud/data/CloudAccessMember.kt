/*
 * Describes one member with access to a cloud item: id, name, qid, type, a permission list and an
 * optional expiry. Jackson can read it from JSON, and Android components can pass it as a
 * Parcelable. writeToParcel and createFromParcel must keep the same field order, because Parcel
 * reads are positional.
 */
package com.zendavel.cloud.data

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date

class CloudAccessMember
constructor(val id: String = "",
            val name: String = "",
            val qid: String = "",
            val type: String = "user",
            val permissions: List<String> = emptyList(),
            @JsonProperty("expires_at") val expiresAt: Date? = null) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(name)
            writeString(qid)
            writeString(type)
            writeStringList(permissions)
            // A null expiresAt is written as a null Serializable and comes back as null through
            // the Date? cast in createFromParcel.
            writeSerializable(expiresAt)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CloudAccessMember> {
        override fun createFromParcel(source: Parcel): CloudAccessMember = CloudAccessMember(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.createStringArrayList()!!,
                source.readSerializable() as Date?)

        override fun newArray(size: Int): Array<CloudAccessMember?> = arrayOfNulls(size)
    }
}
