/*
 * Runs a UDP search for NAS devices on the local network and publishes its state and results
 * through two StateFlows. start or forceStart takes a Wi-Fi multicast lock, then creates and
 * starts a QtsUdpSearchController on a background thread; the controller reports through
 * msgHandler on the main looper. callback throttles those reports, and updateList turns them into
 * QCL_Server entries. A STOP_SEARCH_MSG posted SEARCH_TIME_OUT_MS later, or an explicit stop, ends
 * the search. searchId, guarded by synchronized(this), ties each background start to the latest
 * request, so a stale controller is stopped instead of installed.
 */
package com.lanmetro.base.wrapper2.login.udpsearch

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.util.QCL_HelperUtil
import com.lanmetro.qdk.qtsudp.QtsUdpRemoteNAS
import com.lanmetro.qdk.qtsudp.QtsUdpRemoteNASType
import com.lanmetro.qdk.qtsudp.udpsearch.QtsUdpSearchController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

class UdpSearchModelImp(private val ctx: Context): UdpSearchModel {
    companion object {
        const val STOP_SEARCH_MSG: Int = -1
        const val DELAY_UPDATE: Int = 1
    }

    private val udpType = 5
    private var state = MutableStateFlow(UdpSearchModel.IDLE)
    private val serverList = MutableStateFlow(listOf<QCL_Server>())
    var qtsUdp: QtsUdpSearchController? = null
    lateinit var tempList: List<QtsUdpRemoteNAS>
    var multicastLock: WifiManager.MulticastLock? = null
    var updateTimeMs = 0L
    /**
     * Minimum gap in milliseconds between two list updates. For example, with reports at 0, 10 and
     * 20 ms, the first is shown at once, the 10 ms report is dropped, and the 20 ms report is
     * shown at 50 ms.
     */
    private val updateInterval = 30
    /**
     * Incremented on every start and stop; a background start whose id no longer matches discards
     * its controller.
     */
    private var searchId = 0

    val callback: (Message) -> Boolean = { msg ->
        when (msg.what) {
            // Report of the devices found so far
            0 -> {
                if (msg.obj is ArrayList<*>) {
                    val list = msg.obj as ArrayList<QtsUdpRemoteNAS>
                    // Reports arriving within updateInterval (30 ms) of the last accepted one are
                    // deferred and replaced by any newer one; updateTimeMs is reset to 0 per search
                    // so the first report always passes.
                    if (System.currentTimeMillis() - updateTimeMs > updateInterval) {
                        msgHandler.removeMessages(DELAY_UPDATE)
                        updateTimeMs = System.currentTimeMillis()
                        updateList(list)
                    } else {
                        msgHandler.removeMessages(DELAY_UPDATE)
                        msgHandler.sendMessageDelayed(msgHandler.obtainMessage(DELAY_UPDATE, list), updateInterval.toLong())
                    }
                }
            }

            // A deferred report
            DELAY_UPDATE -> {
                if (msg.obj is ArrayList<*>) {
                    updateTimeMs = System.currentTimeMillis()
                    updateList(msg.obj as ArrayList<QtsUdpRemoteNAS>)
                }
            }

            // Posted by _start as the timeout; _stop() removes it, so it only ends its own search.
            STOP_SEARCH_MSG -> {
                stop()
            }
        }
        true
    }

    /**
     * Uses the main looper, so callback, and with it updateList and the timeout stop, run on the
     * main thread.
     */
    private val msgHandler = Handler(Looper.getMainLooper(), callback)

    override fun observeState(): LiveData<Int> = state.asLiveData()

    override fun observeServerList(): LiveData<List<QCL_Server>> = serverList.asLiveData()

    /**
     * Emits a new pair whenever either the state or the list changes; both StateFlows always hold
     * a value, so the first pair comes at once.
     */
    override fun collectScanResult(): Flow<Pair<Int, List<QCL_Server>>> = state.combine(serverList) { state, serverList ->
        Pair(state, serverList)
    }

    override fun collectState(): Flow<Int> = state

    override fun start() {
        // A second start while a search is running is ignored; forceStart is the way to restart.
        if (state.value != UdpSearchModel.SEARCHING) {
            _start()
            state.value = UdpSearchModel.SEARCHING
            // Old results are cleared at once, and the new search refills the list when its first
            // report arrives.
            serverList.value = listOf()
        }
    }

    override fun forceStart() {
        // Ending the current search first bumps searchId and releases the lock, so a background
        // start still pending for the old search is discarded.
        _stop()
        _start()
        state.value = UdpSearchModel.SEARCHING
        serverList.value = listOf()
    }

    private fun _start() {
        val wifi = ctx.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        wifi?.let {
            val lock = it.createMulticastLock("multicastLock")
            if (lock != null) {
                // With reference counting, each acquire needs its own release, which _stop does
                // once.
                lock.setReferenceCounted(true)
                // Keep the lock only if it was actually acquired
                multicastLock = try { lock.acquire(); lock } catch (_: Exception) { null }
            }
        }

        // The controller is created and started off the main thread; it is assigned and started
        // only if no stop or restart happened meanwhile.
        val id = synchronized(this) { ++searchId }
        Thread {
            // The controller is constructed before the lock is taken; the id check below decides
            // whether it is used.
            val controller = QtsUdpSearchController(ctx, 3, udpType, msgHandler)
            synchronized(this) {
                if (id != searchId) { controller.stopSearchNAS(); return@Thread }
                qtsUdp = controller

                updateTimeMs = 0L
                controller.startSearchNAS()
                // Schedules the timeout for this search; _stop removes it before a newer search
                // posts its own.
                msgHandler.sendEmptyMessageDelayed(STOP_SEARCH_MSG, UdpSearchModel.SEARCH_TIME_OUT_MS)
            }
        }.start()
    }

    override fun stop() {
        _stop()
        // Also reached from the timeout message; the found list is kept after stopping.
        state.value = UdpSearchModel.IDLE
    }

    private fun _stop() {
        synchronized(this) {
            // Invalidates any background start that is still in progress.
            searchId++
            msgHandler.removeMessages(STOP_SEARCH_MSG)
            qtsUdp?.stopSearchNAS()
        }
        // The lock is released outside the synchronized block, and the field is set to null so a
        // repeated stop does not release it twice.
        multicastLock?.release()
        multicastLock = null
    }

    private fun updateList(source: MutableList<QtsUdpRemoteNAS>) {
        val serverInfoList = mutableListOf<QCL_Server>()
        source.forEach {
            // Entries are treated as a plain NAS when no controller has been set yet.
            when(qtsUdp?.GetRemoteNASType(it)?:QtsUdpRemoteNASType.QTS_UDP_NAS_TYPE_NAS) {
                // QGenie devices are not listed
                QtsUdpRemoteNASType.QTS_UDP_NAS_TYPE_QGENIE -> {
                }
                else -> {
                    val tempNAS = QCL_HelperUtil.convertServerInfo(it)
                    // Ports entered by a user are left empty for discovered devices.
                    tempNAS.setUserInputInternalPort("")
                    tempNAS.setUserInputExternalPort("")
                    serverInfoList.add(tempNAS)
                }
            }
        }
        // Each report replaces the whole list rather than adding to it.
        serverList.value = serverInfoList
    }
}
