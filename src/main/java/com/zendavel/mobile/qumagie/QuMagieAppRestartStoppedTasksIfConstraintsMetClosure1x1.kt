/*
 * Logs a change in charging state, then passes the new state and the DAO to
 * app.restartChargingOnlyTasks.
 */
package com.zendavel.mobile.qumagie

import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadDao
import com.lanmetro.debugtools.DebugLog

internal class QuMagieAppRestartStoppedTasksIfConstraintsMetClosure1x1(
    private val app: QuMagieApp,
    private val autoUploadDao: AutoUploadDao?,
) : suspend (Boolean) -> Unit {

    override suspend fun invoke(charging: Boolean) {
        DebugLog.log("Charging state changed: $charging")
        // The DAO must be non-null here, because a null value throws a NullPointerException at the
        // !! assertion.
        app.restartChargingOnlyTasks(autoUploadDao!!, charging)
    }
}
