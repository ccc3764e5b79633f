package com.lanmetro.base.wrapper2.login.dialog

import com.lanmetro.base.uiv2.common.ext.findDialogHost
import com.lanmetro.base.wrapper2.login.process.SessionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

// Keeps the failing server and callback on login errors; any other state shows the progress dialog and stops collecting.
internal class LoginHandleFailDialogOnViewCreatedClosure12x1(
    private val dialog: LoginHandleFailDialog,
    private val scope: CoroutineScope
) : FlowCollector<SessionState> {
    override suspend fun emit(value: SessionState) {
        if (value is SessionState.LoginError) {
            // A later LoginError overwrites the server and callback, so the dialog always holds
            // the most recent failure.
            dialog.loginServer = value.server
            dialog.cb = value.cb
        } else {
            dialog.findDialogHost()?.apply {
                navigateTo(LoginDialogs.progressDialog())
            }
            // Cancelling the scope ends collection, so no further states reach this collector
            // after the first non-error state.
            scope.cancel()
        }
    }
}
