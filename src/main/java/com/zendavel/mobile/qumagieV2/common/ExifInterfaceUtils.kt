package com.zendavel.mobile.qumagieV2.common

import androidx.exifinterface.media.ExifInterface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.regex.Pattern

/**
 * ExifInterface utility functions for extracting EXIF metadata
 */
object ExifInterfaceUtils {

    /**
     * Data class containing EXIF date taken information with timezone support
     */
    data class ExifDateTaken(
        val dateTimeOriginal: String?,      // Raw EXIF datetime "2024:01:15 14:30:22"
        val subSecTimeOriginal: String?,    // "456" (milliseconds)
        val offsetTimeOriginal: String?,    // "+08:00" or "-05:00"
        val timestampMillis: Long           // Unix timestamp in milliseconds
    ) {
        /**
         * Formats the EXIF date using the timezone from OffsetTimeOriginal
         * @param pattern SimpleDateFormat pattern (e.g., "yyyy-MM-dd HH:mm:ss")
         * @param locale Locale for date formatting (defaults to system locale)
         * @param timeZone Timezone to use (defaults to timezone from OffsetTimeOriginal if available,
         *                 otherwise system default)
         * @return Formatted date string, or null if formatting fails
         */
        fun format(
            pattern: String,
            locale: java.util.Locale = java.util.Locale.getDefault(java.util.Locale.Category.FORMAT),
            timeZone: java.util.TimeZone? = null
        ): String? {
            return try {
                // An explicit zone wins. Otherwise the photo's own offset is used, so the time
                // shows as it was on the camera's clock.
                val effectiveTimeZone = timeZone ?: getEffectiveTimeZone()
                // A new formatter is built on every call because the pattern and zone vary, so no
                // lock is needed here.
                val formatter = SimpleDateFormat(pattern, locale)
                formatter.timeZone = effectiveTimeZone
                formatter.format(java.util.Date(timestampMillis))
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Gets the timezone to use for formatting
         * Priority: OffsetTimeOriginal > System default
         */
        private fun getEffectiveTimeZone(): java.util.TimeZone {
            // Try to parse OffsetTimeOriginal (e.g., "+08:00", "-05:00")
            offsetTimeOriginal?.let { offset ->
                parseOffsetToTimezone(offset)?.let { return it }
            }

            // Fallback to system default
            return java.util.TimeZone.getDefault()
        }

        /**
         * Parses EXIF timezone offset string to TimeZone
         * Supports: "+08:00", "-05:00"
         */
        private fun parseOffsetToTimezone(offset: String): java.util.TimeZone? {
            // Anything shorter than "+HH:MM" is rejected before indexing, so offset[3] below
            // cannot go out of range.
            if (offset.length < 6) return null

            try {
                val sign = offset[0]
                if (sign != '+' && sign != '-') return null

                // Format: "+08:00"
                if (offset[3] != ':') return null

                // "GMT+08:00" is a custom ID that TimeZone understands. Text after the first six
                // characters is passed along as is.
                return java.util.TimeZone.getTimeZone("GMT$offset")
            } catch (e: Exception) {
                return null
            }
        }

        /**
         * Returns true if this EXIF data contains timezone information
         */
        fun hasOffset(): Boolean {
            // This is true for any non-null tag, even one that parseOffsetToTimezone would reject.
            return offsetTimeOriginal != null
        }
    }

    private val sNonZeroTimePattern: Pattern by lazy {
        Pattern.compile(".*[1-9].*")
    }
    private val sFormatterUtc: SimpleDateFormat by lazy {
        val formatter = SimpleDateFormat("yyyy:MM:dd HH:mm:ss", java.util.Locale.US)
        formatter.timeZone = java.util.TimeZone.getTimeZone("UTC")
        formatter
    }
    private val sFormatterLocal: SimpleDateFormat by lazy {
        val formatter = SimpleDateFormat("yyyy:MM:dd HH:mm:ss", java.util.Locale.US)
        formatter.timeZone = java.util.TimeZone.getDefault()
        formatter
    }

    /**
     * Extracts correct EXIF date taken with timezone correction (suspend version)
     * @param f File to extract EXIF data from
     * @return ExifDateTaken object with timestamp, or null if extraction fails
     */
    suspend fun getDateTakenInfo(f: File): ExifDateTaken? {
        return withContext(Dispatchers.IO) {
            extractExifDateTaken(f)
        }
    }

    /**
     * Extracts correct EXIF date taken with timezone correction (non-suspend version for Java)
     * @param f File to extract EXIF data from
     * @return ExifDateTaken object with timestamp, or null if extraction fails
     */
    @JvmStatic
    fun getDateTakenInfoNonSuspend(f: File): ExifDateTaken? {
        // Blocking file I/O runs on the caller's thread, so Java callers must not call this from
        // the main thread.
        return extractExifDateTaken(f)
    }

    private fun extractExifDateTaken(f: File): ExifDateTaken? {
        return try {
            // `use` closes the stream even when ExifInterface throws. Any exception, including a
            // missing file, ends in null.
            FileInputStream(f).use { input ->
                val ei = ExifInterface(input)

                // Read all three EXIF tags
                val dateTimeStr = ei.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL)
                val subSecStr = ei.getAttribute(ExifInterface.TAG_SUBSEC_TIME_ORIGINAL)
                val offsetStr = ei.getAttribute(ExifInterface.TAG_OFFSET_TIME_ORIGINAL)

                // Parse timestamp with timezone logic
                val timestamp = parseDateTime(dateTimeStr, subSecStr, offsetStr)

                // Return null if parsing failed
                if (timestamp < 0) {
                    null
                } else {
                    ExifDateTaken(
                        dateTimeOriginal = dateTimeStr,
                        subSecTimeOriginal = subSecStr,
                        offsetTimeOriginal = offsetStr,
                        timestampMillis = timestamp
                    )
                }
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Parses EXIF datetime with OffsetTimeOriginal support to correctly handle:
     * - EXIF timestamps with +08:00 or other timezones
     * - EXIF without OffsetTimeOriginal (fallback to local timezone)
     * - Invalid/corrupted EXIF data (returns -1)
     *
     * @param dateTimeString DateTimeOriginal tag (e.g., "2024:01:15 14:30:22")
     * @param subSecs SubSecTimeOriginal tag (e.g., "456")
     * @param offsetString OffsetTimeOriginal tag (e.g., "+08:00")
     * @return Unix timestamp in milliseconds (UTC), or -1 if parsing fails
     */
    private fun parseDateTime(dateTimeString: String?, subSecs: String?, offsetString: String?): Long {
        // A missing tag, or one made only of zeros and separators such as "0000:00:00 00:00:00",
        // has no digit from 1 to 9 and is treated as no date at all.
        if (dateTimeString == null || !sNonZeroTimePattern.matcher(dateTimeString).matches()) {
            return -1
        }

        val pos = ParsePosition(0)
        try {
            // If a valid offset is present, use UTC (correct). Otherwise use local timezone (fallback).
            val formatter = if (isValidOffset(offsetString)) sFormatterUtc else sFormatterLocal

            // SimpleDateFormat is not thread-safe, and this formatter is shared between the
            // suspend and Java entry points, so each parse holds its lock.
            val date = synchronized(formatter) {
                formatter.parse(dateTimeString, pos)
            }

            if (date == null) {
                return -1
            }

            var msecs = date.time

            // Apply timezone offset correction
            if (offsetString != null && offsetString.length >= 6) {
                val sign = offsetString[0]
                val hour = offsetString.substring(1, 3).toIntOrNull()
                val minute = offsetString.substring(4, 6).toIntOrNull()

                if (hour != null && minute != null &&
                    (sign == '+' || sign == '-') &&
                    offsetString[3] == ':' &&
                    hour <= 14) {
                    // Subtract the offset to reach UTC. For example, "2024:01:15 14:30:22" with
                    // "+08:00" parses as 14:30:22 UTC, adds -28,800,000 ms and gives 06:30:22 UTC.
                    // A "-05:00" offset adds 5 hours instead.
                    val offsetMillis = (hour * 60 + minute) * 60 * 1000 * if (sign == '-') 1 else -1
                    msecs += offsetMillis
                }
            }

            // Add sub-second precision if available
            if (subSecs != null) {
                // Sub-seconds are added after the offset. An unparsable value adds 0, so it never
                // turns a valid date into -1.
                msecs += parseSubSeconds(subSecs)
            }

            return msecs

        } catch (e: IllegalArgumentException) {
            return -1
        }
    }

    /**
     * Returns true if the offset string has the "+HH:MM" or "-HH:MM" form that parseDateTime applies
     */
    private fun isValidOffset(offset: String?): Boolean {
        if (offset == null || offset.length < 6) return false
        val hour = offset.substring(1, 3).toIntOrNull()
        val minute = offset.substring(4, 6).toIntOrNull()
        return hour != null && minute != null &&
            (offset[0] == '+' || offset[0] == '-') &&
            offset[3] == ':' &&
            hour <= 14
    }

    /**
     * Parses sub-second component and normalizes to milliseconds
     * Examples:
     *   "234"     → 234 ms
     *   "2345"    → 234 ms (first 3 digits)
     *   "23"      → 230 ms
     *   "2"       → 200 ms
     *   "invalid" → 0 ms
     */
    private fun parseSubSeconds(subSecs: String): Long {
        // Only the first three digits are kept, which caps the result at 999 ms.
        val numPart = subSecs.take(minOf(subSecs.length, 3))
        return try {
            numPart.toLong().let { value ->
                // Pad to 3 digits: "2" → 2 becomes 200ms
                val digitsToAdd = 3 - numPart.length
                var result = value
                // Right-pad to millisecond precision. "23" gives 23 × 10 = 230, and "2" gives 2 ×
                // 100 = 200.
                repeat(digitsToAdd) { result *= 10 }
                result
            }
        } catch (e: NumberFormatException) {
            0
        }
    }

    /**
     * Gets the date taken from EXIF metadata (suspend version)
     * @param f File to extract date taken from
     * @return Unix timestamp in milliseconds, or -1 if extraction fails
     */
    suspend fun getDateTaken(f: File): Long {
        return withContext(Dispatchers.IO) {
            val exifInfo = extractExifDateTaken(f)
            exifInfo?.timestampMillis ?: -1
        }
    }
}
