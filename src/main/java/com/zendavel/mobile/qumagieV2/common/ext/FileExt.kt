/*
 * Formats byte counts as two-decimal strings with a localized unit suffix. It also totals the size
 * of a file or directory on the IO dispatcher, walking directories recursively so that
 * cancellation can cut the walk short.
 */
package com.zendavel.mobile.qumagieV2.common.ext

import android.content.Context
import com.zendavel.media.R
import com.zendavel.mobile.qumagie.QuMagieApp
import com.lanmetro.debugtools.DebugLog
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

fun Long.toSizeString(ctx: Context? = QuMagieApp.instance.applicationContext): String {
    return toDouble().toSizeString(ctx)
}

fun Double.toSizeString(ctx: Context? = QuMagieApp.instance.applicationContext): String {
    var result = this
    var unit = 0
    // Divides by 1024 once per step; e.g. 1536.0 becomes 1.5 with unit 1, formatted as "1.50"
    // followed by the KB string.
    while (result >= 1024 && unit < 5) {
        result /= 1024
        unit++
    }
    val unitString = when(unit) {
        1 -> R.string.qcl_str_size_kb
        2 -> R.string.qcl_str_size_mb
        3 -> R.string.qcl_str_size_gb
        4 -> R.string.qcl_str_size_tb
        else -> R.string.qcl_str_size_b
    }
    return try {
        String.format("%.2f", result).plus(ctx?.getString(unitString))
    } catch (e: Exception) {
        DebugLog.log(e)
        // On failure, falls back to the raw number's default toString with no unit.
        toString()
    }
}

suspend fun File.getLengthRecursive() = withContext(Dispatchers.IO) {
    getSize(this@getLengthRecursive)
}

// Stops descending once the scope is no longer active.
private fun CoroutineScope.getSize(file: File): Long {
    return when (file.isDirectory) {
        true -> file.listFiles()?.sumOf { if (isActive) getSize(it) else 0L } ?: 0L
        false -> file.length()
    }
}
