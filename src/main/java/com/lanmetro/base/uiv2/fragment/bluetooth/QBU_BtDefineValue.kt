/*
 * Holds shared Bluetooth constants: a permission id list picked once from the running Android
 * version, and a case-insensitive prefix check on device names.
 */
package com.lanmetro.base.uiv2.fragment.bluetooth

import android.os.Build

object QBU_BtDefineValue {

    private const val JOJO_BT_NAME_PREFIX = "JOJO"
    const val DEVICE_WIFI_CARD_INTERFACE_NAME_JOJO = "wlan100"

    // Permission type ids required for Bluetooth pairing
    val BT_PERMISSION_LIST: List<Int> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12 (API 31) and later get three ids, older versions two.
            listOf(
                150,
                260,
                261
            )
        } else {
            listOf(
                150,
                262
            )
        }

    /**
     * For example "jojo-01" and "JOJO" match, but "MyJOJO" does not, because only the start is
     * compared.
     */
    fun isJojoDevice(btDeviceName: String): Boolean {
        return btDeviceName.startsWith(prefix = JOJO_BT_NAME_PREFIX, ignoreCase = true)
    }

}
