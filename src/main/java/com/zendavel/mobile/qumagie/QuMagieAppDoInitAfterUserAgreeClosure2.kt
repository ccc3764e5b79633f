/*
 * Ignores its scope argument and only schedules periodic QID refresh work with the application's
 * static context.
 */
package com.zendavel.mobile.qumagie

import com.zendavel.mobile.qumagieV2.viewmodel.qidv2.QidRefreshHelper
import kotlinx.coroutines.CoroutineScope

internal class QuMagieAppDoInitAfterUserAgreeClosure2 : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        QidRefreshHelper.launchQidPeriodicalRefreshWork(QuMagieApp.context)
    }
}
