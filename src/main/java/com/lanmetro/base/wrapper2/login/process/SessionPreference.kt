/*
 * Keeps the main login server's id and its logged-out flag in a private SharedPreferences file.
 */
package com.lanmetro.base.wrapper2.login.process

import android.content.Context
import android.content.SharedPreferences

class SessionPreference(val ctx: Context) {

    companion object {
        const val PREFERENCE_NAME = "SessionPref"
        const val PREFERENCE_APP_MAIN_SERVER = "LoginServerID"
        const val PREFERENCE_MAIN_SERVER_LOGGED_OUT = "is Main Server Logged Out"
    }

    private val sessionPrf: SharedPreferences = ctx.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)

    /**
     * Returns an empty string when no id has been saved; apply() updates memory at once and writes
     * to disk later.
     */
    var mainServerId: String
        get() = sessionPrf.getString(PREFERENCE_APP_MAIN_SERVER, "") ?: ""
        set(value) {
            val editor = sessionPrf.edit()
            editor.putString(PREFERENCE_APP_MAIN_SERVER, value)
            editor.apply()
        }

    /**
     * Returns false until a value has been set.
     */
    var isMainServerLogout: Boolean
        get() = sessionPrf.getBoolean(PREFERENCE_MAIN_SERVER_LOGGED_OUT, false)
        set(value) {
            val editor = sessionPrf.edit()
            editor.putBoolean(PREFERENCE_MAIN_SERVER_LOGGED_OUT, value)
            editor.apply()
        }
}
