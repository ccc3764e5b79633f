package com.lanmetro.base.wrapper2.autotest

import com.lanmetro.base.ui.activity.debuglog.autotest.QBU_AutoTestLoginFragment
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.debugtools.DebugLog
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.runBlocking

/**
 * QBW_AutoTestLoginFragment — auto-test login fragment that signs in through the QBW2 funnel.
 *
 *  - [startLogin] calls [SessionModel.checkSessionAsync] and synchronously awaits the
 *    returned Deferred with `runBlocking`, since the framework expects a synchronous Boolean.
 *    The running Deferred is tracked in an AtomicReference so [cancelLogin] can abort it.
 *
 *  - [removeSession] removes all sessions of the server via `QBW_SessionManager` and clears
 *    the cloud-relay sessions.
 *
 * [cancelLogin] always returns `false`.
 */
class QBW_AutoTestLoginFragment : QBU_AutoTestLoginFragment() {

    // Tracks the in-flight QBW2 sign-in so cancelLogin can abort it via `cancel()`.
    private val runningLogin = AtomicReference<Deferred<SessionModel.CheckResult>?>(null)

    override fun startLogin(server: QCL_Server?): Boolean {
        if (server == null) return false

        // Kept outside the try so finally can compare against it; it stays null when no Deferred
        // was started.
        var deferred: Deferred<SessionModel.CheckResult>? = null
        return try {
            DebugLog.log("$CALLER startLogin via QBW2 funnel, server: ${server.name}")
            val d = SessionModel.getInstance()
                .checkSessionAsync(server)
            // A null Deferred means SessionModel declined to start a sign-in, so nothing is
            // tracked or awaited.
            if (d == null) {
                DebugLog.log("$CALLER startLogin refused by SessionModel, no login attempted")
                return false
            }

            deferred = d
            runningLogin.set(d)
            // Blocks the calling thread until sign-in ends; a cancelLogin makes await throw, which
            // the catch turns into false.
            val result = runBlocking { d.await() }
            DebugLog.log(
                "$CALLER startLogin done, checkSuccess=${result.checkSuccess} " +
                    "sidEmpty=${result.session?.sid.isNullOrEmpty()} error=${result.errorCode}"
            )
            // Success needs both the check flag and a non-empty sid; a successful check without a
            // sid still returns false.
            result.checkSuccess && !result.session?.sid.isNullOrEmpty()
        } catch (e: Exception) {
            DebugLog.log("$CALLER startLogin failed: ${e.message}")
            false
        } finally {
            // Only clear if this call still owns the slot — a cancelLogin may have set null
            // already, or a later startLogin may have set a new Deferred.
            runningLogin.compareAndSet(deferred, null)
        }
    }

    override fun cancelLogin(): Boolean {
        // Clearing the slot first makes a second cancelLogin a no-op and lets the pending
        // finally's compareAndSet fail harmlessly.
        val running = runningLogin.getAndSet(null)
        DebugLog.log("$CALLER cancelLogin, running=${running != null}")
        running?.cancel()
        return false
    }

    override fun removeSession(server: QCL_Server?): Boolean {
        if (server == null) return false
        try {
            // Failures here are only logged, and the method returns false whether or not removal
            // succeeded.
            QBW_SessionManager.getSingletonObject().removeAllSession(server)
            // Also clear the cloud-relay session registry.
            com.zendavel.qnapcloudlinkp2p.CloudAPIController.getInstance().removeAllSession()
        } catch (e: Exception) {
            DebugLog.log("$CALLER removeSession failed: ${e.message}")
        }
        return false
    }

    private companion object {
        const val CALLER = "QBW_AutoTestLoginFragment"
    }
}
