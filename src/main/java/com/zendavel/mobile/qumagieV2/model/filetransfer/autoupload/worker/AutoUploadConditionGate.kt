/*
 * Decides which blocked upload conditions the real device state allows to be cleared, and how long
 * to wait after repeated gate blocks.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.worker

object AutoUploadConditionGate {

    fun recoveryActions(
        retryCount: Int,
        realCharging: Boolean,
        realNetwork: RealNetworkState,
        autoUploadOnlyWhenCharging: Boolean,
        isAutoUploadWifiOnly: Boolean,
        autoUploadVideoUsingMobileNetwork: Boolean
    ): Set<RecoveryAction> {
        // Any nonzero retry count returns only Retry, without checking any condition.
        if (retryCount != 0) return setOf(RecoveryAction.Retry)

        val hasNetwork = realNetwork != RealNetworkState.None
        val isWifiOrEthernet = realNetwork == RealNetworkState.WifiOrEthernet
        val canUseWifi = !isAutoUploadWifiOnly && autoUploadVideoUsingMobileNetwork

        return buildSet {
            if (hasNetwork) add(RecoveryAction.NoNetwork)
            // Clears on Wi-Fi or Ethernet, or on any network when Wi-Fi-only is off and video over
            // mobile is on.
            if (hasNetwork && (canUseWifi || isWifiOrEthernet)) add(RecoveryAction.WifiOnly)
            if (!autoUploadOnlyWhenCharging || realCharging) {
                add(RecoveryAction.ChargingOnly)
            }
        }
    }

    /**
     * Waits 0, 30 and then 120 seconds, and 300 seconds from the third block on.
     */
    fun gateBlockedDelaySeconds(gateBlockCount: Int): Long = when {
        gateBlockCount <= 0 -> 0L
        gateBlockCount == 1 -> 30L
        gateBlockCount == 2 -> 120L
        else -> 300L
    }
}
