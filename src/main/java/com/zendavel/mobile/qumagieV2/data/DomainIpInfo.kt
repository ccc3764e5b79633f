/*
 * Holds the ways a device can be reached and moves them between Android components as a Parcel.
 * The addresses are local IPv4 and IPv6 lists, a cloud name, DDNS names and an external IP, each
 * with its own plain and SSL ports. The write and read steps must walk the fields in the same
 * fixed order.
 */
package com.zendavel.mobile.qumagieV2.data

import android.os.Parcel
import android.os.Parcelable

data class DomainIpInfo(
    var localIpList: List<String>? = null,
    var local_ipv6_list: List<String>? = null,
    var myQnapCloud: String? = null,
    var ddnsList: List<String>? = null,
    var externalIp: String? = null,
    var port: Int = -1,
    var sslPort: Int = -1,
    var extPort: Int = -1,
    var extSslPort: Int = -1
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DomainIpInfo> = object : Parcelable.Creator<DomainIpInfo> {
            override fun createFromParcel(parcel: Parcel): DomainIpInfo {
                // Arguments are read in exactly the order writeToParcel writes them: list, list,
                // string, list, string, then four ints. Reordering either side would shift every
                // later field into the wrong property.
                return DomainIpInfo(
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList(),
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<DomainIpInfo?> = arrayOfNulls(size)
        }

        const val CACHK_KEY = "DomainIPCache"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(localIpList)
        dest.writeStringList(local_ipv6_list)
        dest.writeString(myQnapCloud)
        dest.writeStringList(ddnsList)
        dest.writeString(externalIp)
        dest.writeInt(port)
        dest.writeInt(sslPort)
        dest.writeInt(extPort)
        dest.writeInt(extSslPort)
    }
}
