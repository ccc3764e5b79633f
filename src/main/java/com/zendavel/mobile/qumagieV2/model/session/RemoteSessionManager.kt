/*
 * Caches one cloud API wrapper per qid for the life of the process, all built from a single
 * QnapCloud created with the application context.
 */
package com.zendavel.mobile.qumagieV2.model.session

import com.zendavel.cloud.QnapCloud
import com.zendavel.cloud.QnapCloudApiWrapper
import com.zendavel.mobile.qumagie.QuMagieApp

import kotlinx.coroutines.sync.Mutex

object RemoteSessionManager {

    private val qnapCloud = QnapCloud( QuMagieApp.context )
    private val cloudApiLMutex = Mutex()
    /**
     * A plain map that is only read or written while the mutex above is held.
     */
    private val cloudApiRefMap = mutableMapOf<String,QnapCloudApiWrapper>()

    // Returns the cached cloud API for the given qid, creating it on first use
    suspend  fun getCloudApi(qid:String) :QnapCloudApiWrapper{
        cloudApiLMutex.lock()
        try {
            if (cloudApiRefMap[qid] == null) {
                val cloudApi = qnapCloud.getApi(qid)
                cloudApiRefMap[qid] = cloudApi
            }
            return cloudApiRefMap[qid]!!
        } finally {
            // Releasing in finally frees the mutex even if getApi throws.
            cloudApiLMutex.unlock()
        }
    }
}
