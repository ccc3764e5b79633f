/*
 * Coroutine body that starts the app update flow through QBW_SoftwareUpdateManager with the held
 * context and intent-sender launcher; the scope it receives goes unused.
 */
package com.lanmetro.base.wrapper2.softwareupdate

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import kotlinx.coroutines.CoroutineScope

internal class QBWSoftwareUpdateManagerCheckAppUpdateWhenResumeClosure1x1(
        private val context: Context,
        private val activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        QBW_SoftwareUpdateManager.startUpdateApp(context, activityResultLauncher)
    }
}
