/*
 * Converts between date strings and epoch milliseconds with SimpleDateFormat patterns.
 */
package com.zendavel.mobile.qumagieV2.common.ext

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Parses in the default time zone, so "2020/01/02" gives local midnight of that day; an
 * unparseable string or a bad pattern returns 0.
 */
fun String.toUnixTimeMs(dateFormat: String = "yyyy/MM/dd"): Long {
    return try {
        val formatter = SimpleDateFormat(dateFormat)
        formatter.parse(this)?.time ?: 0
    } catch (e: Exception) {
        0
    }
}

fun Long.formatDate(pattern: String): String {
    val formatter = SimpleDateFormat(pattern)
    return formatter.format(Date(this)).toString()
}

fun Long.toTagDate(): String {
    return this.formatDate("MM, yyyy")
}

fun Long.toFormatDate(onlyDate: Boolean = false): String {
    return if (onlyDate) {
        formatDate("yyyy/MM/dd")
    } else {
        formatDate("yyyy/MM/dd HH:mm:ss")
    }
}

fun Long.toFormatDate2(onlyDate: Boolean = false): String {
    return if (onlyDate) {
        formatDate("yyyy-MM-dd")
    } else {
        formatDate("yyyy-MM-dd HH:mm:ss")
    }
}

/**
 * Locale.US keeps day and month names in English, and the zone abbreviation comes from the default
 * time zone.
 */
fun Long.toUploadMTimeFormatDate(): String =
    SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US).format(Date(this))
