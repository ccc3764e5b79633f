/*
 * Coroutine body that runs the XML-based update check, stores the outcome in the manager's
 * resultedForSWUpdate, logs it, and posts it to showMessageDialogOnceEvent.
 */
package com.lanmetro.base.wrapper2.softwareupdate

import android.content.Context
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope

internal class QBWSoftwareUpdateManagerFallbackToXmlUpdateCheckClosure(
        private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(QBW_SoftwareUpdateManager) {
            // The field is set before posting, so the posted value and the stored one are the
            // same.
            resultedForSWUpdate = checkSoftwareUpdateViaXml(context, null)
            DebugLog.log("[checkAppUpdate] fallback resultedForSWUpdate= $resultedForSWUpdate")
            showMessageDialogOnceEvent.postValue(resultedForSWUpdate)
        }
    }
}
