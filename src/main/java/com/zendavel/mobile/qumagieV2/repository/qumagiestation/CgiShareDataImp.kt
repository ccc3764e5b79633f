/*
 * Keeps both cached values behind one ReentrantLock, so every read and write of either field runs
 * under the same lock. The callback setters replace the stored reference, and the getters return
 * whichever reference is stored at that moment.
 */
package com.zendavel.mobile.qumagieV2.repository.qumagiestation

import com.zendavel.mobile.qumagieV2.data.DomainIpInfo
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class CgiShareDataImp : CgiShareData, CgiShareData.UpdateCallback {
    private var cacheRemoteFolderName: Map<String, String>? = null
    private var domainIpInfo: DomainIpInfo? = null
    private val cacheModifyLock = ReentrantLock()

    override val cacheRemoteFolderNameMap: Map<String, String>?
        get() {
            return cacheModifyLock.withLock {
                cacheRemoteFolderName
            }
    }

    override val cacheDomainIpInfo: DomainIpInfo?
        get() {
            return cacheModifyLock.withLock {
                domainIpInfo
            }
        }

    /**
     * Passing null clears the stored map, so the getter returns null again until a new map is set.
     */
    override fun cacheRemoteFolderNameMap(nameMap: Map<String, String>?) {
        cacheModifyLock.withLock {
            this.cacheRemoteFolderName = nameMap
        }
    }

    override fun cacheDomainIpInfo(info: DomainIpInfo) {
        cacheModifyLock.withLock {
            this.domainIpInfo = info
        }
    }
}
