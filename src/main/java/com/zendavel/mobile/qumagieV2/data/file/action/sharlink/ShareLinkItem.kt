/*
 * Holds the details of one share link as mutable fields with defaults, and parcels them field by
 * field. writeToParcel and CREATOR.createFromParcel must handle the same fields in the same order,
 * because a Parcel is read back in sequence. The link type goes through CreatedLinkType's own
 * parceling, so in the stream it is just another string.
 */
package com.zendavel.mobile.qumagieV2.data.file.action.sharlink

import android.os.Parcel
import android.os.Parcelable

data class ShareLinkItem(
    var name:String = "",
    var link:String = "",
    var size:String = "",
    var type:CreatedLinkType = CreatedLinkType.CREATED_LINK_UNKNOWN,
    var typeDisplay:String = "",
    var startMs: Long =0L,
    var expiredMs: Long = 0L,
    var location:String = "",
    var creator:String = "",
    var ssid:String = "",
    var fileName: String = "",
    var listimage: Int = 0,
    var thumbLink:String = "",
    var allAvailable:Int = 0,
    var smartLink:String = "",
    var accessCode:String = ""
):Parcelable {
    override fun writeToParcel(dest:Parcel, flags:Int){
        dest.writeString(this.name)
        dest.writeString(this.link)
        dest.writeString(this.size)
        // Writes the type as its constant name string, which CreatedLinkType.CREATOR reads back as
        // the fourth value.
        this.type.writeToParcel(dest, flags)
        dest.writeString(typeDisplay)
        dest.writeLong(startMs)
        dest.writeLong(expiredMs)
        dest.writeString(location)
        dest.writeString(creator)
        dest.writeString(ssid)
        dest.writeString(fileName)
        dest.writeInt(listimage)
        dest.writeString(thumbLink)
        dest.writeInt(allAvailable)
        dest.writeString(smartLink)
        dest.writeString(accessCode)
    }

    override fun describeContents(): Int = 0
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareLinkItem> = object: Parcelable.Creator<ShareLinkItem> {
            override fun createFromParcel(parcel: Parcel): ShareLinkItem {
                // Arguments follow the constructor's parameter order, which matches the write
                // order above. Each !! throws if a string slot reads as null; writeToParcel only
                // writes non-null strings, since every string field is non-nullable.
                return ShareLinkItem(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    CreatedLinkType.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ShareLinkItem?> = arrayOfNulls(size)

        }
    }
}
