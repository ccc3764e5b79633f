/*
 * Models the metadata of a file item as a sealed hierarchy. Each subclass carries the fields its
 * source provides, on top of the shared modified time, size and owner. Every subclass is
 * Parcelable, so it can be passed between Android components. Each one round-trips through Jackson
 * JSON via TypeConverter, which stores the subclass name as a type id. Display strings derived
 * from time and size are computed lazily and kept out of JSON. A FileItem extension gives typed
 * access to the FileQne subclass.
 */
package com.zendavel.mobile.qumagieV2.data.file

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.module.kotlin.readValue
import com.zendavel.mobile.qumagieV2.common.ext.toFormatDate
import com.zendavel.mobile.qumagieV2.common.ext.toSizeString
import com.zendavel.mobile.qumagieV2.common.ext.toTagDate
import com.zendavel.mobile.qumagieV2.util.JacksonUtil
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Writes the subclass name as the type id, which jsonToAttrs needs in order to rebuild the right
 * subclass from the sealed base type.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME)
sealed class Attrs(
    open var modifiedTime: Long = -1,
    open var fileSize: Long = 0,
    open var owner: String = "",
) : Parcelable {
    /**
     * Each lazy display value is computed on its first read and then kept, so later changes to
     * modifiedTime or fileSize do not show in it.
     */
    @get:JsonIgnore
    val formattedScrollTagDate: String by lazy {
        modifiedTime.toTagDate()
    }

    @get:JsonIgnore
    val formattedModifiedTime: String by lazy {
        modifiedTime.toFormatDate()
    }

    @get:JsonIgnore
    val formattedSize: String by lazy {
        fileSize.toSizeString()
    }


    @Parcelize
    open class USB(
        var diskNum: Int,
        override var modifiedTime: Long = -1,
        override var fileSize: Long = 0,
    ) : Attrs(modifiedTime, fileSize)

    @Parcelize
    class LocalFile(
        override var modifiedTime: Long = -1,
        override var fileSize: Long,
    ) : Attrs(modifiedTime, fileSize)

    @Parcelize
    class File(
        override var modifiedTime: Long = -1,
        override var fileSize: Long = 0,
        var qsyncShareId: String = "",
        override var owner: String = "",
    ) : Attrs(modifiedTime, fileSize, owner), Parcelable

    @Parcelize
    class Photo(
        override var fileSize: Long = 0,
        var qsyncShareId: String = "",
        override var modifiedTime: Long = -1,
        override var owner: String = "",
        val support360: Boolean = false
    ) : Attrs(modifiedTime, fileSize, qsyncShareId), Parcelable

    @Parcelize
    class Video(
        override var fileSize: Long = 0,
        var qsyncShareId: String = "",
        override var modifiedTime: Long = -1,
        override var owner: String = "",
        val width: Int = 0,
        val height: Int = 0,
        val bitRate: Int = 0,
        val rotate: Int = 0,
        val videoCodec: String = "",
        val audioCodec: String = "",
        val resolutionBit: Long = 0,
        var isSupportRtt: Boolean = false,
        var supportHardwareTranscode: Boolean = false,
        val duration: Long = 0,
        val support360: Boolean = false,
    ) : Attrs(modifiedTime, fileSize, qsyncShareId), Parcelable


    @Parcelize
    open class ShareFolder(
        val permissionBit: Int = 0,
        override var modifiedTime: Long = -1,
        override var fileSize: Long = 0,
    ) : Attrs(modifiedTime, fileSize), Parcelable

    @Parcelize
    class RecentFile(
        override var modifiedTime: Long = -1,
        override var fileSize: Long = 0,
        var recordTime: Long = -1,
        var recentType: RecentType,
        val doPathRefined: Boolean = false,
        var qsyncShareId: String = "",
        override var owner: String = "",
    ) : Attrs(modifiedTime, fileSize, owner), Parcelable {

        /**
         * Not written to the parcel or to JSON; it is rebuilt lazily from recordTime on first read
         * after the object is recreated.
         */
        @IgnoredOnParcel
        @get:JsonIgnore
        val formattedRecordDate: String by lazy {
            recordTime.toFormatDate()
        }
    }

    @Parcelize
    open class FileQne(
        override var modifiedTime: Long = -1,
        override var fileSize: Long = 0,
        override var owner: String = "",
        open var protocol: String = "",
        open var writable: Boolean = false,
        open var supportThumb: Boolean = false,
        var iconUrl: String = "",
    ) : Attrs(modifiedTime, fileSize, owner), Parcelable

    @Parcelize
    open class ShareLinkFile(
        val linkName: String,
        override var modifiedTime: Long = -1,
        val prefix: String = "",
        val fid: String = "",
        override var fileSize: Long = 0,
        val duration: Int = 0,
        val resolutionBit: Long = 0,
    ) : Attrs(modifiedTime), Parcelable

    @Parcelize
    class RemoteFolder(
        var isEnable: Boolean,
        val protocol: String,
        val isCached: Boolean = false,
        val isShared: Boolean = false,
        var iconUrl: String = "",
    ) : Attrs(), Parcelable

    class TypeConverter {

        @Throws(JsonProcessingException::class)
        fun attrsToJson(attrs: Attrs): String {
            return JacksonUtil.getJsonMapper().writeValueAsString(attrs)
        }

        @Throws(JsonProcessingException::class)
        fun jsonToAttrs(jsonString: String?): Attrs? {
            return jsonString?.run {
                JacksonUtil.getJsonMapper().readValue<Attrs>(this)
            }
        }
    }
}


/**
 * Safe cast that yields null when attr is null or holds any other Attrs subclass, so callers must
 * handle null.
 */
fun FileItem.QneAttr(): Attrs.FileQne? {
    return this.attr as? Attrs.FileQne
}
