/*
 * Blocks a background thread on SessionModel's asynchronous session lookup, so callers outside
 * coroutines get a plain result or null. While the lookup runs, the controller's cancel hook
 * cancels the pending Deferred, and the hook is cleared once the Deferred completes; cancellation
 * or any exception returns null.
 */
package com.lanmetro.base.wrapper2.login.process

import android.os.Looper
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController
import com.lanmetro.common.library.datastruct.QCL_Server
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.runBlocking
import kotlin.jvm.JvmStatic

object SessionModelJavaHelper {

    /**
     * Calls this method on background thread
     */
    @JvmStatic
    fun acquireSession(server: QCL_Server,
            option: SessionModel.LoginOption?,
            cmdResult: QBW_CommandResultController): SessionModel.SessionResult? {

        if (Looper.getMainLooper().isCurrentThread) {
            throw RuntimeException("You should call acquireSession() on background")
        }
        var sessionDeferred: Deferred<SessionModel.SessionResult?>? = null
        // The hook reads the variable when it fires, so a cancel that arrives before
        // obtainSessionAsync returns finds null and does nothing.
        cmdResult.setInterceptCancel(QBW_CommandResultController.InterceptCancelInterface {
            sessionDeferred?.cancel()
        })
        return try {
            sessionDeferred = SessionModel.getInstance().obtainSessionAsync(server.uniqueID,
                    option?.forceVerify ?: false,
                    option?.stationTypeList,
                    option?.caller ?: "Not specific")
            sessionDeferred?.invokeOnCompletion {
                cmdResult.setInterceptCancel(null)
            }
            runBlocking {
                sessionDeferred?.await()
            }.takeIf {
                // A cancelled or null Deferred gives null instead of any value.
                sessionDeferred?.isCancelled == false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
