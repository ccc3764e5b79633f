package com.lanmetro.base.wrapper2.aichat

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Tracks the AI model download status plus the active network's metering type, and
 * exposes those signals as flows so screens can react without forcing a full page rebuild.
 *
 * Callers must invoke [start] and [stop]. Two flows are exposed:
 *  - [statusFlow]: [QBW_AiChatAvailability.Status] as reported by the status provider
 *  - [networkFlow]: WIFI / MOBILE / NONE classification of the active network
 *
 * [inlineStatusFlow] combines them for UI consumers: it only emits non-NONE when the
 * status is DOWNLOADING, and then routes WIFI -> DOWNLOADING, anything else ->
 * DOWNLOAD_PAUSED. Other statuses (AVAILABLE, UNAVAILABLE, etc.) collapse to NONE.
 *
 * With the initial boost enabled, polling cadence is shortened for the first ~10 s while the
 * model is not yet in the DOWNLOADING state. ConnectivityManager.NetworkCallback is registered
 * via registerDefaultNetworkCallback() and unregistered on [stop].
 */
class QBW_AiModelStateMonitor(
    private val appContext: Context,
    private val statusProvider: suspend () -> QBW_AiChatAvailability.Status = {
        QBW_AiChatAvailability.check()
    }
) {

    companion object {
        private const val TAG = "QBW_AiModelStateMonitor"
        private const val POLL_INTERVAL_INITIAL_MS = 1_000L
        private const val POLL_INTERVAL_STEADY_MS = 5_000L
        private const val POLL_INITIAL_WINDOW_MS = 10_000L

        /**
         * One-shot synchronous snapshot of the device's current network metering type.
         */
        fun currentNetworkType(context: Context): NetworkType {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                as? ConnectivityManager ?: return NetworkType.NONE
            val active = cm.activeNetwork ?: return NetworkType.NONE
            return deriveNetworkType(cm.getNetworkCapabilities(active))
        }

        private fun deriveNetworkType(caps: NetworkCapabilities?): NetworkType {
            if (caps == null) return NetworkType.NONE
            // An unvalidated network counts as NONE even when Wi-Fi or cellular transport is
            // present, so a connection that is up but not yet validated shows as paused.
            if (!caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                return NetworkType.NONE
            }
            return when {
                // Wi-Fi is tested first, so a network that reports both transports is classed as
                // WIFI.
                caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
                caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.MOBILE
                else -> NetworkType.NONE
            }
        }
    }

    /** Coarse network metering classification used for the inline footer. */
    enum class NetworkType { NONE, WIFI, MOBILE }

    /**
     * UI-level state for the inline download footnote. The footer is hidden when this is NONE.
     *  - DOWNLOADING    : the model is downloading and the user is on Wi-Fi.
     *  - DOWNLOAD_PAUSED: the model is downloading but the user is not on Wi-Fi.
     */
    enum class InlineStatus { NONE, DOWNLOADING, DOWNLOAD_PAUSED }

    // UNAVAILABLE is only a seed. It maps to InlineStatus.NONE, so the footer stays hidden until a
    // real status arrives.
    private val _statusFlow = MutableStateFlow(QBW_AiChatAvailability.Status.UNAVAILABLE)
    val statusFlow: StateFlow<QBW_AiChatAvailability.Status> = _statusFlow.asStateFlow()

    private val _networkFlow = MutableStateFlow(NetworkType.NONE)
    val networkFlow: StateFlow<NetworkType> = _networkFlow.asStateFlow()

    /** Flow combining status + network into the inline footer state. */
    val inlineStatusFlow: Flow<InlineStatus> = combine(_statusFlow, _networkFlow) { status, net ->
        if (status != QBW_AiChatAvailability.Status.DOWNLOADING) {
            // Any status other than DOWNLOADING hides the footer, whatever the network type.
            InlineStatus.NONE
        } else when (net) {
            NetworkType.WIFI -> InlineStatus.DOWNLOADING
            else -> InlineStatus.DOWNLOAD_PAUSED
        }
    }.distinctUntilChanged()

    private var pollingJob: Job? = null
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * Start polling the model status and watching network changes. Idempotent.
     *
     * @param scope coroutine scope owned by the caller (typically the screen / ViewModel)
     * @param useInitialBoost if true, poll at 1 s for the first 10 s while the model is not yet
     *        in the DOWNLOADING state, otherwise use the 5 s steady cadence.
     * @param prefetchedStatus optional pre-resolved status. When supplied, the first update
     *        reuses it instead of invoking [statusProvider].
     */
    fun start(
        scope: CoroutineScope,
        useInitialBoost: Boolean = false,
        prefetchedStatus: QBW_AiChatAvailability.Status? = null
    ) {
        // Resets any previous job and callback first, so calling start again restarts polling
        // instead of running two loops or registering a second callback.
        stop()
        // Seeds the network flow synchronously, so inlineStatusFlow does not report
        // DOWNLOAD_PAUSED while waiting for the first callback.
        snapshotCurrentNetwork()
        registerNetworkCallback()

        // With the boost disabled the deadline is 0, so the time check in the loop is always false
        // and the loop always uses the 5 s cadence.
        val boostDeadline = if (useInitialBoost) {
            System.currentTimeMillis() + POLL_INITIAL_WINDOW_MS
        } else 0L

        pollingJob = scope.launch {
            // The first status is published before any delay, so subscribers see a real value at
            // once instead of the UNAVAILABLE seed.
            var status = prefetchedStatus ?: statusProvider()
            _statusFlow.value = status
            while (isActive) {
                // The boost ends at the first DOWNLOADING poll or when the 10 s window passes. For
                // example, a start at t=0 that never sees DOWNLOADING polls at about 1, 2, ... 10
                // s, then every 5 s.
                val boosting = useInitialBoost &&
                    status != QBW_AiChatAvailability.Status.DOWNLOADING &&
                    System.currentTimeMillis() < boostDeadline
                val cadence = if (boosting) POLL_INTERVAL_INITIAL_MS else POLL_INTERVAL_STEADY_MS
                delay(cadence)
                // The status provider is called only from this coroutine, so status checks never
                // run concurrently within one monitor.
                status = statusProvider()
                _statusFlow.value = status
            }
        }
    }

    /** Stop polling and unregister the network callback. Safe to call multiple times. */
    fun stop() {
        pollingJob?.cancel()
        pollingJob = null
        unregisterNetworkCallback()
    }

    // ---------------------------------------------------------------------- network

    private fun snapshotCurrentNetwork() {
        _networkFlow.value = currentNetworkType(appContext)
    }

    private fun registerNetworkCallback() {
        // Guards against a second registration while a callback is still held.
        if (networkCallback != null) return
        val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE)
            as? ConnectivityManager ?: return
        val cb = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // On availability or loss, the active network is read again instead of using the
                // network argument, so the flow follows the current default network.
                snapshotCurrentNetwork()
            }

            override fun onLost(network: Network) {
                snapshotCurrentNetwork()
            }

            override fun onCapabilitiesChanged(network: Network, caps: NetworkCapabilities) {
                // Capability changes carry fresh caps, so they are classified directly without
                // another lookup.
                _networkFlow.value = deriveNetworkType(caps)
            }
        }
        try {
            cm.registerDefaultNetworkCallback(cb)
            // The callback is stored only after registration succeeds, so a later unregister never
            // targets a callback that was never registered.
            networkCallback = cb
        } catch (e: Exception) {
            DebugLog.log("${TAG}: registerDefaultNetworkCallback failed")
            DebugLog.log(e)
        }
    }

    private fun unregisterNetworkCallback() {
        val cb = networkCallback ?: return
        // The field is cleared before unregistering, so a failed unregister still leaves the
        // monitor able to register again.
        networkCallback = null
        val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE)
            as? ConnectivityManager ?: return
        try {
            cm.unregisterNetworkCallback(cb)
        } catch (e: Exception) {
            DebugLog.log("${TAG}: unregisterNetworkCallback failed")
            DebugLog.log(e)
        }
    }
}
