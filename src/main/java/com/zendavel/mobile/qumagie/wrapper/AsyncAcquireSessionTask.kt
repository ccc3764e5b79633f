/*
 * Fetches a session for the first server passed to execute by blocking the worker thread on the
 * session model's async obtain call. Each run creates a new result controller; cancelTask cancels
 * the controller from the latest run and then cancels the task itself.
 */
package com.zendavel.mobile.qumagie.wrapper

import android.os.AsyncTask
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session
import kotlinx.coroutines.runBlocking

open class AsyncAcquireSessionTask : AsyncTask<QCL_Server, Void, QCL_Session?>() {
    private var mCmdResult: QBW_CommandResultController? = null
    protected fun getResultController(): QBW_CommandResultController {
        return QBW_CommandResultController()
    }

    override fun doInBackground(vararg params: QCL_Server?): QCL_Session? {
        return runBlocking {
            mCmdResult = getResultController()
            val deferred = params.firstOrNull()?.let {
                SessionModel.getInstance()
                    .obtainSessionAsync(it.uniqueID)
            }
            // The result is null if no server was passed or if the awaited result holds no
            // session.
            deferred?.await()?.session
        }
    }

    fun cancelTask(mayInterruptIfRunning: Boolean) {
        mCmdResult?.cancel()
        cancel(mayInterruptIfRunning)
    }
}
