package com.lanmetro.base.wrapper2.localmedia

import android.content.Context
import android.location.Geocoder
import com.lanmetro.common.library.database.data.QCL_DeviceAlbumItem
import com.lanmetro.common.library.localmedia.QCL_LocationBounds
import com.lanmetro.common.library.util.QCL_CountryPolygonUtil
import com.lanmetro.debugtools.DebugLog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Finds local media items matching location and/or date criteria.
 *
 * Accepts a location string that is resolved to bounds
 * and date strings in YYYY-MM-DD or YYYY-MM-DD/YYYY-MM-DD format.
 * Performs MediaStore filtering, then EXIF location filtering when a location is given.
 *
 * All operations use IO dispatcher.
 */
class QBW_LocalMediaFilter(private val context: Context) {

    private val locationResolver = QBW_LocationResolver(Geocoder(context, Locale.getDefault()))
    private val mediaStoreQuerier = QBW_MediaStoreQuerier(context)
    private val exifLocationFilter = QBW_ExifLocationFilter(context)

    @Volatile
    private var polygonInitialized = false

    private fun ensurePolygonInit() {
        // The check and the set are not atomic, so two concurrent first queries can both call
        // init; only visibility is guaranteed by the volatile flag.
        if (!polygonInitialized) {
            QCL_CountryPolygonUtil.init(context)
            polygonInitialized = true
        }
    }

    /**
     * Query local media items matching the given criteria.
     *
     * @param location Optional location string to resolve to bounds
     * @param date Optional date string in YYYY-MM-DD or YYYY-MM-DD/YYYY-MM-DD format
     * @param mediaType Optional media type filter passed to the MediaStore query
     * @param folderPaths Optional list of directory paths to search within
     * @return List of local media items matching all provided filters
     */
    suspend fun query(
        location: String? = null,
        date: String? = null,
        mediaType: String? = null,
        folderPaths: List<String>? = null
    ): List<QCL_DeviceAlbumItem> = withContext(Dispatchers.IO) {
        ensurePolygonInit()
        // Runs after the polygon init, so that init happens even when this check throws.
        require(location != null || date != null) {
            "At least one of location or date must be provided"
        }

        // Dates are read in the device's default timezone, so the range boundaries are local
        // midnights; a date that fails to parse is rejected with IllegalArgumentException.
        val (startMs, endMs) = parseDate(date)
        require(date.isNullOrEmpty() || startMs != null) { "Invalid date: $date" }

        // An empty location string counts as no location, so a call with location "" and no date
        // passes the check yet applies no filter at all.
        val bounds: QCL_LocationBounds? = if (!location.isNullOrEmpty()) {
            // An unresolvable location returns an empty list rather than falling back to a
            // date-only search.
            locationResolver.resolve(location) ?: run {
                DebugLog.log("query: could not geocode location='$location', returning empty list")
                return@withContext emptyList()
            }
        } else null

        // Bounds are passed here too so MediaStore can narrow candidates first; the EXIF pass
        // below then checks each remaining item.
        val mediaStoreResults = mediaStoreQuerier.query(startMs, endMs, mediaType, folderPaths, bounds)
        DebugLog.log("query: MediaStore returned ${mediaStoreResults.size} candidates")

        // Without a location, MediaStore results are final and EXIF reading is skipped.
        if (bounds == null) {
            return@withContext mediaStoreResults
        }

        val locationFiltered = exifLocationFilter.filter(mediaStoreResults, bounds)
        DebugLog.log("query: EXIF filter ${mediaStoreResults.size} → ${locationFiltered.size}")
        locationFiltered
    }

    private fun parseDate(date: String?): Pair<Long?, Long?> {
        if (date == null || date.isEmpty()) return Pair(null, null)
        val tz = TimeZone.getDefault()
        // Locale.US keeps digit parsing independent of the device locale. SimpleDateFormat is
        // lenient by default, so "2024-02-30" rolls over into March.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = tz }
        return try {
            if (date.contains("/")) {
                val parts = date.split("/")
                if (parts.size != 2) {
                    DebugLog.log("parseDate: invalid date range format: $date")
                    return Pair(null, null)
                }
                // The end is exclusive: "2024-03-01/2024-03-03" yields local midnight of the 1st
                // to local midnight of the 4th.
                val start = sdf.parse(parts[0])?.time
                val end = sdf.parse(parts[1])?.time
                if (start == null || end == null) {
                    DebugLog.log("parseDate: failed to parse date range: $date")
                    return Pair(null, null)
                }
                // End is the start of the day after the range's last day.
                Pair(start, nextDay(tz, end))
            } else {
                val start = sdf.parse(date)?.time
                if (start == null) {
                    DebugLog.log("parseDate: failed to parse date: $date")
                    return Pair(null, null)
                }
                // Single date: the range covers that one day.
                Pair(start, nextDay(tz, start))
            }
        } catch (e: Exception) {
            DebugLog.log("parseDate: invalid date=$date: $e")
            Pair(null, null)
        }
    }

    /** Returns the given time plus one calendar day in the given timezone. */
    private fun nextDay(tz: TimeZone, timeMs: Long): Long {
        val cal = Calendar.getInstance(tz)
        cal.timeInMillis = timeMs
        // Adding a calendar day, not 86,400,000 ms, keeps the boundary at midnight across
        // daylight-saving changes.
        cal.add(Calendar.DATE, 1)
        return cal.timeInMillis
    }

}
