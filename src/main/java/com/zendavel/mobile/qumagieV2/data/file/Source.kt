package com.zendavel.mobile.qumagieV2.data.file

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Where a file item lives: on this phone (Local) or on a server (Remote: a QTS or QNE system, or a
 * share link). `Source.Remote` alone stands for a server of no known kind.
 * Stored with its class name, in JSON as in a Parcel.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
sealed class Source : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(javaClass.name)
        val remote = this as? Remote
        dest.writeString(remote?.firmwareVersion ?: "")
        dest.writeString((this as? Remote.QTS)?.modelName ?: "")
    }

    object Local : Source()

    open class Remote(open val firmwareVersion: String = "") : Source() {

        data class QTS(
            override val firmwareVersion: String = "",
            val modelName: String = "",
        ) : Remote(firmwareVersion)

        data class QNE(
            override val firmwareVersion: String = "",
        ) : Remote(firmwareVersion)

        object ShareLink : Remote()

        companion object : Remote()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Source> = object : Parcelable.Creator<Source> {
            override fun createFromParcel(source: Parcel): Source {
                val name = source.readString()
                val firmware = source.readString() ?: ""
                val model = source.readString() ?: ""
                return when (name) {
                    Local::class.java.name -> Local
                    Remote.QTS::class.java.name -> Remote.QTS(firmware, model)
                    Remote.QNE::class.java.name -> Remote.QNE(firmware)
                    Remote.ShareLink::class.java.name -> Remote.ShareLink
                    else -> Remote
                }
            }

            override fun newArray(size: Int): Array<Source?> = arrayOfNulls(size)
        }
    }
}

/** Enterprise storage systems (model names "ES..."), which lack some video functions. */
fun Source.isESNas(): Boolean =
    this is Source.Remote.QTS && modelName.startsWith("es", ignoreCase = true)

/** Playing on DLNA renderers goes through the QTS media server; QNE, ES systems and the phone lack it. */
fun supportMultizone(source: Source): Boolean =
    source is Source.Remote.QTS && !source.isESNas()
