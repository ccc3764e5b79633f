/*
 * A cancel callback that ends a pending UDP wait by resuming its continuation with null.
 */
package com.lanmetro.base.wrapper2.login.process

import com.lanmetro.common.library.datastruct.QCL_Server
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class ServerConnectionWaitUdpResultCbClosure2x1 internal constructor(private val continuation: CancellableContinuation<QCL_Server?>) :
    SessionState.Cancel {
    override fun cancel() {
        // The isActive check stops a repeated cancel, or a cancel after a result arrived, from
        // resuming the continuation twice.
        if (continuation.isActive) continuation.resume(null)
    }

}
