/*
 * Returns the session UID when it is non-empty, otherwise falls back to storedId.
 */
package com.zendavel.mobile.qumagie.common

object LocalNasIdRules {

    fun localNasId(sessionUid: String?, storedId: String): String =
        if (sessionUid.isNullOrEmpty()) storedId else sessionUid
}
