/*
 * Describes a fragment to build later as its class plus an optional argument bundle, and lets that
 * description travel through a Parcel. writeToParcel writes the class and then the bundle, CREATOR
 * reads them back in that order, and newInstance builds the fragment.
 */
package com.lanmetro.base.uiv2.common

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import androidx.fragment.app.Fragment

data class QBU_FragmentInfo(val clazz:Class<Fragment>, val argument:Bundle?):Parcelable {

    companion object {
        const val KEY_QBU_FRAGMENT_INFO="Qbu_Fragment_Info"
        @JvmField
        val CREATOR = object : Parcelable.Creator<QBU_FragmentInfo> {
            override fun createFromParcel(parcel: Parcel): QBU_FragmentInfo {
                // Reads must follow writeToParcel's order. The bundle is read with this class's
                // loader so Parcelables inside it can be resolved.
                return QBU_FragmentInfo(
                    parcel.readSerializable() as Class<Fragment>,
                    parcel.readBundle(QBU_FragmentInfo::class.java.classLoader)
                );
            }

            override fun newArray(size: Int): Array<QBU_FragmentInfo?> {
                return arrayOfNulls(size);
            }
        }
    }

    fun newInstance():Fragment{
        // Class.newInstance needs a public no-argument constructor. A null argument leaves the
        // fragment's arguments unset.
        val fragment = clazz.newInstance();
        argument?.let {
            fragment.arguments = argument;
        }
        return fragment;
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(clazz);
        dest.writeBundle(argument)
    }
}
