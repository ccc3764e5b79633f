/*
 * Runs after the network comes back and requeues stopped auto-upload tasks through
 * AutoUploadTaskRepository, then calls app.chainAutoUploadRun to start them. Tasks that failed for
 * lack of a network come first. If there are none and the settings allow mobile data for video
 * with Wi-Fi-only off, nothing happens. Otherwise, on network type 2, tasks held for Wi-Fi are
 * requeued.
 */
package com.zendavel.mobile.qumagie

import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadDao
import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadTaskRepository
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope

internal class QuMagieAppRestartNetworkAvailableTasksClosure2(
    private val autoUploadDao: AutoUploadDao,
    private val app: QuMagieApp,
    private val networkType: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The branches are tested in order and only the first match runs. If no-network tasks are
        // found, Wi-Fi-only tasks are not checked in this call, even on type 2.
        when {
            AutoUploadTaskRepository.existTasksWithNoNetworkError(autoUploadDao) -> {
                DebugLog.log("Network is available, restart network available tasks")
                AutoUploadTaskRepository.queueNoNetworkTasks(autoUploadDao)
                app.chainAutoUploadRun()
            }

            !app.settings.isAutoUploadWifiOnly
                && app.settings.autoUploadVideoUsingMobileNetwork -> {
                // do nothing
            }

            // network type 2 is Wi-Fi
            networkType == 2 -> {
                // A run is started only when matching tasks exist, so connecting to Wi-Fi without
                // stopped tasks only writes a log line.
                if (AutoUploadTaskRepository.existTasksWithWifiOnlyError(autoUploadDao)) {
                    DebugLog.log("Wi-Fi is connected, restart Wi-Fi only tasks")
                    AutoUploadTaskRepository.queueWifiOnlyTasks(autoUploadDao)
                    app.chainAutoUploadRun()
                } else {
                    DebugLog.log("No Wi-Fi only tasks to restart")
                }
            }

            else -> {
                // do nothing
            }
        }
    }
}
