/*
 * A coroutine exception handler that logs each uncaught coroutine exception through DebugLog and
 * writes a debug line under the cache manager's tag.
 */
package com.zendavel.mobile.qumagieV2.cachemanager

import android.util.Log

import com.lanmetro.debugtools.DebugLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class CacheManagerSpecialInlinedCoroutineExceptionHandlerClosure(key: CoroutineExceptionHandler.Key, private val manager: CacheManager) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Nothing is rethrown, so the failing coroutine's error stops here after logging.
        DebugLog.log(exception)
        Log.d(manager.TAG, "Encounter error with coroutine exception !")
    }

}
