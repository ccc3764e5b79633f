package com.lanmetro.base.wrapper2.login.process

import java.util.concurrent.atomic.AtomicReference

class ServerConnectionAcquireSessionClosure2x7 internal constructor(
    private val isLogReporterEnable: AtomicReference<Boolean?>,
    private val connection: ServerConnection
) : SessionState.Cancel {
    /**
     * Resets the log reporter state through acquireSessionResetLogReporterState before cancelling.
     */
    override fun cancel() {
        acquireSessionResetLogReporterState(isLogReporterEnable, connection)
        cancel()
    }
}
