/*
 * Holds one media item's fields as a mutable data class and copies them into a QCL_MediaEntry.
 * Most fields are strings, many nullable, defaulting to empty or null, while mediaType starts as
 * "photo", scannedFlag as "1" and motionPhoto as "0". yearMonth, yearMonthDay and stableID
 * override BaseMediaData members and are read-only.
 */
package com.zendavel.mobile.qumagieV2.model.photo

import com.lanmetro.common.library.datastruct.QCL_MediaEntry

/**
 * stableID has no default, so every caller must pass it.
 */
data class SimpleMediaData constructor(
    var uid: String = "",
    var id: String = "",
    var mediaType: String = "photo",
    var fileName: String? = "",
    var title: String = "",
    var duration: String? = null,
    var width: String? = null,
    var height: String? = null,
    var stack: String? = null,
    var stackCover: String? = null,
    var livePhoto: String? = null,
    var projectionType: String? = null,
    var task: String? = null,
    var favorite: String? = null,
    override val yearMonth: String? = null,
    override val yearMonthDay: String? = null,
    var dateTime: String? = "",
    var fileSize: String? = "",
    var prefix: String? = "",
    var code: String? = "",
    var lastUpdate: String? = "",
    var isSelected: Boolean = false,
    var dimension: String = "",
    var dateDisplayString: String = "",
    var vCodec: String? = "",
    var livePhotoCodec: String? = "",
    var mimeTypes: String? = "",
    var scannedFlag: String? = "1",
    var motionPhoto: String = "0",
    var thumbToken: String? = null,
    override val stableID: String,
    var keywords: String? = null
) : BaseMediaData() {
    /**
     * Reads every value from the data argument, not from the receiver, so a.convertToMediaEntry(b)
     * yields b's values. isSelected, dateDisplayString and stableID are not copied.
     */
    fun convertToMediaEntry(data: SimpleMediaData): QCL_MediaEntry {
        // A new entry is built on each call, so changes to it do not reach the source object.
        val iData = QCL_MediaEntry()
        iData.uid = data.uid
        iData.id = data.id
        iData.mediaType = data.mediaType
        iData.fileName = data.fileName
        // The target names differ from the source names here (title to pictureTitle), and also on
        // the vCodec and mimeTypes lines below.
        iData.pictureTitle = data.title
        iData.duration = data.duration
        iData.width = data.width
        iData.height = data.height
        iData.stack = data.stack
        iData.stackCover = data.stackCover
        iData.livePhoto = data.livePhoto
        iData.projectionType = data.projectionType
        iData.task = data.task
        iData.favorite = data.favorite
        iData.yearMonth = data.yearMonth
        iData.yearMonthDay = data.yearMonthDay
        iData.dateTime = data.dateTime
        iData.fileSize = data.fileSize
        iData.prefix = data.prefix
        iData.code = data.code
        iData.lastUpdate = data.lastUpdate
        iData.dimension = data.dimension
        iData.vcodec = data.vCodec
        iData.livePhotoCodec = data.livePhotoCodec
        iData.mime = data.mimeTypes
        iData.scannedFlag = data.scannedFlag
        iData.motionPhoto = data.motionPhoto
        iData.thumbToken = data.thumbToken
        iData.keywords = data.keywords
        return iData
    }
}
