/*
 * Represents the possible outcomes of a cloud verification as Parcelable types, so a result can
 * travel through a Bundle or Intent and be rebuilt. Each subtype carries the qid it refers to.
 * Each writeToParcel writes its fields in a fixed order, and the matching CREATOR reads them back
 * in that same order. Booleans are stored as an int, with 1 for true and 0 for false.
 */
package com.zendavel.mobile.qumagieV2.ui.cloud

import android.os.Parcel
import android.os.Parcelable

interface CloudVerifyResult : Parcelable {
    val qid: String

    data class Success(override val qid: String) : CloudVerifyResult {
        /**
         * Returning 0 declares that the parcel holds no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(qid)
        }

        /**
         * Naming the companion CREATOR gives the JVM class a static CREATOR field, which is where
         * the Parcelable machinery looks for it.
         */
        companion object CREATOR : Parcelable.Creator<Success> {
            /**
             * Because of the !!, a null string read from the parcel throws NullPointerException
             * instead of producing a Success.
             */
            override fun createFromParcel(source: Parcel): Success = Success(source.readString()!!)
            override fun newArray(size: Int): Array<Success?> = arrayOfNulls(size)
        }
    }

    data class TokenExpired(override val qid: String, val qidAccount: String, val lossBiometricCapability: Boolean = false) :
        CloudVerifyResult {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order is qid, then qidAccount, then the flag as an int. For example,
         * TokenExpired("a", "b", true) writes "a", "b", 1 and reads back as an equal object.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(qid)
            dest.writeString(qidAccount)
            dest.writeInt(if (lossBiometricCapability) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<TokenExpired> {
            /**
             * Reads must mirror the writes exactly; reordering either side would swap qid and
             * qidAccount.
             */
            override fun createFromParcel(source: Parcel): TokenExpired = TokenExpired(source.readString()!!, source.readString()!!, source.readInt() != 0)

            override fun newArray(size: Int): Array<TokenExpired?> = arrayOfNulls(size)
        }
    }

    data class BiometricAuthRequired(override val qid: String) : CloudVerifyResult {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(qid)
        }

        companion object CREATOR : Parcelable.Creator<BiometricAuthRequired> {
            override fun createFromParcel(source: Parcel): BiometricAuthRequired = BiometricAuthRequired(source.readString()!!)

            override fun newArray(size: Int): Array<BiometricAuthRequired?> = arrayOfNulls(size)
        }
    }

    data class BiometricTokenExpired(override val qid: String, val showBiometricExpiredDialog: Boolean = false) : CloudVerifyResult {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(qid)
            // Defaults to false, which is written as 0.
            dest.writeInt(if (showBiometricExpiredDialog) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<BiometricTokenExpired> {
            override fun createFromParcel(source: Parcel): BiometricTokenExpired = BiometricTokenExpired(source.readString()!!, source.readInt() != 0)

            override fun newArray(size: Int): Array<BiometricTokenExpired?> = arrayOfNulls(size)
        }
    }

    data class NoNetwork(override val qid: String) : CloudVerifyResult {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(qid)
        }

        companion object CREATOR : Parcelable.Creator<NoNetwork> {
            override fun createFromParcel(source: Parcel): NoNetwork = NoNetwork(source.readString()!!)

            override fun newArray(size: Int): Array<NoNetwork?> = arrayOfNulls(size)
        }
    }

    /**
     * Inside this interface, a bare Error means this class, not kotlin.Error. Outside code names
     * it CloudVerifyResult.Error.
     */
    data class Error(override val qid: String) : CloudVerifyResult {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(qid)
        }

        companion object CREATOR : Parcelable.Creator<Error> {
            override fun createFromParcel(source: Parcel): Error = Error(source.readString()!!)

            override fun newArray(size: Int): Array<Error?> = arrayOfNulls(size)
        }
    }
}
