/*
 * Models each server's login lifecycle as sealed states keyed by server id, and maps every state
 * to a colour resource for status display. Only the logged-in state carries extra data: the
 * current host plus flags that default to false.
 */
package com.lanmetro.base.wrapper2.login.process

import com.lanmetro.base.wrapper2.R

sealed class LoginState(open val serverId: String) {

    data class NotLogin(override val serverId: String): LoginState(serverId)
    data class LoggingIn(override val serverId: String) : LoginState(serverId)

    data class LoggedIn(
        override val serverId: String,
        val currentHost: String,
        val isAccountChanged: Boolean = false,
        val isSessionVerify: Boolean = false,
        val sessionVerifyFail: Boolean = false,
        val isNewServer: Boolean = false
    ) : LoginState(serverId)

    data class LoggedOut(override val serverId: String) : LoginState(serverId)
    data class LoginFail(override val serverId: String) : LoginState(serverId)

    enum class StatusColor(val colorRes: Int) {
        LoggedIn(R.color.login_status_color_logged_in),
        LoginFail(R.color.login_status_color_connection_error),
        Logout(R.color.login_status_color_logout),
        Unknown(R.color.login_status_color_common)
    }

    /**
     * NotLogin and LoggingIn fall into the else branch and get the Unknown colour, and that branch
     * also covers any subclass added later.
     */
    fun toStatusColor() = when (this) {
        is LoggedIn -> StatusColor.LoggedIn
        is LoggedOut -> StatusColor.Logout
        is LoginFail -> StatusColor.LoginFail
        else -> StatusColor.Unknown
    }
}
