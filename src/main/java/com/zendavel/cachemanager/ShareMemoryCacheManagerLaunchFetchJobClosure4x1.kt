package com.zendavel.cachemanager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

// Removes the finished fetch job for (groupId, key) under the fetch-job lock.
internal class ShareMemoryCacheManagerLaunchFetchJobClosure4x1(
    private val manager: ShareMemoryCacheManager<*, *, *>,
    private val groupId: String,
    private val cacheKey: ICacheKey
) : suspend (CoroutineScope) -> Unit {
    /**
     * Removing under the same mutex that guards mFetchJobs keeps a concurrent lookup from seeing a
     * half-updated map.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        manager.mFetchJobMutex.withLock {
            // The map key pairs group id with the key string, matching how jobs are stored.
            manager.mFetchJobs.remove(groupId to cacheKey.key)
        }
    }
}
