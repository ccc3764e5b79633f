/*
 * Pairs a connection type code with an address and makes the pair Parcelable, so it can travel in
 * fragment arguments and results.
 */
package com.lanmetro.base.uiv2.login

import android.os.Parcel
import android.os.Parcelable

data class ConnectMethod(val connectType:Int, val address:String):Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let {
            it.writeInt(connectType)
            it.writeString(address)
        }
    }

    class Creator: Parcelable.Creator<ConnectMethod> {
        override fun createFromParcel(parcel: Parcel): ConnectMethod {
            // Reads the int before the string, mirroring the order in writeToParcel; the !! throws
            // if that slot holds no string.
            return ConnectMethod(connectType = parcel.readInt(), address = parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ConnectMethod?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConnectMethod> = Creator()
    }
}
