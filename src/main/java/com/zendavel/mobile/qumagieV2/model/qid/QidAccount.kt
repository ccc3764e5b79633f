/*
 * Holds one account's profile, tokens and site as an immutable value that can travel between
 * Android components in a Parcel. writeToParcel writes the eleven fields in declaration order, and
 * Creator reads them back in that same order, so both lists must change together. CREATOR is the
 * static field Android looks up to rebuild instances.
 */
package com.zendavel.mobile.qumagieV2.model.qid

import android.os.Parcel
import android.os.Parcelable
import com.zendavel.mobile.qumagieV2.common.ext.encodePhone
import java.io.File

data class QidAccount(
    val account: String,
    val accessToken: String = "",
    val refreshToken: String = "",
    val nickName: String = "",
    val email: String = "",
    val phone: String = "",
    val thumbFile: File? = null,
    val site: String = "",
    val isCloudStorageAdded: Boolean = false,
    val timeUsed: String = "",
    val tokenRefreshBehavior: String? = null,
): Parcelable {
    /**
     * Uses account whenever nickName is empty.
     */
    val displayName: String
        get() = nickName.ifEmpty { account }

    /**
     * Uses the encodePhone result of phone, falling back to email when that result is empty.
     */
    val displayAccount: String
        get() = phone.encodePhone().ifEmpty { email }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(account)
        dest.writeString(accessToken)
        dest.writeString(refreshToken)
        dest.writeString(nickName)
        dest.writeString(email)
        dest.writeString(phone)
        // The File is written as a Serializable, so a null thumbFile reads back as null.
        dest.writeSerializable(thumbFile)
        dest.writeString(site)
        // Written as 1 or 0; the reader treats any nonzero value as true.
        dest.writeInt(if (isCloudStorageAdded) 1 else 0)
        dest.writeString(timeUsed)
        dest.writeString(tokenRefreshBehavior)
    }

    class Creator : Parcelable.Creator<QidAccount> {
        override fun createFromParcel(parcel: Parcel): QidAccount {
            // Arguments follow the write order, and every string but tokenRefreshBehavior is
            // asserted non-null.
            return QidAccount(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as File?,
                parcel.readString()!!,
                (parcel.readInt() != 0),
                parcel.readString()!!,
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<QidAccount?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QidAccount> = Creator()
    }
}
