/*
 * Wraps the biometric capability check in a Context extension that turns any thrown Exception into
 * a logged unsupported status code.
 */
package com.zendavel.mobile.qumagieV2.util

import android.content.Context
import androidx.biometric.BiometricManager
import com.lanmetro.debugtools.DebugLog

/**
 * Query [BiometricManager.canAuthenticate] without throwing.
 *
 * Failures are logged and reported as [BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED].
 */
fun Context.canAuthenticateSafely(authenticators: Int): Int {
    return try {
        BiometricManager.from(this).canAuthenticate(authenticators)
    } catch (e: Exception) {
        DebugLog.log("canAuthenticate failed")
        DebugLog.log(e)
        // Callers see a failed query the same as an unsupported result.
        BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED
    }
}
