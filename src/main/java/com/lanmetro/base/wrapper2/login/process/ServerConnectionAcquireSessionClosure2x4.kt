/*
 * Runs one session acquisition as a suspend function and returns its session, or null. It records
 * the running thread, then calls acquireSessionFromSessionManager. The call receives the current
 * values of the shared verify-type, IP-info and migration references. Afterwards it pads the
 * elapsed time to at least 100 ms.
 */
package com.lanmetro.base.wrapper2.login.process

import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class ServerConnectionAcquireSessionClosure2x4(
    private val sessionThread: AtomicReference<Thread?>,
    private val connection: ServerConnection,
    private val server: QCL_Server,
    private val twoStepVerifyType: AtomicReference<VerifyType?>,
    private val ipInfo: AtomicReference<QCL_IPInfoItem?>,
    private val reLogin: Boolean,
    private val loginOption: SessionModel.LoginOption?,
    private val doMigrationRelogin: AtomicReference<Boolean?>,
    private val cmdResultCtrl: QBW_CommandResultController
) : suspend (CoroutineScope) -> QCL_Session? {

    override suspend fun invoke(scope: CoroutineScope): QCL_Session? {
        // The thread is stored in the shared reference before the blocking call starts, so it is
        // set for the whole acquisition.
        sessionThread.set(Thread.currentThread())
        val start = System.currentTimeMillis()
        val session =
            connection.acquireSessionFromSessionManager(
                server,
                twoStepVerifyType.get(),
                ipInfo.get(),
                reLogin,
                loginOption?.forceVerify ?: false,
                doMigrationRelogin.get() == true,
                cmdResultCtrl
            )
        val end = System.currentTimeMillis()
        val duration = end - start

        // Keep the whole acquisition at least 100 ms long.
        if (duration < 100) {
            // For example, an acquisition that took 30 ms waits another 70 ms. delay is
            // cancellable, so a cancelled scope ends the wait early.
            delay(100 - duration)
        }

        return session
    }
}
