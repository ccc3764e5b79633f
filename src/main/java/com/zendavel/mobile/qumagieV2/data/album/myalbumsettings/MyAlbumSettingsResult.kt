/*
 * Wraps album settings that may be absent, so a null result can travel through a Parcel. An int
 * flag is written first, and the full MyAlbumSettings payload follows only when the flag is 1.
 */
package com.zendavel.mobile.qumagieV2.data.album.myalbumsettings

import android.os.Parcel
import android.os.Parcelable

/*
 * Wrapper around optional album settings.
 */

data class MyAlbumSettingsResult(
    val settings: MyAlbumSettings? = null
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readInt().let {
            // A nonzero flag means the nested settings follow directly in the same parcel.
            if (it != 0) MyAlbumSettings.CREATOR.createFromParcel(parcel)
            else null
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val s = settings
        // A null value writes only 0, while a set value writes 1 and then all of the settings' own
        // fields.
        if (s == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            s.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MyAlbumSettingsResult> {
        override fun createFromParcel(parcel: Parcel) = MyAlbumSettingsResult(parcel)
        override fun newArray(size: Int): Array<MyAlbumSettingsResult?> = arrayOfNulls(size)
    }
}
