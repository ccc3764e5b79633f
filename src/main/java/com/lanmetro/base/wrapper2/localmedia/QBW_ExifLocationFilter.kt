package com.lanmetro.base.wrapper2.localmedia

import android.content.Context
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import com.lanmetro.common.library.database.data.QCL_DeviceAlbumItem
import com.lanmetro.common.library.localmedia.QCL_LocationBounds
import com.lanmetro.common.library.util.QCL_CountryPolygonUtil
import com.lanmetro.debugtools.DebugLog
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * Filters a candidate list of local media items by GPS location using lazy, on-demand EXIF
 * reading.
 *
 * EXIF is only read for the candidate items passed in, not for the entire library.
 *
 * Per-URI GPS coordinates are cached in [gpsCache] so repeated zoom-in / pan / re-search
 * gestures within the same session pay the I/O cost only once per item.
 *
 * ## Usage
 *
 * ```kotlin
 * val results = exifLocationFilter.filter(candidates, locationBounds)
 * ```
 *
 * ## Threading
 *
 * [filter] is a suspend function — must be called from a coroutine context. EXIF reads are
 * dispatched to [Dispatchers.IO] via [coroutineScope]. The [gpsCache] is a [ConcurrentHashMap]
 * so concurrent calls from different coroutines on the same instance are safe.
 *
 * Handles both plain file paths and SAF [Uri] strings (prefix `"content://"`).
 */
class QBW_ExifLocationFilter(private val context: Context) {

    companion object {
        private const val CONTENT_URI_PREFIX = "content://"

        /**
         * Number of candidates handed to [async] within one
         * [kotlinx.coroutines.coroutineScope] block before the next batch starts.
         */
        private const val EXIF_SCAN_CHUNK_SIZE = 100
    }

    /**
     * Cache: absolutePath (or content URI string) → `[lat, lng]`.
     * Empty sentinel `doubleArrayOf()` means "no GPS data" — avoids repeat I/O for files
     * without GPS tags.
     */
    private val gpsCache = ConcurrentHashMap<String, DoubleArray>()

    /**
     * Filters [candidates] by [locationBounds], reading EXIF lazily for each item.
     *
     * Items without GPS EXIF tags are excluded (no location proof = no match).
     * For [QCL_CountryPolygonUtil]-backed bounds ([QCL_LocationBounds.countryCode] non-null),
     * each item's extracted coordinates are tested against the country's actual boundary polygon
     * via [QCL_CountryPolygonUtil.containsPoint], so coordinates that fall inside the bounding box
     * but outside the country boundary (e.g. islands of adjacent countries) are excluded.
     *
     * EXIF reads are dispatched to [Dispatchers.IO]. Results are cached per path so repeated
     * zoom/pan gestures within a session do not re-read EXIF.
     */
    suspend fun filter(
        candidates: List<QCL_DeviceAlbumItem>,
        locationBounds: QCL_LocationBounds
    ): List<QCL_DeviceAlbumItem> {
        if (candidates.isEmpty()) return emptyList()
        val results = mutableListOf<QCL_DeviceAlbumItem>()
        // With 250 candidates this runs three chunks of 100, 100 and 50, so at most 100 reads are
        // queued on the IO pool at once.
        for (chunk in candidates.chunked(EXIF_SCAN_CHUNK_SIZE)) {
            val chunkResults = coroutineScope {
                // awaitAll keeps the order of chunk, so the results keep the same relative order
                // as candidates.
                chunk.map { item ->
                    async(Dispatchers.IO) {
                        if (isItemInBounds(item.fullPath, locationBounds)) item else null
                    }
                }.awaitAll().filterNotNull()
            }
            results.addAll(chunkResults)
        }
        DebugLog.log("filter: ${candidates.size} candidates → ${results.size} matched")
        return results
    }

    // -------------------------------------------------------------------------
    // Private helpers
    // -------------------------------------------------------------------------

    /**
     * Reads (or retrieves from cache) the GPS coordinates for the given path/URI and tests them
     * against [locationBounds].
     *
     * Uses [java.util.concurrent.ConcurrentHashMap.computeIfAbsent] (not `getOrPut`) so concurrent
     * coroutines on the same path share the same cache entry without data races.
     * Synchronous EXIF I/O inside `computeIfAbsent` is acceptable here because all callers are on
     * [Dispatchers.IO] threads.
     */
    private fun isItemInBounds(pathOrUri: String, locationBounds: QCL_LocationBounds): Boolean {
        // A failed or tagless read is cached as the sentinel too, so that path is never read again
        // for the life of this instance.
        val latLng: DoubleArray =
            gpsCache.computeIfAbsent(pathOrUri) { key ->
                try {
                    readExifLatLong(key) ?: noGpsSentinel
                } catch (e: IOException) {
                    DebugLog.log("isItemInBounds: cannot read EXIF for $key: ${e.message}")
                    noGpsSentinel
                } catch (e: Exception) {
                    // Any other exception is also turned into the sentinel, so one bad file cannot
                    // cancel the awaitAll of its whole chunk.
                    DebugLog.log("isItemInBounds: unexpected error for $key: $e")
                    noGpsSentinel
                }
            }
        // An empty array is the no-GPS sentinel, so items without location, or whose read failed,
        // never match.
        if (latLng.isEmpty()) return false // no GPS data
        val lat = latLng[0]
        val lng = latLng[1]
        val countryCode = locationBounds.countryCode
        // When a country code is set, the polygon test alone decides the result and the min and
        // max bounds are ignored.
        return if (countryCode != null) {
            QCL_CountryPolygonUtil.containsPoint(countryCode, lat, lng)
        } else {
            // Both ranges are inclusive, so a point lying exactly on an edge of the box counts as
            // inside.
            lat in locationBounds.minLat..locationBounds.maxLat &&
                    lng in locationBounds.minLng..locationBounds.maxLng
        }
    }

    /**
     * Sentinel [DoubleArray] stored when a file has no GPS EXIF tags or cannot be read.
     * Being empty, it is told apart from real coordinates by its length.
     */
    private val noGpsSentinel = doubleArrayOf()

    /**
     * Reads the EXIF GPS [lat, lng] pair from the given path or URI string.
     * Returns null if no GPS tags are present.
     */
    private fun readExifLatLong(pathOrUri: String): DoubleArray? {
        val exif = if (pathOrUri.startsWith(CONTENT_URI_PREFIX)) {
            val uri = Uri.parse(pathOrUri)
            // If the resolver gives no stream, the item is treated as having no GPS data.
            val inputStream = context.contentResolver.openInputStream(uri)
                ?: return null
            // The stream is closed once the tags have been parsed, so it is not kept open by the
            // cache.
            inputStream.use { ExifInterface(it) }
        } else {
            ExifInterface(pathOrUri)
        }
        return exif.latLong // DoubleArray? = [lat, lng]
    }
}
