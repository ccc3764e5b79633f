/*
 * Rechecks the session for one server and posts the session to use on viewModel.verifySession. A
 * valid fetched session refreshes the server properties, and server info is saved when the NAS app
 * version changed. Otherwise the selected session is used, and it is regenerated first if it is
 * also invalid.
 */
package com.zendavel.mobile.qumagieV2.viewmodel

import android.util.Log
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.database.qumagie.ServerInfoManager
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagieV2.util.Utils
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session
import kotlinx.coroutines.CoroutineScope

class GlobalViewModelVerifySessionClosure(private val server: QCL_Server, private val viewModel: GlobalViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // A null anywhere in this chain leaves qclSession null, which sends control to the
        // fallback branch.
        var qclSession: QCL_Session? = SessionModel.getInstance().obtainSessionAsync(server.uniqueID)?.await()?.session
        val session = qclSession
        if (session != null && session.isValid) {
            Utils.updateSessionServerProperty(session)
            server.quMagieVersion.apply {
                if (this != session.nasAppVersion) {
                    ServerInfoManager.saveServerInfo(QuMagieApp.context, session)
                }
            }
        } else {
            Log.e("GlobalViewmodel", "[verifySession] session not valid, reset session")
            qclSession = if (CommonResource.getSelectedSession().isValid) {
                CommonResource.getSelectedSession()
            } else {
                // Clears the app-wide session before generating a new one from the context. The
                // newly selected session becomes the result.
                QuMagieApp.mSession = null
                Utils.generateQCLSession(viewModel.mContext)
                CommonResource.getSelectedSession()
            }
        }
        qclSession?.let {
            viewModel.verifySession.postValue(Event(it))
        }
        // This is reset even when no session was posted.
        viewModel.mVerifySessionRequired = false
    }
}
