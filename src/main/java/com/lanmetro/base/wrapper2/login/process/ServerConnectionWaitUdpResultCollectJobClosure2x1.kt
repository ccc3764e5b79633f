/*
 * Collects UDP scan results while a continuation waits for one server. It resumes with the first
 * server whose cuid matches, or with null on any other scan state. After resuming it cancels the
 * scope.
 */
package com.lanmetro.base.wrapper2.login.process

import com.lanmetro.base.wrapper2.login.udpsearch.UdpSearchModel
import com.lanmetro.common.library.datastruct.QCL_Server
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal class ServerConnectionWaitUdpResultCollectJobClosure2x1(
    private val udp: UdpSearchModel,
    private val continuation: CancellableContinuation<QCL_Server?>,
    private val cuid: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        udp.collectScanResult().collect { value ->
            if (value.first == 1) {
                value.second.firstOrNull { it.cuid == cuid }?.let {
                    if (continuation.isActive) continuation.resume(
                        it
                    )
                    // Cancelling the scope stops the collection once the continuation has been
                    // resumed.
                    scope.cancel()
                }
            } else {
                //Any other state ends the wait without a server.
                if (continuation.isActive) continuation.resume(null)
                scope.cancel()
            }
        }
    }
}
