package com.lanmetro.base.wrapper2.localmedia

import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

import com.lanmetro.common.library.database.data.QCL_DeviceAlbumItem
import com.lanmetro.common.library.localmedia.QCL_LocationBounds
import com.lanmetro.debugtools.DebugLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Stateless MediaStore query.
 *
 * Returns [QCL_DeviceAlbumItem] directly (fullPath, bucketId, size, duration),
 * pre-filtered by date / folder / location where MediaStore supports it.
 *
 * One instance per [android.content.Context]. The class is stateless — [query]
 * can be called any number of times without side effects.
 */
class QBW_MediaStoreQuerier(private val context: Context) {

    /**
     * Queries MediaStore for local path items, applying SQL-level filters
     * (date range, folder paths, coarse location).
     *
     * @param dayStart       inclusive start of day (epoch ms), or null
     * @param dayEnd         exclusive end of day (epoch ms), or null
     * @param mediaType      "photo" | "video" | null; null queries both types
     * @param folderPaths    if non-null, only items whose full path contains
     *                       "<folder>/" for any of these folder paths are returned
     *                       (SQL-level LIKE on all API levels)
     * @param locationBounds if non-null and below API 29, images are restricted to
     *                       those with a non-zero latitude/longitude; otherwise ignored
     */
    suspend fun query(
        dayStart: Long?,
        dayEnd: Long?,
        mediaType: String?,
        folderPaths: List<String>?,
        locationBounds: QCL_LocationBounds?
    ): List<QCL_DeviceAlbumItem> = withContext(Dispatchers.IO) {

        val results = mutableListOf<QCL_DeviceAlbumItem>()
        val selectionParts = mutableListOf<String>()
        val selectionArgs = mutableListOf<String>()

        // --- Date filter: use MediaStore.MediaColumns.DATE_TAKEN (INTEGER ms since epoch) ---
        if (dayStart != null && dayEnd != null) {
            // The date filter applies only when both bounds are given, so a single bound is
            // ignored. Rows with a null datetaken never match.
            selectionParts += "datetaken >= ? AND datetaken < ?"
            selectionArgs += dayStart.toString()
            selectionArgs += dayEnd.toString()
        }

        // --- Folder path filter: works on all API levels (_data LIKE) ---
        if (!folderPaths.isNullOrEmpty()) {
            val pathClauses = folderPaths.joinToString(" OR ") { "_data LIKE ?" }
            selectionParts += "($pathClauses)"
            // Each folder becomes "%<folder>/%", so a folder matches anywhere in the path and the
            // trailing slash keeps "/a/b" from matching "/a/bc". Args are added in the same order
            // as the OR'd placeholders.
            folderPaths.forEach { fp -> selectionArgs += "%$fp/%" }
        }

        // An empty filter list gives a null selection, which makes MediaStore return every row
        // rather than none.
        val selection = selectionParts.joinToString(" AND ").takeIf { it.isNotEmpty() }
        // Null rather than an empty array, which keeps the args paired with a null selection.
        val selArgs = selectionArgs.takeIf { it.isNotEmpty() }?.toTypedArray()

        DebugLog.log("query: selection=$selection, args=${selArgs?.contentToString()}")

        // --- Location filter (below API 29): only images with a usable GPS position ---
        val locationSelection = if (locationBounds != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Only the image query gets these extra conditions. They add no placeholders, so
            // selArgs still lines up for both the image and video queries.
            if (selection != null)
                "$selection AND latitude IS NOT NULL AND longitude IS NOT NULL AND NOT (latitude = 0 AND longitude = 0)"
            else
                "latitude IS NOT NULL AND longitude IS NOT NULL AND NOT (latitude = 0 AND longitude = 0)"
        } else {
            selection
        }

        // Any mediaType other than "video" or "photo", including null, queries both images and
        // videos. Images are appended before videos, so the result is not sorted by date across
        // the two types.
        if (mediaType != "video") {
            queryUri(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                locationSelection,
                selArgs,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.BUCKET_ID,
                itemType = 1,
                results
            )
        }
        if (mediaType != "photo") {
            queryUri(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                selection,   // location filter is not applied to videos
                selArgs,
                MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media.BUCKET_ID,
                itemType = 2,
                results
            )
        }

        // If a query fails, the items from the other media type are still returned, and the caller
        // cannot tell a failure from an empty result.
        return@withContext results
    }

    private fun queryUri(
        uri: Uri,
        selection: String?,
        selArgs: Array<String>?,
        dateColumn: String,
        bucketIdColumn: String,
        itemType: Int,
        results: MutableList<QCL_DeviceAlbumItem>
    ) {
        val projection = listOfNotNull(
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.SIZE,
            bucketIdColumn,
            // Images have a duration column only from Android 10; asking for it below fails the query.
            MediaStore.MediaColumns.DURATION.takeIf { itemType == 2 || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q },
        ).toTypedArray()
        val sortOrder = "$dateColumn DESC"

        try {
            context.contentResolver.query(uri, projection, selection, selArgs, sortOrder)?.use { cursor ->
                DebugLog.log("queryUri: uri=$uri, count=${cursor.count}, selection=$selection")
                val dataIdx = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
                val nameIdx = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)
                val sizeIdx = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)
                val bucketIdx = cursor.getColumnIndexOrThrow(bucketIdColumn)
                // Not getColumnIndexOrThrow: a missing DURATION column gives -1, and then the
                // item's duration is left unset.
                val durIdx = cursor.getColumnIndex(MediaStore.MediaColumns.DURATION)
                // results may already hold items from an earlier call, so the logged count covers
                // only the rows added by this query.
                val startSize = results.size
                while (cursor.moveToNext()) {
                    // Rows without a file path are skipped, since fullPath is the item's key
                    // field.
                    val fullPath = cursor.getString(dataIdx) ?: continue
                    val albumName = cursor.getString(nameIdx) ?: ""
                    val sizeBytes = cursor.getLong(sizeIdx)
                    val bucketId = cursor.getString(bucketIdx) ?: ""
                    // Duration is only set when the column exists
                    val duration = if (durIdx >= 0) cursor.getString(durIdx) ?: "0" else null

                    results += QCL_DeviceAlbumItem().apply {
                        this.fullPath = fullPath
                        this.albumName = albumName
                        this.size = sizeBytes
                        this.bucketId = bucketId
                        this.itemType = itemType
                        if (duration != null) this.duration = duration
                    }
                }
                DebugLog.log("queryUri: ${cursor.count} rows → ${results.size - startSize} valid items")
            }
        } catch (e: Exception) {
            DebugLog.log("queryUri failed for $uri: $e")
        }
    }
}
