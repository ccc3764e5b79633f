/*
 * Cancel callback that first restores the saved log-reporter setting and then cancels the given
 * coroutine scope.
 */
package com.lanmetro.base.wrapper2.login.process

import com.lanmetro.debugtools.LogReporter
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class ServerConnectionAcquireSessionClosure2x7 internal constructor(
    private val isLogReporterEnable: AtomicReference<Boolean?>,
    private val connection: ServerConnection,
    private val scope: CoroutineScope
) : SessionState.Cancel {
    override fun cancel() {
        acquireSessionResetLogReporterState(isLogReporterEnable, connection)
        scope.cancel()
    }
}

/**
 * Puts the log reporter setting back as it was before the login logs were collected.
 */
internal fun acquireSessionResetLogReporterState(savedState: AtomicReference<Boolean?>, connection: ServerConnection) {
    // Null means nothing was saved. The value is cleared after the restore, so a second call does
    // nothing.
    savedState.get()?.let {
        LogReporter.setLogReorter(connection.ctx, it)
        savedState.set(null)
    }
}
