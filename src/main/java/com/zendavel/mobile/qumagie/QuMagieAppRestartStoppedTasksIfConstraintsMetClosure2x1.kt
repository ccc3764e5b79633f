/*
 * Handles a change in network type. If the app context reports an available network, it passes the
 * DAO and the type to app.restartNetworkAvailableTasks; otherwise it only logs and returns.
 */
package com.zendavel.mobile.qumagie

import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadDao
import com.lanmetro.common.library.util.QCL_NetworkCheck
import com.lanmetro.debugtools.DebugLog

internal class QuMagieAppRestartStoppedTasksIfConstraintsMetClosure2x1(
    private val app: QuMagieApp,
    private val autoUploadDao: AutoUploadDao?,
) : suspend (Int) -> Unit {

    override suspend fun invoke(networkType: Int) {
        DebugLog.log("Network type changed: $networkType")
        // Connectivity is checked again before acting, so a type change reported while offline
        // restarts nothing.
        if (!QCL_NetworkCheck.isNetworkAvailable(app.applicationContext)) {
            DebugLog.log("No network available, do nothing")
            return
        }
        // The DAO must be non-null at this point; if it is null, !! throws a NullPointerException.
        app.restartNetworkAvailableTasks(autoUploadDao!!, networkType)
    }
}
