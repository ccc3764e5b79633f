/*
 * Base Android service that gives subclasses a coroutine scope, built in onCreate and cancelled in
 * onDestroy. The scope runs on the context from createContext, which is IO unless overridden,
 * under a SupervisorJob, so one failed child does not cancel its siblings. Uncaught failures in
 * the scope go to onCoroutineError.
 */
package com.zendavel.mobile.qumagieV2.model

import android.app.Service
import android.content.Intent
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

abstract class CoroutineService : Service() {

    private var coroutineJob: Job = SupervisorJob()
    private val handler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            onCoroutineError(exception)
        }
    }

    /**
     * Usable only after onCreate; a subclass that overrides onCreate must call super before
     * launching work.
     */
    protected lateinit var serviceScope: CoroutineScope

    protected open fun createCoroutineScope(): CoroutineScope {
        return CoroutineScope(createContext() + coroutineJob + handler)
    }

    protected open fun createContext(): CoroutineContext {
        return Dispatchers.IO
    }

    override fun onCreate() {
        serviceScope = createCoroutineScope()
    }

    override fun onDestroy() {
        serviceScope.cancel()
    }

    abstract fun onCoroutineError(e: Throwable)

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The system will not recreate the service on its own if it is killed after this returns.
        return START_NOT_STICKY
    }
}
