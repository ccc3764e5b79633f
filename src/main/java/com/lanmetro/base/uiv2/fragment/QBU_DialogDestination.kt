/*
 * Describes a dialog fragment to open by a name and its fully qualified class name, with optional
 * arguments and an optional name to pop back to. It is Parcelable so it can be carried inside a
 * Bundle or Intent. writeToParcel and Creator.createFromParcel must keep the same field order:
 * name, className, args, popTo, then popInclusive written as an int, 1 or 0.
 */
package com.lanmetro.base.uiv2.fragment

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import androidx.fragment.app.DialogFragment

data class QBU_DialogDestination(
    val name: String,
    val className: String,
    val args: Bundle? = null,
    val popTo: String? = null,
    val popInclusive: Boolean = false
) : Parcelable {

    companion object {
        /**
         * The reified T supplies the class name to instantiate, and name defaults to T's simple
         * name.
         */
        inline fun <reified T : DialogFragment> create(
            name: String = T::class.java.simpleName,
            args: Bundle? = null, popTo: String? = null, popInclusive: Boolean = false
        ) = QBU_DialogDestination(
            name,
            T::class.java.name,
            args,
            popTo,
            popInclusive
        )

        @JvmField
        val CREATOR: Parcelable.Creator<QBU_DialogDestination> = Creator()
    }

    class Creator : Parcelable.Creator<QBU_DialogDestination> {
        override fun createFromParcel(parcel: Parcel) = QBU_DialogDestination(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readBundle(QBU_DialogDestination::class.java.classLoader),
            parcel.readString(),
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<QBU_DialogDestination?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        writeString(className)
        writeBundle(args)
        writeString(popTo)
        writeInt(if (popInclusive) 1 else 0)
    }
}
