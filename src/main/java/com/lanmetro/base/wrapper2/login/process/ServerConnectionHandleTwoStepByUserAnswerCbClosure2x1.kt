/*
 * Delivers the user's reply to a two-step security-question prompt to a suspended caller as a
 * nullable VerifyByAnswerAction. An answer becomes UserInput, going back becomes BackToUpLevel,
 * and cancel becomes null. Each handler resumes only while the continuation is active.
 */
package com.lanmetro.base.wrapper2.login.process

import kotlinx.coroutines.CancellableContinuation

internal class ServerConnectionHandleTwoStepByUserAnswerCbClosure2x1(private val continuation: CancellableContinuation<VerifyByAnswerAction?>) :
    SessionState.Handle2StepSecurityAnswer {
    override fun process2StepSecurityAnswer(userInput: String?) {
        if (continuation.isActive){
            // A null userInput is sent as an empty string. The empty trailing lambda is the
            // onCancellation handler of CancellableContinuation.resume, so nothing is cleaned up
            // if the coroutine is cancelled.
            continuation.resume( VerifyByAnswerAction.UserInput(userInput?:"")){

            }
        }
    }

    override fun backTo2StepError() {
        if (continuation.isActive){
            continuation.resume( VerifyByAnswerAction.BackToUpLevel){

            }
        }
    }

    override fun cancel() {
        if (continuation.isActive){
            // null is how the caller learns that the prompt was cancelled rather than answered.
            continuation.resume(null){

            }
        }
    }

}
