/*
 * Holds two string key constants and three enums whose displayName gives the label for a Wi-Fi
 * auth page type, an auth method or an inner auth type.
 */
package com.lanmetro.base.uiv2.fragment.wificonfig

class QBU_WifiConfigUtils {
    companion object
    {
        const val NAS_INIT_BT_WIFI_SSID = "extra_nas_init_bt_wifi_ssid"
        const val NAS_INIT_BT_WIFI_AUTH_PAGE = "extra_nas_init_bt_wifi_auth_page"
    }

    /**
     * Each label is stored on its constant rather than derived from the constant's name, so
     * renaming a constant leaves its displayName unchanged.
     */
    enum class WIFI_AUTH_PAGE_TYPE(val displayName: String) {
        WPA_802_1_X("WPA-802.1x"),
        WPA_PSK("WPA-PSK"),
        PASSWORD_LESS("PASSWORD_LESS")
    }

    enum class WIFI_AUTH_METHOD(val displayName: String) {
        PEAP("PEAP"),
        EPA_TTLS("EPA-TTLS")
    }

    enum class WIFI_INNER_AUTH_TYPE(val displayName: String) {
        PAP("PAP"),
        CHAP("CHAP"),
        MS_CHAP("MS-CHAP"),
        MS_CHAP_V2("MS-CHAPv2")
    }

}
