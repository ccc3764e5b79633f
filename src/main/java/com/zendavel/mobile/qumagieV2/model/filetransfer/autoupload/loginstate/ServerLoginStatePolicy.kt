/*
 * Maps a login-state transition to an auto-upload action: a LoggedIn next state resumes that
 * server, a newly entered LoggedOut state stops it, and anything else, including null, does
 * nothing.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.loginstate

import com.lanmetro.base.wrapper2.login.process.LoginState

object ServerLoginStatePolicy {
    sealed class Action {
        object None : Action()
        data class Stop(val serverId: String) : Action()
        data class Resume(val serverId: String) : Action()
    }

    fun decide(previous: LoginState?, next: LoginState?): Action {
        if (next is LoginState.LoggedIn) {
            return Action.Resume(next.serverId)
        }
        if (next is LoginState.LoggedOut) {
            // A repeated identical LoggedOut gives None, so a stop is emitted once per transition.
            if (previous == next) {
                return Action.None
            }
            return Action.Stop(next.serverId)
        }
        return Action.None
    }
}
