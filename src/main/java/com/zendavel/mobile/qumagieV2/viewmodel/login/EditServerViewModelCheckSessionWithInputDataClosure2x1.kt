/*
 * Coroutine body that awaits a session check. On success it copies the user input into the edited
 * server and saves it. It then publishes the server's unique ID paired with the first station
 * error code, or 0 when there is none.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.login

import com.lanmetro.base.wrapper2.login.process.LoginUserInput
import com.lanmetro.base.wrapper2.login.process.SessionModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

internal class EditServerViewModelCheckSessionWithInputDataClosure2x1(
    private val checkDeferred: Deferred<SessionModel.CheckResult>,
    private val userInput: LoginUserInput,
    private val model: EditServerViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = checkDeferred.await()
        if (result.checkSuccess) {
            userInput.fillUserInput(model.editServer!!)
            model.updateServerAndUserInputData(model.editServer!!)
        }
        // Set whether or not the check succeeded. Requires editServer and its uniqueID to be
        // non-null, or the !! throws.
        model.loginCheckResult.value =
            model.editServer?.uniqueID!! to (result.stationErrorCodes.values.firstOrNull() ?: 0)
    }
}
