/*
 * Extensions that read fields from a QCL_MediaEntry: one picks a date string for a sort option,
 * three copy fields into SimpleMediaData, FolderData or SimpleData, and one checks whether a
 * thumbnail is available.
 */
package com.zendavel.mobile.qumagieV2.common.ext

import com.zendavel.mobile.qumagie.network.model.folder.FolderData
import com.zendavel.mobile.qumagie.network.model.photos.gridview.SimpleData
import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData
import com.lanmetro.common.library.datastruct.QCL_MediaEntry

fun QCL_MediaEntry.getDateDisplayString(sortOption: String): String {
    // "name" and "time" both show dateTime; an unknown option gives an empty string.
    return when (sortOption) {
        "name", "time" -> this.dateTime
        "modify" -> this.dateModified
        "dbtime" -> this.addToDbTime
        else -> ""
    }
}

fun QCL_MediaEntry.convertToSimpleMediaData(): SimpleMediaData {
    // Arguments are positional, so their order must match the SimpleMediaData constructor. uid is
    // passed both first and last, and the false, "" and null values are fixed for every entry.
    return SimpleMediaData(
        this.uid,
        this.id,
        this.mediaType,
        this.fileName,
        this.pictureTitle,
        this.duration,
        this.width,
        this.height,
        this.stack,
        this.stackCover,
        this.livePhoto,
        this.projectionType,
        this.task,
        this.favorite,
        this.yearMonth,
        this.yearMonthDay,
        this.dateTime,
        this.fileSize,
        this.prefix,
        this.code,
        this.lastUpdate,
        false,
        this.dimension,
        "",
        this.vcodec,
        this.livePhotoCodec,
        this.mime,
        null,
        this.motionPhoto,
        this.thumbToken,
        this.uid
    )
}

fun QCL_MediaEntry.convertToFolderData(): FolderData {
    // Only uid, prefix and thumbToken come from the entry; the other arguments are the same for
    // every entry.
    return FolderData(
        this.uid,
        102,
        false,
        "",
        this.prefix,
        this.thumbToken
    )
}

fun QCL_MediaEntry.convertToSimpleData(): SimpleData {
    return SimpleData(
        this.id,
        6
    )
}

/**
 * Only the exact string "1" counts; null or any other value gives false.
 */
fun QCL_MediaEntry.isThumbnailAvailable(): Boolean =
    scannedFlag == "1"
