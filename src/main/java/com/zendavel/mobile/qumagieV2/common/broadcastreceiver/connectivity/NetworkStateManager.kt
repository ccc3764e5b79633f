/*
 * Reports the type of the default network as an Int in a StateFlow and to listeners.
 * NetworkCallbackImpl reports validated networks and losses of the last reported one to
 * internalCb. internalCb applies connects at once and delays losses by 2000 ms through a
 * cancellable job. All listener-list changes and notifications run in coroutines on
 * Dispatchers.Main in the scope passed to init.
 */
package com.zendavel.mobile.qumagieV2.common.broadcastreceiver.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class NetworkStateManager {
    companion object {
        const val TAG = "NetworkState"
    }

    interface ConnectivityTypeListener {
        fun onNetworkTypeChang(netType: Int)
    }

    interface InternalConnectivityTypeListener {
        fun onNetworkLost()
        fun onNetworkConnect(netType: Int)
    }

    /**
     * Starts at 0. Validated Wi-Fi gives 2 and any other validated network gives 3. init sets 1
     * when there is no active network, and so does the lost countdown.
     */
    internal val cacheConnectivity = MutableStateFlow(0)
    /**
     * Plain list, changed and iterated only inside coroutines on Dispatchers.Main.
     */
    internal val listeners: MutableList<ConnectivityTypeListener> = mutableListOf()

    private lateinit var networkCb: NetworkCallbackImpl
    private lateinit var ctx: Context
    private lateinit var callbackScope: CoroutineScope
    private var lostNetworkJob: Job? = null
    private val NETWORK_LOST_COUNT_DOWN: Long = 2000

    private val internalCb = object : InternalConnectivityTypeListener {
        override fun onNetworkLost() {
            startNetworkLostCountDown()
        }

        override fun onNetworkConnect(netType: Int) {
            // Written right away so currentType shows the new type before the Main coroutine runs,
            // then written again there.
            cacheConnectivity.value = netType
            callbackScope.launch(Dispatchers.Main) {
                if (netType == 2 || netType == 3) {
                    // Cancels a pending lost countdown. Example: Wi-Fi is lost at 0 ms and mobile
                    // validates at 500 ms, so listeners get 3 and never 1.
                    lostNetworkJob?.cancel()
                }
                cacheConnectivity.value = netType
                listeners.forEach {
                    it.onNetworkTypeChang(netType)
                }
            }
        }
    }

    /**
     * Must run before addListener, removeListener or any callback, since they use the lateinit
     * callbackScope.
     */
    fun init(ctx: Context, callbackScope: CoroutineScope) {
        this.ctx = ctx
        this.callbackScope = callbackScope
        networkCb = NetworkCallbackImpl(internalCb)

        (ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.also { connectivityManager ->
            connectivityManager.registerDefaultNetworkCallback(networkCb)
            if (connectivityManager.activeNetwork == null) {
                cacheConnectivity.value = 1
            }
        }
    }

    fun getNetTypeFlow(): StateFlow<Int> {
        return cacheConnectivity
    }

    val currentType: Int
        get() = cacheConnectivity.value

    fun addListener(listener: ConnectivityTypeListener, notifyCacheState: Boolean = false) {
        // With notifyCacheState, the listener first gets the value cached when the coroutine runs,
        // then joins the list.
        callbackScope.launch(Dispatchers.Main) {
            if (notifyCacheState) {
                listener.onNetworkTypeChang(cacheConnectivity.value)
            }
            listeners.add(listener)
        }
    }

    fun removeListener(listener: ConnectivityTypeListener) {
        callbackScope.launch(Dispatchers.Main) {
            listeners.remove(listener)
        }
    }

    // NetWork Lost, wait 2000 ms
    private fun startNetworkLostCountDown() {
        // A second loss during an active countdown does not restart it, so the 2000 ms count from
        // the first loss.
        if (lostNetworkJob?.isActive == true) {
            return
        }
        lostNetworkJob = callbackScope.launch(Dispatchers.Main) {
            delay(NETWORK_LOST_COUNT_DOWN)
            cacheConnectivity.value = 1
            listeners.forEach {
                it.onNetworkTypeChang(1)
            }
            lostNetworkJob = null
        }
    }

    class NetworkCallbackImpl(val cb: InternalConnectivityTypeListener) : ConnectivityManager.NetworkCallback() {

        companion object {
            const val TAG = "NetworkCallback"
        }

        /**
         * Last network reported as validated. It filters repeated capability updates and limits
         * onLost to that network.
         */
        var connected: Network? = null

        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            Log.v(TAG, "Network connected $network")
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            Log.v(TAG, "Network disconnected $network")

            if (connected == network) {
                cb.onNetworkLost()
            }
        }

        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            // Unvalidated networks are never reported. Example: Wi-Fi validates and gives 2; a
            // later capability change on it gives no call because connected already matches.
            if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    Log.v(TAG, "wifi connected $network")

                    if (connected != network) {
                        connected = network
                        cb.onNetworkConnect(2)
                    }
                } else {
                    Log.v(TAG, "mobile net work connected $network")
                    if (connected != network) {
                        connected = network
                        cb.onNetworkConnect(3)
                    }
                }
            }
        }
    }
}
