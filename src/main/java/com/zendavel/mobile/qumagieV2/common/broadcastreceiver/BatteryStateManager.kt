/*
 * Tracks whether the device is on external power and publishes it both as a StateFlow and to
 * registered listeners. Once init registers the receiver for battery broadcasts, chargingFrom
 * reduces each broadcast to a plugged flag. That flag is stored in the flow and then passed to
 * every listener. readIsCharging answers on demand without needing init, and release stops the
 * updates.
 */
package com.zendavel.mobile.qumagieV2.common.broadcastreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.util.Log
import com.lanmetro.debugtools.DebugLog
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object BatteryStateManager {
    private val _isCharging = MutableStateFlow(false)
    val isCharging: StateFlow<Boolean> = _isCharging
    /**
     * Set only after registration succeeds, so a failed init can be retried and release skips a
     * receiver that was never added.
     */
    private var isMonitored = false
    private val listeners = CopyOnWriteArraySet<ChargingStateListener>()

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val chargingState = chargingFrom(intent)

            // Only the log depends on a change. The StateFlow drops equal values, but listeners
            // are called on every broadcast, repeats included.
            if (chargingState != _isCharging.value) {
                DebugLog.log("[BatteryStateManager] isCharging: $chargingState, status: ${intent?.getIntExtra(BatteryManager.EXTRA_STATUS, -1)}, plugged: ${intent?.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)}")
            }

            _isCharging.value = chargingState
            listeners.forEach { it.onChargingStateChanged(chargingState) }
        }
    }

    fun init(ctx: Context) {
        if (!isMonitored) {
            try {
                Log.i("BatteryStateManager", "init")
                // The battery broadcast is sticky, so the receiver also gets the last one at once
                // and isCharging is filled without waiting for a change.
                ctx.registerReceiver(receiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
                isMonitored = true
            } catch (e: Exception) {
                DebugLog.log(e)
            }
        }
    }

    fun release(ctx: Context) {
        if (isMonitored) {
            Log.i("BatteryStateManager", "deinit")
            try {
                ctx.unregisterReceiver(receiver)
            } catch (e: Exception) {
                DebugLog.log(e)
            }
            // Cleared even when unregistering throws, so a later init registers again.
            isMonitored = false
        }
    }

    /**
     * Read immediately, don't depend on BroadcastReceiver. Use this function when requires latest status.
     */
    fun readIsCharging(ctx: Context): Boolean {
        var intent: Intent? = null
        try {
            // With a null receiver nothing is registered; the call only returns the last sticky
            // battery broadcast, or null, which chargingFrom treats as not charging.
            intent = ctx.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        } catch (e: Exception) {
            DebugLog.log(e)
        }
        return chargingFrom(intent)
    }

    internal fun chargingFrom(intent: Intent?): Boolean {
        val plugged = intent?.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) ?: -1
        // EXTRA_PLUGGED is 0 on battery, and the -1 default covers a missing intent or extra, so
        // both give false; any source value above 0 gives true.
        return plugged > 0
    }

    fun interface ChargingStateListener {
        fun onChargingStateChanged(isCharging: Boolean)
    }

    fun addListener(listener: ChargingStateListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: ChargingStateListener) {
        listeners.remove(listener)
    }
}
