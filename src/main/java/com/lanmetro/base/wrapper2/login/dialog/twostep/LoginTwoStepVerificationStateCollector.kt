/*
 * Sends session states to the dialog: a two-step error supplies its callback and sets the hint and
 * alternative-route flags, while any other state opens the progress dialog and ends collection.
 */
package com.lanmetro.base.wrapper2.login.dialog.twostep

import com.lanmetro.base.wrapper2.login.process.SessionState
import kotlinx.coroutines.flow.FlowCollector

internal class LoginTwoStepVerificationStateCollector(
    private val dialog: LoginTwoStepVerificationDialog
) : FlowCollector<SessionState> {

    override suspend fun emit(value: SessionState) {
        when (value) {
            is SessionState.Auth2StepError -> {
                dialog.cb = value.cb
                dialog.binding.showHint = value.savePassword
                dialog.binding.showByAnotherWay = value.showVerifyAnotherWay
            }
            else -> {
                dialog.navigateToProgress()

                // Cancelling stops collection, so the dialog does not react to any state that
                // arrives afterwards.
                dialog.stateJob?.cancel()
            }
        }
    }
}
