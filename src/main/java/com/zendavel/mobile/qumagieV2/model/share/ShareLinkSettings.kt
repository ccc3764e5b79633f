/*
 * Carries share-link settings between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must handle the fields in exactly the same order and with the same
 * types. The entry list is written as a presence flag, then a count, then each entry. Booleans
 * travel as 1 or 0 ints. The CREATOR field is how the framework rebuilds an instance.
 */
package com.zendavel.mobile.qumagieV2.model.share

import android.os.Parcel
import android.os.Parcelable

import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem
import com.lanmetro.common.library.datastruct.QCL_MediaEntry

data class  ShareLinkSettings(
        var entryList: ArrayList<QCL_MediaEntry>? = null,
        var password: String? = "",
        var albumName: String = "",
        var period: String = "",
        var selectLinkIndex: Int = 0,
        var isSSL: Boolean = false,
        var albumItem: MyAlbumItem? = null,
        var actionType: Int = 0,
        var toggleUpload: Int = 1,
        var uploadDestinationPath: String = "",
        var uploadMaxFileSize: Long = -1,
        var uploadQuota: Long = -1,
        var smartShareOnly: Boolean = false

) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list writes only the flag 0. An empty list writes 1 and then size 0, so it reads
        // back as an empty list, not null. A list of two entries writes 1, 2, entry, entry.
        if(entryList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            entryList?.run {
                parcel.writeInt(size)
            }
            // map is used here only for its side effect of writing each entry; its result is
            // discarded.
            entryList?.map {
                parcel.writeParcelable(it, flags)
            }
        }
        parcel.writeString(password)
        parcel.writeString(albumName)
        parcel.writeString(period)
        parcel.writeInt(selectLinkIndex)
        parcel.writeInt(if (isSSL) 1 else 0)
        // albumItem may be null, and writeParcelable records null so the reader gets null back.
        parcel.writeParcelable(albumItem, flags)
        parcel.writeInt(actionType)
        parcel.writeInt(toggleUpload)
        parcel.writeString(uploadDestinationPath)
        parcel.writeLong(uploadMaxFileSize)
        parcel.writeLong(uploadQuota)
        parcel.writeInt(if (smartShareOnly) 1 else 0)
    }

    /**
     * Reads values in the order writeToParcel wrote them; reordering either side shifts every
     * later field.
     */
    class Creator : Parcelable.Creator<ShareLinkSettings> {

        override fun createFromParcel(parcel: Parcel): ShareLinkSettings {
            return ShareLinkSettings(
                    parcel.let {
                        in1 ->
                        if (in1.readInt() == 0) {
                            null
                        } else {
                            val size = in1.readInt();
                            val msgListData = ArrayList<QCL_MediaEntry>(size)
                            for(i in 0 until size) {
                                // The !! throws if an entry reads back as null.
                                msgListData.add(in1.readParcelable<QCL_MediaEntry>(ShareLinkSettings::class.java.classLoader)!!)
                            }
                            msgListData
                        }
                    },
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readParcelable(ShareLinkSettings::class.java.classLoader),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ShareLinkSettings?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareLinkSettings> = Creator()
    }
}
