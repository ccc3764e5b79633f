package com.zendavel.mobile.qumagieV2.repository.qumagiestation

import com.lanmetro.base.wrapper2.login.ext.splitProtocol
import com.lanmetro.base.wrapper2.login.ext.trimAllSurrounding

fun String.isQsyncPath(): Boolean {
    val (scheme, remain) = this.splitProtocol()
    if (scheme != null) return scheme == "qtf://"

    val path = this.trimAllSurrounding("/")
    when {
        path.startsWith("home/.Qsync") -> return true
        // Under "homes", the shared regex decides, since the user's folder name sits between
        // "homes" and ".Qsync".
        path.startsWith("homes") -> {
            return ApiConst.getHomesQsyncRegex().containsMatchIn(path)
        }
        else -> return false
    }
}
