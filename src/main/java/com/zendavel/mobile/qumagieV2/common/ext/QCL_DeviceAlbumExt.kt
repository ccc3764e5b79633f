/*
 * Builds QCL_DeviceAlbumItem records from local folder path strings. Each record gets a root type,
 * an album name taken from the last path segment, and a prefix from the parent path. The
 * single-path version checks against the SD root and the storage paths from QCL_StorageHelper. The
 * list version checks only the internal storage root from QCL_SAFFunc. Two helpers test whether a
 * record's size or duration fields are unusable.
 */
package com.zendavel.mobile.qumagieV2.common.ext

import android.content.Context

import com.lanmetro.common.library.database.data.QCL_DeviceAlbumItem
import com.lanmetro.common.library.sdcard.QCL_SAFFunc
import com.lanmetro.common.library.sdcard.QCL_StorageHelper

fun String.toDeviceAlbumItem(ctx: Context): QCL_DeviceAlbumItem {
    QCL_StorageHelper.determineStorageOptions(ctx)

    var rootPath = QCL_StorageHelper.getSDRoot(ctx, true) ?: ""
    val paths = QCL_StorageHelper.getPaths()
    var rootType = 0

    // A path under the SD root keeps type 0 and that root. Otherwise the type is 1 and rootPath
    // becomes the first storage path that prefixes it, or "" if none does.
    if (!this.startsWith(rootPath)) {
        // not under the SD root: use the first matching storage path, or none
        rootType = 1
        rootPath = ""
        for (path in paths) {
            if (this.startsWith(path)) {
                rootPath = path
                break
            }
        }
    }
    val parsePathResult = this.parsePath()

    return QCL_DeviceAlbumItem().apply {
        fullPath = this@toDeviceAlbumItem
        this.rootPath = rootPath
        folderType = rootType
        // last() throws on an empty list, so parsePath must return at least one segment.
        albumName = parsePathResult.path.last()
        prefix = parsePathResult.parentPath()
    }
}

fun List<String>.toDeviceAlbumList(ctx: Context): List<QCL_DeviceAlbumItem> {
    QCL_SAFFunc.getStorageInfo(ctx)
    val rootPath = QCL_SAFFunc.getInternalStorageRoot()
    // Produces one item per input path, in input order; unlike toDeviceAlbumItem, it leaves
    // rootPath unset.
    return buildList {
        val data = this@toDeviceAlbumList
        data.forEach { pathStr ->
            // 0 under the internal storage root, 1 otherwise
            val rootType = if (pathStr.startsWith(rootPath))
                0
            else
                1

            val parsePathResult = pathStr.parsePath()
            add(QCL_DeviceAlbumItem().apply {
                fullPath = pathStr
                folderType = rootType
                albumName = parsePathResult.path.last()
                prefix = parsePathResult.parentPath()
            })
        }
    }
}

/**
 * True if either dimension is null, empty or "0"; for example, width "1920" with height "0" gives
 * true.
 */
fun QCL_DeviceAlbumItem.hasInvalidWidthHeight(): Boolean =
    width.isNullOrEmpty() || width == "0" ||
            height.isNullOrEmpty() || height == "0"

fun QCL_DeviceAlbumItem.hasInvalidDuration(): Boolean =
    duration.isNullOrEmpty()
