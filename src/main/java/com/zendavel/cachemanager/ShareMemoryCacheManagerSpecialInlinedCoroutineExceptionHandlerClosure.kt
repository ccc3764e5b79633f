/*
 * Coroutine exception handler under the given context key that prints the stack trace and logs a
 * fixed debug message.
 */
package com.zendavel.cachemanager

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ShareMemoryCacheManagerSpecialInlinedCoroutineExceptionHandlerClosure(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    /**
     * Only logs; nothing is rethrown, so the exception stops here.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        Log.d("CacheManager", "Encounter error with coroutine exception !")
    }
}
