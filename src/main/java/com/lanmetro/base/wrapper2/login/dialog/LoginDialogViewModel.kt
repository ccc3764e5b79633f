/*
 * Exposes the session model's current login session state to the login dialogs as a flow with
 * nulls dropped, so collectors receive only actual states.
 */
package com.lanmetro.base.wrapper2.login.dialog

import androidx.lifecycle.ViewModel
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.base.wrapper2.login.process.SessionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

class LoginDialogViewModel : ViewModel(){

    val sessionModel = SessionModel.getInstance()

    val state: Flow<SessionState> = sessionModel.currentLoginSessionState().filterNotNull()

}
