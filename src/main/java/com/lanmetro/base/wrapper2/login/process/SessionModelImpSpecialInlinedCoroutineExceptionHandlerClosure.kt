/*
 * A coroutine exception handler that logs each exception it receives as an error and prints its
 * stack trace, without rethrowing.
 */
package com.lanmetro.base.wrapper2.login.process

import com.lanmetro.debugtools.DebugLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class SessionModelImpSpecialInlinedCoroutineExceptionHandlerClosure(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    /**
     * Called by the coroutine machinery for exceptions that were not handled inside the coroutine.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        DebugLog.logE("CoroutineExceptionHandler got $exception")
        exception.printStackTrace()
    }
}
