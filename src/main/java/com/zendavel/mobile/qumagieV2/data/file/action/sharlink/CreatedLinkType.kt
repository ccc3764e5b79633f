/*
 * Lists the kinds of share link that can be created. Each kind is parceled as its constant name
 * string, and a companion helper maps a kind to a string resource id for display.
 */
package com.zendavel.mobile.qumagieV2.data.file.action.sharlink

import android.os.Parcel
import android.os.Parcelable
import com.zendavel.media.R

enum class CreatedLinkType: Parcelable {
    CREATED_LINK_NOTLINK,
    CREATED_LINK_UNKNOWN,
    CREATED_LINK_LOCAL,
    CREATED_LINK_EXTERNAL,
    CREATED_LINK_DDNS,
    CREATED_LINK_MYQNAPCLOUD,
    CREATED_LINK_SMART_SHARE;

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    override fun describeContents(): Int = 0;

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreatedLinkType> =object: Parcelable.Creator<CreatedLinkType>{
            override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<CreatedLinkType>(size)

        }

        /**
         * Returns 0 for CREATED_LINK_NOTLINK, so callers get no resource for it.
         * CREATED_LINK_UNKNOWN shares the external IP string with CREATED_LINK_EXTERNAL, and
         * CREATED_LINK_SMART_SHARE takes its string from a different R class than the others. The
         * when covers every constant without an else, so adding a constant needs a branch here.
         */
        fun displayName(type: CreatedLinkType): Int {
            return when(type) {
                CREATED_LINK_NOTLINK -> 0
                CREATED_LINK_LOCAL -> R.string.local_ip
                CREATED_LINK_EXTERNAL -> R.string.External_IP
                CREATED_LINK_UNKNOWN -> R.string.External_IP
                CREATED_LINK_DDNS -> R.string.ddns
                CREATED_LINK_MYQNAPCLOUD -> R.string.str_connect_via_myqnapcloud
                CREATED_LINK_SMART_SHARE -> com.zendavel.mobile.qumagie.R.string.smartshare
            }
        }
    }
}
