/*
 * Each service class gets one ServiceAndConnection in connectionMap, keyed by the class name. The
 * first bind call creates it, registers it with bindService and suspends until onServiceConnected
 * hands over the binder. Calls that find an entry either read its cacheBinder directly or queue in
 * waitingQueue until the next connect. All of this work runs on the main thread, so the map and
 * queue are only touched there.
 */
package com.zendavel.mobile.qumagieV2.common

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/*
    Binds services by their class and caches the connections, so a later bind
    of the same service reuses the binder that is already connected.
*/
internal class ServiceHolder(val ctx: Context) {


    /**
     * Entries are added on the first bind of each service; no shown code removes them.
     */
    val connectionMap = mutableMapOf<String, ServiceAndConnection>()

    fun log(msg: String) {
        Log.i(TAG, msg)
    }

    /**
     * T is both the service class used in the Intents and the result type of binderTransform;
     * startAndBind also starts the service, so it can keep running apart from this binding.
     */
    suspend inline fun <reified T, reified B : IBinder> bind(
            startAndBind: Boolean = true,
            crossinline binderTransform: (B) -> T?,
    ): T? {
        return withContext(Dispatchers.Main) {
            val name = T::class.java.name
            val existedConnection = connectionMap[name]
            if (existedConnection == null) {
                // The first caller stays suspended until onConnected resumes it, with null when
                // the binder is not a B.
                suspendCoroutine {
                    if (startAndBind) {
                        ctx.startService(Intent(ctx, T::class.java))
                    }
                    val connection = ServiceAndConnection(name) { binder ->
                        val typedBinder = binder as? B
                        if (typedBinder != null) {
                            it.resume(binderTransform(typedBinder))
                        } else {
                            it.resume(null)
                        }
                    }

                    ctx.bindService(Intent(ctx, T::class.java), connection, Context.BIND_AUTO_CREATE)
                    // Storing the entry before the connect callback lets later calls find it with
                    // a null cacheBinder and wait.
                    connectionMap[name] = connection
                }
            } else {
                log("retrieve service directly from cache $existedConnection")
                // another bind is still waiting for this service to connect
                if (existedConnection.cacheBinder == null) {
                    existedConnection.waitResult()
                }
                (existedConnection.cacheBinder as? B)?.let {
                    binderTransform(it)
                }

            }
        }
    }

    inner class ServiceAndConnection(
            private val serviceName: String,
            val onConnected: (binder: IBinder?) -> Unit,
    ) : ServiceConnection {
        private val waitingQueue = mutableListOf<Continuation<Unit>>()
        /**
         * Guards onConnected so the first caller's continuation is resumed only once, since a
         * second resume would throw; reconnects only refresh cacheBinder and wake waiters.
         */
        private var connectedOnce = false
        var cacheBinder: IBinder? = null
        override fun onServiceDisconnected(name: ComponentName?) {
            log("onServiceDisconnected ${name?.className}")
            name?.className?.endsWith(serviceName)
            // After a disconnect, later bind calls see null and wait for the next connect.
            cacheBinder = null
        }

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            log("onServiceConnected ${name?.className}")
            name?.className?.endsWith(serviceName)
            cacheBinder = service
            if (!connectedOnce) {
                connectedOnce = true
                onConnected(service)
            }
            // Waiters resume only after cacheBinder is set, so each of them reads the new binder.
            waitingQueue.forEach { it.resume(Unit) }
            waitingQueue.clear()
        }

        suspend fun waitResult() {
            suspendCoroutine {
                waitingQueue.add(it)
            }
        }
    }

    companion object {
        const val TAG = "ServiceHolder"
    }
}
