package com.zendavel.mobile.qumagie.servermanager

/**
 * 依 cuid 與 MAC0 比對是否為同一台 NAS。
 * 前後 cuid 皆非空時以 cuid 比對，否則前後 MAC0 皆非空時以 MAC0 比對，皆不區分大小寫；
 * 兩者都無法比對時視為不同台。
 */
object NasIdentity {
    fun isSameNas(
        beforeCuid: String?,
        beforeMac0: String?,
        afterCuid: String?,
        afterMac0: String?
    ): Boolean {
        // The cuid check takes precedence: when both cuids are present, differing MAC0 values
        // never change the result.
        if (!beforeCuid.isNullOrEmpty() && !afterCuid.isNullOrEmpty()) {
            return beforeCuid.equals(afterCuid, ignoreCase = true)
        }
        if (!beforeMac0.isNullOrEmpty() && !afterMac0.isNullOrEmpty()) {
            return beforeMac0.equals(afterMac0, ignoreCase = true)
        }
        // A missing identifier on either side makes a match unprovable, so this returns false.
        return false
    }
}
