/*
 * Holds where a face tag rectangle sits on an image, plus its media entry and name, and passes
 * them between Android components as a Parcelable. Only imageOffset, rectSize, mediaEntry and name
 * go into a parcel, and the parcel constructor must read them in the same order that writeToParcel
 * writes them.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.model

import android.os.Parcel
import android.os.Parcelable
import com.lanmetro.common.library.datastruct.QCL_MediaEntry

class AddFaceTagObject() : Parcelable {

    lateinit var imageOffset: FloatArray
    lateinit var imageWindowSize: List<Int>
    var rectSize = 0f
    lateinit var rectCenter: List<Int>

    // the image start position(left, top) for click the rect in x,y
    lateinit var startPos: List<Int>

    lateinit var mediaEntry: QCL_MediaEntry
    var name: String = ""

    constructor(parcel: Parcel) : this() {
        // A null array from the parcel becomes an empty array, so imageOffset is set after
        // unparceling.
        imageOffset = parcel.createFloatArray() ?: FloatArray(0)

        rectSize = parcel.readFloat()

        // Throws if the parcel held a null entry.
        mediaEntry = parcel.readParcelable(QCL_MediaEntry::class.java.classLoader)!!

        name = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloatArray(imageOffset)
        parcel.writeFloat(rectSize)
        parcel.writeParcelable(mediaEntry, flags)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AddFaceTagObject> {
        override fun createFromParcel(parcel: Parcel): AddFaceTagObject {
            return AddFaceTagObject(parcel)
        }

        override fun newArray(size: Int): Array<AddFaceTagObject?> {
            return arrayOfNulls(size)
        }
    }
}
