/*
 * Contract for a local-network device search that exposes an IDLE or SEARCHING state and the list
 * of found servers, each as both LiveData and Flow.
 */
package com.lanmetro.base.wrapper2.login.udpsearch

import androidx.lifecycle.LiveData
import com.lanmetro.common.library.datastruct.QCL_Server
import kotlinx.coroutines.flow.Flow

interface UdpSearchModel {
    companion object {
        /**
         * Length of one search, in milliseconds, before it times out.
         */
        const val SEARCH_TIME_OUT_MS = 10_000L

        const val IDLE = 0
        const val SEARCHING = 1
    }

    fun observeState(): LiveData<Int>
    fun observeServerList(): LiveData<List<QCL_Server>>
    fun collectScanResult(): Flow<Pair<Int, List<QCL_Server>>>
    fun collectState(): Flow<Int>
    fun start()
    fun forceStart()
    fun stop()
}
