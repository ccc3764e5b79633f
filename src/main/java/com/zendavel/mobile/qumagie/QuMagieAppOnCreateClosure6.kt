/*
 * Checks SystemConfig.isUploadReadyToDeleteDBMigrate for the app context. Only when it returns
 * false does it log and run the free-up-space database upgrade process; the scope argument is
 * never read.
 */
package com.zendavel.mobile.qumagie

import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagieV2.util.FreeupSpaceDBHelper
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope

internal class QuMagieAppOnCreateClosure6 : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (!SystemConfig.isUploadReadyToDeleteDBMigrate(QuMagieApp.context)) {
            DebugLog.log("[start handleUpgradeReadyToDeleteDBProcess]")
            FreeupSpaceDBHelper.handleUpgradeReadyToDeleteDBProcess()
        }
    }
}
