/*
 * Declares read access to a cached remote folder name map and domain IP info, plus a callback that
 * updates each.
 */
package com.zendavel.mobile.qumagieV2.repository.qumagiestation

import com.zendavel.mobile.qumagieV2.data.DomainIpInfo

interface CgiShareData {
    val cacheRemoteFolderNameMap: Map<String, String>?

    val cacheDomainIpInfo: DomainIpInfo?

    interface UpdateCallback {
        fun cacheRemoteFolderNameMap(nameMap: Map<String, String>?)

        fun cacheDomainIpInfo(info: DomainIpInfo)
    }
}
