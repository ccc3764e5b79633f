/*
 * Context helpers that query the platform and return a neutral value instead of throwing:
 * battery-optimisation exemption, string and package lookups, night mode, a network check that
 * also shows a toast, and a Flow that emits Unit when any watched content URI changes.
 */
package com.zendavel.mobile.qumagieV2.common.ext

import android.content.Context
import android.content.pm.PackageInfo
import android.content.res.Configuration
import android.database.ContentObserver
import android.net.Uri
import android.os.PowerManager
import android.widget.Toast
import androidx.annotation.StringRes
import com.zendavel.media.R
import com.lanmetro.common.library.util.QCL_NetworkCheck
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

fun Context.isAppInBatteryWhiteList(): Boolean {
    val pm = getSystemService(Context.POWER_SERVICE) as? PowerManager

    // A missing PowerManager counts as not exempt.
    return pm?.isIgnoringBatteryOptimizations(packageName) ?: false
}

fun Context.getStringSafe(@StringRes id: Int): String {
    return try {
        // Any failure, such as an unknown id, yields an empty string instead of an exception.
        getString(id)
    } catch (ignored: java.lang.Exception) {
        ""
    }
}

/**
 * Check current app is running in dark mode
 */
fun Context.isNight(): Boolean {
    val nightModeFlags = this.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    val isNight = nightModeFlags == Configuration.UI_MODE_NIGHT_YES

    return isNight
}

fun Context.checkNetwork(): Boolean {
    val isNetworkAvailable = QCL_NetworkCheck.isNetworkAvailable(this)
    if(!isNetworkAvailable) {
        // The toast is only a side effect; the caller gets the same boolean either way.
        Toast.makeText(this, R.string.noNetwork, Toast.LENGTH_SHORT).show()
    }
    return isNetworkAvailable
}

fun Context.mediaStoreObserverFlow(uris: List<Uri>): Flow<Unit> = callbackFlow {
    val observer = object : ContentObserver(null) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            // trySend does not suspend, and its failure is ignored when the channel is full or
            // closed.
            trySend(Unit)
        }
    }

    // The single observer is registered for every URI with descendants included, so a change under
    // any of them emits one Unit.
    uris.forEach { uri ->
        contentResolver.registerContentObserver(uri, true, observer)
    }

    // This keeps the flow open until the collector cancels, then unregisters the observer from all
    // its URIs at once.
    awaitClose { contentResolver.unregisterContentObserver(observer) }
}

/**
 * Empty when getAppInfo returns null or versionName is null.
 */
fun Context.getAppVersion() = getAppInfo()?.versionName ?: ""

fun Context.getAppName(): String {
    return try {
        val applicationInfo = packageManager.getApplicationInfo(packageName, 0)
        packageManager.getApplicationLabel(applicationInfo).toString();
    } catch (ex: Exception) {
        ""
    }
}

fun Context.getAppInfo(): PackageInfo? {
    return try {
        packageManager.getPackageInfo(packageName, 0)
    } catch (ex: Exception) {
        null
    }
}
